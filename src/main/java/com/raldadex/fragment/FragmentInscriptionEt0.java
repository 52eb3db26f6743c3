/*
 * First step of sign-up. Creating the view fires an IP information request, and the buttons lead
 * to the next step or to a sign-out, while repeated taps on the logo open the settings screen. A
 * sign-in result with request code 123 starts a social-account registration task inside a
 * WaitingDialog. A UtilisateurEtUrl event then saves the user, marks the app as subscribed and
 * moves to step three, while an ErrorLoadingEvent shows an error dialog and dismisses the waiting
 * dialog. Bus events reach this fragment only between onResume and onPause.
 */
package com.raldadex.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.raldadex.R;
import com.raldadex.activity.SettingsActivity;
import com.raldadex.dialog.ErrorDialogFragment;
import com.raldadex.dialog.WaitingDialog;
import com.raldadex.entities.IpInfoJsonResponse;
import com.raldadex.entities.UtilisateurEtUrl;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.globals.Constants;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.MyLog;
import com.raldadex.task.InscriptionTaskWithSocialAccount;
import com.splunk.mint.Mint;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

import nilzor.ottovolley.ServiceLocator;
import nilzor.ottovolley.core.OttoGsonRequest;

/**
 * Listens to its own buttons and logo, and implements DialogClickListener so it can be the target
 * of its error dialogs.
 */
public class FragmentInscriptionEt0 extends Fragment implements View.OnClickListener, ErrorDialogFragment.DialogClickListener {
    private static final String TAG = FragmentInscriptionEt0.class.getSimpleName();

    List<AuthUI.IdpConfig> idpProviders = Arrays.asList(
            new AuthUI.IdpConfig.GoogleBuilder().build(),
            new AuthUI.IdpConfig.FacebookBuilder().build(),
            new AuthUI.IdpConfig.TwitterBuilder().build());


    private Button nextButton;
    private Button logoutButton;
    private LinearLayout logoLayout;
    /**
     * Counts logo taps for the lifetime of this instance and is never reset, so every tap from the
     * fifteenth on opens the settings screen again.
     */
    private int logoTapCount = 0;
    private FragmentManager fragmentManager;
    /**
     * Set either when a surviving dialog is found in onCreate or when a registration starts;
     * onErrorLoading dismisses it when set.
     */
    private WaitingDialog waitingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.ensureInitialized(getActivity());
        ServiceLocator.ensureInitialized(getActivity());
        fragmentManager = this.getFragmentManager();
        // A WaitingDialog shown under "inscription_task_fragment" may outlive a configuration
        // change; relinking it makes this instance its target and lets onErrorLoading dismiss it.
        WaitingDialog dialog = (WaitingDialog) fragmentManager.findFragmentByTag("inscription_task_fragment");
        if (dialog != null) {
            dialog.setTargetFragment(this, 0);
            waitingDialog = dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inscription_zero, container, false);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        logoutButton = (Button) view.findViewById(R.id.btn_logout);
        nextButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        logoLayout = (LinearLayout) view.findViewById(R.id.logo_layout);
        logoLayout.setOnClickListener(this);

