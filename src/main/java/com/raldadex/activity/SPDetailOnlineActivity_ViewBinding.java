/*
 * ButterKnife binding for SPDetailOnlineActivity: it finds the progress bar and no-internet layout
 * in the source view (the window's decor view by default) and assigns them to the activity's
 * fields; unbind clears them once.
 */
package com.raldadex.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raldadex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SPDetailOnlineActivity_ViewBinding implements Unbinder {
  private SPDetailOnlineActivity target;

  public SPDetailOnlineActivity_ViewBinding(SPDetailOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPDetailOnlineActivity_ViewBinding(SPDetailOnlineActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_sp_detail_online, "field 'progressBar'", ProgressBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutNoInternet, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SPDetailOnlineActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.linearLayout = null;
  }
}
