/*
 * Looks up the btn_add_review view in the given source, by default the window's decor view, and
 * assigns it to the activity's floatingActionButton; unbind clears that field again.
 */
package com.raldadex.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class MyReviewActivityv2_ViewBinding implements Unbinder {
  private MyReviewActivityv2 activity;

  public MyReviewActivityv2_ViewBinding(MyReviewActivityv2 activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public MyReviewActivityv2_ViewBinding(MyReviewActivityv2 activity, View source) {
    this.activity = activity;

    activity.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.btn_add_review, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyReviewActivityv2 target = this.activity;
    // A second unbind call fails here because the first one nulled the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.floatingActionButton = null;
  }
}
