package com.raldadex.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.subtitlebehavoir.harcopro.simple.HeaderView;

import io.github.yavski.fabspeeddial.FabSpeedDial;

/**
 * Binds the views of ServiceProviderDetailActivity to its fields and clears them again in
 * unbind().
 */
public class ServiceProviderDetailActivity_ViewBinding implements Unbinder {
  private ServiceProviderDetailActivity activity;

  /**
   * Looks up views from the window's decor view, so this must run after setContentView has
   * inflated the layout.
   */
  public ServiceProviderDetailActivity_ViewBinding(ServiceProviderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceProviderDetailActivity_ViewBinding(ServiceProviderDetailActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted field name is used in that error message.
    activity.linearGlobal = Utils.findRequiredViewAsType(source, R.id.linear_global, "field 'linearGlobal'", LinearLayout.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    activity.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    activity.imageView = Utils.findRequiredViewAsType(source, R.id.image_collapsing, "field 'imageView'", ImageView.class);
    activity.toolbarHeaderView = Utils.findRequiredViewAsType(source, R.id.toolbarHeaderView, "field 'toolbarHeaderView'", HeaderView.class);
    activity.floatHeaderView = Utils.findRequiredViewAsType(source, R.id.floatHeaderView, "field 'floatHeaderView'", HeaderView.class);
    activity.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    activity.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_collapsing, "field 'ratingBar'", RatingBar.class);
    activity.textViewSectorName = Utils.findRequiredViewAsType(source, R.id.text_sector_right, "field 'textViewSectorName'", TextView.class);
    activity.textViewRate = Utils.findRequiredViewAsType(source, R.id.text_number_rate_right , "field 'textViewRate'", TextView.class);
    activity.textViewCommentCount = Utils.findRequiredViewAsType(source, R.id.text_view_comment_count , "field 'textViewCommentCount'", TextView.class);
    activity.imageViewCommentIcon = Utils.findRequiredViewAsType(source, R.id.image_comment_icon_right, "field 'imageViewCommentIcon'", ImageView.class);
    activity.imageButtonFav = Utils.findRequiredViewAsType(source, R.id.image_button_fav , "field 'imageButtonFav'", ImageButton.class);
    activity.imageButtonShowMoreServices = Utils.findRequiredViewAsType(source, R.id.image_button_show_more , "field 'imageButtonShowMoreServices'", ImageButton.class);

    activity.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_for_more_show, "field 'mLinearLayout'", LinearLayout.class);
    activity.mLinearForComments = Utils.findRequiredViewAsType(source, R.id.linear_for_comments, "field 'mLinearForComments'", LinearLayout.class);
    activity.imageButtonCall = Utils.findRequiredViewAsType(source, R.id.image_button_call, "field 'imageButtonCall'", ImageButton.class);
    activity.imageButtonAddContact = Utils.findRequiredViewAsType(source, R.id.image_button_add_contact, "field 'imageButtonAddContact'", ImageButton.class);
    activity.linearComment = Utils.findRequiredViewAsType(source, R.id.linear_comment, "field 'linearComment'", LinearLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.card_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.cardViewPicture = Utils.findRequiredViewAsType(source, R.id.cardViewProfil, "field 'cardViewPicture'", CardView.class);
    activity.fabSpeedDial = Utils.findRequiredViewAsType(source, R.id.fabs, "field 'fabSpeedDial'", FabSpeedDial.class);
  }

  @Override
  public void unbind() {
    ServiceProviderDetailActivity target = this.activity;
    // unbind() may run only once. A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are nulled, so a failure partway through
    // still leaves this binding marked as cleared.
    this.activity = null;

    // Every bound field is nulled so the activity no longer holds its views after unbinding.
    target.linearGlobal = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.imageView = null;
    target.toolbarHeaderView = null;
    target.floatHeaderView = null;
    target.appBarLayout = null;
    target.ratingBar = null;
    target.textViewSectorName = null;
    target.textViewRate = null;
    target.textViewCommentCount = null;
    target.imageViewCommentIcon = null;
    target.imageButtonFav = null;
    target.imageButtonShowMoreServices = null;
    target.mLinearLayout = null;
    target.mLinearForComments = null;
    target.imageButtonCall = null;
    target.imageButtonAddContact = null;
    target.linearComment = null;
    target.mRecyclerView = null;
    target.cardViewPicture = null;
    target.fabSpeedDial = null;
  }
}
