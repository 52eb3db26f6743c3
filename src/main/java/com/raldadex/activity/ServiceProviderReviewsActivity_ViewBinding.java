/*
 * Binds the activity's five @BindView fields to views found by id under a root view, which is the
 * window's decor view by default, and nulls them again on unbind. findRequiredViewAsType throws
 * when a view is missing or of the wrong type, and its message names the field.
 */
package com.raldadex.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class ServiceProviderReviewsActivity_ViewBinding implements Unbinder {
  private ServiceProviderReviewsActivity target;

  public ServiceProviderReviewsActivity_ViewBinding(ServiceProviderReviewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceProviderReviewsActivity_ViewBinding(ServiceProviderReviewsActivity target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_reviews, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServiceProviderReviewsActivity target = this.target;
    // unbind works only once. target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.fab = null;
    target.mRecyclerView = null;
    target.toolbar = null;
    target.linearLayout = null;
  }
}
