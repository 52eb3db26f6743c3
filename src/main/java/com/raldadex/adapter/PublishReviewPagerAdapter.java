/*
 * Fragment-state pager adapter that reports its page count from the package-visible count field,
 * an int that stays zero until code elsewhere in the package assigns it.
 */
package com.raldadex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PublishReviewPagerAdapter extends FragmentStatePagerAdapter{

    int count ;

    public PublishReviewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return count ;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }
}
