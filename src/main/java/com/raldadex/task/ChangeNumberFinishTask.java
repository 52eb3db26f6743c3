/*
 * Confirms a phone-number change in the background, using the request id and code from the Bundle.
 * onPreExecute starts a Mint transaction and creates the web services, and doInBackground calls
 * confirmCallChange. handleResult stops the transaction and posts either the returned Utilisateur
 * or an ErrorLoadingEvent on the Otto bus. An attached fragment is then told to cancel the task.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.entities.ExtraData;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.fragment.CommonTaskFrament;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.util.HashMap;

public class ChangeNumberFinishTask extends AsyncTask<Void, Void, Utilisateur> {

    private WebServices webServices;
    private Bus bus;
    private CommonTaskFrament fragment;
    private Bundle args;
    private Context context;
    private static final String logTag = ChangeNumberFinishTask.class.getSimpleName();

    public ChangeNumberFinishTask(Context context, Bus bus, Bundle args) {

        this.context = context;
        this.bus = bus;
        this.args = args;
    }

    public void setFragment(CommonTaskFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        HashMap<String, Object> trackingParams = new HashMap<String, Object>();

        trackingParams.put("appId", Installation.getInstallationId(context));
        // handleResult stops a transaction with this same name, so both names must change
        // together.
        Mint.transactionStart("UPDATE_PROFILE_TASK", trackingParams);
        webServices = new WebServices(context);

    }

    @Override
    protected Utilisateur doInBackground(Void... arg0) {

        return verifyChangeNumber(arg0);
    }


    protected Utilisateur verifyChangeNumber(Void... arg0) {

        ConstructExtraData extraData;
        extraData = new ConstructExtraData(context, "");
        ExtraData data = extraData.buildExtraData();

        // The Bundle given to the constructor must hold "request_id" and "code"; absent keys are
        // sent as null.
        return webServices.confirmCallChange(args.getString("request_id"), args.getString("code"), data);

    }

    @Override
    protected void onPostExecute(Utilisateur result) {
        handleResult(result);
    }

    protected void handleResult(Utilisateur result) {

        super.onPostExecute(result);
        Mint.transactionStop("UPDATE_PROFILE_TASK");
        if (result != null) {
            // If posting the user throws, an ErrorLoadingEvent named after this class is posted
            // instead.
            try {
                bus.post(result);
            } catch (Exception e) {
                e.printStackTrace();
                bus.post(new ErrorLoadingEvent(ChangeNumberFinishTask.class.getSimpleName()));
            }
        } else {

            Log.d(logTag,"on poste l'erreur dans le bus");
            bus.post(new ErrorLoadingEvent(ChangeNumberFinishTask.class.getSimpleName()));
        }

        // setFragment is optional; without it the task only posts its result.
        if (fragment == null) {
            return;
        }
        fragment.cancelTask();
    }
}
