/*
 * Lists the user's rendered services stored in the database and lets the user add, search, select
 * and delete them. onCreate loads every ServiceRendered row, turns each into a Sector for the
 * device language and hands the list to a selection adapter; filtering, adding, selection and
 * deletion then all act on that adapter. Names are compared in the database through a lowercase
 * ASCII key, made by NFD normalization and stripping every non-ASCII character, so accented and
 * plain spellings of a name count as the same service. Scroll position and selected positions are
 * saved with the instance state and reapplied in onResume. The floating button is hidden while a
 * dialog or the search view is open and shown again when it closes.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldadex.adapter.SimpleRecyclerViewAdapterWithSelection;
import com.raldadex.adapter.WrapContentLinearLayoutManager;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.ServiceRenderedDao;
import com.raldadex.dialog.AddServiceDialog;
import com.raldadex.dialog.ConfirmDialogFragmentYN;
import com.raldadex.entities.Sector;
import com.raldadex.entities.Sectors;
import com.raldadex.entities.ServiceRendered;
import com.splunk.mint.Mint;

import de.greenrobot.dao.query.Query;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * Receives item touches from the RecyclerView, clicks on the floating button, and the results of
 * both the add dialog and the delete confirmation dialog.
 */
public class MyServiceRenderedActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener, View.OnClickListener, AddServiceDialog.DialogClickListener, ConfirmDialogFragmentYN.DialogClickListener {

    private static final String TAG = MyServiceRenderedActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.myServicesListRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;

    private SimpleRecyclerViewAdapterWithSelection<Sector> adapter;

    /**
     * Selected positions read back from a saved state; non-null only between
     * onRestoreInstanceState and the next onResume.
     */
    private List<Integer> selectedItems;

    /**
     * Scroll state of the list's layout manager, written when the state is saved and cleared once
     * onResume has applied it.
     */
    private Parcelable listState;

    private Locale locale;

    ServiceRenderedDao serviceRenderedDao;

    /**
     * Rebuilt for each lookup by the ASCII name key, both for the duplicate check when adding and
     * for finding rows to delete.
     */
    Query<ServiceRendered> query = null;

    private LinearLayoutManager layoutManager;

    private MenuItem searchMenuItem;

    private SearchView searchView;

    private Sectors sectors;

    GestureDetectorCompat gestureDetector;

