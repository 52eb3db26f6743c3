/*
 * Runs a service-provider search screen: a floating search box with local search-history
 * suggestions, a grid of categories, and a paged result list. A new query goes through
 * performSearch, which resets the paging state and calls startSearch; that builds a Bundle and
 * runs ServiceProvidersAsyncTask, whose pages come back on the Otto event bus to
 * onItemsLoadComplete or onErrorLoading. The cursor, isLoading and noMoreResults fields are shared
 * by startSearch, the scroll listener and the bus handlers to decide whether to replace the list,
 * append to it or stop paging. The bus is registered only from onResume to onPause. Results
 * survive recreation through the saved Bundle, a retained fragment and a file.
 */
package com.raldadex.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.raldadex.R;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Util;
import com.google.api.client.json.gson.GsonFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldadex.adapter.CategoryAdapter;
import com.raldadex.adapter.ServiceProvidersAdapter;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.RechercheHistoDao;
import com.raldadex.dialog.CustomizeSearchDialog;
import com.raldadex.entities.Category;
import com.raldadex.entities.CustomLocation;
import com.raldadex.entities.RechercheHisto;
import com.raldadex.entities.SearchData;
import com.raldadex.entities.ServiceProviders3;
import com.raldadex.entities.WordSuggestion;
import com.raldadex.event.ErrorLoadingEvent3;
import com.raldadex.fragment.RetainedFragment;
import com.raldadex.globals.GlobalClass;
import com.raldadex.listener.OnTapListener;
import com.raldadex.routines.FileRoutines;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.task.GetLocationTaskV3;
import com.raldadex.task.NoLocationEvent;
import com.raldadex.task.ServiceProvidersAsyncTask;
import com.squareup.otto.Subscribe;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nilzor.ottovolley.ServiceLocator;

/**
 * Row taps reach onClick through the item-touch hook and the gesture detector. The footer button
 * and the no-connection layout call onClick directly, and the options dialog reports back through
 * onPositiveClick.
 */
public class SearchSPActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener, View.OnClickListener, CustomizeSearchDialog.DialogClickListener {

    private static final String TAG = SearchSPActivity.class.getSimpleName();

    @BindView(R.id.search_view)
    FloatingSearchView mSearchView;

    @BindView(R.id.recyclerView_sp_search)
    RecyclerView mRecyclerView;

    @BindView(R.id.recyclerView_sp_on_go)
    RecyclerView mRecyclerViewCat;

    @BindView(R.id.linearLayoutNoInternet)
    LinearLayout linearLayout;

    @BindView(R.id.linearLayoutNoCat)
    LinearLayout linearLayoutCategory;

    @BindView(R.id.progress_bar_search)
    ProgressBar progressBar;

    @BindView(R.id.textViewNoResult)
    TextView textViewNoResult;

    @BindView(R.id.mainContent)
    RelativeLayout relativeLayout;

    /**
     * Stays null until a location event arrives; startSearch sends coordinates only when latitude
     * is non-null, and a restored value of 0 on either axis is turned back into null.
     */
    private Double latitude;

