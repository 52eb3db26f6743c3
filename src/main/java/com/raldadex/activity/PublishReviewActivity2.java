/*
 * Lets the user create or edit a review (AvisUtilisateur), collects device location from the Otto
 * event bus while the screen is resumed, and on save writes the review through the DAO session as
 * a draft or as a publication. Location results arrive in the three @Subscribe handlers, which
 * only fill fields. saveReview later decides which of those fields are copied onto the review,
 * normalises its phone numbers, inserts or updates it, may start the upload service and add a
 * phone contact, then finishes. All transient state survives recreation by being packed into a
 * PublishReviewActivityModel in onSaveInstanceState and unpacked in onCreate, so both methods must
 * map the same fields. Leaving through Up goes through a confirmation dialog whose callbacks
 * either save a draft or quit.
 */
package com.raldadex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.raldadex.R;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.dao.DaoSession;
import com.raldadex.dialog.ConfirmDialogFragmentYN;
import com.raldadex.dialog.ConfirmDialogFragmentYNC;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.CustomLocation;
import com.raldadex.event.UserAtPlaceEvent;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.AddContact;
import com.raldadex.routines.Installation;
import com.raldadex.routines.PhoneNumberRoutines;
import com.raldadex.service.UploadService;
import com.raldadex.task.GetLocationTaskV2;
import com.raldadex.task.NoLocationEvent;
import com.raldadex.viewmodels.PublishReviewActivityModel;
import com.splunk.mint.Mint;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import nilzor.ottovolley.ServiceLocator;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements both dialog listener interfaces so this activity receives the button callbacks of
 * both confirmation dialog types.
 */
public class PublishReviewActivity2 extends AppCompatActivity implements ConfirmDialogFragmentYN.DialogClickListener, ConfirmDialogFragmentYNC.DialogClickListener {
    private static final String TAG = PublishReviewActivity2.class.getSimpleName();
    private Toolbar toolbar;
    private AvisUtilisateur avisUtilisateur;
    /**
     * Set from UserAtPlaceEvent; when true at save time, the neighbourhood and the activity
     * coordinates are taken from the current location.
     */
    private boolean userAtBusinessPlace;
    /**
     * Last coordinates received from the bus; meaningful only once gpsReceived is true.
     */
    private Double longitude;
    private Double latitude;
    private String subLocality;
    /**
     * Number of location retries started after a NoLocationEvent; capped at 3 and kept across
     * recreation.
     */
    private int locationRequestCount = 0;
    /**
     * Becomes true only when a received location carried an Address, which is also when
     * subLocality was read.
     */
    private boolean locationKnown = false;
    private boolean gpsReceived = false;
    /**
     * Serializable carrier used only to save and restore the fields above; its fields serve as
     * slots (published, rating, accepted, anonymous, name, description) rather than for their own
     * meaning.
     */
    private PublishReviewActivityModel model;
    private boolean addToContact = false;
    /**
     * Chosen by the launching intent; decides between insert and update in saveReview and whether
     * a result is returned.
     */
    private boolean editMode = false;
    private Utilisateur user;
    /**
     * Neighbourhood held by the screen, seeded from the review in edit mode and kept across
     * recreation; it is separate from the review's own quartier.
     */
    private String quartier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locator must be ready before onResume touches its eventBus and dispatcher.
        ServiceLocator.ensureInitialized(this);
        setContentView(R.layout.activity_publish_review2);
        // Fresh model for a first launch; it is replaced below when state is restored.
        model = new PublishReviewActivityModel();

        user = GlobalClass.loadUser(this);

