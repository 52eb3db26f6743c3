/*
 * Fills the activity's toolbar, RecyclerView and floating button fields with the views that have
 * the matching ids, and unbind sets them back to null; the activity gets the bindings through
 * ButterKnife.bind.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyServiceRenderedActivity_ViewBinding implements Unbinder {
  private MyServiceRenderedActivity target;

  public MyServiceRenderedActivity_ViewBinding(MyServiceRenderedActivity target) {
    // Looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyServiceRenderedActivity_ViewBinding(MyServiceRenderedActivity target, View source) {
    this.target = target;

    // The text names the field in the error thrown when the view is absent or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.myServicesListRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyServiceRenderedActivity target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.floatingActionButton = null;
  }
}
