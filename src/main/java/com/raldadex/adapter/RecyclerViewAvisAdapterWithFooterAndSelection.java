/*
 * Binds a list of AvisUtilisateur records into row_avis rows held by
 * RecyclerViewAvisAdapter.ViewHolder, on top of HFRecyclerViewAdapter's header and footer
 * handling. A SparseBooleanArray records selected positions. toDataPosition flips one entry and
 * asks for that row to be rebound, and bindDataViewHolder reads the same array to paint the row
 * background, so a selection change shows only through that rebind. Row taps and footer taps go to
 * one OnTapListener: a row passes its position and the footer passes the data item count. The
 * device locale, read once in the constructor, decides whether French or English sector names are
 * shown.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class RecyclerViewAvisAdapterWithFooterAndSelection extends HFRecyclerViewAdapter<AvisUtilisateur, RecyclerViewAvisAdapter.ViewHolder> {

    /**
     * Used for resources during binding and handed to every ViewHolder created here.
     */
    public Context context7;
    private OnTapListener tapListener;
    private int selectedPosition = -1;
    /**
     * Keys are positions. A key is present only while it is selected, because toggling off deletes
     * the key instead of storing false.
     */
    private SparseBooleanArray selectedItems;
    private Locale locale;
    private Countries countries;

    public RecyclerViewAvisAdapterWithFooterAndSelection(Context context, Countries countries) {
        super(context);
        this.context7 = context;
        // Captured once, so a later language change is not seen by this adapter instance.
        locale = this.context7.getResources().getConfiguration().locale;
        this.countries = countries;
        selectedItems = new SparseBooleanArray();

    }

    @Override
    public RecyclerViewAvisAdapter.ViewHolder createDataViewHolder(ViewGroup parent, int dataViewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_avis, parent, false);
        return new RecyclerViewAvisAdapter.ViewHolder(itemView, context7);
    }

    public void setOnTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    /**
     * Despite its name, this flips the selection of one position and rebinds that row so
     * bindDataViewHolder repaints its background. For example, calling it twice with 3 leaves 3
     * unselected.
     */
    public void toDataPosition(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Iterates over a snapshot list, so each toggle deletes one key from selectedItems without
     * disturbing the loop, and each deselected row is rebound on its own.
     */
    public void clearSelection() {
        List<Integer> selection = getSelectedPositions();
        for (int i = selection.size() - 1; i >= 0; i--) {
            toDataPosition(selection.get(i));
        }
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the result is ascending: selecting 5 and then 2
     * yields [2, 5].
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    // The footer is clickable; a tap reports the number of data items to the listener.
    @Override
    public void setFooterView(View view) {
        super.setFooterView(view);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tapListener != null) {
                    tapListener.onTap(getDataItemCount());
                }
            }
        });
    }

    @Override
    public void bindDataViewHolder(RecyclerViewAvisAdapter.ViewHolder holder, final int position) {

        AvisUtilisateur currentAvis = getItems().get(position);

        // The listener is rebuilt at every bind and reports the position passed to that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tapListener != null) {
                    tapListener.onTap(position);
                }
            }
        });

        holder.statusText.setText(currentAvis.getEtatAvis());
        holder.commentText.setText(currentAvis.getCommentaire());

        // The value of getPays is the key passed to Countries.getCountry to get the display name.
        // When it is null, value_not_given is shown instead.
        if (currentAvis.getPays() != null) {
            holder.countryText.setText(countries.getCountry(currentAvis.getPays()).getNomPays());
        } else {
            holder.countryText.setText(this.context7.getResources().getString(R.string.value_not_given));
        }

        String location = "";
        // Only the district is optional. With quartier "Centre" and ville "Lyon" the text is
        // "Centre, Lyon"; without a quartier it is just "Lyon".
        if (currentAvis.getQuartier() == null) {
            location = (currentAvis.getVille());
        } else {
            location = (currentAvis.getQuartier() + ", " + currentAvis.getVille());
        }

        holder.locationText.setText(location);

        String sector = "";
        // Any language other than French falls back to the English name. A missing name becomes a
        // single space rather than an empty string.
        if ("fr".equalsIgnoreCase(locale.getLanguage())) {
            if (currentAvis.getNomSecteurFr() != null) {
                sector = currentAvis.getNomSecteurFr().toUpperCase();
            } else {
                sector = " ";
            }
        } else {
            if (currentAvis.getNomSecteurEn() != null) {
                sector = currentAvis.getNomSecteurEn().toUpperCase();
            } else {
                sector = " ";
            }
        }
        holder.sectorText.setText(sector);

        String text = "";
        if (currentAvis.getNomActivite() == null) {
            text = (this.context7.getResources().getString(R.string.activity_not_given));
        } else {
            text = (currentAvis.getNomActivite().toLowerCase());
        }
        // Lowercasing first makes capitalize produce sentence case, so "PLOMBERIE" becomes
        // "Plomberie".
        text = StringUtils.capitalize(text);
        holder.activityText.setText(text);


        if (currentAvis.getImage() != null) {

            // Transition names exist only from API 21. The photo gets a per-review transition name
            // for shared-element transitions, and the same id string is stored as the view's tag.
            if (Build.VERSION.SDK_INT >= 21) {
                holder.photo.setTransitionName(String.valueOf(currentAvis.getId()));
                holder.photo.setTag(String.valueOf(currentAvis.getId()));
            }

            // getImage is read as a local file path, and the picture is cropped to fill the view's
            // bounds.
            File file = new File(currentAvis.getImage());
            Picasso.get().load(file).fit().centerCrop().into(holder.photo);
        } else {
            // Cancelling stops a load started for this holder's earlier item from landing after
            // the placeholder is set.
            Picasso.get().cancelRequest(holder.photo);
            holder.photo.setImageResource(R.drawable.review_photo_placeholder);
        }

        if (currentAvis.getNombreEtoiles() != null) {

            // The star count is stored as text, so "3.5" gives 3.5 stars. Float.parseFloat throws
            // on non-numeric text.
            float rating = Float.parseFloat(currentAvis.getNombreEtoiles());
            holder.ratingBar.setRating(rating);
        } else {
            holder.ratingBar.setRating(0f);
        }

        if (currentAvis.getTelephone1() != null) {
            // The number is formatted in national style for the review's country.
            holder.phoneText.setText(PhoneNumberRoutines.formatNumber(currentAvis.getTelephone1(), currentAvis.getPays(), PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
        } else {
            holder.phoneText.setText(this.context7.getResources().getString(R.string.value_not_given));
        }

        holder.dateText.setText(VariousRoutines.formatDate(currentAvis.getDateEnregistrement()));

        // Both branches set a color, so a recycled row never keeps the background of a previously
        // selected item.
        if (selectedItems.get(position, false)) {
            holder.container.setBackgroundColor(this.context7.getResources().getColor(R.color.row_selected_background));
        } else {
            holder.container.setBackgroundColor(this.context7.getResources().getColor(R.color.transparent));
        }

        // "1" shows the pending icon, and "0" shows the published icon with a multiply tint.
        // mutate() gives this view its own drawable state, so the tint does not reach other views
        // sharing the resource.
        if ("1".equalsIgnoreCase(currentAvis.getEtatAvis())) {
            holder.imageView.setImageResource(R.drawable.ic_review_state_pending);
        } else if ("0".equalsIgnoreCase(currentAvis.getEtatAvis())) {
            holder.imageView.setImageResource(R.drawable.ic_review_state_published);
            holder.imageView.getDrawable().mutate().setColorFilter(Color.parseColor("#3B5998"), PorterDuff.Mode.MULTIPLY);
        }

    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running animation on the row as it leaves the window, so the animation does
        // not carry on when the holder is reused.
        holder.itemView.clearAnimation();
    }

    public void clear3() {
        // Empties the backing list and refreshes the whole view in one call.
        getItems().clear();
        notifyDataSetChanged();
    }

    @Override
    public void addItem(AvisUtilisateur avis) {
        getItems().add(avis);
        // The new item is last, so it is reported at the data count minus one: after adding a
        // fourth item, the insert is reported at 3.
        notifyItemInserted(getDataItemCount() - 1);
    }
}
