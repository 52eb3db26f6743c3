/*
 * Shows a provider's review images in a three-column grid, loaded 15 at a time by
 * ServiceProviderReviewsAsyncTask. The service provider arrives as JSON in the
 * "service_provider_st" intent extra. Results come back on the Otto bus, which is registered only
 * between onResume and onPause, to onItemsLoadComplete or onErrorLoading. The loading and
 * allLoaded flags stop scroll and resume from starting overlapping or useless requests. A tap on a
 * cell opens an image pager with every loaded URL. Before recreation the loaded items and cursor
 * are put in a retained fragment and a file, and onRestoreInstanceState replays them as if they
 * were a fresh first page.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews;
import com.appspot.raldadex_app_858.raldadex.model.UserReviews;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.R;
import com.raldadex.adapter.ServiceProviderReviewsImageAdapter;
import com.raldadex.dialog.CustomDialogActionList;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.fragment.RetainedFragment;
import com.raldadex.routines.FileRoutines;
import com.raldadex.task.ServiceProviderReviewsAsyncTask;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;

import nilzor.ottovolley.ServiceLocator;

/**
 * The activity is its own touch listener for the RecyclerView, click listener for the retry layout
 * and listener for the ordering dialog, so every tap path ends in onClick or onItemSelected.
 */
public class ServiceProviderReviewsImageActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener, View.OnClickListener, CustomDialogActionList.DialogListener {

    private static final String TAG = ServiceProviderReviewsImageActivity.class.getSimpleName();
    @BindView(R.id.fusi_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.fusi_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fusi_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fusi_retry_layout)
    LinearLayout linearLayout;

    LinearLayoutManager layoutManager;
    ServiceProviderReviewsImageAdapter adapter;
    GestureDetectorCompat gestureDetector;
    ServiceProviderReviewsAsyncTask asyncTask;
    GsonFactory gsonFactory;
    private View footerView;
    private Parcelable listState;
    /**
     * Restored from the bundle; when false, the restored adapter drops its footer so a finished
     * list shows no spinner.
     */
    private boolean hasFooter = true;
    private ServiceProviderReviews reviews;
    private RetainedFragment retainedFragment;

    /**
     * Set only when a page comes back with count 0, and cleared by refresh or by any non-empty
     * page.
     */
    private boolean allLoaded = false;
    /**
     * True from the start of a request until its success or error event arrives, so scroll events
     * in between start no second task.
     */
    private boolean loading = false;
    /**
     * An empty cursor marks the next result as a first page, which replaces the list instead of
     * appending to it.
     */
    String cursor = "";
    /**
     * These four values are copied unchanged into each request bundle; only orderClause changes
     * here, through onItemSelected.
     */
    int order = 1;
    int orderClause = 0;
    int rate = 6;
    int imgFilter = 1;
    String serviceProviderJson, reviewsJson;
    ServiceProvider serviceProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bus must exist before onResume registers this activity on it.
        ServiceLocator.ensureInitialized(this);
        setContentView(R.layout.activity_fragment_user_service_provider_images);

        // Bind Views
        ButterKnife.bind(this);

        reviews = new ServiceProviderReviews();
        toolbar = (Toolbar) findViewById(R.id.fusi_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // A GridLayoutManager is a LinearLayoutManager, so the field type still allows saving and
        // restoring the scroll position.
        layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        linearLayout.setOnClickListener(this);
        adapter = new ServiceProviderReviewsImageAdapter(this);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.addOnItemTouchListener(this);
        mRecyclerView.setAdapter(adapter);
        gestureDetector = new GestureDetectorCompat(this, new RecyclerViewDemoOnGestureListener());

        // Inflate footer
        footerView = LayoutInflater.from(this).inflate(R.layout.recyclerview_footer, mRecyclerView, false);
        serviceProviderJson = getIntent().getStringExtra("service_provider_st");
        gsonFactory = new GsonFactory();

        // If parsing fails the error is only logged and serviceProvider stays null, and
        // loadNextPage reads its id.
        try {
            serviceProvider = gsonFactory.fromString(serviceProviderJson, ServiceProvider.class);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Erreur lors de la conversion");
        }

        FragmentManager fm = getSupportFragmentManager();
        // A fragment found under this tag has survived recreation and may still hold the reviews
        // that onRestoreInstanceState replays.
        retainedFragment = (RetainedFragment) fm.findFragmentByTag("RetainedFragmentFUSPRI");

        if (retainedFragment == null) {
            // add the fragment
            retainedFragment = new RetainedFragment();
            fm.beginTransaction().add(retainedFragment, "RetainedFragmentFUSPRI").commit();
        }

    }

