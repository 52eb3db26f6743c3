/*
 * Wizard step that collects up to three phone numbers for the reviewed business, read in the
 * country stored on getAvisUtilisateur(). Each field has a PhoneNumberTextWatcher and a second
 * watcher that mirrors its raw text, or null when empty, into the review object. onResume reloads
 * the fields from there. The contact button fills the fields from a picked contact after checking
 * the read permission. isMet validates the fields, rewrites them in E.164 form and records whether
 * to add the business to the device contacts. Only admins see a checkbox that skips phone numbers
 * entirely.
 */
package com.raldadex.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.raldadex.R;
import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.entities.Countries;
import com.raldadex.generics.RequirementMet;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.PhoneNumberRoutines;
import com.raldadex.routines.SnackbarCustom;
import com.raldadex.textwatcher.PhoneNumberTextWatcher;

import java.util.ArrayList;
import java.util.List;

import nilzor.ottovolley.ServiceLocator;

import org.codepond.wizardroid.WizardStep;

public class PublishReviewPhoneNumbersv2 extends WizardStep implements View.OnClickListener, RequirementMet {

    private static final String TAG = PublishReviewPhoneNumbersv2.class.getSimpleName();

    private EditText phone1EditText;
    private EditText phone2EditText;
    private EditText phone3EditText;
    /**
     * Loaded in both onCreate and onCreateView. Only getAdmin is read from it, to decide whether
     * noPhoneCheckBox is shown.
     */
    private Utilisateur user;
    private CheckBox contactsCheckBox;
    private ImageButton contactPickerButton;
    private TextView countryTextView;
    private Countries countries;
    private CheckBox noPhoneCheckBox;
    /**
     * Region value read once in onCreateView. It is used for formatting as the user types, for
     * validation in isMet and as the default region when parsing in savePhoneNumbers.
     */
    private String countryCode;

    private final int initialValue = 0;
    private PublishReviewActivity2 activity;


