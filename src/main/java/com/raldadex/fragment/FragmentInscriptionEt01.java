/*
 * Runs the first sign-up step, where the user chooses between a social sign-in through FirebaseUI
 * (Google, Facebook or Twitter) and the phone-number step. After a successful sign-in,
 * onActivityResult puts the Firebase user's profile into a Bundle and passes it to an
 * InscriptionTaskWithSocialAccount, which runs inside a WaitingDialog tagged
 * "inscription_task_fragment"; when the fragment is recreated, onCreate points that dialog back at
 * the new instance. Results arrive over the Otto event bus, which the fragment joins in onResume
 * and leaves in onPause. A UtilisateurEtUrl carrying a user saves it and moves to step three,
 * while an ErrorLoadingEvent shows an error dialog and closes the waiting dialog.
 */
package com.raldadex.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import com.raldadex.R;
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
import com.google.firebase.auth.GetTokenResult;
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
 * Etape initiale 0 de l'inscription
 * Choix entre connexion avec les réseaux sociaux ou par sms
 */
public class FragmentInscriptionEt01 extends Fragment implements View.OnClickListener, ErrorDialogFragment.DialogClickListener {

    private static final String TAG = "FragmentInscriptionEt01";
    /**
     * Counts taps on the logo and is never reset here, so the settings screen opens on the
     * fifteenth tap and again on every tap after it.
     */
    private int clickCount = 0;

    /**
     * Captured once in onCreate and used to show the waiting dialog, so the dialog lands in the
     * same manager that onCreate searches by tag.
     */
    private FragmentManager fragmentManager;

    /**
     * Holds either the dialog recovered in onCreate or the one created after sign-in; it stays
     * null if neither happened, which onErrorLoading checks before dismissing.
     */
    private WaitingDialog waitingDialog;

    private Button signInButton;
    private Button nextStepButton;
    private LinearLayout logoLayout;

    // Choisissez les fournisseurs d'authentification disponibles
    List<AuthUI.IdpConfig> idpProviders =
            Arrays.asList(
                    new AuthUI.IdpConfig.GoogleBuilder().build(),
                    new AuthUI.IdpConfig.FacebookBuilder().build(),
                    new AuthUI.IdpConfig.TwitterBuilder().build());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.ensureInitialized(getActivity());
        ServiceLocator.ensureInitialized(getActivity());
        fragmentManager = getFragmentManager();

        // This tag must match the one passed to show in onActivityResult, otherwise a task still
        // running after recreation is not re-attached to this fragment.
        waitingDialog = (WaitingDialog) fragmentManager.findFragmentByTag("inscription_task_fragment");
        // si la tache est encore en cours, réinitialiser la cible à ce fragment
        // pour qu'on puisse recevoir le callback une fois que la tache est terminée
        if (waitingDialog != null) {
            waitingDialog.setTargetFragment(this, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inscription_et_01, container, false);
        signInButton = (Button)view.findViewById(R.id.sign_in_button);
        nextStepButton = (Button)view.findViewById(R.id.next_step_button);

        signInButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        logoLayout = (LinearLayout)view.findViewById(R.id.layout_logo);
        logoLayout.setOnClickListener(this);
        // The IP-info request is queued each time the view is created, and its outcome comes back
        // as a bus event rather than as a return value.
        requestIpInfo();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.ensureInitialized(getActivity().getApplicationContext());
        // Pairs with the register call in onResume, so bus events reach this fragment only while
        // it is resumed; ensureInitialized makes sure eventBus exists before it is used.
        ServiceLocator.eventBus.unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
    }

