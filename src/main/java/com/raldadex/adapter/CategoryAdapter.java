/*
 * Shows Category items as RecyclerView rows of an icon and a name, each tinted with one accent
 * colour and reporting taps by position. The base class RecyclerViewWithFooterAndSelection calls
 * createDataViewHolder and bindDataViewHolder, which forward to inflateViewHolder and
 * bindViewHolder, and it supplies the item list through getItems(). The tap listener is read from
 * a field only when a row is clicked, so a listener set after binding still receives later taps.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldadex.R;
import com.raldadex.entities.Category;
import com.raldadex.listener.OnTapListener;

public class CategoryAdapter extends RecyclerViewWithFooterAndSelection {

    Context context3;
    private OnTapListener tapListener2;


    public CategoryAdapter(Context context) {
        super(context);
        this.context3 = context;


    }


    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDataViewHolder only returns CategoryAdapter.ViewHolder
        // instances built by inflateViewHolder.
        bindViewHolder((CategoryAdapter.ViewHolder) holder, position);
    }

    public  ViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryAdapter.ViewHolder(view, context3);
    }


    public void bindViewHolder(final ViewHolder holder, final int position) {
        // getItems() holds untyped objects, so each entry at a data position must be a Category or
        // this cast throws ClassCastException.
        final Category category = (Category) getItems().get(position);
        // A fresh listener is attached on every bind so that a recycled row reports the position
        // captured here. That position does not follow later insertions or removals until the row
        // is bound again.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tapListener2!= null) {
                    tapListener2.onTap(position);
                }
            }
        });

        holder.title.setText(category.getName());
        holder.title.setTextColor(context3.getResources()
                .getColor(R.color.facebookColorAccent));


        holder.icon.setImageResource(category.getIcon());
        // mutate() gives this drawable its own state, so the MULTIPLY tint does not reach other
        // uses of the same icon resource.
        holder.icon.getDrawable().mutate().setColorFilter(context3.getResources()
                .getColor(R.color.facebookColorAccent), PorterDuff.Mode.MULTIPLY);

    }

    @Override
    public void setOnTapListener(OnTapListener tapListener) {
        tapListener2 = tapListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public LinearLayout container;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.title = (TextView) itemView.findViewById(R.id.name);
            this.container = (LinearLayout) itemView.findViewById(R.id.container);


        }


    }

}
