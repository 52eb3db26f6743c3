/*
 * Binds a list of service providers to card rows in a RecyclerView. The item list, locale and tap
 * listener come from the superclass. The superclass's create and bind hooks forward to
 * createItemViewHolder and bindViewHolder. These fill each card with activities, sectors, rating,
 * location, date, distance and an image loaded by Picasso. A card slides in from the left the
 * first time a position further down than any earlier one is bound, unless setAnimate has switched
 * animation off.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appspot.raldadex_app_858.raldadex.model.Sector;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.raldadex.R;
import com.raldadex.globals.Constants;
import com.raldadex.routines.RoundedTransformation;
import com.raldadex.routines.VariousRoutines;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class ServiceProvidersAdapter extends RecyclerViewWithFooterAndSelection {
    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder ivh, final int pos) {
        ViewHolder vh = (ViewHolder) ivh;
        bindViewHolder(vh, pos);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Highest position that has played the entrance animation. It starts at -1 so that position 0
     * animates on its first bind.
     */
    private int lastAnimatedPosition = -1;
    private boolean animate = true;
    /**
     * Context given to the constructor, used for resources, the star tint, the server host and the
     * slide-in animation.
     */
    private Context context10;
    private static final String TAG = "ServiceProvidersAdapter";

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public CardView cardView;
        public TextView activityText, sectorText, locationText, dateText, distanceText;
        public ImageView imageView;
        public ProgressBar progressBar;
        public RatingBar ratingBar;

        public ViewHolder(View v, Context context) {
            super(v);
            layout = (LinearLayout) v.findViewById(R.id.add_layout);
            cardView = (CardView) v.findViewById(R.id.card_view);
            activityText = (TextView) v.findViewById(R.id.activity);
            sectorText = (TextView) v.findViewById(R.id.sector);
            ratingBar = (RatingBar) v.findViewById(R.id.rates);
            locationText = (TextView) v.findViewById(R.id.location);
            imageView = (ImageView) v.findViewById(R.id.image);
            dateText = (TextView) v.findViewById(R.id.pub_date);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            distanceText = (TextView) v.findViewById(R.id.distance) ;

            // Tints the third layer of the rating bar's progress drawable with the star colour.
            // This is done once per holder rather than on every bind.
            LayerDrawable layerDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
            Drawable drawable = layerDrawable.getDrawable(2);
            drawable.setColorFilter(VariousRoutines.getColorCompat(context, R.color.colorStar), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public ServiceProvidersAdapter(Context context) {
        super(context);
        context10 = context;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent,
                                           int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_card, parent, false);
        return new ViewHolder(v, context10);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        String language = getLocale().getLanguage();
        final ServiceProvider serviceProvider = (ServiceProvider) getItems().get(position);

        // The tap reports the position captured at bind time, not the holder's current adapter
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnTapListener() != null) {
                    getOnTapListener().onTap(position);
                }
            }
        });

        String body = "";
        List<Sector> ourSectors = new ArrayList<Sector>();

        // The activity line shows the first one or two names joined by ", ", plus " +" when there
        // are more, all uppercased. For example, ["plumbing", "painting", "masonry"] shows
        // "PLUMBING, PAINTING +". A null or empty list shows the service_beneficer string instead.
        if (serviceProvider.getActivityNames() != null) {
            if (serviceProvider.getActivityNames().size() > 0) {
                body = serviceProvider.getActivityNames().get(0);
                if (serviceProvider.getActivityNames().size() > 1) {
                    body += ", " + serviceProvider.getActivityNames().get(1);
                }
                if (serviceProvider.getActivityNames().size() > 2) {
                    body += " +";
                }
            } else {
                body = context10.getResources().getString(R.string.service_beneficer);
            }
            holder.activityText.setText(body.toUpperCase());
        } else {
            holder.activityText.setText(context10.getResources().getString(R.string.service_beneficer));
        }

        body = "";
        // Keeps only the sectors whose language matches the locale's language, compared
        // case-insensitively.
        for (Sector sector: serviceProvider.getSectorsSt()) {
            if (language.equalsIgnoreCase(sector.getLang())) {
                ourSectors.add(sector);
            }
        }

        // Uses the same two-names-plus rule as the activities. Each name is lowercased and then
        // given a leading capital, so "ELECTRICITY" becomes "Electricity".
        if (ourSectors.size() > 0 ) {
            body = StringUtils.capitalize(ourSectors.get(0).getSectorName().toLowerCase());
            if (ourSectors.size() > 1) {
                body += ", " +  StringUtils.capitalize(ourSectors.get(1).getSectorName().toLowerCase());
            }
            if (ourSectors.size() > 2) {
                body += " +";
            }
            holder.sectorText.setText(body);
        } else {
            // No sector matches the locale, so the first sectors are shown whatever their
            // language. An empty list leaves the text blank, and it is still set so a recycled
            // card drops its old text.
            if (serviceProvider.getSectorsSt().size() > 0) {
                body = StringUtils.capitalize(serviceProvider.getSectorsSt().get(0).getSectorName().toLowerCase());
                if (serviceProvider.getSectorsSt().size() > 1) {
                    body += ", " +  StringUtils.capitalize(serviceProvider.getSectorsSt().get(1).getSectorName().toLowerCase());
                }
                if (serviceProvider.getSectorsSt().size() > 2) {
                    body += " +";
                }
            }
            holder.sectorText.setText(body);
        }

        holder.ratingBar.setRating(serviceProvider.getAverageRate());

        String town = "";
        String district = "";
        body = "";
        // The location uses only the first town and the first district, each with every word
        // capitalised. Town "lyon" and district "croix rousse" give "Lyon ,Croix Rousse".
        if (serviceProvider.getVillesSt() != null) {
            if (serviceProvider.getVillesSt().size() > 0) {
                town = WordUtils.capitalize(serviceProvider.getVillesSt().get(0));
            }
        }
        if (serviceProvider.getQuartiersSt() != null) {
            if (serviceProvider.getQuartiersSt().size() > 0) {
                district = WordUtils.capitalize(serviceProvider.getQuartiersSt().get(0));
            }
        }
        if (!"".equalsIgnoreCase(town))
            body = town;
        if (!"".equalsIgnoreCase(district))
            body = body + " ," + district;
        // " +" is appended only when both lists exist and at least one of them holds more than one
        // entry.
        if (serviceProvider.getVillesSt() != null && serviceProvider.getQuartiersSt() != null) {
            if (serviceProvider.getQuartiersSt().size() > 1 || serviceProvider.getVillesSt().size() > 1) {
                body += " +";
            }
        }
        holder.locationText.setText(body);

        // The last-update value is read as milliseconds since the epoch, as the Date constructor
        // expects.
        holder.dateText.setText(VariousRoutines.formatDate(new Date(serviceProvider.getLastUpdateDate().getValue())));

        // Visibility is set in both branches because a recycled card keeps whatever state its
        // previous provider left.
        if (serviceProvider.getDistance() != null) {
            holder.distanceText.setText(VariousRoutines.formatDistance(serviceProvider.getDistance()));
            holder.distanceText.setVisibility(View.VISIBLE);
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }

        // The spinner is shown before loading starts. The callback below hides it whether the load
        // succeeds or fails.
        holder.progressBar.setVisibility(View.VISIBLE);
        if (serviceProvider.getImagesBlobKey() != null && serviceProvider.getImagesBlobKey().size() > 0) {
            if (serviceProvider.getImagesBlobKey().size() > 0) {
                Callback sp = new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                };

                // The callback is also kept as the image view's tag.
                holder.imageView.setTag(sp);
                // setTransitionName exists only from API 21. The provider id gives each card's
                // image its own transition name.
                if (Build.VERSION.SDK_INT >= 21)
                    holder.imageView.setTransitionName(String.valueOf(serviceProvider.getId()));

                // stored image URLs carry a placeholder host that is replaced by the server host
                String url = serviceProvider.getImagesUrls() == null ? "" : serviceProvider.getImagesUrls().get(0);
                url = url.replace("0.0.0.0", Constants.getServerHost(context10));

                // The URL gets the "=s350" suffix. Picasso then fits the image, applies
                // RoundedTransformation and centre-crops it, showing nopicture2 until the image
                // arrives.
                Picasso.get().load(url + "=s350").fit().
                        placeholder(R.drawable.nopicture2).transform(new RoundedTransformation(10, 4))
                        .centerCrop().into(holder.imageView, sp);
            }
        } else {
            // Without image keys there is nothing to wait for, so the spinner is hidden at once.
            // The nopicture2 drawable is shown with the same transformations.
            holder.progressBar.setVisibility(View.GONE);

            Picasso.get().load(R.drawable.nopicture2).fit().transform(new RoundedTransformation(10, 4))
                    .centerCrop().into(holder.imageView);
        }

        if (animate) {
            animateEntrance(holder.cardView, position);
        }
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    /**
     * Plays the slide-in only for positions beyond lastAnimatedPosition, which only ever rises.
     * Scrolling back up or rebinding a seen position therefore does not replay it.
     */
    public void animateEntrance(View v, int pos) {
        if (pos > lastAnimatedPosition) {
            Animation slideIn = AnimationUtils.loadAnimation(context10, android.R.anim.slide_in_left);
            v.startAnimation(slideIn);
            lastAnimatedPosition = pos;
        }
    }

    /**
     * Clears any running entrance animation when a card leaves the window, so a recycled view does
     * not carry it on.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }
}
