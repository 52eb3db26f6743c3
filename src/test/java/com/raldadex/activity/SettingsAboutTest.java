package com.raldadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.raldadex.AppRun;
import com.raldadex.R;
import com.raldadex.Screens;
import com.raldadex.globals.GlobalClass;
import com.raldadex.service.FcmRegistrationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings and About, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void settingsShowTheGeneralListAndTheHiddenOneSwitchesATopicOff() throws Exception {
        AppRun.signedIn("699300403");
        Activity main = mainScreen();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // follow gives the activity the main screen started from the settings menu item.
        SettingsActivity settings = (SettingsActivity) AppRun.follow(main);
        List<String> texts = Screens.texts(settings);
        assertTrue(texts.toString(), texts.contains("Splash screen"));
        // The test-notification entry is absent from the general settings and only reached through
        // the hidden path below.
        assertFalse(texts.toString(), texts.contains("Test notifications"));

        SettingsActivity hidden = hiddenSettings(main);
        // The first click turns the topic on and the second off; after each, the FCM service the
        // click started is run before the subscriptions are read.
        click(hidden, "pref_test_notification");
        FcmRegistrationTest.runStartedFcmService();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("RALDADEX-global-test"));
        click(hidden, "pref_test_notification");
        FcmRegistrationTest.runStartedFcmService();
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("RALDADEX-global-test"));
        // switched off it stays off, so the next registration does not subscribe it again
        assertFalse(PreferenceManager.getDefaultSharedPreferences(AppRun.app())
                .getBoolean("pref_test_notification", true));
        // The checkbox itself must show unchecked too, not only the stored preference.
        assertFalse(((CheckBoxPreference) fragment(hidden).findPreference("pref_test_notification")).isChecked());
    }

    @Test
    public void aboutShowsTheVersionAndItsHiddenEntryOpensTheAdvancedSettings() throws Exception {
        AppRun.signedIn("699300404");
        Activity main = mainScreen();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        AboutActivity about = (AboutActivity) AppRun.follow(main);
        assertTrue(Screens.texts(about).toString(), Screens.texts(about).contains("Version 1.0"));
        // ten taps on the version alone open nothing; after a tap on the copyright the next one does
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.tv_version).performClick();
        }
        assertNull(Screens.nextStarted(about));
        about.findViewById(R.id.tv_copyright).performClick();
        about.findViewById(R.id.tv_version).performClick();
        SettingsActivity settings = (SettingsActivity) AppRun.follow(about);
        assertNotNull(fragment(settings).findPreference("pref_admin"));
        // The admin entry exists only on this path; clicking it must mark the saved user as admin.
        click(settings, "pref_admin");
        assertTrue(GlobalClass.loadUser(AppRun.app()).getAdmin());
    }

    // ---------------------------------------------------------------------------------------------- helpers

    private static Activity mainScreen() throws Exception {
        return AppRun.launch();
    }

    /** About, then its hidden entry: the copyright once, the version ten times. */
    private static SettingsActivity hiddenSettings(Activity main) throws Exception {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        AboutActivity about = (AboutActivity) AppRun.follow(main);
        about.findViewById(R.id.tv_copyright).performClick();
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.tv_version).performClick();
        }
        return (SettingsActivity) AppRun.follow(about);
    }

    private static PreferenceFragment fragment(SettingsActivity settings) {
        // The settings fragment is looked up in R.id.container through the framework fragment
        // manager, not the support one.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a preference's row in the settings list. */
    private static void click(SettingsActivity settings, String key) {
        PreferenceFragment fragment = fragment(settings);
        Object preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Finds the list row whose adapter item is the preference object itself, compared by
        // identity.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                // Child views are indexed from the first visible row, so the adapter index is
                // shifted by getFirstVisiblePosition.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                Screens.idle(java.time.Duration.ZERO);
                return;
            }
        }
        // Reached only when no row holds the preference, so an unknown or hidden key fails the
        // test.
        throw new AssertionError("no row for " + key);
    }
}
