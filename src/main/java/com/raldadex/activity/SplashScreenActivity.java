/*
 * Starts the app: sets up crash reporting and Firebase, makes sure the app's directories exist,
 * and fills preference defaults. Then, only on a fresh create, it shows a splash fragment for
 * splashDelay ms or goes straight on, depending on "pref_splash_screen". navigateNext opens
 * MainActivityTabs2 when the first_configuration flag is set, and otherwise InscriptionActivity.
 * In both flows this activity finishes, so Back does not return to it.
 */
package com.raldadex.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.ixdeza.environment3.Environment3;
import com.google.firebase.FirebaseApp;
import com.raldadex.R;
import com.raldadex.routines.Installation;
import com.raldadex.routines.VariousRoutines;
import com.splunk.mint.Mint;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class SplashScreenActivity extends AppCompatActivity {
    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * Milliseconds the splash stays before navigateNext runs.
     */
    private final int splashDelay = 2000;
    SharedPreferences preferences;
    File appDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        Mint.addExtraData("appId", Installation.getInstallationId(this));
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_splash_screen);
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        VariousRoutines.createAppDirectory(getApplicationContext());
        String dataDirectoryPath = getSharedPreferences(getString(R.string.preference_file_key),
                Context.MODE_PRIVATE).getString(getString(R.string.user_data_directory), null);

        Environment3.init();

        // Creer les dossiers utiles et sauvegarder le chemin du root data
        if (dataDirectoryPath == null) {
            appDirectory = new File(Environment.getExternalStorageDirectory(), VariousRoutines.getAppLabel(getApplicationContext()));
            VariousRoutines.createDirectory(appDirectory);
            VariousRoutines.createAppSubDirectories(appDirectory);
            VariousRoutines.createDatabasesDir(appDirectory);
            VariousRoutines.createDirectory(VariousRoutines.getReviewImageDir(getApplicationContext()));
        } else {
            appDirectory = VariousRoutines.getAppDir(this);
            VariousRoutines.createDirectory(appDirectory);
            VariousRoutines.createAppSubDirectories(appDirectory);
            VariousRoutines.createDatabasesDir(appDirectory);
            VariousRoutines.createDirectory(VariousRoutines.getReviewImageDir(getApplicationContext()));
        }

        // With readAgain false, defaults from the XML are applied only if they have never been
        // applied, so user changes are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so the splash shows unless the user turned it off.
        boolean ss = sharedPref.getBoolean("pref_splash_screen", true);

        // Skipped on recreation, so a rotation neither restarts the delay nor navigates a second
        // time.
        if (savedInstanceState == null) {
            if (ss) {
                showSplashThenNavigate();
            } else {
                navigateNext();
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Returns true for the settings item without acting on it; other items go to the default
        // handling.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }

    private void showSplashThenNavigate() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new PlaceholderFragment())
                .commit();
        // Created on the main thread, so the delayed navigation runs on the UI thread after
        // splashDelay ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
                // Finish SplashScreenActivity so the user can't come back.
                finish();
            }
        }, splashDelay);
    }

    private void navigateNext() {

        // Defaults to false, so an install that never set the flag goes to InscriptionActivity.
        boolean firstConfiguration = preferences.getBoolean(getString(R.string.first_configuration), false);

        if (firstConfiguration) {
            Intent intent = new Intent(this, MainActivityTabs2.class);
            startActivity(intent);
        } else {

            SharedPreferences.Editor e = preferences.edit();
            // The chosen directory path is stored only on this path; later launches take the else
            // branch of onCreate's directory setup.
            e.putString(getString(R.string.user_data_directory), appDirectory.getAbsolutePath());
            e.commit();

            Intent homeIntent = new Intent(this, InscriptionActivity.class);
            startActivity(homeIntent);
        }
    }

    /**
     * The splash view added by showSplashThenNavigate; on API 21 and up it runs a circular reveal
     * from the centre of the layout.
     */
    public static class PlaceholderFragment extends Fragment {
        LinearLayout revealView;
        TextView titleView, subtitleView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_splash_screen, container, false);
            revealView = (LinearLayout) rootView.findViewById(R.id.activity_splash_screen_frameLayout);
            titleView = (TextView) rootView.findViewById(R.id.splash_tittle);
            subtitleView = (TextView) rootView.findViewById(R.id.splash_subtitle);

            revealView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= 21) {
                // Posting waits until the layout has been measured, so the reveal centre and
                // radius use real sizes.
                revealView.post(new Runnable() {
                    @Override
                    public void run() {
                        PlaceholderFragment.this.startReveal();
                    }
                });
            }

            return rootView;
        }

        private void startReveal() {
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.d(TAG, "On démarre l'animation");
                    // The reveal starts at the centre and grows to the view's diagonal, e.g. a
                    // 1080×1920 view gives hypot ≈ 2203 px, more than needed to reach the corners.
                    int cx = revealView.getMeasuredWidth() / 2;
                    int cy = revealView.getMeasuredHeight() / 2;


                    float endRadius = (float) Math.hypot(revealView.getWidth(), revealView.getHeight());

                    Animator anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, 0f,
                            endRadius);

                    anim.setDuration(1300);

                    revealView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.VISIBLE);

                    anim.start();
                } else {
                    revealView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                revealView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

}
