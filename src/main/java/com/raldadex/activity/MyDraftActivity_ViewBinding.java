/*
 * Binds the activity's floating action button: the constructor looks up R.id.fab under the given
 * root, the window's decor view by default, and stores it in floatingActionButton, and unbind sets
 * that field back to null.
 */
package com.raldadex.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class MyDraftActivity_ViewBinding implements Unbinder {
  private MyDraftActivity target;

  public MyDraftActivity_ViewBinding(MyDraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDraftActivity_ViewBinding(MyDraftActivity target, View source) {
    this.target = target;

    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyDraftActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingActionButton = null;
  }
}
