/*
 * ButterKnife binding for SearchSPActivity: it finds eight views (search field, two recycler
 * views, progress bar, no-internet and no-category layouts, no-result text and main content
 * layout) in the source view and assigns them to the activity's fields. Those fields are not
 * private, since this class in the same package sets them directly; unbind releases them.
 */
package com.raldadex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.raldadex.R;

public class SearchSPActivity_ViewBinding implements Unbinder {
  private SearchSPActivity target;

  /**
   * The default source is the window's decor view, so the activity's content view must already be
   * set.
   */
  public SearchSPActivity_ViewBinding(SearchSPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchSPActivity_ViewBinding(SearchSPActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type throws, naming the field in the
    // message.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", FloatingSearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_sp_search, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewCat = Utils.findRequiredViewAsType(source, R.id.recyclerView_sp_on_go, "field 'mRecyclerViewCat'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_search, "field 'progressBar'", ProgressBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutNoInternet, "field 'linearLayout'", LinearLayout.class);
    target.linearLayoutCategory = Utils.findRequiredViewAsType(source, R.id.linearLayoutNoCat, "field 'linearLayoutCategory'", LinearLayout.class);
    target.textViewNoResult = Utils.findRequiredViewAsType(source, R.id.textViewNoResult, "field 'textViewNoResult'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchSPActivity target = this.target;
    // Guards against unbinding twice; afterwards this binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are nulled so the activity's fields no longer reference them after unbind.
    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mRecyclerViewCat = null;
    target.progressBar = null;
    target.linearLayout = null;
    target.linearLayoutCategory = null;
    target.textViewNoResult = null;
    target.relativeLayout = null;
  }
}
