/*
 * Shows one service provider's detail screen: header image, titles, sector, rating, phone rows, up
 * to two written reviews, a photo strip and a map marker, with actions to call, add to contacts,
 * favorite, share, open a map, comment and report. onCreate parses the provider from the
 * "service_provider_st" intent extra, wires listeners, sets up the adapter, map and DAOs, and logs
 * a view event; populateViews, run from every onResume, then fills the views from that parsed
 * provider. Clicks from widgets, phone rows and image taps all go through onClick, dispatched by
 * view id. Call and contact actions ask for runtime permissions and continue in
 * onRequestPermissionsResult, keyed by request codes 10 and 12. Favorites and reports are written
 * to local DAOs and then handed to UploadService.
 */
package com.raldadex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.design.internal.NavigationMenu;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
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
import com.raldadex.dialog.ConfirmDialogFragmentYN2;
import com.raldadex.dialog.CustomDialogList;
import com.raldadex.dialog.HelpDialogFragment;
import com.raldadex.dialog.SubmitReportDialog;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.ReportDB;
import com.raldadex.globals.Constants;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.AddContact;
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

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * Acts as its own listener for the app bar offset, image-strip touches, clicks, the map callback
 * and three dialog callbacks, so every interaction is handled by the methods below.
 */
public class ServiceProviderDetailActivity extends AppCompatActivity
        implements AppBarLayout.OnOffsetChangedListener, RecyclerView.OnItemTouchListener,
        View.OnClickListener, OnMapReadyCallback, ConfirmDialogFragmentYN2.DialogClickListener,
        HelpDialogFragment.DialogClickListener, SubmitReportDialog.SubmitReportClickListener {
    private static final String TAG = ServiceProviderDetailActivity.class.getSimpleName();

    /**
     * Set once in onCreate; its language picks which sectors populateViews shows.
     */
    private Locale locale;
    FavoriteDBDao favoriteDao;
    ReportDBDao reportDao;
    /**
     * Loaded from the favorites DAO in onCreate, then flipped only by the favorite button in
     * onClick; populateViews reads it to tint that button.
     */
    boolean isFavorite = false;
    private Utilisateur user;
    /**
     * True while the floating header is the one shown; onOffsetChanged uses it so header
     * visibility changes only when the app bar crosses the fully collapsed point.
     */
    private boolean collapsed = false;
    private FirebaseAnalytics analytics;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.image_service_provider)
    ImageView imageView;

    @BindView(R.id.imageButtonFav)
    ImageButton imageButtonFav;

    @BindView(R.id.imageButtonAddContact)
    ImageButton imageButtonAddContact;

    @BindView(R.id.imageButtonCall)
    ImageButton imageButtonCall;

    @BindView(R.id.imageButtonShowMoreServices)
    ImageButton imageButtonShowMoreServices;

    @BindView(R.id.textViewSectorName)
    TextView textViewSectorName;

    @BindView(R.id.textViewCommentCount)
    TextView textViewCommentCount;

    @BindView(R.id.textViewRate)
    TextView textViewRate;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.imageViewCommentIcon)
    ImageView imageViewCommentIcon;

    @BindView(R.id.compat_collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.compat_toolbar_header_view)
    HeaderView toolbarHeaderView;

    @BindView(R.id.float_header_view)
    HeaderView floatHeaderView;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;

    @BindView(R.id.linearForComments)
    LinearLayout mLinearForComments;

    @BindView(R.id.linear_comment)
    LinearLayout linearComment;

    @BindView(R.id.pictures_Comment_card)
    CardView cardViewPicture;

    @BindView(R.id.fab_speed_dial)
    FabSpeedDial fabSpeedDial;

    @BindView(R.id.linear_global)
    LinearLayout linearGlobal;

    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;

    LinearLayoutManager layoutManager;
    GestureDetectorCompat gestureDetector;
    ImageAdapter imageAdapter;
    GsonFactory gsonFactory;

    /**
     * Holds the JSON the provider was parsed from; openQuickComment overwrites it with a fresh
     * serialization before passing it on.
     */
    String serviceProviderJson;
    /**
     * Parsed in onCreate and read by nearly every method afterwards; the other actions start from
     * this object rather than from what the views show.
     */
    ServiceProvider serviceProvider;
    /**
     * Filled by populateViews and reused by sharing, the Maps query and the map marker title.
     */
    String title = null;
    String sectorName = null;

    /**
     * City and district text built in populateViews; also the subtitle, the header subtitle and
     * the map marker snippet.
     */
    String location = "";
    /**
     * Only the provider's sectors whose language matches the device locale; rebuilt on each
     * populateViews and listed by the show-more-services dialog.
     */
    List<Sector> sectors;
    /**
     * Inflated once in onCreate and handed to the adapter as its header only when the provider has
     * five or more image blob keys.
     */
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider_detail);

        // Holds the enter transition until the header image has loaded. populateViews starts it
        // again.
        ActivityCompat.postponeEnterTransition(this);


        ButterKnife.bind(this);

        // From API 24 the configuration holds a locale list and the first entry is the primary
        // one; older releases only expose the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);


        // A RatingBar's progress drawable is a layer list whose layer 2 is the filled stars, so
        // only those are tinted orange; SRC_ATOP keeps the star shape.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(VariousRoutines.getColorCompat(this, R.color.dark_orange), PorterDuff.Mode.SRC_ATOP);

        // mutate() gives this button its own drawable state so the color filter does not spread to
        // other views sharing the same drawable resource.
        Drawable favoIMageView = imageButtonFav.getDrawable().mutate();
        favoIMageView.setColorFilter(VariousRoutines.getColorCompat(this, R.color.lightGrey), PorterDuff.Mode.MULTIPLY);
        imageButtonFav.setOnClickListener(this);

        Drawable comment = imageViewCommentIcon.getDrawable().mutate();
        comment.setColorFilter(VariousRoutines.getColorCompat(this, R.color.lightGrey), PorterDuff.Mode.MULTIPLY);
        imageViewCommentIcon.setOnClickListener(this);

        Drawable moreIcon = imageButtonShowMoreServices.getDrawable().mutate();
        moreIcon.setColorFilter(VariousRoutines.getColorCompat(this, R.color.lightGrey), PorterDuff.Mode.MULTIPLY);
        imageButtonShowMoreServices.setOnClickListener(this);

        Drawable phoneIcon = imageButtonCall.getDrawable().mutate();
        phoneIcon.setColorFilter(VariousRoutines.getColorCompat(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        imageButtonCall.setOnClickListener(this);

        Drawable contactIcon = imageButtonAddContact.getDrawable().mutate();
        contactIcon.setColorFilter(VariousRoutines.getColorCompat(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        imageButtonAddContact.setOnClickListener(this);


        user = GlobalClass.loadUser(this);

        // Gives the content layout a minimum height of screen height minus the theme's action bar
        // height, e.g. 1920 px minus 168 px leaves 1752 px; if the attribute does not resolve,
        // hauteur stays 0 and the full height is used.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int hauteur = 0;

        final TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            hauteur = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        linearGlobal.setMinimumHeight(height - hauteur);

        appBarLayout.addOnOffsetChangedListener(this);
        toolbarHeaderView.setOnClickListener(this);
        floatHeaderView.setOnClickListener(this);

        linearComment.setOnClickListener(this);


        gsonFactory = new GsonFactory();
        // The provider arrives as JSON in this extra; if parsing throws, the error is only logged
        // and the provider field is left as it was.
        serviceProviderJson = getIntent().getStringExtra("service_provider_st");

        try {
            serviceProvider = gsonFactory.fromString(serviceProviderJson, ServiceProvider.class);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Erreur lors de la conversion");
        }


        // Before Lollipop there are no shared-element transitions, so the provider id is set as
        // the image's transition name only on API 21 and up, and only when it has image URLs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && serviceProvider.getImagesUrls() != null) {
            imageView.setTransitionName(String.valueOf(serviceProvider.getId()));
        }

        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                return true;
            }
        });

        // Routes the speed-dial items: writing a comment goes through openQuickComment, which also
        // checks the user's publish right, and reporting opens the report dialog.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.fab_write_comment:
                        //write comment
                        openQuickComment();
                        break;
                    case R.id.fab_report:
                        //report
                        showReportDialog();
                    default:
                        break;
                }
                return false;
            }
        });

        // After 500 ms the speed-dial button is shown and the image strip made visible.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fabSpeedDial.show();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }, 500);

        // The photo strip scrolls horizontally; setHasFixedSize tells the RecyclerView that
        // adapter changes do not alter its own size.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnItemTouchListener(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.item_view_image_header, mRecyclerView, false);


        imageAdapter = new ImageAdapter(ServiceProviderDetailActivity.this);
        // The adapter is attached only when the provider has image blob keys; otherwise
        // populateViews hides the whole picture card instead.
        if (serviceProvider.getImagesBlobKey() != null) {
            if (serviceProvider.getImagesBlobKey().size() >= 5)
                imageAdapter.setHeaderView(headerView);
            mRecyclerView.setAdapter(imageAdapter);
        }
        // Taps on the strip are detected by this gesture detector, fed from onInterceptTouchEvent,
        // rather than by listeners on each item.
        gestureDetector = new GestureDetectorCompat(this, new RecyclerViewDemoOnGestureListener());

        DaoSession daoSession = RaldadexApplication.getDaoSession();
        favoriteDao = daoSession.getFavoriteDBDao();
        reportDao = daoSession.getReportDBDao();
        // Favorite state is read from the local database once here, keyed on the provider.
        isFavorite = VariousRoutines.isFavorite(serviceProvider, favoriteDao);

        FragmentManager fm = getSupportFragmentManager();
        SupportMapFragment supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        // The map fragment is looked up first so one already restored by the fragment manager is
        // reused; a new one is added only when none is found. getMapAsync then calls onMapReady on
        // this activity.
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, supportMapFragment).commit();
        }
        supportMapFragment.getMapAsync(this);

        // The first activity name, if any, is the screen name sent with the event; it stays null
        // when the list is missing or empty.
        String screenName = null;
        if (serviceProvider.getActivityNames() != null && serviceProvider.getActivityNames().size() > 0) {
            screenName = serviceProvider.getActivityNames().get(0);
        }

        // All analytics reporting sits in one try block, so a failure in any of the three event
        // sinks is only printed and does not stop the screen from opening.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
            String sp_name = "no name";
            if (serviceProvider.getActivityNames() != null && serviceProvider.getActivityNames().size() > 0) {
                sp_name = serviceProvider.getActivityNames().get(0);
            }

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(serviceProvider.getId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sp_name);
            bundle.putString("user_id", String.valueOf(user.getId()));
            bundle.putString("app_id", Installation.getInstallationId(this));

            // User properties are set before logEvent so the event carries the current user,
            // installation and provider ids.
            analytics.setUserProperty("USER_ID", String.valueOf(user.getId()));
            analytics.setUserProperty("APP_ID", Installation.getInstallationId(this));
            analytics.setUserProperty("SP_ID", String.valueOf(serviceProvider.getId()));
            if (serviceProvider.getActivityNames() != null && serviceProvider.getActivityNames().size() > 0) {
                analytics.setUserProperty("SP_NAME", screenName);
            }

            analytics.logEvent("visualise_service_provider", bundle);
            //MINT
            HashMap<String, Object> transaction = new HashMap<String, Object>();
            transaction.put("appId", Installation.getInstallationId(this));
            transaction.put("item_id", String.valueOf(serviceProvider.getId()));
            transaction.put("item_name", sp_name);
            transaction.put("user_id", String.valueOf(user.getId()));
            Mint.logEvent("visualise_service_provider", MintLogLevel.Info, transaction);
            // Besides Firebase and Mint, the same view is reported through ProcessEvent with the
            // user and provider ids.
            ProcessEvent event = new ProcessEvent(this);
            event.submitEvent("EVENT_SHOW_SP_DETAIL", screenName, user.getId(), serviceProvider.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every data-driven view from serviceProvider. It runs on each resume, so it clears
     * the phone rows, review rows and adapter items before refilling them; without that, each
     * return to the screen would duplicate them.
     */
    private void populateViews() {

        // Title is the first activity name in upper case, or the none_0 string when the list is
        // missing or empty.
        if (serviceProvider.getActivityNames() != null) {
            if (serviceProvider.getActivityNames().size() > 0) {
                title = StringUtils.capitalize(serviceProvider.getActivityNames().get(0).toUpperCase());
            } else {
                title = getResources().getString(R.string.none_0);
            }
        } else {
            title = getResources().getString(R.string.none_0);
        }


        sectorName = null;
        sectors = new ArrayList<>();
        // Keeps only sectors whose language equals the device language, ignoring case; the
        // show-more button appears only when more than one matches.
        for (Sector sector : serviceProvider.getSectorsSt()) {
            if (locale.getLanguage().equalsIgnoreCase(sector.getLang())) {
                sectors.add(sector);
            }
        }

        if (sectors.size() > 1) {
            imageButtonShowMoreServices.setVisibility(View.VISIBLE);
        } else {
            imageButtonShowMoreServices.setVisibility(View.GONE);
        }

        // With no sector in the device language, the first sector of the full list is shown
        // instead, so getSectorsSt must hold at least one entry.
        if (sectors.size() > 0) {
            sectorName = StringUtils.capitalize(sectors.get(0).getSectorName().toLowerCase());
        } else {
            sectorName = StringUtils.capitalize(serviceProvider.getSectorsSt().get(0).getSectorName().toLowerCase());
        }

        textViewSectorName.setText(sectorName);
        textViewCommentCount.setText(String.valueOf(serviceProvider.getCommentCount()));
        // The average rate is shown with at most one decimal and no trailing zero: 3.46 gives
        // "3.5/5", 4.0 gives "4/5".
        String str = String.valueOf(new DecimalFormat("##.#").format(serviceProvider.getAverageRate()));
        textViewRate.setText(":rate:/5".replace(":rate:", str));


        ratingBar.setRating(serviceProvider.getAverageRate());

        String ville = "";
        String quartier = "";
        if (serviceProvider.getVillesSt() != null && serviceProvider.getVillesSt().size() > 0) {
            ville = WordUtils.capitalize(serviceProvider.getVillesSt().get(0));
        }
        if (serviceProvider.getQuartiersSt() != null && serviceProvider.getQuartiersSt().size() > 0) {
            quartier = WordUtils.capitalize(serviceProvider.getQuartiersSt().get(0));
        }

        // Location joins the first city and first district with " ,": "Lyon" and "Croix Rousse"
        // give "Lyon ,Croix Rousse"; a city alone gives just the city, a district alone gives "
        // ,Croix Rousse".
        location = "";
        if (!"".equalsIgnoreCase(ville)) {
            location = ville;
        }

        if (!"".equalsIgnoreCase(quartier)) {
            location = location + " ," + quartier;
        }
        collapsingToolbarLayout.setTitle("");
        toolbarHeaderView.setTitles(title + "  ", location);

        floatHeaderView.setTitles(title, location);

        // In portrait the action bar title is blanked, since the header views carry it; in
        // landscape the bar shows the title itself.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().setTitle("");
        } else {
            getSupportActionBar().setTitle(title);
        }

        getSupportActionBar().setSubtitle(location);

        if (serviceProvider.getImagesUrls() != null) {
            if (serviceProvider.getImagesUrls().size() > 0) {
                // Both outcomes of the image load restart the enter transition postponed in
                // onCreate, so a failed download still lets the screen appear.
                com.squareup.picasso.Callback callback = new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        ActivityCompat.startPostponedEnterTransition(ServiceProviderDetailActivity.this);
                    }

                    @Override
                    public void onError(Exception ex) {
                        ActivityCompat.startPostponedEnterTransition(ServiceProviderDetailActivity.this);
                    }
                };
                imageView.setTag(callback);

                String imageUrl = serviceProvider.getImagesUrls().get(0).replace("0.0.0.0", Constants.getServerHost(this));
                String url=imageUrl+"=s350";
                Picasso
                        .get()
                        .load(url)
                        .fit()
                        .placeholder(R.drawable.placeholder_image)
                        .centerCrop()
                        .into(imageView, callback);

            } else {
                // Each branch that does not wait for a network image restarts the postponed
                // transition at once.
                ActivityCompat.startPostponedEnterTransition(this);
            }
        } else {
            Picasso
                    .get()
                    .load(R.drawable.placeholder_image)
                    .fit()
                    .centerCrop()
                    .into(imageView);
            ActivityCompat.startPostponedEnterTransition(this);

        }

        mLinearLayout.removeAllViews();
        // The first number is labelled as the main one, the others as other numbers; index starts
        // at 1 and becomes the row's view id, which onClick maps back to the position in the list.
        if (serviceProvider.getPhoneNumbersSt() != null && serviceProvider.getPhoneNumbersSt().size() > 0) {
            boolean principal = true;
            int index = 1;
            for (PhoneNumber next : serviceProvider.getPhoneNumbersSt()) {
                if (principal) {
                    addPhoneRow(PhoneNumberRoutines.formatNumber(next.getNumber(),
                            next.getCountyCode(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL),
                            getResources().getString(R.string.main_number), index, next.getMarkedInactiveCount());
                } else {
                    addPhoneRow(PhoneNumberRoutines.formatNumber(next.getNumber(),
                            next.getCountyCode(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL),
                            getResources().getString(R.string.other_number), index, next.getMarkedInactiveCount());
                }
                index++;
                principal = false;
            }
        }

        // At most two reviews are shown: the count is checked before each add, so after two rows
        // the loop breaks. Entries whose first review has a null or blank comment are skipped and
        // do not count.
        mLinearForComments.removeAllViews();
        int nombre_commentaire = 0;
        for (UserReviews userReviews : serviceProvider.getUsersReviews()) {
            if (nombre_commentaire > 1)
                break;

            // skip reviews without a comment
            if (userReviews.getReviews().get(0).getComment() == null
                    || "".equalsIgnoreCase(userReviews.getReviews().get(0).getComment().trim()))
                continue;

            addReviewView(userReviews);
            nombre_commentaire++;
        }

        // One image URL is added per blob key, so getImagesUrls must hold at least as many entries
        // as getImagesBlobKey.
        if (serviceProvider.getImagesBlobKey() != null) {
            imageAdapter.clearItems();
            for (int i = 0; i < serviceProvider.getImagesBlobKey().size(); i++) {
                imageAdapter.addItem(serviceProvider.getImagesUrls().get(i));
            }
        } else {
            cardViewPicture.setVisibility(View.GONE);
        }


        // tint the favorite button according to its state
        if (isFavorite) {
            Drawable drawable = imageButtonFav.getDrawable().mutate();
            drawable.setColorFilter(getResources().getColor(R.color.highlight), PorterDuff.Mode.MULTIPLY);
        } else {
            Drawable drawable = imageButtonFav.getDrawable().mutate();
            drawable.setColorFilter(getResources().getColor(R.color.lightGrey), PorterDuff.Mode.MULTIPLY);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * populateViews runs here rather than in onCreate, so the screen is redrawn each time it comes
     * back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        populateViews();
    }


    /**
     * Converts the app bar offset into the collapsed fraction: with a scroll range of 400, an
     * offset of -400 gives 1.0 and shows the toolbar header, while -120 gives 0.3 and shows the
     * floating header. The flag lets each swap happen once per crossing rather than on every
     * offset callback.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int rawOffset) {
        int offset = Math.abs(rawOffset);
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) offset / maxScroll;

        if (percentage == 1f && collapsed) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            floatHeaderView.setVisibility(View.GONE);
            collapsed = !collapsed;

        } else if (percentage < 1f && !collapsed) {
            toolbarHeaderView.setVisibility(View.GONE);
            floatHeaderView.setVisibility(View.VISIBLE);

            collapsed = !collapsed;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Remplir le menu; Ceci ajoutera des items a la action bar si elle est presente
        getMenuInflater().inflate(R.menu.menu_service_provider, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Gerer les clics de la actionbar, la action bar se comporte automatiquement en fonction du parent specifie dans le manifeste
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ServiceProviderDetailActivity.this);
        // The preferred map app comes from default shared preferences, with "1" when unset, and is
        // compared against string resources below.
        String mapProvider = prefs.getString("mapProvider", "1");
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_help:
                VariousRoutines.showHelpDialog(this, getFragmentManager(), 1);
                return true;
            case R.id.menu_share:
                // The share text is the upper-cased title and sector formatted into
                // share_provider_subject, followed by a line break and a share link carrying the
                // provider id; title and sectorName come from the last populateViews.
                String subject = title.toUpperCase() + " - " + sectorName.toUpperCase();
                subject = String.format(getResources().getString(R.string.share_provider_subject), subject);
                String share_url = "https://www.sharedetail.example/detail?id=" + serviceProvider.getId() + "&utm_source=raldadex&utm_medium=share";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, subject + " " + System.getProperty("line.separator") + " " + share_url);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
                break;

            case R.id.menu_localise_on_map:
                // Without both coordinates only a toast is shown. With them, Maps is used when it
                // is installed and chosen in preferences.
                if (serviceProvider.getLatitude() != null && serviceProvider.getLongitude() != null) {
                    Intent intent = null;
                    final String uri;
                    if (isMapsInstalled()) {
                        if (getResources().getString(R.string.google_maps).equalsIgnoreCase(mapProvider)) {
                            uri = "http://maps.google.com/maps?q=loc:"
                                    + serviceProvider.getLatitude() + ","
                                    + serviceProvider.getLongitude()
                                    + " ("
                                    + title
                                    + ")";
                            intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                            intent.setPackage("com.google.android.apps.maps");

                        }
                    } else {
                        // When Maps is missing the provider value becomes "2", which the following
                        // check compares against the open_street_maps string to open the in-app
                        // map instead.
                        mapProvider = "2";
                    }

                    // The in-app map receives the provider converted to an AvisUtilisateur, not
                    // the provider JSON.
                    AvisUtilisateur avisUtilisateur = VariousRoutines.toUserReview(serviceProvider);

                    if (getResources().getString(R.string.open_street_maps).equalsIgnoreCase(mapProvider)) {
                        intent = new Intent(ServiceProviderDetailActivity.this, OpenStreetViewMapActivity.class);
                        intent.putExtra("avis_utilisateur", avisUtilisateur);


                    }


                    // If neither map branch matched, intent stays null and nothing is launched.
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.unspecified_location), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_report_abuse:
                showReportDialog();

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns whether the Maps package is installed: getApplicationInfo throws
     * NameNotFoundException when it is not.
     */
    public boolean isMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo(
                    "com.google.android.apps.maps", 0);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Reloads the user so the latest publish flag is checked; only an explicit false blocks
     * commenting, a null flag lets it through. The provider is serialized again and sent under the
     * same extra key this activity reads.
     */
    private void openQuickComment() {
        user = GlobalClass.loadUser(this);

        if (user.getCanPublish()!=null && !user.getCanPublish()) {
            Toast.makeText(this, getResources().getString(R.string.disallo_drop_comment), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(ServiceProviderDetailActivity.this, ActivityQuickComment.class);
        try {
            serviceProviderJson = gsonFactory.toString(serviceProvider);
        } catch (IOException e) {
            e.printStackTrace();
        }
        intent.putExtra("service_provider_st", serviceProviderJson);
        startActivity(intent);
    }

    /**
     * Type 1 is passed to the report dialog; a submitted report comes back through
     * onReportSubmitted.
     */
    private void showReportDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        SubmitReportDialog submitReportDialog = new SubmitReportDialog();
        submitReportDialog.setArguments(bundle);
        submitReportDialog.onAttach(this);
        submitReportDialog.show(getSupportFragmentManager(), "SUBMIT_REPORT");
    }


    /**
     * Dispatches clicks by view id. Ids 1 to 3 are the phone rows created by addPhoneRow and call
     * the number at list position 0 to 2; the header call button always calls the first number.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1:
                callNumber(serviceProvider.getPhoneNumbersSt().get(0).getNumber());
                break;
            case 2:
                callNumber(serviceProvider.getPhoneNumbersSt().get(1).getNumber());
                break;
            case 3:
                callNumber(serviceProvider.getPhoneNumbersSt().get(2).getNumber());
                break;
            case R.id.imageButtonCall:
                callNumber(serviceProvider.getPhoneNumbersSt().get(0).getNumber());
                break;
            case R.id.imageButtonCallNumber:
                // the call button of a phone row calls that row's number
                onClick((View) v.getParent());
                break;
            case R.id.imageViewCommentIcon:
            case R.id.linear_comment:
                // Comment icon and comment area both open the full reviews screen with the
                // provider serialized as JSON; if serialization throws, a null extra is sent.
                Intent intent = new Intent(ServiceProviderDetailActivity.this, ServiceProviderReviewsActivity.class);
                String spJson = null;
                try {
                    spJson = gsonFactory.toString(serviceProvider);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra("service_provider_st", spJson);
                startActivity(intent);
                break;
            case R.id.pictures_comment:
                intent = new Intent(ServiceProviderDetailActivity.this, ServiceProviderReviewsImageActivity.class);
                spJson = null;
                try {
                    spJson = gsonFactory.toString(serviceProvider);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra("service_provider_st", spJson);

                startActivity(intent);
                break;
            case R.id.imageButtonAddContact:
                // Adding a contact waits for both contacts permissions; when they are missing,
                // checkContactsPermission requests them and addToContacts runs later from
                // onRequestPermissionsResult.
                if (checkContactsPermission()) {
                    addToContacts();
                }
                break;
            case R.id.float_header_view:
            case R.id.compat_toolbar_header_view:
                showOtherNames();
                break;
            // Flips the favorite state, tints the button to match, updates the local favorites
            // table, then starts UploadService with "upload_favorite" for both adding and
            // removing.
            case R.id.imageButtonFav:
                if (isFavorite) {
                    Drawable drawable = imageButtonFav.getDrawable().mutate();
                    drawable.setColorFilter(getResources().getColor(R.color.lightGrey), PorterDuff.Mode.MULTIPLY);
                    VariousRoutines.removeFavorite(serviceProvider, favoriteDao);
                    isFavorite = false;
                } else {
                    Drawable drawable = imageButtonFav.getDrawable().mutate();
                    drawable.setColorFilter(getResources().getColor(R.color.highlight), PorterDuff.Mode.MULTIPLY);
                    VariousRoutines.addFavorite(serviceProvider, favoriteDao);
                    isFavorite = true;
                }

                // let upload the favo to server
                intent = new Intent(ServiceProviderDetailActivity.this, UploadService.class);
                intent.putExtra("key", "upload_favorite");
                startService(intent);

                break;
            case R.id.imageButtonShowMoreServices:
                // Lists only the sectors matching the device language, as filtered in
                // populateViews.
                ArrayList<String> sectorsNames = new ArrayList<>();
                for (Sector sector : sectors) {
                    sectorsNames.add(sector.getSectorName());

                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("items", sectorsNames);
                bundle.putString("title", getResources().getString(R.string.titre_other_scteurs));

                CustomDialogList other_names = new CustomDialogList();
                other_names.setArguments(bundle);
                other_names.onAttach(this);
                other_names.show(getSupportFragmentManager(), "OTHER_SERVICES");
                break;
            case R.id.fab_add_comment:
                openQuickComment();
                break;
            case R.id.layout_image_item:
                // Index of the tapped image in the list, passed to the pager as the selected
                // item; with five images or more the strip's header takes adapter position 0.
                int childIndex = mRecyclerView.getChildAdapterPosition(v) - (imageAdapter.hasHeader() ? 1 : 0);
                // The pager gets the provider's image URLs, the tapped index, the provider JSON
                // and the reviews that have images wrapped with their count.
                List<UserReviews> imagesReviews = serviceProvider.getUsersReviewsImgs();

                ServiceProviderReviews serviceProviderReviews = new ServiceProviderReviews();
                serviceProviderReviews.setUsersReviews(imagesReviews);
                serviceProviderReviews.setCount(imagesReviews.size());
                spJson = null;
                String reviewsJson = null;

                try {
                    spJson = gsonFactory.toString(serviceProvider);
                    reviewsJson = gsonFactory.toString(serviceProviderReviews);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ArrayList<String> itemStringList = (ArrayList<String>) serviceProvider.getImagesUrls();
                intent = new Intent(ServiceProviderDetailActivity.this, ActivityDisplayImagePager.class);
                intent.putStringArrayListExtra("items", itemStringList);
                intent.putExtra("selected_item", childIndex);
                intent.putExtra("sp_st", spJson);
                intent.putExtra("reviews", reviewsJson);

                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Needs a phone list and an activity name list; with no first number it does nothing. Up to
     * three numbers are used: first as main, second as other, third as work.
     */
    private void addToContacts() {
        if (serviceProvider.getPhoneNumbersSt() == null)
            return;

        String mainPhone = null;
        String otherPhone = null;
        String workPhone = null;
        String name = null;

        if (serviceProvider.getActivityNames() != null) {
            if (serviceProvider.getActivityNames().size() > 0) {
                name = serviceProvider.getActivityNames().get(0);
            }
            if (serviceProvider.getPhoneNumbersSt().size() > 0) {
                mainPhone = serviceProvider.getPhoneNumbersSt().get(0).getNumber();
            }
            if (serviceProvider.getPhoneNumbersSt().size() > 1) {
                otherPhone = serviceProvider.getPhoneNumbersSt().get(1).getNumber();
            }
            if (serviceProvider.getPhoneNumbersSt().size() > 2) {
                workPhone = serviceProvider.getPhoneNumbersSt().get(2).getNumber();
            }

            if (mainPhone == null) {
                return;
            }

            AddContact internalContact = new AddContact.Builder(name, mainPhone, ServiceProviderDetailActivity.this).build();

            if (otherPhone != null) {
                internalContact.addOtherPhone(otherPhone);
            }

            if (workPhone != null) {
                internalContact.addWorkPhone(workPhone);
            }

            // If updateExisting returns true, an existing contact was found and a notice is shown;
            // otherwise a named provider is inserted directly.
            if (internalContact.updateExisting()) {
                Toast.makeText(ServiceProviderDetailActivity.this, getResources().getString(R.string.add_contact_exist), Toast.LENGTH_SHORT).show();
                return;
            } else if (name != null) {
                internalContact.insert();
                Toast.makeText(ServiceProviderDetailActivity.this, getResources().getString(R.string.add_contact_success), Toast.LENGTH_SHORT).show();
                return;
            }

            // Creates a new Intent to insert a contact
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, mainPhone);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

            if (otherPhone != null) {
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, otherPhone);
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            }
            if (workPhone != null) {
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, workPhone);
                intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            }

            intent.putExtra("finishActivityOnSaveCompleted", true);

            startActivity(intent);
        }
    }

    /**
     * Inflates one review row from the user's first review. The avatar loads only when the author
     * has a serving URL, with the same host swap as the header image. When the author's pseudo
     * matches the signed-in user's, ignoring case, the owner_comment label replaces it.
     */
    private void addReviewView(UserReviews userReviews) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_view_review, mLinearForComments, false);

        CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.profile_image);
        TextView pseudoTextView = (TextView) view.findViewById(R.id.text_view_pseudo);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.dark_orange), PorterDuff.Mode.SRC_ATOP);

        TextView dateTextView = (TextView) view.findViewById(R.id.text_view_comment_date);
        TextView textviewComment = (TextView) view.findViewById(R.id.text_view_comment);

        String pseudo;
        Utilisateur utilisateur = userReviews.getUser();
        Log.d(TAG, "user : " + utilisateur);
        Review review = userReviews.getReviews().get(0);

        if (utilisateur.getServingUrl() != null) {
            String url=utilisateur.getServingUrl().replace("0.0.0.0", Constants.getServerHost(this));
            String smalUrl=url+"=s100";
            Log.d(TAG, utilisateur.getPhotoProfilUtilisateur());
            Picasso
                    .get()
                    .load(smalUrl)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.icon_user_avatar)
                    .into(circleImageView);
        }
        if (this.user.getPseudoUtilisateur().equalsIgnoreCase(utilisateur.getPseudoUtilisateur())) {
            pseudo = getResources().getString(R.string.owner_comment);
            pseudoTextView.setText(pseudo);
        } else {
            pseudoTextView.setText(utilisateur.getPseudoUtilisateur());
        }
        ratingBar.setRating(review.getRating());
        // The record date's getValue is taken as epoch milliseconds for the Date that formatDate
        // turns into text.
        String dateReview = VariousRoutines.formatDate(new Date(review.getRecordDate().getValue()));
        dateTextView.setText(dateReview);

        String comment = review.getComment();
        comment = StringUtils.capitalize(comment);
        textviewComment.setText(comment);
        mLinearForComments.addView(view);

    }


    /**
     * Builds one phone row. The row layout gets index as its id so onClick can find the number,
     * and both the row and its call button send clicks to this activity. open is the number's
     * inactive-mark count: 0 tints the call icon with the accent color and leaves the status
     * empty, any other value tints it with the highlight color and shows reported_number.
     */
    private void addPhoneRow(String mainPnone, String typePhone, int index, int open) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_view_phone_number, mLinearLayout, false);
        LinearLayout linearLayout = ((LinearLayout) view.findViewById(R.id.linearLayout));
        linearLayout.setOnClickListener(this);
        linearLayout.setId(index);
        TextView mainNumberTextView = ((TextView) view.findViewById(R.id.textViewMainNumber));
        mainNumberTextView.setText(mainPnone);

        TextView statut = (TextView) view.findViewById(R.id.textViewOpenStatus);
        statut.setText("");

        ImageButton callImageButton = (ImageButton) view.findViewById(R.id.imageButtonCallNumber);

        if (open == 0) {
            Drawable d = null;
            // From API 23 getColor takes a theme argument; older releases use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                d = callImageButton.getDrawable().mutate();
                d.setColorFilter(getResources().getColor(R.color.colorAccent, null), PorterDuff.Mode.MULTIPLY);
            } else {
                d = callImageButton.getDrawable().mutate();
                d.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Drawable d = callImageButton.getDrawable().mutate();
                d.setColorFilter(getResources().getColor(R.color.highlight, null), PorterDuff.Mode.MULTIPLY);
            } else {
                Drawable d = callImageButton.getDrawable().mutate();
                d.setColorFilter(getResources().getColor(R.color.highlight), PorterDuff.Mode.MULTIPLY);
            }

            statut.setText(getResources().getString(R.string.reported_number));
        }
        callImageButton.setOnClickListener(this);

        mLinearLayout.addView(view);
    }

    /**
     * Each touch on the strip goes to the gesture detector, and returning false leaves the
     * RecyclerView to handle scrolling itself.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Adds a marker at the service provider's position once the map is available.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i(TAG, "latitude : " + serviceProvider.getLatitude());
        Log.i(TAG, "longitude : " + serviceProvider.getLongitude());

        // The marker is placed only when both coordinates exist, titled with the title and
        // location from populateViews, its info window opened, and the camera moved to it at zoom
        // 15.
        if (serviceProvider.getLatitude() != null && serviceProvider.getLongitude() != null) {
            LatLng position = new LatLng(serviceProvider.getLatitude(), serviceProvider.getLongitude());
            googleMap.addMarker(new MarkerOptions().position(position).title(title).snippet(location)).showInfoWindow();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
        }
    }

    // report has been submitted, so save it in dB
    @Override
    public void onReportSubmitted(ServiceProviderReport serviceProviderReport) {
        // The dialog fills the report content; the provider and user ids are stamped here. It is
        // stored as JSON with a fixed date format, state "1" and the current time, then
        // UploadService is started with "submit_report" to send stored reports.
        serviceProviderReport.setServiceProviderId(serviceProvider.getId());
        serviceProviderReport.setUserId(user.getId());
        Gson gson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
        ReportDB reportDB = new ReportDB();
        reportDB.setEtat("1");
        reportDB.setDateCreation(new Date());
        reportDB.setContent(gson.toJson(serviceProviderReport));
        reportDao.insert(reportDB);
        // on lance le service
        Intent intent = new Intent(ServiceProviderDetailActivity.this, UploadService.class);
        intent.putExtra("key", "submit_report");
        startService(intent);
        Toast.makeText(this, getResources().getString(R.string.report_submitted_msg), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReportCancelled() {

    }

    @Override
    public void onHelpDismissed() {

    }


    /**
     * Called when the user accepts a permission rationale dialog: request 10 asks again for the
     * call permission, request 12 for the contacts permissions.
     */
    @Override
    public void onYes(int requestCode) {
        switch (requestCode) {
            case 10:
                checkCallPermission();
                break;
            case 12:
                checkContactsPermission();
                break;
        }
    }

    /**
     * Shows all activity names of the provider in a list dialog; nothing opens when there are
     * none.
     */
    private void showOtherNames() {
        ArrayList<String> names = new ArrayList<>();

        if (serviceProvider.getActivityNames() == null) {
            return;
        }

        for (String name : serviceProvider.getActivityNames()) {
            names.add(name);
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("items", names);
        bundle.putString("title", getResources().getString(R.string.titre_other_names));

        CustomDialogList other_names = new CustomDialogList();
        other_names.setArguments(bundle);
        other_names.onAttach(this);
        other_names.show(getSupportFragmentManager(), "OTHER_NAMES");
    }

    @Override
    public void onNo(int requestCode) {

    }


    /**
     * Turns a confirmed single tap into a click on the strip child under the finger, so onClick's
     * image case handles it; taps between children find no view and are ignored.
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = ServiceProviderDetailActivity.this.mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                ServiceProviderDetailActivity.this.onClick(view);
            }
            return super.onSingleTapConfirmed(e);
        }


        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    }

    /**
     * Returns true only when both contacts permissions are held. Otherwise it requests only those
     * missing under code 12 and returns false, so the caller must wait for
     * onRequestPermissionsResult.
     */
    private boolean checkContactsPermission() {
        // Vérifiez l'autorisation actuelle
        int permissionStateAdd = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS);
        int permissionStateWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CONTACTS);

        List<String> permissionsList = new ArrayList<>();

        if (permissionStateAdd != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_CONTACTS);
        }

        if (permissionStateWrite != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_CONTACTS);
        }


        if (!permissionsList.isEmpty()) {
            // Doit demander l'autorisation
            ActivityCompat.requestPermissions(ServiceProviderDetailActivity.this,
                    permissionsList.toArray(new String[permissionsList.size()]),
                    12);
            return false;
        } else {
            // L'autorisation a déjà été accordée, droit ajouter au contact
            return true;
        }
    }

    /**
     * Returns true when the call permission is held; otherwise it requests it under code 10 and
     * returns false.
     */
    private boolean checkCallPermission() {
        // Vérifiez l'autorisation actuelle
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // Doit demander l'autorisation
            ActivityCompat.requestPermissions(ServiceProviderDetailActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE}, 10);
            return false;
        } else {
            // L'autorisation a déjà été accordée
            return true;
        }
    }


    /**
     * Handles the replies to codes 10 and 12; an empty result array leaves both cases without
     * action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();
        switch (requestCode) {
            case 10:
                // Initialiser les permissions de manier par défaut.
                perms.clear();
                // Entries start as granted and are overwritten by the results, so a permission
                // left out of the request counts as granted: if READ_CONTACTS was already held and
                // only WRITE_CONTACTS was asked for, granting write is enough.
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);

                // remplissage avec les resultats.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Verification pour chacune des autorisation
                    if (perms.get(Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // A granted call permission only shows a toast; the number is not dialled
                        // until the user taps again.
                        Toast.makeText(this, getResources().getString(R.string.call_permission_granted), Toast.LENGTH_LONG).show();
                    } else {
                        // Verifions si l'utilisateur n'a pas refusé l'autorisation
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                            //On peut montrer l'explication du besoin de cette case
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            bundle.putString("message", getResources().getString(R.string.add_phone_rationale));
                            bundle.putInt("request", 10);
                            ConfirmDialogFragmentYN2 confirmPerm = new ConfirmDialogFragmentYN2();
                            confirmPerm.setArguments(bundle);
                            confirmPerm.onAttach(this);
                            confirmPerm.show(getFragmentManager(), "ConfirmDialogFragmentYNContact");
                        } else {
                            // L'utilisateur a refusé l'autorisation et a coché ne jamais demander
                            showSnackbar(R.string.close_perm, R.string.action_ok,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //Panneau des informations sur les applications
                                            Intent intent = new Intent();
                                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package","com.a041.raldadex",null);
                                            intent.setData(uri);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);//Lancement de l'intention precedente
                                        }
                                    });
                        }
                    }
                }
                break;
            case 12:
                // Initialiser les permissions de manier par défaut.
                perms.clear();
                perms.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

                // remplissage avec les resultats.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Verification pour chacune des autorisation
                    if (perms.get(Manifest.permission.READ_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED) {
                        // toutes les autorisation ont étés accordées
                        Log.d(TAG, "sms & location services permission granted");
                        // Both contacts permissions are now held, so the add-to-contacts action
                        // that triggered the request continues.
                        addToContacts();
                    } else {
                        // Verifions si l'utilisateur n'a pas refusé l'autorisation
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_CONTACTS) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_CONTACTS)) {
                            //On peut montrer l'explication du besoin de cette case
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            bundle.putString("message", getResources().getString(R.string.add_contact_rationale));
                            bundle.putInt("request", 12);
                            ConfirmDialogFragmentYN2 confirmPerm = new ConfirmDialogFragmentYN2();
                            confirmPerm.setArguments(bundle);
                            confirmPerm.onAttach(this);
                            confirmPerm.show(getFragmentManager(), "ConfirmDialogFragmentYNContact");
                        } else {
                            // L'utilisateur a refusé l'autorisation et a coché ne jamais demander
                            showSnackbar(R.string.close_perm, R.string.action_ok,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //Panneau des informations sur les applications
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package","com.a041.raldadex",null);
                                            intent.setData(uri);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);//Lancement de l'intention precedente
                                        }
                                    });
                        }
                    }
                }
                break;
        }
    }

    /**
     * The snackbar is anchored to the main content layout and runs the given listener from its
     * action button.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        Snackbar.make(findViewById(R.id.linear_global),
                getString(mainTextStringId),
                Snackbar.LENGTH_LONG)
                .setAction(getString(actionStringId), listener).show();
    }


    /**
     * The call intent is built first but started only when checkCallPermission returns true;
     * without the permission it just triggers the request.
     */
    @SuppressLint("MissingPermission")
    private void callNumber(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        if (checkCallPermission()) {
            startActivity(callIntent);
        }
    }
}
