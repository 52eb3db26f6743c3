/*
 * Binds the six view fields of FragmentUpdatedFavorite to views of the inflated layout, and clears
 * them again on unbind. The constructor looks up each id in the source view and casts it to the
 * field's type.
 */
package com.raldadex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class FragmentUpdatedFavorite_ViewBinding implements Unbinder {
  private FragmentUpdatedFavorite target;

  @UiThread
  public FragmentUpdatedFavorite_ViewBinding(FragmentUpdatedFavorite target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
    // naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_avatar, "field 'progressBar'", ProgressBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'linearLayout'", LinearLayout.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'textViewErrorMessage'", TextView.class);
    target.textViewNoFavorite = Utils.findRequiredViewAsType(source, R.id.tv_no_favorite, "field 'textViewNoFavorite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentUpdatedFavorite target = this.target;
    // The bindings can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.linearLayout = null;
    target.textViewErrorMessage = null;
    target.textViewNoFavorite = null;
  }
}
