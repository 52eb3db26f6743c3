/*
 * Lists the AvisUtilisateur rows whose EtatAvis equals statusFilter in a paged RecyclerView whose
 * footer loads the next page, and adds live search, sorting, multi-select deletion and opening a
 * detail pager. Every load goes through loadReviews, which builds or reuses pagedQuery and
 * unpagedQuery, appends one page to the adapter, shows or hides the footer and moves savedOffset
 * to the end of the requested range. Touches on the list reach a gesture detector, which routes
 * single taps to onClick and long presses into the selection action mode. savedOffset, the scroll
 * state, the sort order, the query and the selection are saved with the instance state and
 * replayed in onResume, which must run after onRestoreInstanceState.
 */
package com.raldadex.activity;

import android.app.ActivityOptions;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.R;
import com.raldadex.adapter.RecyclerViewAvisAdapterWithFooterAndSelection;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.dialog.ConfirmDialogFragmentYN;
import com.raldadex.dialog.CustomDialogActionList;
import com.raldadex.dialog.HelpDialogFragment;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.Countries;
import com.raldadex.globals.GlobalClass;
import com.raldadex.listener.OnTapListener;
import com.raldadex.routines.VariousRoutines;
import com.splunk.mint.Mint;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import nilzor.ottovolley.ServiceLocator;

