/*
 * Second step of a phone number change: the user must enter a confirmation code, typed by hand or
 * filled in from a String or incoming-call event delivered on the Otto event bus. A 50 second
 * countdown runs first, and when it ends the option to request a call appears; that request runs
 * as a task inside a CommonTaskFrament dialog. Results, errors and caller numbers reach this
 * fragment as bus events, and only between onResume and onPause, while it is registered. The
 * finish button checks the code locally against the request and, on a match, runs the finish task;
 * a returned user is saved and the activity closes.
 */
package com.raldadex.fragment;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ChangeNumberRequest;
import com.appspot.raldadex_app_858.raldadex.model.PhoneForCall;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.R;
import com.raldadex.br.PhoneCallBroadcastReceiver;
import com.raldadex.br.SmsBroadcastReceiver;
import com.raldadex.dialog.ErrorDialogFragment;
import com.raldadex.entities.IncommingCall;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.task.ChangeNumberFinishTask;
import com.raldadex.task.ChangeNumberRequestCall;
import com.splunk.mint.Mint;
import com.squareup.otto.Subscribe;

import java.io.File;

import nilzor.ottovolley.ServiceLocator;

/**
 * Handles clicks for both buttons itself and implements DialogClickListener so it can be set as
 * the target of the error dialogs it opens.
 */
public class FragmentChangeNumberEt2 extends Fragment implements View.OnClickListener, ErrorDialogFragment.DialogClickListener {
    private static final String TAG = FragmentChangeNumberEt2.class.getSimpleName();