    public PublishReviewPhoneNumbersv2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = GlobalClass.loadUser(getActivity());
        activity = (PublishReviewActivity2) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_publish_review_phone_numbersv2, container, false);

        user = GlobalClass.loadUser(getActivity());
        // Country list used only to turn the stored country value into a display name.
        countries = new Countries(getResources().getStringArray(R.array.countries_array_full));
        countryTextView = (TextView) view.findViewById(R.id.countryTextView);
        countryCode = activity.getAvisUtilisateur().getPays();
        countryTextView.setText(countries.getCountry(activity.getAvisUtilisateur().getPays()).getNomPays());


        phone1EditText = (EditText) view.findViewById(R.id.phone1EditText);
        // Each field gets a formatting watcher and a mirroring watcher, both created with the same
        // countryCode.
        phone1EditText.addTextChangedListener(new PhoneNumberTextWatcher(phone1EditText, countryCode));
        phone1EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the text as typed, with its formatting, and not in E.164 form.
                // savePhoneNumbers replaces it with the normalised form once isMet passes.
                if (!"".equalsIgnoreCase(phone1EditText.getText().toString())) {
                    activity.getAvisUtilisateur().setTelephone1(phone1EditText.getText().toString());
                }
                else {
                    activity.getAvisUtilisateur().setTelephone1(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phone2EditText = (EditText) view.findViewById(R.id.phone2EditText);
        phone2EditText.addTextChangedListener(new PhoneNumberTextWatcher(phone2EditText, countryCode));
        phone2EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equalsIgnoreCase(phone2EditText.getText().toString())) {
                    activity.getAvisUtilisateur().setTelephone2(phone2EditText.getText().toString());
                }
                else {
                    activity.getAvisUtilisateur().setTelephone2(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phone3EditText = (EditText) view.findViewById(R.id.phone3EditText);
        phone3EditText.addTextChangedListener(new PhoneNumberTextWatcher(phone3EditText, countryCode));
        phone3EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!"".equalsIgnoreCase(phone3EditText.getText().toString())) {
                    activity.getAvisUtilisateur().setTelephone3(phone3EditText.getText().toString());
                }
                else {
                    activity.getAvisUtilisateur().setTelephone3(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        contactPickerButton = (ImageButton) view.findViewById(R.id.contact);
        contactPickerButton.setOnClickListener(this);

        // Read in isMet and unchecked whenever a contact is picked.
        contactsCheckBox = (CheckBox) view.findViewById(R.id.contactsCheckBox);

        noPhoneCheckBox = (CheckBox) view.findViewById(R.id.noPhoneCheckBox);
        noPhoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking clears all three fields, so their watchers store null, and disables the
                // fields and the contact button. Unchecking only enables them again and leaves
                // them empty.
                if (isChecked) {
                    phone1EditText.setText("");
                    phone2EditText.setText("");
                    phone3EditText.setText("");
                    phone1EditText.setEnabled(false);
                    phone2EditText.setEnabled(false);
                    phone3EditText.setEnabled(false);
                    contactPickerButton.setEnabled(false);
                }
                else {
                    phone1EditText.setEnabled(true);
                    phone2EditText.setEnabled(true);
                    phone3EditText.setEnabled(true);
                    contactPickerButton.setEnabled(true);
                }
            }
        });

        // Only admins may declare that the business has no phone. For everyone else the checkbox
        // is hidden.
        if (user.getAdmin()) {
            noPhoneCheckBox.setVisibility(View.VISIBLE);
        }
        else {
            noPhoneCheckBox.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Checks run in order: phone 1 must be non-empty and valid, and phones 2 and 3 must be valid
     * only when non-empty. The first failure shows its own snackbar, notifies incomplete and
     * returns false. For example, with phone 1 empty, phones 2 and 3 are not checked and
     * feedback_p1_empty is shown.
     */
    @Override
    public boolean isMet() {

        String pnumber1 = phone1EditText.getText().toString();
        String pnumber2 = phone2EditText.getText().toString();
        String pnumber3 = phone3EditText.getText().toString();

        if (!noPhoneCheckBox.isChecked()) {

            if (pnumber1.length() <= 0) {
                SnackbarCustom.showSnackbar(getActivity(), getView(), getResources().getString(R.string.feedback_p1_empty), Snackbar.LENGTH_LONG);
                notifyIncomplete();
                return false;
            } else {
                if (!PhoneNumberRoutines.isValidPhoneNumber(pnumber1, countryCode)) {
                    SnackbarCustom.showSnackbar(getActivity(), getView(), getResources().getString(R.string.feedback_invalid_p1), Snackbar.LENGTH_LONG);
                    notifyIncomplete();
                    return false;

                }
                if (pnumber2.length() > 0 && !PhoneNumberRoutines.isValidPhoneNumber(pnumber2, countryCode)) {
                    SnackbarCustom.showSnackbar(getActivity(), getView(), getResources().getString(R.string.feedback_invalid_p2), Snackbar.LENGTH_LONG);
                    notifyIncomplete();
                    return false;
                }

                if (pnumber3.length() > 0 && !PhoneNumberRoutines.isValidPhoneNumber(pnumber3, countryCode)) {
                    SnackbarCustom.showSnackbar(getActivity(), getView(), getResources().getString(R.string.feedback_invalid_p3), Snackbar.LENGTH_LONG);
                    notifyIncomplete();
                    return false;
                }
            }

            // Normalisation runs only after every non-empty field has passed the checks above.
            savePhoneNumbers();

            Log.d(TAG, "checkbox : " + contactsCheckBox.isChecked());
            // Adding to contacts needs WRITE_CONTACTS. If it is missing, the step requests it with
            // code 11 and returns false without notifying, so isMet has to be called again after
            // the grant to complete.
            if (contactsCheckBox.isChecked()) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 11);
                    return false;
                }
            }
            // Reached only when the checkbox is unchecked or the write permission is already held.
            activity.setAddToContact(contactsCheckBox.isChecked());
        }
        else {
            // No-phone path: clears the fields, forces all three numbers to null and turns contact
            // adding off, whatever the watchers had stored.
            phone1EditText.setText("");
            phone2EditText.setText("");
            phone3EditText.setText("");
            activity.getAvisUtilisateur().setTelephone1(null);
            activity.getAvisUtilisateur().setTelephone2(null);
            activity.getAvisUtilisateur().setTelephone3(null);
            activity.setAddToContact(false);

        }
        notifyCompleted();
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.contact) {
            // Only READ_CONTACTS is tested, but read and write are requested together under code
            // 10. The picker is not opened on this tap, so the user taps again after granting.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 10);
                return;
            }
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 0 marks the contact picker result in onActivityResult.
            startActivityForResult(contactPickerIntent, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Registers this fragment on the event bus and reads the first grant result. Neither
        // request code reopens the picker or re-runs isMet.
        ServiceLocator.eventBus.register(this);
        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0) {
                    int read_contact = grantResults[0];
                }
            }
            case 11: {
                if (grantResults.length > 0) {
                    int write_contact = grantResults[0];
                }
            }
        }
    }

    @Override
    public void onActivityResult(int RequestCode, int ResultCode, Intent data) {

        if (ResultCode == Activity.RESULT_OK) {
            if (RequestCode == 0) {
                if (ResultCode == Activity.RESULT_OK) {
                    Uri contactUri = data.getData();
                    Log.d(TAG, contactUri.toString());
                    List<String> numbers = new ArrayList<String>();

                    // The last path segment of the picked contact URI is taken as the contact id.
                    // The query uses it to select all of that contact's phone rows.
                    String contactId = contactUri.getLastPathSegment();
                    Cursor cursor = getActivity().getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                            null,
                            null);

                    final int contactNumberColumnIndex = cursor.
                            getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    // Collects every number of the contact in cursor order, duplicates included.
                    if (cursor.moveToFirst()) {
                        while (cursor.isAfterLast() == false) {
                            String number = cursor.getString(contactNumberColumnIndex);
                            Log.d(TAG, "numbeRxxxxxxx is:" + number);
                            numbers.add(number);
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();

                    // A contact without numbers leaves the fields as they were and shows a short
                    // toast.
                    if (numbers.size() == 0 ) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_phone_available), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A picked contact unchecks add-to-contacts and clears all three fields before
                    // they are filled.
                    contactsCheckBox.setChecked(false);
                    phone1EditText.setText("");
                    phone2EditText.setText("");
                    phone3EditText.setText("");
                    try {
                        phone1EditText.setText(numbers.get(0));
                        // Fills up to three distinct numbers, each compared case-insensitively
                        // with the earlier ones. For example, [A, A, B] gives phone 1 A, phone 2
                        // empty and phone 3 B, and in [A, B, C, D] the D is dropped.
                        if (numbers.size() > 1 && !numbers.get(1).equalsIgnoreCase(numbers.get(0))) {
                            phone2EditText.setText(numbers.get(1));
                        }
                        if (numbers.size() > 2 &&
                                !numbers.get(2).equalsIgnoreCase(numbers.get(0)) &&
                                !numbers.get(2).equalsIgnoreCase(numbers.get(1))) {
                            phone3EditText.setText(numbers.get(2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /**
     * Parses each field with libphonenumber, using countryCode as the default region, and stores
     * the E.164 string. For example, "(514) 555-0123" parsed with region "CA" becomes
     * "+15145550123". Empty phone 2 and phone 3 are stored as null. Phone 1 is parsed
     * unconditionally, because isMet has already required it.
     */
    private void savePhoneNumbers() {
        final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;

        try {
            phoneNumber = phoneNumberUtil.parse(phone1EditText.getText().toString(), countryCode);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }

        final String phone1 = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        activity.getAvisUtilisateur().setTelephone1(phone1);

        if (phone2EditText.getText().toString().length() != 0 && !"".equalsIgnoreCase(phone2EditText.getText().toString())) {
            try {
                phoneNumber = phoneNumberUtil.parse(phone2EditText.getText().toString(), countryCode);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            final String phone2 = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            activity.getAvisUtilisateur().setTelephone2(phone2);
        }
        else {
            activity.getAvisUtilisateur().setTelephone2(null);
        }

        if (phone3EditText.getText().toString().length() != 0 && !"".equalsIgnoreCase(phone3EditText.getText().toString())) {
            try {
                phoneNumber = phoneNumberUtil.parse(phone3EditText.getText().toString(), countryCode);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            final String phone3 = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            activity.getAvisUtilisateur().setTelephone3(phone3);
        }
        else {
            activity.getAvisUtilisateur().setTelephone3(null);
        }
    }


    private void loadPhoneNumbers() {
        // setText fires the mirroring watchers, which write the same text back. After a passing
        // isMet, the fields therefore show the E.164 numbers that savePhoneNumbers stored.
        phone1EditText.setText(activity.getAvisUtilisateur().getTelephone1());
        phone2EditText.setText(activity.getAvisUtilisateur().getTelephone2());
        phone3EditText.setText(activity.getAvisUtilisateur().getTelephone3());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SnackbarCustom.getSnackbar() != null) {
            SnackbarCustom.getSnackbar().dismiss();
        }
        // The fields are reloaded on every resume, so edits made in other steps or saved by isMet
        // reappear here.
        loadPhoneNumbers();
    }
}
