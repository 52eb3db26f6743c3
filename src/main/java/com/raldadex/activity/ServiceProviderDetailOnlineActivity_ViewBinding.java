/*
 * Connects a second detail activity's view fields to their views and later releases them. The
 * constructor finds 22 required views by snake_case ID and assigns each to the matching activity
 * field. unbind clears target first, so only one unbind works per binding, and then sets every
 * field back to null. The lookups and the clearing cover the same 22 fields.
 */
package com.raldadex.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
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

import com.raldadex.R;

import com.subtitlebehavoir.harcopro.simple.HeaderView;

/**
 * Writes straight into the activity's fields from the same package, so those fields must not be
 * private.
 */
public class ServiceProviderDetailOnlineActivity_ViewBinding implements Unbinder {
  private ServiceProviderDetailOnlineActivity target;

  public ServiceProviderDetailOnlineActivity_ViewBinding(
      ServiceProviderDetailOnlineActivity target) {
    // With no root view given, the search starts at the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceProviderDetailOnlineActivity_ViewBinding(
      ServiceProviderDetailOnlineActivity target, View source) {
    this.target = target;

    // These IDs use snake_case, so the activity's layout has to define views with exactly these
    // names. Each one must exist and have the stated type, or the lookup fails with the quoted
    // field description in its message.
    target.linearGlobal = Utils.findRequiredViewAsType(source, R.id.linear_global, "field 'linearGlobal'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.toolbarHeaderView = Utils.findRequiredViewAsType(source, R.id.toolbar_header_view, "field 'toolbarHeaderView'", HeaderView.class);
    target.floatHeaderView = Utils.findRequiredViewAsType(source, R.id.float_header_view, "field 'floatHeaderView'", HeaderView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.textViewSectorName = Utils.findRequiredViewAsType(source, R.id.textView_sector_name, "field 'textViewSectorName'", TextView.class);
    target.textViewRate = Utils.findRequiredViewAsType(source, R.id.textView_rate, "field 'textViewRate'", TextView.class);
    target.textViewCommentCount = Utils.findRequiredViewAsType(source, R.id.textView_comment_count, "field 'textViewCommentCount'", TextView.class);
    target.imageViewCommentIcon = Utils.findRequiredViewAsType(source, R.id.imageView_comment_icon, "field 'imageViewCommentIcon'", ImageView.class);
    target.imageButtonFav = Utils.findRequiredViewAsType(source, R.id.imageButton_fav, "field 'imageButtonFav'", ImageButton.class);
    // The lookups that follow cover the call, add-contact, comment and extra-service buttons, the
    // comment containers, a recycler view and a picture card.
    target.imageButtonShowMoreServices = Utils.findRequiredViewAsType(source, R.id.imageButton_show_more_services, "field 'imageButtonShowMoreServices'", ImageButton.class);
    target.fabComment = Utils.findRequiredViewAsType(source, R.id.fab_comment, "field 'fabComment'", FloatingActionButton.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLinearLayout'", LinearLayout.class);
    target.mLinearForComments = Utils.findRequiredViewAsType(source, R.id.linear_for_comments, "field 'mLinearForComments'", LinearLayout.class);
    target.imageButtonCall = Utils.findRequiredViewAsType(source, R.id.imageButton_call, "field 'imageButtonCall'", ImageButton.class);
    target.imageButtonAddContact = Utils.findRequiredViewAsType(source, R.id.imageButton_add_contact, "field 'imageButtonAddContact'", ImageButton.class);
    target.linearComment = Utils.findRequiredViewAsType(source, R.id.linear_comment, "field 'linearComment'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.cardViewPicture = Utils.findRequiredViewAsType(source, R.id.cardview_picture, "field 'cardViewPicture'", CardView.class);
  }

  /**
   * Once unbind has run, every field listed below is null, so nothing should use those views
   * again.
   */
  @Override
  public void unbind() {
    ServiceProviderDetailOnlineActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 22 fields the constructor filled. A field added to one list has to be added
    // to the other.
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
    target.fabComment = null;
    target.mLinearLayout = null;
    target.mLinearForComments = null;
    target.imageButtonCall = null;
    target.imageButtonAddContact = null;
    target.linearComment = null;
    target.mRecyclerView = null;
    target.cardViewPicture = null;
  }
}