    private Double longitude;
    /**
     * Only used to log searchData as JSON in startSearch, with the date format set in the
     * constructor.
     */
    private Gson gson;
    /**
     * Both views are inflated once in onCreate. onItemsLoadComplete passes headerView to
     * setFooterView and footerView, which holds footerButton, to setHeaderView.
     */
    private View headerView;
    private View footerView;
    /**
     * Scroll position of the result list, written in onSaveInstanceState and given back to
     * layoutManager on restore.
     */
    private Parcelable listState;
    LinearLayoutManager layoutManager;
    /**
     * Read from the Bundle on restore; when false, the adapter's footer is removed after the view
     * is rebuilt.
     */
    private boolean hasFooter;
    GestureDetectorCompat gestureDetector;
    Utilisateur user;
    /**
     * Keeps the result snapshot in memory across recreation; it is looked up by the tag
     * "RetainedFragmentSearchResult" so a new instance finds the old one.
     */
    private RetainedFragment retainedFragment;
    /**
     * The query sent to the server. performSearch stores it trimmed and lowercased, typing stores
     * the raw text, and when it is null startSearch only hides the progress bar.
     */
    private String currentQuery = null;
    /**
     * Snapshot of the adapter items, their count and the cursor, filled in onSaveInstanceState and
     * replayed on restore.
     */
    ServiceProviders savedResults;
    /**
     * Paging token returned with each page. When it is empty, the next page replaces the list
     * instead of being appended; performSearch resets it to empty.
     */
    String cursor = "";
    RechercheHistoDao historyDao;
    /**
     * Set when a page comes back empty or a later page fails. Together with isLoading it blocks
     * startSearch and the scroll listener until performSearch clears it.
     */
    private boolean noMoreResults = false;
    /**
     * True from startSearch until a result or error event arrives, so that only one page request
     * runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Rebuilt on every suggestion lookup and history write.
     */
    Query historyQuery = null;
    ServiceProvidersAdapter adapter;
    GsonFactory gsonFactory;
    ServiceProviders spResults;
    /**
     * Passed unchanged to the task under the key "download_type".
     */
    String downloadType = "download_search";
    private boolean noLocation = false;
    Button footerButton;
    private SearchData searchData;
    /**
     * Search radius in meters. The dialog works in kilometers, so onPositiveClick multiplies by
     * 1000 and showSearchOptions divides by 1000 (for example "5" becomes 5000, and 5 is shown
     * again).
     */
    private int distance = 0;
    GridLayoutManager categoryLayoutManager;
    CategoryAdapter categoryAdapter;
    /**
     * Cancelled by performSearch and onPause whenever it is still running.
     */
    ServiceProvidersAsyncTask searchTask;
    /**
     * order, orderClause and category are sent as strings with each request. category is "1" after
     * a grid tap, a footer-button tap or a keyword match, and "0" after typing.
     */
    String orderClause = "3";
    String order = "1";
    String category = "0";
    /**
     * When true, suggestion rows use white and light-grey text instead of black and grey.
     */
    private boolean darkTheme = false;
    /**
     * Query taken from a deep link; onResume runs it once and then sets this back to null.
     */
    String initialQuery = null;


    /**
     * Compared with the query after accents are stripped and it is lowercased, so "Santé" becomes
     * "sante" and matches, which turns the search into a category search.
     */
    ArrayList<String> specialKeywords = new ArrayList<String>() {{
        add("manger");
        add("boire");
        add("danser");
        add("sante");
        add("services");
        add("divertissement");
        add("balade");
        add("eat");
        add("drink");
        add("danse");
        add("health");
        add("services");
        add("entertainment");
        add("ride");
    }};

