/*
 * Shows one service provider's detail screen from a JSON copy of the provider passed in the intent
 * extra "service_provider_st". onCreate parses that JSON, wires listeners, the image strip, the
 * map fragment and analytics events, and onResume calls bindData on every resume to fill titles,
 * rating, location, header image, phone rows, up to two comments, image strip and favourite tint.
 * Every click goes through the single onClick, which dispatches by view id; phone rows carry their
 * 1-based list position as their id. bindData stores activityName and location in fields, and
 * onMapReady and the directions menu item read them from there. Chosen reports are stored locally
 * and handed to UploadService, as are favourite changes.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.PhoneNumber;
import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.Sector;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReport;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews;
import com.appspot.raldadex_app_858.raldadex.model.UserReviews;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.api.client.json.gson.GsonFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.raldadex.R;
import com.raldadex.adapter.ImageAdapter;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.DaoSession;
import com.raldadex.dao.FavoriteDBDao;
import com.raldadex.dao.ReportDBDao;
import com.raldadex.dialog.CustomDialogList;
import com.raldadex.dialog.SubmitReportDialog;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.ReportDB;
import com.raldadex.globals.Constants;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.Installation;
import com.raldadex.routines.PhoneNumberRoutines;
import com.raldadex.routines.ProcessEvent;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.service.UploadService;
import com.splunk.mint.Mint;
import com.splunk.mint.MintLogLevel;
import com.squareup.picasso.Picasso;
import com.subtitlebehavoir.harcopro.simple.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * The activity is its own listener for app-bar scrolling, recycler touches, clicks, map readiness
 * and the report dialog, so every callback shares the same fields.
 */
public class ServiceProviderDetailOnlineActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, RecyclerView.OnItemTouchListener, View.OnClickListener, OnMapReadyCallback, SubmitReportDialog.SubmitReportClickListener {


    /**
     * Tag for every Log call in this activity.
     */
    private static final String logTag = "ServiceProviderDetailOnlineActivity";
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Shown only when the app bar is fully collapsed; onOffsetChanged swaps it with
     * floatHeaderView.
     */
    @BindView(R.id.toolbar_header_view)
    HeaderView toolbarHeaderView;
    /**
     * Shown while the app bar is not fully collapsed; bindData gives both headers the same name
     * and location.
     */
    @BindView(R.id.float_header_view)
    HeaderView floatHeaderView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Holds at most two comment rows, and is emptied and rebuilt on each bindData.
     */
    @BindView(R.id.linear_for_comments)
    LinearLayout mLinearForComments;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Holds one row per phone number, in list order; the header call button uses child 0.
     */
    @BindView(R.id.linear_layout)
    LinearLayout mLinearLayout;

    @BindView(R.id.linear_global)
    LinearLayout linearGlobal;

