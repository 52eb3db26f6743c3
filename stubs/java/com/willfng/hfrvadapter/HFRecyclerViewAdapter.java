/*
 * Working replacement of com.willfng.hfrvadapter.HFRecyclerViewAdapter (served by no registry): a
 * BaseRecyclerViewAdapter with an optional header view before the items and an optional footer
 * view after them. Header and footer have view types of their own (Integer.MIN_VALUE and
 * Integer.MIN_VALUE + 1), kept apart from the data view types that getDataItemType returns.
 * Subclasses create and bind data rows through createDataViewHolder/bindDataViewHolder, which get
 * data positions.
 */
package com.willfng.hfrvadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class HFRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private RecyclerView.ViewHolder headerHolder;
    private RecyclerView.ViewHolder footerHolder;

    public HFRecyclerViewAdapter(Context context) {
        super(context);
    }

    static class HFViewHolder extends RecyclerView.ViewHolder {
        HFViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract VH createDataViewHolder(ViewGroup parent, int dataViewType);

    public abstract void bindDataViewHolder(VH holder, int dataPosition);

    /** View type of the data item at dataPosition; must not be one of the header/footer types. */
    public int getDataItemType(int dataPosition) {
        return 0;
    }

    public void setHeaderView(View view) {
        if (headerHolder == null || view != headerHolder.itemView) {
            headerHolder = new HFViewHolder(view);
            notifyDataSetChanged();
        }
    }

    public void setFooterView(View view) {
        if (footerHolder == null || view != footerHolder.itemView) {
            footerHolder = new HFViewHolder(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView() {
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

    public boolean hasHeader() {
        return headerHolder != null;
    }

    public boolean hasFooter() {
        return footerHolder != null;
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isFooterPosition(int position) {
        return hasFooter() && position == getFooterPosition();
    }

    /** Adapter position of the footer (right after the last item); -1 without a footer. */
    public int getFooterPosition() {
        return hasFooter() ? getDataItemCount() + (hasHeader() ? 1 : 0) : -1;
    }

    public int getDataItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getDataItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    private int toDataPosition(int position) {
        return position - (hasHeader() ? 1 : 0);
    }

    private int toAdapterPosition(int dataPosition) {
        return dataPosition + (hasHeader() ? 1 : 0);
    }

    @Override
    public void notifyDataItemInserted(int position) {
        notifyItemInserted(toAdapterPosition(position));
    }

    @Override
    public void notifyDataItemRemoved(int position) {
        notifyItemRemoved(toAdapterPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        int type = getDataItemType(toDataPosition(position));
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            throw new IllegalStateException("getDataItemType() must not return Integer.MIN_VALUE or Integer.MIN_VALUE + 1");
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return headerHolder;
        }
        if (viewType == TYPE_FOOTER) {
            return footerHolder;
        }
        return createDataViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            bindDataViewHolder((VH) holder, toDataPosition(position));
        }
    }
}
