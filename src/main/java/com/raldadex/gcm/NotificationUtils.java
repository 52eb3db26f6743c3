/*
 * Builds and posts status-bar notifications from a title, message, creation date and target
 * intent. showNotificationWithImage picks a picture layout only when an image URL passes a URL
 * check and downloadBitmap returns a bitmap; otherwise it uses an inbox layout.
 * showNotificationFromBundle builds a two-line inbox notification from bundle keys, with the image
 * as large icon. Each path wraps the intent in a PendingIntent and posts under a fixed id, 100 or
 * 101, so a new notification replaces the previous one with that id.
 */
package com.raldadex.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Patterns;

import com.raldadex.R;
import com.raldadex.application.RaldadexApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe utilisée pour l'affichage d'une StatusbarNotification
 * la notification contient une illustration si une image est trouvé
 * l'image est téléchargée dans une noticiation @{buildBigPictureNotification}
 * si aucune image n'est trouvé on utilise l'icone par défaut de l'application
 */
public class NotificationUtils {

    private static String TAG = NotificationUtils.class.getSimpleName();

    private Context context;

    /**
     * Leaves context null, yet the display methods read it, so only the Context constructor suits
     * them.
     */
    public NotificationUtils() {
    }

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Passes a null image, so this path always ends in the inbox layout.
     */
    public void showNotification(String title, String message, String created_at, Intent intent) {
        showNotificationWithImage(title, message, created_at, intent, null);
    }

    public void showNotificationWithImage(String title, String message, String created_at, Intent intent, String imageUrl) {

        // A null or empty message shows nothing at all.
        if (TextUtils.isEmpty(message))
            return;

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so
        // the tap carries the newest intent's extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int icon = R.drawable.ic_app_icon_181;

        // A non-empty imageUrl that fails the URL check falls back to the inbox notification.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The URL must be longer than 4 characters and match Patterns.WEB_URL before any
            // download is tried.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                Bitmap bitmap = downloadBitmap(imageUrl);
                if (bitmap != null) {
                    buildBigPictureNotification(bitmap, builder, icon, title, message, created_at, resultPendingIntent, defaultSoundUri);
                } else {
                    // suppose une erreur dans le téléchargement de la bitmap de la notification
                    buildInboxNotification(builder, icon, title, message, created_at, resultPendingIntent, defaultSoundUri);
                }
            } else {
                buildInboxNotification(builder, icon, title, message, created_at, resultPendingIntent, defaultSoundUri);
            }
        } else {
            // If the user scrolls the notifications up/down we will see multiple messages thus InboxStyle
            buildInboxNotification(builder, icon, title, message, created_at, resultPendingIntent, defaultSoundUri);
        }
    }

    private void buildInboxNotification(NotificationCompat.Builder builder, int icon, String title, String message, String created_at, PendingIntent resultPendingIntent, Uri defaultSoundUri) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // With history on, the message is appended first and the full history is read back. split
        // takes a regex, so the bar is escaped. Lines are added newest first; for example, "a|b"
        // plus "c" gives lines c, b, a.
        if (Config.historyEnabled) {
            RaldadexApplication.getInstance().getPreferenceManager().addNotification(message);
            // get old notification messages from shared preferences
            String oldMessages = RaldadexApplication.getInstance().getPreferenceManager().getNotifications();
            List list = Arrays.asList(oldMessages.split("\\|"));
            // append th old messages
            for (int nb=list.size()-1; nb>=0; nb--)
                inboxStyle.addLine((String) list.get(nb));
        } else
            inboxStyle.addLine(message);
        Log.d(TAG, "c'est ici que c'est affiché");
        // The later setWhen replaces the first one. parseDateToMillis returns 0 for a missing or
        // malformed date, which gives the same result as setWhen(0).
        Notification notification = builder
                .setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(defaultSoundUri)
                .setStyle(inboxStyle)
                .setWhen(parseDateToMillis(created_at))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentText(message)
                .build();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 100 makes each inbox notification replace the previous one.
        notificationManager.notify(100, notification);
    }

    /**
     * Downloading push notification image before displaying it in
     * the notification tray
     */
    public Bitmap downloadBitmap(String imageUrl) {
            // Opens a blocking HTTP connection and decodes the stream. It returns null on an
            // IOException or an undecodable stream, and always closes the stream and disconnects
            // in finally. It must not run on the main thread.
            Bitmap bitmap = null;
            HttpURLConnection connection   = null;
            InputStream input = null;
        try {
            connection    = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null)
                connection.disconnect();
        }
        return bitmap;
    }

    /**
     * Parser une date au format String en un temps en Milliseconde
     * @param str : une date au format String
     * @return long : le temps de la date en milliseconde
     */
    public static long parseDateToMillis(String str) {
        // Parses in the default time zone. Any failure, including a null string (caught by the
        // generic Exception), is logged and gives 0.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            Date  dateObj = format.parse(str);
            return dateObj.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Showing a big notification with image and text
     */
    private void buildBigPictureNotification(Bitmap bitmap, NotificationCompat.Builder builder, int icon, String title, String message, String created_at, PendingIntent resultPendingIntent, Uri defaultSoundUri) {

        // The style actually applied is inboxStyle. It has two lines: the plain message, and
        // R.string.text_on_big_picture formatted with title and message, then rendered from HTML.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        NotificationCompat.InboxStyle      inboxStyle      = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(message));
        bigPictureStyle.bigPicture(bitmap);
        inboxStyle.addLine(Html.fromHtml(String.format(context.getResources().getString(R.string.text_on_big_picture), title, message)));
        Notification notification = builder
                .setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.title_default_notification))
                .setContentIntent(resultPendingIntent)
                .setSound(defaultSoundUri)
                .setStyle(inboxStyle)
                .setWhen(parseDateToMillis(created_at))
                .setSmallIcon(R.drawable.ic_app_icon_181)
                .setLargeIcon(bitmap)
                .setContentText(message)
                .build();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Shares id 101 with showNotificationFromBundle, so either one replaces the other.
        notificationManager.notify(101, notification);
    }

    /**
     * Falls back to the app icon when no URL is given or the download fails.
     */
    public void showNotificationFromBundle(String imageUrl, Intent intent, Bundle bundle) {
        String title   = bundle.getString("title");
        String message = bundle.getString("message");
        String comment = bundle.getString("comment");
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Bitmap bitmapIcon = null;
        if (imageUrl != null)
            bitmapIcon = downloadBitmap(imageUrl);
        if (bitmapIcon == null)
            bitmapIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_icon_181);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // capitalize changes only the first character, so message.length() still spans the whole
        // text for the bold span.
        Spannable sbt = new SpannableString(StringUtils.capitalize(message));
        sbt.setSpan(new StyleSpan(Typeface.BOLD), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inboxStyle.addLine(sbt);
        // The comment is the second line; capitalize passes null through unchanged.
        inboxStyle.addLine(StringUtils.capitalize(comment));
        Notification notification = builder
                .setSmallIcon(R.drawable.ic_app_icon_181)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.title_default_notification))
                .setContentIntent(resultPendingIntent)
                .setSound(defaultSoundUri)
                .setStyle(inboxStyle)
                .setSmallIcon(R.drawable.ic_app_icon_181)
                .setLargeIcon(bitmapIcon)
                .setContentText(message)
                .build();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(101, notification);
    }
}
