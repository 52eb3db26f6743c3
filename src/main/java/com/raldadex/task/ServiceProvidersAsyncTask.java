/*
 * Runs one paged download of service providers off the main thread and reports the outcome on an
 * Otto bus. onPreExecute copies the request from the Bundle into fields and starts a Mint
 * transaction. doInBackground picks a WebServices call by download type. onPostExecute hands the
 * result to deliverResult, which stops the transaction and posts an event whose class depends on
 * that same download type. Because both switches read the shared downloadType field, one type
 * selects both the call and the kind of event.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;
import com.raldadex.entities.SearchData;
import com.raldadex.entities.ServiceProviders3;
import com.raldadex.entities.ServiceProvidersBis;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.event.ErrorLoadingEvent2;
import com.raldadex.event.ErrorLoadingEvent3;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.util.HashMap;

public class ServiceProvidersAsyncTask extends AsyncTask<Void, Void, ServiceProviders> {


    private static final String TAG = ServiceProvidersAsyncTask.class.getSimpleName();
    /**
     * The paging cursor and the page size come from the Bundle and are passed unchanged to every
     * WebServices call.
     */
    String cursor;
    int elementCount;
    long userId;
    Context context;
    Bus bus;
    Bundle args;
    SearchData searchData;
    WebServices webServices;
    String order;
    String orderClause;
    String category;
    /**
     * onPreExecute overwrites this with the Bundle's download_type value, so the initializer only
     * holds before execution starts.
     */
    String downloadType = "download_sps";
    /**
     * This mirrors downloadType so that the Mint start and stop calls use the same transaction
     * name.
     */
    String transactionName = "";
    ConstructExtraData extraDataBuilder;


    public ServiceProvidersAsyncTask(Bus bus, Bundle args,
                                     Context ctx) {

        this.bus = bus;
        this.args = args;
        this.context = ctx;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        Log.d(TAG, "on pre exécute");

        // Only the installation id is attached to the Mint transaction; the extra data sent to the
        // web services is built separately by extraDataBuilder.
        HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("appId", Installation.getInstallationId(context));


        webServices = new WebServices(context);
        extraDataBuilder = new ConstructExtraData(context, "");
        cursor = args.getString("CURSOR");
        elementCount = args.getInt("NB_ELEMENT");
        userId = args.getLong("user_id");
        downloadType = args.getString("download_type");
        transactionName = downloadType;

        searchData = (SearchData) args
                .getSerializable("search_data");

        order = args.getString("order");
        orderClause = args.getString("order_clause");
        category = args.getString("cat");

        Mint.transactionStart(transactionName, extraData);
        Log.d(TAG, "type de download : " + downloadType);
    }

    @Override
    protected ServiceProviders doInBackground(Void... params) {
        Log.d(TAG, "do in back");

        // If the task was cancelled before it started, this returns null without touching the
        // network.
        if (isCancelled()) {
            return null;
        }
        ServiceProviders serviceProviders = null;

        // Every branch passes the same cursor and page size, and an unrecognised download type
        // leaves the result null.
        switch (downloadType) {

            case "download_sps":
                serviceProviders = webServices
                        .getRecentlyUpdatedServiceProviders(extraDataBuilder.buildExtraData(),
                                cursor, elementCount);
                break;

            case "download_favorite":
                serviceProviders = webServices
                        .getUserFavorites(extraDataBuilder.buildExtraData(),
                                cursor, elementCount, userId);
                break;

            case "download_search":

                // The comparison ignores case, and a null category fails it. For example, cat "1"
                // uses V2, while "2" or a missing cat uses V4. Both get the same search data,
                // paging and ordering arguments.
                if ("1".equalsIgnoreCase(category)) {

                    serviceProviders = webServices
                            .searchServiceProvidersV2(extraDataBuilder.buildExtraData(),
                                    searchData, cursor, elementCount,
                                    orderClause, order);

                } else {

                    serviceProviders = webServices.searchServiceProvidersV4(extraDataBuilder.buildExtraData(),
                            searchData, cursor, elementCount,
                            orderClause, order);

                }

                break;

            default:
                break;
        }

        return serviceProviders;
    }

    @Override
    protected void onPostExecute(ServiceProviders serviceProviders) {
        deliverResult(serviceProviders);
    }

    /**
     * This runs on the main thread after doInBackground. It stops the Mint transaction even for
     * unknown download types, and it posts nothing if the task is cancelled.
     */
    protected void deliverResult(ServiceProviders serviceProviders) {

        super.onPostExecute(serviceProviders);
        Log.d(TAG, "on pre");
        Mint.transactionStop(transactionName);

        // Each type gets its own success class and error event class, because Otto matches
        // subscribers by event type. Subscribers can then tell a recent-providers page, a
        // favorites page and a search page apart, even though all three carry a ServiceProviders.
        switch (downloadType) {

            case "download_sps":
                if (!isCancelled()) {
                    if (serviceProviders != null) {
                        bus.post(serviceProviders);
                    } else {
                        Log.d(TAG, "on poste l'erreur dans le bus");
                        // A null result from the web service call becomes an error event tagged
                        // with this class's simple name.
                        bus.post(new ErrorLoadingEvent(ServiceProvidersAsyncTask.class
                                .getSimpleName()));
                    }
                }
                break;

            case "download_favorite":
                if (!isCancelled()) {
                    if (serviceProviders != null) {
                        // Wrapping the result in ServiceProvidersBis keeps favorites distinct from
                        // the plain ServiceProviders posted for download_sps.
                        ServiceProvidersBis bis = new ServiceProvidersBis();
                        bis.setSps(serviceProviders);
                        bus.post(bis);
                    } else {
                        Log.d(TAG, "on poste l'erreur dans le bus");
                        bus.post(new ErrorLoadingEvent2(ServiceProvidersAsyncTask.class
                                .getSimpleName()));
                    }
                }
                break;

            case "download_search":
                if (!isCancelled()) {
                    if (serviceProviders != null) {
                        ServiceProviders3 bis = new ServiceProviders3();
                        bis.setSps(serviceProviders);
                        bus.post(bis);

                    } else {
                        Log.d(TAG, "on poste l'erreur dans le bus");
                        bus.post(new ErrorLoadingEvent3(ServiceProvidersAsyncTask.class
                                .getSimpleName()));
                    }
                }
                break;

            default:
                break;
        }

    }

}
