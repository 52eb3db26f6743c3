/*
 * Shows a paged list of service providers in a RecyclerView. Pages of 15 are loaded by
 * ServiceProvidersAsyncTask, and the results and errors come back over the shared Otto event bus
 * to onItemsLoadComplete and onErrorLoading. The cursor string marks progress: while it is empty
 * the next result replaces the list, and after that each result is appended. Scrolling to the end
 * asks for the next page, and a swipe refresh or a tap on the error layout reloads from the first
 * page. The loading and endReached flags decide whether a request may start. For configuration
 * changes and process death, the list is kept in a retained fragment and in an app-private file,
 * and the scroll position, footer and loading flag go into the saved Bundle.
 */
package com.raldadex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.json.gson.GsonFactory;
import com.raldadex.R;
import com.raldadex.activity.ServiceProviderDetailActivity;
import com.raldadex.adapter.ServiceProvidersAdapter;
import com.raldadex.entities.ServiceProvidersBis;
import com.raldadex.event.ErrorLoadingEvent;
import com.raldadex.globals.GlobalClass;
import com.raldadex.routines.VariousRoutines;
import com.raldadex.task.ServiceProvidersAsyncTask;
import com.squareup.otto.Subscribe;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import nilzor.ottovolley.ServiceLocator;

public class FragmentUpdatedServiceProviders extends Fragment implements
        RecyclerView.OnItemTouchListener,
        View.OnClickListener,
        FragmentLifecycle {

    private static final String TAG = FragmentUpdatedServiceProviders.class.getSimpleName();
    ServiceProviders initialProviders;
    /**
     * Snapshot of the list that onSaveInstanceState hands to the retained fragment and to disk,
     * and that onViewCreated restores from them.
     */
    ServiceProviders currentProviders;
    GestureDetectorCompat gestureDetector;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.error_layout)
    LinearLayout linearLayout;
    LinearLayoutManager layoutManager;
    GsonFactory jsonFactory;
    /**
     * Paging token taken from the last result. An empty value means no page is held yet, so
     * onItemsLoadComplete clears the adapter before filling it.
     */
    String cursor = "";
    Utilisateur user;
    ServiceProvidersAdapter adapter;
    private View footerView;
    private boolean hasFooter;
    private Parcelable listState;
    private RetainedFragment retainedFragment;
    /**
     * endReached is set when a page comes back with a count of 0. Scroll-triggered loads stop
     * until reloadFromStart or onResume clears it.
     */
    private boolean endReached = false, loading = false;
    /**
     * The default is replaced in onCreate by the "download_type" argument and sent with each
     * request.
     */
    String downloadType = "download_sps";
    /**
     * The last task started, kept so that reloadFromStart and onPause can cancel it.
     */
    ServiceProvidersAsyncTask loadTask;

    //  Listener du recyclerview
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);
            // A load is due once the last visible row reaches the end of the adapter. For example,
            // 5 visible rows starting at position 10 with 15 items give 15 >= 15, so a load
            // starts.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
            if (!loading && !endReached) {
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no
                    // child is laid out, and that case must not trigger a load.
                    if (pastVisiblesItems >= 0) {
                        Log.i(TAG, "on charge plus d'éléments");
                        loadNextPage();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        jsonFactory = new GsonFactory();
        initialProviders = new ServiceProviders();
        currentProviders = new ServiceProviders();
        // Starts with an empty list so that currentProviders is never null before the first result
        // arrives.
        currentProviders.setSps(new ArrayList<ServiceProvider>());
        // Must run before ServiceLocator.eventBus is used in loadServiceProviders and onResume.
        ServiceLocator.ensureInitialized(getActivity());
        user = GlobalClass.loadUser(getActivity());
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle.
        downloadType = getArguments().getString("download_type", "download_sps");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_upsps, container, false);
        ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnItemTouchListener(this);
        adapter = new ServiceProvidersAdapter(getActivity());
        adapter.setAnimate(false);
        // Inflated against the RecyclerView for its layout params but not attached. The adapter
        // shows it only after a non-empty page.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_footer_layout, mRecyclerView, false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(scrollListener);

        // Item taps are not handled by the rows themselves. onInterceptTouchEvent feeds every
        // touch to this detector, and a confirmed single tap calls onClick with the row under the
        // finger.
        gestureDetector =
                new GestureDetectorCompat(getActivity(), new RecyclerViewDemoOnGestureListener());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFromStart();
            }
        });
        linearLayout.setOnClickListener(this);
        Log.d(TAG, " on create view");
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "on view created");
        FragmentManager fm = getFragmentManager();
        // A single RetainedFragment per fragment manager, looked up by this tag, holds the list
        // across configuration changes.
        retainedFragment = (RetainedFragment) fm.findFragmentByTag("RetainedFragmentFUSP");
        if (retainedFragment == null) {
            retainedFragment = new RetainedFragment();
            fm.beginTransaction().add(retainedFragment, "RetainedFragmentFUSP").commit();
        }

        // Only present when the fragment is recreated. The scroll position, footer state and
        // loading flag saved in onSaveInstanceState are read back here.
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

            retainedFragment = (RetainedFragment) fm.findFragmentByTag("RetainedFragmentFUSP");
            // The in-memory copy is gone after process death, so the file written in
            // onSaveInstanceState is used instead.
            if (retainedFragment.getProviders() == null) {
                ServiceProviders tempSp = loadProvidersFromDisk();
                if (tempSp != null) {
                    retainedFragment.setProviders(tempSp);
                } else {
                    Log.d(TAG, "on ne trouve rien sur le disque");
                }
            }
            currentProviders = retainedFragment.getProviders();
            Log.d(TAG, "spsInRecycler " + (currentProviders == null));
            // Nothing was found in memory or on disk. The adapter stays empty, so onResume will
            // request the first page while the spinner shows.
            if (currentProviders == null) {
                currentProviders = new ServiceProviders();
                currentProviders.setSps(new ArrayList<ServiceProvider>());
                progressBar.setVisibility(View.VISIBLE);
                return;
            }
            adapter.setAnimate(false);
            ServiceProvidersBis spsb = new ServiceProvidersBis();
            spsb.setSps(currentProviders);
            // Restored data is replayed as if it had come from the bus. Because cursor is still ""
            // in this new instance, the adapter is cleared and refilled, and cursor takes the
            // saved token, so scrolling continues from the same page.
            onItemsLoadComplete(currentProviders);
        } else {
            // First creation: the spinner stays up until onResume's first load returns.
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_sp, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_add_sp:
                VariousRoutines.showHelpDialog(getActivity(), getActivity().getFragmentManager(), 0);
                // Returning true consumes the item; any other item returns false so that other
                // handlers can see it.
                return true;
            default:
                return false;
        }
    }

    /**
     * Charge les providers
     */
    private void loadServiceProviders() {

        // Only one request runs at a time. The flag is set before the task starts and is cleared
        // only by a result, an error, onResume or reloadFromStart.
        if (!endReached && !loading) {

            loading = true;

            Bundle loadingParams = new Bundle();
            // Every request sends the page size, the current cursor, the download type and the
            // user id.
            loadingParams.putInt("NB_ELEMENT", 15);
            loadingParams.putString("CURSOR", cursor);
            Log.d(TAG, "type de download : " + downloadType);
            loadingParams.putString("download_type", downloadType);
            // The user loaded in onCreate must be non-null here.
            loadingParams.putLong("user_id", user.getId());

            // The task is given the shared event bus. Its outcome reaches this fragment only while
            // it is registered, which is between onResume and onPause.
            loadTask = new ServiceProvidersAsyncTask(ServiceLocator.eventBus, loadingParams, getActivity());
            loadTask.execute();

        }
    }

    void reloadFromStart() {
        // Hides the error layout so that it does not stay over the list while the new load runs.
        linearLayout.setVisibility(View.GONE);
        // An empty cursor makes the next result replace the list. A request already in flight is
        // cancelled so that a new first-page request can start.
        cursor = "";
        endReached = false;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loading = false;
        loadServiceProviders();
    }

    /**
     * Charge la page suivante.
     */
    private void loadNextPage() {

        // Which page is fetched depends only on the current cursor; this method adds no state of
        // its own.
        loadServiceProviders();
    }

    @Subscribe
    public void onItemsLoadComplete(ServiceProviders providers) {
        Log.d(TAG, "on recoit du bus");
        refreshLayout.setRefreshing(false);
        loading = false;
        linearLayout.setVisibility(View.GONE);
        // The old cursor chooses the mode. For example, after reloadFromStart the cursor is "", so
        // a result carrying token "abc" and 15 items clears the adapter and adds 15. The next
        // result, with token "def", is appended.
        String oldCursor = cursor;
        cursor = providers.getCursorSt();
        if ("".equalsIgnoreCase(oldCursor)) {
            adapter.clear2();
            // If the item list throws while the first page is being copied, the exception is
            // printed and the remaining items are skipped.
            try {
                for (int i = 0; i < providers.getSps().size(); i++) {
                    adapter.addItem(providers.getSps().get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Appending uses the count field as its guard but iterates over the size of the item
            // list.
            if (providers.getCount() > 0) {
                for (int i = 0; i < providers.getSps().size(); i++) {
                    adapter.addItem(providers.getSps().get(i));
                }
            }
        }
        refreshLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        Log.d(TAG, "nb element : " + providers.getCount());
        // A count of 0 means no more pages. The footer is removed and the scroll listener stops
        // requesting pages.
        if (providers.getCount() == 0) {
            Log.d(TAG, "ici");
            adapter.removeFooterView();
            endReached = true;
        } else {
            adapter.setFooterView(footerView);
            endReached = false;
            Log.d(TAG, "la bas");
        }
    }

    @Subscribe
    public void onErrorLoading(ErrorLoadingEvent errorLoadingEvent) {
        Log.d(TAG, "On recoit l'erreur de chargement");
        loading = false;
        refreshLayout.setEnabled(true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            if (adapter.getItems().size() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (adapter.getItems().size() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                //  Il y'a des contenus sur l'écran : la page suivante est redemandée au prochain défilement
                Log.d(TAG, "échec du chargement de la page suivante");
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        /**
         * Ici je vérifie si l'utilisateur n'a fait qu'un seul click
         */
        gestureDetector.onTouchEvent(e);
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
        switch (v.getId()) {
            case R.id.error_layout:
                progressBar.setVisibility(View.VISIBLE);
                reloadFromStart();
                break;
            // Matches only when a row's root view carries this id, since the gesture listener
            // passes the child view under the tap.
            case R.id.forward_clickable_zone:
                // The row's adapter position is used both to find its view and to pick its item
                // from the adapter.
                int adapterPosition = mRecyclerView.getChildAdapterPosition(v);
                View item = mRecyclerView.getLayoutManager().findViewByPosition(adapterPosition);
                Log.d(TAG, "name : " + item);
                ImageView imgView = (ImageView) item.findViewById(R.id.forward_icon);
                ServiceProvider serviceProvider = (ServiceProvider) adapter.getItems().get(adapterPosition);
                Intent detailIntent = new Intent(getActivity(), ServiceProviderDetailActivity.class);
                try {
                    // The item is sent as JSON in the "service_provider_st" extra. If conversion
                    // fails, the detail activity still starts, but without the extra.
                    detailIntent.putExtra("service_provider_st", jsonFactory.toString(serviceProvider));
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "Erreur lors de la conversion");
                }
                startActivity(detailIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "on sauvegarde l'état");
        listState = layoutManager.onSaveInstanceState();
        outState.putParcelable("list_state_key", listState);
        outState.putBoolean("has_footer", adapter.hasFooter());
        outState.putBoolean("is_loading", loading);
        // The count becomes the number of items shown, so a restored non-empty list is not taken
        // as the end of the data when it is replayed through onItemsLoadComplete.
        currentProviders.setCount(adapter.getItems().size());
        currentProviders.setCursorSt(cursor);
        currentProviders.setSps(adapter.getItems());
        retainedFragment.setProviders(currentProviders);

        Log.d(TAG, "on sauvegarde sur disque");
        saveProvidersToDisk(currentProviders);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!(linearLayout.getVisibility() == View.VISIBLE)) {
            if (adapter.getItems().size() == 0) {
                Log.d(TAG, "on charge plus");
                loading = false;
                endReached = false;
                progressBar.setVisibility(View.VISIBLE);
                loadNextPage();
            } else {
                if (loading) {
                    Log.d(TAG, "on relance le chargement des éléments supplémentaire " + loading);
                    loading = false;
                    loadNextPage();
                }
            }
        }
        ServiceLocator.eventBus.register(this);
        ServiceLocator.dispatcher.resume();
        Log.i(TAG, "on resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ensures the locator is set up with the application context before eventBus is used.
        ServiceLocator.ensureInitialized(getActivity().getApplicationContext());
        ServiceLocator.eventBus.unregister(this);

        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            //  Si la tâche est en cours d'exécution
            //  Relancer la tâche au prochain retour
            loadTask.cancel(true);
        }
        refreshLayout.setRefreshing(false);
        Log.i(TAG, "on pause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the list with Java serialization to the app-private file "SPS_FILENAME" and replaces
     * any earlier copy. Errors are only printed.
     */
    private void saveProvidersToDisk(ServiceProviders serviceProvidersSaved) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = getActivity().openFileOutput("SPS_FILENAME", Context.MODE_PRIVATE);
        }catch (FileNotFoundException fne){
            fne.printStackTrace();
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(serviceProvidersSaved);
            // The streams are closed here on success; the closeQuietly calls in finally cover the
            // paths where an exception occurred.
            objectOutputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(objectOutputStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Ignores null and prints any IOException, so cleanup never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the file does not exist yet, or when reading it throws IOException or
     * ClassNotFoundException.
     */
    private ServiceProviders loadProvidersFromDisk() {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = getActivity().openFileInput("SPS_FILENAME");
        }catch (FileNotFoundException fne){
            fne.printStackTrace();
            return null;
        }
        ObjectInputStream objectInputStream = null;
        ServiceProviders serviceProvidersLoaded = null;
        try {
            objectInputStream = new ObjectInputStream(fileInputStream);
            serviceProvidersLoaded = (ServiceProviders) objectInputStream.readObject();
            objectInputStream.close();
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(objectInputStream);
            closeQuietly(fileInputStream);
        }
        return serviceProvidersLoaded;
    }

    /**
     * These FragmentLifecycle callbacks have no work in this fragment.
     */
    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void openCamera() {

    }

    @Override
    public void openGallery() {

    }

    /**
     * Un gestionnaire des évènements sur le recyclerview
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Fires only once the gesture can no longer become a double tap. Taps on empty space,
         * where no child is found, are ignored.
         */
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
