/*
 * Binds a list of user reviews to row_avis rows, with no header, footer or tap handling. The
 * constructor stores the caller's list, the country lookup and the locale, which it reads once
 * from the context's configuration. onCreateViewHolder inflates a single row type through
 * createAvisViewHolder, and onBindViewHolder casts the holder and forwards it to bindViewHolder,
 * which fills every view from one AvisUtilisateur. The public ViewHolder is also reused by
 * RecyclerViewAvisAdapterWithFooter.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldadex.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.Countries;
import com.raldadex.routines.PhoneNumberRoutines;
import com.raldadex.routines.VariousRoutines;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class RecyclerViewAvisAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RecyclerViewAvisAdapter";

    private ArrayList<AvisUtilisateur> avis;
    /**
     * Read once at construction, so a language change made later does not affect the sector names
     * this adapter shows.
     */
    private Locale locale;
    private Countries countries;
    public Context context;

    public RecyclerViewAvisAdapter(Context context, ArrayList<AvisUtilisateur> avis, Countries countries) {
        this.context = context;
        this.avis = avis;
        this.locale = context.getResources().getConfiguration().locale;
        this.countries = countries;
    }

    /**
     * Looks up every view of a review row once. Its star tint matches the notification rows: only
     * layer 2, the filled-star layer, is coloured.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public LinearLayout container ;

        public TextView countryText;
        public TextView locationText;
        public TextView sectorText;
        public TextView activityText;
        public CircleImageView photo;


        public TextView statusText;
        public TextView commentText;

        public TextView phoneText;
        public TextView dateText;

        public ImageView imageView;
        public RatingBar ratingBar;

        public ViewHolder(View itemView, Context context) {
            super(itemView);

            container = itemView.findViewById(R.id.container) ;

            card = (CardView) itemView.findViewById(R.id.avis_card_container);

            sectorText = (TextView) itemView.findViewById(R.id.sector_text);
            activityText = (TextView) itemView.findViewById(R.id.activity_text);
            locationText = (TextView) itemView.findViewById(R.id.location_text);
            countryText = (TextView) itemView.findViewById(R.id.country_text);
            photo = (CircleImageView) itemView.findViewById(R.id.photo);

            commentText = (TextView) itemView.findViewById(R.id.short_comment_text);
            statusText = (TextView) itemView.findViewById(R.id.status_text);
            phoneText = (TextView) itemView.findViewById(R.id.phone_text);
            dateText = (TextView) itemView.findViewById(R.id.date_text);

            ratingBar = (RatingBar) itemView.findViewById(R.id.rate);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(context.getResources().getColor(R.color.rating_bar), PorterDuff.Mode.SRC_ATOP);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder vh = null;

        // The view type is ignored, because all reviews share one layout.
        vh = createAvisViewHolder(parent, viewType);
        return vh;
    }


    public ViewHolder createAvisViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_avis, parent, false);
        return new ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ViewHolder myViewHolder = (ViewHolder) viewHolder;

        bindViewHolder(myViewHolder, position);
    }

    public void bindViewHolder(ViewHolder myViewHolder, int position) {

        AvisUtilisateur avisItem = avis.get(position);

        myViewHolder.statusText.setText(avisItem.getEtatAvis());
        myViewHolder.commentText.setText(avisItem.getCommentaire());

        // The review's country code is resolved to a display name through the Countries lookup.
        String country = countries.getCountry(avisItem.getPays()).getNomPays();
        myViewHolder.countryText.setText(country);

        // Affichage de la ville
        String location = null;
        // A quarter is put before the city, so quarter "Q" and city "C" give "Q, C"; with no
        // quarter, the city is shown alone.
        if (avisItem.getQuartier() == null) {
            location = avisItem.getVille();
        } else {
            location = avisItem.getQuartier() + ", " + avisItem.getVille();
        }

        myViewHolder.locationText.setText(location);


        if ("fr".equalsIgnoreCase(locale.getLanguage())) {
            // The sector name in the locale's language is upper-cased; a missing name becomes a
            // single space instead of empty text.
            myViewHolder.sectorText.setText(avisItem.getNomSecteurFr() != null ? avisItem.getNomSecteurFr().toUpperCase() : " ");
        } else {
            myViewHolder.sectorText.setText(avisItem.getNomSecteurEn() != null ? avisItem.getNomSecteurEn().toUpperCase() : " ");
        }

        // The name is lower-cased and then capitalized, so "CAR REPAIR" becomes "Car repair";
        // StringUtils.capitalize changes only the first character.
        String activityName = avisItem.getNomActivite() != null ? avisItem.getNomActivite().toLowerCase() : " ";
        activityName = StringUtils.capitalize(activityName);

        myViewHolder.activityText.setText(activityName);


        // Turns off Picasso's debug source indicators on the shared Picasso instance; this is
        // repeated on every bind.
        Picasso.get().setIndicatorsEnabled(false);

        // The image is a local file path. With no path, a transparent colour is loaded so that a
        // reused holder drops its previous photo.
        String picFilename = avisItem.getImage();
        if (picFilename != null) {
            File picFile = new File(picFilename);

            Picasso.get()
                    .load(picFile)
                    .fit()
                    .centerCrop()
                    .into(myViewHolder.photo);
        } else {
            Picasso.get().load(android.R.color.transparent).into(myViewHolder.photo);
        }


        String rating = avisItem.getNombreEtoiles();

        // The star count is stored as text and parsed to a float, so "4" gives four stars. A null
        // value resets the bar to zero so that a reused row shows no stars.
        if (rating != null) {
            myViewHolder.ratingBar.setRating(Float.parseFloat(rating));
        } else {
            myViewHolder.ratingBar.setRating(0);
        }


        // Formats the first phone number in national style for the review's country.
        String phone = PhoneNumberRoutines.formatPhoneNumber(avisItem.getTelephone1(), avisItem.getPays(),
                PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

        myViewHolder.phoneText.setText(phone);

        String date = VariousRoutines.formatDate(avisItem.getDateEnregistrement());
        myViewHolder.dateText.setText(date);
    }

    @Override
    public int getItemCount() {
        return avis.size();
    }
}
