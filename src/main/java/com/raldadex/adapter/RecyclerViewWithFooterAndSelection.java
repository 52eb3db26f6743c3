/*
 * Generic base adapter that wraps BaseRecyclerViewAdapter's data list with an optional header row,
 * an optional footer row and a set of selected positions. Adapter positions become data positions
 * by subtracting one when a header exists, and the footer sits right after the last data row.
 * getItemViewType, onCreateViewHolder and onBindViewHolder send header and footer positions to the
 * stored HFViewHolder instances. Every other position is converted to a data position and handed
 * to the abstract createDataViewHolder and bindDataViewHolder that subclasses implement. Footer
 * taps report the data count to the OnTapListener, which subclasses can read through
 * getOnTapListener.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.raldadex.listener.OnTapListener;
import com.willfng.hfrvadapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class RecyclerViewWithFooterAndSelection<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T> {

    /**
     * Exposed to subclasses, which use it for server host lookups.
     */
    public Context context2;
    /**
     * A non-null holder means that row is shown; hasHeader and hasFooter read these fields.
     */
    private RecyclerView.ViewHolder headerHolder, footerHolder;
    private OnTapListener tapListener;
    private int selectedPosition = -1;
    private SparseBooleanArray selectedItems;

    private Locale locale;


    public RecyclerViewWithFooterAndSelection(Context context) {
        super(context);
        this.context2 = context;
        locale = this.context2.getResources().getConfiguration().locale;
        selectedItems = new SparseBooleanArray();

    }

    public void setOnTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public OnTapListener getOnTapListener() {
        return this.tapListener;
    }

    /**
     * Flips one key in selectedItems and asks RecyclerView to rebind that position, so calling it
     * twice restores the original state.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /**
     * Toggling positions taken from a snapshot removes each selected key in turn and rebinds every
     * affected row.
     */
    public void clearSelection() {
        List<Integer> selection = getSelectedPositions();
        for (int i = selection.size() - 1; i >= 0; i--) {
            toggleSelection(selection.get(i));
        }
    }

    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Returns the live array rather than a copy, so changes made through it skip the
     * notifyItemChanged that toggleSelection performs.
     */
    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }


    public void setHeaderView(View view) {
        // Passing the current view again keeps its holder. A new view gets a new holder, but
        // nothing is notified here.
        if (headerHolder != null && view == headerHolder.itemView) {
            return;
        }
        headerHolder = new HFViewHolder(view);
    }

    // The footer is clickable; a tap reports the number of data items to the listener.
    public void setFooterView(View view) {
        // The holder is kept when the same view is passed again, but the click listener is
        // attached on every call.
        if (footerHolder == null || view != footerHolder.itemView) {
            footerHolder = new HFViewHolder(view);
        }
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tapListener != null) {
                    tapListener.onTap(getDataItemCount());
                }
            }
        });

    }

    public void clear2() {
        getItems().clear();
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        // Notifies only when a header was actually present.
        if (headerHolder != null) {
            headerHolder = null;

            notifyDataSetChanged();
        }
    }

    public void removeFooterView() {
        if (footerHolder != null) {
            footerHolder = null;
            notifyDataSetChanged();
        }
    }

    class HFViewHolder extends RecyclerView.ViewHolder {

        HFViewHolder(View itemView) {
            super(itemView);
        }
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isFooterPosition(int position) {
        // Example: with a header and 3 data items, the data occupies 1 to 3 and the footer is at
        // 4. Without a header, the footer is at 3.
        return hasFooter() && position == getDataItemCount() + (hasHeader() ? 1 : 0);
    }

    private int toAdapterPosition(int dataPosition) {
        // Data position 0 maps to adapter position 1 when a header is present.
        return dataPosition + (hasHeader() ? 1 : 0);
    }

    private int toDataPosition(int position) {
        return position - (hasHeader() ? 1 : 0);
    }

    @Override
    public void notifyDataItemInserted(int position) {
        // Subclasses report data positions, and shifting them past the header makes the insert
        // animation target the right row.
        notifyItemInserted(toAdapterPosition(position));
    }

    @Override
    public void notifyDataItemRemoved(int position) {
        notifyItemRemoved(toAdapterPosition(position));
    }

    // Header and footer use the two lowest view types; data view types are shifted by 2.
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return Integer.MIN_VALUE;
        }
        if (isFooterPosition(position)) {
            return Integer.MIN_VALUE + 1;
        }

        int itemType = getDataItemType2(toDataPosition(position));
        // Rejecting types of Integer.MAX_VALUE - 2 and above keeps the +2 shift within int range.
        // A data type of 0 becomes view type 2.
        if (itemType >= Integer.MAX_VALUE - 2) {
            throw new IllegalStateException("getDataItemType() must be less than (Integer.MAX_VALUE － 2).");
        }
        return itemType + 2;
    }
    /**
     * By default every data row shares type 0; override this to use several row types.
     */
    public int getDataItemType2(int dataPosition){return 0;}
    public abstract VH createDataViewHolder(ViewGroup parent, int dataViewType);

    public abstract void bindDataViewHolder(VH holder, int dataPosition);


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            // The stored header and footer holders are returned as they are instead of inflating
            // new views.
            return headerHolder;
        }
        if (viewType == Integer.MIN_VALUE + 1) {
            return footerHolder;
        }
        return createDataViewHolder(parent, viewType - 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows need no binding. The unchecked cast holds because data view types
        // only ever come from createDataViewHolder.
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            bindDataViewHolder((VH) holder, toDataPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 data items with both a header and a footer gives 5.
        int count = getDataItemCount();
        if (hasHeader()) {
            count++;
        }
        if (hasFooter()) {
            count++;
        }
        return count;
    }

    public int getDataItemCount() {
        // super's count covers the data list alone, because this class overrides getItemCount to
        // add the header and footer.
        return super.getItemCount();
    }

    public boolean hasHeader() {
        return headerHolder != null;
    }

    public boolean hasFooter() {
        return footerHolder != null;
    }

    public Locale getLocale() {
        return locale;
    }

}
