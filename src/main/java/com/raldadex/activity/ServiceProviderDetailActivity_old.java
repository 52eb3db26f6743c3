/*
 * Shows one service provider's details on a screen with a collapsing app bar, a rating bar, a
 * favorite toggle, a comment button and an animated expandable list. onCreate binds the views,
 * styles them, sizes the main container, reads the provider from the launching intent and fills
 * the list with generated groups. Each onResume calls showDetails, which writes the provider's
 * activity name, sector, rating, comment count, location and image into the views. The app bar
 * offset callback swaps between two header views, and onClick switches the favorite tint.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.Sector;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.quarerix.widgets.AnimatedExpandableListView;
import com.quarerix.widgets.entity.ChildItem;
import com.quarerix.widgets.entity.GroupItem;
import com.raldadex.adapter.ExampleAdapter;
import com.raldadex.routines.VariousRoutines;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.subtitlebehavoir.harcopro.simple.HeaderView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * The activity is its own listener for app bar scroll offsets and for favorite button clicks, so
 * those callbacks can use its fields directly.
 */
public class ServiceProviderDetailActivity_old extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    private static final String logTag  = ServiceProviderDetailActivity_old.class.getSimpleName();

    /**
     * These fields are null until ButterKnife.bind runs in onCreate, and every method below
     * expects them to be set.
     */
    @BindView(R.id.linearGlobal)
    LinearLayout linearGlobal;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.toolbarHeaderView)
    HeaderView toolbarHeaderView;

    @BindView(R.id.floatHeaderView)
    HeaderView floatHeaderView;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.textViewSectorName)
    TextView textViewSectorName;

    @BindView(R.id.textViewRate)
    TextView textViewRate;

    @BindView(R.id.textViewCommentCount)
    TextView textViewCommentCount;

    @BindView(R.id.imageViewCommentIcon)
    ImageView imageViewCommentIcon;

    @BindView(R.id.imageButtonFav)
    ImageButton imageButtonFav;

    @BindView(R.id.fabComment)
    FloatingActionButton fabComment;

    @BindView(R.id.listView)
    AnimatedExpandableListView listView;

    /**
     * Holds the groups built in onCreate and is attached to listView.
     */
    private ExampleAdapter adapter;

    /**
     * Read once in onCreate. showDetails uses its language code to pick which sectors to show.
     */
    private Locale locale;

    /**
     * Starts false and flips every time onOffsetChanged changes the toolbar header's visibility,
     * so each branch there runs once per transition.
     */
    private boolean toolbarHeaderVisible= false;

    /**
     * Only selects which tint onClick applies. Nothing in this class stores it.
     */
    boolean favorite = false;

    /**
     * Set from the intent in onCreate and read by showDetails on every resume.
     */
    ServiceProvider serviceProvider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider_detail_old);

        // Has to run after setContentView, because the bindings look the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        this.locale = this.getResources().getConfiguration().locale;

        // getSupportActionBar returns the toolbar only after this call, so the three lines that
        // follow depend on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Only layer index 2 of the rating bar's layered drawable gets the color; the other layers
        // keep theirs.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.style_color_rating_bar), PorterDuff.Mode.SRC_ATOP);


        // mutate() gives this button its own drawable state, so the filter does not spread to
        // other users of the same drawable resource. onClick later replaces this filter.
        imageButtonFav.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.ic_favorite), PorterDuff.Mode.MULTIPLY);
        imageButtonFav.setOnClickListener( this );

        imageViewCommentIcon.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.ic_favorite), PorterDuff.Mode.MULTIPLY);



        // The container's minimum height is the screen height minus the action bar height, for
        // example 1920 - 168 = 1752 px. If the theme does not resolve actionBarSize, the full
        // screen height is used.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int actionBarHeight = 0;

        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        linearGlobal.setMinimumHeight(height - actionBarHeight);

        // Registering here sends each later app bar scroll change to onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);


        // The extra can be a HashMap, which is converted, or a ServiceProvider, which is cast. Any
        // other serializable type makes the cast throw ClassCastException.
        if( getIntent().getSerializableExtra("service_provider") instanceof HashMap){
            this.serviceProvider = VariousRoutines.toServiceProvider( (HashMap)getIntent().getSerializableExtra("service_provider") );
        }else{
            this.serviceProvider = (ServiceProvider) getIntent().getSerializableExtra("service_provider");
        }

        // The comment button appears 500 ms after creation. onResume also shows it and onPause
        // hides it.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fabComment.show();
            }
        }, 500);



        // Creates 99 groups, and group i gets i children numbered from 0. Group 1 therefore has
        // the single child "Awesome item 0", group 99 has 99 children, and there are 4950 children
        // in total.
        List<GroupItem> items = new ArrayList<GroupItem>();

        // Populate our list with groups and it's children
        for (int i = 1; i < 100; i++) {
            GroupItem groupItem = new GroupItem();

            groupItem.setTitle("Group " + i);

            for (int j = 0; j < i; j++) {
                ChildItem childItem = new ChildItem();
                childItem.setTitle("Awesome item " + j);
                childItem.setDetail("Too awesome");
                groupItem.getChildren().add(childItem);
            }

            items.add(groupItem);
        }

        adapter = new ExampleAdapter(this);
        adapter.setGroups(items);

        // With the list above, these logs print 99, 1 and "Awesome item 0".
        Log.d(logTag, "" + items.size());

        Log.d(logTag, "" + items.get(0).getChildren().size());
        Log.d(logTag, "" + ((ChildItem) items.get(0).getChildren().get(0)).getTitle());

        listView.setAdapter(adapter);
        // Returning true marks the click as handled, so the list's built-in expand or collapse
        // does not run alongside the animated one.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d(logTag, "" + listView.isGroupExpanded(groupPosition));
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
    }

    /**
     * Fills the views from serviceProvider and runs on every resume, so the screen reflects the
     * provider's current values each time. If serviceProvider is null it throws a
     * NullPointerException.
     */
    private void showDetails() {

        String actyName = "";
        if (serviceProvider.getActivityNames() != null && serviceProvider.getActivityNames().size() > 0) {
            // The first activity name is upper-cased, so capitalize leaves it all caps: "plumber"
            // becomes "PLUMBER". A null or empty list falls back to no_activity_name.
            String activityName1 = serviceProvider.getActivityNames().size() > 0 ? serviceProvider.getActivityNames().get(0) : null;
            activityName1 = StringUtils.capitalize(activityName1.toUpperCase());
            actyName = activityName1;
        } else {
            actyName = this.getResources().getString(R.string.no_activity_name);
        }

        // Keeps the sectors whose language equals the device language, ignoring case. Only the
        // first match is shown.
        List<Sector> sectors = new ArrayList<>();

        for (Sector sector1 : serviceProvider.getSectorsSt()) {

            if (this.locale.getLanguage().equalsIgnoreCase(sector1.getLang())) {
                sectors.add(sector1);
            }
        }
        // With no match the name is empty. Otherwise it is lower-cased and then capitalized, so
        // "HEALTH CARE" becomes "Health care".
        String sectorName = sectors.isEmpty() ? "" : sectors.get(0).getSectorName();
        sectorName = StringUtils.capitalize(sectorName.toLowerCase());
        textViewSectorName.setText(sectorName);

        textViewCommentCount.setText(String.valueOf(serviceProvider.getCommentCount()));


        // The "##.#" pattern keeps at most one decimal, so 3.67 becomes "3.7/5" and 4.0 becomes
        // "4/5". The decimal separator follows the default locale.
        String str = new DecimalFormat("##.#").format(serviceProvider.getAverageRate());
        str = ":rate:/5".replace(":rate:", str);
        textViewRate.setText(str);

        ratingBar.setRating(serviceProvider.getAverageRate());

        String str2 = "";
        String ville = "";
        String quartier = "";
        // Only the first city and the first district are used. A null or empty list leaves that
        // part empty.
        if (serviceProvider.getVillesSt() != null && serviceProvider.getVillesSt().size() > 0) {
            ville = serviceProvider.getVillesSt().get(0);
        }
        if (serviceProvider.getQuartiersSt() != null && serviceProvider.getQuartiersSt().size() > 0) {
            quartier = serviceProvider.getQuartiersSt().get(0);
        }

        // A city "A" with district "B" gives "A ,B". With only a district the result is " ,B", and
        // with neither it is empty.
        if (!"".equalsIgnoreCase(ville)) {
            str2 = ville;
        }
        if (!"".equalsIgnoreCase(quartier)) {
            str2 = str2 + " ," + quartier;
        }


        // The collapsing layout's own title is cleared, and the two header views show the activity
        // name and the location instead.
        collapsingToolbarLayout.setTitle("");
        toolbarHeaderView.setTitles(actyName + "  ", str2);
        floatHeaderView.setTitles(actyName, str2);

        // A null key list shows the placeholder drawable. A non-empty list loads the first key's
        // image and shows the placeholder until it arrives. An empty list loads nothing.
        if (serviceProvider.getImagesBlobKey() != null) {
            if (serviceProvider.getImagesBlobKey().size() > 0) {

                Callback callback = new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                };
                // The first blob key goes into the <blob-key> slot of the image URL.
                String url = "" + "http://192.168.0.47:8888/_ah/img/<blob-key>".replace("<blob-key>", serviceProvider.getImagesBlobKey().get(0) );

                imageView.setTag(callback);
                Picasso.get().load(url).fit().placeholder(R.drawable.store_ph).centerCrop().into(imageView, callback);
            }
        } else {
            Picasso.get().load(R.drawable.store_ph).fit().centerCrop().into(imageView);
        }


    }

    /**
     * Hides the comment button while the activity is in the background. onResume brings it back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        fabComment.hide();
    }

    /**
     * Runs after onCreate, so serviceProvider is already set when showDetails reads it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fabComment.show();
        showDetails();
    }

    /**
     * The toolbar header is made visible only when the app bar is fully collapsed, and it is
     * hidden again as soon as the bar opens even slightly.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // The ratio is |offset| / scroll range. For a range of 300, an offset of -300 gives 1.0
        // and -150 gives 0.5.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        if (percentage == 1f && toolbarHeaderVisible) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            toolbarHeaderVisible = !toolbarHeaderVisible;

        } else if (percentage < 1f && !toolbarHeaderVisible) {
            toolbarHeaderView.setVisibility(View.GONE);
            toolbarHeaderVisible = !toolbarHeaderVisible;
        }
    }

    /**
     * The home arrow closes the activity, and the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each click on the favorite button switches its tint between ic_favorite and
     * ic_favorite_enabled and updates favorite to match.
     */
    @Override
    public void onClick(View view) {
        if( view.getId() == R.id.imageButtonFav ){

            if( favorite ){
                imageButtonFav.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.ic_favorite), PorterDuff.Mode.MULTIPLY);
                favorite = false;
            }else{
                imageButtonFav.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.ic_favorite_enabled), PorterDuff.Mode.MULTIPLY);
                favorite = true;
            }
        }
    }
}
