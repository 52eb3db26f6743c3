/*
 * Builds the navigation drawer list. Position 0 is a header with the user's avatar, name, email
 * and an admin label, and positions 1 to titles.length are menu rows taken from titles and icons.
 * getItemViewType maps position 0 to type 0 and every other position to type 1; inflateViewHolder
 * picks item_header or item_row by that type, and the ViewHolder looks up only the views of its
 * type. Taps reach the OnTapListener as the adapter position, while the header's action button
 * reports -1. selectItem and clearSelection keep at most one highlighted row in selectedItems,
 * which bindViewHolder reads to choose each row's style.
 */
package com.raldadex.adapter;

import com.raldadex.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.globals.Constants;
import com.raldadex.globals.GlobalClass;
import com.raldadex.listener.OnTapListener;
import com.squareup.picasso.Picasso;

public class NavigationDrawerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "NavigationDrawerAdapter";

    /**
     * Menu labels, where entry i is shown at adapter position i + 1 because position 0 is the
     * header.
     */
    private String[] titles;
    /**
     * Icon resource ids that run parallel to titles and are read with getResourceId at the same
     * offset.
     */
    private TypedArray icons;
    private String name;
    private String email;
    private int index;
    private Uri photoUri;
    private OnTapListener tapListener;
    /**
     * Marks highlighted menu rows, keyed by adapter position rather than by title index.
     */
    private SparseBooleanArray selectedItems;
    private Context context;
    private Utilisateur user;


    /**
     * Used when no local photo Uri is available. photoUri stays null, so the header loads the
     * stored user's remote photo instead.
     */
    public NavigationDrawerAdapter(String[] titles, TypedArray icons, String name, String email, int index, Context ctx) {
        this.titles = titles;
        this.icons = icons;
        this.name = name;
        this.email = email;
        this.index = index;
        this.photoUri = photoUri;
        selectedItems = new SparseBooleanArray();
        this.context = ctx;

    }

    public NavigationDrawerAdapter(String titles[],  TypedArray icons, String name, String email, int index, Uri uri, Context context) {
        this.titles = titles;
        this.icons = icons;
        this.name = name;
        this.email = email;
        this.index = index;
        this.photoUri = uri;
        selectedItems = new SparseBooleanArray();
        this.context = context;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView title;
        ImageView icon;


        TextView name;
        TextView email;
        ImageView avatar;


        int viewType;

        TextView adminLabel;
        ImageButton actionButton;

        /**
         * viewType is stored so that bindViewHolder can tell the header from a row. Only the
         * fields for that type are set, and the others stay null.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView;
            if(viewType == 1) {
                rootView.setClickable(true);

                title = (TextView) itemView.findViewById(R.id.rowText);


                icon = (ImageView) itemView.findViewById(R.id.rowIcon);
                this.viewType = 1;

            } else {
                name = (TextView) itemView.findViewById(R.id.name);
                email = (TextView) itemView.findViewById(R.id.email);
                avatar = (ImageView) itemView.findViewById(R.id.circleView);
                this.viewType = 0;


                adminLabel = (TextView) itemView.findViewById(R.id.admin);
                actionButton = (ImageButton) itemView.findViewById(R.id.actionDrawer);



            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindViewHolder((NavigationDrawerAdapter.ViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    // View type 1 is a menu row, view type 0 the header
    public ViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
        ViewHolder vhItem;
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
            vhItem = new ViewHolder(v, viewType);
            return vhItem;

        }  else if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            vhItem = new ViewHolder(v, viewType);
            return vhItem;
        }

        // Any other viewType yields null, but getItemViewType only ever returns 0 or 1.
        return null;

    }

    public void setOnTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }



    public void bindViewHolder(final ViewHolder holder, final int position) {
        // The click listener is replaced on each bind so it reports the position this row was last
        // bound to; a tap on the header itself reports 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tapListener != null) {
                    tapListener.onTap(position);
                }
            }
        });
        if (holder.viewType == 1) {

            // A row at position p shows title entry p - 1, so position 1 maps to titles[0].
            holder.title.setText(titles[position - 1]);

            // getResourceId returns -1 when entry p - 1 holds no resource.
            holder.icon.setImageResource(icons.getResourceId(position - 1, -1));


            // Activation is reset first because a recycled row view keeps the state of the row it
            // last showed.
            holder.itemView.setActivated(false);


            // Both branches set the colour, typeface and tint, so no style from an earlier binding
            // survives. mutate() keeps the tint from reaching other uses of the same icon
            // drawable.
            if (selectedItems.get(position, false)) {

                holder.itemView.setActivated(selectedItems.get(position, false));
                holder.title.setTextColor(Color.parseColor("#3B5998"));
                holder.title.setTypeface(null, Typeface.BOLD);

                holder.icon.getDrawable().mutate().setColorFilter(Color.parseColor("#3B5998"), PorterDuff.Mode.MULTIPLY);



            } else {

                holder.title.setTextColor(Color.BLACK);
                holder.title.setTypeface(null, Typeface.NORMAL);


                holder.icon.getDrawable().mutate().setColorFilter(Color.parseColor("#616161"), PorterDuff.Mode.MULTIPLY);


            }




        } else {
            // The user is reloaded from storage on every header bind, so changes to the saved
            // profile or admin flag show the next time the header is bound.
            user =  GlobalClass.loadUser(context);
            // A local photo Uri takes priority. Otherwise a non-empty stored photo key replaces
            // <blob-key> in the server URL template, =s100 is appended, and Picasso loads the
            // result. When neither applies, the avatar keeps whatever the layout or an earlier
            // binding set.
            if (photoUri != null) {

                holder.avatar.setImageURI(photoUri);
                holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if(user.getPhotoProfilUtilisateur() !=null && !"".equalsIgnoreCase(user.getPhotoProfilUtilisateur())) {
                String expectedURL = Constants.getServerUrl(context).replace("<blob-key>",user.getPhotoProfilUtilisateur()) + "=s100";

                // The default avatar is set before the asynchronous load, and Picasso's
                // placeholder then covers the view while the request runs.
                holder.avatar.setImageResource(R.drawable.dafaultavatar);
                Picasso.get().load(expectedURL)
                        .fit()
                        .placeholder(R.drawable.error_profil_image)
                        .centerCrop()
                        .into(holder.avatar);

            }

            holder.name.setText(name);
            holder.email.setText(email);

            // Admin status comes from the freshly loaded user, not from any constructor argument.
            if(user.getAdmin()) {
                holder.adminLabel.setVisibility(View.VISIBLE);
            } else {
                holder.adminLabel.setVisibility(View.GONE);
            }

            // -1 lets the listener tell the action button apart from list positions, which are
            // always 0 or more.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (tapListener != null) {
                        tapListener.onTap(-1);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // The extra item is the header at position 0.
        return (titles.length + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position))  return 0;

        return 1;
    }

    public void clearSelection() {
        selectedItems.clear();

        // A full refresh rebinds every earlier highlighted row in its normal style.
        this.notifyDataSetChanged();
    }

    public void selectItem(int pos) {
        // Position 0 (the header) and negative values are ignored and leave the selection
        // unchanged. For example, selectItem(3) clears everything, marks 3, and redraws row 3,
        // which then binds with the highlight colour and a bold title.
        if (pos > 0) {
            clearSelection();

            selectedItems.put(pos, true);

            this.notifyItemChanged(pos);
        }

    }

    private boolean isHeader(int position) {

        return position == 0;
    }
}
