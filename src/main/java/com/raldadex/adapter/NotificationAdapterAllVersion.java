/*
 * Shows a list of stored notifications in a RecyclerView, picking one of two row layouts per item
 * from the item's notification version. getDataItemType2 maps each item to a type number, and
 * createDataViewHolder inflates the matching holder. bindDataViewHolder dispatches on the holder's
 * view type to bindNotifV1 or bindNotifV2, then paints or clears the selection highlight. V2 rows
 * show French or English texts according to the adapter locale's language and load a remote
 * picture with Picasso. V1 rows show a title chosen by type and a linkified comment, and tapping a
 * V2 row's action button reports the bound position to the listener given to setListener.
 */
package com.raldadex.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.R;
import com.raldadex.entities.FcmData;
import com.raldadex.entities.NotificationDB;
import com.raldadex.globals.Constants;
import com.raldadex.listener.OnTapListener2;
import com.raldadex.routines.MyLog;
import com.raldadex.routines.RoundedTransformation;
import com.raldadex.routines.VariousRoutines;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationAdapterAllVersion extends RecyclerViewWithFooterAndSelection<NotificationDB, RecyclerView.ViewHolder> {

    /**
     * Context kept for resource lookups, styled attributes and the V2 holder's star tint; it is
     * set once in the constructor.
     */
    private Context context5;
    /**
     * Receives action-button taps from V2 rows; it may stay null, and taps are then ignored.
     */
    private OnTapListener2 listener;
    private static final String TAG = "NotificationAdapterAllVersion";


    /**
     * Holder for the row_notification layout; it looks up the row's views once so each bind can
     * reuse them without calling findViewById again.
     */
    public static class NotifV1ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container ;
        private TextView titleText;
        private TextView dateText;
        private TextView commentText;
        private TextView typeText ;

        private RelativeLayout footer ;

        public NotifV1ViewHolder(View notifItem) {
            super(notifItem);
            container = (LinearLayout) notifItem.findViewById(R.id.container) ;
            titleText = (TextView) notifItem.findViewById(R.id.titre_notification);
            dateText = (TextView) notifItem.findViewById(R.id.tv_date_notification);
            commentText = (TextView) notifItem.findViewById(R.id.msg_notification);
            typeText = (TextView) notifItem.findViewById(R.id.type_notification);
            footer = (RelativeLayout) notifItem.findViewById(R.id.rl_footer) ;

        }
    }

    /**
     * Holder for row_notification_v2, which has an optional rating block, a picture with a loading
     * spinner and an action button.
     */
    public static class NotifV2ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView dateText;

        TextView messageText ;

        RatingBar ratingBar;
        TextView ratingMessage ;

        LinearLayout ratingContainer ;
        LinearLayout container ;

        ImageView image ;

        ProgressBar progressBar ;

        TextView actionButton ;

        public NotifV2ViewHolder(View notifItem, Context context) {
            super(notifItem);

            container = notifItem.findViewById(R.id.container);

            dateText = (TextView) notifItem.findViewById(R.id.tv_date);

            titleText = notifItem.findViewById(R.id.tv_title);
            messageText = notifItem.findViewById(R.id.tv_message);

            ratingContainer = notifItem.findViewById(R.id.container_rate) ;

            ratingMessage = notifItem.findViewById(R.id.ncreate_a_rate) ;
            ratingBar = (RatingBar) notifItem.findViewById(R.id.rate);

            image = notifItem.findViewById(R.id.image);
            progressBar = notifItem.findViewById(R.id.pb_loading_image) ;

            actionButton = notifItem.findViewById(R.id.action_button) ;

            // Tints layer index 2 of the star drawable, which in the platform rating bar is the
            // filled-star progress layer, and leaves the empty and secondary layers untouched; the
            // cast requires the layout's rating bar to use a LayerDrawable.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(VariousRoutines.getColorCompat(context, R.color.rating_bar), PorterDuff.Mode.SRC_ATOP);
        }
    }


    public NotificationAdapterAllVersion(Context context) {
        super(context);
        context5 = context ;
    }

    public void setListener(OnTapListener2 listener) {
        this.listener = listener;
    }

    /**
     * Returns 2 only for the exact string "V2". "V1", a null version, any other value and a
     * different case such as "v2" all fall back to 1, so every item gets a layout.
     */
    @Override
    public int getDataItemType2(int position) {
        if (getItems().get(position).getNotifVersion() != null) {
            switch (getItems().get(position).getNotifVersion()) {
                case "V1":
                    return 1;

                case "V2":
                    return 2;

                default:
                    return 1;
            }
        } else {
            return 1 ;
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View inflated;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 1 inflates the V1 row and type 2 the V2 row; any other type yields a null holder.
        switch (viewType) {

            case 1:
                inflated = inflater.inflate(R.layout.row_notification, parent, false);
                holder = new NotifV1ViewHolder(inflated);

                break;

            case 2:

                inflated = inflater.inflate(R.layout.row_notification_v2, parent, false);
                // The V2 holder needs a context to resolve the rating bar colour for its star
                // tint.
                holder = new NotifV2ViewHolder(inflated, context5);

                break;

            default:
                holder = null;
                break;
        }

        return holder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        NotificationDB item = getItems().get(position);

        // The case-3 branch casts to the V1 holder and the case-4 branch to the V2 holder; any
        // other view type leaves the holder unbound.
        switch (viewHolder.getItemViewType()) {

            case 3: {
                NotifV1ViewHolder notifV1ViewHolder = (NotifV1ViewHolder) viewHolder;

                bindNotifV1(item, notifV1ViewHolder);

                // Positions not marked in the selection default to false. Both branches set a
                // background because holders are reused: without the else branch, a row recycled
                // from a selected one would keep the blue tint.
                if (getSelectedItems().get(position, false)) {
                    notifV1ViewHolder.container.setBackgroundColor(ContextCompat.getColor(context2, R.color.light_blue_500_40));
                } else {
                    // Resolves the theme's selectableItemBackground to a drawable resource id,
                    // which is 0 if the attribute is absent, and recycles the TypedArray right
                    // afterwards, as TypedArray requires.
                    int[] attrs = new int[]{R.attr.selectableItemBackground};
                    TypedArray ta = context5.obtainStyledAttributes(attrs);
                    int selectableItemBackground = ta.getResourceId(0, 0);
                    notifV1ViewHolder.container.setBackgroundResource(selectableItemBackground);
                    ta.recycle();
                }

                break;
            }

            case 4: {
                NotifV2ViewHolder notifV2ViewHolder = (NotifV2ViewHolder) viewHolder;

                bindNotifV2(item, notifV2ViewHolder);

                // The click listener is attached on every bind so that it carries this row's
                // position; the second argument passed is always 0.
                notifV2ViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTapAt(position, 0);
                        }
                    }
                });


                if (getSelectedItems().get(position, false)) {
                    notifV2ViewHolder.container.setBackgroundColor(ContextCompat.getColor(context2, R.color.light_blue_500_40));
                } else {
                    int[] attrs = new int[]{R.attr.selectableItemBackground};
                    TypedArray ta = context5.obtainStyledAttributes(attrs);
                    int selectableItemBackground = ta.getResourceId(0, 0);
                    notifV2ViewHolder.container.setBackgroundResource(selectableItemBackground);
                    ta.recycle();
                }

                break;
            }


            default:
                break;
        }
    }



    private void bindNotifV1(NotificationDB item, NotifV1ViewHolder notifV1ViewHolder) {

        // Hidden first so that only NEW_COMMENT rows show the commenter name; otherwise a reused
        // holder would keep a previous row's name.
        notifV1ViewHolder.typeText.setVisibility(View.GONE);

        if (item.getType() != null) {
            switch (item.getType()) {
                case "ADMIN_STATUS":
                    notifV1ViewHolder.titleText.setText(context5.getResources().getString(R.string.update_info));
                    break;

                case "NEW_COMMENT":
                    notifV1ViewHolder.titleText.setText(context5.getResources().getString(R.string.new_comment_on_service));
                    String name = item.getMessage() ;
                    // A message equal to "no name" in any case, such as "No Name", is replaced by
                    // the localized incognito string. A null message stays null, since
                    // equalsIgnoreCase(null) returns false.
                    if ("no name".equalsIgnoreCase(item.getMessage())) {
                        name = context5.getResources().getString(R.string.incognito) ;
                    }
                    notifV1ViewHolder.typeText.setText(name);
                    notifV1ViewHolder.typeText.setVisibility(View.VISIBLE);
                    break;

                default:
                    notifV1ViewHolder.titleText.setText(item.getTitle());
                    break;
            }
        }

        // Creation dates are parsed as day/month/year with 24-hour time, and the resulting Date is
        // reformatted for display by VariousRoutines.formatDateLocal.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        try {
            Date date = dateFormat.parse(item.getDateCreationSt());
            notifV1ViewHolder.dateText.setText(VariousRoutines.formatDateLocal(date));

        } catch (ParseException p) {
            p.printStackTrace();
            notifV1ViewHolder.dateText.setText("");

        } catch (Exception e) {
            e.printStackTrace();
            notifV1ViewHolder.dateText.setText("");

        }

        // A stored comment takes priority; the message is shown only when there is no comment.
        if (item.getComment() != null) {
            notifV1ViewHolder.commentText.setText(item.getComment());
        } else {
            notifV1ViewHolder.commentText.setText(item.getMessage());
        }

        // Scans the text just set and turns any web URLs in it into clickable links.
        Linkify.addLinks(notifV1ViewHolder.commentText, Linkify.WEB_URLS);

    }

    private void bindNotifV2(NotificationDB item, NotifV2ViewHolder notifV2ViewHolder) {

        // Language code of the adapter's locale: "fr" in any case selects the French fields below,
        // and every other language selects the English ones.
        String lang = getLocale().getLanguage() ;

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        try {
            Date date = dateFormat.parse(item.getDateCreationSt());
            notifV2ViewHolder.dateText.setText(VariousRoutines.formatDateLocal(date));

        } catch (ParseException p) {
            p.printStackTrace();
            // Unlike V1 rows, a failed parse here shows the raw stored string instead of leaving
            // the date blank.
            notifV2ViewHolder.dateText.setText(item.getDateCreationSt());

        } catch (Exception e) {
            e.printStackTrace();
            notifV2ViewHolder.dateText.setText(item.getDateCreationSt());
        }

        if ("fr".equalsIgnoreCase(lang)) {
            notifV2ViewHolder.titleText.setText(item.getTitleFr());
        } else {
            notifV2ViewHolder.titleText.setText(item.getTitleEn());
        }

        // Gestion du message des boutons
        if (FcmData.ActionType.ACTION_NONE.toString().equalsIgnoreCase(item.getActionType())) {
            notifV2ViewHolder.actionButton.setVisibility(View.GONE);
        }

        // URL and activity actions both show the same button with a localized label.
        if (FcmData.ActionType.ACTION_URL.toString().equalsIgnoreCase(item.getActionType()) ||
                FcmData.ActionType.ACTION_ACTIVITY.toString().equalsIgnoreCase(item.getActionType())) {

            notifV2ViewHolder.actionButton.setVisibility(View.VISIBLE);

            if ("fr".equalsIgnoreCase(lang)) {
                notifV2ViewHolder.actionButton.setText(item.getTextButtonFr());
            } else {
                notifV2ViewHolder.actionButton.setText(item.getTextButtonEn());
            }
        }


        // Les types de notifications
        switch (item.getType()) {
            // General-status, new-service and unrecognised types all show the plain message and
            // hide the rating block.
            case "GENERAL_STATUSv2" :
                notifV2ViewHolder.ratingMessage.setVisibility(View.GONE);
                notifV2ViewHolder.messageText.setVisibility(View.VISIBLE);
                notifV2ViewHolder.ratingContainer.setVisibility(View.GONE);
                if ("fr".equalsIgnoreCase(lang)) {
                    notifV2ViewHolder.messageText.setText(item.getMessageFr());
                } else {
                    notifV2ViewHolder.messageText.setText(item.getMessageEn());
                }
                break;

            case "NEW_SERVICEv2" :
                notifV2ViewHolder.ratingMessage.setVisibility(View.GONE);
                notifV2ViewHolder.messageText.setVisibility(View.VISIBLE);
                notifV2ViewHolder.ratingContainer.setVisibility(View.GONE);
                if ("fr".equalsIgnoreCase(lang)) {
                    notifV2ViewHolder.messageText.setText(item.getMessageFr());
                } else {
                    notifV2ViewHolder.messageText.setText(item.getMessageEn());
                }
                break;

            // Comment notifications replace the plain message with the rating message shown beside
            // the stars.
            case "NEW_COMMENTv2" :
                notifV2ViewHolder.ratingMessage.setVisibility(View.VISIBLE);
                notifV2ViewHolder.messageText.setVisibility(View.GONE);
                notifV2ViewHolder.ratingContainer.setVisibility(View.VISIBLE);

                // The rate is stored as sent by v1 ("4") or as v2's float ("4.0"): both give four
                // stars. A rate of 0 skips setRating.
                if (item.getRate() != null) {
                    MyLog.log(TAG, "rate est non null " + item.getRate());
                    notifV2ViewHolder.ratingBar.setVisibility(View.VISIBLE);
                    if (Float.valueOf(item.getRate()) != 0) {
                        notifV2ViewHolder.ratingBar.setRating(Float.valueOf(item.getRate()));
                    }

                } else {
                    notifV2ViewHolder.ratingBar.setVisibility(View.GONE);
                }

                if ("fr".equalsIgnoreCase(lang)) {
                    notifV2ViewHolder.ratingMessage.setText(item.getMessageFr());
                } else {
                    notifV2ViewHolder.ratingMessage.setText(item.getMessageEn());
                }
                break;

            default:
                notifV2ViewHolder.ratingMessage.setVisibility(View.GONE);
                notifV2ViewHolder.messageText.setVisibility(View.VISIBLE);
                notifV2ViewHolder.ratingContainer.setVisibility(View.GONE);
                if ("fr".equalsIgnoreCase(lang)) {
                    notifV2ViewHolder.messageText.setText(item.getMessageFr());
                } else {
                    notifV2ViewHolder.messageText.setText(item.getMessageEn());
                }
        }


        // The spinner is shown before any load starts. Both Picasso callbacks hide it, so it
        // disappears whether the picture arrives or fails.
        notifV2ViewHolder.progressBar.setVisibility(View.VISIBLE);

        // Chargement et affichage de l'image
        if (item.getImageV2() != null) {
            MyLog.log(TAG, "on va charger l'image : " + item.getImageV2());

            notifV2ViewHolder.image.setVisibility(View.VISIBLE);

            Callback imageLoadCallBack = new Callback() {
                @Override
                public void onSuccess() {
                    notifV2ViewHolder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    notifV2ViewHolder.progressBar.setVisibility(View.GONE);
                }
            };

            String url = item.getImageV2().replace("0.0.0.0", Constants.getServerHost(context2)) ;

            Picasso.get()
                    .load(url + "=s350")
                    .fit()
                    .placeholder(R.drawable.notification_image_placeholder)
                    .centerCrop()
                    .into(notifV2ViewHolder.image,
                            imageLoadCallBack);

        } else {
            // With no picture, the spinner and the image view are hidden. The placeholder is still
            // loaded into the hidden view through a RoundedTransformation, which replaces any
            // image a reused holder was showing.
            notifV2ViewHolder.progressBar.setVisibility(View.GONE);
            notifV2ViewHolder.image.setVisibility(View.GONE);

            Picasso.get()
                    .load(R.drawable.notification_image_placeholder)
                    .fit()
                    .transform(new RoundedTransformation(10, 4))
                    .centerCrop()
                    .into(notifV2ViewHolder.image);

        }
    }

}
