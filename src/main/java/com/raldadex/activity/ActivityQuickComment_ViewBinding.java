/*
 * Wires the view fields of ActivityQuickComment to views found by id, and nulls them again in
 * unbind, following ButterKnife's Unbinder contract. The one-argument constructor searches the
 * window's decor view, so the content view must already be set; the two-argument form searches any
 * given root. Every lookup is required: a missing id, or a view of another class, makes
 * findRequiredViewAsType throw with the quoted field name in its message.
 */
package com.raldadex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class ActivityQuickComment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are gone, so a
   * second unbind throws IllegalStateException.
   */
  private ActivityQuickComment target;

  public ActivityQuickComment_ViewBinding(ActivityQuickComment target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityQuickComment_ViewBinding(ActivityQuickComment target, View source) {
    this.target = target;

    target.textViewActivityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'textViewActivityName'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar_profession, "field 'ratingBar'", RatingBar.class);
    target.mTextViewStarComment = Utils.findRequiredViewAsType(source, R.id.text_view_stars_comment, "field 'mTextViewStarComment'", TextView.class);
    target.editTextComment = Utils.findRequiredViewAsType(source, R.id.review_editText_content, "field 'editTextComment'", EditText.class);
    target.buttonPublish = Utils.findRequiredViewAsType(source, R.id.action_publish_review, "field 'buttonPublish'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityQuickComment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewActivityName = null;
    target.mImageView = null;
    target.ratingBar = null;
    target.mTextViewStarComment = null;
    target.editTextComment = null;
    target.buttonPublish = null;
  }
}
