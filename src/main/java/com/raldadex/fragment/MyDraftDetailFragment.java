/*
 * Shows one saved review draft in a collapsing-header screen: its sector, rating, comment, header
 * image, address, phone rows and a map marker. It also lets the user call a number, add a contact,
 * open a map or edit the draft. onCreate reads the pager positions and gets the DAO, and
 * onCreateView binds views and keeps only the id of the entity passed under "avis_data". Each
 * onResume runs bindData, which reloads the entity by that id and refills every view. The child
 * map fragment later calls onMapReady, which reads the same entity and the address field that
 * bindData builds. onClick dispatches on view id, including the ids 1 to 3 that addPhoneRow gives
 * to phone rows, and an edit reply with RESULT_OK closes the host activity.
 */
package com.raldadex.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.raldadex.activity.OpenStreetViewMapActivity;
import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.routines.AddContact;
import com.raldadex.routines.PhoneNumberRoutines;
import com.raldadex.routines.VariousRoutines;
import com.splunk.mint.Mint;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.subtitlebehavoir.harcopro.simple.HeaderView;

import java.io.File;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment affichant les détails d'un brouillon
 */
public class MyDraftDetailFragment extends Fragment
        implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, OnMapReadyCallback {

    /**
     * DAO used by bindData to reload the draft by id on every resume.
     */
    private AvisUtilisateurDao avisDao;
    /**
     * Current draft; first taken from the arguments, then replaced by each DAO load in bindData.
     */
    private AvisUtilisateur avis;
    /**
     * Primary key read from the argument entity; the only value carried from onCreateView into the
     * reloads.
     */
    private long avisId;
    private static final String TAG = "MyDraftDetailFragment";

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Locale locale;
    /**
     * Page the pager was opened at; compared with position to decide whether this page resumes the
     * activity's postponed enter transition.
     */
    private int startingPosition;
    /**
     * True only on first creation, with no saved state, when this page is the one the pager opened
     * on.
     */
    private boolean isStartingItem;
    private int position;

    @BindView(R.id.toolbar_header_view)
    HeaderView toolbarHeaderView;
    @BindView(R.id.float_header_view)
    HeaderView floatHeaderView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.textViewServiceProvided)
    TextView textViewServiceProvided;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.textViewComment)
    TextView textViewComment;

    @BindView(R.id.fabEditComent)
    FloatingActionButton fabEditComent;

    @BindView(R.id.imageButtonCall)
    ImageButton imageButtonCall;

    @BindView(R.id.imageButtonAddContact)
    ImageButton imageButtonAddContact;
    @BindView(R.id.linearLayoutRows)
    LinearLayout mLinearLayout;


    /**
     * Looked up by hand rather than bound; receives the Picasso image, the transition name and the
     * pre-draw listener.
     */
    private ImageView headerImageView;
    @BindView(R.id.linearGlobal)
    LinearLayout linearGlobal;
    @BindView(R.id.textViewDatePublication)
    TextView textViewDatePublication;
    /**
     * Flipped by onOffsetChanged so each visibility branch runs once per crossing; starting false
     * means the first offset below full collapse hides the toolbar header.
     */
    private boolean toolbarHeaderShown = false;

    /**
     * Built in bindData from district and city, then reused as the map marker snippet and the
     * header and action bar subtitles.
     */
    String address;


    /**
     * Set by onOffsetChanged; getTransitionImage hands out the header image only while this is
     * true.
     */
    private boolean collapsed;


    /**
     * Stores both positions under the keys onCreate reads back; onCreateView also casts and
     * dereferences the "avis_data" argument, so the caller must add that entity to the arguments
     * before the view is created.
     */
    public static MyDraftDetailFragment newInstance(int position, int startingPosition) {
        Bundle args = new Bundle();
        args.putInt("arg_album_image_position", position);
        args.putInt("arg_starting_album_image_position", startingPosition);
        MyDraftDetailFragment fragment = new MyDraftDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startingPosition = getArguments().getInt("arg_starting_album_image_position");
        position = getArguments().getInt("arg_album_image_position");
        // Example: a pager opened at page 3 showing page 3 gives true on first creation; after
        // recreation with saved state it is false even on the same page.
        isStartingItem = savedInstanceState == null && startingPosition == position;
        setHasOptionsMenu(true);

        // Captured once; bindData uses its language to choose between the French and English
        // sector names.
        locale = this.getResources().getConfiguration().locale;

        avisDao = RaldadexApplication.getDaoSession().getAvisUtilisateurDao();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.my_draft_detail, container, false);
        // Fills the @BindView fields through the generated binding class; it must run before
        // ratingBar, fabEditComent and the other bound views are used below.
        ButterKnife.bind(this, view);

        //Set toolbar
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Makes this fragment's toolbar the activity's action bar; bindData later writes the name
        // and address into it.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setElevation(0);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayUseLogoEnabled(true);

        // The rating bar's progress drawable is cast to a LayerDrawable, and only the layer at
        // index 2 gets the star colour through SRC_ATOP, so the other layers keep their own look.
        Drawable drawable = ratingBar.getProgressDrawable();
        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        Drawable drawableFront = layerDrawable.getDrawable(2);
        drawableFront.setColorFilter(VariousRoutines.getColorCompat(getActivity(), R.color.starColor),
                PorterDuff.Mode.SRC_ATOP);
        fabEditComent.setOnClickListener(this);

        //Ajout de la hauteur minimale dynamiquement
        int height;

        // Full screen height in pixels; the action bar height is subtracted from it below.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme does not resolve actionBarSize, actionBarHeight stays 0 and the full screen
        // height is used.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        // Example: a 1920 px screen with a 168 px action bar gives a minimum height of 1752 px for
        // the content.
        linearGlobal.setMinimumHeight(height - actionBarHeight);

        // The argument copy is used here only for its id; bindData replaces it with a fresh DAO
        // load on resume.
        avis = (AvisUtilisateur) getArguments().getSerializable("avis_data");
        avisId = avis.getId();

        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsingToolbar);
        headerImageView = (ImageView) view.findViewById(R.id.imageView);

        // Routes app bar scroll offsets to onOffsetChanged, which toggles the toolbar header and
        // the collapsed flag.
        appBarLayout.addOnOffsetChangedListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "on resume");
        // Rebinding on every resume means a return from the edit screen that did not finish the
        // activity shows the reloaded draft.
        bindData();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map lives in this fragment's layout, so it is managed by the child manager, and a
        // map fragment already restored there is reused rather than added twice.
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, supportMapFragment).commit();
        }

        // Requests the map; onMapReady is called later with the GoogleMap instance.
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Map provider preference, defaulting to "1"; it is compared case-insensitively with two
        // string resources, and if it matches neither, intent stays null and nothing is started.
        String provider = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("mapProvider", "1");

        if (item.getItemId() == R.id.action_map) {
            //map
            if (avis.getLatitudeActivite() != null && avis.getLongitudeActivite() != null) {
                Intent intent = null;
                if ((getActivity().getResources().getString(R.string.map_provider_default)).equalsIgnoreCase(provider)) {
                    // Builds a maps query with a "loc:" latitude,longitude pair and the activity
                    // name in parentheses as the label; setPackage then limits the intent to the
                    // Google Maps app.
                    String uri = "http://maps.google.com/maps?q=loc:" + avis.getLatitudeActivite() +
                            "," + avis.getLongitudeActivite() + " (" + avis.getNomActivite() + ")";
                    intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setPackage("com.google.android.apps.maps");
                }
                if ((getActivity().getResources().getString(R.string.map_provider_raldadex)).equalsIgnoreCase(provider)) {
                    // The whole draft entity is passed as an extra to the in-app map screen.
                    intent = new Intent(getActivity(), OpenStreetViewMapActivity.class);
                    intent.putExtra("avis_utilisateur", avis);
                }

                if (intent != null)
                    startActivity(intent);
            } else {
                // Shown when either coordinate is missing, so no map is opened.
                Toast.makeText(getActivity(), this.getResources().getString(R.string.infomsg_no_geolocation), Toast.LENGTH_SHORT).show();

            }

        }

        // Returns the superclass result even when the map item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates one phone row without attaching it, gives its clickable inner layout the id
     * phoneViewId (1, 2 or 3) so onClick can map a tap to the matching telephone field, then
     * appends it to mLinearLayout.
     */
    private void addPhoneRow(String phoneNumber, String category, int phoneViewId) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        final View phoneView = layoutInflater.inflate(R.layout.phone_row, mLinearLayout, false);

        // The lookup runs on phoneView, so it finds the row's own inner layout, not the outer list
        // that shares this id.
        LinearLayout phoneNumberLayout = (LinearLayout) phoneView.findViewById(R.id.linearLayoutRows);
        phoneNumberLayout.setOnClickListener(this);

        phoneNumberLayout.setId(phoneViewId);


        TextView phoneNumberTextView = (TextView) phoneView.findViewById(R.id.textViewPhoneNumber);
        phoneNumberTextView.setText(phoneNumber);

        TextView phoneCategoryTextView = (TextView) phoneView.findViewById(R.id.textViewPhoneCategory);
        phoneCategoryTextView.setText(category);

        mLinearLayout.addView(phoneView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflates through the activity's MenuInflater rather than the inflater parameter.
        getActivity().getMenuInflater().inflate(R.menu.menu_avis_detail, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the one the edit button uses; a result of -1, RESULT_OK, closes the
        // host activity.
        if (requestCode == 0) {
            if (resultCode == -1) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonCall:
                //phone 1
                PhoneNumberRoutines.callContact(avis.getTelephone1(), avis.getPays(), getActivity());
                break;

            // Ids 1 to 3 come from addPhoneRow; each case calls the matching telephone field, with
            // the draft's country passed to callContact.
            case 1:
                PhoneNumberRoutines.callContact(avis.getTelephone1(), avis.getPays(), getActivity());
                break;

            case 2:
                PhoneNumberRoutines.callContact(avis.getTelephone2(), avis.getPays(), getActivity());
                break;
            case 3:
                PhoneNumberRoutines.callContact(avis.getTelephone3(), avis.getPays(), getActivity());
                break;

            case R.id.imageButtonAddContact:
                // Without a first phone number the button does nothing.
                if (avis.getTelephone1() != null) {
                    Mint.logEvent("AJOUTER_CONTACT");

                    // The builder takes the name, the first number and the activity; the second
                    // and third numbers are added only when present.
                    AddContact addContact = new AddContact.Builder(
                            avis.getNomActivite(),
                            avis.getTelephone1(),
                            getActivity()
                    ).build();
                    if (avis.getTelephone2() != null)
                        addContact.setSecondPhone(avis.getTelephone2());
                    if (avis.getTelephone3() != null)
                        addContact.setThirdPhone(avis.getTelephone3());

                    // With a name, AddContact checks for an existing contact or saves directly;
                    // without one, the system insert-contact screen is opened with the numbers
                    // prefilled.
                    if (avis.getNomActivite() != null) {
                        if (addContact.isExisting())
                            Toast.makeText(getActivity(), getResources().getString(R.string.infomsg_contact_exist), Toast.LENGTH_SHORT).show();
                        else {
                            addContact.save();
                            Toast.makeText(getActivity(), getResources().getString(R.string.infomsg_success_add_contact), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, avis.getTelephone1());
                        // Every prefilled number, including the second and third below, is typed
                        // as mobile.
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        if (avis.getTelephone2() != null) {
                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, avis.getTelephone2());
                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        }
                        if (avis.getTelephone3() != null) {
                            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, avis.getTelephone3());
                            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        }
                        // Extra read by the contacts app so it returns here after the contact is
                        // saved.
                        intent.putExtra("finishActivityOnSaveCompleted", true);
                        this.startActivity(intent);
                    }
                }
                break;
            case R.id.fabEditComent:
                // Opens the publish screen in edit mode with the current draft; its result arrives
                // in onActivityResult under request code 0.
                Intent intent = new Intent(getActivity(), PublishReviewActivity2.class);
                intent.putExtra("avis_data", avis);
                intent.putExtra("edit_data", true);
                startActivityForResult(intent, 0);
                break;
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percentage is the collapsed fraction, for example an offset of -300 with a range of 600
        // gives 0.5. If the range is 0, the result is NaN or infinity and neither branch below
        // runs.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;


        // Only an exact 1, full collapse, shows the toolbar header and clears collapsed; any
        // smaller fraction hides it and sets collapsed. The flag stops either branch from
        // repeating on every scroll step.
        if (percentage == 1f && toolbarHeaderShown) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            toolbarHeaderShown = !toolbarHeaderShown;
            collapsed = false;
        } else if (percentage < 1f && !toolbarHeaderShown) {
            toolbarHeaderView.setVisibility(View.GONE);
            toolbarHeaderShown = !toolbarHeaderShown;
            collapsed = true;
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // A marker is added only when both coordinates exist. Its title is the name lowercased and
        // then capitalized, so "BOULANGERIE CENTRALE" becomes "Boulangerie centrale", and its info
        // window opens at once.
        if (avis.getLatitudeActivite() != null && avis.getLongitudeActivite() != null) {
            LatLng latLng = new LatLng(avis.getLatitudeActivite(), avis.getLongitudeActivite());

            String name = avis.getNomActivite() == null ? getResources().getString(R.string.default_name) :
                    avis.getNomActivite().toLowerCase();
            googleMap.addMarker(new MarkerOptions().
                    position(latLng).
                    title(StringUtils.capitalize(name)).
                    snippet(address)).showInfoWindow();

            // Jumps without animation to a fixed zoom of 14.5 centred on the marker.
            googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, 14.5f)
            );

        }


    }

    private void bindData() {


        // On API 21 and later, when the draft has an image, the header gets the draft id as its
        // transition name so a shared-element transition can match it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            if (avis.getImage() != null)
                headerImageView.setTransitionName(String.valueOf(avisId));


        // Reloads the draft by id, so every field below reflects the stored row rather than the
        // argument copy.
        avis = avisDao.load(avisId);

        /*# Affichage du secteur d'activité dans la langue respective
            */
        if ("fr".equalsIgnoreCase(locale.getLanguage())) {
            textViewServiceProvided.setText(avis.getNomSecteurFr() != null ?
                    avis.getNomSecteurFr().toUpperCase()
                    : getResources().getString(R.string.default_sector_activity));

        } else {
            textViewServiceProvided.setText(avis.getNomSecteurEn() != null ?
                    avis.getNomSecteurEn().toUpperCase()
                    : getResources().getString(R.string.default_sector_activity));
        }


        // The star count is stored as text and parsed, so "3.5" gives 3.5 stars; null gives 0, and
        // non-numeric text throws NumberFormatException.
        if (avis.getNombreEtoiles() != null)
            ratingBar.setRating(Float.parseFloat(avis.getNombreEtoiles()));
        else
            ratingBar.setRating(0);


        // Same lowercase-then-capitalize rule as the map marker, with a default name when none is
        // stored.
        String name = StringUtils.capitalize(avis.getNomActivite() == null ? getResources().getString(R.string.default_name) : avis.getNomActivite().toLowerCase());
        collapsingToolbarLayout.setTitle(name);

        if (avis.getImage() != null) {
            // Both success and failure resume the postponed enter transition, so a failed image
            // load does not keep the screen waiting.
            final Callback callback = new Callback() {
                @Override
                public void onSuccess() {
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        startPostponedEnterTransition();
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        startPostponedEnterTransition();
                    }
                }
            };
            // Loads the image from a local file path, scaled to fill the header and
            // centre-cropped.
            Picasso.get()
                    .load(new File(avis.getImage()))
                    .fit()
                    .centerCrop()
                    .into(headerImageView, callback);
        } else
            this.headerImageView.setImageResource(R.drawable.default_user_image);


        // With no district the address is just the city; otherwise it reads "district, city", for
        // example "Bastos, Yaoundé".
        address = "";
        if (avis.getQuartier() == null) {
            address = avis.getVille();
        } else
            address = avis.getQuartier() + ", " + avis.getVille();


        this.textViewComment.setText(avis.getCommentaire());

        // mutate() gives this button its own drawable state, so the colour filter does not spread
        // to other users of the same drawable.
        this.imageButtonCall.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.MULTIPLY);
        this.imageButtonCall.setOnClickListener(this);

        this.imageButtonAddContact.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.MULTIPLY);
        this.imageButtonAddContact.setOnClickListener(this);


        // Clearing first keeps repeated resumes from stacking duplicate phone rows.
        mLinearLayout.removeAllViews();
        if (avis.getTelephone1() != null)
            addPhoneRow(avis.getTelephone1(), getResources().getString(R.string.myPhone),1);

        if (avis.getTelephone2() != null)
            addPhoneRow(avis.getTelephone2(), getResources().getString(R.string.phone_number), 2);

        if (avis.getTelephone3() != null)
            addPhoneRow(avis.getTelephone3(), getResources().getString(R.string.phone_number), 3);

        textViewDatePublication.setText(VariousRoutines.formatDate(avis.getDateEnregistrement()));


        // Replaces the name with a single space so the collapsing toolbar draws no title of its
        // own; the two header views below show name and address instead.
        collapsingToolbarLayout.setTitle(" ");

        toolbarHeaderView.setTitles(name + "  ", address);
        floatHeaderView.setTitles(name, address);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(name);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(address);

    }


    /**
     * Gives the header image for a shared-element transition only while collapsed is true;
     * otherwise null.
     */
    public ImageView getTransitionImage() {
        return collapsed ? headerImageView : null;
    }

    @Override
    public void startPostponedEnterTransition() {
        if (position == startingPosition) {
            headerImageView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            headerImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                getActivity().startPostponedEnterTransition();
                            return true;
                        }
                    });
        }
    }
}
