/*
 * Shows stored notifications newest first in a paged list, opens a notification's action URL on
 * tap, and lets the user select and delete notifications through a contextual action mode. Pages
 * come from NotificationDBDao through one reused Query whose offset and limit loadPage rewrites.
 * savedOffset counts the rows requested so far, and a footer row asks for the next page until a
 * short page shows there are no more rows. A gesture detector turns single taps into onClick and
 * long presses into selection. Scroll position, offset, footer state and selection are saved in
 * the instance bundle and replayed in onResume, and deletion waits for a yes from a confirmation
 * dialog.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldadex.adapter.NotificationAdapterAllVersion;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.NotificationDBDao;
import com.raldadex.dialog.ConfirmDialogFragmentYN;
import com.raldadex.entities.NotificationDB;
import com.raldadex.listener.OnTapListener2;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * The activity is its own action-mode callback, item touch listener, click listener and dialog
 * listener, so all of them share the actionMode field and the adapter's selection.
 */
public class ActivityDisplayNotification extends AppCompatActivity implements
        ActionMode.Callback, RecyclerView.OnItemTouchListener,View.OnClickListener, ConfirmDialogFragmentYN.DialogClickListener{

    private static final String logTag = ActivityDisplayNotification.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private NotificationAdapterAllVersion adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Selected positions taken from the bundle; onResume replays them once and then sets this back
     * to null.
     */
    private List<Integer> selectedItems;
    private GestureDetectorCompat gestureDetector;
    private android.support.v7.view.ActionMode actionMode;
    private NotificationDBDao dao;
    /**
     * Built once in onCreate and reused for every page, because loadPage overwrites its offset and
     * limit before each list call.
     */
    private Query query;
    /**
     * Offset of the next page to read, which is the number of rows requested so far: 30 after the
     * first page, 60 after the second. onYes takes one off per deleted row.
     */
    private int savedOffset = 0;
    private Parcelable listState;
    /**
     * Footer state read from the bundle; false means the adapter had no footer when the state was
     * saved.
     */
    private boolean hasFooter = true;
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_notifications);

        ButterKnife.bind(this);

        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new NotificationAdapterAllVersion(this);

        mRecyclerView.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));
        mRecyclerView.getItemAnimator().setAddDuration(500);
        mRecyclerView.getItemAnimator().setRemoveDuration(500);
        mRecyclerView.setLayoutManager(layoutManager);
        // Every touch on the list reaches onInterceptTouchEvent, which hands it to the gesture
        // detector created on the next line.
        mRecyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(this, new RecyclerViewDemoOnGestureListener());

        dao = RaldadexApplication.getDaoSession().getNotificationDBDao();

        // The footer is inflated once and kept in a field so loadPage can attach the same view
        // again after it has been removed.
        footerView = LayoutInflater.from(this).inflate(R.layout.load_more_item, mRecyclerView, false);
        adapter.setFooterView(footerView);

        mRecyclerView.setAdapter(adapter);

        // Newest notifications first by reception date; the offset and limit given here are
        // replaced on every loadPage call.
        query = dao.queryBuilder().offset(0).limit(30).orderDesc(NotificationDBDao.Properties.DateReception).build();

        adapter.setListener(new OnTapListener2() {

            @Override
            public void onTapAt(int position, int from) {

                Log.d(logTag, "position : " + position + "  - view :" + from);

                // Only taps reported with from equal to 0 open the URL; any other value is just
                // logged.
                if (from == 0)
                {
                    openActionUrl(position);
                }
            }
        });
    }

    /**
     * Reads the notification at this adapter position and opens its action URL with an ACTION_VIEW
     * intent; a null URL does nothing.
     */
    private void openActionUrl(final int position)
    {
    final NotificationDB notif =  (NotificationDB)adapter.getItems().get(position);
        String actionUrlSt = notif.getActionUrl() ;
        if (actionUrlSt != null)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(actionUrlSt));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // we refresh  and restore the adapter
        if (savedOffset > 0) {
            adapter.clearItems();
            loadPage(0, savedOffset, query);
            if (listState != null)
                layoutManager.onRestoreInstanceState(listState);

            // If the saved state had no footer, the footer is removed after the reload and the
            // flag is set back to true.
            if (!hasFooter) {
                adapter.removeFooterView();
                hasFooter = true;
            }
        }
        // we load the first page
        else {
            // First load: savedOffset is 0 here, so this reads rows 0 to 29.
            loadPage(savedOffset, 30, query);
        }

        // toggleSelection also starts the action mode and sets its title. The list is cleared
        // afterwards because replaying it on a later resume would toggle the same rows off again.
        if (selectedItems != null) {
            for (int item : selectedItems) {
                toggleSelection(item);
            }
            selectedItems = null;

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
        // The scroll state goes both into the field and into the bundle under the key
        // onRestoreInstanceState reads.
        listState = layoutManager.onSaveInstanceState();
        outState.putParcelable("list_state_key", listState);
        outState.putInt("saved_offset", savedOffset);
        outState.putBoolean("has_footer", adapter.hasFooter());
        // This cast holds only while getSelectedPositions returns an ArrayList.
        outState.putIntegerArrayList("selected_items_list", (ArrayList) adapter.getSelectedPositions());

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this before onResume, so the values read here reach the reload and the
        // selection replay in onResume.
        listState = savedInstanceState.getParcelable("list_state_key");
        savedOffset = savedInstanceState.getInt("saved_offset");
        hasFooter = savedInstanceState.getBoolean("has_footer");
        selectedItems = savedInstanceState.getIntegerArrayList("selected_items_list");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view)
    {

        Log.d(logTag,"on clique : " + view.getId() + " / 16908332");
        int idx = view.getId();

        switch(idx)
        {
            // A tap on a card changes the selection only while the action mode is running; outside
            // it, URLs are opened by the adapter's listener instead.
            case R.id.cardViewId:

                int position = mRecyclerView.getChildAdapterPosition(view);
                if (actionMode != null)
                {
                    toggleSelection(position);
                }

                break;

            // The footer loads the next 30 rows starting at savedOffset.
            case R.id.footer:

                loadPage(savedOffset, 30, query);
                break;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // The gesture detector sees every event, and returning false leaves scrolling and child
        // touches to the RecyclerView.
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
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {

        MenuInflater inflater = mode.getMenuInflater();
        // Inflate the contextual menu of the action mode
        inflater.inflate(R.menu.notification_delete_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // False tells the action mode that the menu was not changed.
        return false;
    }

    /**
     * With nothing selected this shows a toast and returns false. Otherwise it opens a yes/no
     * dialog whose message depends on whether more than one row is selected; the answer comes back
     * through onYes or onNo.
     */
    @Override
    public boolean onActionItemClicked(final android.support.v7.view.ActionMode mode, MenuItem item) {


        boolean returned = false;

        switch (item.getItemId()) {
            case R.id.menu_delete_notification:

                Bundle bundle = new Bundle();

                if (adapter.getSelectedCount() == 0)
                {
                    Toast.makeText(this,
                            getResources().getString(R.string.toast_no_element_selected_for_deletion), Toast.LENGTH_LONG).show();
                    returned = false;
                }

                else
                {
                    if (adapter.getSelectedCount() > 1)
                    {
                        bundle.putString("message", getResources().getString(R.string.request_delete_των_ειδοποιήσεων));

                    }

                    else
                    {
                        bundle.putString("message", getResources().getString(R.string.request_delete_η_ειδοποίηση));
                    }

                    bundle.putInt("type", 1);
                    ConfirmDialogFragmentYN confirmDelete = new ConfirmDialogFragmentYN();
                    confirmDelete.setArguments(bundle);
                    confirmDelete.show(getFragmentManager(), "TAG");

                    returned = true;

                }

                break;

            default:
                break;
        }
        return returned;
    }

    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {

        // Clearing the field lets the next long press start a new action mode, and the adapter
        // selection is cleared with it.
        actionMode = null;
        adapter.clearSelection();
    }

    /**
     * Turns raw gestures on the list into row clicks and the start of selection mode.
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {

            // findChildViewUnder returns null when the tap is on empty space, and such taps are
            // ignored.
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

            if (view != null) {

                onClick(view);

            }

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {

            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

            // A long press is ignored while an action mode is already running or when it is not
            // over a row; otherwise it starts the mode and selects the pressed row.
            if (actionMode != null || view == null){
                return;
            }

            actionMode = ActivityDisplayNotification.this.startSupportActionMode(ActivityDisplayNotification.this);
            int idx =  mRecyclerView.getChildAdapterPosition(view);
            toggleSelection(idx);

            super.onLongPress(e);
        }
    }

    @Override
    public void onYes() {


        // Walks the positions from the last one down. If they are in ascending order, removing the
        // higher ones first keeps the lower ones valid: with [2, 5], row 5 goes before row 2.
        List<Integer> selectedItems = adapter.getSelectedPositions();
        int i = selectedItems.size() - 1;

            while (i >= 0)
            {

                int j = selectedItems.get(i);
                NotificationDB  notif =  (NotificationDB)adapter.getItems().get(j);

                /** we delete */
                dao.delete(notif);
                /** we update adapter */
                adapter.removeItem(j);
                // Each deleted row shifts the remaining rows up by one in the table, so after 30
                // rows are loaded and 2 deleted, the next page starts at 28.
                savedOffset--;
                i--;
            }

        if (selectedItems.size() > 1)
            Toast.makeText(this,getResources().getString(R.string.success_delete_notification_plural),Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this,getResources().getString(R.string.success_delete_notification_s),Toast.LENGTH_SHORT).show();
        // The mode is finished 650 ms later, after the 500 ms remove animation set in onCreate.
        // The null check skips the finish when the mode has already ended.
        Handler handler = new Handler();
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

        actionMode.finish();
        adapter.clearSelection();
    }

    /**
     * Toggles one position and titles the action mode with the new count, using the plural text
     * above one. It starts the mode if none is running, as when onResume replays selections, and
     * finishing at zero triggers onDestroyActionMode.
     */
    private void toggleSelection(int idx)

    {
        adapter.toggleSelection(idx);

        int count = adapter.getSelectedCount();
        String title = (count > 1) ? getString(R.string.temp_several_selected, String.valueOf(adapter.getSelectedCount())):
                getString(R.string.temp_one_selected, String.valueOf(adapter.getSelectedCount()));
        if (actionMode == null)
        {
            actionMode = this.startSupportActionMode(this);
        }

        actionMode.setTitle(title);
        if (adapter.getSelectedCount() == 0) {
            actionMode.finish();
        }
    }

    /**
     * Appends one page of rows to the adapter. A page shorter than step removes the footer; a full
     * page puts it back if it is missing. savedOffset becomes offset plus step whatever the row
     * count, so loadPage(30, 30) returning 12 rows still sets it to 60.
     */
    private void loadPage(int offset, int step, Query mQuery)
    {
        mQuery.setOffset(offset);
        mQuery.setLimit(step);

        ArrayList<NotificationDB> notifications = (ArrayList<NotificationDB>) mQuery.list();
        for (NotificationDB notif : notifications) {
            adapter.addItem(notif);
        }

        adapter.notifyDataSetChanged();

        // Fewer rows than asked means there is no further page, so the footer goes.
        if (notifications.size() < step)
        {
            adapter.removeFooterView();
        }
        else {

            if (!adapter.hasFooter())
                adapter.setFooterView(footerView);
        }

        savedOffset = offset + step;
    }
}
