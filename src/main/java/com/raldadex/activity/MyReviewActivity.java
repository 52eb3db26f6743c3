/*
 * Shows the published user reviews (state 1) from the local greenDAO store as a paged list of ten
 * rows, with a footer row that loads the next page when tapped. A search box rebuilds the paged
 * query with a LIKE filter over six columns, and a sort dialog reloads the rows ordered by another
 * column. savedOffset, reviewQuery and fullReviewQuery are shared by every load path: each load
 * advances savedOffset, and fullReviewQuery holds the same filter and order without paging, for
 * the detail screen. Offset, footer state, sort and search text are saved across recreation and
 * replayed in onResume and onCreateOptionsMenu.
 */
package com.raldadex.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldadex.R;
import com.raldadex.adapter.RecyclerViewAvisAdapterWithFooter;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.dialog.CustomDialogActionList;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.Countries;
import com.raldadex.listener.OnTapListener;
import com.splunk.mint.Mint;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import nilzor.ottovolley.ServiceLocator;

/**
 * Receives the floating button's clicks and the sort dialog's selection through onItemSelected.
 */
public class MyReviewActivity extends AppCompatActivity implements View.OnClickListener, CustomDialogActionList.DialogListener {

    private static final String TAG = MyReviewActivity.class.getSimpleName();
    RecyclerViewAvisAdapterWithFooter adapter;
    SearchView searchView;

    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    // searchbar variables
    MenuItem searchMenuItem;
    /**
     * Lets the home button collapse an open search before it finishes the activity.
     */
    private boolean searchExpanded = false;