    /**
     * Hides the floating button while the list moves so it does not cover rows, and brings it back
     * once scrolling stops.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                floatingActionButton.show();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0 || dy < 0 && floatingActionButton.isShown()) {
                floatingActionButton.hide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_service_rendered);

        ButterKnife.bind(this);

        // Its language code tags new rows and decides which language field of a Sector gets the
        // name.
        locale = getResources().getConfiguration().locale;

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        /// fixed item (all items have the same dimensions)
        mRecyclerView.setHasFixedSize(true);

        /// Layout manager
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        /// Customized item animator, for item opening and closing
        SlideInLeftAnimator animator = new SlideInLeftAnimator(new OvershootInterpolator(1f));
        mRecyclerView.setItemAnimator(animator);
        // Adding and removing rows each animate over 500 ms.
        mRecyclerView.getItemAnimator().setAddDuration(500);
        mRecyclerView.getItemAnimator().setRemoveDuration(500);

        /// Set layout manager (custom layout)
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false));

        /// event listener
        mRecyclerView.addOnItemTouchListener(this);

        mRecyclerView.addOnScrollListener(scrollListener);

        // Gets every touch the RecyclerView intercepts, through onInterceptTouchEvent, and turns
        // single taps and long presses into the callbacks of the inner gesture listener.
        gestureDetector = new GestureDetectorCompat(this, new RecyclerViewDemoOnGestureListener());

        sectors = new Sectors();

        /// Populate list from DB

        serviceRenderedDao = RaldadexApplication.getDaoSession().getServiceRenderedDao();

        ArrayList<ServiceRendered> servicesList = (ArrayList<ServiceRendered>) serviceRenderedDao.loadAll();

        for (ServiceRendered rendered : servicesList) {

            // Each stored row becomes a list item named for the current language.
            Sector s =
                    Sector.serviceRenderedToSector(rendered, locale.getLanguage());

            sectors.addSector(s);
        }

        // Adapter positions index this Sectors list, and the selection, delete and restore code
        // all work with those positions.
        adapter = new SimpleRecyclerViewAdapterWithSelection<>(sectors.getmSectorsList());
        adapter.setContext(this);
        mRecyclerView.setAdapter(adapter);

        floatingActionButton.setOnClickListener(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The two keys written here are the ones onRestoreInstanceState reads back.
        listState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        outState.putParcelable("list_state_key", listState);
        outState.putIntegerArrayList("selected_items_list", (ArrayList<Integer>) adapter.getSelectedPositions());

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only stored here: the platform calls this after onCreate and before onResume, and
        // onResume applies both values.
        listState = savedInstanceState.getParcelable("list_state_key");
        selectedItems = savedInstanceState.getIntegerArrayList("selected_items_list");

    }

    @Override
    protected void onResume() {
        /// restore RecyclerView state if applicable
        if (listState != null) {
            mRecyclerView.getLayoutManager().onRestoreInstanceState(listState);
            listState = null;
        }
        /// restore the selected items if applicable
        if (selectedItems != null) {

            // Each saved position goes once to the adapter's toggle; the list is then set to null
            // so a later resume does not toggle the same rows back.
            for (Integer position : selectedItems) {
                toggleSelection(position);
            }
            selectedItems = null;
        }

        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_also, menu);

        // Expanding this search item hides the floating button and collapsing it shows it again.
        searchMenuItem = menu.findItem(R.id.serachItem);

        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // Every keystroke refilters the list; submit also filters but returns false so the
        // SearchView still runs its default submit handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterServices(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterServices(query);
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Do something when expanded
                floatingActionButton.hide();
                return true;  // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Do something when collapsed
                floatingActionButton.show();
                return true;  // Return true to collapse action view
            }
        });

         SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            // With nothing selected a toast is shown and false returned; otherwise a confirmation
            // dialog opens and the answer comes back through onYes or onNo.
            case R.id.menu_item_delete_service:

                if (adapter.getSelectedCount() == 0) {

                    Toast.makeText(this, getResources().getString(R.string.service_not_selected), Toast.LENGTH_SHORT).show();
                    return false;

                } else {

                    Bundle bundle = new Bundle();
                    // More than one selected item picks the plural confirmation message.
                    if (adapter.getSelectedCount() > 1)
                        bundle.putString("message", getResources().getString(R.string.confirm_delete_services));
                    else
                        bundle.putString("message", getResources().getString(R.string.confirm_delete_service));
                    floatingActionButton.hide();
                    bundle.putInt("type", 1);
                    ConfirmDialogFragmentYN confirmDialogFragmentYN = new ConfirmDialogFragmentYN();
                    confirmDialogFragmentYN.setArguments(bundle);
                    confirmDialogFragmentYN.show(getFragmentManager(), "TAG");

                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the search text comparable to stored names, e.g. "Café" is split by NFD into "Cafe"
     * plus a combining accent, the accent is removed and "Cafe" is passed to the adapter's filter.
     */
    private void filterServices(String newText) {

        newText = Normalizer.normalize(newText, Normalizer.Form.NFD);
        newText = newText.replaceAll("[^\\p{ASCII}]", "");

        adapter.getFilter().filter(newText);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        // Opens the add dialog; the entered name arrives in onServiceAdded, or onCancel runs if
        // the user backs out.
        if (v.getId() == R.id.fab) {

            floatingActionButton.hide();

            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            DialogFragment dialog = new AddServiceDialog();
            dialog.setArguments(bundle);
            ((AddServiceDialog) dialog).onAttach(this);
            dialog.show(getSupportFragmentManager(), "ADD_SERVICE");

        }
    }

    /**
     * Toggle the selection state of an item.
     *
     * @param position Position of the item to toggle the selection state
     */
    private void toggleSelection(int position) {
        adapter.toggleSelection(position);
    }

