/*
 * Shows the user's stored reviews in a RecyclerView that loads 10 rows at a time from the local
 * greenDAO table, with a footer row that loads more, a search box over several text columns, a
 * sort dialog and a contextual action bar for multi-select delete. loadReviews fills the adapter:
 * it runs a paged query, appends rows, toggles the footer and advances savedOffset, which
 * onResume, search, sort and load-more all read. reviewsQuery and allReviewsQuery share one filter
 * and order, so adapter positions index the full list handed to the detail screen. Offset, footer,
 * query, sort, scroll and selection survive recreation through the saved-state bundle.
 */
package com.raldadex.activity;

import android.app.ActivityOptions;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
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
import com.raldadex.event.RefreshCardViewEvent;
import com.raldadex.globals.GlobalClass;
import com.raldadex.listener.OnTapListener;
import com.raldadex.routines.VariousRoutines;
import com.splunk.mint.Mint;
import com.squareup.otto.Subscribe;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import nilzor.ottovolley.ServiceLocator;

public class MyReviewActivityv2 extends AppCompatActivity implements ActionMode.Callback, RecyclerView.OnItemTouchListener, View.OnClickListener,
        ConfirmDialogFragmentYN.DialogClickListener, CustomDialogActionList.DialogListener, HelpDialogFragment.DialogClickListener {

    private static final String TAG = MyReviewActivityv2.class.getSimpleName();
    /**
     * Receives every touch the RecyclerView sees through onInterceptTouchEvent; its listener turns
     * long presses into selection and confirmed single taps into onClick.
     */
    GestureDetectorCompat gestureDetector;
    /**
     * Non-null only while the contextual action bar is shown; onClick uses it to choose between
     * toggling selection and opening the detail screen, and onDestroyActionMode resets it.
     */
    ActionMode actionMode;
    SearchView searchView;
    @BindView(R.id.btn_add_review)
    FloatingActionButton floatingActionButton;
    MenuItem searchMenuItem;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    RecyclerViewAvisAdapterWithFooterAndSelection adapter;

    private String[] countryNames;
    /**
     * Built from the countryNames array and handed to the adapter.
     */
    private Countries countries;
    private Parcelable listState;

    private Locale locale;
    AvisUtilisateurDao avisUtilisateurDao;
    private View footerView;

    /**
     * Positions read back from saved state; onResume reselects each once and then drops the list
     * so that a later resume does not toggle them again.
     */
    private List<Integer> selectedItems;
    private Bundle reenterExtras;
    LinearLayoutManager linearLayoutManager;


    /**
     * True while the search view is expanded; Up then collapses it instead of finishing.
     */
    private boolean searchExpanded = false;
    /**
     * Count of rows requested so far, which is the offset of the next page: after loads of (0, 10)
     * and (10, 10) it is 20. onResume reloads this many rows in one query.
     */
    int savedOffset = 0;

    /**
     * Restored footer flag; false means the end of the list had been reached, so onResume removes
     * the footer again after reloading.
     */
    private boolean hasFooter = true;


    /**
     * Index into R.array.sort_order. 0 = creation date, 1 = rating, 2 = sector name in the device
     * language, 3 = name, 4 = district, 5 = city. Any other value falls back to creation
     * date.
     */
    private int sortOrder = 0;

    /**
     * Paged query behind the current list, either a search query or the last plain one built by
     * loadReviews; paging reuses it by resetting its offset and limit.
     */
    Query<AvisUtilisateur> reviewsQuery = null;

    /**
     * Same filter and order as reviewsQuery but with no offset or limit; its result is the list
     * passed to the detail screen.
     */
    Query<AvisUtilisateur> allReviewsQuery = null;

    String searchQuery = null;
    /**
     * Parsed as an integer and used as the upper bound on EtatAvis in every query.
     */
    String userId = "1";
    private Utilisateur currentUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onResume registers with ServiceLocator.eventBus.
        ServiceLocator.ensureInitialized(this);
        currentUser= GlobalClass.loadUser(MyReviewActivityv2.this);

        setContentView(R.layout.activity_my_opinions);
        // Binds floatingActionButton, which the click listener and tint below need, so it has to
        // follow setContentView.
        ButterKnife.bind(this);

        locale = getResources().getConfiguration().locale;
        toolbar = (Toolbar) findViewById(R.id.toolbar_review);
        setSupportActionBar(toolbar);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        countryNames = getResources().getStringArray(R.array.countryNames);
        countries = new Countries(countryNames);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        recyclerView.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));

        recyclerView.getItemAnimator().setAddDuration(500);
        recyclerView.getItemAnimator().setRemoveDuration(500);

        recyclerView.setLayoutManager(linearLayoutManager);
        // Touches reach the gesture detector built below through onInterceptTouchEvent, which is
        // how row taps and long presses are handled.
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(scrollListener);


        gestureDetector = new GestureDetectorCompat(this, new RecyclerViewDemoOnGestureListener());

        avisUtilisateurDao = RaldadexApplication.getDaoSession().getAvisUtilisateurDao();

        adapter = new RecyclerViewAvisAdapterWithFooterAndSelection(this, countries);
        // Inflated with the RecyclerView as parent for its layout params but not attached;
        // onLongPress compares against this instance to ignore the footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.card_view, recyclerView, false);
        adapter.setFooterView(footerView);

        recyclerView.setAdapter(adapter);
        // Starts empty; rows are loaded in onResume, which also runs after recreation with the
        // restored offset.
        adapter.setItems(new ArrayList<>());
        adapter.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap(int position) {
                Log.e(TAG, "Tap item : " + position);
            }
        });




        floatingActionButton.setOnClickListener(this);

                // Tints the button's icon white through the support DrawableCompat helper.
                Drawable drawable = floatingActionButton.getDrawable();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.white));
            }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();


        MenuItemCompat.OnActionExpandListener onActionExpandListener = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The button stays hidden while searching; collapsing shows it again and drops the
                // query.
                searchExpanded = true;
                floatingActionButton.hide();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                floatingActionButton.show();
                searchExpanded = false;
                searchQuery = null;
                // Collapsing discards the search results and reloads the first unfiltered page in
                // the current sort order.
                adapter.clear3();
                loadReviews(0, 10, null, sortOrder);
                return true;
            }
        };

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, onActionExpandListener);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                // Empty text still searches, with the pattern %%, which LIKE matches against any
                // non-null value, so clearing the box lists every row with at least one non-null
                // searched column.
                if (!TextUtils.isEmpty(newText)) {
                    searchQuery = newText; // Save the query in the string
                    searchReviews(searchQuery);
                } else {
                    searchReviews(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d(TAG, "texte soumi : " + query);
                searchQuery = query;
                searchReviews(searchQuery);
                // Returning false lets the SearchView go on with its default submit handling after
                // the search has run.
                return false;
            }
        });

        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // After recreation the restored query re-expands the search view and resubmits it, which
        // runs searchReviews again through onQueryTextSubmit.
        if (!TextUtils.isEmpty(searchQuery)) {
            searchMenuItem.expandActionView();
            searchView.setQuery(searchQuery, true);
            searchView.clearFocus();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each key written here is read back under the same name in onRestoreInstanceState.
        listState = linearLayoutManager.onSaveInstanceState();
        outState.putParcelable("list_state_key", listState);
        outState.putInt("saved_offset", savedOffset);
        outState.putBoolean("has_footer", adapter.hasFooter());
        if (searchView != null) {
            outState.putString("current_query_string", searchView.getQuery().toString());
        }
        outState.putInt("sort_order", sortOrder);
        // The cast requires getSelectedPositions to return an ArrayList.
        outState.putIntegerArrayList("selected_items_list", (ArrayList<Integer>) adapter.getSelectedPositions());


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and before onResume, so onResume sees these values when it rebuilds
        // the list.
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

        // Paired with the register call in onResume, so OnReviewUpdated is only delivered while
        // the activity is in the foreground.
        ServiceLocator.eventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        ServiceLocator.eventBus.register(this);
        // With rows already shown, reload all of them at once (savedOffset 30 gives one query for
        // rows 0 to 29) so the saved scroll state points at rows that exist; otherwise load the
        // first page.
        if (savedOffset > 0) {
            adapter.clear3();
            loadReviews(0, savedOffset, reviewsQuery, sortOrder);
            if (listState != null)
                linearLayoutManager.onRestoreInstanceState(listState);
            if (!hasFooter) {
                adapter.removeFooterView();
                hasFooter = true;
            }
        } else
            loadReviews(savedOffset, 10, reviewsQuery, sortOrder);

        // Reselect the restored positions; the first toggle also restarts the action mode.
        if (selectedItems != null) {
            for (Integer position : selectedItems) {
                toggleSelection(position);
            }
            selectedItems = null;
        }

        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up first closes an open search and only finishes the activity once search is
                // closed.
                if (searchExpanded) {
                    searchExpanded = false;
                    searchMenuItem.collapseActionView();
                } else {
                    finish();
                }
                break;
            // Opens a list dialog of the sort_order titles and icons with the current sortOrder
            // preselected; onItemSelected then stores and applies the chosen index.
            case R.id.menu_sort_order:
                List<String> listTitle = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sort_order)));

                TypedArray imgs = getResources().obtainTypedArray(R.array.sort_order_icons);

                int[] iconArray = new int[imgs.length()];
                for (int i = 0; i < imgs.length(); i++) {
                    // -1 is stored for an entry that is not a resource.
                    iconArray[i] = imgs.getResourceId(i, -1);
                }
                // A TypedArray must be recycled once its values are read.
                imgs.recycle();
                Bundle args = new Bundle();
                args.putStringArrayList("title_array", (ArrayList<String>) listTitle);
                args.putIntArray("icon_array", iconArray);
                args.putString("title", getResources().getString(R.string.sort_order));
                args.putInt("type", 1);
                args.putInt("selected_item", sortOrder);
                DialogFragment dialogActionList = new CustomDialogActionList();
                dialogActionList.setArguments(args);
                dialogActionList.onAttach(this);
                dialogActionList.show(getSupportFragmentManager(), "SORT");
                break;
            case R.id.menu_help:
                VariousRoutines.showHelpDialog(this, getFragmentManager(), 2);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleSearchIntent(intent);
    }


    private void searchReviews(String query) {
        // Wraps the text as %text% so LIKE matches it anywhere in a column.
        String newQuery = "%" + query + "%";

        // Keeps rows with EtatAvis at most userId that contain the text in activity name, country,
        // sector name in the device language, city, district or comment; search results are newest
        // first whatever sortOrder is.
        reviewsQuery = avisUtilisateurDao.queryBuilder().
                where(AvisUtilisateurDao.Properties.EtatAvis.le(Integer.valueOf(userId))).
                whereOr(AvisUtilisateurDao.Properties.NomActivite.like(newQuery),
                        AvisUtilisateurDao.Properties.Pays.like(newQuery),
                        "fr".equalsIgnoreCase(locale.getLanguage()) ? AvisUtilisateurDao.Properties.NomSecteurFr.like(newQuery) : AvisUtilisateurDao.Properties.NomSecteurEn.like(newQuery),
                        AvisUtilisateurDao.Properties.Ville.like(newQuery),
                        AvisUtilisateurDao.Properties.Quartier.like(newQuery),
                        AvisUtilisateurDao.Properties.Commentaire.like(newQuery)).offset(0).limit(10).
                orderDesc(AvisUtilisateurDao.Properties.DateEnregistrement).
                build();

        allReviewsQuery = avisUtilisateurDao.queryBuilder().
                where(AvisUtilisateurDao.Properties.EtatAvis.le(Integer.valueOf(userId))).
                whereOr(AvisUtilisateurDao.Properties.NomActivite.like(newQuery),
                        AvisUtilisateurDao.Properties.Pays.like(newQuery),
                        "fr".equalsIgnoreCase(locale.getLanguage()) ? AvisUtilisateurDao.Properties.NomSecteurFr.like(newQuery) : AvisUtilisateurDao.Properties.NomSecteurEn.like(newQuery),
                        AvisUtilisateurDao.Properties.Ville.like(newQuery),
                        AvisUtilisateurDao.Properties.Quartier.like(newQuery),
                        AvisUtilisateurDao.Properties.Commentaire.like(newQuery)).
                orderDesc(AvisUtilisateurDao.Properties.DateEnregistrement).
                build();

        // Replaces the current rows with the first 10 matches; loadReviews sets this query's
        // offset and limit itself.
        adapter.clear3();
        loadReviews(0, 10, reviewsQuery, sortOrder);


    }

    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }
    }
    /**
     * Loads rows offset to offset+limit-1 and appends them to the adapter. With extra null it
     * rebuilds both stored queries from sortOrder; with a query given it pages that query and
     * sortOrder is not applied.
     */
    private void loadReviews(int offset, int limit, Query extra, int sortOrder) {

        ArrayList<AvisUtilisateur> list;

        Property propertyToUse;
        switch (sortOrder) {
            case 0:
                propertyToUse = AvisUtilisateurDao.Properties.DateEnregistrement;
                break;
            case 1:
                propertyToUse = AvisUtilisateurDao.Properties.NombreEtoiles;
                break;
            case 2:
                propertyToUse = "fr".equalsIgnoreCase(locale.getLanguage()) ? AvisUtilisateurDao.Properties.NomSecteurFr : AvisUtilisateurDao.Properties.NomSecteurEn;
                break;
            case 3:
                propertyToUse = AvisUtilisateurDao.Properties.NomActivite;
                break;
            case 4:
                propertyToUse = AvisUtilisateurDao.Properties.Quartier;
                break;
            case 5:
                propertyToUse = AvisUtilisateurDao.Properties.Ville;
                break;
            default:
                propertyToUse = AvisUtilisateurDao.Properties.DateEnregistrement;
        }


        if (extra == null) {


            reviewsQuery = avisUtilisateurDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.le(Integer.valueOf(userId))).offset(offset).limit(limit).orderDesc(propertyToUse).build();

            allReviewsQuery = avisUtilisateurDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.le(Integer.valueOf(userId))).orderDesc(propertyToUse).build();

            // Date and rating sort newest or highest first; sector, name, district and city (2 to
            // 5) are rebuilt to sort A to Z.
            if (sortOrder > 1) {

                reviewsQuery = avisUtilisateurDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.le(Integer.valueOf(userId))).offset(offset).limit(limit).orderAsc(propertyToUse).build();

                allReviewsQuery = avisUtilisateurDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.le(Integer.valueOf(userId))).orderAsc(propertyToUse).build();


            }
            // Example: sortOrder 3, offset 10, limit 10 gives the 11th to 20th reviews by name.
            list = (ArrayList<AvisUtilisateur>) reviewsQuery.list();

            Log.i(TAG, "list size : " + list.size());
        } else {
            extra.setOffset(offset);
            extra.setLimit(limit);
            list = (ArrayList<AvisUtilisateur>) extra.list();

        }
        // Rows are appended, so each caller that restarts the list clears the adapter first.
        for (AvisUtilisateur avisUtilisateur : list) {
                adapter.addItem(avisUtilisateur);
        }


        adapter.notifyDataSetChanged();

        // Fewer rows than asked is taken as the end. A last page of exactly as many keeps the
        // footer, and the next load returns 0 rows and marks the end.
        if (list.size() < limit) {
            adapter.removeFooterView();
        } else if (!adapter.hasFooter())
            adapter.setFooterView(footerView);
        // Advances by limit even when fewer rows came back: offset 20, limit 10 and 4 rows gives
        // 30.
        savedOffset = offset + limit;


    }

    @Override
    public void onItemSelected(int position) {
        // Reloads from 0 as many rows as were already shown, and at least one page, so the list
        // keeps its length under the new order.
        sortOrder = position;
        adapter.clear3();
        // Drops the views laid out for the old order before the reload.
        recyclerView.getLayoutManager().removeAllViews();
        loadReviews(0, Math.max(savedOffset, 10), null, sortOrder);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case  R.id.btn_add_review:
                currentUser = GlobalClass.loadUser(MyReviewActivityv2.this);
                // Only an explicit false blocks publishing; a null flag lets the user continue.
                if(currentUser.getCanPublish()!=null && !currentUser.getCanPublish()){
                    Toast.makeText(MyReviewActivityv2.this,getResources().getString(R.string.cannot_publish),Toast.LENGTH_LONG).show();
                    return;

                }

                Intent intent = new Intent(MyReviewActivityv2.this, PublishReviewActivity2.class);

                Mint.logEvent("PublishReviewActivity2_Started");
                startActivity(intent);

                break;



            // Loads the next page of the current query from savedOffset.
            case R.id.load_more_progress:
                loadReviews(savedOffset, 10, reviewsQuery, sortOrder);
                break;
            case R.id.row:

                // Tapping the footer loads the next page; any other row toggles selection while
                // the action bar is open, or else opens the detail screen.
                int position = recyclerView.getChildAdapterPosition(v);
                if (adapter.getFooterPosition() == position) {
                    loadReviews(savedOffset, 10, reviewsQuery, sortOrder);
                } else {
                    if (actionMode != null) {
                        toggleSelection(position);
                    } else {
                        ImageView img = (ImageView) recyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.photo);
                        // Runs the unpaged query so the detail pager gets every matching review;
                        // position indexes it directly because the adapter holds its leading rows
                        // in the same order.
                        ArrayList<AvisUtilisateur> list = (ArrayList<AvisUtilisateur>) allReviewsQuery.list();
                        Intent start_intent = new Intent(this, MyReviewDetailWithPager.class);
                        start_intent.putExtra("list_avis_utilisateur", list);
                        start_intent.putExtra("selected_review", position);
                        ActivityOptions options;

                        AvisUtilisateur avisUtilisateur = list.get(position);

                        // The shared-element transition needs Lollipop or later and is used only
                        // when the review has an image, animating from the row's photo view.
                        if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (avisUtilisateur.getImage() != null)) {
                            Log.d(TAG,"on démarre avec transition");
                            options = ActivityOptions.makeSceneTransitionAnimation(this, img, img.getTransitionName());
                            startActivity(start_intent, options.toBundle());
                        } else
                            startActivity(start_intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Log.d(TAG,"onActivityReenter ");

        // Reads the positions reported by the returning screen and scrolls to the review last
        // shown there when it differs from the one tapped.
        reenterExtras = new Bundle(data.getExtras());
        int oldPosition = reenterExtras.getInt("extra_starting_item_position");
        int newPosition = reenterExtras.getInt("extra_current_item_position");
        if (oldPosition != newPosition) {
            recyclerView.scrollToPosition(newPosition);
        }
        // The return transition waits for the next pre-draw, when the scrolled rows are laid out;
        // the listener removes itself so it fires once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        recyclerView.requestLayout();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startPostponedEnterTransition();
                        }
                        return true;
                    }
                });

    }

    /**
     * Refreshes the action bar after a selection change: the title uses the plural string above
     * one item, the action mode starts on first use and ends when the count falls to 0.
     */
    private void toggleSelection(int position) {
        adapter.toDataPosition(position);
        String title = adapter.getSelectedCount() > 1 ? getString(R.string.multiple_items_selected, String.valueOf(adapter.getSelectedCount())) : getString(R.string.item_selected, String.valueOf(adapter.getSelectedCount()));
        if (actionMode == null)
            actionMode = startSupportActionMode(this);
        actionMode.setTitle(title);
        if (adapter.getSelectedCount() == 0)
            actionMode.finish();

    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_review, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Nothing changes between invalidations, so false reports no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        // Only delete is handled; the confirmation dialog answers through onYes or onNo.
        if (item.getItemId() != R.id.menu_cab_delete)
            return false;
        Bundle dialogMessage = new Bundle();
        if (adapter.getSelectedCount() == 0) {
            Toast.makeText(MyReviewActivityv2.this, getResources().getString(R.string.no_item_selected), Toast.LENGTH_LONG).show();
            return false;

        }

        // More than one selected review gets the plural message.
        if (adapter.getSelectedCount() > 1)
            dialogMessage.putString("message", getResources().getString(R.string.dialog_message_delete_avis_multiple));

        else
            dialogMessage.putString("message", getResources().getString(R.string.dialog_message_delete_avis_one));
        dialogMessage.putInt("type", 1);

        ConfirmDialogFragmentYN confirmDialogFragment = new ConfirmDialogFragmentYN();
        confirmDialogFragment.setArguments(dialogMessage);
        confirmDialogFragment.show(this.getFragmentManager(), "TAG");


        return true;
    }

    @Override
    public void onYes() {
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        // Walks from the last selected position back so that, with positions in ascending order,
        // removing one row leaves the indices still to be handled unchanged: for [2, 5] row 5 goes
        // before row 2.
        for(int i= selectedPositions.size()-1;i >= 0;i--){
            int position = selectedPositions.get(i);
            AvisUtilisateur avisUtilisateur = (AvisUtilisateur)adapter.getItems().get(position);
            // Each review is deleted from the database first, then from the adapter.
            avisUtilisateurDao.delete(avisUtilisateur);
            adapter.removeItem(position);

        }
        // The rows after the deleted ones moved up, so the next page starts that much earlier.
        savedOffset -= selectedPositions.size();
        if(selectedPositions.size() > 1){
            Toast.makeText(this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();

        }

        else
            Toast.makeText(this, getResources().getString(R.string.delete), Toast.LENGTH_SHORT).show();
        // The action mode is finished after 650 ms, longer than the 500 ms remove animation set in
        // onCreate, and only if it is still open.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                if (actionMode != null)
                    actionMode.finish();


            }

        }, 650);

    }

    @Override
    public void onNo() {

        // Closes the action bar and drops the selection without deleting anything.
        actionMode.finish();
        adapter.clearSelection();
    }

    @Override
    public void onHelpDismissed() {

    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Cleared so the next long press or restored selection starts a new action mode.
        actionMode = null;
        adapter.clearSelection();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only observes the event and returns false, so the RecyclerView keeps scrolling and rows
        // still get their touches.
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
     * Delivered through the Otto bus while registered between onResume and onPause; rebinds the
     * shown rows so edited reviews are redrawn.
     */
    @Subscribe
    public void OnReviewUpdated(RefreshCardViewEvent refreshCardViewEvent) {

        linearLayoutManager.findFirstVisibleItemPosition();
        adapter.notifyDataSetChanged();

    }


    /**
     * Turns gestures seen in onInterceptTouchEvent into selection and click handling.
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());

            // Nothing to select when the press is outside any row or on the footer
            if (view == null || view == footerView || actionMode != null) {
                return;
            }
            // Start the CAB using the ActionMode.Callback defined above
            actionMode = startSupportActionMode(MyReviewActivityv2.this);
            // toggleSelection finds actionMode already set, so it only updates the title and
            // selection.
            int selectedItemPosition = recyclerView.getChildAdapterPosition(view);
            toggleSelection(selectedItemPosition);

            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Routes a tap on a row to onClick, where the row id chooses footer loading, selection
            // or the detail screen.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                onClick(view);
            }
            return super.onSingleTapConfirmed(e);
        }


    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The button comes back once scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                floatingActionButton.show();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // && binds tighter than ||: scrolling down always hides the button, scrolling up hides
            // it only when it is shown.
            if (dy > 0 || dy < 0 && floatingActionButton.isShown()) {

                floatingActionButton.hide();

            }

        }


    };

}
