/*
 * Fills the map activity's toolbar field with the view that has the toolbar id and clears it in
 * unbind.
 */
package com.raldadex.activity;

import com.raldadex.R;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OpenStreetViewMapActivity_ViewBinding implements Unbinder {
  private OpenStreetViewMapActivity target;

  public OpenStreetViewMapActivity_ViewBinding(OpenStreetViewMapActivity target) {
    // The decor view of the activity's window is the root used for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OpenStreetViewMapActivity_ViewBinding(OpenStreetViewMapActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    OpenStreetViewMapActivity target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
