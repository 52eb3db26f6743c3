/*
 * Shows one of two preference screens, chosen by the open_from_about argument. The screen opened
 * from the about page adds an admin switch and two notification topic switches. The admin switch
 * writes its flag into the locally saved user. Each topic switch starts FcmIntentService with its
 * topic name and a subscribe or unsubscribe key.
 */
package com.raldadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.R;
import com.raldadex.globals.GlobalClass;
import com.raldadex.service.FcmIntentService;

public class SettingsFragment extends PreferenceFragment {

    private final static String TAG = "SettingsFragment";

    Utilisateur user;
    Preference adminPref;
    Preference testNotificationPref;
    Preference oldNotificationPref;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be set. A missing key reads as false, which selects the shorter
        // screen.
        Boolean open_from_about = getArguments().getBoolean("open_from_about");

        // Loaded once here; the admin listener edits and saves this copy, and it may be null when
        // no user is saved.
        user = GlobalClass.loadUser(getActivity());

        if(open_from_about){
            // The three keys looked up below must exist in settings3, since each result is used
            // directly.
            addPreferencesFromResource(R.xml.settings3);
            this.adminPref = findPreference("pref_admin");
            adminPref.setOnPreferenceChangeListener(adminChangeListener);

            this.testNotificationPref = findPreference("pref_test_notification");
            testNotificationPref.setOnPreferenceChangeListener(testNotificationChangeListener);

            this.oldNotificationPref = findPreference("pref_old_notification");
            oldNotificationPref.setOnPreferenceChangeListener(oldNotificationChangeListener);
        }else{
            addPreferencesFromResource(R.xml.settings2);
        }
    }

    private Preference.OnPreferenceChangeListener adminChangeListener =
            new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    // The cast expects a boolean-valued preference such as a checkbox or a switch.
                    boolean b = (boolean) newValue;
                    String message = newValue + "";

                    Log.d(TAG, message);

                    // With no saved user the change is refused by returning false, so the
                    // preference keeps its old value.
                    if(user != null){
                        user.setAdmin(b);
                        GlobalClass.saveUser(user, getActivity());
                        return true;
                    }else{
                        return false;
                    }
                }
            };

    private Preference.OnPreferenceChangeListener oldNotificationChangeListener =
            new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    boolean b = (boolean) newValue;
                    String message = newValue + "";
                    Log.d(TAG, message);

                    // The service receives the topic name plus a key telling it to subscribe or
                    // unsubscribe.
                    Intent intent = new Intent(getActivity(), FcmIntentService.class);
                    intent.putExtra("topic", "RALDADEX-global");

                    // Both branches return true, so the stored value always follows the switch,
                    // whatever the service later does.
                    if(b){
                        intent.putExtra("key", "subscribe");
                        getActivity().startService(intent);
                        return true;
                    }else{
                        intent.putExtra("key", "unsubscribe");
                        getActivity().startService(intent);
                        return true;
                    }
                }
            };

    private Preference.OnPreferenceChangeListener testNotificationChangeListener =
            new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    boolean b = (boolean) newValue;
                    String message = newValue + "";
                    Log.d(TAG, message);

                    Intent intent = new Intent(getActivity(), FcmIntentService.class);
                    // Uses a separate test topic; the subscribe and unsubscribe handling matches
                    // the global listener.
                    intent.putExtra("topic", "RALDADEX-global-test");

                    if(b){
                        intent.putExtra("key", "subscribe");
                        getActivity().startService(intent);
                        return true;
                    }else{
                        intent.putExtra("key", "unsubscribe");
                        getActivity().startService(intent);
                        return true;
                    }
                }
            };
}
