/*
 * ButterKnife binding for the fragment. It fills the four @BindView fields from the inflated root
 * view and sets them back to null on unbind.
 */
package com.raldadex.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class FragmentUpdatedServiceProviders_ViewBinding implements Unbinder {
  private FragmentUpdatedServiceProviders target;

  public FragmentUpdatedServiceProviders_ViewBinding(FragmentUpdatedServiceProviders target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted field name identifies the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentUpdatedServiceProviders target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.linearLayout = null;
  }
}
