/*
 * Binds the floating action button of MyReviewActivity: the constructors look the required view up
 * in the given root, by default the window's decor view, and assign it to the activity's field.
 * unbind clears that field, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.raldadex.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class MyReviewActivity_ViewBinding implements Unbinder {
  private MyReviewActivity target;

  public MyReviewActivity_ViewBinding(MyReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyReviewActivity_ViewBinding(MyReviewActivity target, View source) {
    this.target = target;

    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingActionButton = null;
  }
}