    /**
     * Stores a new service only if no row has the same ASCII key. For example, after "Café" is
     * stored with key "cafe", adding "cafe" finds that row and only shows the already-defined
     * toast.
     */
    @Override
    public void onServiceAdded(String sN) {

        floatingActionButton.show();
        String s = sN;

        /**
         * Normalisation de la chaine
         */

        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[^\\p{ASCII}]", "");

        ServiceRendered serviceRendered = new ServiceRendered();
        // The display name keeps its accents and is uppercased, while the lookup key is the
        // stripped ASCII form in lowercase.
        serviceRendered.setServiceName(sN.toUpperCase());
        serviceRendered.setLang(locale.getLanguage());
        serviceRendered.setDateAddedService(new Date());
        serviceRendered.setServiceNameASCII(s.toLowerCase());


        query = serviceRenderedDao.queryBuilder().
                where(ServiceRenderedDao.Properties.ServiceNameASCII
                        .eq((Object) s.toLowerCase()))
                .build();
        List<ServiceRendered> detectedServiceRendered = query.list();

        // No row with this key exists, so the new one is inserted and shown.
        if (detectedServiceRendered.size() == 0) {

            Log.i(TAG, "Le service à ajouter est " + sN);

            /**
             * Evenennt
             */

            Mint.logEvent("AJOUTER_SERVICE");

            serviceRenderedDao.insert(serviceRendered);

            // The list item gets sector code 0 and the uppercased name; only the field for the
            // current language is filled: French for "fr", English for any other language, and the
            // other field stays null.
            Sector sector = new Sector();
            sector.setSectorCode(0);
            sector.setSectorNameDefault(sN.toUpperCase());

            String frChaine = null;
            String enChaine = null;

            if ("fr".equalsIgnoreCase(locale.getLanguage()))
                frChaine = sN.toUpperCase();
            else enChaine = sN.toUpperCase();

            sector.setSectorNameEn(enChaine);
            sector.setSectorNameFr(frChaine);


            // If adding to the adapter throws, the trace is printed and the row already inserted
            // in the database stays.
            try {
                adapter.addItem(sector);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e(TAG, "Le service " + sN + " existe déjà");
            Toast.makeText(this, getResources().getString(R.string.service_name_already_defined), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCancel() {
        floatingActionButton.show();
    }

    /**
     * Called when an item has been touched, before RecyclerView's own touch event handling.
     *
     * @param rv The RecyclerView which intercepted the event.
     * @param e  The MotionEvent intercepted by the RecyclerView.
     * @return True if this OnItemTouchListener wants to claim the touch event and prevent
     * other elements from receiving it. False to continue propagating it to other
     * OnItemTouchListeners and eventually the RecyclerView's onTouchEvent handling.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // Returns false so the RecyclerView still handles the touch itself, for example scrolling,
        // after the gesture detector has seen it.
        gestureDetector.onTouchEvent(e);

        return false;
    }

    /**
     * Process a touch event as part of the OnItemTouchListener chain of an ItemTouchHelper.
     *
     * @param rv The RecyclerView which intercepted the event.
     * @param e  The MotionEvent intercepted by the RecyclerView.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    /**
     * Called when a child of RecyclerView does not want RecyclerView and its ancestors to
     * intercept touch events with
     * {@link ViewGroup#onInterceptTouchEvent(MotionEvent)}.
     *
     * @param disallowIntercept True if the child does not want the parent to
     *                          intercept touch events.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * For each selected position, from last to first, the item's toString() text is normalized
     * like a new name and every database row with that key is deleted. The adapter items are
     * removed only after the loop, so each position still points at the right item while it is
     * read.
     */
    @Override
    public void onYes() {
        floatingActionButton.show();

        List<Integer> selectedList = adapter.getSelectedPositions();

        for (int i = selectedList.size() - 1; i >= 0; i--) {

            int selectedPosition = selectedList.get(i);

            Log.i(TAG, adapter.getItem(selectedPosition).toString() + " " + selectedPosition);
            Log.i(TAG, adapter.getItem(selectedPosition).toString());

            String sector = adapter.getItem(selectedPosition).toString();

            sector = Normalizer.normalize(sector, Normalizer.Form.NFD);
            sector = sector.replaceAll("[^\\p{ASCII}]", "");

            query = serviceRenderedDao.queryBuilder().
                    where(ServiceRenderedDao.Properties.ServiceNameASCII
                            .eq((Object) sector.toLowerCase()))
                    .build();

            List<ServiceRendered> deleted = query.list();

            // Deletes every row sharing the key, so duplicate rows go as well; if nothing matches,
            // nothing is deleted.
            for (ServiceRendered serviceRendered : deleted)
                serviceRenderedDao.delete(serviceRendered);

        }

        adapter.removeItems(selectedList);

        adapter.clearSelection();

    }

    /**
     * Declining keeps all rows but drops the current selection.
     */
    @Override
    public void onNo() {
        floatingActionButton.show();
        adapter.clearSelection();
    }

    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Passes the row under the tap, if there is one, to the activity's onClick.
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                onClick(view);
            }

            Log.d(TAG, "simple click");

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {

            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            // a long press outside any item has no position to toggle
            if (view != null) {
                // The touched row's adapter position has its selection state flipped, so a long
                // press selects an unselected row and deselects a selected one.
                int position = mRecyclerView.getChildAdapterPosition(view);

                Log.d(TAG, "long click : " + position);

                toggleSelection(position);
            }

            super.onLongPress(e);
        }

    }

}
