/*
 * Second step of the number change. It shows the user's current number, lets them pick a country
 * through SelectCountryActivity and type a new number, then validates it and asks for
 * confirmation. On confirmation it runs ChangeNumberRequestTask inside a CommonTaskFrament
 * progress dialog. The task's result arrives on the Otto bus as a ChangeNumberRequest.
 * onChangeNumberRequestOver handles it by moving to FragmentChangeNumberEt2 or showing an error.
 * The fragment is registered on the bus only between onResume and onPause. The chosen country and
 * typed number are restored from the saved state bundle when the fragment is recreated.
 */
package com.raldadex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ChangeNumberRequest;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.raldadex.R;
import com.raldadex.activity.SelectCountryActivity;
import com.raldadex.dialog.ConfirmDialogFragment;
import com.raldadex.dialog.ErrorDialogFragment;
import com.raldadex.entities.Pays;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.PhoneNumberRoutines;
import com.raldadex.task.ChangeNumberRequestTask;
import com.squareup.otto.Subscribe;

import nilzor.ottovolley.ServiceLocator;

public class FragmentChangeNumberEt1 extends Fragment implements View.OnClickListener, ConfirmDialogFragment.DialogClickListener, ErrorDialogFragment.DialogClickListener {
    private final static String TAG = FragmentChangeNumberEt1.class.getSimpleName();

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.edtOldCountryCode)
    EditText edtOldCountryCode;

    @BindView(R.id.edtOldPhoneNumber)
    EditText edtOldPhoneNumber;

    @BindView(R.id.edtNewPhoneNumber)
    EditText edtNewPhoneNumber;

    @BindView(R.id.linearLayoutSelectCountry)
    LinearLayout linearLayoutSelectCountry;

    @BindView(R.id.textViewPays2)
    TextView textViewPays2;

    private FragmentManager fragmentManager;
    /**
     * Null until a country is picked or restored. onClick blocks the flow while it is null, and
     * onConfirm2 dereferences it.
     */
    private Pays selectedCountry = null;

    private Utilisateur user;
    private boolean numberValid = false;

    PhoneNumberUtil phoneNumberUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the eventBus is used in onResume and onConfirm2.
        ServiceLocator.ensureInitialized(getActivity());

        user = GlobalClass.loadUser(getActivity());
        phoneNumberUtil = PhoneNumberUtil.getInstance();

        fragmentManager = getFragmentManager();
        // rattachement de la tâche en cours
        CommonTaskFrament taskFrament = (CommonTaskFrament) fragmentManager.findFragmentByTag("task");

        // A progress fragment tagged "task" (the tag onConfirm2 uses) can outlive this instance;
        // its target is pointed back at the new instance.
        if (taskFrament != null) {
            taskFrament.setTargetFragment(this, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment1_change_number, viewGroup, false);
        ButterKnife.bind(this, view);

        btnContinue.setOnClickListener(this);
        linearLayoutSelectCountry.setOnClickListener(this);

        // bundle is non-null only on recreation. Only the serialised Pays under "pays" and the
        // typed number are restored; country_code and country_name are merely logged.
        if (bundle != null) {
            Log.d(TAG, "on recharge les info");

            Log.d(TAG, "on recharge les info :" + bundle.getString("country_code"));
            Log.d(TAG, "on recharge les info :" + bundle.getString("country_name"));

            selectedCountry = (Pays) bundle.getSerializable("pays");

            if (selectedCountry == null) {
                Log.d(TAG, "on recharge les info et pays est null");
            }
            edtNewPhoneNumber.setText(bundle.getString("new_number"));
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("info", "sauvegarde");
        // The view can be null if it was never created; an empty number is not saved at all.
        if (edtNewPhoneNumber != null) {
            if (edtNewPhoneNumber.getText().length() > 0) {
                outState.putString("new_number", edtNewPhoneNumber.getText().toString());
            }
        }

        if (selectedCountry != null) {
            Log.d(TAG, "on sauvegarde pays :" + selectedCountry);

            outState.putString("country_code", selectedCountry.getCodePays());
            outState.putString("country_name", selectedCountry.getNomPays());
            // The whole Pays is saved as Serializable, and onCreateView reads this key back.
            outState.putSerializable("pays", selectedCountry);
        }
    }

    /**
     * Enregistrement Otto
     */
    @Override
    public void onResume() {
        super.onResume();

        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();

        // Runs on every resume so the old number and the country name are repainted after
        // recreation or after returning from the country picker.
        updateDisplayedNumbers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes sure ServiceLocator is initialised before unregistering.
        ServiceLocator.ensureInitialized(getActivity().getApplicationContext());
        ServiceLocator.eventBus.unregister(this);


    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_continue:

                // Continue needs READ_SMS. If it is missing, the permission is requested with code
                // 10 and this tap goes no further; onRequestPermissionsResult does nothing, so the
                // user must tap again once it is granted.
                if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_SMS)
                        != PackageManager.PERMISSION_GRANTED) {
                    // SMS permission is not granted yet, request permission.
                    ActivityCompat.requestPermissions(
                            this.getActivity(),
                            new String[]{android.Manifest.permission.READ_SMS},
                            10);
                } else {
                    // The checks run in this order: a country is chosen, the number is valid for
                    // it, and it differs from the old one. The first failure shows an
                    // ErrorDialogFragment and returns.
                    if (selectedCountry == null) {
                        bundle.putString("message", getResources().getString(R.string.error_change_number_no_selected_country));
                        bundle.putInt("button_msg", R.string.ok);

                        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                        errorDialogFragment.setTargetFragment(this, 0);
                        errorDialogFragment.setArguments(bundle);
                        errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
                        return;
                    }

                    // The number is validated against the selected country's code, not the user's
                    // stored one.
                    numberValid = PhoneNumberRoutines.isValidPhoneNumber(edtNewPhoneNumber.getText().toString(), selectedCountry.getCodePays());

                    if (!numberValid) {
                        Log.d("info", "false");
                        bundle.putString("message", getResources().getString(R.string.error_signup_invalid_phone_number));
                        bundle.putInt("button_msg", R.string.close);

                        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                        errorDialogFragment.setTargetFragment(this, 0);
                        errorDialogFragment.setArguments(bundle);
                        errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");

                        return;
                    }


                    Phonenumber.PhoneNumber oldPhoneNumber = null;
                    Phonenumber.PhoneNumber newPhoneNumber = null;

                    // If either parse fails, the stack trace is printed and that number stays
                    // null. The same-number check below is then skipped and the flow carries on to
                    // confirmation.
                    try {
                        oldPhoneNumber = phoneNumberUtil.parse(user.getTelephoneUtilisateur(), user.getCodePays());
                        newPhoneNumber = phoneNumberUtil.parse(edtNewPhoneNumber.getText().toString(), selectedCountry.getCodePays());
                    } catch (NumberParseException e) {
                        e.printStackTrace();
                    }


                    // getNationalNumber is a primitive long, so == compares values. Both the calling
                    // code and the national number must match for the numbers to count as
                    // identical.
                    if (oldPhoneNumber != null && newPhoneNumber != null
                            && oldPhoneNumber.getCountryCode() == newPhoneNumber.getCountryCode()
                            && oldPhoneNumber.getNationalNumber() == newPhoneNumber.getNationalNumber()) {
                        bundle.putString("message", getResources().getString(R.string.error_same_phone_number));
                        bundle.putInt("button_msg", R.string.ok);

                        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                        errorDialogFragment.setTargetFragment(this, 0);
                        errorDialogFragment.setArguments(bundle);
                        errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
                        return;
                    }

                    // The confirmation text swaps the ":num:" marker for the new number in
                    // international format, wrapped in line-break and bold tags.
                    String phoneNumberToCall = PhoneNumberRoutines.formatNumber(edtNewPhoneNumber.getText().toString(), selectedCountry.getCodePays(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);

                    bundle.putString("message", getResources().getString(R.string.confirm_message_update_number)
                            .replace(":num:", "<br /><b>" + phoneNumberToCall + "</b><br />"));
                    bundle.putInt("button_cancel_msg", R.string.confirm_no_msg);

                    ConfirmDialogFragment alertDialogFragment = new ConfirmDialogFragment();
                    // The dialog reports back to this fragment as its target; onConfirm2 here is
                    // the callback that starts the request.
                    alertDialogFragment.setTargetFragment(this, 0);
                    alertDialogFragment.setArguments(bundle);
                    alertDialogFragment.show(getFragmentManager(), "ConfirmDialogFragment");
                }

                break;

            case R.id.linearLayoutSelectCountry:
                Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
                // Passes the current choice to the picker. The result comes back in
                // onActivityResult under request code 0.
                intent.putExtra("selected_country", selectedCountry);

                startActivityForResult(intent, 0);

                break;
        }
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onConfirm2() {
        // Prepares the request. The progress dialog text goes in args, and the old and new country
        // codes and numbers go in data. The new number is the raw typed text, not the formatted
        // one.
        Bundle args = null;

        CommonTaskFrament taskFrament = new CommonTaskFrament();

        Bundle data = new Bundle();
        args = new Bundle();
        args.putString("dialog_text", getResources().getString(R.string.progress_message_update_number));

        taskFrament.setArguments(args);

        data.putString("old_country_code", user.getCodePays());
        data.putString("old_phone_number", user.getTelephoneUtilisateur());
        data.putString("new_country_code", selectedCountry.getCodePays());
        data.putString("new_phone_number", edtNewPhoneNumber.getText().toString());

        ChangeNumberRequestTask changeNumberRequestTask = new ChangeNumberRequestTask(getActivity(), ServiceLocator.eventBus, data);
        changeNumberRequestTask.setFragment(taskFrament);

        // The task must be set before show, because CommonTaskFrament.onCreate runs the task only
        // when one is already set.
        taskFrament.setTask(changeNumberRequestTask);
        taskFrament.onAttach(getActivity());
        // Uses the tag "task", which onCreate looks up to reattach after recreation.
        taskFrament.show(getFragmentManager(), "task");
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Both outcomes for request code 10 are empty, so granting the permission does not resume
        // the continue flow.
        switch (requestCode) {
            case 10: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return;
            }
        }
    }

    /**
     * Retour de la sélection du pays
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                // Only RESULT_OK replaces the country; a cancelled picker keeps the previous
                // choice.
                if (resultCode == Activity.RESULT_OK) {
                    selectedCountry = (Pays) data.getSerializableExtra("selected_country");

                    updateDisplayedNumbers();
                }
                break;
        }
    }

    /**
     * Parses the stored number with the stored country code and shows the calling code and the
     * national format separately. For example, a region "FR" number "0612345678" shows "33" and
     * "06 12 34 56 78". If parsing fails, both fields are left untouched.
     */
    private void updateDisplayedNumbers() {
        Phonenumber.PhoneNumber phoneNumber = null;

        try {
            phoneNumber = phoneNumberUtil.parse(user.getTelephoneUtilisateur(), user.getCodePays());
        } catch (NumberParseException e) {
            e.printStackTrace();
        }

        if (phoneNumber != null) {
            edtOldCountryCode.setText(String.valueOf(phoneNumber.getCountryCode()));
            edtOldPhoneNumber.setText(String.valueOf(phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)));
        }

        if (selectedCountry != null) {
            textViewPays2.setText(selectedCountry.getNomPays());
        } else {
            Log.d(TAG, "pays est null");
        }
    }

    /*
    * Réception du numéro de téléphone envoyé depuis la demande de changement de numéro
    */
    @Subscribe
    public void onChangeNumberRequestOver(ChangeNumberRequest changeNumberRequest) {
        // bundle carries the request to step two; bundle1 carries error dialog arguments.
        Bundle bundle = new Bundle();
        Bundle bundle1 = new Bundle();

        bundle.putSerializable("change_number_request", changeNumberRequest);

        FragmentChangeNumberEt2 fragment = (FragmentChangeNumberEt2) getFragmentManager().findFragmentByTag("step_two");

        // Error code 0 means success and moves to step two. A reused "step_two" fragment keeps the
        // arguments it was first created with rather than this request.
        switch (changeNumberRequest.getErrorCode()) {
            case 0:
                if (fragment == null) {
                    FragmentChangeNumberEt2 fragmentChangeNumberEt2 = new FragmentChangeNumberEt2();
                    fragmentChangeNumberEt2.setArguments(bundle);

                    getFragmentManager().beginTransaction().replace(R.id.container, fragmentChangeNumberEt2, "step_two").addToBackStack("step_one").commit();
                } else {
                    getFragmentManager().beginTransaction().replace(R.id.container, fragment, "step_two").addToBackStack("step_one").commit();
                }
                break;

            // -1 reports that the old number was not found; the message appends that number.
            case -1:
                bundle1.putString("message", getResources().getString(R.string.error_no_phone_number_in_DB) + " : " + changeNumberRequest.getOldPhoneNumber());
                bundle1.putInt("button_msg", R.string.ok);

                ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                errorDialogFragment.setTargetFragment(this, 0);
                errorDialogFragment.setArguments(bundle1);
                errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");

                break;

            // -2 reports that the new number is already registered; the message appends that
            // number.
            case -2:
                bundle1.putString("message", getResources().getString(R.string.error_phone_number_already_registered) + " : " + changeNumberRequest.getNewPhoneNumber());
                bundle1.putInt("button_msg", R.string.ok);

                ErrorDialogFragment errorDialogFragment2 = new ErrorDialogFragment();
                errorDialogFragment2.setTargetFragment(this, 0);
                errorDialogFragment2.setArguments(bundle1);
                errorDialogFragment2.show(getFragmentManager(), "ErrorDialogFragment");
                break;

            // Any other error code is ignored and leaves the screen as it is.
            default:
                break;
        }
    }

    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent errorLoadingEvent) {
        // The event's message is not used; a fixed connection hint is shown in a Snackbar anchored
        // to the continue button.
        Snackbar.make(btnContinue, getResources().getString(R.string.error_check_inet_connection), Snackbar.LENGTH_LONG).show();
    }
}
