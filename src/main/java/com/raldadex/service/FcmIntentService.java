/*
 * Handles Firebase Cloud Messaging topic work on the `IntentService` worker thread, so the
 * blocking `WebServices` call it makes stays off the main thread. The "key" extra selects a single
 * subscribe or unsubscribe of the "topic" extra. Any other key, including none, runs the default
 * path. That path first stores the current FCM token in the locally saved user and on the server,
 * then sets the global topic and two preference-controlled topics.
 */
package com.raldadex.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.WebServices;

public class FcmIntentService extends IntentService {
	private static final String TAG = FcmIntentService.class.getSimpleName();

	public FcmIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		String key = intent.getStringExtra("key");

		// A switch on a null String throws `NullPointerException`, so a missing key is mapped to
		// "" and takes the default branch.
		if(key == null)
			key = "";

		switch(key) {
			case "subscribe" :
				subscribeTopic(intent.getStringExtra("topic"));
				break;
			case "unsubscribe" :
				unsubscribeTopic(intent.getStringExtra("topic"));
				break;
			default:
				key = intent.getStringExtra("key");
				subscribeDefaultTopics();
				break;
		}
	}

	private void unsubscribeTopic(String topic) {

		Log.d(TAG, "unsubsription topic : " + topic);
		FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
	}

	private void subscribeTopic(String topic) {

		Log.d(TAG, "subsription topic : " + topic);
		FirebaseMessaging.getInstance().subscribeToTopic(topic);

	}

	/**
	 * A null token, which can occur before one has been issued, skips only the save; the topic
	 * updates still run.
	 */
	private void subscribeDefaultTopics() {

		// Get updated InstanceID token.
		String token = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "jeton fcm : " + token);
		if (token != null)
			saveToken(token);

		Log.d(TAG, "on soucrit au sujet général de l'application");

		// Subscribe to topic
        subscribeTopic("RALDADEX-global2");

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean pref_test  = sharedPref.getBoolean("pref_test_notification", false);

        boolean pref_anciene_notif   = sharedPref.getBoolean("pref_old_notification", false);

        // Each preference-controlled topic is explicitly unsubscribed when its preference is off,
        // so switching a preference off takes effect on the next default run.
        if (pref_test)
            subscribeTopic("RALDADEX-global-test");
        else
            unsubscribeTopic("RALDADEX-global-test");

        if (pref_anciene_notif)
            subscribeTopic("RALDADEX-global");
        else
            unsubscribeTopic("RALDADEX-global");
	}

	/**
	 * Any exception is only printed, so a failed save never stops `subscribeDefaultTopics` from
	 * updating the topics.
	 */
	private void saveToken(String token) {

		try
		{
			WebServices ws = new WebServices(getApplicationContext());
			ConstructExtraData constructExtraData = new ConstructExtraData(getApplicationContext(), "");
			Utilisateur utilisateur = GlobalClass.loadUser(getApplicationContext());

			utilisateur.setGcmToken(token);
			// The token is stored locally before the network call, so it is kept even if the
			// server call returns null.
			GlobalClass.saveUser(utilisateur, getApplicationContext());

			// enregistrement du jeton de l'uti sur le serveur
			Utilisateur utilisateurConnecte = ws.saveGcmToken(constructExtraData.buildExtraData(), utilisateur.getId(), token);

			// On success the server's copy of the user replaces the local one saved just above.
			if(utilisateurConnecte != null) {
				GlobalClass.saveUser(utilisateurConnecte, getApplicationContext());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
