/*
 * Shows one service provider's rating summary in a list header and pages that provider's user
 * reviews into a RecyclerView. The provider arrives as JSON in the "service_provider_st" intent
 * extra and is parsed in onCreate, and bindViews fills the header from it. loadMore starts a
 * background task with the current cursor, sort and filters. Results come back over the Otto event
 * bus to onItemsLoadComplete or onErrorLoading, which Otto only delivers while the activity is
 * registered between onResume and onPause. The loading, endReached and sortChangedWhileLoading
 * flags decide whether a new request may start and whether a reply fills, extends or restarts the
 * list. Loaded reviews are kept across recreation in a retained fragment and in a file on disk.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews;
import com.appspot.raldadex_app_858.raldadex.model.UserReviews;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.R;
import com.raldadex.adapter.ServiceProviderReviewsAdapter;
import com.raldadex.dialog.CustomDialogActionList;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.fragment.RetainedFragment;
import com.raldadex.globals.GlobalClass;
import com.raldadex.listener.OnTapListener2;
import com.raldadex.routines.FileRoutines;
import com.raldadex.task.ServiceProviderReviewsAsyncTask;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import nilzor.ottovolley.ServiceLocator;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own click listener for the error panel, FAB and help button, as the listener for the
 * sort dialog's choice, and as an item-touch listener registered on the list.
 */
