/*
 * Shows one row per UserReviews item with the reviewer's avatar, name, rating, date and comment,
 * all taken from the item's user and its first Review. The logged-in user is loaded once in the
 * constructor, so a row written by that user shows the reviewer_is_me text instead of the
 * nickname. Avatar taps go to a separate OnTapListener2 as the bound position with 0, while footer
 * taps still go through the base class's OnTapListener.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.UserReviews;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.R;
import com.raldadex.globals.Constants;
import com.raldadex.globals.GlobalClass;
import com.raldadex.listener.OnTapListener2;
import com.raldadex.routines.VariousRoutines;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class ServiceProviderReviewsAdapter extends RecyclerViewWithFooterAndSelection<UserReviews, ServiceProviderReviewsAdapter.ViewHolder> {


    private static final String TAG = ServiceProviderReviewsAdapter.class.getSimpleName();
    /**
     * Separate from the base class's listener; only avatar taps reach it.
     */
    private OnTapListener2 tapListener3;
    private Utilisateur currentUser;
    Context context8;

    /**
     * This overloads rather than replaces the base setOnTapListener, so both listeners can be set
     * independently.
     */
    public void setOnTapListener(OnTapListener2 tapListener3) {
        this.tapListener3 = tapListener3;
    }

    public ServiceProviderReviewsAdapter(Context context) {
        super(context);
        this.context8 = context;
        // Loaded once, so a later change of user is not reflected in this adapter.
        this.currentUser = GlobalClass.loadUser(context);

    }

    @Override

    public ViewHolder createDataViewHolder(ViewGroup parent, int dataViewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_provider_review, parent, false);
        return new ViewHolder(itemView, context8);
    }

    @Override
    public void bindDataViewHolder(ViewHolder holder, final int position) {

        UserReviews currentReview = (UserReviews) getItems().get(position);
        Utilisateur user = currentReview.getUser();
        // Only the first review is shown. Each item must carry at least one review, or get(0)
        // throws.
        Review review = currentReview.getReviews().get(0);

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tapListener3 != null) {
                    tapListener3.onTapAt(position, 0);
                }
            }
        });

        if (user.getServingUrl() != null) {
            String url1 = user.getServingUrl().replace("0.0.0.0", Constants.getServerHost(context2));
            Log.d(TAG, url1);
            Picasso.get().load(url1 + "=s100").fit().placeholder(R.drawable.reviewer_avatar_placeholder).centerCrop().into(holder.avatar);
        } else {
            // Cancelling stops a load started for this holder's earlier item from replacing the
            // placeholder.
            Picasso.get().cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.reviewer_avatar_placeholder);
        }

        // Nicknames are compared ignoring case, and currentUser must be non-null here.
        if (currentUser.getPseudoUtilisateur().equalsIgnoreCase(user.getPseudoUtilisateur())) {
            holder.name.setText(this.context8.getResources().getString(R.string.reviewer_is_me));
        } else {
            holder.name.setText(user.getPseudoUtilisateur());
        }


        holder.ratingBar.setRating(review.getRating());

        // The record date's numeric value goes into new Date(long), so it is read as milliseconds
        // since the epoch.
        holder.date.setText(VariousRoutines.formatDate(new Date(review.getRecordDate().getValue())));
        // Only the first character is capitalized, so "great work" becomes "Great work".
        holder.comment.setText(StringUtils.capitalize(review.getComment()));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public RelativeLayout container;
        public TextView date, name, comment;
        public RatingBar ratingBar;

        /**
         * Views are looked up once per holder. The context is used only to resolve the star tint
         * color.
         */
        public ViewHolder(View itemView, Context context) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.comment_avatar);
            name = (TextView) itemView.findViewById(R.id.comment_user_name);
            ratingBar = (RatingBar) itemView.findViewById(R.id.comment_rating_bar);

            // Tint the filled stars of the rating bar.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            // The cast and index 2 require the rating bar's progress drawable to be a
            // LayerDrawable with at least three layers.
            stars.getDrawable(2).setColorFilter(VariousRoutines.getColorCompat(context, R.color.review_star_tint), PorterDuff.Mode.SRC_ATOP);

            date = (TextView) itemView.findViewById(R.id.comment_date);
            comment = (TextView) itemView.findViewById(R.id.comment_text);
            container = (RelativeLayout) itemView.findViewById(R.id.comment_container);

        }
    }
}