public class MyDraftActivity extends AppCompatActivity implements ActionMode.Callback,
        RecyclerView.OnItemTouchListener,
        View.OnClickListener,
        ConfirmDialogFragmentYN.DialogClickListener,
        CustomDialogActionList.DialogListener,
        HelpDialogFragment.DialogClickListener {

    private static final String LOG_TAG = MyDraftActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private String[] countryNames;
    /**
     * Layout manager scroll state; saved in onSaveInstanceState and applied in onResume only after
     * the rows are reloaded, so it has items to scroll to.
     */
    private Parcelable listState;
    private Toolbar toolbar;
    LinearLayoutManager layoutManager;
    private Countries countries;
    private View footerView;
    private Locale locale;

    ActionMode actionMode;
    /**
     * Selected positions read back from the saved state; onResume replays them once and then sets
     * this to null.
     */
    private List<Integer> selectedItems;
    GestureDetectorCompat gestureDetector;
    private Bundle reenterState;
    private Utilisateur user;
    /**
     * True while the search action view is expanded; the home button then collapses the search
     * instead of finishing the activity.
     */
    private boolean searchMode = false;
    /**
     * End of the last requested range, i.e. offset plus limit of the last load; the footer loads
     * its next page from here, e.g. 10 after the first page, 20 after one footer tap.
     */
    int savedOffset = 0;
    /**
     * Footer presence as saved in the state; when it was false, onResume removes the footer that
     * loadReviews may have put back.
     */
    private boolean hasFooter = true;
    /**
     * Index into the switch in loadReviews: 0 date, 1 stars, 2 sector, 3 activity name, 4
     * district, 5 city; any other value sorts by date.
     */
    private int sortOrder = 0;
    /**
     * Query with offset and limit that the footer reuses; a null value makes loadReviews build a
     * fresh unfiltered one.
     */
    Query pagedQuery = null;
    /**
     * Same filter and order as pagedQuery without a limit; onClick passes its full result to the
     * detail pager.
     */
    Query unpagedQuery = null;
    String searchQuery = null;
    /**
     * Parsed with Integer.valueOf each time it is compared with EtatAvis.
     */
    String statusFilter = "2";

    AvisUtilisateurDao reviewDao;

    RecyclerViewAvisAdapterWithFooterAndSelection adapter;

    //floating action buttons
    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;

    SearchView searchView;

    MenuItem searchMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prepares ServiceLocator, whose eventBus is registered in onResume and unregistered in
        // onPause.
        ServiceLocator.ensureInitialized(this);
        setContentView(R.layout.aty_review);
        this.user = GlobalClass.loadUser(this);
        ButterKnife.bind(this);
        // The language of this locale picks the French or English sector column in both search and
        // sort.
        locale = getResources().getConfiguration().locale;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //disable the elevation of the action bar
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        this.countryNames = getResources().getStringArray(R.array.countries);
        countries = new Countries(countryNames);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));
        recyclerView.getItemAnimator().setAddDuration(500);
        recyclerView.getItemAnimator().setRemoveDuration(500);
        recyclerView.setLayoutManager(layoutManager);

        // The activity sees every touch through onInterceptTouchEvent, which feeds
        // gestureDetector.
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        gestureDetector =
                new GestureDetectorCompat(this, new RecyclerViewDemoOnGestureListener());

        reviewDao = RaldadexApplication.getDaoSession().getAvisUtilisateurDao();

        adapter = new RecyclerViewAvisAdapterWithFooterAndSelection(this, countries);
        // Inflated against recyclerView for its layout params but not attached; the field keeps it
        // so loadReviews can put it back and onLongPress can ignore it.
        footerView = LayoutInflater.from(this).inflate(R.layout.list_item_footer,
                recyclerView, false);
        adapter.setFooterView(footerView);
        recyclerView.setAdapter(adapter);

        //start with an empty list
        adapter.setItems(new ArrayList());
        // This tap listener does nothing; taps reach onClick through the gesture detector.
        adapter.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap(int position) {
            }
        });


        floatingActionButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_searchable_activity, menu);

        searchMenuItem = menu.findItem(R.id.search);

        //Get the SearchView
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // Expanding hides the button and enters search mode; collapsing clears the query and
        // reloads the first page with a null query, which rebuilds the unfiltered queries.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchMode = true;
                floatingActionButton.hide();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                floatingActionButton.show();
                searchMode = false;
                searchQuery = null;
                adapter.clear3();
                loadReviews(0, 10, null, sortOrder);
                return true;
            }
        });

        // set the query listener for live search
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Both branches run search; an empty text becomes the pattern %% there, which
                // matches any non-null column value.
                if (!TextUtils.isEmpty(newText)) {
                    searchQuery = newText;
                    search(searchQuery);

                } else{
                    search(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                search(searchQuery);
                // Returning false lets the SearchView perform its default action after the
                // listener has run the search.
                return false;
            }
        });

        //get the search manager
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        //restore the current search query
        if (!TextUtils.isEmpty(searchQuery)) {
            // onRestoreInstanceState has already set searchQuery by now; expanding fires the
            // expand listener and setQuery with submit true runs search again.
            searchMenuItem.expandActionView();
            searchView.setQuery(searchQuery, true);
            searchView.clearFocus();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The layout manager state is kept in listState as well as the bundle.
        listState = layoutManager.onSaveInstanceState();
        // put LayoutManager's recent state to android Bundle
        outState.putParcelable("list_state_key", listState);
        outState.putInt("saved_offset", savedOffset);
        outState.putBoolean("has_footer", adapter.hasFooter());
        outState.putString("current_query_string", searchView.getQuery().toString());
        outState.putInt("sort_order", sortOrder);
        outState.putIntegerArrayList("selected_items_list", (ArrayList<Integer>) adapter.getSelectedPositions());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs before onResume, so the reload there already sees the restored offset, order, query
        // and selection.
        super.onRestoreInstanceState(savedInstanceState);
        // restore RecyclerView's state
        listState = savedInstanceState.getParcelable("list_state_key");
        savedOffset = savedInstanceState.getInt("saved_offset");
        hasFooter = savedInstanceState.getBoolean("has_footer");
        searchQuery = savedInstanceState.getString("current_query_string");
        sortOrder = savedInstanceState.getInt("sort_order");
        selectedItems = savedInstanceState.getIntegerArrayList("selected_items_list");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceLocator.eventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        // Registration here pairs with the unregister in onPause.
        ServiceLocator.eventBus.register(this);

        // A positive offset means rows were loaded before, after recreation or on return from
        // another screen; all of them are reloaded as one page, e.g. savedOffset 30 gives one load
        // with offset 0 and limit 30, which leaves savedOffset at 30.
        if (savedOffset > 0) {
            adapter.clear3();
            // pagedQuery may hold a search, so the reload keeps the filter.
            loadReviews(0, savedOffset, pagedQuery, sortOrder);

            if (listState != null) {
                layoutManager.onRestoreInstanceState(listState);

            }

            // hasFooter is reset to true so later resumes do not remove the footer again.
            if (!hasFooter) {
                adapter.removeFooterView();
                hasFooter = true;
            }
        } else {
            // First start: savedOffset is 0, so the first ten rows are loaded.
            loadReviews(savedOffset, 10, pagedQuery, sortOrder);
        }

        //recover the selections
        if (selectedItems != null) {
            // Action mode is started once before the loop because toggleSelection sets its title
            // and finishes it.
            if (actionMode == null && !selectedItems.isEmpty()) {
                actionMode = startSupportActionMode(this);
            }
            for (Integer integer : selectedItems) {
                toggleSelection(integer);
            }
            // Cleared so the saved selection is applied only on this resume.
            selectedItems = null;
        }
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Back from search collapses the action view, whose collapse listener reloads the
                // unfiltered list.
                if (searchMode) {
                    searchMode = false;
                    searchMenuItem.collapseActionView();
                } else {
                    finish();
                }
                break;

            case (R.id.action_help):
                VariousRoutines.showHelpDialog(this, getFragmentManager(), 2);
                return true;
            case R.id.action_sort:
                ArrayList<String> titleStrings;
                titleStrings = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sort_criteria_user_review_list_array)));
                //collect the icon resource ids for the action list
                TypedArray ta = getResources().obtainTypedArray(R.array.options_review_menu_icons_array);
                int[] images = getResources().getIntArray(R.array.options_review_menu_icons_array);
                int[] drawableResourceIds = new int[ta.length()];
                for (int i = 0; i < ta.length(); i++) {
                    // Entries that are not resources give -1.
                    int id = ta.getResourceId(i, -1);
                    drawableResourceIds[i] = id;
                }
                ta.recycle();

                Bundle bundle = new Bundle();
                bundle.putStringArrayList("title_array", titleStrings);
                bundle.putIntArray("icon_array", drawableResourceIds);
                bundle.putString("title", getResources().getString(R.string.dialog_title_review_sort));
                bundle.putInt("type", 1);

                //select the current order by filter
                bundle.putInt("selected_item", sortOrder);

                CustomDialogActionList cl = new CustomDialogActionList();
                cl.setArguments(bundle);
                cl.onAttach(this);
                cl.show(getSupportFragmentManager(), "SORT");
                break;

        }
        // Sort and home fall through to the superclass call after their break; help returns true
        // directly.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        handleSearchIntent(intent);

    }


    private void search(String query) {
        // Wraps the text for substring LIKE matching, e.g. "cafe" becomes "%cafe%".
        query = "%" + query + "%";
        // The status condition is ANDed with an OR over six columns; the sector column follows the
        // locale language. The paged query returns ten rows by date, newest first.
        pagedQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("2")))
                .whereOr(AvisUtilisateurDao.Properties.NomActivite.like(query),
                        AvisUtilisateurDao.Properties.Commentaire.like(query),
                        "fr".equalsIgnoreCase(locale.getLanguage()) ?
                                AvisUtilisateurDao.Properties.NomSecteurFr.like(query) :
                                AvisUtilisateurDao.Properties.NomSecteurEn.like(query),
                        AvisUtilisateurDao.Properties.Ville.like(query),
                        AvisUtilisateurDao.Properties.Quartier.like(query),
                        AvisUtilisateurDao.Properties.Pays.like(query))
                .offset(0).limit(10)
                .orderDesc(AvisUtilisateurDao.Properties.DateEnregistrement).build();

        // Same conditions without a limit; onClick turns its result into the list for the detail
        // pager.
        unpagedQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf(statusFilter)))
                .whereOr(AvisUtilisateurDao.Properties.NomActivite.like(query),
                        AvisUtilisateurDao.Properties.Commentaire.like(query),
                        "fr".equalsIgnoreCase(locale.getLanguage()) ?
                                AvisUtilisateurDao.Properties.NomSecteurFr.like(query) :
                                AvisUtilisateurDao.Properties.NomSecteurEn.like(query),
                        AvisUtilisateurDao.Properties.Ville.like(query),
                        AvisUtilisateurDao.Properties.Quartier.like(query),
                        AvisUtilisateurDao.Properties.Pays.like(query))
                .orderDesc(AvisUtilisateurDao.Properties.DateEnregistrement).build();

        //clear the current adapter
        adapter.clear3();
        // With a non-null query, loadReviews keeps the query's own date order, so sortOrder does
        // not change search results.
        loadReviews(0, 10, pagedQuery, sortOrder);
    }

    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }
    }


    /**
     * Appends the rows in [offset, offset + limit) to the adapter. With a null query it builds new
     * paged and unpaged status-filtered queries sorted by orderBy; otherwise it moves the given
     * query to the new range. The adapter is not cleared here, so callers that restart from 0 call
     * clear3 first.
     */
    private void loadReviews(int offset, int limit, Query query, int orderBy) {
        Property property;

        // Maps the sort index to a column; an unknown index falls back to the registration date.
        switch (orderBy) {
            case 0:
                property = AvisUtilisateurDao.Properties.DateEnregistrement;
                break;
            case 1:
                property = AvisUtilisateurDao.Properties.NombreEtoiles;
                break;
            case 2:
                property = "fr".equalsIgnoreCase(locale.getLanguage()) ?
                        AvisUtilisateurDao.Properties.NomSecteurFr :
                        AvisUtilisateurDao.Properties.NomSecteurEn;
                break;
            case 3:
                property = AvisUtilisateurDao.Properties.NomActivite;
                break;
            case 4:
                property = AvisUtilisateurDao.Properties.Quartier;
                break;
            case 5:
                property = AvisUtilisateurDao.Properties.Ville;
                break;
            default:
                property = AvisUtilisateurDao.Properties.DateEnregistrement;
                break;
        }

        List<AvisUtilisateur> avisList;
        if (query == null) {
            pagedQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf(statusFilter)))
                    .offset(offset).limit(limit)
                    .orderDesc(property).build();

            unpagedQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf(statusFilter)))
                    .orderDesc(property).build();

            // Date and stars sort descending, newest or most stars first; indexes above 1 sort
            // ascending, including an unknown value such as 6, whose date column then sorts oldest
            // first.
            if (orderBy > 1) {
                pagedQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf(statusFilter)))
                        .offset(offset).limit(limit)
                        .orderAsc(property).build();

                unpagedQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf(statusFilter)))
                        .orderAsc(property).build();
            }

            avisList = pagedQuery.list();
            Log.i(LOG_TAG, "list size : " + avisList.size());
        } else {
            // The same query object is changed in place, so the pagedQuery field follows the new
            // range for the next footer load.
            query.setOffset(offset);
            query.setLimit(limit);
            avisList = query.list();
        }


        for (AvisUtilisateur avisUtilisateur : avisList) {
            adapter.addItem(avisUtilisateur);
        }

        //update the adapter
        adapter.notifyDataSetChanged();

        // Fewer rows than asked ends paging.
        if (avisList.size() < limit) {
            adapter.removeFooterView();
        }else{
            // A full page may have more rows behind it, so a footer removed earlier is put back.
            if(!adapter.hasFooter()){
                adapter.setFooterView(footerView);
            }
        }

        // Set from the requested range, not the rows returned, e.g. offset 10 and limit 10 give
        // 20, which the next footer tap uses as its offset.
        savedOffset = offset + limit;
    }

    /**
     * Reloads from 0 up to savedOffset, and at least one page, so the same number of rows shows in
     * the new order. The null query drops any search filter.
     */
    @Override
    public void onItemSelected(int orderBy) {
        this.sortOrder = orderBy;
        adapter.clear3();
        recyclerView.getLayoutManager().removeAllViews();
        // With savedOffset 30 the new order shows 30 rows; with savedOffset 4 it still loads ten.
        loadReviews(0, Math.max(savedOffset, 10), null, sortOrder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //sur un avis raldadex
            case R.id.row:
                // While action mode is active a tap toggles the row's selection instead of opening
                // the detail screen.
                int position = recyclerView.getChildAdapterPosition(v);

                if (actionMode != null) {
                    toggleSelection(position);
                } else {
                    // The row's photo becomes the shared element of the transition.
                    ImageView sharedView = (ImageView) recyclerView.getLayoutManager()
                            .findViewByPosition(position).findViewById(R.id.photo);

                    // Both queries are built together with the same filter and order, so the
                    // adapter position picks the same review in this full list.
                    List<AvisUtilisateur> list = unpagedQuery.list();

                    Intent intent = new Intent(this, MyReviewDetailWithPager.class);
                    intent.putExtra("list_avis_utilisateur", (ArrayList<AvisUtilisateur>) list);
                    intent.putExtra("selected_review", position);

                    //don't do the transition if no image available
                    AvisUtilisateur au;
                    au = list.get(position);
                    // The shared-element transition needs API 21 and is skipped when the review
                    // has no image.
                    if (Build.VERSION.SDK_INT >= 21 && au.getImage() != null) {
                        Log.d(LOG_TAG, "on d\u00e9marre avec transition");
                        ActivityOptions options = ActivityOptions
                                .makeSceneTransitionAnimation(this, sharedView, sharedView.getTransitionName());
                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }

                }
                break;
            case R.id.fab:
                // Reloads the user to read the current publish right; null counts as allowed and
                // only an explicit false shows the message and stops here.
                user = GlobalClass.loadUser(this);
                if (user.getCanPublish() != null && !user.getCanPublish()) {
                    Toast.makeText(this, getResources().getString(R.string.msg_account_value_fixing_in_progress), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intentPublishNewReview = new Intent(this, PublishReviewActivity2.class);
                Mint.logEvent("PublishReviewActivity2_Started");
                startActivity(intentPublishNewReview);
                break;
            case R.id.footer_item_layout:
                Log.e(LOG_TAG, "j'ai cliqu\u00e9 sur le footer");
                // The next ten rows start at savedOffset; pagedQuery keeps the current search or
                // sort.
                loadReviews(savedOffset, 10, pagedQuery, sortOrder);
                break;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Log.d(LOG_TAG, "onActivityReenter ");
        // The detail screen returns the position it started at and the one it ends on; when they
        // differ, the list scrolls so the shared view is on screen.
        this.reenterState = new Bundle(data.getExtras());
        int startingPosition = reenterState.getInt("extra_starting_item_position");
        int currentPosition = reenterState.getInt("extra_current_item_position");
        if (startingPosition != currentPosition) {
            recyclerView.scrollToPosition(currentPosition);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The return transition waits until the next pre-draw, after the scroll has been laid
            // out.
            postponeEnterTransition();
        }
        recyclerView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so the transition is started only once.
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        recyclerView.requestLayout();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startPostponedEnterTransition();
                        }
                        return true;
                    }
                });
    }


    @Override
    public void onYes() {
        // Walking from the end keeps earlier indexes valid while rows are removed when the
        // positions are ascending, e.g. for [2, 5] removing 5 first leaves 2 unchanged, whereas
        // removing 2 first would shift the other row to 4.
        List<Integer> positions = adapter.getSelectedPositions();
        int i;
        for (i = positions.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            AvisUtilisateur au = (AvisUtilisateur) adapter.getItems().get(position);
            // Each review is deleted from the database as well as removed from the adapter.
            reviewDao.delete(au);

            adapter.removeItem(position);
        }
        // The rows after the deleted ones moved up, so the next page starts that much earlier.
        savedOffset -= positions.size();

        if (positions.size() > 1) {
            Toast.makeText(this, getResources().getString(R.string.msg_delete_all_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_delete_single_success), Toast.LENGTH_SHORT).show();
        }
        //wait a bit before finishing action mode
        Handler handler = new Handler();
        // Runs after 650 ms; actionMode is checked because it may already have ended by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (actionMode != null)
                    actionMode.finish();
            }
        }, 650);
    }

    @Override
    public void onNo() {
        // Finishing the mode also reaches onDestroyActionMode, which clears the selection too.
        actionMode.finish();
        adapter.clearSelection();
    }

    @Override
    public void onHelpDismissed() {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves the event to the RecyclerView, so scrolling keeps working while
        // taps and long presses are detected.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // no-op
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // no-op
    }

    /**
     * Requires actionMode to be set: onLongPress and onResume start it first and onClick only
     * calls this while it is active. The title uses the plural string above one selected row, and
     * the mode ends when the count drops to 0.
     */
    private void toggleSelection(int position) {
        adapter.toDataPosition(position);
        String title;
        if (adapter.getSelectedCount() > 1) {
            title = getString(R.string.menu_action_items_selected, String.valueOf(adapter.getSelectedCount()));
        } else {
            title = getString(R.string.menu_action_item_selected, String.valueOf(adapter.getSelectedCount()));
        }
        actionMode.setTitle(title);
        if (adapter.getSelectedCount() == 0) {
            actionMode.finish();
        }
    }

    //shows the button when scrolling stops and hides it while scrolling
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { //en mode idle
                floatingActionButton.show();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // && binds tighter than ||, so downward scrolling always hides the button and upward
            // scrolling hides it only while shown, e.g. dy -5 with the button hidden makes no
            // call.
            if ((dy > 0 || dy < 0 && floatingActionButton.isShown())) { //en mode scroll
                floatingActionButton.hide();
            }
        }
    };

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_selection_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the action mode menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Bundle bundle;
        switch (item.getItemId()) {
            case R.id.menu_item_delete:
                adapter.getSelectedPositions();
                bundle = new Bundle();

                // With no selection a toast is shown; otherwise a confirm dialog asks, in the
                // plural above one row, and its answer arrives in onYes or onNo.
                if (adapter.getSelectedCount() == 0) {
                    Toast.makeText(this,
                            getResources().getString(R.string.msg_delete_impossible_if_no_selection),
                            Toast.LENGTH_LONG).show();
                    return false;
                } else if (adapter.getSelectedCount() > 1) {
                    bundle.putString("message", getResources().getString(R.string.msg_confirm_delete_reviews_plural));
                } else {
                    bundle.putString("message", getResources().getString(R.string.msg_confirm_delete_review));
                }
                bundle.putInt("type", 1);

                ConfirmDialogFragmentYN cd = new ConfirmDialogFragmentYN();
                cd.setArguments(bundle);
                cd.show(getFragmentManager(), "TAG");
                return true;

            default:
                return false;

        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field lets the next long press start a new action mode.
        actionMode = null;
        adapter.clearSelection();
    }


    /**
     * A GestureDetector.OnGestureListener which detects single taps and long presses on the list.
     * A single tap is forwarded to onClick(View); a long press starts the selection action mode.
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only after the double-tap timeout. onClick dispatches on the child's id, so
            // row and footer roots need row and footer_item_layout.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                onClick(view);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Ignored while an action mode is active or when the press hits empty space or the
            // footer; otherwise it starts the mode and selects the pressed row.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            //start a new action mode only if none has been started before
            if (actionMode != null) {
                return;
            }
            if (view == null || view == footerView) {
                return;
            }

            actionMode = startSupportActionMode(MyDraftActivity.this);
            int position = recyclerView.getChildAdapterPosition(view);
            toggleSelection(position);
            super.onLongPress(e);
        }

    }
}
