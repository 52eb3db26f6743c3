/*
 * Shows rows of images whose list entries are URL strings and loads each one with Picasso. The
 * base class RecyclerViewWithFooterAndSelection supplies the item list and calls
 * createDataViewHolder and bindDataViewHolder. These forward here to inflate item_image and to
 * bind one URL per row.
 */
package com.raldadex.adapter;

import com.raldadex.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldadex.globals.Constants;
import com.squareup.picasso.Picasso;

public class ImageAdapter extends RecyclerViewWithFooterAndSelection {

    Context context4;

    private static final String TAG = "ImageAdapter";

    public ImageAdapter(Context context) {
        super(context);
        this.context4 = context;

    }


    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDataViewHolder only returns ImageAdapter.ViewHolder
        // instances.
        bindViewHolder((ImageAdapter.ViewHolder) holder, position);
    }

    public  ImageAdapter.ViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageAdapter.ViewHolder(view, context4);
    }


    public void bindViewHolder(final ViewHolder holder, final int position) {


        // Items are cast to String, so the list must hold only URL strings at data positions.
        String url = (String) getItems().get(position);
        // Stored URLs carry a placeholder host that is swapped for the configured server host
        String urlRemp = url.replace("0.0.0.0",Constants.getServerHost(context));
        Log.d(TAG,"url : "+urlRemp);

        // An empty URL skips loading; a recycled row has its pending load cancelled and its image cleared.
        if(urlRemp != null && !"".equalsIgnoreCase(urlRemp)){

            // fit() waits until the ImageView is measured and scales the image to its bounds, and
            // centerInside keeps the whole image visible without cropping. into() also replaces
            // any earlier request on the same view, so a recycled row ends up showing only its
            // current URL.
            Picasso.get().load(
                    "" + urlRemp)
                    .fit().centerInside().into(holder.image);

        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;


        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.image= (ImageView) itemView
                    .findViewById(R.id.image);

        }


    }

}
