/*
 * Runs the phone step of sign-up: the user picks a country and types a number, which is validated
 * and confirmed before a MyTask is started inside a TaskFragment. The country is first guessed
 * from an IP-info request whose Volley success or failure arrives on the Otto bus and goes through
 * onIpInfoLoaded, falling back to the first entry of the country array, and choosing one in
 * SelectCountryActivity replaces it. FragmentInscriptionEt1Model holds the text shown in the
 * country field as its first value and the typed number as its second, and onSaveInstanceState
 * saves it together with the selected country. When a RequeteInscription arrives on the bus the
 * fragment opens step two; bus events are delivered only between onResume and onPause.
 */
package com.raldadex.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.raldadex.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appspot.raldadex_app_858.raldadex.model.RequeteInscription;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.raldadex.activity.SelectCountryActivity;
import com.raldadex.dialog.ConfirmDialogFragment;
import com.raldadex.dialog.ErrorDialogFragment;
import com.raldadex.entities.IpInfoJsonResponse;
import com.raldadex.entities.Pays;
import com.raldadex.globals.Constants;
import com.raldadex.routines.PhoneNumberRoutines;
import com.raldadex.task.MyTask;
import com.raldadex.viewmodels.FragmentInscriptionEt1Model;
import com.splunk.mint.Mint;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import nilzor.ottovolley.ServiceLocator;
import nilzor.ottovolley.core.OttoGsonRequest;
import nilzor.ottovolley.messages.VolleyRequestFailed;
import nilzor.ottovolley.messages.VolleyRequestSuccess;

/**
 * fragment correspondant à l'étape 1 de l'inscription
 * Demande le pays puis transmet au serveur
 */
public class FragmentInscriptionEt1 extends Fragment implements View.OnClickListener, ConfirmDialogFragment.DialogClickListener, ErrorDialogFragment.DialogClickListener {

    private LinearLayout countryLayout;
    private Button nextButton;
    private EditText phoneField;
    private TextView countryText;
    /**
     * Passed through Constants.getOutsideServiceUrl before requestIpInfo builds the request.
     */
    private final String ipInfoUrl = "http://ipinfo.io/json";
    /**
     * Null until the IP lookup, the fallback or the user sets it; the next button stays disabled
     * while it is null.
     */
    private Pays selectedCountry;
    String[] countryNames;
    /**
     * The first value is what the country field shows (a country name or the loading text); the
     * second is the phone text saved across recreation.
     */
    FragmentInscriptionEt1Model model;

    private FragmentManager fragmentManager;
    /**
     * Built in onCreate in the order of the country array, so index 0 is the fallback country.
     */
    List<Pays> countries;

    private boolean phoneValid = false;


    public FragmentInscriptionEt1() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.ensureInitialized(getActivity());
        fragmentManager = getFragmentManager();

        // essaie d'obtenir une référence au fragment tâche,
        // s'il existe, par convention, il sera dans le dossier arrière-manager
        TaskFragment task = (TaskFragment)fragmentManager.findFragmentByTag("task");

        // si la tache est encore en cours, réinitialiser la cible à ce fragment
        // pour qu'on puisse recevoir le callback une fois que la tache est terminée
        if (task != null) {
            // Lets a task still running after recreation report to this new instance; the tag must
            // match the one used in onConfirm2.
            task.setTargetFragment(this, 0);
        }

        // création de la liste des pays
        countryNames = getResources().getStringArray(R.array.country_array);
        countries = new ArrayList<Pays>();
        for (int i = 0; i < countryNames.length; i++){
            // Each Pays is built from one name string of the array resource.
            countries.add(new Pays(countryNames[i]));
        }

