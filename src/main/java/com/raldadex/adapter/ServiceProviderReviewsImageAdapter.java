/*
 * Shows the picture attached to the first review of each UserReviews item, one image per
 * item_service_provider_review_image row. The base adapter's header, footer and selection handling
 * is used unchanged, and binding only loads or clears that single image.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.UserReviews;
import com.raldadex.R;
import com.raldadex.globals.Constants;
import com.squareup.picasso.Picasso;

public class ServiceProviderReviewsImageAdapter extends RecyclerViewWithFooterAndSelection<UserReviews, ServiceProviderReviewsImageAdapter.ViewHolder> {

    /**
     * Passed to each ViewHolder when it is created.
     */
    Context context9;

    public ServiceProviderReviewsImageAdapter(Context context) {
        super(context);
        this.context9 = context;
    }

    @Override
    public ViewHolder createDataViewHolder(ViewGroup parent, int dataViewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_provider_review_image, parent, false);
        return new ViewHolder(itemView, context9);
    }

    @Override
    public void bindDataViewHolder(ViewHolder holder, final int position) {

        UserReviews currentReview = (UserReviews) getItems().get(position);
        currentReview.getUser();
        // Only the first review counts; an item with an empty review list makes get(0) throw.
        Review review = currentReview.getReviews().get(0);

        if (review.getServingUrl() != null) {
            // The same host swap as the avatar URL, with "=s300" appended instead. A review
            // without an image clears the recycled holder's previous picture.
            String url2 = review.getServingUrl().replace("0.0.0.0", Constants.getServerHost(context2));
            // fit() and centerCrop() scale the picture so it fills the image view's bounds.
            Picasso.get().load(url2 + "=s300").fit().centerCrop().into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

    }

    /**
     * Holds only the image view, found once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.review_image);
        }
    }
}
