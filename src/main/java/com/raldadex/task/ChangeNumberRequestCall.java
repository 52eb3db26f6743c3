/*
 * Asks the server in the background to place the verification call for the number change named by
 * the "change_number_id" Bundle entry. doInBackground calls requestCallChange with freshly built
 * ExtraData. handleResult posts the returned PhoneForCall on the Otto bus, or an ErrorLoadingEvent
 * named after this class when the result is null. It then cancels the task through the fragment if
 * one is set.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.PhoneForCall;
import com.raldadex.entities.ExtraData;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.fragment.CommonTaskFrament;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

public class ChangeNumberRequestCall extends AsyncTask<Void, Void, PhoneForCall> {
    private static final String logTag = ChangeNumberRequestCall.class.getSimpleName();

    private WebServices webServices;
    private Bus bus;
    private CommonTaskFrament fragment;
    private Context context;
    private Bundle args;

    public ChangeNumberRequestCall(Context context, Bus bus, Bundle args) {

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
        webServices = new WebServices(context);

    }

    @Override
    protected PhoneForCall doInBackground(Void... arg0) {

        return requestCall(arg0);
    }

    protected PhoneForCall requestCall(Void... arg0) {

        ConstructExtraData extraData;
        extraData = new ConstructExtraData(context, "");
        ExtraData data = extraData.buildExtraData();

        return webServices.requestCallChange(args.getString("change_number_id"), data);

    }

    @Override
    protected void onPostExecute(PhoneForCall result) {
        handleResult(result);
    }

    protected void handleResult(PhoneForCall result) {

        super.onPostExecute(result);
        // Ends the Mint transaction named RequestCallTask before anything is posted.
        Mint.transactionStop("RequestCallTask");
        if (result != null) {
            bus.post(result);
        } else {
            Log.d(logTag,"on entre ici2");
            bus.post(new ErrorLoadingEvent(ChangeNumberRequestCall.class.getSimpleName()));
        }

        if (fragment == null) {
            return;
        }
        // Reached only after the result or the error event has been posted.
        fragment.cancelTask();
    }
}
