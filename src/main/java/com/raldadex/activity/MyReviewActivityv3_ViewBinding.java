/*
 * Fills the activity's floatingActionButton from the float_button view, found in the given source
 * view or the window's decor view, and fails if that view is missing. unbind sets the field back
 * to null.
 */
package com.raldadex.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class MyReviewActivityv3_ViewBinding implements Unbinder {
  private MyReviewActivityv3 activity;

  public MyReviewActivityv3_ViewBinding(MyReviewActivityv3 activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public MyReviewActivityv3_ViewBinding(MyReviewActivityv3 activity, View source) {
    this.activity = activity;

    activity.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.float_button, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyReviewActivityv3 activity = this.activity;
    // A second unbind throws, because the first one sets activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.floatingActionButton = null;
  }
}
