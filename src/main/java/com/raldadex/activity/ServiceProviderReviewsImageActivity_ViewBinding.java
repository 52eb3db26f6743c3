/*
 * Binds the activity's four @BindView fields by finding each id in a source view, by default the
 * window's decor view. findRequiredViewAsType fails when a view is missing or has the wrong type.
 * unbind nulls the fields and may run only once.
 */
package com.raldadex.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class ServiceProviderReviewsImageActivity_ViewBinding implements Unbinder {
  private ServiceProviderReviewsImageActivity target;

  public ServiceProviderReviewsImageActivity_ViewBinding(ServiceProviderReviewsImageActivity target) {
    // The decor view is the window's root view, so views in any part of the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceProviderReviewsImageActivity_ViewBinding(ServiceProviderReviewsImageActivity target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fusi_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fusi_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fusi_toolbar, "field 'toolbar'", Toolbar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.fusi_retry_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServiceProviderReviewsImageActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mRecyclerView = null;
    target.toolbar = null;
    target.linearLayout = null;
  }
}
