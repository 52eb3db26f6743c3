/*
 * Keeps a running history of notification texts as one string in the private "androidhive_gcm"
 * shared preferences (mode 0 is MODE_PRIVATE). addNotification reads the stored string, appends
 * the new text after a '|' separator and commits; getNotifications returns the whole string, or
 * null before the first add.
 */
package com.raldadex.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Classe de gestion des notifications pour rappeler les notifications
 */
public class MyPreferenceManager {
    private String simpleName = MyPreferenceManager.class.getSimpleName();
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;
    // shared pref mode
    int privateMode = 0;
    public MyPreferenceManager(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("androidhive_gcm", privateMode);
        editor = preferences.edit();
    }

    /**
     * The first text is stored on its own and later ones are appended; for example, "a" then "b"
     * gives "a|b". commit writes synchronously.
     */
    public void addNotification(String notification) {
        // get old notifications
        String oldNotifications = getNotifications();
        if (oldNotifications != null) {
            oldNotifications += "|" + notification;
        } else {
            oldNotifications = notification;
        }

        editor.putString("notifications", oldNotifications);
        editor.commit();
    }

    public String getNotifications() {
        return preferences.getString("notifications", null);
    }

}