public class ServiceProviderReviewsActivity extends AppCompatActivity
        implements View.OnClickListener,
        CustomDialogActionList.DialogListener, RecyclerView.OnItemTouchListener {

    private static final String TAG = "ServiceProviderReviewsActivity";
    /**
     * Its listener forwards each confirmed single tap on a row to onClick.
     */
    GestureDetectorCompat gestureDetector;

    ImageButton helpButton;
    ImageView providerImage;
    TextView commentCountView;
    TextView activityNameView;
    /**
     * Replaced by a new task on every loadMore call.
     */
    ServiceProviderReviewsAsyncTask loadTask;
    RatingBar ratingBar;
    /**
     * All five bars share the provider's comment count as their maximum, so each one shows its
     * star count's share of all comments.
     */
    ProgressBar fiveStarBar;
    ProgressBar fourStarBar;
    ProgressBar threeStarBar;
    ProgressBar twoStarBar;
    ProgressBar oneStarBar;
    TextView rateText;
    TextView fiveStarCountView;
    TextView fourStarCountView;
    TextView threeStarCountView;
    TextView twoStarCountView;
    TextView oneStarCountView;

    LinearLayoutManager layoutManager;
    ServiceProviderReviewsAdapter adapter;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.list_reviews)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.error_message)
    LinearLayout linearLayout;
    private View footerView;
    private View headerView;
    /**
     * Only read back in onRestoreInstanceState, where false drops the footer the adapter would
     * otherwise show.
     */
    private boolean hasFooter = true;
    /**
     * Set when a page comes back with count 0. It stops scroll-triggered loads until reloadReviews
     * clears it.
     */
    private boolean endReached = false;
    /**
     * True from loadMore until either bus event arrives. loadMore refuses to start while it is
     * set, so requests never overlap through that path.
     */
    private boolean loading = false;
    /**
     * Set when the sort changes mid-request. The next reply or error is then discarded and page
     * one is requested with the new sort.
     */
    private boolean sortChangedWhileLoading = false;
    /**
     * Scroll position of layoutManager, saved and restored across recreation.
     */
    private Parcelable listState;
    ServiceProvider serviceProvider;

    /**
     * Cursor sent with each request and replaced by the one in each reply. The empty string marks
     * a first-page request, which makes onItemsLoadComplete replace the list instead of appending
     * to it.
     */
    String cursor = "";
    /**
     * Shared scratch string: first the incoming provider JSON, later whatever user or provider was
     * last serialized for an outgoing intent.
     */
    String serializedData = null;

    /**
     * Parses the incoming provider and serializes objects for the intents this screen starts.
     */
    GsonFactory jsonFactory;
    private Utilisateur currentUser;
    //j'ajoute le retained fragment
    private RetainedFragment retainedFragment;
    /**
     * Snapshot of the loaded list, written to the retained fragment and disk in
     * onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private ServiceProviderReviews reviews;

    /**
     * These four values go to the task as ORDER, ORDER_CLAUSE, RATE and IMG. orderClause is the
     * index picked in the sort dialog, and it is also passed back to the dialog as the preselected
     * item.
     */
    int order = 1;
    int orderClause = 0;
    int rateFilter = 6;
    int imageFilter = 0;

    /**
     * Order matters here. ButterKnife.bind needs setContentView first so the annotated views
     * exist, and bindViews needs serviceProvider parsed first because it reads every header value
     * from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ServiceLocator.eventBus or dispatcher are touched in onResume and
        // loadMore.
        ServiceLocator.ensureInitialized(this);

        setContentView(R.layout.activity_service_provider_reviews);
        currentUser = GlobalClass.loadUser(this);
        ButterKnife.bind(this);
        reviews = new ServiceProviderReviews();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Tells RecyclerView that adapter changes never resize the RecyclerView itself, so it can
        // skip relaying itself out on each insert.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        linearLayout.setOnClickListener(this);
        fab.setOnClickListener(this);
        adapter = new ServiceProviderReviewsAdapter(this);

        adapter
                .setOnTapListener(new OnTapListener2() {
                    @Override
                    public void onTapAt(int position, int id) {
                        Log.e(TAG, "Tap item : " + position + " view :" + id);
                        switch (id) {
                            case 0:
                                openUserProfile(position);
                                break;
                        }
                    }

                });

        // Drives both paging and FAB visibility.
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.addOnItemTouchListener(this);
        mRecyclerView.setAdapter(this.adapter);

        // Both are inflated with attachToRoot false because the adapter places them as list rows.
        // The footer is only attached after a non-empty page arrives.
        footerView = LayoutInflater.from(this)
                .inflate(R.layout.list_load_more_view, mRecyclerView, false);
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.header_service_provider_reviews, mRecyclerView,
                        false);

        gestureDetector = new GestureDetectorCompat(this,
                new RecyclerViewDemoOnGestureListener());

        // If parsing fails, only a log line is written and serviceProvider keeps its previous
        // value.
        serializedData = getIntent().getStringExtra(
                "service_provider_st");

        jsonFactory = new GsonFactory();
        try {
            serviceProvider = jsonFactory.fromString(
                    serializedData, ServiceProvider.class);

        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Erreur lors de la conversion");
        }

        // The header is filled before the adapter is given it, so it never shows empty values.
        bindViews(headerView);
        adapter.setHeaderView(headerView);


        // Looked up by tag so a recreated activity reuses the existing fragment and its cached
        // reviews instead of adding a second one. A new one is created only when none is found.
        FragmentManager fm = getSupportFragmentManager();
        retainedFragment = (RetainedFragment) fm.findFragmentByTag("RetainedFragmentFUSPR");
        if (retainedFragment == null) {
            retainedFragment = new RetainedFragment();
            fm.beginTransaction().add(retainedFragment, "RetainedFragmentFUSPR").commit();
        }

    }

    /**
     * Looks up every header view and fills it from serviceProvider, which must already be set.
     */
    private void bindViews(View headerView) {
        activityNameView = (TextView) headerView
                .findViewById(R.id.activity_name);
        rateText = (TextView) headerView.findViewById(R.id.half_rate_text);
        helpButton = (ImageButton) headerView.findViewById(R.id.help);
        commentCountView = (TextView) headerView
                .findViewById(R.id.item_comment_count);
        providerImage = (ImageView) headerView
                .findViewById(R.id.provider_image);
        ratingBar = (RatingBar) headerView
                .findViewById(R.id.activity_rating_p);
        fiveStarBar = (ProgressBar) headerView.findViewById(R.id.bar_five);
        fourStarBar = (ProgressBar) headerView.findViewById(R.id.bar_four);
        threeStarBar = (ProgressBar) headerView.findViewById(R.id.bar_three);
        twoStarBar = (ProgressBar) headerView.findViewById(R.id.bar_two);
        oneStarBar = (ProgressBar) headerView.findViewById(R.id.bar_one);

        fiveStarCountView = (TextView) headerView
                .findViewById(R.id.star_five_count);
        fourStarCountView = (TextView) headerView
                .findViewById(R.id.star_four_count);
        threeStarCountView = (TextView) headerView
                .findViewById(R.id.star_three_count);
        twoStarCountView = (TextView) headerView
                .findViewById(R.id.star_two_count);
        oneStarCountView = (TextView) headerView
                .findViewById(R.id.star_one_count);

        // Layer index 2 is the filled-star progress layer in the stock rating drawable, so only
        // the filled stars turn yellow.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(
                getResources().getColor(R.color.star_rating_yellow),
                PorterDuff.Mode.SRC_ATOP);

        // mutate gives this button its own drawable state, so the tint does not spread to other
        // views sharing the same drawable resource.
        helpButton.getDrawable()
                .mutate()
                .setColorFilter(
                        getResources().getColor(R.color.material_grey_850),
                        PorterDuff.Mode.MULTIPLY);

        helpButton.setOnClickListener(this);

        // The main_activity string is used when getActivityNames() is null or empty.
        String activityName = (serviceProvider.getActivityNames() != null
                && !serviceProvider.getActivityNames().isEmpty() ?

                StringUtils
                        .capitalize(
                                (serviceProvider.getActivityNames().size() > 0 ?
                                        serviceProvider.getActivityNames().get(
                                        0) :
                                        null)
                                        .toUpperCase()
                        )
                :
                this.getResources().getString(R.string.main_activity));

        // Shows the first activity name in upper case; for example, "plumbing" becomes "PLUMBING".
        // capitalize changes nothing further after toUpperCase.
        this.activityNameView
                .setText(activityName);

        // Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
        // right, bottom).
        commentCountView.getCompoundDrawables()[2].mutate()
                .setColorFilter(
                        getResources().getColor(R.color.material_grey_850),
                        PorterDuff.Mode.MULTIPLY);
        commentCountView
                .setText(String.valueOf(serviceProvider.getCommentCount()));
        // "##.#" keeps at most one decimal, so 3.67 gives "3.7" and 4.0 gives "4". The text then
        // reads "3.7/5".
        final String rateTextFormat = String
                .valueOf(new DecimalFormat("##.#").format(serviceProvider
                        .getAverageRate()));
        rateText.setText(":rate:/5".replace(":rate:", rateTextFormat));

        ratingBar.setRating(serviceProvider.getAverageRate());
        // With 12 comments and 3 five-star ratings, the five-star bar is filled to a quarter.
        fiveStarBar.setMax(serviceProvider.getCommentCount());
        fourStarBar.setMax(serviceProvider.getCommentCount());
        threeStarBar.setMax(serviceProvider.getCommentCount());
        twoStarBar.setMax(serviceProvider.getCommentCount());
        oneStarBar.setMax(serviceProvider.getCommentCount());
        fiveStarBar.setProgress(serviceProvider.getFiveStarCount());
        fiveStarCountView.setText(String.valueOf(serviceProvider
                .getFiveStarCount()));
        fourStarBar.setProgress(serviceProvider.getFouStarCount());
        fourStarCountView.setText(String.valueOf(serviceProvider
                .getFouStarCount()));
        threeStarBar.setProgress(serviceProvider.getThreeStarCount());
        threeStarCountView.setText(String.valueOf(serviceProvider
                .getThreeStarCount()));
        twoStarBar.setProgress(serviceProvider.getTwoStarCount());
        twoStarCountView.setText(String.valueOf(serviceProvider
                .getTwoStarCount()));
        oneStarBar.setProgress(serviceProvider.getOneStarCount());
        oneStarCountView.setText(String.valueOf(serviceProvider
                .getOneStarCount()));

    }

    /**
     * Hides the FAB while the list moves, shows it again once scrolling stops, and requests the
     * next page when the last row comes into view.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fab.show();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            //si je descends, ou si je remonte et que le fab est apparent alors je cache
            if (dy > 0 ||
                    dy < 0 && fab.isShown()) {
                fab.hide();
            }

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // Example: 10 visible rows starting at position 5, with 15 items in total, gives 15 >=
            // 15 and triggers a load. On an empty list firstVisibleItem is -1, so no load starts
            // from here; onResume makes the first request.
            if (!loading && !endReached) {
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount
                        && firstVisibleItem >= 0) {
                    loadMore();
                    Log.i(TAG, "on charge plus d'éléments");
                }

            }

        }
    };

    /**
     * Repeats the callers' guard so scroll, onResume and reloadReviews all respect a pending
     * request and the end of the list.
     */
    private void loadMore() {
        if (!this.endReached && !loading) {
            loading = true;

            // Asks for pages of 15 using the current cursor, sort, filters and provider id. The
            // task gets the event bus, on which this activity's @Subscribe methods receive the
            // outcome.
            final Bundle args = new Bundle();
            args.putInt("NB_ELEMENT", 15);
            args.putString("CURSOR", cursor);
            args.putString("CURSOR", cursor);
            args.putInt("ORDER", order);
            args.putInt("ORDER_CLAUSE", orderClause);
            args.putInt("RATE", rateFilter);
            args.putInt("IMG", imageFilter);
            args.putLong("SERVICE_ID", serviceProvider.getId());
            loadTask = new ServiceProviderReviewsAsyncTask(
                    ServiceLocator.eventBus, args, this);
            loadTask.execute();

        }
    }

    /**
     * Registers on the bus before any load starts here, so a reply to that load can reach this
     * activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // start listening to events
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();

        //si le message d'erreur n'est pas affiché et que la liste est vide, on charge
        if (linearLayout.getVisibility() != View.VISIBLE && adapter.getItems().size() == 0) {
            Log.i(TAG, "on charge");
            this.loadMore();
        }

    }

    /**
     * Unregistering stops event delivery while paused. ensureInitialized guarantees eventBus
     * exists before it is used.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //on déconnecte l'otto
        ServiceLocator.ensureInitialized(getApplicationContext());
        ServiceLocator.eventBus.unregister(this);
    }

    /**
     * Handles the error-panel retry, row taps forwarded by the gesture listener (the user image
     * branch), and the FAB.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_message:
                progressBar.setVisibility(View.VISIBLE);
                this.reloadReviews();

                break;
            case R.id.user_image_view:

                // One is subtracted for the header row ahead of the review items; for example,
                // adapter position 3 reads item index 2.
                final int imageCliqued = mRecyclerView
                        .getChildAdapterPosition(view);
                final Utilisateur user = ((UserReviews) adapter.getItems().get(
                        imageCliqued - 1)).getUser();
                Log.d(TAG, "jai cliqué sur : "
                        + imageCliqued);

                try {


                    serializedData = jsonFactory
                            .toString(user);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                final Intent intent = new Intent(this,
                        ActivityUserProfile.class);
                intent.putExtra("user_content", serializedData);
                startActivity(intent);

                break;
            case R.id.fab:

                // The user is reloaded so publishing rights reflect the latest saved state. A null
                // canPublish counts as allowed; only an explicit false blocks.
                this.currentUser = GlobalClass.loadUser(this);
                if (currentUser.getCanPublish() != null && !currentUser.getCanPublish()) {
                    Toast.makeText(this, this.getResources().getString(R.string.can_not_publish_message), Toast.LENGTH_LONG).show();
                } else {
                    final Intent commentIntent = new Intent(this,
                            ActivityQuickComment.class);
                    try {


                        // The provider is re-serialized under the same extra key this activity
                        // reads, so the comment screen receives it in the same form.
                        serializedData = jsonFactory
                                .toString(this.serviceProvider);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    commentIntent.putExtra("service_provider_st", serializedData);
                    Log.d(TAG, serializedData);
                    startActivity(commentIntent);
                }
                break;
        }
    }

    /**
     * Uses the tap position directly as the index into the adapter's items and opens that
     * reviewer's profile with the user as JSON under "user_content".
     */
    private void openUserProfile(int position) {
        final Utilisateur user = ((UserReviews) adapter.getItems().get(position))
                .getUser();
        try {


            serializedData = jsonFactory
                    .toString(user);
        } catch (IOException e) {
            e.printStackTrace();
        }

        final Intent intent = new Intent(this,
                ActivityUserProfile.class);
        intent.putExtra("user_content", serializedData);
        startActivity(intent);
    }

    /**
     * Called through the bus when a page arrives, and directly from onRestoreInstanceState with
     * cached reviews. Clearing loading first lets the stale-sort reload below reach loadMore.
     */
    @Subscribe
    public void onItemsLoadComplete(ServiceProviderReviews reviews) {
        loading = false;
        if (sortChangedWhileLoading) {
            sortChangedWhileLoading = false;
            reloadReviews();
            return;
        }
        linearLayout.setVisibility(View.GONE);
        // Example: reloadReviews sets cursor to "", and the reply carries "abc", so the list is
        // cleared and refilled. The next scroll sends "abc" and that reply is appended.
        final String prevCursor = cursor;
        cursor = reviews.getCursorSt();
        if ("".equalsIgnoreCase(prevCursor)) {
            adapter.clearItems();
            for (int i = 0; i < reviews.getUsersReviews().size(); i++) {
                adapter.addItem(
                        reviews.getUsersReviews().get(i));
            }

        } else {
            if (reviews.getCount() > 0) {
                for (int i = 0; i < reviews.getUsersReviews().size(); i++) {
                    adapter.addItem(
                            reviews.getUsersReviews().get(i));
                }
            }
        }

        progressBar.setVisibility(View.GONE);
        // A page with count 0 ends paging: the footer goes and endReached blocks scroll loads.
        // Otherwise the footer is shown as a load-more row.
        if (reviews.getCount() == 0) {
            adapter.removeFooterView();
            endReached = true;

        } else {
            adapter.setFooterView(footerView);
            endReached = false;

        }

    }

    /**
     * Restarts from page one. The emptied cursor makes the next reply replace the list, and
     * clearing endReached lets loadMore run. While a request is still loading, loadMore does
     * nothing here.
     */
    void reloadReviews() {
        linearLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        cursor = "";
        endReached = false;


        loadMore();
    }

    /**
     * Clears loading so a retry can start, with a pending sort change taking precedence. The error
     * panel appears only when there is nothing to show; with items present, only the spinner is
     * hidden.
     */
    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent event) {
        Log.d(TAG, "On recoit l'erreur de chargement");
        loading = false;
        if (sortChangedWhileLoading) {
            sortChangedWhileLoading = false;
            reloadReviews();
            return;
        }
        if (adapter.getItems().size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);

        }
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_service_provider_reviews, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The sort item opens the ordering dialog and home closes the screen. Both fall through to the
     * superclass's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_action_sort:
                // Titles come from R.array.ordering and matching icon resource ids from
                // R.array.orderingImages, with -1 where an entry has no resource. The TypedArray
                // is recycled once read. The dialog's choice returns through onItemSelected.
                final ArrayList<String> al = new ArrayList<>(
                        Arrays.asList(getResources().getStringArray(
                                R.array.ordering)));
                final TypedArray imgs = getResources().obtainTypedArray(
                        R.array.orderingImages);

                final int[] icons = new int[imgs.length()];
                for (int i = 0; i < imgs.length(); i++) {
                    icons[i] = imgs.getResourceId(i, -1);
                }
                imgs.recycle();

                final Bundle bundle = new Bundle();
                bundle.putStringArrayList("title_array", al);
                bundle.putIntArray("icon_array", icons);
                bundle.putString("title", this.getResources().getString(R.string.menu_sort));
                bundle.putInt("type", 1);
                bundle.putInt("selected_item", orderClause);
                DialogFragment newFragment1 = new CustomDialogActionList();
                newFragment1.setArguments(bundle);
                newFragment1.onAttach(this);
                newFragment1.show(this.getSupportFragmentManager(), "SORT_COMMENT");
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate, so the views, adapter and retainedFragment already exist here.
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
            // The in-memory copy is preferred, and the disk file is read only when the retained
            // fragment holds none.
            if (retainedFragment.getReviews() == null) {
                reviews = FileRoutines.loadReviews(this, "SPS_REVIEW_FILENAME");
                if (reviews != null) {
                    retainedFragment.setReviews(reviews);
                } else {
                    Log.d(TAG, "on ne trouve rien sur le disque");
                }

            } else {
                reviews = retainedFragment.getReviews();
            }
            if (reviews != null) {
                // Feeding the cache through onItemsLoadComplete while cursor is still "" replaces
                // the list with the cached items and restores the saved cursor, so the next scroll
                // continues from where paging stopped.
                onItemsLoadComplete(reviews);
            } else {
                reviews = new ServiceProviderReviews();
            }


        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * count is set to the number of items held. On restore, a non-empty list therefore keeps
     * paging, while an empty one (count 0) comes back with endReached set.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.i(TAG, "on sauvegarde l'état");
        listState = layoutManager.onSaveInstanceState();
        savedInstanceState.putParcelable("list_state_key", listState);
        savedInstanceState.putBoolean("has_footer", adapter.hasFooter());
        savedInstanceState.putBoolean("is_loading", loading);
        reviews.setCount(adapter.getItems().size());
        reviews.setCursorSt(cursor);
        reviews.setUsersReviews(adapter.getItems());
        retainedFragment.setReviews(reviews);
        Log.d(TAG, "on sauvegarde sur disque");
        // The disk copy lets onRestoreInstanceState rebuild the list when the retained fragment
        // holds no reviews.
        FileRoutines.saveReviews(reviews, this, "SPS_REVIEW_FILENAME");

    }

    /**
     * Sort dialog callback. The list is cleared at once, and a reload starts now unless a request
     * is still pending.
     */
    @Override
    public void onItemSelected(int position) {
        Log.d(TAG, "on a choisi : "+position);
        orderClause=position;
        adapter.clearItems();
        if (loading) {
            // The running request has the old sort: its answer is dropped and page 1 asked again.
            sortChangedWhileLoading = true;
            // The spinner stays up until the pending reply is discarded and page one is requested
            // again.
            progressBar.setVisibility(View.VISIBLE);
            return;
        }
        reloadReviews();

    }


    /**
     * Forwards a confirmed single tap to onClick with the row view under the touch point; that
     * view's id selects the branch in onClick.
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            Log.d(TAG, "id footer :" + child.getId() + " " + R.id.layout_error + " " + R.id.user_image_view);
            Log.d(TAG, "simple click");
            if (child != null) {
                ServiceProviderReviewsActivity.this.onClick(child);

            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    }

    /**
     * Returning false leaves every touch to RecyclerView and its rows.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