    //Views
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.btn_make_call)
    Button btnMakeCall;
    @BindView(R.id.text_view_duration)
    TextView textViewDuration;
    @BindView(R.id.text_sms_not_arrived)
    TextView textSmsNotArrived;
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.edt_code)
    EditText edtCode;
    Bundle arguments;


    /**
     * Used both to find a surviving "task" dialog in onCreate and to show new task dialogs under
     * that same tag.
     */
    private FragmentManager fragmentManager;

    //Data
    ChangeNumberRequest changeNumberRequest;
    /**
     * Null until a PhoneForCall event arrives or it is restored from saved state;
     * onPhoneCallReceived compares caller numbers against it and ignores every call while it is
     * null.
     */
    private PhoneForCall phoneForCall;

    //flags
    private boolean callViewsShown = false;

    /**
     * Started in onCreateView, cancelled and cleared in onDestroyView, and cancelled without
     * clearing in hideMakeCallViews.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.ensureInitialized(getActivity());
        //Récupération du bundle éventuel (si on a reçu le bundle de l'activity)
        arguments = getArguments();

        // Precondition: the arguments must carry a ChangeNumberRequest under this key, since its
        // id is logged right away and its id and code are used later with no null check.
        changeNumberRequest = (ChangeNumberRequest) getArguments().getSerializable("change_number_request");
        Log.d(TAG, "cnr id :" + changeNumberRequest.getId());
        fragmentManager = getFragmentManager();
        // After a configuration change a task dialog shown under the tag "task" may still exist;
        // pointing its target at this new instance links it to the live fragment instead of the
        // destroyed one.
        CommonTaskFrament taskFragment = (CommonTaskFrament) fragmentManager.findFragmentByTag("task");
        if (taskFragment != null) {
            taskFragment.setTargetFragment(this, 0);
        }

        //Activation des broadcast receiver
        ComponentName receiver = new ComponentName(getActivity(), SmsBroadcastReceiver.class);
        PackageManager pm = getActivity().getPackageManager();
        // Turns the SmsBroadcastReceiver component on for this step; updateEditCode turns it off
        // once a code has come in, and DONT_KILL_APP asks the system not to kill the app process
        // for the change.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        //Activation du broadcast pour appel
        ComponentName receiver2 = new ComponentName(getActivity(), PhoneCallBroadcastReceiver.class);
        PackageManager pm2 = getActivity().getPackageManager();
        // The call receiver is enabled here as well; onDestroy and onPhoneCallReceived disable it,
        // and each make-call tap enables it again.
        pm2.setComponentEnabledSetting(receiver2, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_number_step_two, container, false);
        ButterKnife.bind(this, view);
        //listener sur le bouton finish
        btnFinish.setOnClickListener(this);
        //Listener sur le bouton make call
        btnMakeCall.setOnClickListener(this);


        //gestion de l'état des TextViews
        if (savedInstanceState != null) {
            //Si la valeur a été passée en paramètre
            callViewsShown = savedInstanceState.getBoolean("make_call_views");
            // Restored so a caller number announced before a rotation can still be matched in
            // onPhoneCallReceived.
            phoneForCall = (PhoneForCall) savedInstanceState.getSerializable("make_call_object");
            // Brings the call views back at once instead of waiting for the countdown, which is
            // started again below on every view creation.
            if (callViewsShown) {
                //On a déjà détecté l'appel
                showMakeCallViews();
            }
        }


        // 50000 ms in total with a tick every 1000 ms; because it is created in onCreateView, a
        // rotation begins a fresh 50 second wait.
        countDownTimer = new CountDownTimer(50000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Worked example: 49000 ms left gives 49000 / 60000 = 0 minutes and 49000 % 60000
                // / 1000 = 49 seconds, shown as "00:49".
                String minutes = String.format("%02d", millisUntilFinished / 60000);
                int seconds = (int) (millisUntilFinished % 60000 / 1000);
                String seconds_formated = String.format("%02d", seconds);
                textView.setText(minutes + ":" + seconds_formated);

            }

            // When time runs out the countdown views are hidden and the call option appears;
            // hideMakeCallViews cancels the timer so this does not happen after a code has been
            // received.
            public void onFinish() {
                textView.setText("done!");
                textView.setVisibility(View.GONE);
                textViewDuration.setVisibility(View.GONE);
                showMakeCallViews();
            }
        }.start();


        //Pour activer / désactiver le button si champ rempli ou pas :
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls in updateEditCode and
                // onPhoneCallReceived, so an automatically filled code also enables the button.
                updateFinishButton();
            }
        });


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // From here until the unregister in onPause the @Subscribe methods of this fragment can be
        // called.
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes sure the locator is set up from the application context before eventBus is used;
        // this unregister must pair with the register in onResume, because Otto rejects
        // unregistering an object that is not registered.
        ServiceLocator.ensureInitialized(getActivity().getApplicationContext());
        ServiceLocator.eventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view goes away stops onTick and onFinish from touching views of a
        // destroyed layout; nulling it makes hideMakeCallViews skip its cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //Désactivation du broadcast receiver d'appel activé dans onCreate (celui des SMS est actif par défaut)
        PackageManager pm = getActivity().getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(getActivity(), PhoneCallBroadcastReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //On conserve habituellement dans des flags ces valeurs qui doivent survivre au pivot d'écran :
        outState.putBoolean("make_call_views", callViewsShown);
        //L'objet PhoneForCall nécessaire pour la compraison de numéro
        outState.putSerializable("make_call_object", phoneForCall);
        super.onSaveInstanceState(outState);
    }


    /**
     * Enables finish only when the typed code has more than five characters: "12345" leaves it
     * disabled, "123456" enables it; the local disable is true exactly when the button is enabled.
     */
    public void updateFinishButton() {
        //Si le code saisi est trop court, on désactive le bouton
        boolean disable = edtCode.getText().toString().length() > 5;
        if (disable)
            btnFinish.setEnabled(true);
        else btnFinish.setEnabled(false);
    }

    /**
     * Affichage des vues nécessaires à l'appel automatique vers le numéro
     */
    private void showMakeCallViews() {
        textSmsNotArrived.setVisibility(View.VISIBLE);
        textViewDuration.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        btnMakeCall.setVisibility(View.VISIBLE);
        // Saved in onSaveInstanceState so the call views come back after a rotation.
        callViewsShown = true;
    }

    /**
     * Masque les vues nécessaires à l'appel automatique vers le numéro
     */
    private void hideMakeCallViews() {
        // Null only after onDestroyView; otherwise cancelling stops a pending onFinish from
        // showing the call views again once the code has arrived.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        textSmsNotArrived.setVisibility(View.GONE);
        btnMakeCall.setVisibility(View.GONE);
        callViewsShown = false;
    }


    /**
     * Otto routes by parameter type, so any String posted on the bus while the fragment is resumed
     * lands here and replaces the code field; the code is only filled in and the user still taps
     * finish to submit it.
     */
    @Subscribe
    public void updateEditCode(String code) {
        Log.d("info", "on recois le code du bus");
        //On désactive le broadcast receiver pourne pas réutiliser un SMS plus ancien
        ComponentName receiver = new ComponentName(getActivity(), SmsBroadcastReceiver.class);
        PackageManager pm = getActivity().getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        // The TextWatcher reacts to this setText and updates the finish button.
        edtCode.setText(code);
        hideMakeCallViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:

                // The code is checked on the device first, ignoring case, so "ab12cd" matches
                // "AB12CD"; only on a match is the finish task started, otherwise a snackbar
                // reports the wrong code and nothing is sent.
                if (edtCode.getText().toString().equalsIgnoreCase(changeNumberRequest.getCode())) {
                    CommonTaskFrament taskFragment = new CommonTaskFrament();
                    Bundle bundleDialog = new Bundle();
                    bundleDialog.putString("dialog_text", getResources().getString(R.string.please_wait));
                    taskFragment.setArguments(bundleDialog);

                    Bundle bundle = new Bundle();
                    // The task receives the request id as a String and the code as typed, not the
                    // stored one.
                    bundle.putString("request_id", String.valueOf(changeNumberRequest.getId()));
                    bundle.putString("code", edtCode.getText().toString());
                    ChangeNumberFinishTask task = new ChangeNumberFinishTask(getActivity(), ServiceLocator.eventBus, bundle);
                    task.setFragment(taskFragment);
                    taskFragment.setTask(task);
                    taskFragment.onAttach(getActivity());
                    // Shown under the tag "task", the same tag onCreate searches for to relink the
                    // dialog after recreation.
                    taskFragment.show(fragmentManager, "task");
                } else {
                    Snackbar snackbar = Snackbar.make(btnFinish, getResources().getString(R.string.incorrect_code), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            // The call task starts only on a tap made while READ_PHONE_STATE is already granted; a
            // tap that triggers the permission request with code 11 starts nothing, so the user
            // has to tap again.
            case R.id.btn_make_call:
                //Vérification que l'on ai le droit de lire / passer appel
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 11);
                } else {
                    //Permission déjà accordée
                    //Activation du broadcast recever sur les évènements phones :
                    ComponentName receiver2 = new ComponentName(getActivity(), PhoneCallBroadcastReceiver.class);
                    PackageManager pm2 = getActivity().getPackageManager();
                    // Re-enabled on every call request because onPhoneCallReceived switches the
                    // receiver off after a match; only the change request id is passed to the
                    // task, under "change_number_id".
                    pm2.setComponentEnabledSetting(receiver2, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    CommonTaskFrament taskFragment = new CommonTaskFrament();
                    Bundle bundle = new Bundle();
                    bundle.putString("dialog_text", getResources().getString(R.string.please_wait));
                    taskFragment.setArguments(bundle);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("change_number_id", String.valueOf(changeNumberRequest.getId()));
                    ChangeNumberRequestCall task = new ChangeNumberRequestCall(getActivity(), ServiceLocator.eventBus, bundle2);
                    task.setFragment(taskFragment);
                    taskFragment.setTask(task);
                    taskFragment.onAttach(getActivity());
                    taskFragment.show(fragmentManager, "task");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Stores the event before checking it, so even a failed attempt replaces the number that
     * incoming calls are compared with; when getCalling is false an error dialog targeted at this
     * fragment is shown.
     */
    @Subscribe
    public void getPhoneForCall(PhoneForCall phoneForCall) {
        this.phoneForCall = phoneForCall;
        if (!phoneForCall.getCalling()) {
            //L'appel n'a pas pu être passé
            Bundle bundle = new Bundle();
            bundle.putString("titre", "");
            bundle.putString("message", getResources().getString(R.string.phone_call_not_possible));
            bundle.putInt("button_msg", R.string.back);
            ErrorDialogFragment newFragment = new ErrorDialogFragment();

            newFragment.setTargetFragment(this, 0);
            newFragment.setArguments(bundle);
            newFragment.show(getFragmentManager(), "ErrorDialogFragment");
        }
    }


    /**
     * A null user leaves the screen unchanged; with a user, local data is saved and the activity
     * finishes whatever happens to the photo copy.
     */
    @Subscribe
    public void onChangeNumberRequestSuccess(Utilisateur user) {
        Bundle bundle = new Bundle();
        if (user != null) {
            Log.d(TAG, user.toString());

            Uri userPhotoUri = null;
            // A failure here is logged to Mint and leaves userPhotoUri null, which later skips the
            // copy but not the save; the URI is read before saveUser stores the new user.
            try {
                userPhotoUri = GlobalClass.getUserPhotoUri(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                Mint.logException(e);
            }

            //Met à jour l'utilisateur en local :
            GlobalClass.saveUser(user, getActivity());
            // Copy errors are logged and ignored so the success toast and finish still happen.
            try {
                //Copie le fichier de la photo d'utilisateur dans le dossier des photos avec le nouveau nom
                if (VariousRoutines.isExternalStorageMounted(getActivity())) {
                    // The target name comes from the new user's phone number: a number N gives
                    // N.jpg in the profile picture directory; the copy is skipped when external
                    // storage is not mounted or no photo URI was found.
                    File mediaStorageDir = VariousRoutines.getProfilePictureDir(getActivity());
                    File imageFile = new File(mediaStorageDir.getAbsolutePath() + File.separator + user.getTelephoneUtilisateur() + ".jpg");
                    if (userPhotoUri != null)
                        VariousRoutines.copyFile(userPhotoUri.getPath(), imageFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Mint.logException(e);
            }


            Toast.makeText(getActivity(), getResources().getString(R.string.success_number_changed), Toast.LENGTH_LONG).show();
            // Closing the activity ends the flow; onDestroy then disables the call receiver.
            getActivity().finish();
        }
    }


    /**
     * Any ErrorLoadingEvent, whatever its contents, only shows a snackbar anchored on the finish
     * button; no retry is started here.
     */
    @Subscribe
    public void onErrorLoading(final ErrorLoadingEvent event) {
        Log.d(TAG, "On recoit l'erreur de chargement");
        final Snackbar networkSnackbar = Snackbar
                .make(btnFinish, getResources().getString(R.string.synchro_problem), Snackbar.LENGTH_LONG);

        networkSnackbar.show();

    }


    @Subscribe
    public void onPhoneCallReceived(IncommingCall call) {
        Log.d("info", "on recois du bus le numéro de l'appelant " + call.getPhoneNumber());
        // Matches only when both numbers are present and equal ignoring case; calls from other
        // numbers are ignored and leave the receiver enabled.
        if (phoneForCall != null && call.getPhoneNumber() != null && call.getPhoneNumber().equalsIgnoreCase(phoneForCall.getPhoneNumber())) {
            // Fills the field with the code stored in the request, so the finish check that
            // follows always matches.
            edtCode.setText(changeNumberRequest.getCode());
            //On désactive le broadcast BroadcastReceiver PhoneCallBroadcastReceiver
            ComponentName receiver2 = new ComponentName((getActivity()), PhoneCallBroadcastReceiver.class);
            PackageManager pm2 = (getActivity()).getPackageManager();
            pm2.setComponentEnabledSetting(receiver2, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            hideMakeCallViews();
        }
    }

    /**
     * Confirming an error dialog needs no action on this screen.
     */
    @Override
    public void onConfirm() {

    }
}
