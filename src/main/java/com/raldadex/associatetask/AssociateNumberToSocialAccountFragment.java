/*
 * Screen for linking the stored phone number to a Google, Facebook or Twitter login through
 * FirebaseUI. Tapping continue makes the presenter start sign-in, and a successful result passes
 * the Firebase user's email, uid and photo URL to presenter.associate along with the stored
 * country code and number. The outcome arrives indirectly: while resumed, the fragment listens to
 * the "PREF_POST_ASSOCIATE_FILE" preferences and forwards changed keys to the presenter, which
 * calls back showProgress and the error dialogs. postInProgress and the Firebase fields are kept
 * in saved state, so a post in flight is sent again from onResume after recreation.
 */
package com.raldadex.associatetask;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.raldadex.R;
import com.raldadex.dialog.OkDialogFragment;
import com.raldadex.dialog.TaskInProgressDialogFragment;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.MyLog;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class AssociateNumberToSocialAccountFragment extends Fragment implements  SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, AssociateTaskContract.View, OkDialogFragment.DialogClickListener, TaskInProgressDialogFragment.TaskInProgressDialogClickListener {

    private static final String TAG = AssociateNumberToSocialAccountFragment.class.getSimpleName();

    /**
     * Assigned by the presenter's constructor through setPresenter and called from onViewCreated,
     * so it must be set before the view is created.
     */
    private AssociateTaskContract.Presenter presenter;
    /**
     * Its country code and phone number fill the two phone fields and are sent with every
     * association.
     */
    private Utilisateur utilisateur;
    /**
     * True from showProgress(true) until showProgress(false); saved in instance state, and if it
     * is still set on resume, onResume posts the association again.
     */
    private boolean postInProgress = false;
    /**
     * Id of this association request; the presenter acts only on a finished result whose stored id
     * matches it.
     */
    private String randomUuid;
    /**
     * The Firebase account data captured after sign-in is kept in these fields so the post can be
     * repeated after recreation.
     */
    private String userEmail;
    private String userUuid;
    private String userPhoto;

    //DIALOG FRAGMENTS
    private TaskInProgressDialogFragment taskInProgressDialog = null;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.edtOldCountryCode)
    EditText edtOldCountryCode;

    @BindView(R.id.edtOldPhoneNumber)
    EditText edtOldPhoneNumber;

    // Choose authentication providers
    List<AuthUI.IdpConfig> idpConfigs = Arrays.asList(
            new AuthUI.IdpConfig.GoogleBuilder().build(),
            new AuthUI.IdpConfig.FacebookBuilder().build(),
            new AuthUI.IdpConfig.TwitterBuilder().build()
    );

    public AssociateNumberToSocialAccountFragment() {
        // Required empty public constructor
    }


    /**
     * Stores a freshly generated random UUID under "RANDOM_UUID"; onViewCreated reads it back as
     * the request id.
     */
    public static AssociateNumberToSocialAccountFragment newInstance(String randomUuid) {
        AssociateNumberToSocialAccountFragment associateNumberToSocialAccountFragment = new AssociateNumberToSocialAccountFragment();
        Bundle args = new Bundle();
        args.putString("RANDOM_UUID", UUID.randomUUID().toString());
        associateNumberToSocialAccountFragment.setArguments(args);
        return associateNumberToSocialAccountFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the view exists, so fillPhoneFields and postAssociation can read it.
        utilisateur = GlobalClass.loadUser(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_associate_number_to_social_account, container, false);
        ButterKnife.bind(this, rootView);
        // Only the continue button is wired to this listener, and onClick dispatches by view id.
        btnContinue.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A progress dialog restored from before recreation is dismissed here; if a post was in
        // progress, the repeat post from onResume opens a new one.
        taskInProgressDialog = (TaskInProgressDialogFragment) getFragmentManager().findFragmentByTag("TaskInProgressDialog");
        if(taskInProgressDialog != null) {
            MyLog.log(TAG, "fragment non null sur on create");
            getFragmentManager().beginTransaction().remove(taskInProgressDialog);
            taskInProgressDialog.dismiss();
            taskInProgressDialog = null;
        } else {
            MyLog.log(TAG, "fragment null sur on create");
        }

        // On first creation the argument supplies the id; saved state overrides it with the value
        // written by onSaveInstanceState.
        randomUuid = getArguments().getString("RANDOM_UUID");

        if(savedInstanceState != null) {
            randomUuid = savedInstanceState.getString("RANDOM_UUID");
            postInProgress = savedInstanceState.getBoolean("POST_IN_PROGRESS");
            userEmail = savedInstanceState.getString("USER_EMAIL");
            userUuid = savedInstanceState.getString("USER_UUID");
            userPhoto = savedInstanceState.getString("USER_PHOTO");

        }
        // Requires setPresenter to have run already, since presenter is dereferenced here.
        presenter.setUuid(randomUuid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fields are refilled from the stored user on every resume, which replaces any text
        // typed into them.
        fillPhoneFields();
        // Registered here and unregistered in onPause, so result updates reach the presenter only
        // while the fragment is resumed.
        getActivity().getSharedPreferences("PREF_POST_ASSOCIATE_FILE", Context.MODE_PRIVATE)
              .registerOnSharedPreferenceChangeListener(this);
        MyLog.log(TAG, "on resume :"+postInProgress);
        // Sends the association again with the saved Firebase data, for example after a rotation
        // during a post.
        if(postInProgress) {
            postAssociation(userEmail, userUuid, userPhoto, utilisateur.getCodePays(), utilisateur.getTelephoneUtilisateur());
        }
    }

    /**
     * Parses the stored number with the stored country code as region through libphonenumber; for
     * example, region "FR" and "0612345678" show "33" and "06 12 34 56 78". If parsing fails, both
     * fields are left unchanged.
     */
    private void fillPhoneFields() {
        MyLog.log(TAG, "Random uuid : "+ randomUuid);

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber;

        try {
            phoneNumber = phoneUtil.parse(utilisateur.getTelephoneUtilisateur(), utilisateur.getCodePays());
        } catch (NumberParseException e) {
            e.printStackTrace();
            phoneNumber = null;
        }

        if(phoneNumber != null) {
            edtOldCountryCode.setText(String.valueOf(phoneNumber.getCountryCode()));
            edtOldPhoneNumber.setText(String.valueOf(phoneUtil.format(phoneNumber,
                    PhoneNumberUtil.PhoneNumberFormat.NATIONAL)));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("RANDOM_UUID", randomUuid);
        outState.putBoolean("POST_IN_PROGRESS", postInProgress);
        // Null values are not written, so after restoring, the matching fields read back as null.
        if(userEmail != null) {
            outState.putString("USER_EMAIL", userEmail);
        }

        if(userUuid != null) {
            outState.putString("USER_UUID", userUuid);
        }
        if(userPhoto != null) {
            outState.putString("USER_PHOTO", userPhoto);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getSharedPreferences("PREF_POST_ASSOCIATE_FILE", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        MyLog.log(TAG, "KEY : "+key);
        // Every changed key is forwarded; the presenter ignores all keys except
        // "PREF_POST_ASSOCIATE_STATUS".
        presenter.onPreferenceChanged(key);
    }

    @Override
    public void onDialogCancelled() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // Sign-in is not started here; the presenter calls back startSignIn.
                presenter.onAssociateClicked();
                break;
        }
    }

    @Override
    public void showProgress(boolean showProgress) {
        // True marks the post as running and shows a non-cancelable dialog with this fragment as
        // its target; false clears the flag and dismisses whatever dialog is found under the tag.
        if(showProgress) {
            postInProgress = true;
            Bundle bundle = new Bundle();
            bundle.putString("dialog_text", getResources().getString(R.string.association_in_progress));
            bundle.putInt("type", 0);
            bundle.putBoolean("IS_CANCELABLE", false);
            taskInProgressDialog = new TaskInProgressDialogFragment();
            taskInProgressDialog.setArguments(bundle);
            taskInProgressDialog.setTargetFragment(this, 1);
            MyLog.log(TAG, "on affiche");
            taskInProgressDialog.show(getFragmentManager(), "TaskInProgressDialog");
        } else {
            postInProgress = false;
            MyLog.log(TAG, "on ferme");
            // Looked up by tag rather than taken from the field, because the field may be null or
            // hold a dialog from before recreation.
            taskInProgressDialog = (TaskInProgressDialogFragment) getFragmentManager().findFragmentByTag("TaskInProgressDialog");
            if(taskInProgressDialog != null) {
                getFragmentManager().beginTransaction().remove(taskInProgressDialog);
                taskInProgressDialog.dismiss();
                taskInProgressDialog = null;
                MyLog.log(TAG, "dialogFragment2 est non null");
            } else {
                MyLog.log(TAG, "dialogFragment2 est null");
            }
        }
    }

    @Override
    public void showGenericError() {
        showOkDialog(getResources().getString(R.string.error_generic));
    }

    @Override
    public void hideLoading() {}

    @Override
    public void showAlreadyUsedError() {
        // Both messages start as unformatted strings and are formatted with the provider id and
        // email found in the current Firebase user's provider entries. Later entries overwrite
        // earlier ones, so with entries "firebase" then "google.com", providerId ends as
        // "google.com". The email message is shown whenever any email was found, and the provider
        // message otherwise.
        String stringWithProvider = getResources().getString(R.string.error_account_already_used_provider);
        String stringWithEmailAndromainderProvider = getResources().getString(R.string.error_account_already_used_email);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String providerId = null;
        String email = null;

        if (user != null) {
            for (UserInfo profile : user.getProviderData()) {
                // Id of the provider (ex: google.com)
                if( profile.getProviderId() != null) {
                    providerId = profile.getProviderId();
                    MyLog.log(TAG, "providerId " +providerId);
                    stringWithProvider = String.format(getResources().getString(R.string.error_account_already_used_provider), providerId);
                }

                if(profile.getEmail() != null) {
                    email = profile.getEmail();
                    MyLog.log(TAG, "email "+email);
                    stringWithEmailAndromainderProvider = String.format(getResources().getString(R.string.error_account_already_used_email), email);
                }
            }
        }

        if(email != null) {
            showOkDialog(stringWithEmailAndromainderProvider);
        } else {
            showOkDialog(stringWithProvider);
        }
    }

    @Override
    public void showNetworkError() {
        showOkDialog(getResources().getString(R.string.error_no_network));
    }

    @Override
    public void startSignIn() {
        // Create and launch sign-in intent
        startActivityForResult(
                AuthUI.getInstance().createSignInIntentBuilder()
                        .setAvailableProviders(idpConfigs)
                        .setLogo(R.drawable.logo)
                        .setTheme(R.style.LoginTheme)
                        .setTosUrl("https://terms.example/legal-mention")
                        .setPrivacyPolicyUrl("https://terms.example/legal-mention")
                        .build(),
                123);
    }

    @Override
    public void signOut() {
        // Called by the presenter on any failed result; its completion is only logged.
        AuthUI.getInstance()
                .signOut((FragmentActivity) getActivity())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.d(TAG, "Utilisateur déconnecté");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in result is handled; a cancelled or failed sign-in is just logged.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                MyLog.log(TAG, "connexion réussi");
                FirebaseUser authCredential = FirebaseAuth.getInstance().getCurrentUser();
                if (authCredential != null) {
                    userEmail = authCredential.getEmail();
                    // The photo URL is turned into a string only when present; email may also be
                    // null.
                    userPhoto = authCredential.getPhotoUrl() != null ? authCredential.getPhotoUrl().toString() : null;
                    userUuid = authCredential.getUid();
                    postAssociation(userEmail, userUuid, userPhoto, utilisateur.getCodePays(), utilisateur.getTelephoneUtilisateur());
                }
            } else {
                MyLog.log(TAG, "connexion échoué");
            }
        }
    }

    private void postAssociation(String userEmail, String uuid, String userPhoto,
                                 String oldCountryCode, String oldPhoneNumber) {
        // Any dialog still showing is closed first; presenter.associate then calls
        // showProgress(true), which sets postInProgress and opens a fresh dialog.
        showProgress(false);
        // The country code and number sent are read from the stored user.
        presenter.associate(userEmail, uuid, userPhoto,
                utilisateur.getCodePays(), utilisateur.getTelephoneUtilisateur());
    }

    @Override
    public void setPresenter(AssociateTaskContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call shows a new OkDialogFragment with this fragment as target, type 0 and the text
     * under "message".
     */
    private void showOkDialog(String message) {
        OkDialogFragment okDialog = new OkDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("message", message);
        okDialog.setArguments(bundle);
        okDialog.setTargetFragment(this, 0);
        okDialog.show(getFragmentManager(), "OkDialogFragment");
    }
}
