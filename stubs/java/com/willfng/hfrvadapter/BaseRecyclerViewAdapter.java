/*
 * Working replacement of com.willfng.hfrvadapter.BaseRecyclerViewAdapter (served by no registry):
 * a RecyclerView adapter over a list of items. Item changes report their data position through
 * notifyDataItemInserted/notifyDataItemRemoved, which subclasses with a header override to shift.
 */
package com.willfng.hfrvadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    private ArrayList<T> items = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /** Number of data items. */
    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataItemRemoved(position);
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Called with the data position of an added item. */
    public void notifyDataItemInserted(int position) {
        notifyItemInserted(position);
    }

    /** Called with the data position of a removed item. */
    public void notifyDataItemRemoved(int position) {
        notifyItemRemoved(position);
    }
}
