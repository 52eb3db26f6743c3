/*
 * Finds the image view, the description text and the toolbar by id and assigns them to
 * ActivityDisplayReviewImage's fields. findRequiredViewAsType is given the field name to use when
 * a view is absent or of the wrong type. The one-argument constructor searches the activity's
 * decor view. unbind sets all three fields and the stored target to null, and a second call throws
 * IllegalStateException.
 */
package com.raldadex.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class ActivityDisplayReviewImage_ViewBinding implements Unbinder {
  private ActivityDisplayReviewImage target;

  public ActivityDisplayReviewImage_ViewBinding(ActivityDisplayReviewImage target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDisplayReviewImage_ViewBinding(ActivityDisplayReviewImage target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'imageView'", ImageView.class);
    target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.display_image_desc, "field 'textViewDesc'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityDisplayReviewImage target = this.target;
    // Only the first unbind finds a target; after that the bindings count as cleared and the call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textViewDesc = null;
    target.toolbar = null;
  }
}
