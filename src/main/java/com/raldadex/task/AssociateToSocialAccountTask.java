/*
 * Links a phone number to a social account in the background. onPreExecute reads the user fields
 * from the Bundle on the main thread. doInBackground sends them with freshly built ExtraData
 * through WebServices, and onPostExecute hands the HttpResult to the callback. setCallback must be
 * called before execute, because notifyResult calls the callback without a null check.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.datasource.DataSource;
import com.raldadex.entities.ExtraData;
import com.raldadex.entities.HttpResult;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.MyLog;
import com.raldadex.routines.WebServices;

public class AssociateToSocialAccountTask extends AsyncTask<Void, Void, HttpResult> {

    private static final String logTag = AssociateToSocialAccountTask.class.getSimpleName();
    private DataSource.HttpQueryCallback callback;

    private WebServices webServices;
    private String userEmail;
    private String userUid;
    private String userPhoto;
    private String userPhoneNumber;
    private String userCountryCode;
    private Context context;
    private Bundle extras;
    private GsonFactory gsonFactory = new GsonFactory();

    public AssociateToSocialAccountTask(Context context, Bundle extras) {

        this.context = context;
        this.extras = extras;

    }

    public void setCallback(DataSource.HttpQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        webServices = new WebServices(context);
        // Email and photo default to an empty string when their keys are absent; uid, phone number
        // and country code stay null.
        userEmail = extras.getString("USER_EMAIL", "");
        MyLog.log(logTag, "mUserEmail:" + userEmail);
        userUid = extras.getString("USER_UID");
        MyLog.log(logTag, "mUserUid:" + userUid);
        userPhoto = extras.getString("USER_PHOTO", "");
        MyLog.log(logTag, "mUserPhoto:" + userPhoto);
        userPhoneNumber = extras.getString("USER_PHONE_NUMBER");
        MyLog.log(logTag, "mUserPhoneNumber:" + userPhoneNumber);
        userCountryCode = extras.getString("USER_COUNTRY_CODE");
        MyLog.log(logTag, "mUserCountryCode:" + userCountryCode);

    }

    @Override
    protected HttpResult doInBackground(Void... arg0) {

        return queryServer(arg0);
    }

    /**
     * Runs on the worker thread and builds a new ExtraData for each call. The arguments go out in
     * the order email, uid, photo, country code, phone number.
     */
    protected HttpResult queryServer(Void... arg0) {

        ConstructExtraData extraData;
        extraData = new ConstructExtraData(context, "");
        ExtraData data = extraData.buildExtraData();
        return webServices.linkPhoneToSocialAccount(userEmail, userUid, userPhoto, userCountryCode, userPhoneNumber, data);
    }


    @Override
    protected void onPostExecute(HttpResult result) {
        notifyResult(result);
    }


    /**
     * Runs on the main thread from onPostExecute, and a null result from the server call is passed
     * to the callback unchanged.
     */
    protected void notifyResult(HttpResult result) {
        super.onPostExecute(result);
        callback.onHttpResult(result);
    }
}
