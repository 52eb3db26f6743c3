/*
 * Shows one user review on a screen with a collapsing header. onCreateView reads the review from
 * the fragment arguments and fills in the header image, titles, rating, comment and date, plus one
 * clickable row per phone number. onActivityCreated attaches a child map fragment, and its
 * onMapReady callback places a marker at the review's coordinates. The review and the derived
 * address are kept in fields that the later click, menu and map callbacks read, so those callbacks
 * depend on onCreateView having run first. App-bar scrolling toggles the small toolbar header and
 * sets the flag that getCollapsedImage reads.
 */
package com.raldadex.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.raldadex.R;
import com.raldadex.activity.OpenStreetViewMapActivity;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.routines.AddContact;
import com.raldadex.routines.PhoneNumberRoutines;
import com.raldadex.routines.VariousRoutines;
import com.splunk.mint.Mint;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.subtitlebehavoir.harcopro.simple.HeaderView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class MyReviewDetailFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, OnMapReadyCallback {

    private static final String TAG = MyReviewDetailFragment.class.getSimpleName();
    @BindView(R.id.toolbarHeaderView)
    HeaderView toolbarHeaderView;
    @BindView(R.id.floatHeaderView)
    HeaderView floatHeaderView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.textViewServiceProvided)
    TextView textViewServiceProvided;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.textViewComment)
    TextView textViewComment;
    @BindView(R.id.imageButtonCall)
    ImageButton imageButtonCall;
    @BindView(R.id.imageButtonAddContact)
    ImageButton imageButtonAddContact;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.linearGlobal)
    LinearLayout linearGlobal;
    @BindView(R.id.textViewDatePublication)
    TextView textViewDatePublication;
    /**
     * Built in onCreateView as either "district, city" or the city alone. It is reused as the
     * header subtitle and as the map marker snippet.
     */
    String address;
    private Toolbar toolbar;
    /**
     * Flipped only together with toolbarHeaderView's visibility in onOffsetChanged, so each show
     * or hide branch runs once per crossing rather than on every scroll tick.
     */
    private boolean headerHidden = false;
    /**
     * Read from the "avis_data" argument. Every later callback dereferences it without checking
     * for null.
     */
    private AvisUtilisateur userReview;
    private boolean showEditButton = false;
    private Locale locale;
    /**
     * Set true when toolbarHeaderView is hidden (not fully collapsed) and false when it is shown
     * again. getCollapsedImage reads it.
     */
    private boolean collapsed;
    private ImageView headerImage;
    private CollapsingToolbarLayout collapsingToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected would
        // not be invoked.
        setHasOptionsMenu(true);
        // Only the language of this locale is used, to pick the French or English sector name.
        locale = getResources().getConfiguration().locale;

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my_review_new_detail, container, false);
        ButterKnife.bind(this, view);
        toolbar = (Toolbar) view.findViewById(R.id.my_awesome_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(0);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayUseLogoEnabled(true);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Only the layer at index 2 of the rating bar's layered drawable is tinted, so the other
        // layers keep their colours.
        stars.getDrawable(2).setColorFilter(VariousRoutines.getColorCompat(getActivity(),R.color.colorStars), PorterDuff.Mode.SRC_ATOP);


        // linearGlobal is made at least as tall as the screen minus the action bar
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // For example, a 1920 px screen with a 168 px action bar gives a minimum height of 1752
        // px.
        linearGlobal.setMinimumHeight(screenHeight - actionBarHeight);
        Bundle arg = getArguments();
        showEditButton = arg.getBoolean("add_edit_button", false);

        // The review must be passed under this key. Everything below reads it.
        userReview = (AvisUtilisateur) arg.getSerializable("avis_data");

        Gson gson = new Gson();
        // The JSON form is used only for the debug log on the next line.
        String inString = gson.toJson(userReview);

        Log.d(TAG, inString);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsingtoolbar);
        headerImage = (ImageView) view.findViewById(R.id.headerImage);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (userReview.getImage() != null) {
                // The transition name is the review id, and it is set only when there is an image
                // to share.
                headerImage.setTransitionName(String.valueOf(userReview.getId()));
            }
        }
        // Devices set to French show the French sector name and all others the English one,
        // upper-cased. A missing name shows a single space.
        if ("fr".equalsIgnoreCase(locale.getLanguage())) {
            textViewServiceProvided.setText(userReview.getNomSecteurFr() != null ? userReview.getNomSecteurFr().toUpperCase() : " ");
        } else {
            textViewServiceProvided.setText(userReview.getNomSecteurEn() != null ? userReview.getNomSecteurEn().toUpperCase() : " ");
        }
        if (userReview.getNombreEtoiles() != null) {
            // The star count is stored as a string, so "3.5" becomes three and a half stars. A
            // null count gives zero.
            ratingBar.setRating(Float.parseFloat(userReview.getNombreEtoiles()));
        } else {
            ratingBar.setRating(Float.valueOf(0));
        }

        // The name is lower-cased and then only its first letter is capitalized, so "GARAGE
        // CENTRAL" becomes "Garage central". A null name uses the string resource instead.
        String activityName = StringUtils.capitalize((userReview.getNomActivite() == null ? getResources().getString(R.string.activity_name_tag) : userReview.getNomActivite().toLowerCase()));
        collapsingToolbar.setTitle(activityName);
        if (userReview.getImage() != null) {
            // Both outcomes resume the activity's postponed enter transition, so the transition
            // still starts when the image fails to load.
            Callback callback = new Callback() {
                @Override
                public void onSuccess() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
                        getActivity().startPostponedEnterTransition();
                    }

                }

                @Override
                public void onError(Exception e) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
                        getActivity().startPostponedEnterTransition();
                    }

                }
            };


            // The image is loaded from a local file path and scaled to the view's size, cropped
            // from the centre.
            Picasso.get().load(new File(userReview.getImage())).fit().centerCrop().into(headerImage, callback);
        } else {
            headerImage.setImageResource(R.drawable.companypic);
        }
        address = "";
        // With no district the address is just the city, e.g. "Douala"; otherwise it reads "Akwa,
        // Douala".
        if (userReview.getQuartier() == null) {
            address = userReview.getVille();
        } else {
            address = (userReview.getQuartier()) + ", " + (userReview.getVille());
        }


        textViewComment.setText(userReview.getCommentaire());
        // mutate() keeps the green tint on this button's own drawable rather than on the drawable
        // state it shares with other users.
        imageButtonCall.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
        imageButtonCall.setOnClickListener(this);
        imageButtonAddContact.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.MULTIPLY);
        imageButtonAddContact.setOnClickListener(this);
        // Each row gets an id of 1, 2 or 3, and onClick uses that id to choose which number to
        // dial.
        if (userReview.getTelephone1() != null) {
            addPhoneRow(userReview.getTelephone1(), getResources().getString(R.string.label_phone), 1);
        }
        if (userReview.getTelephone2() != null) {
            addPhoneRow(userReview.getTelephone2(), getResources().getString(R.string.label_account_creation), 2);
        }
        if (userReview.getTelephone3() != null) {
            addPhoneRow(userReview.getTelephone3(), getResources().getString(R.string.label_account_creation), 3);
        }
        // The server timestamp is formatted as UTC text and then parsed back in the device time
        // zone.
        DateTime dt2 = new DateTime(userReview.getDateEnregistrement());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


        Date dateServer = dt2.toDate();
        //conversion du temps serveur à GMT+00
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date gmtTime = null;
        try {
            // On a UTC+1 device, 12:00 UTC becomes "12:00:00" and is read back as 12:00 local
            // time, so gmtMilliSeconds is one hour less than dateServer. The value is only logged.
            gmtTime = dateFormat.parse(sdf.format(dateServer));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long gmtMilliSeconds = gmtTime.getTime();
        Log.d(TAG, "date : " + dateServer.getTime());
        Log.d(TAG, "date : " + dateServer);
        Log.d(TAG, "gmtMilliSeconds : " + gmtMilliSeconds);
        Log.d(TAG, "gmtMilliSeconds : " + gmtTime);
        // The displayed date comes from VariousRoutines.formatDate, not from the values computed
        // above.
        textViewDatePublication.setText(VariousRoutines.formatDate(userReview.getDateEnregistrement()));
        // The collapsing title is blanked so that the two HeaderViews below carry the name and
        // address.
        collapsingToolbar.setTitle(" ");
        toolbarHeaderView.setTitles(activityName + "  ", address);
        floatHeaderView.setTitles(activityName, address);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(activityName);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(address);

        // From here on, every scroll of the app bar calls onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "je me charge :");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // A map fragment kept by the child manager, for example after recreation, is reused
        // instead of being added a second time.
        SupportMapFragment fragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        if (fragment == null) {
            fragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, fragment).commit();
        }
        // onMapReady runs once the map is available.
        fragment.getMapAsync(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The stored provider value is compared with the Google Maps and OpenStreetMap resource
        // strings. If it matches neither, intent stays null and nothing opens.
        String mapProvider = SP.getString("mapProvider", "1");
        Intent intent = null;
        int id = item.getItemId();

        switch (id) {
            case R.id.seeOnTheMap:
                if (userReview.getLatitudeActivite() != null && userReview.getLongitudeActivite() != null) {
                    if (getActivity().getResources().getString(R.string.valeur_google_maps).equalsIgnoreCase(mapProvider)) {
                        // A query of the form "loc:lat,lng (name)" places a labelled pin. The
                        // intent is limited to the Google Maps app package.
                        String uri = "http://maps.google.com/maps?q=loc:" + userReview.getLatitudeActivite() + "," + userReview.getLongitudeActivite() + " (" + userReview.getNomActivite() + ")";
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        intent.setPackage("com.google.android.apps.maps");
                    }
                    // This check is separate from the one above, so if both matched, this activity
                    // intent would replace the maps intent.
                    if (getActivity().getResources().getString(R.string.valeur_open_map).equalsIgnoreCase(mapProvider)) {
                        intent = new Intent(getActivity(), OpenStreetViewMapActivity.class);
                        intent.putExtra("avis_utilisateur", userReview);
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_geographic_coordinate), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
            // Up navigation closes the host activity. Every case then reaches the superclass call.
            case android.R.id.home:
                getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates one phone row into mLinearLayout. The row is not attached during inflation; addView
     * attaches it at the end, after its texts and id are set.
     */
    private void addPhoneRow(String telephone, String naturePhone, int i) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rowView = inflater.inflate(R.layout.edit_text_with_button_call, mLinearLayout, false);
        LinearLayout relativePhoneRow = (LinearLayout) rowView.findViewById(R.id.mLinearLayout);
        relativePhoneRow.setOnClickListener(this);
        // The numeric id (1 to 3) is the only link between this row and the matching case in
        // onClick.
        relativePhoneRow.setId(i);
        TextView textPhones = (TextView) rowView.findViewById(R.id.textPhones);
        textPhones.setText(telephone);
        TextView textNature = (TextView) rowView.findViewById(R.id.textNature);
        textNature.setText(naturePhone);
        mLinearLayout.addView(rowView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The activity's inflater is used in place of the one passed in.
        inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.edit_company_menu, menu);

    }

    @Override
    public void onClick(View v) {
        // Cases 1 to 3 are phone-row ids from addPhoneRow, and the others are layout ids. Each
        // dials with the review's country passed along for number handling.
        int viewId = v.getId();
        switch (viewId) {
            case 1:
                PhoneNumberRoutines.callContact(userReview.getTelephone1(), userReview.getPays(), getActivity());
                break;
            case 2:
                PhoneNumberRoutines.callContact(userReview.getTelephone2(), userReview.getPays(), getActivity());
                break;
            case 3:
                PhoneNumberRoutines.callContact(userReview.getTelephone3(), userReview.getPays(), getActivity());
                break;
            case R.id.imageButtonCall:
                PhoneNumberRoutines.callContact(userReview.getTelephone1(), userReview.getPays(), getActivity());
                break;
            case R.id.imageButtonAddContact:
                Mint.logEvent("AJOUTER_CONTACT");
                // The contact always starts from the first phone number. The second and third are
                // added only when present.
                AddContact.Builder addContactBuilder = new AddContact.Builder(userReview.getNomActivite(), userReview.getTelephone1(), getActivity());
                AddContact addContact = addContactBuilder.build();
                if (userReview.getTelephone2() != null) {
                    addContact.setTelephone2(userReview.getTelephone2());
                }
                if (userReview.getTelephone3() != null) {
                    addContact.setTelephone3(userReview.getTelephone3());
                }
                if (userReview.getNomActivite() != null) {
                    // When a named contact already exists it is updated; otherwise a new one is
                    // saved. The toast tells which.
                    boolean isContactCreated = addContact.updateIfExists();
                    if (isContactCreated) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.message_contact_modified), Toast.LENGTH_SHORT).show();
                    } else {
                        addContact.save();
                        Toast.makeText(getActivity(), getResources().getString(R.string.message_contact_created), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // With no activity name, the system contact editor is opened, pre-filled with
                    // up to three mobile numbers.
                    Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                    intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, userReview.getTelephone1());
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    if (userReview.getTelephone2() != null) {
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, userReview.getTelephone2());
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    }
                    if (userReview.getTelephone3() != null) {
                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, userReview.getTelephone3());
                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    }
                    // Extra asking the contacts editor to close once the save completes.
                    intent.putExtra("finishActivityOnSaveCompleted", true);
                    startActivity(intent);

                }
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        int maxScroll = appBarLayout.getTotalScrollRange();
        // For example, with a scroll range of 300 px and an offset of -300, percentage is 1.0,
        // which means fully collapsed. An offset of -150 gives 0.5.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        /**
         * Show or hide header view
         */
        if (percentage == 1f && headerHidden) {
            // Fully collapsed while hidden: the toolbar header is shown again.
            toolbarHeaderView.setVisibility(View.VISIBLE);
            headerHidden = !headerHidden;
            collapsed = false;

        } else if (percentage < 1f && !headerHidden) {
            // Any partial expansion while shown: the toolbar header is hidden.
            toolbarHeaderView.setVisibility(View.GONE);
            headerHidden = !headerHidden;

            collapsed = true;

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        Log.i(TAG, "latitude : " + userReview.getLatitudeActivite());
        Log.i(TAG, "longitude : " + userReview.getLongitudeActivite());
        // The marker and camera move happen only when both coordinates are present, matching the
        // "see on the map" menu check.
        if (userReview.getLatitudeActivite() != null && userReview.getLongitudeActivite() != null) {
            LatLng userReviewPosition = new LatLng(userReview.getLatitudeActivite(), userReview.getLongitudeActivite());
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .position(userReviewPosition)
                    .title(userReview.getNomActivite())
                    .snippet(address));
            // Show the info window of the reviewed activity's marker
            marker.showInfoWindow();
            // The camera animates to the marker at zoom level 14.5.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(userReviewPosition, 14.5f));

        }
    }

    /**
     * Returns the header image only while the collapsed flag is set, and null otherwise.
     */
    public ImageView getCollapsedImage() {
        if (collapsed) {
            return headerImage;
        }
        return null;
    }
}
