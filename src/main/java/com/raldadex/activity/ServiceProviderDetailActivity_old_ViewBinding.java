/*
 * Connects the detail activity's annotated view fields to the views in a layout and disconnects
 * them later. The constructor looks up each of the 15 views by ID and assigns it straight to the
 * activity's field. unbind sets all of them back to null and may be called only once per binding.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarerix.widgets.AnimatedExpandableListView;
import com.subtitlebehavoir.harcopro.simple.HeaderView;

/**
 * The view fields are assigned directly from this class in the same package, so the activity must
 * not declare them private.
 */
public class ServiceProviderDetailActivity_old_ViewBinding implements Unbinder {
  private ServiceProviderDetailActivity_old target;

  public ServiceProviderDetailActivity_old_ViewBinding(ServiceProviderDetailActivity_old target) {
    // Without an explicit root view, lookups start from the window's decor view, so the activity
    // needs its content view set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view, or a view of another type, makes the lookup fail. The quoted field description
   * goes into the error message.
   */
  public ServiceProviderDetailActivity_old_ViewBinding(ServiceProviderDetailActivity_old target,
      View source) {
    this.target = target;

    // Each ID here has to match the layout loaded in the activity's onCreate.
    target.linearGlobal = Utils.findRequiredViewAsType(source, R.id.linearGlobal, "field 'linearGlobal'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.toolbarHeaderView = Utils.findRequiredViewAsType(source, R.id.toolbarHeaderView, "field 'toolbarHeaderView'", HeaderView.class);
    target.floatHeaderView = Utils.findRequiredViewAsType(source, R.id.floatHeaderView, "field 'floatHeaderView'", HeaderView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.textViewSectorName = Utils.findRequiredViewAsType(source, R.id.textViewSectorName, "field 'textViewSectorName'", TextView.class);
    target.textViewRate = Utils.findRequiredViewAsType(source, R.id.textViewRate, "field 'textViewRate'", TextView.class);
    target.textViewCommentCount = Utils.findRequiredViewAsType(source, R.id.textViewCommentCount, "field 'textViewCommentCount'", TextView.class);
    target.imageViewCommentIcon = Utils.findRequiredViewAsType(source, R.id.imageViewCommentIcon, "field 'imageViewCommentIcon'", ImageView.class);
    target.imageButtonFav = Utils.findRequiredViewAsType(source, R.id.imageButtonFav, "field 'imageButtonFav'", ImageButton.class);
    target.fabComment = Utils.findRequiredViewAsType(source, R.id.fabComment, "field 'fabComment'", FloatingActionButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AnimatedExpandableListView.class);
  }

  /**
   * Setting the activity's view fields to null lets the views be released even if the activity
   * object lives on.
   */
  @Override
  public void unbind() {
    ServiceProviderDetailActivity_old target = this.target;
    // Because target is cleared first, a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.fabComment = null;
    target.listView = null;
  }
}