    /**
     * Envoyer la requete vers le serveur
     */
    public void requestIpInfo() {
        // Builds the URL from a string resource through Constants.getOutsideServiceUrl; the Gson
        // request parses the body into IpInfoJsonResponse and posts the outcome on the shared bus.
        OttoGsonRequest request = new OttoGsonRequest<IpInfoJsonResponse>(ServiceLocator.eventBus, Constants.getOutsideServiceUrl(getActivity(), getResources().getString(R.string.url_ip_info)), IpInfoJsonResponse.class);
        ServiceLocator.requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Request code 123 is checked again in onActivityResult to recognise the result of
            // this sign-in screen.
            case R.id.sign_in_button:
                // Accéder à l'interface utilisateur d'authentification FirebaseUI
                startActivityForResult(
                        AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(idpProviders).setLogo(R.drawable.logo).setTheme(R.style.LoginTheme).setTosAndPrivacyPolicyUrls("https://app.example/legal-mention", "https://app.example/legal-mention").build(),
                        123);
                break;
            case R.id.next_step_button:
                // vérifier si le framgment n'avait pas encore été envoyé
                FragmentInscriptionEt1 fragment = (FragmentInscriptionEt1)getFragmentManager().findFragmentByTag("step_one");
                // Reuses a "step_one" fragment if the manager still holds one; both branches
                // replace the container and push "step_zero_un" onto the back stack, so Back
                // returns to this screen.
                if (fragment == null) {
                    fragment = new FragmentInscriptionEt1();
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment, "step_one")
                            .addToBackStack("step_zero_un")
                            .commit();
                } else{
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment, "step_one")
                            .addToBackStack("step_zero_un")
                            .commit();
                }

                break;

            case R.id.layout_logo:
                clickCount++;
                Log.d(TAG, "jai cliqué sur le logo :" + clickCount);
                if (clickCount >= 15){
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    // The extra tells SettingsActivity that it was opened from this path.
                    intent.putExtra("open_from_about", true);
                    Mint.logEvent("SettingsActivity_Started");
                    startActivity(intent);
                }

                break;

            case R.id.button_sign_out:

                    // Signs the user out through AuthUI; the completion callback only logs.
                    AuthUI.getInstance().signOut((FragmentActivity) getActivity())

                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        // l'utilisateur vient de se déconnecter
                                        Log.d(TAG, "Utilisateur déconnecté");
                                    }
                            });

                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle params = new Bundle();
        if (requestCode == 123) {
            // Reads the FirebaseUI response that comes with the result intent.
            IdpResponse response = IdpResponse.fromResultIntent(data);

            // RESULT_OK is Activity's static constant, read here through the instance.
            if (resultCode == getActivity().RESULT_OK) {
                Log.d(TAG, "connexion réussi");
                // Utilisateur connecté avec succès
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                // If there is no current user, no dialog or task is started and the screen stays
                // as it is.
                if (user != null) {
                    String name = user.getDisplayName();
                    Log.d(TAG, "name : " + name);
                    String email = user.getEmail();
                    Log.d(TAG, "email : " + email);
                    Uri photoUrl = user.getPhotoUrl();
                    // un compte peut ne pas avoir de photo
                    String photoUrlText = photoUrl != null ? photoUrl.toString() : null;
                    Log.d(TAG, "photo url : " + photoUrlText);
                    boolean emailVerified = user.isEmailVerified();
                    Log.d(TAG, "emailVerified : " + emailVerified);
                    String uid = user.getUid(); // utiliser ceci comme clé pour les données dans la base de données
                    Log.d(TAG, "uid : " + uid);
                    // Starts a token fetch with forced refresh; the returned Task is not awaited,
                    // so the log shows the Task object and not a token.
                    Task<GetTokenResult> providerData = user.getIdToken(true);
                    Log.d(TAG, "token : " + providerData);

                    waitingDialog = new WaitingDialog();
                    // The same bundle serves as the dialog's arguments (WAITING_TEXT) and as the
                    // task's input (email, uid, photo URL, name); the photo URL may be null.
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM_EMAIL", email);
                    bundle.putString("PARAM_UID", uid);
                    bundle.putString("PARAM_URL_PHOTO", photoUrlText);
                    bundle.putString("PARAM_NAME", name);
                    bundle.putString("WAITING_TEXT", getActivity().getResources().getString(R.string.wait_dialog_text_sign_in));

                    waitingDialog.setArguments(bundle);

                    InscriptionTaskWithSocialAccount task = new InscriptionTaskWithSocialAccount(getActivity(), ServiceLocator.eventBus, bundle);
                    task.setDialog(waitingDialog);
                    // Task and dialog keep references to each other, and the dialog targets this
                    // fragment so the link can be restored through its tag after recreation.
                    waitingDialog.setTask(task);
                    waitingDialog.setTargetFragment(this, 0);
                    waitingDialog.show(fragmentManager, "inscription_task_fragment");
                }

            } else {
                Log.d(TAG, "connexion échoué");
                // La connexion a échoué, vérifiez la réponse :response:.getError (). GetErrorCode ()
                // et de gérer l'erreur.
            }
        }
    }

    @Subscribe
    public void onUserCreated(UtilisateurEtUrl result){

        MyLog.log(TAG, "On recoit du bus");

        // Only a result that carries a user moves the flow on; any other result is ignored.
        if (result.getUtilisateur() != null){

            GlobalClass.saveUser(result.getUtilisateur(), getActivity());

            // After the user is saved, a flag in the preference file named by the resource records
            // the avatar as downloaded; apply writes it asynchronously.
            SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.preference_save_infos), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(getString(R.string.preference_avatar_downloaded), true);
            editor.apply();
            // Same reuse-or-create pattern as for step one, but the transaction is pushed without
            // a back-stack name.
            FragmentInscriptionEt3 fragment = (FragmentInscriptionEt3)getFragmentManager().findFragmentByTag("step_three");
            if (fragment == null) {
                fragment = new FragmentInscriptionEt3();
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment, "step_three")
                        .addToBackStack(null)
                        .commit();
            } else{
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment, "step_three")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent event) {

        Bundle bundle = new Bundle();
        // The error dialog reads a message string and the label of its button as a resource id.
        bundle.putString("message", getResources().getString(R.string.key_unknown_error));
        bundle.putInt("button_msg", R.string.dialog_button_msg_try_again_later);

        ErrorDialogFragment dialog = new ErrorDialogFragment();
        dialog.setTargetFragment(this, 0);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "ErrorDialogFragment");

        // The waiting dialog is closed only if this instance started one or recovered one.
        if (waitingDialog != null)
            waitingDialog.dismissSafely();
    }

    /**
     * Closing the error dialog needs no further action here.
     */
    @Override
    public void onConfirm() {

    }
}
