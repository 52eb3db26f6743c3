package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.entities.ExtraData;
import com.raldadex.entities.UtilisateurEtUrl;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.fragment.InscriptionTaskFragment;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.util.HashMap;

/**
 * permet de valider le code d'inscription
 */

public class InscriptionTask extends AsyncTask<Void, Void, UtilisateurEtUrl> {

    /**
     * extraSource stays null unless code in this package assigns it. It is passed as is to
     * ConstructExtraData.
     */
    Context context;
    Bundle arguments;
    InscriptionTaskFragment fragment;
    Bus bus;
    WebServices webServices;

    String extraSource;

    @Override
    protected UtilisateurEtUrl doInBackground(Void... voids) {
        return this.registerUser(voids);
    }

    @Override
    protected void onPostExecute(UtilisateurEtUrl aVoid) {
        postResult(aVoid);
    }

    public InscriptionTask(Context context, Bus bus, Bundle arguments) {
        this.context = context;
        this.bus = bus;
        this.arguments = arguments;
    } // fin constructeur


    public void setFragment(InscriptionTaskFragment fragment) {
        this.fragment = fragment;
    } // fin setFragment

    @Override
    protected void onPreExecute() {

        // on démarre le compteur de la tâche
        HashMap<String, Object> extra = new HashMap<String, Object>();

        extra.put("appId", Installation.getInstallationId(context));

        // The transaction is named after this class, and postResult stops it under the same name.
        Mint.transactionStart(InscriptionTask.class.getSimpleName(), extra);
        // on instancie les web services
        webServices = new WebServices(context);

    } // fin onPreExecute

    /**
     * Runs on the background thread. On any exception it hands the exception and the bus to
     * webServices.postOnMainThread and returns null, so postResult also posts an
     * ErrorLoadingEvent.
     */
    protected UtilisateurEtUrl registerUser(Void... voids) {
        try {

            // on récupère les informatios supplémentaire
            ConstructExtraData constructExtraData = new ConstructExtraData(context, extraSource);
            ExtraData extraData = constructExtraData.buildExtraData();

            // envoie de la requête
            Log.d("info", "debut requete inscription");

            // The third argument is always an empty string here.
            Utilisateur utilisateur = webServices.confirmRegistration(
                    this.arguments.getString("registration_id"),
                    this.arguments.getString("registration_code"),
                    "",
                    extraData);

            Log.d("info", "fin requete inscription");

            UtilisateurEtUrl utilisateurEtUrl = new UtilisateurEtUrl();

            utilisateurEtUrl.setUtilisateur(utilisateur);
            // This step never produces an upload URL.
            utilisateurEtUrl.setUploadUrl(null);

            return utilisateurEtUrl;

        } catch (Exception e) {
            // en cas d'erreur

            e.printStackTrace();

            Mint.logException("appId", Installation.getInstallationId(context), e);

            Log.e("raldadex", String.valueOf(e.getLocalizedMessage()));

            // on poste le message d'erreur dans le thread principal
            webServices.postOnMainThread(e, bus);
        }

        return null;
    }


    protected void postResult(UtilisateurEtUrl result) {
        // The transaction is stopped on both success and failure.
        Mint.transactionStop(InscriptionTask.class.getSimpleName());

        // A result whose user is null still counts as success here.
        if (null != result) {
            // utilisateur créé avec succés

            try {
                // on poste dans le bus
                bus.post(result);


            } catch (Exception e) {
                e.printStackTrace();
                Mint.logException(e);

                // en cas d'erreur on poste l'erreur dans le bus

                bus.post(new ErrorLoadingEvent(InscriptionTask.class.getSimpleName()));
            }
        } else {
            // en cas d'exception
            bus.post(new ErrorLoadingEvent(InscriptionTask.class.getSimpleName()));
        }

        // l'état de la tâche à changé
        // on le propage au fragment
        if (null == fragment)
            return;

        // The fragment is told on every outcome. This is skipped if setFragment was never called.
        fragment.releaseTask();
    } // fin postResult
}
