/*
 * Asks the server in the background to move the account from an old country code and phone number
 * to new ones, all read from the Bundle in onPreExecute. onPreExecute also starts the
 * CHANGE_NUMBER_TASK Mint transaction, which handleResult stops. doInBackground sends the numbers
 * with freshly built ExtraData through changeNumber. handleResult posts the ChangeNumberRequest on
 * the Otto bus, or an ErrorLoadingEvent when the result is null, then cancels the task through the
 * fragment if one is set.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.ChangeNumberRequest;
import com.raldadex.entities.ExtraData;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.fragment.CommonTaskFrament;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.util.HashMap;

public class ChangeNumberRequestTask extends AsyncTask<Void, Void, ChangeNumberRequest> {

    private WebServices webServices;
    private Bus bus;
    private CommonTaskFrament fragment;
    private Context context;
    private Bundle args;
    private String oldCountryCode;
    private String oldPhoneNumber;
    private String newCountryCode;
    private String newPhoneNumber;

    private static final String logTag = ChangeNumberRequestTask.class.getSimpleName();

    public ChangeNumberRequestTask(Context context, Bus bus, Bundle args) {

        this.context = context;
        this.bus = bus;
        this.args = args;
    }

    public void setFragment(CommonTaskFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {

        // super.onPreExecute is not called here; AsyncTask's own implementation is empty, so
        // nothing is skipped.
        HashMap<String, Object> trackingParams = new HashMap<String, Object>();

        trackingParams.put("appId", Installation.getInstallationId(context));
        Mint.transactionStart("CHANGE_NUMBER_TASK", trackingParams);
        webServices = new WebServices(context);

        // Read on the main thread before doInBackground starts, so the worker only reads these
        // fields; absent keys leave them null.
        oldCountryCode=args.getString("old_country_code");
        oldPhoneNumber=args.getString("old_phone_number");
        newCountryCode=args.getString("new_country_code");
        newPhoneNumber=args.getString("new_phone_number");

    }

    @Override
    protected ChangeNumberRequest doInBackground(Void... arg0) {

        return requestChangeNumber(arg0);
    }

    protected ChangeNumberRequest requestChangeNumber(Void... arg0) {

        ConstructExtraData extraData;
        extraData = new ConstructExtraData(context, "");
        ExtraData data = extraData.buildExtraData();




        // ExtraData goes first, then old code, old number, new code and new number.
        return webServices.changeNumber(data,oldCountryCode,oldPhoneNumber,newCountryCode,newPhoneNumber);

    }

    @Override
    protected void onPostExecute(ChangeNumberRequest result) {
        handleResult(result);
    }

    protected void handleResult(ChangeNumberRequest result) {

        super.onPostExecute(result);
        Mint.transactionStop("CHANGE_NUMBER_TASK");
        if (result != null) {
            // If posting throws, the exception is only printed and no ErrorLoadingEvent is posted,
            // unlike the null-result branch.
            try {
                bus.post(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            Log.d(logTag,"on poste l'erreur dans le bus");
            bus.post(new ErrorLoadingEvent(ChangeNumberRequestTask.class.getSimpleName()));
        }

        // setFragment is optional; without it the task only posts its result.
        if (fragment == null) {
            return;
        }
        fragment.cancelTask();
    }
}