    AvisUtilisateurDao avisDao;
    private String[] countryNames;
    private Countries countries;
    /**
     * Rows requested so far: the next page starts here, and onResume reloads this many rows in one
     * query. For example, after the first load (0, 10) it is 10, and after one footer tap it is
     * 20.
     */
    int savedOffset = 0;
    /**
     * Restored from saved state; in onResume a false value removes the footer once and resets the
     * flag to true.
     */
    private boolean hasFooter = true;
    private View footerView;
    private int sortOrder = 0; // 0: recent ; 1: la mieux note; 2: par secteur;3: par nom;4: par quartier;5: par ville
    /**
     * Paged query (offset and limit get reset before each reuse); null means loadReviews rebuilds
     * the unfiltered query for the current sort.
     */
    Query reviewQuery = null;
    /**
     * Same filter and order as reviewQuery but unpaged, so an adapter position indexes the same
     * row in its list.
     */
    Query fullReviewQuery = null;
    /**
     * Search text restored from saved state; onCreateOptionsMenu replays it once the search view
     * exists.
     */
    String currentQuery = null;
    private Locale locale;
    /**
     * Scroll position of the list, restored in onResume after the rows are reloaded.
     */
    private Parcelable listState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.ensureInitialized(this);
        setContentView(R.layout.activity_list_requester_reviews);
        ButterKnife.bind(this);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar_list_requester_reviews);
        locale = getResources().getConfiguration().locale;
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        countryNames = getResources().getStringArray(R.array.country_names);
        countries = new Countries(countryNames);
        recyclerView = (RecyclerView) findViewById(R.id.list_requester_reviews_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // use a linear layout manager
        recyclerView.setLayoutManager(layoutManager);
        avisDao = RaldadexApplication.getDaoSession().getAvisUtilisateurDao();
        // Starts with an empty item list; rows are added only by loadReviews, first called from
        // onResume.
        adapter = new RecyclerViewAvisAdapterWithFooter(this, countries);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, recyclerView, false);
        adapter.setFooterView(footerView);
        recyclerView.setAdapter(adapter);
        adapter.setItems(new ArrayList<AvisUtilisateur>());
        adapter.setListener(new OnTapListener() {
            @Override
            public void onTap(int position) {
                Log.e(TAG, "Tap item : " + position);
                // si le footer est cliqué
                if (adapter.getDataItemCount() == position) {
                    loadReviews(savedOffset, 10, reviewQuery, sortOrder);
                } else {
                    AvisUtilisateur avisUtilisateur = (AvisUtilisateur) adapter.getItems().get(position);
                    // Runs the unpaged query so the detail pager gets every matching review, not
                    // just the rows loaded so far, and the tapped position is reused as its index.
                    ArrayList<AvisUtilisateur> avisUtilisateurs = (ArrayList<AvisUtilisateur>) fullReviewQuery.list();
                    Intent intent = new Intent(MyReviewActivity.this, MyReviewDetailWithPager.class);
                    intent.putExtra("list_avis_utilisateur", (ArrayList) avisUtilisateurs);
                    intent.putExtra("selected_review", position);
                    startActivity(intent);
                }
            }
        });
        floatingActionButton.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list_requester_reviews, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);


        // Collapsing the search drops the text filter and reloads the first ten rows with the base
        // query for the current sort.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchExpanded = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchExpanded = false;
                currentQuery = null;
                adapter.clearAvis();
                loadReviews(0, 10, null, sortOrder);
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only non-empty text is kept in currentQuery, so clearing the box keeps the last
                // non-empty text as the value that is saved and restored.
                if (!TextUtils.isEmpty(newText)) {
                    currentQuery = newText;
                    applySearch(currentQuery);
                } else {
                    applySearch(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d(TAG, "texte soumi : " + query);
                currentQuery = query;
                applySearch(currentQuery);
                // Returning false leaves the submit to the search view's default handling as well.
                return false;
            }
        });
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
        searchView.setSearchableInfo(searchableInfo);
        // When a query was restored from saved state, reopen the search box and resubmit it so the
        // filtered list is shown again.
        if (!TextUtils.isEmpty(currentQuery)) {
            Log.d(TAG, "recherche restauré : " + currentQuery);
            searchMenuItem.expandActionView();
            searchView.setQuery(currentQuery, true);
            searchView.clearFocus();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads searchView, so this depends on the options menu having been created.
        listState = layoutManager.onSaveInstanceState();
        outState.putParcelable("list_state_key", listState);
        outState.putInt("saved_offset", savedOffset);
        // Saved from the adapter, since loadReviews removes the footer once a page returns fewer
        // than ten rows.
        outState.putBoolean("has_footer", adapter.hasFooter());
        String currentQueryString = searchView.getQuery().toString();
        outState.putString("current_query_string", currentQueryString);
        outState.putInt("sort_order", sortOrder);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        listState = savedInstanceState.getParcelable("list_state_key");
        savedOffset = savedInstanceState.getInt("saved_offset");
        hasFooter = savedInstanceState.getBoolean("has_footer");
        currentQuery = savedInstanceState.getString("current_query_string");
        sortOrder = savedInstanceState.getInt("sort_order");
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume so the event bus holds this activity only while
        // it is visible.
        ServiceLocator.eventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        ServiceLocator.eventBus.register(this);
        // reload everything already shown before
        if (savedOffset > 0) {
            adapter.clearAvis();
            loadReviews(0, savedOffset, reviewQuery, sortOrder);
            if (listState != null) {
                layoutManager.onRestoreInstanceState(listState);
            }
            if (!hasFooter) {
                adapter.removeFooterView();
                hasFooter = true;
            }
        } else {
            // First display: savedOffset is 0, so this loads the first page of ten.
            loadReviews(savedOffset, 10, reviewQuery, sortOrder);
        }
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (searchExpanded) {
                searchExpanded = false;
                searchMenuItem.collapseActionView();
            } else {
                finish();
            }

        } else if (id == R.id.action_sort) {
            final ArrayList<String> companyList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_search_field_review)));
            TypedArray imgs = getResources().obtainTypedArray(R.array.array_search_field_review_image_list);
            getResources().getIntArray(R.array.array_search_field_review_image_list);
            int[] ids = new int[imgs.length()];
            for (int i = 0; i < imgs.length(); i++) {
                // A value of -1 is stored for any entry of the array that is not a resource.
                ids[i] = imgs.getResourceId(i, -1);
            }
            imgs.recycle();
            Bundle args = new Bundle();
            args.putStringArrayList("title_array", companyList);
            args.putIntArray("icon_array", ids);
            args.putString("title", getResources().getString(R.string.sort));
            args.putInt("type", 1);
            args.putInt("selected_item", sortOrder);
            CustomDialogActionList dialog = new CustomDialogActionList();
            dialog.setArguments(args);
            dialog.onAttach(this);
            dialog.show(getSupportFragmentManager(), "SORT");

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleSearchIntent(intent);
    }

    /**
     * Wraps the text in % so each LIKE matches it anywhere in the column.
     */
    private void applySearch(String queryString) {
        String query = "%" + queryString + "%";

        // Published reviews whose activity name, country, sector name (French or English column,
        // from the device language), city, neighbourhood or comment contains the text, newest
        // first, first page of ten. The sort order is not applied here.
        reviewQuery = avisDao.queryBuilder().
                where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("1"))).
                whereOr(AvisUtilisateurDao.Properties.NomActivite.like(query),
                        AvisUtilisateurDao.Properties.Pays.like(query),
                        "fr".equalsIgnoreCase(locale.getLanguage()) ? AvisUtilisateurDao.Properties.NomSecteurFr.like(query) : AvisUtilisateurDao.Properties.NomSecteurEn.like(query),
                        AvisUtilisateurDao.Properties.Ville.like(query),
                        AvisUtilisateurDao.Properties.Quartier.like(query),
                        AvisUtilisateurDao.Properties.Commentaire.like(query)).
                offset(0).
                limit(10).
                orderDesc(AvisUtilisateurDao.Properties.DateEnregistrement).
                build();
        fullReviewQuery = avisDao.queryBuilder().
                where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("1"))).
                whereOr(AvisUtilisateurDao.Properties.NomActivite.like(query),
                        AvisUtilisateurDao.Properties.Pays.like(query),
                        "fr".equalsIgnoreCase(locale.getLanguage()) ? AvisUtilisateurDao.Properties.NomSecteurFr.like(query) : AvisUtilisateurDao.Properties.NomSecteurEn.like(query),
                        AvisUtilisateurDao.Properties.Ville.like(query),
                        AvisUtilisateurDao.Properties.Quartier.like(query),
                        AvisUtilisateurDao.Properties.Commentaire.like(query)).
                orderDesc(AvisUtilisateurDao.Properties.DateEnregistrement).
                build();
        // Replaces what is shown with the first filtered page.
        adapter.clearAvis();
        loadReviews(0, 10, reviewQuery, sortOrder);
    }


    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }
    }


    /**
     * Fetches limit rows starting at offset and appends them to the adapter. When query is null
     * both base queries are rebuilt for sort (0 date, 1 stars, 2 sector in the device language, 3
     * name, 4 neighbourhood, 5 city, anything else date). Otherwise the given query is re-run with
     * new paging.
     */
    private void loadReviews(int offset, int limit, Query query, int sort) {
        Property property;
        switch (sort) {
            case 0:
                property = AvisUtilisateurDao.Properties.DateEnregistrement;
                break;
            case 1:
                property = AvisUtilisateurDao.Properties.NombreEtoiles;
                break;
            case 2:
                property = "fr".equalsIgnoreCase(locale.getLanguage()) ? AvisUtilisateurDao.Properties.NomSecteurFr : AvisUtilisateurDao.Properties.NomSecteurEn;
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
        ArrayList<AvisUtilisateur> avisResult;
        if (query == null) {
            reviewQuery = avisDao.queryBuilder().
                    where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("1"))).
                    offset(offset).
                    limit(limit).
                    orderDesc(property).
                    build();
            fullReviewQuery = avisDao.queryBuilder().
                    where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("1"))).
                    orderDesc(property).
                    build();
            // text based sort orders are ascending
            if (sort > 1) {
                reviewQuery = avisDao.queryBuilder().
                        where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("1"))).
                        offset(offset).
                        limit(limit).
                        orderAsc(property).
                        build();
                fullReviewQuery = avisDao.queryBuilder().
                        where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("1"))).
                        orderAsc(property).
                        build();
            }
            avisResult = (ArrayList<AvisUtilisateur>) reviewQuery.list();
            Log.i(TAG, "list size : " + avisResult.size());
        } else {
            // Reuses the built query with only its paging changed, so its filter and order are
            // kept.
            query.setOffset(offset);
            query.setLimit(limit);
            avisResult = (ArrayList<AvisUtilisateur>) query.list();
        }

        for (Iterator<AvisUtilisateur> iterator = avisResult.iterator(); iterator.hasNext(); ) {
            AvisUtilisateur avis = iterator.next();
            adapter.addAvis(avis);
        }
        adapter.notifyDataSetChanged();
        // A short page means no more rows, so the footer is dropped; a full page puts it back if
        // an earlier load removed it.
        if (avisResult.size() < 10) {
            adapter.removeFooterView();
        } else if (!adapter.hasFooter()) {
            adapter.setFooterView(footerView);
        }
        // Advances by limit, not by the rows returned: loading (10, 10) gives 20 even if only 4
        // rows came back.
        savedOffset = offset + limit;
    }


    @Override
    public void onItemSelected(int customStringID) {
        Log.d(TAG, "id : " + customStringID);
        sortOrder = customStringID;
        adapter.clearAvis();
        recyclerView.getLayoutManager().removeAllViews();
        // Reloads as many rows as were shown, in the new order (savedOffset 20 gives 20 rows from
        // 0). Passing null drops any text filter and rebuilds both base queries.
        loadReviews(0, savedOffset, null, sortOrder);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.floatingActionButton:
                // Opens the review publishing screen and records its start as an event.
                Intent intent = new Intent(this, PublishReviewActivity2.class);
                Mint.logEvent("PublishReviewActivity2_Started");
                startActivity(intent);
                break;
        }
    }

}