        //on recupere les données envoyées depuis l'activité précédente
        if (savedInstanceState == null) {
            // First launch: a review passed as "avis_data" means an existing review is opened;
            // otherwise a new one is created.
            avisUtilisateur = (AvisUtilisateur) getIntent().getSerializableExtra("avis_data");
            if (avisUtilisateur != null) {
                // Defaults to true, so a review passed without "edit_data" is treated as an edit
                // and later updated rather than inserted.
                editMode = getIntent().getBooleanExtra("edit_data", true);
                quartier = avisUtilisateur.getQuartier();
            } else {
                // A new review leaves editMode false, so saveReview will insert it.
                avisUtilisateur = new AvisUtilisateur();
                //Creation d'un UUID identifiant unique pour l'avis
                avisUtilisateur.setUniqueUserReviewId(UUID.randomUUID().toString());
            }
        } else {
            // Recreation: the review comes back from the JSON written in onSaveInstanceState, and
            // each field is read from the model slot it was stored in, e.g. locationRequestCount
            // from rating and gpsReceived from anonymous.
            Gson gson1 = new Gson();
            avisUtilisateur = gson1.fromJson(savedInstanceState.getString("avis_utilisateur_value"), AvisUtilisateur.class);
            model = (PublishReviewActivityModel) savedInstanceState.getSerializable("model_value");
            userAtBusinessPlace = model.isPublished();
            latitude = model.getLatitude();
            longitude = model.getLongitude();
            subLocality = model.getName();
            locationRequestCount = model.getRating();
            locationKnown = model.isAccepted();
            gpsReceived = model.isAnonymous();
            addToContact = savedInstanceState.getBoolean("add_to_contact");
            editMode = savedInstanceState.getBoolean("edit_mode_value");
            quartier = model.getDescription();
        }

        Gson gson = new Gson();
        Log.d(TAG, gson.toJson(avisUtilisateur));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes to bus events only while resumed; events posted while paused are not
        // delivered to this screen.
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
        Log.d(TAG, "on resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceLocator.ensureInitialized(this);
        // Pairs with the register call in onResume, so the activity is registered exactly between
        // resume and pause.
        ServiceLocator.eventBus.unregister(this);
        Log.d(TAG, "on pause");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        // The review is stored as a JSON string; onCreate reads it back under the same key.
        outState.putString("avis_utilisateur_value", gson.toJson(avisUtilisateur));
        // Each field goes into a fixed model slot; the mapping must stay identical to the one read
        // back in onCreate.
        model.setPublished(userAtBusinessPlace);
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        model.setName(subLocality);
        model.setRating(locationRequestCount);
        model.setAccepted(locationKnown);
        model.setAnonymous(gpsReceived);
        model.setDescription(quartier);
        outState.putSerializable("model_value", model);
        outState.putBoolean("add_to_contact", addToContact);
        outState.putBoolean("edit_mode_value", editMode);
    }

    /**
     * Only records the flag; saveReview reads it when choosing whether to copy location data onto
     * the review.
     */
    @Subscribe
    public void onUserAtPlaceEventReceived(UserAtPlaceEvent userAtPlaceEvent) {
        Log.d(TAG, "onUserAtPlaceEventReceived : " + userAtPlaceEvent.getAtPlace());
        userAtBusinessPlace = userAtPlaceEvent.getAtPlace();
    }

    @Subscribe
    public void onNoLocationReceived(NoLocationEvent noLocationEvent) {
        // Retries the location lookup at most three times: counts 0, 1 and 2 start a new
        // GetLocationTaskV2, and a fourth NoLocationEvent is ignored.
        if (locationRequestCount < 3) {
            GetLocationTaskV2 getLocationTask = new GetLocationTaskV2(this, ServiceLocator.eventBus);
            getLocationTask.execute();
            locationRequestCount++;
        }
    }