        // A fresh model; onCreateView replaces it with the saved one when state is restored.
        model = new FragmentInscriptionEt1Model();

    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.ensureInitialized(getActivity().getApplicationContext());
        ServiceLocator.eventBus.unregister(this);
    }

    /**
     * mettre à jours la vue
     */
    private void updateUi(){
        // Shows whatever the model holds, so the loading text from requestIpInfo stays visible
        // until onIpInfoLoaded writes a country name.
        countryText.setText(model.getFirstValue());
        updateNextButton();

    }

    private Pays findCountryByCode(String code){
        // Linear scan with a case-insensitive code match; a null code matches nothing, so the
        // method returns null and the caller falls back to the first country.
        for (Pays c: countries){
            if (c.getCodePays().equalsIgnoreCase(code))
                return c;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
        Log.d("info", "mise a jour ui");
        // onCreateView runs before onResume, so the views used by updateUi already exist here.
        updateUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inscription_et_1, container, false);
        countryLayout = (LinearLayout)view.findViewById(R.id.layout_country);
        countryLayout.setOnClickListener(this);
        countryText = (TextView)view.findViewById(R.id.text_country);
        nextButton = (Button)view.findViewById(R.id.sign_in_button);
        nextButton.setOnClickListener(this);
        phoneField = (EditText)view.findViewById(R.id.phone_number_field);
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the button after every edit, so clearing the field disables it
                // straight away.
                updateNextButton();
            }
        });

        if (savedInstanceState != null){
            Log.d("info", "restauration");
            // Restores the model and country saved in onSaveInstanceState; with no saved country
            // the IP lookup is started again.
            model = (FragmentInscriptionEt1Model)savedInstanceState.getSerializable("Model");
            selectedCountry = (Pays)savedInstanceState.getSerializable("Pays");
            if (selectedCountry == null){
                Log.d("info", "pays est null");
                requestIpInfo();
            }
            if (model != null) {
                // Puts the saved number back into the field; setting the text also fires the
                // watcher, which updates the button.
                phoneField.setText(model.getSecondValue());
            }
        } else{
            // On a fresh creation selectedCountry has not been set yet, so the IP lookup starts.
            if (selectedCountry == null){
                Log.d("info", "pays est null");
                requestIpInfo();
            } else{
                selectedCountry = countries.get(0);
                model.setFirstValue(selectedCountry.getNomPays());
            }

        }
        return view;
    }

    /**
     * mettre à jour l'état du bouton
     */
    public void updateNextButton(){
        boolean state = false;
        // Enables the button when the field is not empty and a country is chosen; the number's
        // format is checked only when the button is pressed.
        if (phoneField.getText().toString().length() > 0 && selectedCountry != null)
            state = true;
        if (state)
            nextButton.setEnabled(true);
        else
            nextButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        Intent intent;
        switch (id){

            case R.id.layout_country:
                intent = new Intent(getActivity(), SelectCountryActivity.class);
                intent.putExtra("selected_country", selectedCountry);
                // Request code 0 is matched in onActivityResult; the current choice is passed
                // along under "selected_country".
                startActivityForResult(intent, 0);
                break;

            case R.id.sign_in_button:
                Mint.logEvent("button_inscription_et1 pressed");
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                // Hides the soft keyboard before a dialog opens.
                inputManager.hideSoftInputFromWindow(phoneField.getWindowToken(), 0);

                // Validates the number against the selected country's code.
                phoneValid = PhoneNumberRoutines.isValidPhoneNumber(phoneField.getText().toString(), selectedCountry.getCodePays());
                Bundle result = new Bundle();
                // si le numero n'est pas valide
                if (!phoneValid){
                    Log.d("info", "false");
                    result.putString("titre", getResources().getString(R.string.alert_number_invalid));
                    result.putString("message", getResources().getString(R.string.key_number_format_invalid));
                    result.putInt("button_msg", R.string.button_try_another_number);

                    ErrorDialogFragment dialog = new ErrorDialogFragment();
                    dialog.setTargetFragment(this, 0);
                    dialog.setArguments(result);
                    dialog.show(getFragmentManager(), "ErrorDialogFragment");
                } else{
                    // le numéro avec le formatage international
                    Log.d("info", "true");
                    // Formats the number in international form and puts it in place of ":num:" in
                    // the confirmation text, on its own line and in bold.
                    String formattedNumberV = PhoneNumberRoutines.formatNumber(phoneField.getText().toString(), selectedCountry.getCodePays(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    String formattedText = getResources().getString(R.string.confirm_story);
                    formattedText = formattedText.replace(":num:", "<br /><b>" + formattedNumberV + "</b><br />");
                    result.putString("message", formattedText);
                    result.putInt("button_cancel_msg", R.string.button_mod);
                    ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                    // The dialog targets this fragment; onConfirm2 below starts the registration
                    // task.
                    dialog.setTargetFragment(this, 0);
                    dialog.setArguments(result);
                    dialog.show(getFragmentManager(), "ConfirmDialogFragment");


                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a la sélection d'un pays
        if (requestCode == 0 && resultCode == getActivity().RESULT_OK) {
            selectedCountry = (Pays)data.getSerializableExtra("selected_country");
            model.setFirstValue(selectedCountry.getNomPays());
            updateUi();
            return;
        } else{
            if (selectedCountry == null) {
                // faire une nouvelle requete
                requestIpInfo();
            }
        }



    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d("info", "sauvegarde");

        // sauvegarder le numero
        if (phoneField != null) {
            // Copies the typed text into the model before it is serialized; the field is null if
            // the view was never created.
            model.setSecondValue(phoneField.getText().toString());
        }
        outState.putSerializable("Model", model);
        outState.putSerializable("Pays", selectedCountry);

        super.onSaveInstanceState(outState);

    }

    /**
     * Envoyer la requete d'info IP vers le serveur
     */
    public void requestIpInfo(){
        // Queues the request and shows the loading text in the country field until onIpInfoLoaded
        // replaces it.
        OttoGsonRequest request = new OttoGsonRequest<IpInfoJsonResponse>(ServiceLocator.eventBus, Constants.getOutsideServiceUrl(getActivity(), ipInfoUrl), IpInfoJsonResponse.class);
        ServiceLocator.requestQueue.add(request);
        model.setFirstValue(getResources().getString(R.string.loading_country));
    }

    @Subscribe
    public void onHttpResponseReceived(VolleyRequestSuccess<IpInfoJsonResponse> result) {
        // Success and failure both end in onIpInfoLoaded; a failure passes null so the fallback
        // country is used.
        onIpInfoLoaded(result);
    }

    @Subscribe
    public void onRegistrationRequestOver(RequeteInscription result){
        Log.d("info", "id requete 2 : " + result.getId());
        Bundle bundle = new Bundle();
        // Only a newly created step-two fragment receives this bundle as its arguments; a reused
        // one keeps the arguments it already had.
        bundle.putSerializable("registration_request", result);
        FragmentInscriptionEt2 fragment = (FragmentInscriptionEt2)getFragmentManager().findFragmentByTag("step_two");
        if (fragment == null) {
            fragment = new FragmentInscriptionEt2();
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "step_two")
                    .addToBackStack("step_one")
                    .commit();
        } else{
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "step_two")
                    .addToBackStack("step_one")
                    .commit();
        }

    }

    @Subscribe
    public void onRegistrationFailed(Exception error){
        // String.valueOf writes "null" when the exception has no message, and the exception is
        // also reported to Mint.
        Log.e("info", String.valueOf(error.getLocalizedMessage()));
        Mint.logException("KEY", "INSTALLATION", error);
    }

    @Subscribe
    public void onHttpErrorReceived(VolleyRequestFailed error) {
        onIpInfoLoaded(null);
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 10: once the permission is granted the click on the next button is
            // replayed, which runs validation again.
            case 10: {
                // si la requete est annulée le résultat tableau est vide
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    onClick(nextButton);

                }
                return;
            }
        }
    }

    /**
     * une fois que l'utilisateur a accepté après une alerte qu'il est ok d'orscrire avec son numero
     */
    @Override
    public void onConfirm2() {
        // Shown with the tag "task" so that onCreate can find it and re-target it after
        // recreation.
        TaskFragment task = new TaskFragment();
        Bundle bundle = new Bundle();

        // The task gets the raw typed text, not the formatted number, together with the country
        // code.
        bundle.putString("phone_number", phoneField.getText().toString());
        bundle.putString("country_code", selectedCountry.getCodePays());

        task.setTask(new MyTask(getActivity(), bundle, ServiceLocator.eventBus));

        task.setTargetFragment(this, 0);
        task.show(fragmentManager, "task");
    }

    private void onIpInfoLoaded(VolleyRequestSuccess<IpInfoJsonResponse> response){
        // Looks up the country code from the response; a failed request or an empty body leaves
        // any earlier choice unchanged.
        if (response != null && response.response != null)
            selectedCountry = findCountryByCode(response.response.getCountry());
        if (selectedCountry != null)
            model.setFirstValue(selectedCountry.getNomPays());
        else {
            // With no match and no earlier choice, the first country of the array is used, so
            // selectedCountry is set after this method returns.
            selectedCountry = countries.get(0);
            model.setFirstValue(selectedCountry.getNomPays());
        }

        updateUi();

    }

}
