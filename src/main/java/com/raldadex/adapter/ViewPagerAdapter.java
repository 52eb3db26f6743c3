/*
 * Supplies the fragments and titles for a swipeable pager, building every fragment up front in the
 * constructor. Which fragments are made depends only on how many titles are passed. getItem and
 * getPageTitle index the fragment list and title array by position, and getCount returns the count
 * given to the constructor.
 */
package com.raldadex.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.raldadex.fragment.FragmentAccount;
import com.raldadex.fragment.FragmentUpdatedFavorite;
import com.raldadex.fragment.FragmentUpdatedServiceProviders;
import com.raldadex.fragment.Tab2;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence titles[];
    int count;
    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mCount) {
        super(fm);

        this.titles = mTitles;
        this.count = mCount;

        fragments = new ArrayList<Fragment>();

        // setting up the fragments for swipe
        if (mTitles.length == 3) {
            // Three titles give the provider-list and favourites fragments, each told its
            // download_type through arguments, followed by the account fragment.
            Fragment spFragment = new FragmentUpdatedServiceProviders();

            Bundle args = new Bundle();
            args.putString("download_type", "download_sps");
            spFragment.setArguments(args);

            Fragment fav = new FragmentUpdatedFavorite();
            Bundle args2 = new Bundle();
            args2.putString("download_type", "download_favorite");
            fav.setArguments(args2);

            fragments.add(spFragment);
            fragments.add(fav);
            fragments.add(new FragmentAccount());
        }

        // Four titles give the provider list without arguments, two Tab2 instances and the account
        // fragment. Any other title count leaves the list empty.
        if (mTitles.length == 4) {
            fragments.add(new FragmentUpdatedServiceProviders());
            fragments.add(new Tab2());
            fragments.add(new Tab2());
            fragments.add(new FragmentAccount());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * count must not exceed the number of fragments or titles, since getItem and getPageTitle
     * index them directly.
     */
    @Override
    public int getCount() {
        return count;
    }
}