    @BindView(R.id.textView_rate)
    TextView textViewRate;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.textView_sector_name)
    TextView textViewSectorName;

    @BindView(R.id.textView_comment_count)
    TextView textViewCommentCount;

    @BindView(R.id.fab_comment)
    FloatingActionButton fabComment;

    @BindView(R.id.imageButton_fav)
    ImageButton imageButtonFav;

    @BindView(R.id.imageView_comment_icon)
    ImageView imageViewCommentIcon;

    /**
     * Hidden by bindData when the provider has no image blob keys.
     */
    @BindView(R.id.cardview_picture)
    CardView cardViewPicture;

    @BindView(R.id.imageButton_show_more_services)
    ImageButton imageButtonShowMoreServices;

    @BindView(R.id.imageButton_call)
    ImageButton imageButtonCall;

    @BindView(R.id.imageButton_add_contact)
    ImageButton imageButtonAddContact;

    @BindView(R.id.linear_comment)
    LinearLayout linearComment;

    /**
     * Device locale taken once in onCreate; bindData keeps only sectors whose language matches it.
     */
    private Locale locale;

    /**
     * Footer for the image strip, attached only when there are five or more blob keys.
     */
    private View moreImagesView;

    /**
     * Starts false and is true while floatHeaderView is the visible header; onOffsetChanged flips
     * it only when the visible header actually changes.
     */
    private boolean headerCollapsed = false;

    /**
     * Loaded in onCreate and reloaded on a comment click; supplies the id for analytics and
     * reports and the pseudonym that bindData's comment rows compare against.
     */
    private Utilisateur user;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Fed every recycler touch from onInterceptTouchEvent; confirmed single taps reach onClick
     * through RecyclerViewDemoOnGestureListener.
     */
    GestureDetectorCompat gestureDetector;
    LinearLayoutManager layoutManager;
    ImageAdapter imageAdapter;
    String serviceProviderJson;
    /**
     * Parsed once in onCreate and read by every other method; it stays null if parsing throws.
     */
    ServiceProvider serviceProvider;
    GsonFactory gsonFactory;
    /**
     * Rebuilt on each bindData with the sectors in the device language; the more-services dialog
     * lists their names.
     */
    List<Sector> sectors;
    FavoriteDBDao favoriteDao;
    ReportDBDao reportDao;
    /**
     * Read from the favourites table in onCreate, then changed only by the favourite button.
     */
    boolean isFavorite = false;

    /**
     * activityName and location are set by bindData and reused for the headers, action bar, map
     * marker and directions link.
     */
    String activityName = null;
    String location = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider_detail_online);
        // Holds the shared-element enter transition until bindData has the header image; each
        // branch of bindData's image code calls startPostponedEnterTransition, so the screen never
        // stays blocked.
        ActivityCompat.postponeEnterTransition(this);

        // Must come after setContentView and before any bound view is used below.
        ButterKnife.bind(this);

        locale = getResources().getConfiguration().locale;

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        //Rating bar stars color
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Index 2 of a RatingBar progress drawable is the progress layer, so only the filled stars
        // take the accent colour.
        stars.getDrawable(2).setColorFilter(VariousRoutines.getColorCompat(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        //Color icons
        imageButtonFav.getDrawable().mutate().setColorFilter(VariousRoutines.getColorCompat(this, R.color.md_white_1000), PorterDuff.Mode.MULTIPLY);
        imageButtonFav.setOnClickListener(this);

        imageViewCommentIcon.getDrawable().mutate().setColorFilter(VariousRoutines.getColorCompat(this, R.color.md_white_1000), PorterDuff.Mode.MULTIPLY);
        imageViewCommentIcon.setOnClickListener(this);

        imageButtonShowMoreServices.getDrawable().mutate().setColorFilter(VariousRoutines.getColorCompat(this, R.color.md_white_1000), PorterDuff.Mode.MULTIPLY);
        imageButtonShowMoreServices.setOnClickListener(this);

        imageButtonCall.getDrawable().mutate().setColorFilter(VariousRoutines.getColorCompat(this, R.color.md_green_700), PorterDuff.Mode.MULTIPLY);
        imageButtonCall.setOnClickListener(this);

        imageButtonAddContact.getDrawable().mutate().setColorFilter(VariousRoutines.getColorCompat(this, R.color.md_green_700), PorterDuff.Mode.MULTIPLY);
        imageButtonAddContact.setOnClickListener(this);

        //Get current user
        user = GlobalClass.loadUser(this);

        //Set min height
        DisplayMetrics metrics = new DisplayMetrics();
        ServiceProviderDetailOnlineActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The global layout gets a minimum height of screen height minus action bar height, e.g.
        // 1920 − 168 = 1752 px; if actionBarSize cannot be resolved, nothing is subtracted.
        int height = metrics.heightPixels;

        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        linearGlobal.setMinimumHeight(height - actionBarHeight);

        // Drives the header swap in onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);

        //Gson for json processing
        gsonFactory = new GsonFactory();

        //Get json
        serviceProviderJson = getIntent().getStringExtra("service_provider_st");

        try {
            // GsonFactory from the Google API client parses the JSON; an IOException is only
            // logged and serviceProvider remains null.
            serviceProvider = gsonFactory.fromString(serviceProviderJson, ServiceProvider.class);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(logTag, "Erreur lors de la conversion");
        }


        //Set transition name
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && serviceProvider.getImagesUrls() != null) {
            imageView.setTransitionName(String.valueOf(serviceProvider.getId()));
        }


        fabComment.setOnClickListener(this);

        // After 500 ms the comment button and the image strip are shown. The comment button is
        // shown again on resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fabComment.show();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }, 500);


        toolbarHeaderView.setOnClickListener(this);
        floatHeaderView.setOnClickListener(this);

        linearComment.setOnClickListener(this);

        //Set recycler
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The horizontal strip keeps a fixed size, so adding items in bindData does not remeasure
        // the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);
        // Setting the layout Manager
        mRecyclerView.setLayoutManager(layoutManager);

        // Touches are only observed here (see onInterceptTouchEvent); taps are turned into onClick
        // calls by the gesture detector created below.
        mRecyclerView.addOnItemTouchListener(this);

        //Set Adapter
        moreImagesView = LayoutInflater.from(this).inflate(R.layout.item_count, mRecyclerView, false);
        imageAdapter = new ImageAdapter(this);
        // The adapter is attached only when blob keys exist; with none, bindData hides the picture
        // card. For example, 6 keys gives a strip plus the footer and 3 keys gives a strip with no
        // footer.
        if (serviceProvider.getImagesBlobKey() != null) {
            if (serviceProvider.getImagesBlobKey().size() >= 5) {
                imageAdapter.setFooterView(moreImagesView);
            }
            mRecyclerView.setAdapter(imageAdapter);

        }

        //Recycler view click stuff
        gestureDetector = new GestureDetectorCompat(this, new RecyclerViewDemoOnGestureListener());

        DaoSession daoSession = RaldadexApplication.getDaoSession();
        favoriteDao = daoSession.getFavoriteDBDao();
        reportDao = daoSession.getReportDBDao();
        // Checked once here; after this, only the favourite button changes isFavorite.
        isFavorite = VariousRoutines.isFavorite(serviceProvider, favoriteDao);

        //Get map control
        FragmentManager fm = getSupportFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        // After recreation the fragment manager already holds the map fragment, so a new one is
        // added only when none is found; getMapAsync later calls onMapReady.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map_container, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);

        // First activity name or null; it feeds the SP_NAME property and the ProcessEvent call.
        String act = (serviceProvider.getActivityNames() != null && serviceProvider.getActivityNames().size() > 0) ? serviceProvider.getActivityNames().get(0) : null;
        //Firebase Analytics
        try {
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // Unlike act, this falls back to "no name" so the event parameters are never null.
            String shortAct = (serviceProvider.getActivityNames() == null || serviceProvider.getActivityNames().size() == 0) ? "no name" : serviceProvider.getActivityNames().get(0);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(serviceProvider.getId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, shortAct);
            bundle.putString("user_id", String.valueOf(user.getId()));
            bundle.putString("app_id", Installation.getInstallationId(this));

            firebaseAnalytics.setUserProperty("USER_ID", String.valueOf(user.getId()));
            firebaseAnalytics.setUserProperty("APP_ID", Installation.getInstallationId(this));
            firebaseAnalytics.setUserProperty("SP_ID", String.valueOf(serviceProvider.getId()));
            if (serviceProvider.getActivityNames() != null && serviceProvider.getActivityNames().size() > 0) {
                firebaseAnalytics.setUserProperty("SP_NAME", act);
            }

            firebaseAnalytics.logEvent("visualise_service_provider", bundle);

            //Mint event
            HashMap<String, Object> map = new HashMap<>();
            map.put("appId", Installation.getInstallationId(this));
            map.put(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(serviceProvider.getId()));
            map.put(FirebaseAnalytics.Param.ITEM_NAME, shortAct);
            map.put("user_id", String.valueOf(user.getId()));

            Mint.logEvent("visualise_service_provider", MintLogLevel.Info, map);

            ProcessEvent ps = new ProcessEvent(this);
            // Records the detail view through ProcessEvent with the first activity name and the
            // user and provider ids.
            ps.submitEvent("EVENT_SHOW_SP_DETAIL", act, user.getId(), serviceProvider.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Get Deep linking info
        Intent intent = getIntent();
        String appLinkAction = intent.getAction();
        Uri appLinkData = intent.getData();
    }

    /**
     * Runs on every onResume, so it clears its containers before refilling them and reflects
     * changes made on screens opened from here.
     */
    private void bindData() {
        //Set toolbar text
        if (serviceProvider.getActivityNames() != null && serviceProvider.getActivityNames().size() > 0) {
            activityName = serviceProvider.getActivityNames().get(0);
            // Upper-cases the first activity name; e.g. "plumber" becomes "PLUMBER", and
            // capitalize changes nothing further.
            activityName = StringUtils.capitalize(activityName.toUpperCase());
        } else {
            activityName = getResources().getString(R.string.service_name_empty);
        }

        sectors = new ArrayList<>();
        // Keeps sectors whose language equals the device language ignoring case, e.g. a device in
        // "fr" keeps entries tagged "FR".
        for (Sector s : serviceProvider.getSectorsSt()) {
            if (locale.getLanguage().equalsIgnoreCase(s.getLang())) {
                sectors.add(s);
            }
        }

        // The more-services button appears only when at least two sectors match the language.
        if (sectors.size() > 1) {
            imageButtonShowMoreServices.setVisibility(View.VISIBLE);
        } else {
            imageButtonShowMoreServices.setVisibility(View.GONE);
        }

        // Uses the first matching sector, or else the first sector in any language, lower-cased
        // then capitalised, e.g. "PLOMBERIE" becomes "Plomberie".
        String secName = (sectors.size() > 0) ? StringUtils.capitalize(sectors.get(0).getSectorName().toLowerCase()) :
                StringUtils.capitalize(serviceProvider.getSectorsSt().get(0).getSectorName().toLowerCase());
        textViewSectorName.setText(secName);
        textViewCommentCount.setText(String.valueOf(serviceProvider.getCommentCount()));

        //Set rating
        DecimalFormat df = new DecimalFormat("##.#");
        String av = df.format(serviceProvider.getAverageRate());
        av = String.valueOf(av);

        String theRate = ":rate:/5";
        theRate = theRate.replace(":rate:", av);
        textViewRate.setText(theRate);
        //Set rating bar's value
        ratingBar.setRating(serviceProvider.getAverageRate());

        //Location
        location = "";
        String v = "";
        String q = "";
        // City and quarter are each the first list entry with every word capitalised; e.g. "port
        // town" and "old market" give "Port Town ,Old Market", and a quarter alone gives " ,Old
        // Market".
        if (serviceProvider.getVillesSt() != null && serviceProvider.getVillesSt().size() > 0) {
            v = WordUtils.capitalize(serviceProvider.getVillesSt().get(0));
        }

        if (serviceProvider.getQuartiersSt() != null && serviceProvider.getQuartiersSt().size() > 0) {
            q = WordUtils.capitalize(serviceProvider.getQuartiersSt().get(0));
        }

        if (!"".equalsIgnoreCase(v)) {
            location = v;
        }
        if (!"".equalsIgnoreCase(q)) {
            location += " ," + q;
        }
        // The collapsing layout shows no title of its own; the two header views carry the text.
        collapsingToolbarLayout.setTitle("");


        toolbarHeaderView.setTitles(activityName + "  ", location);
        floatHeaderView.setTitles(activityName, location);

        // In portrait the action bar title is empty because the headers show the name; in
        // landscape it shows activityName, and the subtitle is the location in both.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().setTitle("");
        } else {
            getSupportActionBar().setTitle(activityName);
        }
        getSupportActionBar().setSubtitle(location);

        //Set Image url
        if (serviceProvider.getImagesUrls() != null) {
            if (serviceProvider.getImagesUrls().size() > 0) {
                com.squareup.picasso.Callback callback = new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Whether the load succeeds or fails, the postponed transition is released
                        // so the screen does not stay blocked.
                        ActivityCompat.startPostponedEnterTransition(ServiceProviderDetailOnlineActivity.this);
                    }

                    @Override
                    public void onError(Exception e) {
                        ActivityCompat.startPostponedEnterTransition(ServiceProviderDetailOnlineActivity.this);
                    }
                };

                // The view holds a reference to the callback for as long as the view lives.
                imageView.setTag(callback);
                String photo = serviceProvider.getImagesUrls().get(0);
                photo = photo.replace("0.0.0.0", Constants.getServerHost(this));
                Picasso.get().load(photo + "=s350").fit().placeholder(R.drawable.photo_load_error).centerCrop().into(imageView, callback);
            } else {
                ActivityCompat.startPostponedEnterTransition(this);
            }
        } else {
            // With no URL list at all, the error drawable is shown and the transition starts at
            // once.
            Picasso.get().load(R.drawable.photo_load_error).fit().centerCrop().into(imageView);
            ActivityCompat.startPostponedEnterTransition(this);
        }

        //Add phone numbers
        mLinearLayout.removeAllViews();//clean first
        // Numbers are formatted in international style; the first row is labelled main and the
        // rest other, and i gives each row its 1-based id, so three numbers give ids 1, 2 and 3.
        if (serviceProvider.getPhoneNumbersSt() != null && serviceProvider.getPhoneNumbersSt().size() > 0) {
            boolean first = true;
            int i = 1;
            for (PhoneNumber phoneNumber : serviceProvider.getPhoneNumbersSt()) {
                if (first) {
                    addPhoneNumberView(PhoneNumberRoutines.formatNumber(phoneNumber.getNumber(), phoneNumber.getCountyCode(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL), getResources().getString(R.string.add_comment_marker_main), i, phoneNumber.getMarkedInactiveCount());
                } else {
                    addPhoneNumberView(PhoneNumberRoutines.formatNumber(phoneNumber.getNumber(), phoneNumber.getCountyCode(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL), getResources().getString(R.string.add_comment_marker_other), i, phoneNumber.getMarkedInactiveCount());
                }
                first = false;
                i++;
            }
        }


        //Add Comments
        mLinearForComments.removeAllViews();
        // Looks only at the first Review of each UserReviews and skips blank comments; i counts
        // rows added, so with comments "", "A", "B", "C" it adds A and B and stops at the next
        // item.
        int i = 0;
        for (UserReviews userReviews : serviceProvider.getUsersReviews()) {
            if (i > 1) {
                break;
            }
            if (userReviews.getReviews().get(0).getComment() != null && !"".equalsIgnoreCase(userReviews.getReviews().get(0).getComment().trim())) {
                addReviewView(userReviews);
                i++;
            }
        }

        //Add service providers images
        if (serviceProvider.getImagesBlobKey() != null) {
            // Adds one URL per blob key index and reads getImagesUrls at the same index, so that
            // list must have at least as many entries as the blob keys.
            imageAdapter.clearItems();
            for (int j = 0; j < serviceProvider.getImagesBlobKey().size(); j++) {
                imageAdapter.addItem(serviceProvider.getImagesUrls().get(j));
            }
        } else {
            cardViewPicture.setVisibility(View.GONE);
        }

        //Favorite
        if (isFavorite) {
            imageButtonFav.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.md_pink_500), PorterDuff.Mode.MULTIPLY);
        } else {
            imageButtonFav.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.md_white_1000), PorterDuff.Mode.MULTIPLY);
        }



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hidden on pause and shown again in onResume.
        fabComment.hide();

    }

    @Override
    protected void onResume() {
        super.onResume();
        fabComment.show();
        // Also renders the screen the first time, since onResume always follows onCreate.
        bindData();//Bind data while resuming
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        int maxScroll = appBarLayout.getTotalScrollRange();
        // Fraction of the app bar scrolled away, e.g. offset −300 on a 600 px range gives 0.5 and
        // shows the float header; with a zero range, 0f/0 is NaN, both tests fail and neither
        // header changes.
        float percentage = (float) Math.abs(verticalOffset) / maxScroll;
        if (percentage == 1f && headerCollapsed) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            floatHeaderView.setVisibility(View.GONE);

            // Flipping the flag means visibility is set only when the state changes, not on every
            // scroll callback.
            headerCollapsed = !headerCollapsed;

        } else if (percentage < 1f && !headerCollapsed) {
            toolbarHeaderView.setVisibility(View.GONE);
            floatHeaderView.setVisibility(View.VISIBLE);
            headerCollapsed = !headerCollapsed;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_service_provider_2, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Map choice from preferences, defaulting to "1"; it is compared with the
        // google_map_provider and open_street_map_provider strings.
        String mapProvider = prefs.getString("mapProvider", "1");

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow closes this screen.
                finish();
                break;
            case R.id.menu_item_submit_report:
                // Type 1 is passed to the report dialog; its result comes back through
                // onReportSubmitted or onReportCancelled.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                DialogFragment newFragment = new SubmitReportDialog();
                newFragment.setArguments(bundle);
                newFragment.onAttach(this);
                newFragment.show(getSupportFragmentManager(), "SUBMIT_REPORT");
                break;
            case R.id.action_get_direction:
                // Directions need both coordinates; if either is missing, only a toast is shown.
                if (serviceProvider.getLatitude() == null || serviceProvider.getLongitude() == null) {
                    Toast.makeText(this, getResources().getString(R.string.no_gps_exists), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = null;
                    if (getResources().getString(R.string.google_map_provider).equalsIgnoreCase(mapProvider)) {
                        // Builds a maps query "loc:lat,lng (name)" with the current activityName
                        // and limits the intent to the Google Maps app package.
                        String uri = "http://maps.google.com/maps?q=loc:" + serviceProvider.getLatitude() + "," + serviceProvider.getLongitude() + " (" + activityName + ")";
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        intent.setPackage("com.google.android.apps.maps");
                    }


                    AvisUtilisateur au = VariousRoutines.toUserReview(serviceProvider);
                    // The OpenStreetMap choice opens the in-app map screen with the provider
                    // converted to an AvisUtilisateur; if the preference matches neither provider,
                    // intent stays null and nothing starts.
                    if (getResources().getString(R.string.open_street_map_provider).equalsIgnoreCase(mapProvider)) {
                        intent = new Intent(this, OpenStreetViewMapActivity.class);
                        intent.putExtra("avis_utilisateur", au);
                    }

                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_comment:

                // Reloads the user to get a current canPublish value; null lets the user through,
                // and only an explicit false blocks with a toast.
                user = GlobalClass.loadUser(this);
                if (user.getCanPublish() != null) {
                    if (!user.getCanPublish()) {
                        Toast.makeText(this, getResources().getString(R.string.you_have_a_comment_to_edit), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                Intent intent = new Intent(this, ActivityQuickComment.class);
                String st = null;
                try {
                    // The provider is serialised back to JSON and sent under the same key this
                    // screen reads; st stays null if serialisation throws.
                    st = gsonFactory.toString(serviceProvider);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra("service_provider_st", st);
                startActivity(intent);
                break;
            case R.id.toolbar_header_view:
            case R.id.float_header_view:
                showActivityNamesDialog();
                break;
            case R.id.image_view_review:
                // Opens the image screen for comments with the same provider JSON.
                intent = new Intent(this, ServiceProviderReviewsImageActivity.class);
                st = null;
                try {
                    st = gsonFactory.toString(serviceProvider);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra("service_provider_st", st);
                startActivity(intent);
                break;
            case R.id.linear_comment:
                // Tapping the comment area opens the full comment list with the provider JSON.
                intent = new Intent(this, ServiceProviderReviewsActivity.class);
                st = null;
                try {
                    st = gsonFactory.toString(serviceProvider);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra("service_provider_st", st);
                startActivity(intent);
                break;
            case R.id.root_layout:
                // Position of the tapped strip item; the pager opens on it and also receives the
                // image comments wrapped in a ServiceProviderReviews with their count.
                int position = mRecyclerView.getChildAdapterPosition(v);
                List<UserReviews> userReviewsImgs = serviceProvider.getUsersReviewsImgs();
                ServiceProviderReviews serviceProviderReviews = new ServiceProviderReviews();
                serviceProviderReviews.setUsersReviews(userReviewsImgs);
                serviceProviderReviews.setCount(userReviewsImgs.size());

                String serviceProviderSt = null;
                String serviceProviderReviewsSt = null;
                try {
                    serviceProviderSt = gsonFactory.toString(serviceProvider);
                    serviceProviderReviewsSt = gsonFactory.toString(serviceProviderReviews);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The cast requires getImagesUrls to return an ArrayList instance.
                ArrayList<String> photos = (ArrayList<String>) serviceProvider.getImagesUrls();
                intent = new Intent(this, ActivityDisplayImagePager.class);
                intent.putStringArrayListExtra("items", photos);
                intent.putExtra("selected_item", position);
                intent.putExtra("sp_st", serviceProviderSt);
                intent.putExtra("reviews", serviceProviderReviewsSt);
                startActivity(intent);
                break;
            case R.id.imageButton_fav:
                // Toggles tint, local favourite row and flag together, then starts UploadService
                // with key "upload_favorite" so the change is sent on.
                if (isFavorite) {
                    imageButtonFav.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.md_white_1000), PorterDuff.Mode.MULTIPLY);
                    VariousRoutines.removeFavorite(serviceProvider, favoriteDao);
                    isFavorite = false;
                } else {
                    imageButtonFav.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.md_pink_500), PorterDuff.Mode.MULTIPLY);
                    VariousRoutines.addFavorite(serviceProvider, favoriteDao);
                    isFavorite = true;
                }

                Intent serviceIntent = new Intent(this, UploadService.class);
                serviceIntent.putExtra("key", "upload_favorite");
                this.startService(serviceIntent);
                break;
            case R.id.imageButton_show_more_services:
                // Lists the names of the sectors kept for the device language in a
                // CustomDialogList.
                ArrayList<String> sList = new ArrayList<>();
                for (Sector s : sectors) {
                    sList.add(s.getSectorName());
                }

                Bundle bundle = new Bundle();
                bundle.putStringArrayList("items", sList);
                String t = getResources().getString(R.string.related_to);
                bundle.putString("title", t);
                DialogFragment newFragment = new CustomDialogList();
                newFragment.setArguments(bundle);
                newFragment.onAttach(this);
                newFragment.show(getSupportFragmentManager(), "OTHER_SERVICES");
                break;
            case R.id.imageButton_call:
                // the header's call button calls the first number
                if (mLinearLayout.getChildCount() > 0) {
                    // Relies on the first row's view carrying the position id set in
                    // addPhoneNumberView, so the default branch resolves it to position 1.
                    onClick(mLinearLayout.getChildAt(0));
                }
                break;
            case R.id.imageButton_call_number:
                // the call button of a phone row calls that row's number
                onClick((View) v.getParent().getParent());
                break;
            default:
                // A phone row's id is its 1-based position in the provider's phone list.
                List<PhoneNumber> phoneNumbers = serviceProvider.getPhoneNumbersSt();
                // Ids outside 1..size are ignored; e.g. id 2 calls phoneNumbers.get(1), while
                // generated resource ids are far larger than any position and fall through here
                // doing nothing.
                if (phoneNumbers != null && v.getId() >= 1 && v.getId() <= phoneNumbers.size()) {
                    PhoneNumber phoneNumber = phoneNumbers.get(v.getId() - 1);
                    PhoneNumberRoutines.callContact(phoneNumber.getNumber(), phoneNumber.getCountyCode(), this);
                }
                break;
        }
    }

    /**
     * Builds one comment row from the first Review of a UserReviews and appends it to
     * mLinearForComments.
     */
    private void addReviewView(UserReviews userReviews) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_comment, mLinearForComments, false);

        CircleImageView userPhoto = (CircleImageView) view.findViewById(R.id.circle_image_view_user);
        TextView userName = (TextView) view.findViewById(R.id.textView_pseudo);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Tints the filled-star layer of this row's own rating bar, as onCreate does for the
        // header bar.
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        TextView date = (TextView) view.findViewById(R.id.textView_date);
        TextView comment = (TextView) view.findViewById(R.id.textView_comment);

        Utilisateur utilisateur = userReviews.getUser();
        Log.d(logTag, "user : " + utilisateur);
        Review r = userReviews.getReviews().get(0);

        //Set the image
        if (utilisateur.getServingUrl() != null) {
            // Same host replacement as the header image, with "=s100" appended; without a serving
            // URL the layout's default image stays.
            String photo = utilisateur.getServingUrl().replace("0.0.0.0", Constants.getServerHost(this));
            Log.d(logTag, utilisateur.getPhotoProfilUtilisateur());


            Picasso.get().load(photo + "=s100").fit().centerCrop().placeholder(R.drawable.default_user_photo).into(userPhoto);
        }

        // A case-insensitive pseudonym match with the signed-in user shows the "me" text instead
        // of the name.
        if (this.user.getPseudoUtilisateur().equalsIgnoreCase(utilisateur.getPseudoUtilisateur())) {
            userName.setText(getResources().getString(R.string.me));
        } else {
            userName.setText(utilisateur.getPseudoUtilisateur());
        }

        ratingBar.setRating(r.getRating());


        // getValue() is passed to Date(long), which takes epoch milliseconds.
        Date d = new Date(r.getRecordDate().getValue());
        date.setText(VariousRoutines.formatDate(d));


        comment.setText(StringUtils.capitalize(r.getComment()));

        mLinearForComments.addView(view);
    }

    /**
     * Appends one phone row; pos becomes the id of the row's inner layout, which onClick's default
     * branch maps back to the phone list.
     */
    private void addPhoneNumberView(String phone, String phoneType, int pos, int markedInactive) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_phone_number, mLinearLayout, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        linearLayout.setOnClickListener(this);
        linearLayout.setId(pos);
        TextView textViewPhoneNumber = (TextView) view.findViewById(R.id.textView_phone_number);
        textViewPhoneNumber.setText(phone);

        TextView textViewPhoneType = (TextView) view.findViewById(R.id.textView_main_other);
        textViewPhoneType.setText(phoneType);

        ImageButton imageButton = (ImageButton) view.findViewById(R.id.imageButton_call_number);
        // A zero inactive count tints the call icon green; any other count tints it pink and
        // replaces the label with the unreachable-number text.
        if (markedInactive == 0) {
            imageButton.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.md_green_700), PorterDuff.Mode.MULTIPLY);
        } else {
            imageButton.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.md_pink_500), PorterDuff.Mode.MULTIPLY);
            textViewPhoneType.setText(getResources().getString(R.string.unreachable_phone_number));
        }
        // The call icon's click reaches onClick's imageButton_call_number case.
        imageButton.setOnClickListener(this);

        mLinearLayout.addView(view);
    }


    /**
     * No state to change when a child asks the recycler not to intercept.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent ev) {
        // Every touch is passed to the gesture detector, and returning false leaves scrolling to
        // the RecyclerView.
        this.gestureDetector.onTouchEvent(ev);
        return false;


    }

    /**
     * Never called, since onInterceptTouchEvent never returns true.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent ev) {

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        Log.i(logTag, "latitude : " + serviceProvider.getLatitude());
        Log.i(logTag, "longitude : " + serviceProvider.getLongitude());
        // Only with both coordinates is a marker added, titled with the stored activityName and
        // location, its info window opened and the camera zoomed to level 15.
        if (serviceProvider.getLatitude() != null && serviceProvider.getLongitude() != null) {

            LatLng sydney = new LatLng(serviceProvider.getLatitude(), serviceProvider.getLongitude());
            Marker marker = googleMap.addMarker(new MarkerOptions().position(sydney).title(activityName).snippet(location));
            marker.showInfoWindow();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney, 15));

        }
    }


    @Override
    public void onReportSubmitted(ServiceProviderReport serviceProviderReport) {
        // The dialog's report gets this provider's id and the current user's id before storage.
        serviceProviderReport.setServiceProviderId(serviceProvider.getId());
        serviceProviderReport.setUserId(user.getId());

        //Add gps if selected
        if (serviceProviderReport.getGps() && serviceProvider.getLatitude() != null && serviceProvider.getLongitude() != null) {
            String val = "Gps : " + serviceProvider.getLatitude() + "," + serviceProvider.getLongitude();
            serviceProviderReport.setOther(serviceProviderReport.getOther() + ". " + val);
        }

        //Add to DB
        Gson gson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();

        ReportDB reportDB = new ReportDB();
        // The report is saved as a local row with state "1", the current time and the JSON, then
        // UploadService is started with key "submit_report" to send it.
        reportDB.setEtat("1");
        reportDB.setDateCreation(new Date());
        reportDB.setContent(gson.toJson(serviceProviderReport));
        reportDao.insert(reportDB);

        Intent serviceIntent = new Intent(this, UploadService.class);
        serviceIntent.putExtra("key", "submit_report");
        this.startService(serviceIntent);

        Toast.makeText(this, getResources().getString(R.string.report_submitted_successfully), Toast.LENGTH_LONG).show();
    }

    /**
     * Cancelling stores nothing.
     */
    @Override
    public void onReportCancelled() {

    }


    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Fires only once a tap is known not to be a double tap; the child under the touch point,
         * if any, is sent to onClick.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                onClick(view);
            }

            return super.onSingleTapConfirmed(e);
        }

        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    }

    /**
     * Does nothing when the provider has no activity names; otherwise copies them into a titled
     * CustomDialogList shown under the tag "OTHER_NAMES".
     */
    private void showActivityNamesDialog() {
        ArrayList<String> sList = new ArrayList<>();
        if (serviceProvider.getActivityNames() == null) {
            return;
        }
        for (String s : serviceProvider.getActivityNames()) {
            sList.add(s);
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("items", sList);
        String t = getResources().getString(R.string.other_names);
        bundle.putString("title", t);


        DialogFragment newFragment = new CustomDialogList();
        newFragment.setArguments(bundle);
        newFragment.onAttach(this);
        newFragment.show(getSupportFragmentManager(), "OTHER_NAMES");
    }


}
