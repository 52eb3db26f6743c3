/*
 * Runs the review publishing steps as pages of a ViewPager moved by Previous and Next menu items.
 * Each page change invalidates the options menu, so onCreateOptionsMenu runs again and rebuilds
 * both items from the current page: Previous is disabled on the first page and Next reads "finish"
 * on the last. Menu clicks move the pager by one page or close the activity on Home.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.raldadex.adapter.PublishReviewPagerAdapter;

public class PublishReviewActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_pager);

        viewPager = (ViewPager) findViewById(R.id.pager);

        pagerAdapter = new PublishReviewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        /**
         * Ecouteur de changement de page PUIS devoir invalider le menu pour que le changement du titre soit répercuté
         */

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // The menu is rebuilt so the enabled state of Previous and the label of Next match
                // the new page.
                invalidateOptionsMenu();

            }
        });

    }

    /** Change le titre du menu en fonction de l'onglet actif */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_publish_review_activity, menu);

        MenuItem precedent = menu.findItem(R.id.previous);

        // Disabled on the first page, index 0.
        precedent.setEnabled(viewPager.getCurrentItem() > 0);

        // Added from code on every rebuild; with 3 pages it reads "finish" on index 2 and "next"
        // on indexes 0 and 1.
        menu.add(0,R.id.next,0,viewPager.getCurrentItem() == pagerAdapter.getCount()-1 ? R.string.finish : R.string.next).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;

    }

    /** Action cliquue sur le menu
     *
     * @param item
     * @return
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            case R.id.previous:

                // Previous is disabled on page 0, so this never starts from the first page through
                // the enabled menu item.
                viewPager.setCurrentItem(viewPager.getCurrentItem()-1);

                return true;

            case R.id.next:

                // ViewPager clamps the index to its last page, so Next on the final page keeps the
                // pager there.
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
