/*
 * Sends a registration request to WebServices.requestRegistration, built from the phone_number and
 * country_code arguments plus ExtraData, and posts the returned RequeteInscription on the Otto
 * bus. onPreExecute opens a Mint transaction named RequestRegistrationTask and creates
 * WebServices. postResult stops that transaction and tells the attached TaskFragment to clear its
 * task. A failed request is logged to Mint and produces no bus event.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.RequeteInscription;
import com.raldadex.entities.ExtraData;
import com.raldadex.fragment.TaskFragment;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.util.HashMap;

/**
 * Cette classe s'occupe d'envoyer la requete au web Service
 */

public class MyTask extends AsyncTask<Void, Void, RequeteInscription> {

    Context context;
    Bundle arguments;
    /**
     * Optional; set through setFragment and used for progress and for clearing the task, with each
     * call skipped while it is null.
     */
    TaskFragment fragment;
    Bus bus;

    WebServices webServices;
    String extraSource;
    /**
     * Forwarded to the fragment by updateProgress; nothing in this class changes it from 0.
     */
    int progress = 0;

    @Override
    protected RequeteInscription doInBackground(Void... voids) {
        return this.requestRegistration(voids);
    }

    @Override
    protected void onPostExecute(RequeteInscription aVoid) {
        postResult(aVoid);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        updateProgress(values);
    }

    public MyTask(Context context, Bundle arguments, Bus bus) {
        this.context = context;
        this.arguments = arguments;
        this.bus = bus;
    }

    public void setFragment(TaskFragment fragment) {
        this.fragment = fragment;
    }



    @Override
    protected void onPreExecute() {

        // on démarre le compteur de la tâche
        HashMap<String, Object> extra = new HashMap<String, Object>();

        extra.put("appId", Installation.getInstallationId(context));

        // This literal must match the one in postResult for Mint to close the same transaction.
        Mint.transactionStart("RequestRegistrationTask", extra);

        webServices = new WebServices(context);

    }

    protected RequeteInscription requestRegistration(Void... voids) {

        try {

            // on récupère les informatios supplémentaire
            ConstructExtraData constructExtraData = new ConstructExtraData(context, extraSource);
            ExtraData extraData = constructExtraData.buildExtraData();

            // envoie de la requête et on renvoi directement le résultat
            return webServices.requestRegistration(arguments.getString("phone_number"), arguments.getString("country_code"), extraData);
        } catch (Exception e) {
            // Any exception, from building ExtraData or from the request, is printed and reported
            // to Mint under the key KEY with value INSCRIPTION before the task returns null.
            e.printStackTrace();

            Mint.logException("KEY", "INSCRIPTION", e);

            Log.e("info", String.valueOf(e.getLocalizedMessage()));

            // en cas d'erreur

        }

        return null;
    }






    protected void updateProgress(Void... values) {
        if (null == fragment)
            return;


        fragment.setProgress(progress);

    } // fin updateProgress

    protected void postResult(RequeteInscription result) {
        Mint.transactionStop("RequestRegistrationTask");

        // A null result posts nothing, so subscribers see no event for a failed request.
        if (null != result) {
            bus.post(result);
        }

        // on vérifie si le fragment n'a pas été détaché
        // si oui on ne fait rien
        if (null == fragment)
            return;


        // Runs whether or not a result was posted, as long as a fragment is attached.
        fragment.clearTask();
    } // fin postResult




}
