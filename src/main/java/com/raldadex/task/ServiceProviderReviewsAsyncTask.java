/*
 * Fetches a page of reviews for one service provider and posts the ServiceProviderReviews on the
 * Otto bus. onPreExecute opens the GET_SERVICE_PROVIDER_REVIEWS Mint transaction, creates
 * WebServices and a ConstructExtraData with an empty source, and copies the paging and filter
 * values out of the arguments Bundle. loadReviews sends them with freshly built ExtraData.
 * postResult stops the transaction and posts the result or an ErrorLoadingEvent. A cancelled task
 * reaches onCancelled instead, which also posts an ErrorLoadingEvent.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.util.HashMap;

/**
 * classe s'occupant d'aller rechercher les avis d'un prestataire sur internet
 */

public class ServiceProviderReviewsAsyncTask extends AsyncTask<Void, Void, ServiceProviderReviews> {
    private static final String logTag = ServiceProviderReviewsAsyncTask.class.getSimpleName();
    WebServices webServices;
    ConstructExtraData extraData;
    Bundle arguments;
    Bus bus;
    Context context;

    /**
     * Copied from CURSOR, and null when that key is absent.
     */
    String cursor;
    /**
     * Bundle.getInt returns 0 for a missing key, so this count and every int filter below default
     * to 0.
     */
    int elementCount;
    int order;
    int orderClause;
    int rate;
    int imageFlag;
    /**
     * SERVICE_ID is read as a long and sent as its decimal text: 42 becomes "42", and a missing
     * key gives "0".
     */
    String serviceId;

    public ServiceProviderReviewsAsyncTask(Bus bus, Bundle arguments, Context context) {
        this.bus = bus;
        this.arguments = arguments;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Log.d(logTag, "on pre exécute");

        // on démarre la transaction Mint
        HashMap<String, Object> extra = new HashMap<String, Object>();

        extra.put("appId", Installation.getInstallationId(context));

        Mint.transactionStart("GET_SERVICE_PROVIDER_REVIEWS", extra);

        webServices = new WebServices(context);

        extraData = new ConstructExtraData(context, "");

        // Copied here in onPreExecute so the background step reads only plain fields.
        cursor = arguments.getString("CURSOR");
        elementCount = arguments.getInt("NB_ELEMENT");
        order = arguments.getInt("ORDER");
        orderClause = arguments.getInt("ORDER_CLAUSE");
        rate = arguments.getInt("RATE");
        imageFlag = arguments.getInt("IMG");
        serviceId = String.valueOf(arguments.getLong("SERVICE_ID"));
    } // fin onPreExecute

    @Override
    protected ServiceProviderReviews doInBackground(Void... voids) {
        return loadReviews(voids);
    } // fin

    @Override
    protected void onPostExecute(ServiceProviderReviews serviceProvider) {
        postResult(serviceProvider);
    } // fin onPostExecute

    protected ServiceProviderReviews loadReviews(Void... voids) {
        // Cancellation is checked once, before the request; a cancel that arrives during the call
        // is not checked again here.
        if (isCancelled())
            return null;
        return webServices.getServiceProviderReviews(
                extraData.buildExtraData(),
                cursor,
                elementCount,
                serviceId,
                order,
                orderClause,
                rate,
                imageFlag);

    } // fin loadReviews

    protected void postResult(ServiceProviderReviews serviceProviderReviews) {
        super.onPostExecute(serviceProviderReviews);
        Log.d(logTag, "on pre");

        Mint.transactionStop("GET_SERVICE_PROVIDER_REVIEWS");

        if (null != serviceProviderReviews) {
            Log.d(logTag, "on poste dans le bus");

            try {
                // An exception raised while posting, for example by a subscriber, is reported to
                // Mint and replaced by an ErrorLoadingEvent.
                bus.post(serviceProviderReviews);
            } catch (Exception e) {
                e.printStackTrace();
                Mint.logException(e);

                Log.d(logTag, "on poste l'erreur dans le bus");

                bus.post(new ErrorLoadingEvent(ServiceProviderReviewsAsyncTask.class.getSimpleName()));

            } // fin try catch

        } else {
            // en cas d'exception
            Log.d(logTag, "on poste l'erreur dans le bus");
            bus.post(new ErrorLoadingEvent(ServiceProviderReviewsAsyncTask.class.getSimpleName()));
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute when the task is cancelled, so postResult
        // never runs and this is the only event posted.
        super.onCancelled();

        bus.post(new ErrorLoadingEvent(ServiceProviderReviewsAsyncTask.class.getSimpleName()));
    }
}
