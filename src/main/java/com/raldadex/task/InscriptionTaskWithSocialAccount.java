/*
 * Registers a user from a social account. onPreExecute opens a Mint transaction and creates
 * WebServices. The background step builds ExtraData and sends the email, uid, photo URL and name
 * taken from the arguments Bundle, and onPostExecute posts the outcome on the Otto bus. A result
 * holding a Utilisateur is posted as a UtilisateurEtUrl; otherwise an ErrorLoadingEvent is posted,
 * and when the call threw, WebServices.postOnMainThread has already sent the exception too. The
 * optional WaitingDialog is dismissed after posting.
 */
package com.raldadex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.dialog.WaitingDialog;
import com.raldadex.entities.ExtraData;
import com.raldadex.entities.UtilisateurEtUrl;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.routines.ConstructExtraData;
import com.raldadex.routines.Installation;
import com.raldadex.routines.MyLog;
import com.raldadex.routines.WebServices;
import com.splunk.mint.Mint;
import com.squareup.otto.Bus;

import java.util.HashMap;

/**
 * permet l'inscription à partir d'un compte social
 */

public class InscriptionTaskWithSocialAccount extends AsyncTask<Void, Void, UtilisateurEtUrl> {

    Context context;
    Bundle arguments;
    WebServices webServices;
    /**
     * Optional; when set through setDialog, postResult dismisses it after posting, and a null
     * dialog is skipped.
     */
    WaitingDialog dialog;
    Bus bus;

    /**
     * Never assigned in this class, so it stays null unless same-package code sets it before
     * execution; it is handed as is to ConstructExtraData.
     */
    String extraSource;

    private static final String logTag = InscriptionTaskWithSocialAccount.class.getSimpleName();

    @Override
    protected UtilisateurEtUrl doInBackground(Void... voids) {
        return this.registerUser(voids);
    }

    @Override
    protected void onPostExecute(UtilisateurEtUrl aVoid) {
        postResult(aVoid);
    }

    public InscriptionTaskWithSocialAccount(Context context, Bus bus, Bundle arguments) {
        this.context = context;
        this.bus = bus;
        this.arguments = arguments;
    } // fin constructeur


    public void setDialog(WaitingDialog dialog) {
        this.dialog = dialog;
    } // fin setDialog

    @Override
    protected void onPreExecute() {

        // on démarre le compteur de la tâche
        HashMap<String, Object> extra = new HashMap<String, Object>();

        extra.put("appId", Installation.getInstallationId(context));

        // Uses InscriptionTask's name rather than this class's, and postResult stops that same
        // name, so the start and stop calls match.
        Mint.transactionStart(InscriptionTask.class.getSimpleName(), extra);
        // on instancie les web services
        webServices = new WebServices(context);

    } // fin onPreExecute

    protected UtilisateurEtUrl registerUser(Void... voids) {
        try {

            // on récupère les informatios supplémentaire
            ConstructExtraData constructExtraData = new ConstructExtraData(context, extraSource);
            ExtraData extraData = constructExtraData.buildExtraData();

            // envoie de la requête
            Log.d("info", "debut requete inscription");

            // Email, photo URL and name fall back to an empty string when missing from the Bundle,
            // but PARAM_UID has no default and is passed as null when absent.
            Utilisateur utilisateur = webServices.registerWithSocialAccount(
                    this.arguments.getString("PARAM_EMAIL", ""),
                    this.arguments.getString("PARAM_UID"),
                    this.arguments.getString("PARAM_URL_PHOTO", ""),
                    this.arguments.getString("PARAM_NAME", ""),
                    extraData);

            Log.d(logTag, "fin requete inscription");

            UtilisateurEtUrl utilisateurEtUrl = new UtilisateurEtUrl();

            utilisateurEtUrl.setUtilisateur(utilisateur);
            // This flow produces no upload URL, so callers receiving the result must not expect
            // one.
            utilisateurEtUrl.setUploadUrl(null);

            return utilisateurEtUrl;

        } catch (Exception e) {
            // en cas d'erreur

            e.printStackTrace();

            // Any exception, from building ExtraData or from the call, is reported to Mint keyed
            // by the installation id.
            Mint.logException("appId", Installation.getInstallationId(context), e);

            Log.e("raldadex", String.valueOf(e.getLocalizedMessage()));

            // on poste le message d'erreur dans le thread principal
            webServices.postOnMainThread(e, bus);
        }

        // Reached only after a failure. postResult then sees null and posts an ErrorLoadingEvent,
        // so subscribers can receive both the exception and that event.
        return null;
    }


    protected void postResult(UtilisateurEtUrl result) {
        Mint.transactionStop(InscriptionTask.class.getSimpleName());

        // Both checks are needed: a call that succeeded but returned no Utilisateur is handled as
        // a failure.
        if (null != result && null != result.getUtilisateur()) {
            // utilisateur créé avec succés

            try {
                // on poste dans le bus
                MyLog.log(logTag, "on poste l'utilisateur créé");

                // An exception raised while posting, for example by a subscriber, is caught below
                // and replaced by an ErrorLoadingEvent.
                bus.post(result);


            } catch (Exception e) {
                e.printStackTrace();
                Mint.logException(e);

                // en cas d'erreur on poste l'erreur dans le bus

                bus.post(new ErrorLoadingEvent(InscriptionTaskWithSocialAccount.class.getSimpleName()));
            }
        } else {
            // en cas d'exception
            MyLog.log(logTag, "on poste l'erreur");
            bus.post(new ErrorLoadingEvent(InscriptionTaskWithSocialAccount.class.getSimpleName()));
        }

        // l'état de la tâche à changé
        // on le propage au dialog
        if (null == dialog)
            return;

        // Runs for success and failure alike, since every branch above falls through to here.
        dialog.dismissSafely();
    } // fin postResult
}
