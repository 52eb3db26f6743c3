/*
 * Connects the fragment's annotated view fields to an inflated layout and later disconnects them.
 * The constructor looks up each view by id in the given root and assigns it to the matching
 * package-private field. unbind nulls all of them, and it can run only once per binding.
 */
package com.raldadex.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;
import com.subtitlebehavoir.harcopro.simple.HeaderView;

public class MyDraftDetailFragment_ViewBinding implements Unbinder {
  private MyDraftDetailFragment target;

  /**
   * Each lookup throws if the id is absent or the view is of another type, and the error message
   * names the field.
   */
  public MyDraftDetailFragment_ViewBinding(MyDraftDetailFragment target, View source) {
    this.target = target;

    target.toolbarHeaderView = Utils.findRequiredViewAsType(source, R.id.toolbar_header_view, "field 'toolbarHeaderView'", HeaderView.class);
    target.floatHeaderView = Utils.findRequiredViewAsType(source, R.id.float_header_view, "field 'floatHeaderView'", HeaderView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.textViewServiceProvided = Utils.findRequiredViewAsType(source, R.id.textViewServiceProvided, "field 'textViewServiceProvided'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.textViewComment, "field 'textViewComment'", TextView.class);
    target.fabEditComent = Utils.findRequiredViewAsType(source, R.id.fabEditComent, "field 'fabEditComent'", FloatingActionButton.class);
    target.imageButtonCall = Utils.findRequiredViewAsType(source, R.id.imageButtonCall, "field 'imageButtonCall'", ImageButton.class);
    target.imageButtonAddContact = Utils.findRequiredViewAsType(source, R.id.imageButtonAddContact, "field 'imageButtonAddContact'", ImageButton.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutRows, "field 'mLinearLayout'", LinearLayout.class);
    target.linearGlobal = Utils.findRequiredViewAsType(source, R.id.linearGlobal, "field 'linearGlobal'", LinearLayout.class);
    target.textViewDatePublication = Utils.findRequiredViewAsType(source, R.id.textViewDatePublication, "field 'textViewDatePublication'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDraftDetailFragment target = this.target;
    // target is cleared before the fields, so a second call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the fragment stop holding onto a destroyed view hierarchy.
    target.toolbarHeaderView = null;
    target.floatHeaderView = null;
    target.appBarLayout = null;
    target.textViewServiceProvided = null;
    target.ratingBar = null;
    target.textViewComment = null;
    target.fabEditComent = null;
    target.imageButtonCall = null;
    target.imageButtonAddContact = null;
    target.mLinearLayout = null;
    target.linearGlobal = null;
    target.textViewDatePublication = null;
  }
}