    @Subscribe
    public void onLocationReceived(CustomLocation location) {
        Log.d(TAG, "j'ai recu par le bus ");
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        gpsReceived = true;
        Address address = location.getAddress();
        if (address != null) {
            locationKnown = true;
            // A later location without an address does not clear these, so the last known
            // sub-locality remains.
            subLocality = address.getSubLocality();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up opens the exit dialog whether or not the screen is in edit mode; the superclass call
        // still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            if (!isEditMode()) {
                //si pas en mode edition
                showExitDialog();
            } else {
                //si en mode edition
                showExitDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the live instance, so changes made through it are what saveReview stores.
     */
    public AvisUtilisateur getAvisUtilisateur() {
        return avisUtilisateur;
    }

    /**
     * Saves the review with the given state ("1" publishes and starts the upload; the dialog's
     * save button passes "2") and finishes the activity. Location fields and phone numbers are
     * filled before the DAO write so the stored row includes them.
     */
    public void saveReview(String etat) {
        //si l'avis ne contient pas les coordonnées GPS, on les ajoute
        if (avisUtilisateur.getLatitudeAvis() == null || avisUtilisateur.getLongitudeAvis() == null) {
            // Review coordinates are added only when one of them is missing and a fix was
            // received, so a review that already has both keeps its original position.
            if (gpsReceived) {
                Log.d(TAG, "on enregistre les coordonnées gps de l'avis");
                avisUtilisateur.setLatitudeAvis(latitude);
                avisUtilisateur.setLongitudeAvis(longitude);
            }
        }

        // Neighbourhood and activity coordinates are recorded only when the review has no quartier
        // yet and the user was reported at the business place.
        if (avisUtilisateur.getQuartier() == null) {
            Log.d(TAG, "isUserAtBusinessPlace : " + this.userAtBusinessPlace);
            if (this.userAtBusinessPlace) {
                Log.d(TAG, "isLocationKnown : " + this.locationKnown);
                if (this.locationKnown) {
                    avisUtilisateur.setQuartier(this.subLocality);
                }
                Log.d(TAG, "isGpsReceived : " + this.gpsReceived);
                if (this.gpsReceived) {
                    Log.d(TAG, "on enregistre les coordonnées gps de l'activite");
                    avisUtilisateur.setLongitudeActivite(this.longitude);
                    avisUtilisateur.setLatitudeActivite(this.latitude);
                }
            }
        }

        // The save time is refreshed on every save, drafts included.
        avisUtilisateur.setDateEnregistrement(new Date());
        //ça indique si l'avis doit etre enregistré comme brouillon ou comme publié
        avisUtilisateur.setEtatAvis(etat);

        DaoSession daoSession = RaldadexApplication.getDaoSession();

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;

        AvisUtilisateurDao avisUtilisateurDao = daoSession.getAvisUtilisateurDao();

        // Each phone number is reformatted to E.164, using the review's country as the default
        // region. For example, "06 12 34 56 78" with region "FR" becomes "+33612345678". A number
        // that cannot be parsed is kept as entered.
        if (getAvisUtilisateur().getTelephone1() != null) {
            try {
                phoneNumber = phoneUtil.parse(getAvisUtilisateur().getTelephone1(), getAvisUtilisateur().getPays());
                String telephone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                getAvisUtilisateur().setTelephone1(telephone);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }

        if (getAvisUtilisateur().getTelephone2() != null) {
            try {
                phoneNumber = phoneUtil.parse(getAvisUtilisateur().getTelephone2(), getAvisUtilisateur().getPays());
                String telephone2 = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                getAvisUtilisateur().setTelephone2(telephone2);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }

        if (getAvisUtilisateur().getTelephone3() != null) {
            try {
                phoneNumber = phoneUtil.parse(getAvisUtilisateur().getTelephone3(), getAvisUtilisateur().getPays());
                String telephone3 = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                getAvisUtilisateur().setTelephone3(telephone3);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }

        //on verifie si on est en mode edition
        if (!isEditMode()) {
            //mode normal (donc mode creation ou brouillon)
            avisUtilisateurDao.insert(avisUtilisateur);
        } else {
            //mode edition
            //on verifie que l'avis contient un unique id
            if (avisUtilisateur.getUniqueUserReviewId() == null) {
                // An edited review without a UUID gets one before the update, so the updated row
                // carries an identifier.
                avisUtilisateur.setUniqueUserReviewId(UUID.randomUUID().toString());
            }
            // Edit mode writes over the existing row instead of inserting a new one.
            avisUtilisateurDao.updateInTx(new AvisUtilisateur[]{avisUtilisateur});
            Log.d(TAG, "Avis mis à jour ID : " + avisUtilisateur.getId() );
            Log.d(TAG, "lien image : " + this.avisUtilisateur.getImage());
        }

        //Si c'est une publication, on lance l'upload
        if ("1".equalsIgnoreCase(etat)) {
            // Only a publication ("1", case-insensitive) starts UploadService with key
            // "upload_review"; other states skip it.
            Intent intent = new Intent(this, UploadService.class);
            intent.putExtra("key", "upload_review");
            this.startService(intent);
            Toast.makeText(this, getResources().getString(R.string.review_publication_started), Toast.LENGTH_LONG).show();
        }

        Log.d(TAG, "Avis enregistré. ID : " + avisUtilisateur.getId());
        Gson gson = new Gson();
        Log.d(TAG, gson.toJson(avisUtilisateur));

        // Ends the PUBLISH_REVIEW Mint transaction as completed, tagged with the installation id;
        // the dialog callbacks cancel it instead.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("appId", Installation.getInstallationId(PublishReviewActivity2.this));
        Mint.transactionStop("PUBLISH_REVIEW", parameters);

        // The contact is added after the phone numbers were rewritten to E.164 above.
        if (addToContact) {
            saveToContacts();
        }

        // Only a published edit returns RESULT_OK with "result" true; drafts and new reviews
        // finish without setting a result.
        if (editMode && "1".equalsIgnoreCase(etat)) {
            Intent intent = new Intent();
            intent.putExtra("result", true);
            this.setResult(Activity.RESULT_OK, intent);
        }
        this.finish();
    }

    public void hideKeyboard() {
        // The keyboard is hidden through the window token of the focused view, so nothing happens
        // when no view has focus.
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    //bouton sauvegarder
    @Override
    public void onPositive() {
        // Cancels the Mint transaction as cancelled-with-save, then stores the review with state
        // "2".
        Log.d(TAG, "on sauvegarde comme brouillon");
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("appId", Installation.getInstallationId(PublishReviewActivity2.this));
        Mint.transactionCancel("PUBLISH_REVIEW", "USER_CANCEL_WITH_SAVE", parameters);
        saveReview("2");
        finish();
    }

    //bouton quitter sans sauvegarder
    @Override
    public void onNegative() {
        // Cancels the transaction and finishes, discarding input not yet saved.
        Log.d(TAG, "on termine sans sauvegarder");
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("appId", Installation.getInstallationId(PublishReviewActivity2.this));
        Mint.transactionCancel("PUBLISH_REVIEW", "USER_CANCEL_WITHOUT_SAVE", parameters);
        finish();
    }

    @Override
    public void onNeutral() {
        // Closes the dialog only; the user stays on the screen.
        Log.d(TAG, "on ne fait rien");
    }

    /**
     * When set, saveReview also adds the business as a phone contact.
     */
    public void setAddToContact(boolean addToContact) {
        this.addToContact = addToContact;
    }

    private void saveToContacts() {
        // First lookup uses telephone1 in national format for the user's own country code, not the
        // review's country.
        String phone = PhoneNumberRoutines.formatNumber(avisUtilisateur.getTelephone1(), user.getCodePays(), PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        // A null business name becomes an empty contact name; otherwise its first letter is
        // upper-cased.
        String name = StringUtils.capitalize(avisUtilisateur.getNomActivite() == null ? "" : avisUtilisateur.getNomActivite());
        AddContact addContact = new AddContact.Builder(name, phone, this).build();
        if (avisUtilisateur.getTelephone2() != null) {
            addContact.setPhone2(avisUtilisateur.getTelephone2());
        }
        if (avisUtilisateur.getTelephone3() != null) {
            addContact.setPhone3(avisUtilisateur.getTelephone3());
        }
        // Looks for an existing contact with this number; if none, the lookup is repeated with the
        // international format, which also becomes the number to save.
        String recentlyContact = addContact.findContactName(addContact.getPhone());
        if (recentlyContact == null) {
            Log.d(TAG, phone + " aucun nom trouvé");
            phone = PhoneNumberRoutines.formatNumber(avisUtilisateur.getTelephone1(), user.getCodePays(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            addContact.setPhone(phone);
            recentlyContact = addContact.findContactName(addContact.getPhone());
        }

        // A new contact is saved only when neither format matched, so an existing contact is not
        // duplicated.
        if (recentlyContact == null) {
            addContact.save();
        }
    }

    //Dialog box quitte sans sauvegarder
    @Override
    public void onYes() {
        // Cancels the transaction as USER_CANCEL_NO_SAVE and finishes without storing anything.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("appId", Installation.getInstallationId(PublishReviewActivity2.this));
        Mint.transactionCancel("PUBLISH_REVIEW", "USER_CANCEL_NO_SAVE", parameters);
        finish();
    }

    @Override
    public void onNo() {
        //on ferme juste la dialog box
    }

    /**
     * Builds the three-button dialog with the save-as-draft question and type 1; its buttons
     * report back to this activity through the listener callbacks.
     */
    private void showExitDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("message", getResources().getString(R.string.confirm_save_review_as_draft));
        bundle.putInt("type", 1);
        ConfirmDialogFragmentYNC confirmDialogFragmentYN = new ConfirmDialogFragmentYNC();
        confirmDialogFragmentYN.setArguments(bundle);
        confirmDialogFragmentYN.show(this.getFragmentManager(), "TAG");
    }

    /**
     * Neighbourhood held by the screen; the review's own quartier is set only in saveReview.
     */
    public String getQuartier() {
        return quartier;
    }

    public void setQuartier(String quartier) {
        this.quartier = quartier;
    }
}
