package com.raldadex.gcm;

/**
 * Read by NotificationUtils.buildInboxNotification; when false, each inbox notification shows just
 * its own message.
 */
public class Config {

    // when notification received and displayed, the notification needs to be saved
    // if this enabled notification text will be saved to shared preferences
    // as String separated by '|'
    public static boolean historyEnabled = false;
}
