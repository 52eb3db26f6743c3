/*
 * Connects each view field of MyReviewDetailActivity to its view in the layout and clears those
 * fields again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches the given root. Each lookup throws an exception naming the field when
 * its id is missing or has another type. unbind nulls every field and may run only once.
 */
package com.raldadex.activity;

import android.support.annotation.UiThread;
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

public class MyReviewDetailActivity_ViewBinding implements Unbinder {
  private MyReviewDetailActivity target;

  @UiThread
  public MyReviewDetailActivity_ViewBinding(MyReviewDetailActivity target) {
    // The decor view is the window's root, so views anywhere in the content can be found;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReviewDetailActivity_ViewBinding(MyReviewDetailActivity target, View source) {
    this.target = target;

    target.toolbarHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view_my_review, "field 'toolbarHeaderView'", HeaderView.class);
    target.floatHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'floatHeaderView'", HeaderView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_my_review_detail, "field 'appBarLayout'", AppBarLayout.class);
    target.textViewServiceProvided = Utils.findRequiredViewAsType(source, R.id.textView_service_provide, "field 'textViewServiceProvided'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.textView_comment, "field 'textViewComment'", TextView.class);
    target.imageButtonCall = Utils.findRequiredViewAsType(source, R.id.imageButton_call, "field 'imageButtonCall'", ImageButton.class);
    target.imageButtonAddContact = Utils.findRequiredViewAsType(source, R.id.imageButton_add_contact, "field 'imageButtonAddContact'", ImageButton.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout_phones, "field 'mLinearLayout'", LinearLayout.class);
    target.linearGlobal = Utils.findRequiredViewAsType(source, R.id.linear_layout_main, "field 'linearGlobal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyReviewDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them throws
    // NullPointerException.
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
  }
}
