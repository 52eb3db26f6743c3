/*
 * Hosts the settings screen: sets up the toolbar with an up button and places a SettingsFragment
 * in R.id.container. The "open_from_about" intent flag, false when absent, is passed on to the
 * fragment in its arguments.
 */
package com.raldadex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldadex.R;
import com.raldadex.fragment.SettingsFragment;

public class SettingsActivity extends AppCompatActivity {

    private static final String TAG = "SettingsActivity";


    @BindView(R.id.activity_settings_toolbar)
    Toolbar toolbar;
    private boolean openFromAbout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Forwarded as-is to the fragment, which decides what the flag changes.
        openFromAbout = getIntent().getBooleanExtra("open_from_about", false);

        // Display the fragment as the main content.
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean("open_from_about", openFromAbout);
        settingsFragment.setArguments(settingsBundle);


        // Uses the platform fragment manager, not the support one, and replace puts a new fragment
        // in the container on each onCreate, recreation included.
        getFragmentManager().beginTransaction().replace(R.id.container, settingsFragment).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the toolbar finishes this activity, returning to whichever screen opened it.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