    /**
     * searchData is created once here and changed in place by every startSearch call.
     */
    public SearchSPActivity() {
        searchData = new SearchData();
        gson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        // DAO for the local search history, used both for suggestions and for recording each
        // search.
        historyDao = RaldadexApplication.getDaoSession().getRechercheHistoDao();
        gsonFactory = new GsonFactory();
        spResults = new ServiceProviders();
        savedResults = new ServiceProviders();
        // savedResults starts with an empty provider list.
        savedResults.setSps(new ArrayList<ServiceProvider>());

        // The service locator must be ready before its eventBus is handed to GetLocationTaskV3
        // below and before the bus is registered in onResume.
        ServiceLocator.ensureInitialized(this);
        user = GlobalClass.loadUser(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Makes touches go through onInterceptTouchEvent, which feeds them to gestureDetector.
        mRecyclerView.addOnItemTouchListener(this);

        adapter = new ServiceProvidersAdapter(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_container, mRecyclerView, false);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_container, mRecyclerView, false);

        footerButton = (Button) footerView.findViewById(R.id.footerButton);
        // The footer button is routed to onClick, where its id selects the category rerun.
        footerButton.setOnClickListener(this);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(scrollListener);

        // Turns a confirmed single tap into an onClick call on the row under the finger.
        gestureDetector = new GestureDetectorCompat(this, new RecyclerViewDemoOnGestureListener());

        linearLayout.setOnClickListener(this);

        setupSearchView();
        setupCategories();

        // creation de la tache asynchrone
        if (savedInstanceState == null) {
            // Location is looked up only on a fresh start; after recreation the coordinates come
            // back from the Bundle. The result reaches onLocationReceived or onNoLocationReceived
            // through the bus.
            new GetLocationTaskV3(this, ServiceLocator.eventBus).execute();
        }

        Log.d(TAG, "order : " + sharedPreferences.getString("orderKey", "0"));
        Log.d(TAG, "order clause : " + sharedPreferences.getString("orderClauseKey", "0"));

        // Saved preferences replace the field defaults, using "0" and "2" when the keys are
        // missing. Deep-link parameters below can then override both.
        order = sharedPreferences.getString("orderKey", "0");
        orderClause = sharedPreferences.getString("orderClauseKey", "2");

        // deep link
        Uri data = getIntent().getData();
        // A deep link is read only on first creation, so rotating the screen does not run it
        // again. The "s" parameter is required, while "o" and "oc" are optional. The search itself
        // starts in onResume.
        if (data != null && savedInstanceState == null) {
            Log.d(TAG, String.valueOf(data.getQueryParameter("s")));
            if (data.getQueryParameter("s") != null) {
                initialQuery = data.getQueryParameter("s");

                Log.d(TAG, "activité lancé par une url");

                if (data.getQueryParameter("o") != null) {
                    order = data.getQueryParameter("o");
                }

                if (data.getQueryParameter("oc") != null) {
                    orderClause = data.getQueryParameter("oc");
                }

            } else {
                Log.d(TAG, "activité lancé par le menu");
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        // Reuses the fragment kept from a previous instance, so results restored in
        // onRestoreInstanceState come from memory when they are available.
        retainedFragment = (RetainedFragment) fm.findFragmentByTag("RetainedFragmentSearchResult");

        // creer le fragment de donnée s'il n'exite pas
        if (retainedFragment == null) {
            retainedFragment = new RetainedFragment();
            // The commit runs asynchronously, but the local reference can be used straight away by
            // onRestoreInstanceState and onSaveInstanceState.
            fm.beginTransaction().add(retainedFragment, "RetainedFragmentSearchResult").commit();
        }

        hideKeyboard();
    }

    /**
     * Builds a three-column grid from two parallel resource arrays, where name i goes with
     * drawable i (a missing drawable gives id -1). A tap sets category "1", puts the name in the
     * search box and searches for it.
     */
    private void setupCategories() {
        // trouver les categories
        final ArrayList<String> categoryNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.category_array)));
        final TypedArray array = getResources().obtainTypedArray(R.array.category_drawable);

        // notre reccylerView pour les categories
        categoryLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerViewCat.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new CategoryAdapter(this);

