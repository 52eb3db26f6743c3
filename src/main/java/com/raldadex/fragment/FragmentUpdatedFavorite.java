/*
 * Shows the user's favourite service providers in a paged list with pull-to-refresh. onCreate
 * reads the favourite rows from the local database. onResume registers on the event bus and starts
 * loading. loadItems starts a ServiceProvidersAsyncTask with the event bus, a page size and the
 * current cursor, and the @Subscribe handlers take ServiceProvidersBis and ErrorLoadingEvent2
 * events. The fields cursor, loading and endReached are shared by the scroll listener, refresh,
 * retry, lifecycle and bus handlers: they block overlapping requests and tell a first page from a
 * later one. Across recreation the list is kept in a RetainedFragment and a file, then replayed
 * through onItemsLoadComplete.
 */
package com.raldadex.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.R;
import com.raldadex.activity.ServiceProviderDetailActivity;
import com.raldadex.adapter.ServiceProvidersAdapter;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.DaoSession;
import com.raldadex.dao.FavoriteDBDao;
import com.raldadex.entities.FavoriteDB;
import com.raldadex.entities.ServiceProvidersBis;
import com.raldadex.event.ErrorLoadingEvent2;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.FileRoutines;
import com.raldadex.task.ServiceProvidersAsyncTask;
import com.squareup.otto.Subscribe;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.util.ArrayList;

import nilzor.ottovolley.ServiceLocator;

/**
 * Acts as an item touch listener only to feed taps to the gesture detector, and as a click
 * listener for retry and item taps; the FragmentLifecycle methods are left empty here.
 */
