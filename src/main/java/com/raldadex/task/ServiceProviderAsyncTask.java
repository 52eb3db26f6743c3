/*
 * Loads one service provider by id through WebServices and posts it on the Otto bus. onPreExecute
 * reads dp_id from the arguments, creates WebServices and a ConstructExtraData with an empty
 * source, and opens the LOAD_SP_ONLY Mint transaction. The background step builds the ExtraData
 * and fetches the provider. postResult stops the transaction and posts either the ServiceProvider
 * or, on a null result, an ErrorLoadingEvent.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.fragment.CommonTaskFrament;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.util.HashMap;

/**
 * classe s'occupant d'aller rechercher les informations d'un prestataire sur internet
 */

public class ServiceProviderAsyncTask extends AsyncTask<Void, Void, ServiceProvider> {
    private static final String logTag = ServiceProviderAsyncTask.class.getSimpleName();
    WebServices webServices;
    ConstructExtraData extraData;
    Bundle arguments;
    Bus bus;
    Context context;
    /**
     * Bundle.getLong returns 0 when dp_id is missing, so the request then asks for provider 0.
     */
    Long providerId;
    private CommonTaskFrament fragment;
    /**
     * Shared by transactionStart and transactionStop so both address the same transaction.
     */
    String transactionName = "LOAD_SP_ONLY";

    public ServiceProviderAsyncTask(Bus bus, Bundle arguments, Context context) {
        this.bus = bus;
        this.arguments = arguments;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Read in onPreExecute, before the background step runs, so that step uses only the copied
        // value.
        providerId = arguments.getLong("dp_id");

        Log.d(logTag, "id " + providerId);

        Log.d(logTag, "on pre exécute");

        // on démarre la transaction Mint
        HashMap<String, Object> extra = new HashMap<String, Object>();

        extra.put("appId", Installation.getInstallationId(context));

        webServices = new WebServices(context);

        extraData = new ConstructExtraData(context, "");

        Mint.transactionStart(transactionName, extra);
    } // fin onPreExecute

    @Override
    protected ServiceProvider doInBackground(Void... voids) {
        return loadProvider(voids);
    } // fin

    @Override
    protected void onPostExecute(ServiceProvider serviceProvider) {
        postResult(serviceProvider);
    } // fin onPostExecute

    protected ServiceProvider loadProvider(Void... voids) {

        Log.d(logTag, "do in back");

        // A null return from WebServices is what postResult turns into an ErrorLoadingEvent.
        return webServices.getServiceProvider(extraData.buildExtraData(), providerId);

    } // fin loadProvider

    protected void postResult(ServiceProvider serviceProvider) {
        // Calls the base AsyncTask.onPostExecute, which does nothing by default.
        super.onPostExecute(serviceProvider);
        Log.d(logTag, "on pre");

        Mint.transactionStop(transactionName);

        if (null != serviceProvider) {
            Log.d(logTag, "on poste dans le bus");
            // on poste dans le bus
            bus.post(serviceProvider);
        } else {
            // en cas d'exception
            Log.d(logTag, "on poste l'erreur dans le bus");
            bus.post(new ErrorLoadingEvent(ServiceProviderAsyncTask.class.getSimpleName()));
        }


        // on prévient le fragment
        if (null == fragment)
            return;

        fragment.cancelTask();
    }

}