        // Called from onCreateView, so every view creation, including after a rotation, sends a
        // new request.
        loadIpInfo();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.ensureInitialized(getActivity().getApplicationContext());
        // Must pair with the register in onResume, since Otto rejects unregistering an object that
        // is not registered.
        ServiceLocator.eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From here until onPause the @Subscribe handlers below can receive events.
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
    }


    public void loadIpInfo() {
        //Envoi de la requête d'informations IP, la réponse arrive par le bus
        Class responseClass = IpInfoJsonResponse.class;
        String url = Constants.getOutsideServiceUrl(getActivity(), getResources().getString(R.string.ipinfo_json_url));
        OttoGsonRequest jsObjRequest = new OttoGsonRequest<>(ServiceLocator.eventBus, url, responseClass);
        // Adding request to request queue via Volley Service Locator
        ServiceLocator.requestQueue.add(jsObjRequest);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Reuses a step fragment still held by the manager under "step_zero_un" rather
                // than creating a second one; the back stack entry lets Back return to this step.
                FragmentInscriptionEt01 fragment = (FragmentInscriptionEt01) getFragmentManager().findFragmentByTag("step_zero_un");
                if (fragment == null) {
                    getFragmentManager().beginTransaction().replace(R.id.container, new FragmentInscriptionEt01(), "step_zero_un").addToBackStack("step_zero").commit();
                } else
                    getFragmentManager().beginTransaction().replace(R.id.container, fragment, "step_zero_un").addToBackStack("step_zero").commit();
                break;
            case R.id.logo_layout:
                logoTapCount++;
                Log.d(TAG, "jai cliqué sur le logo :" + logoTapCount);
                // Example: taps one to fourteen only log, the fifteenth opens SettingsActivity
                // with open_from_about set to true, and so does each later tap.
                if (logoTapCount >= 15) {

                    Intent settingsIntent = new Intent(getActivity(), SettingsActivity.class);
                    settingsIntent.putExtra("open_from_about", true);
                    Mint.logEvent("SettingsActivity_Started");
                    startActivity(settingsIntent);
                }
                break;
            case R.id.btn_logout:
                // Sign-out completes asynchronously; the listener only logs and the screen is left
                // as it is.
                AuthUI.getInstance().signOut((FragmentActivity) getActivity())
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                Log.d(TAG, "Utilisateur déconnecté");
                            }
                        });
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 is handled; any other result passes through after the super call,
        // and this bundle is used only by the failure branch.
        Bundle bundle = new Bundle();
        // Traitement du retour de l'activity de connexion
        if (requestCode == 123) {
            IdpResponse.fromResultIntent(data);
            if (resultCode == Activity.RESULT_OK) {
                // Connexion réussi
                Log.d(TAG, "connexion réussi");
                // Récupération de l'utilisatur connecté dans firebase
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // An OK result with no current Firebase user does nothing further.
                if (user != null) {
                    // Recupération des informations de l'utilisateur
                    // Name, email address, and profile photo Url
                    String name = user.getDisplayName();
                    Log.d(TAG, "name : " + name);
                    String email = user.getEmail();
                    Log.d(TAG, "email : " + email);
                    Uri photoUrl = user.getPhotoUrl();
                    // Firebase may return no photo URL; the string is then null and is passed on
                    // as null.
                    String photoUrlString = photoUrl != null ? photoUrl.toString() : null;
                    Log.d(TAG, "photo url : " + photoUrlString);
                    // Check if user's email is verified
                    boolean emailVerified = user.isEmailVerified();
                    Log.d(TAG, "emailVerified : " + emailVerified);
                    // The user's ID, unique to the Firebase project.
                    String uid = user.getUid();
                    Log.d(TAG, "uid : " + uid);
                    Log.d(TAG, "token : " + user.getIdToken(true));

                    //Envoi de la demande d'inscription serveur
                    // Creation d'une nouvelle tache d'inscription :
                    waitingDialog = new WaitingDialog();

                    // One bundle serves both as the dialog's arguments and as the task's
                    // parameters: email, Firebase uid, photo URL, display name and the waiting
                    // text.
                    Bundle bundleTask = new Bundle();
                    bundleTask.putString("PARAM_EMAIL", email);
                    bundleTask.putString("PARAM_UID", uid);
                    bundleTask.putString("PARAM_URL_PHOTO", photoUrlString);
                    bundleTask.putString("PARAM_NAME", name);
                    bundleTask.putString("WAITING_TEXT", getActivity().getResources().getString(R.string.success_inscription));
                    waitingDialog.setArguments(bundleTask);
                    InscriptionTaskWithSocialAccount inscriptionTask = new InscriptionTaskWithSocialAccount(getActivity(), ServiceLocator.eventBus, bundleTask);
                    inscriptionTask.setDialog(waitingDialog);
                    // Dialog and task hold references to each other: the task is given the dialog
                    // and the dialog the task it runs.
                    waitingDialog.setTask(inscriptionTask);
                    waitingDialog.setTargetFragment(this, 0);
                    // The tag matches the one onCreate looks up, so the dialog can be found again
                    // after recreation.
                    waitingDialog.show(fragmentManager, "inscription_task_fragment");
                }
            } else {
                //Connexion echoué
                Log.d(TAG, "connexion échoué");
                // Any non-OK result, including a cancelled sign-in, ends in this error dialog
                // targeted at this fragment.
                bundle.putString("message", getResources().getString(R.string.warning_email_password));
                bundle.putInt("button_msg", R.string.ok);
                ErrorDialogFragment newFragment = new ErrorDialogFragment();
                newFragment.setTargetFragment(this, 0);
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "ErrorDialogFragment");

            }
        }

    }

    /**
     * Confirming an error dialog needs no action here.
     */
    @Override
    public void onConfirm() {
    }


    /**
     * User created on server
     */
    @Subscribe
    public void onUserCreated(UtilisateurEtUrl utilisateurEtUrl) {
        MyLog.log(TAG, "On recoit du bus");
        // An event with no user is ignored and the screen stays on this step.
        if (utilisateurEtUrl.getUtilisateur() != null) {
            //Sauvegarde les données de l'utilisateur en local
            GlobalClass.saveUser(utilisateurEtUrl.getUtilisateur(), getActivity());
            //mémorise l'utilisateur dans préférences
            SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(getString(R.string.is_subscribed), true);
            // apply writes the subscribed flag to disk asynchronously, while the in-memory
            // preferences show it at once.
            edit.apply();
            //Chargement de l'étape 3 :
            FragmentInscriptionEt3 fragmentInscriptionTwo = (FragmentInscriptionEt3) getFragmentManager().findFragmentByTag("step_three");
            if (fragmentInscriptionTwo == null) {
                FragmentInscriptionEt3 newStepTheeFragment = new FragmentInscriptionEt3();
                getFragmentManager().beginTransaction().replace(R.id.container, newStepTheeFragment, "step_three").addToBackStack(null).commit();
            } else
                getFragmentManager().beginTransaction().replace(R.id.container, fragmentInscriptionTwo, "step_three").addToBackStack(null).commit();
        }
    }



    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent errorLoadingEvent) {
        Bundle bundle = new Bundle();
        bundle.putString("message", getResources().getString(R.string.error_loading));
        bundle.putInt("button_msg", R.string.back);
        ErrorDialogFragment newFragment = new ErrorDialogFragment();
        newFragment.setTargetFragment(this, 0);
        newFragment.setArguments(bundle);
        newFragment.show(getFragmentManager(), "ErrorDialogFragment");
        // Dismissal follows the error dialog and happens only when a waiting dialog is known; any
        // ErrorLoadingEvent received while resumed triggers this, whatever request it came from.
        if (waitingDialog != null)
            waitingDialog.dismissSafely();
    }


}
