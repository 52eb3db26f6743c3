package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.PhoneForCall;
import com.raldadex.entities.ExtraData;
import com.raldadex.fragment.TaskFragment2;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.util.HashMap;

/**
 * Cette classe s'occupe d'envoyer la requete au web Service
 */

public class RequestCallTask extends AsyncTask<Void, Integer, PhoneForCall> {

    Context context;
    Bundle arguments;
    TaskFragment2 fragment;
    Bus bus;
    WebServices webServices;
    /**
     * extraSource stays null unless code in this package assigns it.
     */
    String extraSource;
    int progress = 0;

    @Override
    protected PhoneForCall doInBackground(Void... voids) {
        return this.requestCall(voids);
    }

    @Override
    protected void onPostExecute(PhoneForCall aVoid) {
        postResult(aVoid);
    }




    public RequestCallTask(Context context, Bundle arguments, Bus bus) {
        this.context = context;
        this.arguments = arguments;
        this.bus = bus;
    }

    public void setFragment(TaskFragment2 fragment) {
        this.fragment = fragment;
    }



    @Override
    protected void onPreExecute() {

        // on démarre le compteur de la tâche
        HashMap<String, Object> extra = new HashMap<String, Object>();

        extra.put("appId", Installation.getInstallationId(context));

        Mint.transactionStart(RequestCallTask.class.getSimpleName(), extra);

        webServices = new WebServices(context);

    }

    /**
     * Runs on the background thread. On any exception it queues the exception itself for the main
     * thread and returns null.
     */
    protected PhoneForCall requestCall(Void... voids) {

        try {

            // on récupère les informations supplémentaires
            ConstructExtraData constructExtraData = new ConstructExtraData(context, extraSource);
            ExtraData extraData = constructExtraData.buildExtraData();

            // envoie de la requête
            Log.d("info", "debut demande appel");

            // Only "registration_id" is read from the arguments. A missing key is passed as null.
            PhoneForCall sourceAndTarget = webServices.requestCall(
                    this.arguments.getString("registration_id"),
                    extraData);

            Log.d("info", "fin demande appel");

            return sourceAndTarget;

        } catch (Exception e) {
            // en cas d'erreur

            e.printStackTrace();

            Mint.logException("appId", Installation.getInstallationId(context), e);

            Log.e("raldadex", String.valueOf(e.getLocalizedMessage()));

            // on poste le message d'erreur dans le thread principal
            postOnMainThread(e);
        }

        return null;
    }






    protected void postResult(PhoneForCall result) {
        Mint.transactionStop(RequestCallTask.class.getSimpleName());

        // A null result posts nothing more here, because the exception was already queued from
        // requestCall.
        if (null != result) {
            bus.post(result);
        }

        // on vérifie si le fragment n'a pas été détaché
        // si oui on ne fait rien
        if (null == fragment)
            return;


        // The fragment is cleared on every outcome, unless none was set.
        fragment.clearTask();
    } // fin postResult


    // permet de poster sur le thread principal
    private void postOnMainThread(final Object object) {

        // utilisation d'un Handler lié au thread principal
        Handler mainHandler = new Handler(Looper.getMainLooper());

        // permet d'exécuter l'instruction Handler.post sur le thread principal
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread through a Handler bound to the main Looper, not on
                // the worker thread that caught the exception.
                bus.post(object);
            }
        });
    }




}
