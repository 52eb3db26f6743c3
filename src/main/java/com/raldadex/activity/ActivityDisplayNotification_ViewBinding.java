/*
 * Looks up the RecyclerView with id recycler_view and assigns it to ActivityDisplayNotification's
 * mRecyclerView. The one-argument constructor searches the activity's decor view. unbind clears
 * both the field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityDisplayNotification_ViewBinding implements Unbinder {
  private ActivityDisplayNotification target;

  public ActivityDisplayNotification_ViewBinding(ActivityDisplayNotification target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDisplayNotification_ViewBinding(ActivityDisplayNotification target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityDisplayNotification target = this.target;
    // The target is cleared on the first unbind, so this check makes a second call fail at once
    // instead of writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
