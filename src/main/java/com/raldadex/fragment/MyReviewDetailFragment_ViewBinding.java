/*
 * Connects MyReviewDetailFragment's annotated view fields to the inflated layout. The constructor
 * looks up each field's view by id, and a lookup that fails or finds the wrong type raises an
 * error. unbind() clears every field and the stored target, so only one unbind is allowed.
 */
package com.raldadex.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;
import com.subtitlebehavoir.harcopro.simple.HeaderView;

public class MyReviewDetailFragment_ViewBinding implements Unbinder {
  private MyReviewDetailFragment target;

  /**
   * The lookups use the view hierarchy passed in, which in onCreateView is the freshly inflated
   * fragment layout.
   */
  public MyReviewDetailFragment_ViewBinding(MyReviewDetailFragment target, View source) {
    this.target = target;

    target.toolbarHeaderView = Utils.findRequiredViewAsType(source, R.id.toolbarHeaderView, "field 'toolbarHeaderView'", HeaderView.class);
    target.floatHeaderView = Utils.findRequiredViewAsType(source, R.id.floatHeaderView, "field 'floatHeaderView'", HeaderView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.textViewServiceProvided = Utils.findRequiredViewAsType(source, R.id.textViewServiceProvided, "field 'textViewServiceProvided'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.textViewComment, "field 'textViewComment'", TextView.class);
    target.imageButtonCall = Utils.findRequiredViewAsType(source, R.id.imageButtonCall, "field 'imageButtonCall'", ImageButton.class);
    target.imageButtonAddContact = Utils.findRequiredViewAsType(source, R.id.imageButtonAddContact, "field 'imageButtonAddContact'", ImageButton.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.linearGlobal = Utils.findRequiredViewAsType(source, R.id.linearGlobal, "field 'linearGlobal'", LinearLayout.class);
    target.textViewDatePublication = Utils.findRequiredViewAsType(source, R.id.textViewDatePublication, "field 'textViewDatePublication'", TextView.class);
  }

  @Override
  public void unbind() {
    MyReviewDetailFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the fragment's references to its views, so they can be released
    // along with the layout.
    target.toolbarHeaderView = null;
    target.floatHeaderView = null;
    target.appBarLayout = null;
    target.textViewServiceProvided = null;
    target.ratingBar = null;
    target.textViewComment = null;
    target.imageButtonCall = null;
    target.imageButtonAddContact = null;
    target.mLinearLayout = null;
    target.linearGlobal = null;
    target.textViewDatePublication = null;
  }
}
