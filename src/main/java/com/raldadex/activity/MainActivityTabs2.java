package com.raldadex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.raldadex.R;
import com.raldadex.adapter.ViewPagerAdapter;
import com.raldadex.dialog.HelpDialogFragment;
import com.raldadex.fragment.FragmentLifecycle;
import com.raldadex.routines.VariousRoutines;

/**
 * Main screen: three tabs over a ViewPager (recently updated providers, favourites, account).
 * Reaching it marks the first configuration as done, so the splash screen comes back here instead
 * of to the sign-up. The menu leads to search, notifications, settings and about.
 */
public class MainActivityTabs2 extends AppCompatActivity implements HelpDialogFragment.DialogClickListener {

    private static final String TAG = MainActivityTabs2.class.getSimpleName();

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    /**
     * Three titles give the providers, favourites and account tabs in ViewPagerAdapter.
     */
    CharSequence titles[];
    int numberOfTabs = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs2);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // The sign-up is over once this screen is reached; SplashScreenActivity reads this flag.
        SharedPreferences preferences = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(getString(R.string.first_configuration), true);
        editor.commit();

        titles = new CharSequence[]{getString(R.string.main_tab_recent), getString(R.string.main_tab_favorites),
                getString(R.string.main_tab_account)};
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, numberOfTabs);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        if (savedInstanceState == null) {
            // Registration for push messages; checkPlayServices shows the resolution dialog
            // itself when Play Services are missing.
            if (VariousRoutines.checkPlayServices(this)) {
                VariousRoutines.registerDevice(this);
            }

            openNotification(getIntent());
        }
    }

    /**
     * The new-comment notification reopens this screen (single top) with its "id" extra.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openNotification(intent);
    }

    /**
     * A NEW_COMMENT push opens the main screen with the notification's "id"; the received
     * notifications are then shown above it, as the other push types show them directly.
     */
    private void openNotification(Intent intent) {
        String id = intent.getStringExtra("id");
        if (id != null) {
            Log.d(TAG, "notification : " + id);
            Intent notificationIntent = new Intent(this, ActivityDisplayNotification.class);
            notificationIntent.putExtra("id", id);
            startActivity(notificationIntent);
        }
    }

    /**
     * Tells the page being left and the page being shown, through FragmentLifecycle.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        int currentPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int newPosition) {
            FragmentLifecycle fragmentToShow = (FragmentLifecycle) adapter.getItem(newPosition);
            fragmentToShow.onResumeFragment();

            FragmentLifecycle fragmentToHide = (FragmentLifecycle) adapter.getItem(currentPosition);
            fragmentToHide.onPauseFragment();

            currentPosition = newPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The recent providers tab shows its help (adding a provider) over this screen, which hears its dismissal.
     */
    @Override
    public void onHelpDismissed() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_tabs2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;

        switch (item.getItemId()) {
            case R.id.action_search:
                intent = new Intent(this, SearchSPActivity.class);
                break;
            case R.id.action_notifications:
                intent = new Intent(this, ActivityDisplayNotification.class);
                break;
            case R.id.action_settings:
                intent = new Intent(this, SettingsActivity.class);
                break;
            case R.id.action_about:
                intent = new Intent(this, AboutActivity.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
