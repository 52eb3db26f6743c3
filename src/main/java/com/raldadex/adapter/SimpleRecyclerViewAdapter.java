/*
 * Shows a list of items as capitalised text rows and filters them by a typed pattern that ignores
 * accents. The adapter keeps the caller's list as the displayed list and a copy of it as the
 * filter source, and addItem appends to both. When the displayed list is empty, the adapter
 * reports a single row of view type 10. That row inflates an empty-state layout whose button
 * reports a tap at position -1.
 */
package com.raldadex.adapter;

import android.support.v7.widget.RecyclerView;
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
public class SimpleRecyclerViewAdapter<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * items is the caller's list itself and is what the rows show. originalItems is a copy made at
     * construction and feeds each new filter.
     */
    private ArrayList<E> items, originalItems;
    /**
     * When not -1, this value is inflated as the layout resource for the empty row instead of
     * list_recycler_empty.
     */
    private int selectedPosition = -1;
    private OnTapListener listener;
    private static final String TAG = "SimpleRecyclerViewAdapter";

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

    public SimpleRecyclerViewAdapter(ArrayList<E> items) {
        this.items = items;
        originalItems = new ArrayList<>(items);
    }

    public void addItem(E item) {
        originalItems.add(item);
        items.add(item);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // View type 10 is returned by getItemViewType only when the list is empty.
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
            ViewHolder vh = (ViewHolder) holder;

            // Tapping a row reports the position it was bound at.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTap(position);
                    }
                }
            });

            // The text is lowercased and then given a leading capital, so "NEW YORK" shows as "New
            // york".
            String cap = StringUtils.capitalize(items.get(position).toString().toLowerCase());

            vh.text.setText(cap);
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
        // A non-empty list uses the superclass's default type for every row, so all rows share one
        // layout.
        if (items.size() == 0)
            viewType = 10;
        else
            viewType = super.getItemViewType(position);

        return viewType;
    }

    public E getItem(int pos) {
        return items.get(pos);
    }

    public void setOnTapListener(OnTapListener listener) {
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        // Each call copies originalItems as it stands now. Items added after the filter is created
        // are not seen by it.
        return new SimpleFilter<E>(this, originalItems);
    }

    private static class SimpleFilter<E> extends Filter {
        private final List<E> source;
        private final SimpleRecyclerViewAdapter<E> adapter;
        private final List<E> filtered;

        private SimpleFilter(SimpleRecyclerViewAdapter<E> adapter, List<E> source) {
            this.adapter = adapter;
            this.source = new LinkedList<E>(source);
            filtered = new ArrayList<>();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            // A new filtered list is made on every run. publishResults copies it into items, so a
            // later run does not change what is already displayed.
            final ArrayList<E> filtered = new ArrayList<>();
            final FilterResults result = new FilterResults();
            // An empty pattern restores every source item.
            if (charSequence.length() == 0) {
                filtered.addAll(source);
            } else {
                final String filterPattern = Normalizer.normalize(charSequence.toString(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase().trim();
                for (final E e: source) {
                    // Item text is NFD-normalised and its non-ASCII marks are dropped before
                    // matching. For example, "Café" is compared as "cafe". The pattern is treated
                    // the same way, then lowercased and trimmed.
                    if (Normalizer.normalize(e.toString(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase().contains(filterPattern)) {
                        filtered.add(e);
                    }
                }
            }
            // count is set alongside values, but publishResults reads only values.
            result.values = filtered;
            result.count = filtered.size();

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed items in place with this run's results and redraws all rows.
            // The list passed to the constructor changes too, since it is the same object.
            adapter.items.clear();
            adapter.items.addAll((ArrayList<E>) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
