/*
 * Lists the user's reviews (AvisUtilisateur rows read through greenDAO) in a paged RecyclerView
 * with search, a sort dialog and multi-select deletion. loadReviews is the one place rows reach
 * the adapter: it runs a paged reviewQuery, appends the rows, shows or hides the "load more"
 * footer and moves savedOffset forward. applySearch and orderBySort replace reviewQuery and
 * detailQuery with filtered, sorted versions, and detailQuery's full result is what a tapped row
 * hands to the detail screen. Touches go through a gesture detector: a tap opens or selects a row,
 * and a long press starts the action mode used for deletion. savedOffset, sortOrder, the query
 * text and the selected positions are saved with the instance state, and onResume uses them to
 * rebuild the list.
 */
package com.raldadex.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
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
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldadex.R;
import com.raldadex.adapter.RecyclerViewAvisAdapterWithFooterAndSelection;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.AvisUtilisateurDao;
import com.raldadex.dialog.ConfirmDialogFragmentYN;
import com.raldadex.dialog.CustomDialogActionList;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.Countries;
import com.raldadex.listener.OnTapListener;
import com.splunk.mint.Mint;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import nilzor.ottovolley.ServiceLocator;

public class MyReviewActivityv3 extends AppCompatActivity implements
        ActionMode.Callback,
        RecyclerView.OnItemTouchListener,
        View.OnClickListener, ConfirmDialogFragmentYN.DialogClickListener,
        CustomDialogActionList.DialogListener{

    /**
     * Scroll state of the layout manager. It is saved in onSaveInstanceState and applied in
     * onResume once the rows are loaded again.
     */
    private Parcelable listState;

    private static final String logTag = MyReviewActivityv3.class.getSimpleName();

    RecyclerViewAvisAdapterWithFooterAndSelection adapter;

    private View footerView;

    /**
     * True while the search action view is expanded. The home button uses it to collapse the
     * search instead of closing the screen.
     */
    private boolean searchActive = false;

    /**
     * Offset plus limit of the last load, not the number of rows really returned. A footer tap
     * loads the next page from here, and deletions lower it. For example, loads of (0,10) and then
     * (10,10) leave 20.
     */
    int savedOffset = 0;

    /**
     * Footer state read from saved state. onResume removes the footer when this is false and then
     * sets it back to true.
     */
    private boolean hasFooter = true;

    //Recherche
    SearchView searchView;

    MenuItem searchMenuItem;

    private Countries countries;

    private String[] countryNames;

    private Toolbar toolbar;

    AvisUtilisateurDao reviewDao;

    LinearLayoutManager layoutManager;

    @BindView(R.id.float_button)
    FloatingActionButton floatingActionButton;

    GestureDetectorCompat gestureDetector;

    ActionMode actionMode;

    /**
     * Recyclerview
     */
    private RecyclerView recyclerView;

    /**
     * Sort index from the sort dialog. 0 is date, 1 stars, 2 sector, 3 activity name, 4 district
     * and 5 city, and any other value falls back to date. Indexes 0 and 1 sort descending, higher
     * ones ascending.
     */
    private int sortOrder = 0;

    private Locale locale;

    /**
     * Paged query of the current list, with or without a search. Footer taps and onResume reuse it
     * with a new offset and limit.
     */
    Query reviewQuery = null;

    /**
     * Same filter and order as reviewQuery, but with no offset or limit. It is listed in full when
     * a row is opened.
     */
    Query detailQuery = null;

    String searchQuery = null;

    /**
     * Selected positions read from saved state. onResume replays them into action mode and then
     * sets this back to null.
     */
    private List<Integer> selectedItems;

    /**
     * EtatAvis value left out of the unfiltered list. loadReviews keeps only rows whose EtatAvis
     * differs from it.
     */
    String reviewType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before onResume, which registers with ServiceLocator.eventBus.
        ServiceLocator.ensureInitialized(this);

        setContentView(R.layout.avisutilisateurlayout);

        // Must come after setContentView, because the binding looks up float_button in the
        // inflated layout and fails if it is missing.
        ButterKnife.bind(this);

        locale = getResources().getConfiguration().locale;

        toolbar = (Toolbar)findViewById(R.id.my_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        countryNames = getResources().getStringArray(R.array.countries);
        countries = new Countries(countryNames);

        /**
         * On initialise le recyclerView
         */

        recyclerView = (RecyclerView)findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));

        recyclerView.getItemAnimator().setAddDuration(500);
        recyclerView.getItemAnimator().setRemoveDuration(500);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnItemTouchListener(this);

        // Fed every touch by onInterceptTouchEvent. Its listener turns taps and long presses into
        // opening or selecting rows.
        gestureDetector = new GestureDetectorCompat(this, new RecyclerViewDemoOnGestureListener());

        // Instanciation du Dao review

        reviewDao= RaldadexApplication.getDaoSession().getAvisUtilisateurDao();

        adapter= new RecyclerViewAvisAdapterWithFooterAndSelection(this,countries);

        footerView = LayoutInflater.from(this).inflate(R.layout.footer_with_progressbar,recyclerView, false);

        // The footer sits after the data rows, so its adapter position equals getDataItemCount(),
        // as the tap listener checks.
        adapter.setFooterView(footerView);

        recyclerView.setAdapter(adapter);

        // The list starts empty. The first rows come from onResume, which runs after onCreate.
        adapter.setItems(new ArrayList<>());

        adapter.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap(int position) {
                Log.e(logTag,"Tap item : "+position);
                // A tap on the footer loads the next 10 rows from savedOffset with the current
                // reviewQuery, so paging follows an active search.
                if(adapter.getDataItemCount() == position){
                    // clic sur le footer
                    loadReviews(savedOffset,10,reviewQuery,sortOrder);
                    return;
                }else{
                    List<AvisUtilisateur> avis = (ArrayList<AvisUtilisateur>)detailQuery.list();

                    Intent intent = new Intent(MyReviewActivityv3.this, MyReviewDetailWithPager.class);
                    intent.putExtra("list_avis_utilisateur", (ArrayList<AvisUtilisateur>)avis);
                    intent.putExtra("selected_review",position);
                }
            }
        });

        floatingActionButton.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_avis,menu);

        searchMenuItem = menu.findItem(R.id.action_mes_avis_search);

        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // Collapsing the search clears the stored text, empties the adapter and reloads the first
        // 10 rows unfiltered. Passing a null query makes loadReviews rebuild both queries.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchActive = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchActive = false;
                searchQuery = null;
                adapter.clear3();
                loadReviews(0,10,null,sortOrder);

                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // Only non-empty text is stored in searchQuery. Empty text still reruns the search
                // with the pattern "%%", which matches any non-null value in the searched columns,
                // while searchQuery keeps its previous text.
                if(!TextUtils.isEmpty(newText)){
                    searchQuery = newText;
                    applySearch(searchQuery);
                }else
                    applySearch(newText);

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                Log.d(logTag,"texte soumi : "+query);

                searchQuery = query;

                applySearch(searchQuery);

                // Returning false lets the SearchView go on with its default submit handling after
                // the search has been applied.
                return false;
            }
        });

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());

        searchView.setSearchableInfo(searchableInfo);

        // When query text came back from saved state, the search view is reopened and the text
        // resubmitted. Submitting calls onQueryTextSubmit, which reruns applySearch.
        if(!TextUtils.isEmpty(searchQuery)){
            Log.d(logTag,"recherche restaur\u00e9 : "+searchQuery);
            searchMenuItem.expandActionView();
            searchView.setQuery(searchQuery,true);
            searchView.clearFocus();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Enregistre la position du scroll
        listState = layoutManager.onSaveInstanceState();
        // Stores the scroll position so onResume can restore it after reloading the rows.
        outState.putParcelable("list_state_key",listState);

        //Sauvegarde le nombre d'item actuellement sur la liste
        outState.putInt("saved_offset",savedOffset);

        // Enregistre le footer
        outState.putBoolean("has_footer",adapter.hasFooter());

        // Enregistre le texte de recherche
        outState.putString("current_query_string",searchView.getQuery().toString());

        // Enregistrement du mode de tri
        outState.putInt("sort_order",sortOrder);

        //Sauvegarde des positions des items sélectionnés
        outState.putIntegerArrayList("selected_items_list",(ArrayList<Integer>)adapter.getSelectedPositions());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // These values are used by onResume, which runs after this method.
        listState = savedInstanceState.getParcelable("list_state_key");

        // Récupération du nombre d'items sauvegardé
        savedOffset = savedInstanceState.getInt("saved_offset");

        //Récupération de l'état du footer
        hasFooter = savedInstanceState.getBoolean("has_footer");

        //Récupération de la chaîne de recherche en cours
        searchQuery = savedInstanceState.getString("current_query_string");

        //Récupération de l'ordre de tri en cours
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
        ServiceLocator.eventBus.register(this);

        // After a rotation, or on return from another screen, the adapter is cleared and every row
        // fetched so far is reloaded in one query. This makes the restored scroll position point
        // at the same rows. For example, with three pages loaded, savedOffset is 30,
        // loadReviews(0,30) runs, and savedOffset stays 30.
        if(savedOffset > 0){
            adapter.clear3();
            loadReviews(0,savedOffset,reviewQuery,sortOrder);

            if(listState != null){
                    layoutManager.onRestoreInstanceState(listState);
            }

            // Applies the footer state that was saved, then resets the flag so later resumes leave
            // the footer to loadReviews.
            if(!hasFooter){
                adapter.removeFooterView();
                hasFooter = true;
            }

        }else
            loadReviews(savedOffset,10,reviewQuery,sortOrder);

        // Restores a saved selection. Action mode is started first, because updateSelectionTitle
        // sets the action mode title.
        if(selectedItems != null && !selectedItems.isEmpty()){
            if(actionMode == null)
                actionMode = startSupportActionMode(this);
            for(Integer itemId : selectedItems)
                updateSelectionTitle(itemId);
            selectedItems = null;
        }


        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // With a search open, home only collapses it. The collapse listener then reloads
                // the unfiltered list.
                if(searchActive){
                    searchActive = false;
                    searchMenuItem.collapseActionView();
                }else
                    finish();
                break;
            case R.id.action_mes_avis_sort:
                // Builds the sort dialog's arguments: titles from one array and icon ids read
                // index by index from a typed array, with -1 where an entry has none. The
                // TypedArray is recycled once read.
                String[] list_item = getResources().getStringArray(R.array.dialog_actions);
                ArrayList<String> listTitles = new ArrayList<>(Arrays.asList(list_item));
                TypedArray iconRes = getResources().obtainTypedArray(R.array.dialog_icons);
                getResources().getIntArray(R.array.dialog_icons);

                int[] iconsResId  = new int[iconRes.length()];
                for(int ir = 0;ir < iconRes.length(); ir++)
                    iconsResId[ir] = iconRes.getResourceId(ir,-1);
                iconRes.recycle();

                Bundle bundle = new Bundle();

                bundle.putStringArrayList("title_array",listTitles);
                bundle.putIntArray("icon_array",iconsResId);
                bundle.putString("title",getResources().getString(R.string.title_order_by));
                bundle.putInt("type",1);
                // The current sortOrder goes to the dialog, and the chosen index comes back
                // through onItemSelected.
                bundle.putInt("selected_item",sortOrder);

                DialogFragment dialogFragment = new CustomDialogActionList();
                dialogFragment.setArguments(bundle);
                dialogFragment.onAttach(this);
                dialogFragment.show(getSupportFragmentManager(),"SORT");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleSearchIntent(intent);
    }

    private void applySearch(String query){
        // Wraps the text so LIKE matches it anywhere in a column. For example, "pari" becomes
        // "%pari%". SQLite's LIKE ignores case for ASCII letters.
        String queryString = "%"+query+"%";

        // First page of the search: rows with EtatAvis equal to 2 where any of six text columns
        // matches. The sector name column is the French or the English one, depending on the
        // device language.
        reviewQuery = orderBySort(reviewDao.queryBuilder()
                .where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("2")),new WhereCondition[0])
                .whereOr(AvisUtilisateurDao.Properties.NomActivite.like(queryString),AvisUtilisateurDao.Properties.Pays.like(queryString),
                        locale.getLanguage().equalsIgnoreCase("fr")?AvisUtilisateurDao.Properties.NomSecteurFr.like(queryString):
                                AvisUtilisateurDao.Properties.NomSecteurEn.like(queryString),
                        AvisUtilisateurDao.Properties.Ville.like(queryString),
                        AvisUtilisateurDao.Properties.Quartier.like(queryString),
                        AvisUtilisateurDao.Properties.Commentaire.like(queryString)
                )
                .offset(0)
                .limit(10))
                .build();

        // Same filter and order as the search page but unpaged, so opening a row passes every
        // match to the detail screen.
        detailQuery = orderBySort(reviewDao.queryBuilder()
                .where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("2")),new WhereCondition[0])
                .whereOr(AvisUtilisateurDao.Properties.NomActivite.like(queryString),AvisUtilisateurDao.Properties.Pays.like(queryString),
                        locale.getLanguage().equalsIgnoreCase("fr")?AvisUtilisateurDao.Properties.NomSecteurFr.like(queryString):
                                AvisUtilisateurDao.Properties.NomSecteurEn.like(queryString),
                        AvisUtilisateurDao.Properties.Ville.like(queryString),
                        AvisUtilisateurDao.Properties.Quartier.like(queryString),
                        AvisUtilisateurDao.Properties.Commentaire.like(queryString)
                ))
                .build();

        // The adapter is cleared because loadReviews only appends. Loading from offset 0 restarts
        // paging for the new query.
        adapter.clear3();
        loadReviews(0,10,reviewQuery,sortOrder);
    }

    /**
     * Orders a search builder by the chosen sort, in the same direction as loadReviews.
     */
    private QueryBuilder<AvisUtilisateur> orderBySort(QueryBuilder<AvisUtilisateur> builder){
        Property property;
        switch (sortOrder){
            case 1: property = AvisUtilisateurDao.Properties.NombreEtoiles; break;
            case 2: property = "fr".equalsIgnoreCase(locale.getLanguage())?AvisUtilisateurDao.Properties.NomSecteurFr:
                        AvisUtilisateurDao.Properties.NomSecteurEn; break;
            case 3: property = AvisUtilisateurDao.Properties.NomActivite; break;
            case 4: property = AvisUtilisateurDao.Properties.Quartier; break;
            case 5: property = AvisUtilisateurDao.Properties.Ville; break;
            default: property = AvisUtilisateurDao.Properties.DateEnregistrement;
        }
        // Date and stars sort descending, so the newest or best-rated rows come first. The text
        // columns sort ascending. For example, sortOrder 3 orders by NomActivite ascending.
        return sortOrder > 1 ? builder.orderAsc(property) : builder.orderDesc(property);
    }

    private void handleSearchIntent(Intent intent){
        if (intent.ACTION_SEARCH.equals(intent.getAction())) {
            intent.getStringExtra(SearchManager.QUERY);
        }
    }


    /**
     * Maps sortNumber to a column in the same way as orderBySort. With a null query it rebuilds
     * both unfiltered queries; otherwise it reuses the given query with a new offset and limit. It
     * then appends the rows and updates the footer and savedOffset. Callers that restart from
     * offset 0 clear the adapter first.
     */
    private void loadReviews(int offset,int limit,Query query,int sortNumber){
        //les avis chargés
        ArrayList<AvisUtilisateur> avis;

        Property sortOnProperty;

        switch (sortNumber){
            case 0:
                sortOnProperty = AvisUtilisateurDao.Properties.DateEnregistrement;
                break;
            case 1:
                sortOnProperty = AvisUtilisateurDao.Properties.NombreEtoiles;
                break;
            case 2:
                sortOnProperty = "fr".equalsIgnoreCase(locale.getLanguage())?AvisUtilisateurDao.Properties.NomSecteurFr:
                        AvisUtilisateurDao.Properties.NomSecteurEn;
                break;
            case 3:
                sortOnProperty = AvisUtilisateurDao.Properties.NomActivite;
                break;
            case 4:
                sortOnProperty = AvisUtilisateurDao.Properties.Quartier;
                break;
            case 5:
                sortOnProperty = AvisUtilisateurDao.Properties.Ville;
                break;
            default:
                sortOnProperty = AvisUtilisateurDao.Properties.DateEnregistrement;

        }

        // Both queries are first built descending. For sort indexes above 1 they are rebuilt
        // ascending, which matches the directions used by orderBySort.
        if(query== null){
            this.reviewQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.notEq(Integer.valueOf(reviewType)),new WhereCondition[0])
                    .offset(offset)
                    .limit(limit)
                    .orderDesc(sortOnProperty)
                    .build();

            detailQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.notEq(Integer.valueOf(reviewType)),new WhereCondition[0])
                    .orderDesc(sortOnProperty)
                    .build();

            if(sortNumber > 1){
                this.reviewQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.notEq(Integer.valueOf(reviewType)),new WhereCondition[0])
                        .offset(offset)
                        .limit(limit)
                        .orderAsc(sortOnProperty)
                        .build();
                detailQuery = reviewDao.queryBuilder().where(AvisUtilisateurDao.Properties.EtatAvis.notEq(Integer.valueOf(reviewType)),new WhereCondition[0])
                        .orderAsc(sortOnProperty)
                        .build();
            }

            avis = (ArrayList<AvisUtilisateur>)reviewQuery.list();

            Log.i(logTag,"list size : "+avis.size());
        }else {
            // Each non-null query passed in is a reviewQuery built with an offset and a limit, so
            // only those two values change between pages.
            query.setOffset(offset);
            query.setLimit(limit);

            avis = (ArrayList<AvisUtilisateur>)query.list();

        }

        for(AvisUtilisateur avisUtilisateur : avis){

            adapter.addItem(avisUtilisateur);
        }

        adapter.notifyDataSetChanged();

        // A result under the rows asked ends paging, so the footer goes. Otherwise the footer is put
        // back if it was removed.
        if(avis.size() < limit){
            adapter.removeFooterView();
        }else if(!adapter.hasFooter()){
            adapter.setFooterView(footerView);
        }
        savedOffset = offset + limit;
    }

    /**
     * Without a search, a new sort reloads from the top with as many rows as already fetched
     * (savedOffset), so pages already loaded are not lost. An active search is rerun instead.
     */
    @Override
    public void onItemSelected(int itemSelected) {
        sortOrder = itemSelected;
        adapter.clear3();
        // Drops the rows the layout manager has laid out before the list is rebuilt in the new
        // order.
        recyclerView.getLayoutManager().removeAllViews();
        if(searchView != null && !TextUtils.isEmpty(searchView.getQuery()))
            applySearch(searchView.getQuery().toString());
        else
            loadReviews(0,Math.max(savedOffset,10),null,sortOrder);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every touch is passed to the gesture detector. Returning false leaves scrolling and
        // other touch handling to the RecyclerView.
        this.gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onClick(View v) {
        //Gestion de l'appel du layout detail pour un avis
        Intent intent = null ;

        // On a row, action mode turns a tap into a selection change. Without it, the tap opens the
        // detail screen with the full detailQuery list and the tapped adapter position. The
        // floating button opens the publish screen and logs an event to Mint.
        switch (v.getId()){
            case R.id.liste_avis_utilisateur_shadi_layout:
                int currentItem = recyclerView.getChildAdapterPosition(v);

                if(actionMode != null){
                    updateSelectionTitle(currentItem);
                }else{
                    List<AvisUtilisateur> avis = (ArrayList<AvisUtilisateur>)detailQuery.list();

                    intent = new Intent(this, MyReviewDetailWithPager.class);
                    intent.putExtra("list_avis_utilisateur", (ArrayList<AvisUtilisateur>)avis);
                    intent.putExtra("selected_review",currentItem);
                }
                break;
            case R.id.float_button:
                intent = new Intent(this,PublishReviewActivity2.class);
                Mint.logEvent("PublishReviewActivity2_Started");
                break;
        }

        if(intent != null){
            startActivity(intent);
        }
    }

    @Override
    public void onYes() {
        //confirmation suppression d'un ou plus avis
        List<Integer> positionItem = adapter.getSelectedPositions();

        // Walks the selection from last to first. When the positions are ascending, each removal
        // only shifts rows after it, so the positions still to delete stay valid. Each row is
        // deleted from the database and from the adapter.
        for(int pos = positionItem.size() - 1; pos >= 0; pos --){
            int itemPosition = positionItem.get(pos);
            AvisUtilisateur avisToDelete = (AvisUtilisateur) adapter.getItems().get(itemPosition);
            reviewDao.delete(avisToDelete);
            adapter.removeItem(itemPosition);
        }
        // Lowers the paging offset by the number deleted, so the next page is not shifted past
        // rows that were never shown. For example, with 20 loaded and 2 deleted, the next page
        // starts at 18.
        savedOffset -= positionItem.size();

        if(positionItem.size() > 1)
            Toast.makeText(this,getResources().getString(R.string.toast_3),Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this,getResources().getString(R.string.toast_2),Toast.LENGTH_SHORT).show();

        // Action mode ends after 650 ms, longer than the 500 ms remove animation set in onCreate.
        // Ending it runs onDestroyActionMode, which clears the selection.
        Handler h =new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(actionMode != null)
                    actionMode.finish();
            }

        },650);

    }

    @Override
    public void onNo() {

    }

    /**
     * Turns gestures found by the detector into row actions. The row under the touch point is
     * found from the event coordinates.
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(),e.getY());
            // Démarre une nouvelle session
            if(actionMode != null){
                return;
            }

            // Appui long en dehors d'un élément de la liste
            if(view == null){
                return;
            }

            actionMode = startSupportActionMode(MyReviewActivityv3.this);
            int currentItem = recyclerView.getChildAdapterPosition(view);

            updateSelectionTitle(currentItem);

            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(),e.getY());
            if(view != null)
            {
                // The row view is passed on, so onClick's switch matches its layout id.
                onClick(view);
            }
            Log.d(logTag,"simple click");
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Hands the position to the adapter, then shows the adapter's selected count in the title,
     * with the plural string above 1. actionMode must be non-null, and every caller starts or
     * checks it first.
     */
    private void updateSelectionTitle(int itemId){
        adapter.toDataPosition(itemId);
        String title = adapter.getSelectedCount()>1 ? getString(R.string.string_x_items_selected,adapter.getSelectedCount()) :
                getString(R.string.string_x_item_selected,adapter.getSelectedCount());
        actionMode.setTitle(title);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_action_mode_avis_user,menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the action mode menu is not changed after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        switch (item.getItemId()){
            case R.id.delete_avis_viewer:
                adapter.getSelectedPositions();
                Bundle bundle = new Bundle();
                // With nothing selected, a toast is shown and no dialog opens. Otherwise a
                // confirmation dialog opens with a singular or plural message, and the answer
                // comes back through onYes or onNo.
                if(adapter.getSelectedCount() == 0){
                    Toast.makeText(this,getResources().getString(R.string.toast_1),Toast.LENGTH_LONG).show();
                    return false;
                }
                if(adapter.getSelectedCount() > 1)
                    bundle.putString("message",getResources().getString(R.string.dialog_4));
                else
                    bundle.putString("message",getResources().getString(R.string.dialog_1));

                bundle.putInt("type",1);

                ConfirmDialogFragmentYN dialogFragmentYN = new ConfirmDialogFragmentYN();
                dialogFragmentYN.setArguments(bundle);
                dialogFragmentYN.show(getFragmentManager(),"TAG");
                return true;

        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode lets the next long press start a new session, and the adapter's
        // selection is cleared with it.
        actionMode = null;
        adapter.clearSelection();
    }

}
