/*
 * Shows a list of items as capitalised text rows, with multi-selection, in-place removal and
 * accent-insensitive filtering. Selected positions are kept in a SparseBooleanArray. Toggling a
 * position rebinds its row, which paints the row with the primary colour or transparent.
 * removeItems and clearSelection walk positions from highest to lowest, and each row change is
 * announced with a per-item notification. When the displayed list is empty, a single row of view
 * type 10 shows an empty-state layout whose button reports a tap at -1.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.raldadex.R;
import com.raldadex.listener.OnTapListener;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

// Simple Recycler View Adapter for a list of items shown by their text
public class SimpleRecyclerViewAdapterWithSelection<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * items is the caller's list and is what the rows show. originalItems is a copy made at
     * construction, kept in step by addItem and removeItem, and used as the filter source.
     */
    private ArrayList<E> items, originalItems;
    private int selectedPosition = -1;
    private OnTapListener listener;
    /**
     * Keys are selected positions. A key is present only while its row is selected.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Needed to read colours while binding, so setContext must be called before any item row is
     * bound.
     */
    private Context context;
    private static final String TAG = "SimpleRecyclerViewAdapterWithSelection";

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(R.id.list_item);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        Button button;

        public EmptyViewHolder(View v) {
            super(v);
            button = (Button) v.findViewById(com.raldadex.R.id.button);
        }
    }

    public SimpleRecyclerViewAdapterWithSelection(ArrayList<E> items) {
        this.items = items;
        originalItems = new ArrayList<>(items);
        selectedItems = new SparseBooleanArray();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void addItem(E item) {
        originalItems.add(item);
        items.add(item);
        // The first item takes the place of the empty-state row at position 0. That row is
        // therefore reported as changed rather than a new one inserted.
        if (items.size() == 1)
            notifyItemChanged(0);
        else
            notifyItemInserted(originalItems.size()-1);
    }

    /**
     * Removes positions from the last entry of listPos backwards. With ascending positions, such
     * as getSelectedPositions returns, [1, 3] removes 3 and then 1, so the lower index still
     * points at the intended item.
     */
    public void removeItems(List<Integer> listPos) {
        for (int i = listPos.size() - 1; i >= 0; i--) {
            removeItem(listPos.get(i));
        }
    }

    /**
     * pos must refer to the same element in both lists. If the last item goes, the item count
     * stays 1 and row 0 turns into the empty-state view, so it is reported as changed rather than
     * removed.
     */
    public void removeItem(int pos) {
        originalItems.remove(pos);
        items.remove(pos);
        if (items.isEmpty())
            notifyItemChanged(0);
        else
            notifyItemRemoved(pos);
    }

    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        // Rebinds the row so its background reflects the new state.
        notifyItemChanged(pos);
    }

    /**
     * Toggles each selected position off, which deletes its key and rebinds its row.
     */
    public void clearSelection() {
        List<Integer> selection = getSelectedPositions();

        for (int i = selection.size() - 1; i >= 0; i--) {
            toggleSelection(selection.get(i));
        }

    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Keys come out in ascending order because SparseBooleanArray keeps them sorted.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selection = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            selection.add(selectedItems.keyAt(i));
        }
        return selection;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        if (viewType == 10) {
            View v;
            if (selectedPosition == -1)
                v = LayoutInflater.from(parent.getContext()).inflate(com.raldadex.R.layout.list_recycler_empty, parent, false);
            else
                v = LayoutInflater.from(parent.getContext()).inflate(selectedPosition, parent, false);
            return new EmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(com.raldadex.R.layout.list_recycler_item, parent, false);
            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder vh = (EmptyViewHolder) holder;
            vh.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTap(-1);
                    }
                }
            });

        }

        if (holder instanceof ViewHolder) {
            final ViewHolder vh = (ViewHolder) holder;

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, so it stays right after earlier inserts or
                    // removals. NO_POSITION, seen while a row is being removed, is ignored.
                    int pos = vh.getAdapterPosition();
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onTap(pos);
                    }
                }
            });

            String cap = StringUtils.capitalize(items.get(position).toString().toLowerCase());

            vh.text.setText(cap);

            // Both branches set the background because a recycled row keeps the colour of the item
            // it showed before.
            if (selectedItems.get(position, false)) {
                vh.itemView.setBackgroundColor(context.getResources().getColor(com.raldadex.R.color.primary));
            } else {
                vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when the list is empty, so the empty-state view has a slot.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (items.size() == 0)
            viewType = 10;
        else
            viewType = super.getItemViewType(position);

        return viewType;
    }

    public E getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public Filter getFilter() {
        return new SimpleFilter<E>(this, originalItems);
    }

    private static class SimpleFilter<E> extends Filter {
        private final List<E> source;
        private final SimpleRecyclerViewAdapterWithSelection<E> adapter;
        private final List<E> filtered;

        private SimpleFilter(SimpleRecyclerViewAdapterWithSelection<E> adapter, List<E> source) {
            this.adapter = adapter;
            this.source = new LinkedList<E>(source);
            filtered = new ArrayList<>();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            // The filtered list is a field reused by every run and cleared first. publishResults
            // copies its contents into items.
            filtered.clear();
            final FilterResults result = new FilterResults();
            if (charSequence.length() == 0) {
                filtered.addAll(source);
            } else {
                // Only the item text below is NFD-normalised with its non-ASCII characters
                // dropped; the pattern is only lowercased and trimmed. For example, item "Éclair"
                // is compared as "eclair" and matches "ecl".
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (final E e: source) {
                    if (Normalizer.normalize(e.toString(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase().contains(filterPattern)) {
                        filtered.add(e);
                    }
                }
            }
            result.values = filtered;
            result.count = filtered.size();

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed items in place with the results and redraws every row.
            adapter.items.clear();
            adapter.items.addAll((ArrayList<E>) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
