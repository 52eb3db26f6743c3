package com.willfng.hfrvadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The replacement HFRecyclerViewAdapter shown in a real RecyclerView, used as the review list adapters
 * (RecyclerViewAvisAdapterWithFooter...) use it: items set, a footer whose adapter position the screens
 * compare with getFooterPosition() and which they remove when no more rows come; a header before the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HFRecyclerViewAdapterTest {

    /** A data row shows its item, so what a row shows is the data position it was bound with. */
    static class Rows extends HFRecyclerViewAdapter<String, RecyclerView.ViewHolder> {
        Rows(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int dataViewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int dataPosition) {
            ((TextView) holder.itemView).setText(getItems().get(dataPosition));
        }
    }

    private Context context;
    private RecyclerView list;
    private Rows adapter;
    private TextView header;
    private TextView footer;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setItemAnimator(null);
        adapter = new Rows(context);
        header = label("header");
        footer = label("footer");
    }

    private TextView label(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        return view;
    }

    /** Lays the list out and returns what its rows show, top to bottom. */
    private List<String> shown() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void footerFollowsTheItemsAndGoesAway() {
        adapter.setFooterView(footer);
        list.setAdapter(adapter);
        adapter.setItems(new ArrayList<>(Arrays.asList("a", "b", "c")));

        assertEquals(4, adapter.getItemCount());
        assertEquals(3, adapter.getDataItemCount());
        assertEquals(Arrays.asList("a", "b", "c", "footer"), shown());
        // MyReviewActivityv2 compares the tapped row's adapter position with getFooterPosition().
        assertEquals(3, adapter.getFooterPosition());
        assertEquals(adapter.getFooterPosition(), list.getChildAdapterPosition(footer));
        assertEquals(1, list.getChildAdapterPosition(list.getChildAt(1)));
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(3));

        // More rows come in after the footer was set: the footer stays last.
        adapter.addItem("d");
        assertEquals(Arrays.asList("a", "b", "c", "d", "footer"), shown());
        assertEquals(4, list.getChildAdapterPosition(footer));

        // No more rows to load: the footer is removed.
        adapter.removeFooterView();
        assertFalse(adapter.hasFooter());
        assertEquals(4, adapter.getItemCount());
        assertEquals(-1, adapter.getFooterPosition());
        assertEquals(Arrays.asList("a", "b", "c", "d"), shown());
    }

    @Test
    public void headerShiftsTheDataPositions() {
        adapter.setHeaderView(header);
        adapter.setFooterView(footer);
        list.setAdapter(adapter);
        adapter.setItems(new ArrayList<>(Arrays.asList("a", "b", "c")));

        assertEquals(5, adapter.getItemCount());
        assertEquals(Arrays.asList("header", "a", "b", "c", "footer"), shown());
        assertEquals(4, adapter.getFooterPosition());
        assertEquals(0, list.getChildAdapterPosition(header));
        int headerType = adapter.getItemViewType(0);
        int dataType = adapter.getItemViewType(1);
        int footerType = adapter.getItemViewType(4);
        assertTrue(headerType != dataType && dataType != footerType && headerType != footerType);
        assertEquals(dataType, adapter.getItemViewType(3));

        // Item changes are told to the list at adapter positions, one past the data position.
        final List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told.add("removed " + positionStart);
            }
        });
        adapter.addItem("d");
        adapter.removeItem(0);
        assertEquals(Arrays.asList("inserted 4", "removed 1"), told);
        assertEquals(Arrays.asList("header", "b", "c", "d", "footer"), shown());

        adapter.removeHeaderView();
        assertEquals(Arrays.asList("b", "c", "d", "footer"), shown());
        assertEquals(3, adapter.getFooterPosition());
        assertEquals(3, list.getChildAdapterPosition(footer));
    }
}
