/*
 * Receives Firebase Cloud Messaging messages, stores each one as a NotificationDB row through the
 * DAO session, and usually shows a status-bar notification. A message with a notification payload
 * only has its title and body copied into a bundle, which is then saved. A data message whose type
 * matches an FcmData.Type value takes the V2 path: it is parsed into FcmData, and handleFcmData
 * saves it, applies any admin or publish status change to the stored user, and shows a localized
 * notification built here. Any other data message takes the V1 path: its fields go into a bundle,
 * a per-type branch shows it through NotificationUtils and may update the user, and
 * saveBundleNotification records it.
 */
package com.raldadex.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.raldadex.R;
import com.raldadex.activity.ActivityDisplayNotification;
import com.raldadex.activity.MainActivityTabs2;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.DaoSession;
import com.raldadex.dao.NotificationDBDao;
import com.raldadex.entities.FcmData;
import com.raldadex.entities.NotificationDB;
import com.raldadex.globals.Constants;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.VariousRoutines;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Service appelé lorsqu'un message FCM est reçu
 * on des traitements en fonction du type de message qui est reçu
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String logTag = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Assigned a new instance in each branch that shows a notification; each instance only wraps
     * the application context.
     */
    private NotificationUtils notificationUtils;
    /**
     * Raw type of the latest data message; it is only used to match against the FcmData.Type
     * names.
     */
    private String messageType;
    /**
     * These two fields are set again from RaldadexApplication at the start of each save method, so
     * they only hold the session and DAO used most recently.
     */
    private NotificationDBDao notificationDao;
    private DaoSession daoSession;

    /**
     * Loaded fresh on each message, so status changes are applied to the current stored copy and
     * saved from it.
     */
    private Utilisateur user;

    /**
     * Written as the notifVersion text, "V1" or "V2", on each saved row to mark which save method
     * filled it.
     */
    private enum NotificationVersion {
        V1,
        V2
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Must run before the branches below, because NEW_COMMENT, ADMIN_STATUS, PUBLISH_STATUS
        // and the V2 status path all read or write this user.
        user = GlobalClass.loadUser(getApplicationContext());
        Log.d(logTag, "From: " + message.getFrom());
        Log.d(logTag, "content: " + message.getData());
        Bundle bundle = new Bundle();

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.d(logTag, "Notification Message Body: " + message.getNotification().getBody());
            Log.d(logTag, "Notification Message Title: " + message.getNotification().getTitle());
            // Title and body go into the bundle that saveBundleNotification stores once the
            // if/else ends.
            bundle.putString("title", message.getNotification().getTitle());
            bundle.putString("message", message.getNotification().getBody());
            Intent intent = new Intent(getApplicationContext(), ActivityDisplayNotification.class);
            intent.putExtra("id", 111111);
            notificationUtils = new NotificationUtils(getApplicationContext());

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String messageBody = message.getNotification().getBody();

        } else {
            // Matching ignores case and checks each FcmData.Type name in turn. The first match
            // takes the V2 path and returns, so V2 messages never reach the V1 bundle save at the
            // end.
            this.messageType = message.getData().get("type");
            for (FcmData.Type type : FcmData.Type.values()) {
                if (type.toString().equalsIgnoreCase(messageType)) {
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Log.d(logTag, message.getData().toString());
                    FcmData data = new FcmData();
                    // Text fields are URL-decoded through VariousRoutines. Optional fields are
                    // parsed only when their key is present; otherwise their setters are not
                    // called.
                    data.setTitle_en(VariousRoutines.decodeUrl(message.getData().get("title_en")));
                    data.setTitle_fr(VariousRoutines.decodeUrl(message.getData().get("title_fr")));
                    data.setMessage_en(VariousRoutines.decodeUrl(message.getData().get("message_en")));
                    data.setMessage_fr(VariousRoutines.decodeUrl(message.getData().get("message_fr")));
                    if (message.getData().get("idUser") != null)
                        data.setIdUser(Long.valueOf(message.getData().get("idUser")));
                    if (message.getData().get("status") != null)
                        data.setStatus(Boolean.valueOf(message.getData().get("status")));
                    if (message.getData().get("rate") != null)
                        data.setRate(Float.valueOf(message.getData().get("rate")));
                    data.setType(message.getData().get("type"));
                    if (message.getData().get("text_button_en") != null)
                        data.setText_button_en(VariousRoutines.decodeUrl(message.getData().get("text_button_en")));
                    if (message.getData().get("text_button_fr") != null)
                        data.setText_button_fr(VariousRoutines.decodeUrl(message.getData().get("text_button_fr")));
                    if (message.getData().get("imagev2") != null)
                        data.setImagev2(VariousRoutines.decodeUrl(message.getData().get("imagev2")));
                    // created_at must follow dd/MM/yyyy HH:mm:ss. A missing key makes parse throw
                    // NullPointerException, and a malformed value throws ParseException; both fall
                    // back to the receipt time, so saveFcmNotification always has a date to
                    // format.
                    try {
                        data.setCreated_at(format.parse(message.getData().get("created_at")));
                    } catch (ParseException | NullPointerException e) {
                        e.printStackTrace();
                        data.setCreated_at(new Date());
                    }
                    data.setAction_type(message.getData().get("action_type"));
                    if (message.getData().get("action_url") != null)
                        data.setAction_url(VariousRoutines.decodeUrl(message.getData().get("action_url")));
                    handleFcmData(data);
                    return;
                }
            }

            //si on est pas sur le type V2
            bundle.putString("created_at", message.getData().get("created_at"));
            if (message.getData().get("comment") != null)
                try {
                    // comment and message are URL-decoded as UTF-8, and the raw value is kept if
                    // that charset is rejected. title, type, rate and image are stored exactly as
                    // received.
                    bundle.putString("comment", URLDecoder.decode(message.getData().get("comment"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    bundle.putString("comment", message.getData().get("comment"));
                }
            if (message.getData().get("message") != null)
                try {
                    bundle.putString("message", URLDecoder.decode(message.getData().get("message"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    bundle.putString("message", message.getData().get("message"));
                }
            bundle.putString("title", message.getData().get("title"));
            bundle.putString("type", message.getData().get("type"));
            bundle.putString("rate", message.getData().get("rate"));
            bundle.putString("image", message.getData().get("image"));

            // Only NEW_COMMENT, ADMIN_STATUS and PUBLISH_STATUS get their own handling. Every
            // other type, including unknown ones, falls to the default branch, which shows the
            // message key.
            switch (message.getData().get("type")) {
                case "NEW_COMMENT":
                    String image = message.getData().get("image");
                    String server = null;
                    // The image key replaces the <blob-key> placeholder in the configured server
                    // URL, and the result is downloaded as the large icon. Without an image,
                    // server stays null and the app icon is used.
                    if (image != null)
                        server = Constants.getServerUrl(getApplicationContext()).replace("<blob-key>", image);
                    Intent intent = new Intent(getApplicationContext(), MainActivityTabs2.class);
                    intent.putExtra("id", message.getData().get("id"));
                    // A separate bundle feeds the displayed notification. Here message is passed
                    // undecoded, while comment is URL-decoded.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", message.getData().get("title"));
                    bundle1.putString("message", message.getData().get("message"));
                    try {
                        bundle1.putString("comment", message.getData().get("comment") == null ? null : URLDecoder.decode(message.getData().get("comment"), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        bundle1.putString("comment", message.getData().get("comment"));
                        e.printStackTrace();
                    }
                    notificationUtils = new NotificationUtils(getApplicationContext());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Either way, the bundle built above is still saved after the switch.
                    Long userId = Long.parseLong(message.getData().get("idUser"));
                    Log.d(logTag, "idUser : " + userId);
                    // si la notification n'est pas pour l'emetteur du message
                    // le but de cette idee est de ne pas notifier l'emetteur d'un commentaire sur la notification qu'il emet
                    if (userId.longValue() != user.getId().longValue())
                        notificationUtils.showNotificationFromBundle(server, intent, bundle1);
                    else
                        Log.d(logTag, "Notification fcm masquée");
                    break;
                case "ADMIN_STATUS":
                    // Switch cases share one scope, so the intent variable declared in NEW_COMMENT
                    // is reassigned here rather than declared again.
                    intent        = new Intent(getApplicationContext(), ActivityDisplayNotification.class);
                    intent.putExtra("id", message.getData().get("id"));
                    // Only the text "true" in any case grants the flag. Any other value, including
                    // a missing key, clears it.
                    boolean status = "true".equalsIgnoreCase(message.getData().get("status"));
                    // Besides saving the user, this also mirrors the flag into the pref_admin
                    // default preference.
                    setAdminStatus(status, user);
                    notificationUtils = new NotificationUtils(getApplicationContext());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    String comment = null;
                    try {
                        comment = message.getData().get("comment") == null ? null : URLDecoder.decode(message.getData().get("comment"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        comment = message.getData().get("comment");
                    }
                    notificationUtils.showNotification(message.getData().get("title"), comment, message.getData().get("created_at"), intent);
                    break;
                case "PUBLISH_STATUS":
                    intent        = new Intent(getApplicationContext(), ActivityDisplayNotification.class);
                    intent.putExtra("id", message.getData().get("id"));
                    status = "true".equalsIgnoreCase(message.getData().get("status"));
                    // Same effect as setCanPublishStatus: the flag is set and the user saved, with
                    // no default-preference write.
                    user.setCanPublish(status);
                    GlobalClass.saveUser(user, getApplicationContext());
                    notificationUtils = new NotificationUtils(getApplicationContext());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    comment = null;
                    try {
                        comment = message.getData().get("comment") == null ? null : URLDecoder.decode(message.getData().get("comment"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        comment = message.getData().get("comment");
                    }
                    notificationUtils.showNotification(message.getData().get("title"), comment, message.getData().get("created_at"), intent);
                    break;
                // The message key is used as the body. If it is missing or empty,
                // NotificationUtils shows nothing, but the bundle is still saved.
                default:
                    intent = new Intent(getApplicationContext(), ActivityDisplayNotification.class);
                    intent.putExtra("id", message.getData().get("id"));
                    notificationUtils = new NotificationUtils(getApplicationContext());

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    comment = null;
                    try {
                        comment = message.getData().get("message") == null ? null : URLDecoder.decode(message.getData().get("message"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        comment = message.getData().get("message");
                    }
                    notificationUtils.showNotification(message.getData().get("title"), comment, message.getData().get("created_at"), intent);
            }
        }

        Log.d(logTag, "on enregistre");
        // Reached by the notification-payload branch and by every V1 case; V2 messages returned
        // earlier.
        saveBundleNotification(bundle);
    }

    private void handleFcmData(FcmData data) {
        //si on est sur le type V2
        //on sauve la notification en base de donnée et on met a jour si besoin le statut admin et can publish
        //puis on affiche la notification
        saveFcmNotification(data);
        applyStatusUpdate(data);
        showNotification(data);
    }

    /**
     * Only the two v2 status types change the user; every other V2 type leaves it untouched.
     */
    private void applyStatusUpdate(FcmData data) {
        switch (data.getType()) {
            case "ADMIN_STATUSv2":
                setAdminStatus(data.isStatus(), user);
                break;
            case "PUBLISH_STATUSv2":
                setCanPublishStatus(data.isStatus(), user);
                break;
            default:
                break;
        }
    }

    /**
     * commit writes pref_admin synchronously, so the preference is updated before this method
     * returns.
     */
    private void setAdminStatus(boolean status, Utilisateur u) {
        u.setAdmin(status);
        GlobalClass.saveUser(u, getApplicationContext());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("pref_admin", status);
        editor.commit();
    }

    private void setCanPublishStatus(boolean status, Utilisateur u) {
        u.setCanPublish(status);
        GlobalClass.saveUser(u, getApplicationContext());
    }

    /**
     * Builds the V2 notification directly rather than through NotificationUtils. It picks the
     * French texts when the device language is fr and the English ones otherwise, and uses a
     * big-picture layout only when the image loads.
     */
    private void showNotification(FcmData data) {
        String currentLanguage = null;
        // Android N introduced a locale list, and its first entry is used; older versions expose
        // only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            currentLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage();
        else
            currentLanguage = getResources().getConfiguration().locale.getLanguage();

        Bitmap bigIcon = null;
        if (data.getImagev2() != null) {
            try {
                // Picasso's get() loads synchronously, which is allowed because FCM calls
                // onMessageReceived off the main thread. An IOException leaves bigIcon null, so
                // the plain layout is built instead.
                bigIcon = Picasso.get().load(data.getImagev2() + "=s350").get();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), ActivityDisplayNotification.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The same PendingIntent is shared by all V2 notifications and can be sent repeatedly. The intent carries no extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Any language other than "fr", including a null one, gets the English texts.
        String message  = "fr".equalsIgnoreCase(currentLanguage) ? data.getMessage_fr() : data.getMessage_en();
        String title    = "fr".equalsIgnoreCase(currentLanguage) ? data.getTitle_fr() : data.getTitle_en();
        long when = System.currentTimeMillis();
        Notification notification = null;
        if (bigIcon != null) {
            notification = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_app_icon_181)
                    .setWhen(when)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(bigIcon)
                            .setSummaryText(message))
                    .build();

        } else
            notification = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_app_icon_181)
                    .setWhen(when)
                    .build();

        // These flags are OR-ed onto the built notification: tapping it dismisses it, and the
        // default sound and vibration are used.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Seconds since the epoch, kept in int range, so each V2 notification gets its own id
        // unless two arrive within the same second, in which case the later one replaces the
        // earlier. For example, 12,345,678 ms gives id 12,345.
        int notifyId = (int) (new Date().getTime()/1000 % Integer.MAX_VALUE);
        // A SecurityException from notify is logged and the notification is dropped; by this point
        // the row has already been saved.
        try {
            notificationManager.notify(notifyId, notification);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Permet l'enregistrement en bdd de la notification
     * version 2 de la push notification
     * @param data
     */
    private void saveFcmNotification(FcmData data) {
        // Each call inserts a new row. Nothing checks for an existing row from the same message.
        daoSession = RaldadexApplication.getDaoSession();
        notificationDao = daoSession.getNotificationDBDao();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        NotificationDB notif = new NotificationDB();
        notif.setDateReception(new Date());
        // created_at is written back in the same dd/MM/yyyy HH:mm:ss pattern, matching the text
        // that V1 rows store as received.
        notif.setDateCreationSt(format.format(data.getCreated_at()));
        notif.setNotifVersion(NotificationVersion.V2.toString());
        notif.setType(data.getType());
        notif.setTitleFr(data.getTitle_fr());
        notif.setTitleEn(data.getTitle_en());
        notif.setMessageFr(data.getMessage_fr());
        notif.setMessageEn(data.getMessage_en());
        if (data.getImagev2() != null)
            notif.setImageV2(data.getImagev2());
        notif.setActionType(data.getAction_type());
        if (data.getAction_url() != null)
            notif.setActionUrl(data.getAction_url());
        if (data.getText_button_fr() != null)
            notif.setTextButtonFr(data.getText_button_fr());
        if (data.getText_button_en() != null)
            notif.setTextButtonEn(data.getText_button_en());
        if (data.getIdUser() != null)
            notif.setIdUser(String.valueOf(data.getIdUser()));
        // A rate of exactly 0 counts as absent and is not stored; for example, 4.5 is stored as
        // "4.5".
        if (data.getRate() != 0f)
            notif.setRate(String.valueOf(data.getRate()));
        // Every new row starts with status "1", for both V1 and V2.
        notif.setStatus("1");
        notificationDao.insert(notif);
        Log.d(logTag, "Notification v2 enregistrée");
    }

    /**
     * Permet l'enregistrement en bdd de la notification
     * version 1 de la push notification
     * @param bundle
     */
    private void saveBundleNotification(Bundle bundle) {
        // Reads every column from the bundle filled in onMessageReceived; keys that were never put
        // come back null.
        daoSession = RaldadexApplication.getDaoSession();
        notificationDao = daoSession.getNotificationDBDao();
        NotificationDB notif = new NotificationDB();
        notif.setDateReception(new Date());
        notif.setDateCreationSt(bundle.getString("created_at"));
        notif.setComment(bundle.getString("comment"));
        notif.setMessage(bundle.getString("message"));
        notif.setTitle(bundle.getString("title"));
        notif.setType(bundle.getString("type"));
        notif.setNotifVersion(NotificationVersion.V1.toString());
        if (bundle.getString("rate") != null)
            notif.setRate(bundle.getString("rate"));
        if (bundle.getString("image") != null)
            notif.setImage(bundle.getString("image"));
        // The bundle's toString form is kept as content, alongside the individual columns.
        notif.setContent(bundle.toString());
        notif.setStatus("1");
        notificationDao.insert(notif);
        Log.d(logTag, "Notification enregistrée");
    }
}