public class FragmentUpdatedFavorite extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener, FragmentLifecycle {
    private static final String TAG = FragmentUpdatedFavorite.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.pb_avatar)
    ProgressBar progressBar;
    @BindView(R.id.btn_retry)
    LinearLayout linearLayout;
    @BindView(R.id.tv_error_message)
    TextView textViewErrorMessage;
    @BindView(R.id.tv_no_favorite)
    TextView textViewNoFavorite;
    GestureDetectorCompat gestureDetector;
    ServiceProvidersAdapter adapter;
    ServiceProvidersAsyncTask loadTask;
    DaoSession daoSession;
    GsonFactory gsonFactory;
    ServiceProviders providers;
    Utilisateur user;
    ServiceProviders savedProviders;
    LinearLayoutManager layoutManager;
    private RetainedFragment retainedFragment;
    /**
     * Empty means no page has been received since the last reset; onItemsLoadComplete then
     * replaces the list instead of appending to it.
     */
    String cursor = "";
    /**
     * Set when a result reports a count of 0; stops the scroll listener from requesting pages
     * until reload or onResume clears it.
     */
    private boolean endReached = false;
    private View footerView;
    /**
     * True from the start of a request until a bus result or error; loadItems does nothing while
     * it is set, and onResume uses the saved value to restart a page that was in flight.
     */
    private boolean loading = false;
    private boolean hasFooter;
    private Parcelable listState;
    private FavoriteDBDao favoriteDao;
    /**
     * Built once in onCreate and run again in every loadItems, so favourites added or removed in
     * the meantime are seen.
     */
    private Query favoriteQuery = null;
    private ArrayList<FavoriteDB> favorites;
    String downloadType = "download_sps";
    // loads the next page once the end of the list becomes visible
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads when the last visible row reaches the end: with 5 rows visible from position
            // 10 out of 15 items, 10 + 5 >= 15 triggers loadNextPage.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // firstVisibleItem is -1 when no row is laid out, so an empty list never triggers a
            // page load from scrolling.
            if (!loading && !endReached && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                loadNextPage();
                Log.i(TAG, "on charge plus d'éléments");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gsonFactory = new GsonFactory();
        providers = new ServiceProviders();
        savedProviders = new ServiceProviders();
        // Gives savedProviders a non-null list before any result arrives.
        savedProviders.setSps(new ArrayList<ServiceProvider>());
        // The event bus and dispatcher used in onResume and onPause come from ServiceLocator, so
        // it is set up before use.
        ServiceLocator.ensureInitialized(getActivity());
        user = GlobalClass.loadUser(getActivity());
        Bundle args = getArguments();
        downloadType = args.getString("download_type", "download_sps");

        daoSession = RaldadexApplication.getDaoSession();
        favoriteDao = daoSession.getFavoriteDBDao();

        /*recuperons les identifiants des prestataires de notre favoris*/
        favoriteQuery = favoriteDao.queryBuilder().whereOr(FavoriteDBDao.Properties.etat.eq(Integer.valueOf("1")), FavoriteDBDao.Properties.etat.eq(Integer.valueOf("0"))).
                orderAsc(FavoriteDBDao.Properties.dateCreation).build();
        // This first read only decides, in onViewCreated, whether the "no favourite" message is
        // shown.
        favorites = (ArrayList<FavoriteDB>) favoriteQuery.list();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_favorite_layout, container, false);
        ButterKnife.bind(this, v);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Registers this fragment so onInterceptTouchEvent sees every touch on the list.
        mRecyclerView.addOnItemTouchListener(this);

        adapter = new ServiceProvidersAdapter(getActivity());
        adapter.setAnimate(false);
        // Inflated once with the list as parent for layout params but not attached;
        // onItemsLoadComplete adds or removes it depending on whether more pages remain.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview, mRecyclerView, false);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(scrollListener);

        gestureDetector = new GestureDetectorCompat(getActivity(), new RecyclerViewDemoOnGestureListener());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page.
                reload();
            }
        });
        linearLayout.setOnClickListener(this);

        String strErrorFormat = getResources().getString(R.string.error_message_template);
        String errorLabel = getResources().getString(R.string.error_message_loading_providers);

        // Fills the error template with the label for provider loading.
        String errorMessage = String.format(strErrorFormat, errorLabel);
        textViewErrorMessage.setText(errorMessage);

        Log.d(TAG, " on create view");

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "on view created");
        FragmentManager fm = getFragmentManager();
        // Looked up by tag so an instance added earlier to the fragment manager is reused; the
        // first time one is created and added without a view.
        retainedFragment = (RetainedFragment) fm.findFragmentByTag("RetainedFragmentFUSPF");
        if (retainedFragment == null) {
            // add the fragment
            retainedFragment = new RetainedFragment();
            fm.beginTransaction().add(retainedFragment, "RetainedFragmentFUSPF").commit();
        }

        /** Set up the recycleriew **/
        if (savedInstanceState != null) {
            Log.d(TAG, "on recharge l'etat");
            listState = savedInstanceState.getParcelable("list_state_key");
            hasFooter = savedInstanceState.getBoolean("has_footer");
            loading = savedInstanceState.getBoolean("is_loading");
            if (listState != null) {
                layoutManager.onRestoreInstanceState(listState);
            }
            if (!hasFooter) {
                adapter.removeFooterView();
            }
            // When the retained fragment holds no list, the copy written to file in
            // onSaveInstanceState is used instead.
            if (retainedFragment.getProviders() == null) {
                ServiceProviders spsR = FileRoutines.loadProviders(getActivity(), "SPS_FAVORITE_FILENAME");
                if (spsR != null) {
                    //on surcharge le fragment retenu de la valeur qui existe sur le disque;
                    retainedFragment.setProviders(spsR);
                } else {
                    Log.d(TAG, "on ne trouve rien sur le disque");
                }
            }
            // Replays the saved list through onItemsLoadComplete: cursor is still empty on this
            // new instance, so the adapter is cleared and refilled, and cursor takes the saved
            // value. The saved count equals the saved item count, so a list of 20 items keeps the
            // footer and paging enabled, while an empty list marks the end as reached.
            savedProviders = retainedFragment.getProviders();
            if (savedProviders == null) {
                savedProviders = new ServiceProviders();
                savedProviders.setSps(new ArrayList<ServiceProvider>());
                savedProviders.setCount(0);
                savedProviders.setCursorSt("");
            }
            adapter.setAnimate(false);
            ServiceProvidersBis serviceProvidersBis = new ServiceProvidersBis();
            serviceProvidersBis.setSps(savedProviders);
            onItemsLoadComplete(serviceProvidersBis);
        } else {
            // First start: only the spinner is shown here; the request itself is started by
            // onResume.
            progressBar.setVisibility(View.VISIBLE);
            if (favorites.size() > 0) {
                textViewNoFavorite.setVisibility(View.GONE);
            } else {
                textViewNoFavorite.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }

        }

    }

    private void loadItems() {
        if (!endReached && !loading) {
            loading = true;
            Bundle b = new Bundle();
            // Asks for 15 providers after the cursor returned by the previous result.
            b.putInt("NB_ELEMENT", 15);
            b.putString("CURSOR", cursor);
            Log.d(TAG, "type de download : " + downloadType);
            b.putString("download_type", downloadType);
            b.putLong("user_id", user.getId());

            //recuperons les identifiants des prestataires de notre favoris
            favorites = (ArrayList<FavoriteDB>) favoriteQuery.list();
            Log.d(TAG, "Nombre de favoris : " + favorites.size());
            if (favorites.size() > 0) {
                loadTask = new ServiceProvidersAsyncTask(ServiceLocator.eventBus, b, getActivity());
                loadTask.execute();
            } else {
                // No favourites: clear the list, show the message, hide retry and spinners, and
                // reset loading because no task was started.
                adapter.clear2();
                textViewNoFavorite.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                loading = false;
            }
        }
    }

    void reload() {
        linearLayout.setVisibility(View.GONE);
        // An empty cursor makes the next result replace the list rather than extend it. A request
        // already in flight is cancelled so that a new first-page request can start.
        cursor = "";
        endReached = false;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loading = false;
        loadItems();
    }

    private void loadNextPage() {
        loadItems();
    }

    @Subscribe
    public void onItemsLoadComplete(ServiceProvidersBis events) {
        ServiceProviders sps = events.getSps();
        textViewNoFavorite.setVisibility(View.GONE);
        Log.d(TAG, "on recoit du bus");
        refreshLayout.setRefreshing(false);
        loading = false;

        linearLayout.setVisibility(View.GONE);
        String previousCursor = cursor;
        // The previous cursor decides the mode. After reload it is "", so a result carrying cursor
        // "abc" clears the list and adds its items; the next request sends "abc", and its result
        // is appended.
        cursor = sps.getCursorSt();
        if ("".equalsIgnoreCase(previousCursor)) {
            //on vide au premier chargement
            adapter.clear2();
            // Only first-page filling is wrapped, so a failure while adding items is logged and
            // leaves the list partly filled.
            try {
                if (sps.getSps() != null) {
                    for (int i = 0; i < sps.getSps().size(); i++) {
                        adapter.addItem(sps.getSps().get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Later pages are appended only when the result reports a positive count.
            if (sps.getCount() > 0) {
                for (int i = 0; i < sps.getSps().size(); i++) {
                    adapter.addItem(sps.getSps().get(i));
                }
            }
        }

        refreshLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);

        // A count of 0 ends paging: the footer goes and endReached stops the scroll listener; any
        // other count restores the footer and allows further pages.
        if (sps.getCount() == 0) {
            adapter.removeFooterView();
            endReached = true;
        } else {
            adapter.setFooterView(footerView);
            endReached = false;
        }
    }

    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent2 o) {
        Log.d(TAG, "On recoit l'erreur de chargement");
        // Cleared so that the next scroll, refresh or retry can start a request.
        loading = false;
        refreshLayout.setEnabled(true);

        // After a failed pull-to-refresh, the current items stay and the retry view appears only
        // for an empty list. A failure while paging with items present waits for the next scroll
        // to request the page again.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            if (adapter.getItems().size() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (adapter.getItems().size() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                Log.d(TAG, "échec du chargement de la page suivante");
            }
        }

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // The detector only observes, so scrolling and child clicks still reach the list.
        return false;//false pour poursuivre l'evenement
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_retry:
                // Retry shows the spinner and restarts from the first page.
                progressBar.setVisibility(View.VISIBLE);
                reload();
                break;
            case R.id.forward_clickable_zone:
                // Maps the tapped row to its adapter item, serialises the provider to JSON with
                // GsonFactory and passes it as the "service_provider_st" extra; if serialisation
                // fails, the detail screen still starts without that extra.
                int itemPosition = mRecyclerView.getChildAdapterPosition(view);
                ServiceProvider sp = (ServiceProvider) adapter.getItems().get(itemPosition);
                Intent i = new Intent(getActivity(), ServiceProviderDetailActivity.class);
                try {
                    i.putExtra("service_provider_st", gsonFactory.toString(sp));
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "Erreur lors de la conversion");
                }
                startActivity(i);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.i(TAG, "on sauvegarde l'état");

        // The scroll position, footer flag and loading flag go into the bundle and are read back
        // in onViewCreated.
        listState = layoutManager.onSaveInstanceState();
        bundle.putParcelable("list_state_key", listState);
        bundle.putBoolean("has_footer", adapter.hasFooter());
        bundle.putBoolean("is_loading", loading);

        // The count is set to the number of items held, not to a server value, so the replay in
        // onViewCreated sees a positive count for any non-empty list.
        savedProviders.setCount(adapter.getItems().size());
        savedProviders.setCursorSt(cursor);
        //ne pas oublier de modifier le nombre d'élément
        savedProviders.setSps(adapter.getItems());
        retainedFragment.setProviders(savedProviders);
        Log.d(TAG, "on sauvegarde sur disque");
        // The same data is written to file so onViewCreated can restore it when the retained
        // fragment has none.
        FileRoutines.saveProviders(savedProviders, getActivity(), "SPS_FAVORITE_FILENAME");
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the retry view is visible nothing loads automatically; the user has to tap retry.
        if (linearLayout.getVisibility() != View.VISIBLE) {
            if (adapter.getItems().size() == 0) {
                Log.i(TAG, "on charge plus");
                // An empty list resets both flags so the first page is requested even if paging
                // had ended.
                loading = false;
                endReached = false;
                loadNextPage();
            } else {
                // A page that was in flight when the fragment paused or was saved is requested
                // again; loading must be cleared first or loadItems would skip it.
                if (loading) {
                    Log.d(TAG, "on relance le chargement des éléments supplémentaire " + loading);
                    loading = false;
                    loadNextPage();
                }
            }
        }
        // Registering here lets the @Subscribe handlers receive the task's events.
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
        Log.i(TAG, "on resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.ensureInitialized(getActivity().getApplicationContext());
        // Unregistering stops bus events from reaching the views while paused. A running task is
        // cancelled but loading stays true, so onResume requests that page again.
        ServiceLocator.eventBus.unregister(this);
        if (loadTask != null) {
            if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
        }
        refreshLayout.setRefreshing(false);
        Log.i(TAG, "on pause");
    }

    @Override
    public void openCamera() {

    }

    @Override
    public void openGallery() {

    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    /**
     * A confirmed single tap, so not part of a double tap, is routed to onClick with the list row
     * under the finger.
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
}