        categoryAdapter.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap(int position) {
                Log.d(TAG, "on recherche sur " + categoryNames.get(position));
                category = "1";
                mSearchView.setSearchText(categoryNames.get(position));
                performSearch(categoryNames.get(position));
                mSearchView.setSearchFocused(false);
            }
        });

        mRecyclerViewCat.setAdapter(categoryAdapter);

        for (int i = 0; i < categoryNames.size(); i++) {
            categoryAdapter.addItem(new Category(categoryNames.get(i), array.getResourceId(i, -1)));
        }
        // The TypedArray must be recycled once the resource ids have been read.
        array.recycle();
    }

    private void setupSearchView() {
        mSearchView.setSearchFocused(false);

        mSearchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                finish();
            }
        });

        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // recherche dans la base de donnée
                Log.d(TAG, "la requete à changé : " + newQuery);

                // Typing keeps the raw text and resets category to "0", so typed text is searched
                // as free text unless performSearch later matches a keyword.
                currentQuery = newQuery;
                category = "0";

                // Suggestions are read from the local history on every text change.
                List<WordSuggestion> suggestions = searchSuggestions(newQuery);
                mSearchView.swapSuggestions(suggestions);
            }
        });

        mSearchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.action_dots) {
                    showSearchOptions();
                }
            }
        });

        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {

                Log.d(TAG, "onSuggestionClicked()");
                mSearchView.setSearchText(searchSuggestion.getBody());
                performSearch(searchSuggestion.getBody());
                mSearchView.setSearchFocused(false);
            }

            @Override
            public void onSearchAction(String s) {
                Log.d(TAG, "onSearchAction()");
                performSearch(s);
            }
        });

        mSearchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                Log.d(TAG, "j'ai le focus");
                // Gaining focus puts the last query back in the box and refreshes the suggestions
                // for it.
                mSearchView.setSearchText(currentQuery);
                List<WordSuggestion> suggestions = searchSuggestions(currentQuery);
                mSearchView.swapSuggestions(suggestions);
            }

            @Override
            public void onFocusCleared() {
                Log.d(TAG, "j'ai perdu le focus");
            }
        });


        mSearchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView, SearchSuggestion item, int itemPosition) {
                // This cast holds because searchSuggestions only builds WordSuggestion items.
                final WordSuggestion colorSuggestion = (WordSuggestion) item;

                String textColor = "#000000";
                String textLight = "#787878";

                if (darkTheme) {
                    textColor = "#ffffff";
                    textLight = "#bfbfbf";
                }

                if (colorSuggestion.ismIsHistory()) {
                    leftIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_history_black_24dp, null));

                    Util.setIconColor(leftIcon, Color.parseColor(textColor));
                    leftIcon.setAlpha(.36f);
                } else {
                    leftIcon.setAlpha(0.0f);
                    leftIcon.setImageDrawable(null);
                }

                textView.setTextColor(Color.parseColor(textColor));
                // Greys out the first literal, case-sensitive match of the typed text.
                // Pattern.quote and quoteReplacement stop characters such as "+" in "c++" from
                // being read as regex syntax. For example, "pizza bar" with "pi" becomes <font
                // color="#787878">pi</font>zza bar.
                String text = colorSuggestion.getBody()
                        .replaceFirst(Pattern.quote(mSearchView.getQuery()),
                                Matcher.quoteReplacement("<font color=\"" + textLight + "\">" + mSearchView.getQuery() + "</font>"));
                textView.setText(Html.fromHtml(text));
            }
        });

        // deplacer les textes views
        mSearchView.setOnSuggestionsListHeightChanged(new FloatingSearchView.OnSuggestionsListHeightChanged() {
            @Override
            public void onSuggestionsListHeightChanged(float newHeight) {
                // Moves the content below the search box down by the height of the suggestion list
                // so the suggestions do not cover it.
                mRecyclerView.setTranslationY(newHeight);
                textViewNoResult.setTranslationY(newHeight);
                linearLayout.setTranslationY(newHeight);
                linearLayoutCategory.setTranslationY(newHeight);
                progressBar.setTranslationY(newHeight);
            }
        });
    }


    /**
     * Opens the options dialog with the current settings. The radius is shown in kilometers, and
     * order and orderClause must hold integer strings here, or Integer.valueOf throws.
     */
    private void showSearchOptions() {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putInt("distance_value", distance / 1000);
        args.putInt("order", Integer.valueOf(order));
        args.putInt("order_clause", Integer.valueOf(orderClause));
        DialogFragment fragment = new CustomizeSearchDialog();
        fragment.setArguments(args);
        fragment.onAttach(SearchSPActivity.this);
        fragment.show(getSupportFragmentManager(), "SEARCH_OPTIONS");

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and before onResume, so the views and the adapter already exist when
        // they are restored.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            Log.d(TAG, "on recharge l'etat");
            currentQuery = savedInstanceState.getString("query_search_string");
            distance = savedInstanceState.getInt("distance_search_string", 0);

            orderClause = savedInstanceState.getString("order_clause");
            order = savedInstanceState.getString("order");
            category = savedInstanceState.getString("cat");

            // A missing key reads as 0.0, which is why a 0 on either axis is treated below as "no
            // location".
            latitude = savedInstanceState.getDouble("latitude_value");
            longitude = savedInstanceState.getDouble("longitude_detect");

            if (latitude == 0 || longitude == 0) {
                latitude = null;
                longitude = null;
            }

            listState = savedInstanceState.getParcelable("list_state_key");
            hasFooter = savedInstanceState.getBoolean("has_footer");
            isLoading = savedInstanceState.getBoolean("is_loading");

            if (listState != null) {
                layoutManager.onRestoreInstanceState(listState);
            }

            if (!hasFooter) {
                adapter.removeFooterView();
            }

            // If the retained fragment is empty, the data is reloaded from the file written in
            // onSaveInstanceState.
            if (retainedFragment.getProviders() == null) {
                Log.d(TAG, "on recupere sur disque : " + savedResults.getCount());
                retainedFragment.setProviders(FileRoutines.loadProviders(this, "SPS_SEARCH_RESULT_FILENAME"));
            }

            savedResults = retainedFragment.getProviders();

            // Turns off item animation so the restored rows do not animate in.
            adapter.setAnimate(false);

            ServiceProviders3 serviceProviders3 = new ServiceProviders3();
            serviceProviders3.setSps(savedResults);
            // Replays the snapshot through the normal page handler. Because this new instance
            // still has cursor "", the replay clears the adapter, refills it and takes back the
            // saved cursor, so paging continues from the same page.
            onItemsLoadComplete(serviceProviders3);

            // The replay clears isLoading and may end paging; a request that was running is
            // requested again in onResume.
            if (savedInstanceState.getBoolean("is_loading")) {
                isLoading = true;
                noMoreResults = false;
            }

            // View.VISIBLE is 0, so a stored 0 (or a missing key, which also reads as 0) shows the
            // view, and any other value hides it.
            if (savedInstanceState.getInt("linear_layout") == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }

            if (savedInstanceState.getInt("progress_bar") == 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            if (savedInstanceState.getInt("textview_no_result") == 0) {
                textViewNoResult.setVisibility(View.VISIBLE);
            } else {
                textViewNoResult.setVisibility(View.GONE);
            }

            if (savedInstanceState.getInt("linear_layout_category") == 0){
                linearLayoutCategory.setVisibility(View.VISIBLE);
            } else {
                linearLayoutCategory.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Small values go into the Bundle, the result list goes into the retained fragment for
        // recreation in the same process, and a file copy covers the case where the fragment is
        // gone.
        super.onSaveInstanceState(outState);

        Log.i(TAG, "on sauvegarde l'état");

        listState = layoutManager.onSaveInstanceState();

        outState.putInt("distance_search_string", distance);
        outState.putString("order_clause", orderClause);
        outState.putString("order", order);
        outState.putString("cat", category);
        outState.putString("query_search_string", currentQuery);
        outState.putParcelable("list_state_key", listState);
        outState.putBoolean("has_footer", adapter.hasFooter());
        outState.putBoolean("is_loading", isLoading);
        outState.putInt("linear_layout", linearLayout.getVisibility());
        outState.putInt("progress_bar", progressBar.getVisibility());
        outState.putInt("textview_no_result", textViewNoResult.getVisibility());
        outState.putInt("linear_layout_category", linearLayoutCategory.getVisibility());

        // si la localisation à été trouvé
        if (latitude != null && longitude != null) {
            outState.putDouble("latitude_value", latitude);
            outState.putDouble("longitude_detect", longitude);
        }

        // The snapshot takes the current cursor so that a replay can resume paging where it
        // stopped.
        savedResults.setCount(adapter.getItems().size());
        savedResults.setCursorSt(cursor);
        savedResults.setSps(adapter.getItems());
        retainedFragment.setProviders(savedResults);

        Log.d(TAG, "on sauvegarde sur disque : " + savedResults.getCount());
        FileRoutines.saveProviders(savedResults, this, "SPS_SEARCH_RESULT_FILENAME");
    }


    @Subscribe
    public void onItemsLoadComplete(ServiceProviders3 resultats) {

        ServiceProviders serviceProviders = resultats.getSps();
        Log.d(TAG, "on recoit du bus");
        Log.d(TAG, "cursor : " + serviceProviders.getCursorSt());

        isLoading = false;
        linearLayout.setVisibility(View.GONE);

        // The previous cursor is kept before it is overwritten because it decides between
        // replacing and appending.
        String oldCursor = cursor;
        cursor = serviceProviders.getCursorSt();

        // reset on eleve tous les elements
        if ("".equalsIgnoreCase(oldCursor)) {
            adapter.clear2();
            // An exception while copying the first page is only printed, and the remaining items
            // of that page are skipped.
            try {
                for (int i = 0; i < serviceProviders.getSps().size(); i++) {
                    adapter.addItem(serviceProviders.getSps().get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            if (serviceProviders.getCount() > 0) {
                for (int i = 0; i < serviceProviders.getSps().size(); i++) {
                    adapter.addItem(serviceProviders.getSps().get(i));
                }
            }
        }

        progressBar.setVisibility(View.GONE);
        Log.d(TAG, "nb element : " + serviceProviders.getCount());

        // An empty page stops the scroll listener and startSearch until performSearch clears
        // noMoreResults.
        if (serviceProviders.getCount() == 0) {
            Log.d(TAG, "ici");
            adapter.removeFooterView();
            noMoreResults = true;

            if (adapter.getItems().size() == 0) {
                textViewNoResult.setVisibility(View.VISIBLE);
                linearLayoutCategory.setVisibility(View.VISIBLE);


            }

        } else {
            adapter.setFooterView(headerView);

            // The view holding footerButton is attached only for free-text searches, so the button
            // that reruns a search as category "1" is not offered for a search that is already a
            // category search.
            if ("0".equalsIgnoreCase(category)) {
                adapter.setHeaderView(footerView);
            } else {
                adapter.removeHeaderView();
            }

            noMoreResults = false;
            Log.d(TAG, "la bas");
        }
    }

    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent3 resultat) {

        Log.d(TAG, "On recoit l'erreur de chargement");
        isLoading = false;

        if (adapter.getItems().size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.removeFooterView();
            noMoreResults = true;
        }

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // isLoading is cleared before loadMore because startSearch refuses to run while it is
        // true. An empty list starts the first page, and a request cut off by onPause (isLoading
        // still true) is sent again.
        super.onResume();

        if (linearLayout.getVisibility() != View.VISIBLE) {
            if (adapter.getItems().size() == 0) {
                Log.i(TAG, "on charge plus");
                isLoading = false;
                loadMore();
            } else {
                mSearchView.setSearchFocused(false);
                if (isLoading) {
                    Log.d(TAG, "on relance le chargement des éléments supplémentaire " + isLoading);
                    isLoading = false;
                    loadMore();
                }
            }
        }

        // Events are received only while registered here, up to the unregister call in onPause.
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();

        // The deep-link query runs once. After 500 ms the root layout takes focus so the search
        // box does not keep it.
        if (initialQuery != null) {
            mSearchView.setSearchText(initialQuery);
            performSearch(initialQuery);
            initialQuery = null;
            mSearchView.setSearchFocused(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    relativeLayout.requestFocus();
                }
            }, 500);
        }

        Log.i(TAG, "on resume");
    }

    @Override
    public void onPause() {
        // Cancelling the running task leaves isLoading true, which makes onResume request the same
        // page again.
        super.onPause();

        ServiceLocator.ensureInitialized(this);
        ServiceLocator.eventBus.unregister(this);

        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.cancel(true);
        }

        Log.i(TAG, "on pause");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only ACTION_SEARCH intents are used, and they only fill the search box; no search is
        // started.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            String query = intent.getStringExtra(SearchManager.QUERY);

            mSearchView.setSearchText(query);
        }
    }

    /**
     * Starts a new search and must be given a non-null string. It records the raw text in history,
     * resets the views, cancels a running task, clears the paging flags and the list, and then
     * requests the first page. An empty string stops after the view reset, with no request sent.
     */
    private void performSearch(String s) {

        // changer la casse de la recherche
        currentQuery = s.trim().toLowerCase();
        saveSearchHistory(s);

        linearLayout.setVisibility(View.GONE);
        linearLayoutCategory.setVisibility(View.GONE);

        progressBar.setVisibility(View.VISIBLE);
        textViewNoResult.setVisibility(View.GONE);

        if (s == null || "".equalsIgnoreCase(s)) {
            return;
        }

        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.cancel(true);
        }

        // enlever les parametres
        isLoading = false;
        noMoreResults = false;
        cursor = "";

        // reset on element
        adapter.clear2();
        adapter.removeFooterView();
        adapter.removeHeaderView();

        // NFD splits accented letters into a base letter plus a combining mark, and the regex
        // removes the mark, so "santé" becomes "sante".
        String item = Normalizer.normalize(currentQuery, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase();
        if (specialKeywords.contains(item)) {
            category = "1";
        }


        startSearch();
        Log.d(TAG, "onSearchAction() :" + currentQuery);
    }

    /**
     * Returns at most three history entries whose normalized text contains the query, newest
     * search first. A null query becomes "" and the pattern "%%" matches every entry, while % or _
     * typed in the query act as LIKE wildcards.
     */
    private List<WordSuggestion> searchSuggestions(String categorie) {

        // ajout des elements à notre liste des résultats
        List<WordSuggestion> newSuggestion = new ArrayList<>();
        String query = categorie;

        if (query == null) {
            query = "";
        }

        // recherche dans la base de donnée
        historyQuery = historyDao.queryBuilder()
                .where(RechercheHistoDao.Properties.Mots_normalise
                        .like("%" + query + "%"))
                .orderDesc(RechercheHistoDao.Properties.DateDerniereRecherche).offset(0).limit(3).build();

        ArrayList<RechercheHisto> result = (ArrayList<RechercheHisto>) historyQuery.list();
        Log.d(TAG, "resultat de la recherche avec " + query + " : " + result.size());

        for (RechercheHisto histo : result) {
            newSuggestion.add(new WordSuggestion(histo.getMots(), histo.getMots_normalise()));
        }

        return newSuggestion;

    }

    /**
     * Looks up the accent-stripped text exactly. If nothing is found, it inserts a new entry with
     * both dates set to now; if there are duplicates, only the most recently searched one gets its
     * last-search date updated. For example, searching "Café" twice inserts it once and then
     * updates it.
     */
    private void saveSearchHistory(String query) {

        // verifier si le query exite dans l'historique de recherche
        historyQuery = historyDao.queryBuilder()
                .where(RechercheHistoDao.Properties.Mots_normalise
                        .eq((Object) VariousRoutines.removeAccents(query)))
                .orderDesc(RechercheHistoDao.Properties.DateDerniereRecherche).build();

        ArrayList<RechercheHisto> result = (ArrayList<RechercheHisto>) historyQuery.list();
        Log.d(TAG, "Taille avant enreg : " + result.size());

        if (result.size() == 0) {

            // enregistrer la recherche s'il n'existe pas
            if (!"".equalsIgnoreCase(query) && query != null) {
                RechercheHisto rechercheHisto = new RechercheHisto();
                rechercheHisto.setDateCreation(new Date());
                rechercheHisto.setDateDerniereRecherche(new Date());
                rechercheHisto.setMots(query);
                rechercheHisto.setMots_normalise(VariousRoutines.removeAccents(query));
                historyDao.insert(rechercheHisto);
            }

        } else {

            // mettre à nour la dernière date de recherche
            RechercheHisto rechercheHisto = result.get(0);
            rechercheHisto.setDateDerniereRecherche(new Date());
            historyDao.update(rechercheHisto);
        }

        // effacer l'historique de recherche
        if ("remove all".equalsIgnoreCase(query)) {
            historyDao.deleteAll();
        }
    }

    @Override
    public void onPositiveClick(String rayon, String orderSearchClause, String orderSearch) {
        Log.d(TAG, "dans un rayon de " + rayon);

        distance = Integer.valueOf(rayon) * 1000;
        order = orderSearch;
        orderClause = orderSearchClause;
        performSearch(mSearchView.getQuery());
        mSearchView.setSearchFocused(false);

    }

    @Override
    public void onNegativeClick() {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forward_clickable_zone:
                int positionFound;
                // The adapter position counts the header, so 1 is subtracted when a header is
                // present. For example, adapter position 3 becomes item index 2.
                if (adapter.hasHeader()) {
                    positionFound = mRecyclerView.getChildAdapterPosition(view) - 1;
                } else {
                    positionFound = mRecyclerView.getChildAdapterPosition(view);
                }

                ImageView imageView = (ImageView) mRecyclerView.getLayoutManager().findViewByPosition(mRecyclerView.getChildAdapterPosition(view))
                        .findViewById(R.id.image);

                ServiceProvider serviceProvider = (ServiceProvider) adapter.getItems().get(positionFound);

                Intent intent = new Intent(this, ServiceProviderDetailActivity.class);
                try {
                    // The provider is sent as a JSON string. If conversion fails, the detail
                    // screen still opens, but without this extra.
                    intent.putExtra("service_provider_st", gsonFactory.toString(serviceProvider));
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "Erreur lors de la conversion");
                }
                startActivity(intent);

                break;

            case R.id.linearLayoutNoInternet:
                // With an empty box, a retry tap only focuses the search field so the keyboard
                // opens.
                if ("".equalsIgnoreCase(mSearchView.getQuery())) {
                    // afficher le clavier
                    mSearchView.setSearchFocused(true);
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                performSearch(mSearchView.getQuery());
                break;

            case R.id.footerButton:
                Log.d(TAG, "on a cliqué sur le bouton");
                // The footer button reruns the current text as a category search.
                category = "1";
                performSearch(mSearchView.getQuery());
                mSearchView.setSearchFocused(false);
                break;

            default:
                break;
        }
    }

    /**
     * Sends one page request. It does nothing but hide the progress bar when the query is null,
     * when paging has ended or when a request is already running. Each page asks for 15 items from
     * the current cursor, and the Bundle keys are read by ServiceProvidersAsyncTask.
     */
    private void startSearch() {
        Log.d(TAG, noMoreResults + " " + isLoading);
        if (currentQuery != null) {
            if (noMoreResults || isLoading) {
                progressBar.setVisibility(View.GONE);
                return;
            }

            isLoading = true;

            searchData.setIdUser(user.getId());
            // searchData is reused, so coordinates are only written once they are known.
            if (latitude != null) {
                searchData.setLatitude(latitude);
                searchData.setLongitude(longitude);
            }
            searchData.setDistance(distance);
            searchData.setWords(currentQuery);

            Bundle bundle = new Bundle();
            bundle.putInt("NB_ELEMENT", 15);
            bundle.putString("CURSOR", cursor);

            Log.d(TAG, "type de download : " + downloadType);
            bundle.putString("download_type", downloadType);
            Log.d(TAG, gson.toJson(searchData));
            bundle.putSerializable("search_data", searchData);
            bundle.putString("order", order);
            bundle.putString("order_clause", orderClause);
            bundle.putString("cat", category);

            searchTask = new ServiceProvidersAsyncTask(ServiceLocator.eventBus, bundle, this);
            searchTask.execute();

        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

    private void loadMore() {
        // Scrolling and onResume both go through here into startSearch and its guards.
        startSearch();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

            if (!isLoading && !noMoreResults) {
                if (visibleItemCount + pastVisiblesItems >= totalItemCount && pastVisiblesItems >= 0) {
                    Log.i(TAG, "on charge plus d'éléments");
                    loadMore();
                }
            }


        }
    };

    @Subscribe
    public void onNoLocationReceived(NoLocationEvent p) {
        noLocation = true;
    }

    @Subscribe
    public void onLocationReceived(CustomLocation gpsPosition) {
        longitude = gpsPosition.getLongitude();
        latitude = gpsPosition.getLatitude();
    }

    /**
     * Forwards a confirmed single tap to onClick with the row view under the finger, where the
     * view's id picks the action.
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        public void onLongPress(MotionEvent e) {

            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                onClick(view);
            }

            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Hides the soft keyboard only when some view has focus; onCreate calls it at its end.
     */
    public void hideKeyboard() {
        // Check if a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
