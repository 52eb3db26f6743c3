/*
 * Shows one user review, passed in the intent as a serializable AvisUtilisateur under "avis_data",
 * in a collapsing-toolbar screen. The screen holds the sector name, star rating, comment, photo,
 * phone rows and a map marker. onCreate fills every view once from that review and registers this
 * activity as click, app-bar offset and map-ready listener, so all later behaviour reads the same
 * avis field. Tapping the call button or a phone row dials through callPhone. Tapping add-contact
 * first goes through checkContactsPermissions; if a request is needed, onRequestPermissionsResult
 * resumes addContact once both contacts permissions are granted.
 */
package com.raldadex.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raldadex.R;
import com.raldadex.dialog.ConfirmDialogFragmentYN;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.routines.AddContact;
import com.splunk.mint.Mint;
import com.squareup.picasso.Picasso;
import com.subtitlebehavoir.harcopro.simple.HeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MyReviewDetailActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, OnMapReadyCallback {
    private static final String logTag = MyReviewDetailActivity.class.getSimpleName();
    @BindView(R.id.app_bar_layout_my_review_detail)
    AppBarLayout appBarLayout;
    @BindView(R.id.header_view)
    HeaderView floatHeaderView;
    @BindView(R.id.textView_service_provide)
    TextView textViewServiceProvided;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.textView_comment)
    TextView textViewComment;
    @BindView(R.id.imageButton_call)
    ImageButton imageButtonCall;
    @BindView(R.id.imageButton_add_contact)
    ImageButton imageButtonAddContact;
    @BindView(R.id.linearLayout_phones)
    LinearLayout mLinearLayout;
    @BindView(R.id.linear_layout_main)
    LinearLayout linearGlobal;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView image;
    private Locale locale;
    private AvisUtilisateur avis;
    @BindView(R.id.header_view_my_review)
    HeaderView toolbarHeaderView;
    /**
     * Starts false and is flipped on every header switch, so after the first offset event it is
     * true while toolbarHeaderView is GONE and false while it is VISIBLE; onOffsetChanged reads it
     * so a switch happens only on a change of state.
     */
    private boolean toolbarHeaderVisible = false;


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_my_review_detail);
        // Must follow setContentView, since the bindings look up views in the inflated layout;
        // every @BindView field is null before this call.
        ButterKnife.bind(this);
        locale = getResources().getConfiguration().locale;

        toolbar = findViewById(R.id.toolbar_my_review_detail);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar's action bar here only because
        // setSupportActionBar was just called with it.
        actionBar.setElevation(0);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);


        // Tints only layer index 2 of the rating bar's layered drawable, the filled stars, so
        // empty stars keep the theme colour; SRC_ATOP keeps each star's shape.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.amber_chart), PorterDuff.Mode.SRC_ATOP);

        //recuperer la taille de l'ecran
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Minimum height is the screen height minus the action bar height, e.g. 1920 px - 168 px =
        // 1752 px, so the main content is at least as tall as the area below a toolbar even when
        // the review is short.
        int height = metrics.heightPixels;
        int toolbarSize = 0;
        TypedValue typedValue = new TypedValue();

        // If the theme does not resolve actionBarSize, toolbarSize stays 0 and the full screen
        // height is used.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            toolbarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        linearGlobal.setMinimumHeight(height - toolbarSize);

        // A review is required: every step below dereferences avis, so starting this screen
        // without "avis_data" fails here.
        avis = (AvisUtilisateur) getIntent().getSerializableExtra("avis_data");
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        image = findViewById(R.id.image);

        // The French sector name is used only when the device language is French; any other
        // language gets the English one, and a null name shows a single space.
        if ("fr".equalsIgnoreCase(locale.getLanguage())) {
            textViewServiceProvided.setText(avis.getNomSecteurFr() != null ? avis.getNomSecteurFr().toUpperCase() : " ");
        } else {
            textViewServiceProvided.setText(avis.getNomSecteurEn() != null ? avis.getNomSecteurEn().toUpperCase() : " ");
        }
        // The star count is stored as a string and parsed as a float, e.g. "3.5" gives 3.5 stars;
        // a non-numeric value throws NumberFormatException, and null means zero stars.
        if (avis.getNombreEtoiles() != null) {
            ratingBar.setRating(Float.parseFloat(avis.getNombreEtoiles()));
        } else ratingBar.setRating(0);

        // Lowercases, then capitalises only the first letter, e.g. "BOULANGERIE DU COIN" becomes
        // "Boulangerie du coin"; a missing name uses the unknown-name string resource instead.
        String nomActivite = StringUtils.capitalize(avis.getNomActivite() == null? getResources().getString(R.string.nom_inconnu_majuscule):avis.getNomActivite().toLowerCase());
        collapsingToolbar.setTitle(nomActivite);
        // The image is a local file path that Picasso scales and crops to fill the view; without a
        // path a default picture is shown.
        if (avis.getImage() != null) {
            Picasso.get()
                    .load(new File(avis.getImage()))
                    .fit()
                    .centerCrop()
                    .into(image);
        } else
            image.setImageResource(R.drawable.photo_default_review);

        // City alone when there is no district, otherwise "district, city", e.g. district "Q" and
        // city "V" give "Q, V".
        String localisation = avis.getQuartier() == null ? avis.getVille() : avis.getQuartier()+", "+avis.getVille();


        textViewComment.setText(avis.getCommentaire());
        // mutate gives each button its own drawable state, so the purple tint does not spread to
        // other views that share the same drawable resource.
        imageButtonCall.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.deepPurple_primary_dark), PorterDuff.Mode.MULTIPLY);
        imageButtonCall.setOnClickListener(this);
        imageButtonAddContact.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.deepPurple_primary_dark), PorterDuff.Mode.MULTIPLY);
        imageButtonAddContact.setOnClickListener(this);

        // Only non-null numbers get a row. The id 1, 2 or 3 given to each row in addPhoneView is
        // what onClick uses to pick the number, and only the first row gets the "number 1" label.
        if (avis.getTelephone1() != null)
            addPhoneView(avis.getTelephone1(), this.getResources().getString(R.string.label_phone_number_1), 1);
        if (avis.getTelephone2() != null)
            addPhoneView(avis.getTelephone2(), this.getResources().getString(R.string.label_phone_number), 2);

        if (avis.getTelephone3() != null)
            addPhoneView(avis.getTelephone3(), this.getResources().getString(R.string.label_phone_number), 3);

        // Blanks the collapsing toolbar's own title after it was set above; the name and location
        // are shown through the two header views instead.
        collapsingToolbar.setTitle(" ");
        toolbarHeaderView.setTitles(nomActivite, localisation);
        floatHeaderView.setTitles(nomActivite, localisation);
        // From here on, each app bar scroll calls onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);

        // The map fragment comes from the layout; getMapAsync calls onMapReady once the map is
        // ready, which may be after onCreate returns.
        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

        int maxScroll = appBarLayout.getTotalScrollRange();
        // Fraction collapsed: offset i is 0 when expanded and -totalScrollRange when fully
        // collapsed, e.g. a range of 300 and i = -150 give 0.5. With a range of 0, 0/0 is NaN and
        // neither branch matches.
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        // The small toolbar header appears only at full collapse and hides as soon as the bar
        // opens at all; the flag makes each change happen once per crossing rather than on every
        // scroll event.
        if (percentage == 1f && toolbarHeaderVisible) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            toolbarHeaderVisible = !toolbarHeaderVisible;

        } else if (percentage < 1f && !toolbarHeaderVisible) {
            toolbarHeaderView.setVisibility(View.GONE);
            toolbarHeaderVisible = !toolbarHeaderVisible;

        }
    }

    /**
     * Inflates one phone row against mLinearLayout with attachToRoot false, so layout params come
     * from the container while the row is added explicitly at the end; the clickable inner layout
     * gets this activity as its listener.
     */
    private void addPhoneView(String phoneNumber, String label, int number) {

        View phoneView = LayoutInflater.from(this).inflate(R.layout.item_phone_number, mLinearLayout, false);
        LinearLayout linearLayout = phoneView.findViewById(R.id.linearLayout_phones);
        linearLayout.setOnClickListener(this);
        // Overwrites the inner layout's own id so onClick can tell rows apart: ids 1 to 3 map to
        // telephone1 to telephone3.
        linearLayout.setId(number);

        TextView tvPhoneNumber = phoneView.findViewById(R.id.textView_phone_number);
        tvPhoneNumber.setText(phoneNumber);

        TextView tvPhoneLabel = phoneView.findViewById(R.id.textView_phone_label);
        tvPhoneLabel.setText(label);

        mLinearLayout.addView(phoneView);
    }

    @Override
    public void onClick(View v) {

        // The call button always dials telephone1. The add-contact button adds at once only when
        // both contacts permissions are already held; otherwise addContact runs later from
        // onRequestPermissionsResult.
        switch (v.getId()) {
            case R.id.imageButton_call:
                callPhone(avis.getTelephone1());
                break;
            case R.id.imageButton_add_contact:
                if (checkContactsPermissions()) {
                    addContact();
                }
                break;
            // Ids set on the phone rows by addPhoneView.
            case 1:
                callPhone(avis.getTelephone1());
                break;
            case 2:
                callPhone(avis.getTelephone2());
                break;
            case 3:
                callPhone(avis.getTelephone3());
                break;
        }

    }

    /**
     * With a business name, the AddContact helper checks for an existing contact and otherwise
     * saves it, showing a toast either way. Without a name, the system contact editor is opened
     * pre-filled so the user can enter one.
     */
    private void addContact() {
        Mint.logEvent("AJOUTER_CONTACT");
        AddContact addContact = (new AddContact.Builder(avis.getNomActivite(), avis.getTelephone1(), this)).build();
        // Extra numbers are added only when present; telephone1 goes to the builder as it is.
        if (avis.getTelephone2() != null) addContact.addSecondaryPhone(avis.getTelephone2());
        if (avis.getTelephone3() != null) addContact.addTertiaryPhone(avis.getTelephone3());

        if (avis.getNomActivite() != null) {
            if (addContact.exists()) {
                Toast.makeText(this, this.getResources().getString(R.string.contact_already), Toast.LENGTH_SHORT).show();
            } else {
                addContact.save();
                Toast.makeText(this, this.getResources().getString(R.string.contact_added), Toast.LENGTH_SHORT).show();
            }
        } else {//there is no name in contact information
            // Every number is typed as mobile. The "finishActivityOnSaveCompleted" extra asks the
            // contacts app to return here after saving rather than stay on the new contact.
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, avis.getTelephone1());
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            if (avis.getTelephone2() != null) {
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, avis.getTelephone2());
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            }
            if (avis.getTelephone3() != null) {
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, avis.getTelephone3());
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            }
            intent.putExtra("finishActivityOnSaveCompleted", true);
            startActivity(intent);
        }
    }




    /**
     * Dials directly with ACTION_CALL. Without CALL_PHONE permission it returns silently and does
     * not request it, so the tap does nothing.
     */
    private void callPhone(String phoneNumber) {
        Mint.logEvent("CALL_CONTACT");
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i(logTag, "latitude : " + avis.getLatitudeActivite());
        Log.i(logTag, "longitude : " + avis.getLongitudeActivite());

        // Only when both coordinates exist: places a marker titled with the business name, opens
        // its info window and animates the camera to it at zoom 14.5; otherwise the map keeps its
        // default view.
        if (avis.getLatitudeActivite() != null && avis.getLongitudeActivite() != null) {
            LatLng raldadex = new LatLng(avis.getLatitudeActivite(), avis.getLongitudeActivite());
            googleMap.addMarker(new MarkerOptions().position(raldadex).title(avis.getNomActivite())).showInfoWindow();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(raldadex, 14.5f));
        }

    }

    /**
     * Returns true only when READ_CONTACTS and WRITE_CONTACTS are both granted. Otherwise it
     * requests just the missing ones under request code 10 and returns false; the answer arrives
     * in onRequestPermissionsResult.
     */
    private boolean checkContactsPermissions() {
        int gestionReadPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS);
        int gestionWritePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CONTACTS);


        List<String> permissionsNeeded = new ArrayList<>();

        if (gestionReadPermission != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        if (gestionWritePermission != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    10);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 10: {
                // Both permissions start as granted, so one that was already held, and thus absent
                // from this request, still passes the check; the loop then overwrites entries with
                // the actual results.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for the contacts permissions
                    if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)

                    {
                        Log.d(logTag, "sms & location services permission granted");
                        addContact();

                    } else {
                        // Permission denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)) {
                            Bundle args = new Bundle();
                            args.putInt("type", 1);
                            args.putString("message", getResources().getString(R.string.permission_gestion_contacts_denied));

                            ConfirmDialogFragmentYN fragment = new ConfirmDialogFragmentYN();
                            fragment.setArguments(args);
                            fragment.onAttach(this);
                            fragment.show(getFragmentManager(), "ConfirmDialogFragmentYNContact");

                        } else {//never ask again clicked

                            // Show the settings screen
                            showSnackbar(R.string.permission_denied_explanation,
                                    R.string.goto_settings,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent();
                                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // Opens the application details page in system
                                            // settings for the package named here; NEW_TASK starts
                                            // it in its own task.
                                            Uri uri = Uri.fromParts("package", "com.a041.raldadex", null);
                                            intent.setData(uri);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });



                        }

                    }
                }
            }
        }
    }

    /**
     * Shows a long snackbar on the main layout with one action button that runs listener; both
     * texts are string resource ids.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
        Snackbar.make(
                findViewById(R.id.linear_layout_main),
                getString(mainTextStringId),
                Snackbar.LENGTH_LONG)
                .setAction(getString(actionStringId), listener).show();
    }

}
