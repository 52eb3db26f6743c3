/*
 * Shows user reviews in a RecyclerView adapter that supports a header and footer. It reuses the
 * row layout and ViewHolder of RecyclerViewAvisAdapter and adds taps, fallbacks for missing fields
 * and a slide-in animation. Items live in the base adapter's list: addItem and addAvis append to
 * it and refresh, and clearAvis empties it. Row taps report the row's position and footer taps
 * report the data item count, so a value from 0 up to the count minus one means a review, and the
 * count itself means the footer.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.raldadex.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.Countries;
import com.raldadex.listener.OnTapListener;
import com.raldadex.routines.PhoneNumberRoutines;
import com.raldadex.routines.VariousRoutines;
import com.squareup.picasso.Picasso;
import com.willfng.hfrvadapter.HFRecyclerViewAdapter;

import java.io.File;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class RecyclerViewAvisAdapterWithFooter extends HFRecyclerViewAdapter  {

    public Context context6;
    private Locale locale;
    private Countries countries;

    /**
     * Receives row and footer taps; it stays null until setListener is called, and taps then do
     * nothing.
     */
    private OnTapListener listener;



    public RecyclerViewAvisAdapterWithFooter(Context context, Countries countries) {
        super(context);
        this.context6 = context;
        this.locale = context6.getResources().getConfiguration().locale;
        this.countries = countries;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder vh = null;

        vh = createAvisViewHolder(parent, viewType);
        return vh;
    }


    @Override
    public void bindDataViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        bindViewHolder((RecyclerViewAvisAdapter.ViewHolder) viewHolder, position);
    }

    /**
     * Items added through the base adapter's generic addItem are cast to reviews and appended; an
     * object that is not a review fails the cast with a ClassCastException.
     */
    @Override
    public void addItem(Object item) {
        addAvis((AvisUtilisateur) item);
    }


    public RecyclerViewAvisAdapter.ViewHolder createAvisViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_avis, parent, false);
        return new RecyclerViewAvisAdapter.ViewHolder(v, context6);
    }

    public void setListener(OnTapListener listener) {
        this.listener = listener;
    }

    @Override
    public void setFooterView(View footerView) {
        // Keeps the base class's footer handling and makes the footer clickable. With 10 reviews
        // loaded, a footer tap reports 10, one past the last row index.
        super.setFooterView(footerView);


        footerView.setClickable(true);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTap(RecyclerViewAvisAdapterWithFooter.this.getDataItemCount());
                }
            }
        });
    }

    public void bindViewHolder(RecyclerViewAvisAdapter.ViewHolder myViewHolder, final int position) {

        AvisUtilisateur avisItem = (AvisUtilisateur) getItems().get(position);

        // Set on every bind so that a reused row reports its current position.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTap(position);
                }
            }
        });

        myViewHolder.statusText.setText(avisItem.getEtatAvis());
        myViewHolder.commentText.setText(avisItem.getCommentaire());

        // A null country code shows the not-provided text instead of consulting the Countries
        // lookup.
        if (avisItem.getPays() != null) {
            String country = countries.getCountry(avisItem.getPays()).getNomPays();
            myViewHolder.countryText.setText(country);
        } else {
            myViewHolder.countryText.setText(context6.getResources().getString(R.string.not_provided));
        }


        // Affichage de la ville
        String location = null;
        if (avisItem.getQuartier() == null) {
            location = avisItem.getVille();
        } else {
            location = avisItem.getQuartier() + ", " + avisItem.getVille();
        }

        myViewHolder.locationText.setText(location);


        if ("fr".equalsIgnoreCase(locale.getLanguage())) {
            myViewHolder.sectorText.setText(avisItem.getNomSecteurFr() != null ? avisItem.getNomSecteurFr().toUpperCase() : " ");
        } else {
            myViewHolder.sectorText.setText(avisItem.getNomSecteurEn() != null ? avisItem.getNomSecteurEn().toUpperCase() : " ");
        }

        // A missing activity name shows the localized incognito text, capitalized the same way as
        // real names.
        String activityName = avisItem.getNomActivite() != null ? avisItem.getNomActivite().toLowerCase() : context6.getResources().getString(R.string.incognito);
        activityName = StringUtils.capitalize(activityName);

        myViewHolder.activityText.setText(activityName);


        Picasso.get().setIndicatorsEnabled(false);

        String picFilename = avisItem.getImage();
        if (picFilename != null) {
            File picFile = new File(picFilename);

            Picasso.get()
                    .load(picFile)
                    .fit()
                    .centerCrop()
                    .into(myViewHolder.photo);
        } else {
            // Cancels any Picasso load still pending for this reused view so that it cannot
            // overwrite the placeholder set on the next line.
            Picasso.get().cancelRequest(myViewHolder.photo);
            myViewHolder.photo.setImageResource(R.drawable.profil_pic_placeholder_gray);
        }


        String rating = avisItem.getNombreEtoiles();

        if (rating != null) {
            myViewHolder.ratingBar.setRating(Float.parseFloat(rating));
        } else {
            myViewHolder.ratingBar.setRating(0);
        }

        // A null first phone number skips formatting and shows the not-provided text.
        if (avisItem.getTelephone1() != null) {
            String phone = PhoneNumberRoutines.formatPhoneNumber(avisItem.getTelephone1(), avisItem.getPays(),
                    PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

            myViewHolder.phoneText.setText(phone);

        } else {
            myViewHolder.phoneText.setText(context6.getResources().getString(R.string.not_provided));
        }


        String date = VariousRoutines.formatDate(avisItem.getDateEnregistrement());
        myViewHolder.dateText.setText(date);

        // Runs after every field is filled, so the row slides in with its final content.
        animateItem(myViewHolder.card, position);
    }

    /**
     * Highest position animated so far; it starts at -1 so that row 0 animates on its first bind.
     */
    private int lastAnimatedPosition = -1;
    private void animateItem(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastAnimatedPosition) {

            Animation animation = AnimationUtils.loadAnimation(context6, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any animation set on the row's root view as it leaves the window.
        holder.itemView.clearAnimation();
    }

    public void clearAvis() {
        getItems().clear();
        // Rebinds every row after the list is emptied, so no stale reviews remain on screen.
        notifyDataSetChanged();
    }

    public void addAvis(AvisUtilisateur avis) {
        getItems().add(avis);
        // Appends the review at the end of the list and refreshes the whole list.
        notifyDataSetChanged();
    }
}