    /**
     * Any scroll movement, in any direction and at any position, asks for the next page once
     * nothing is loading and the end is not reached.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!loading && !allLoaded) {
                loadNextPage();
            }
        }
    };


    /**
     * Repeats the callers' guard so onResume and refresh are also gated; with a request in flight,
     * a call does nothing.
     */
    private void loadNextPage() {
        if (!allLoaded && !loading) {
            // Set before the task starts, so scroll events that arrive before the result cannot
            // queue a duplicate request.
            loading = true;
            Bundle args = new Bundle();
            args.putInt("NB_ELEMENT", 15);
            args.putString("CURSOR", cursor);
            args.putInt("ORDER", order);
            args.putInt("ORDER_CLAUSE", orderClause);
            args.putInt("RATE", rate);
            args.putInt("IMG", imgFilter);
            args.putLong("SERVICE_ID", serviceProvider.getId());

            // The task posts its result or an ErrorLoadingEvent on this bus, which reaches the
            // @Subscribe methods below while registered.
            asyncTask  = new ServiceProviderReviewsAsyncTask(ServiceLocator.eventBus,args,this);
            asyncTask.execute();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
        // Loads only when nothing is shown and the retry layout is hidden; after an error on an
        // empty list the user must tap retry, and a restored list is not reloaded.
        if (linearLayout.getVisibility() != View.VISIBLE && adapter.getItems().size() == 0) {
            Log.i(TAG, "on charge");
            loadNextPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Initialises the bus if needed before unregistering, so events are not delivered while
        // paused.
        ServiceLocator.ensureInitialized(getApplicationContext());
        ServiceLocator.eventBus.unregister(this);

    }

    @Override
    public void onClick(View view) {
        // Reached from the retry layout's click listener and from the gesture listener, which
        // passes the grid child under the tap.
        switch (view.getId()) {

            case R.id.fusi_retry_layout:
                progressBar.setVisibility(View.VISIBLE);
                refresh();

                break;
            case R.id.spds_fab:

                Intent commentIntent = new Intent(this, ActivityQuickComment.class);
                try {
                    // Re-serialises the provider so the comment screen gets it in the same extra
                    // this activity reads.
                    serviceProviderJson = gsonFactory.toString(serviceProvider);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                commentIntent.putExtra("service_provider_st", serviceProviderJson);
                Log.d(TAG, serviceProviderJson);
                startActivity(commentIntent);

                break;

            case R.id.im_image:
                // The tapped child's adapter position, used by the pager as the index into
                // itemsUrls.
                int position = mRecyclerView.getChildAdapterPosition(view);
                Log.d(TAG, "click sur une image " + position);


                ArrayList<UserReviews> rs = adapter.getItems();

                // Wraps every loaded item, with count equal to the list size, so the pager gets
                // the same reviews as JSON.
                ServiceProviderReviews revs = new ServiceProviderReviews();
                revs.setUsersReviews(rs);
                revs.setCount(rs.size());

                serviceProviderJson = null;
                try {
                    serviceProviderJson = gsonFactory.toString(serviceProvider);
                    reviewsJson = gsonFactory.toString(revs);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                final ArrayList<String> itemsUrls = new ArrayList<String>();

                // Takes the first image URL of each item in adapter order, so index i matches
                // position i; each item must have at least one entry in getReviews(), or get(0)
                // throws.
                for(int i=0;i<rs.size();i++){
                   itemsUrls.add(rs.get(i).getReviews().get(0).getServingUrl());
                }

                Intent mImagePagerIntent = new Intent(this, ActivityDisplayImagePager.class);
                mImagePagerIntent.putStringArrayListExtra("items", itemsUrls);
                mImagePagerIntent.putExtra("selected_item", position);
                mImagePagerIntent.putExtra("sp_st",serviceProviderJson);
                mImagePagerIntent.putExtra("reviews",reviewsJson);
                startActivity(mImagePagerIntent);

                break;

        }
    }

    /**
     * Also called by onRestoreInstanceState to replay saved data. The cursor in force before this
     * result decides whether it replaces or extends the list. For example, after refresh the
     * cursor is "", so a page with cursor "abc" clears and fills the grid, and the next page is
     * appended.
     */
    @Subscribe
    public void onItemsLoadComplete(ServiceProviderReviews uploads) {
        loading = false;
        linearLayout.setVisibility(View.GONE);
        String tmp = cursor;
        cursor = uploads.getCursorSt();

        Log.d(TAG, "on a reçu : " + uploads.getCount() + " elements");

        if ("".equalsIgnoreCase(tmp)) {
            // Supprimer toutes les données
            adapter.clearItems();

            for (int i = 0; i < uploads.getUsersReviews().size(); i++) {
                adapter.addItem(uploads.getUsersReviews().get(i));
            }
        } else {

            if (uploads.getCount() > 0) {
                for (int i = 0; i < uploads.getUsersReviews().size(); i++) {
                    adapter.addItem(uploads.getUsersReviews().get(i));
                }
            }
        }
        progressBar.setVisibility(View.GONE);

        // An empty page ends paging: the footer goes and scrolling stops asking until refresh
        // resets allLoaded.
        if (uploads.getCount() == 0) {
            adapter.removeFooterView();
            allLoaded = true;

        } else {
            adapter.setFooterView(footerView);
            allLoaded = false;
        }
    }

    /**
     * Resetting the cursor to "" makes the next result replace the current items instead of being
     * appended.
     */
    void refresh() {
        linearLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        cursor = "";
        allLoaded = false;
        loadNextPage();
    }

    /**
     * Clears loading but not allLoaded, so the next scroll retries. The retry layout shows only if
     * nothing is displayed, and the current items stay.
     */
    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent event) {
        Log.d(TAG, "On recoit l'erreur de chargement");
        loading = false;
        if (adapter.getItems().size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        adapter.removeFooterView();
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // The detector only observes touches; returning false leaves scrolling and item handling
        // to the RecyclerView.
        this.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    /**
     * Uses a confirmed single tap, one not followed by a second tap, and sends the grid child
     * under the touch to onClick.
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                onClick(view);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    }

    /**
     * Restores scroll position and flags, then takes the reviews from the retained fragment, or
     * from the "SPS_IMAGE_FILENAME" file if the fragment has none. The fragment is found in
     * onCreate, which runs first.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable("list_state_key");
            hasFooter = savedInstanceState.getBoolean("has_footer");
            loading = savedInstanceState.getBoolean("is_loading");

            if (listState != null) {
                layoutManager.onRestoreInstanceState(listState);
            }

            if (!hasFooter) {
                adapter.removeFooterView();
            }

            if (retainedFragment.getReviews() == null) {
                reviews = FileRoutines.loadReviews(this, "SPS_IMAGE_FILENAME");
                if (reviews != null) {
                    retainedFragment.setReviews(reviews);
                } else {
                    Log.d(TAG, "on ne trouve rien sur le disque");
                }
            } else {
                reviews = retainedFragment.getReviews();
            }
            if (reviews != null) {
                // The cursor is still "" in a new instance, so this replay clears the adapter,
                // refills it and adopts the saved cursor.
                onItemsLoadComplete(reviews);
            } else {
                reviews = new ServiceProviderReviews();
            }

        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "on sauvegarde l'état");
        // Save the data being displayed
        listState = layoutManager.onSaveInstanceState();
        outState.putParcelable("list_state_key", listState);
        outState.putBoolean("has_footer", adapter.hasFooter());
        outState.putBoolean("is_loading", loading);

        // Count is the number of items shown, so a replay of a non-empty list re-attaches the
        // footer and keeps paging open; a saved list of 0 items comes back with allLoaded true.
        reviews.setCount(adapter.getItems().size());
        reviews.setCursorSt(cursor);
        reviews.setUsersReviews(adapter.getItems());

        retainedFragment.setReviews(reviews);

        Log.d(TAG, "on sauvegarde sur disque");
        // Written to disk as well as to the fragment, so onRestoreInstanceState can read the same
        // file name when the fragment holds no reviews.
        FileRoutines.saveReviews(reviews, this, "SPS_IMAGE_FILENAME");

    }

    @Override
    public void onItemSelected(int index) {
        Log.d(TAG, "on a choisi : " + index);

        orderClause = index;
        adapter.clearItems();
        refresh();

    }
}
