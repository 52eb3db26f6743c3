/*
 * Binds the views of ServiceProviderDetailActivity's layout to that activity's fields and later
 * clears them. The one-argument constructor searches from the window's decor view, so the content
 * view must already be set. Each field is looked up by id with findRequiredViewAsType, which
 * throws if the view is missing or has the wrong type. unbind sets the same fields to null and
 * forgets the activity, so it may be called only once per binding.
 */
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

import com.raldadex.R;

import com.subtitlebehavoir.harcopro.simple.HeaderView;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class ServiceProviderDetailActivity_ViewBinding implements Unbinder {
  /**
   * This reference is non-null while the bindings are live; unbind sets it to null to mark them
   * cleared.
   */
  private ServiceProviderDetailActivity activity;

  public ServiceProviderDetailActivity_ViewBinding(ServiceProviderDetailActivity target) {
    // Using the decor view as the root searches the whole window, including the toolbar and app
    // bar views.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceProviderDetailActivity_ViewBinding(ServiceProviderDetailActivity activity, View source) {
    this.activity = activity;

    // The quoted text names the field in the exception message raised when the id is absent or the
    // view is of another type.
    activity.linearGlobal = Utils.findRequiredViewAsType(source, R.id.linear_global, "field 'linearGlobal'", LinearLayout.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.compat_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    activity.imageView = Utils.findRequiredViewAsType(source, R.id.image_service_provider, "field 'imageView'", ImageView.class);
    activity.toolbarHeaderView = Utils.findRequiredViewAsType(source, R.id.compat_toolbar_header_view, "field 'toolbarHeaderView'", HeaderView.class);
    activity.floatHeaderView = Utils.findRequiredViewAsType(source, R.id.float_header_view, "field 'floatHeaderView'", HeaderView.class);
    activity.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    activity.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    activity.textViewSectorName = Utils.findRequiredViewAsType(source, R.id.textViewSectorName, "field 'textViewSectorName'", TextView.class);
    activity.textViewRate = Utils.findRequiredViewAsType(source, R.id.textViewRate , "field 'textViewRate'", TextView.class);
    activity.textViewCommentCount = Utils.findRequiredViewAsType(source, R.id.textViewCommentCount , "field 'textViewCommentCount'", TextView.class);
    activity.imageViewCommentIcon = Utils.findRequiredViewAsType(source, R.id.imageViewCommentIcon, "field 'imageViewCommentIcon'", ImageView.class);
    activity.imageButtonFav = Utils.findRequiredViewAsType(source, R.id.imageButtonFav , "field 'imageButtonFav'", ImageButton.class);
    activity.imageButtonShowMoreServices = Utils.findRequiredViewAsType(source, R.id.imageButtonShowMoreServices , "field 'imageButtonShowMoreServices'", ImageButton.class);

    // Every field set here has a matching null assignment in unbind; a field added to one list
    // must also go in the other.
    activity.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    activity.mLinearForComments = Utils.findRequiredViewAsType(source, R.id.linearForComments, "field 'mLinearForComments'", LinearLayout.class);
    activity.imageButtonCall = Utils.findRequiredViewAsType(source, R.id.imageButtonCall, "field 'imageButtonCall'", ImageButton.class);
    activity.imageButtonAddContact = Utils.findRequiredViewAsType(source, R.id.imageButtonAddContact, "field 'imageButtonAddContact'", ImageButton.class);
    activity.linearComment = Utils.findRequiredViewAsType(source, R.id.linear_comment, "field 'linearComment'", LinearLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.cardViewPicture = Utils.findRequiredViewAsType(source, R.id.pictures_Comment_card, "field 'cardViewPicture'", CardView.class);
    // fabSpeedDial is the last lookup; if any earlier lookup throws, the fields after it stay
    // unset.
    activity.fabSpeedDial = Utils.findRequiredViewAsType(source, R.id.fab_speed_dial, "field 'fabSpeedDial'", FabSpeedDial.class);
  }

  @Override
  public void unbind() {
    ServiceProviderDetailActivity target = this.activity;
    // A second call to unbind fails here, because the first call already cleared the activity
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above already holds even while the
    // fields are still being nulled.
    this.activity = null;

    // After this, the activity no longer holds these views, and any code that touches the fields
    // gets null.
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
