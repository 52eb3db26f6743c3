/*
 * Assigns the eight view fields of ActivityUserProfile from the layout and releases them on
 * unbind, backing the activity's ButterKnife.bind call. Lookups use findRequiredViewAsType, which
 * throws with the quoted field description if an id is absent or the view is not of the stated
 * class. The layout therefore has to hold image_view_profil, the four text views, image_button,
 * edit_text and button.
 */
package com.raldadex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class ActivityUserProfile_ViewBinding implements Unbinder {
  private ActivityUserProfile target;

  public ActivityUserProfile_ViewBinding(ActivityUserProfile target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityUserProfile_ViewBinding(ActivityUserProfile target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_profil, "field 'imageView'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_user, "field 'textViewName'", TextView.class);
    target.textViewRegistration = Utils.findRequiredViewAsType(source, R.id.text_view_registration_date, "field 'textViewRegistration'", TextView.class);
    target.textViewCommentCount = Utils.findRequiredViewAsType(source, R.id.text_view_comment_count, "field 'textViewCommentCount'", TextView.class);
    target.textViewLastComment = Utils.findRequiredViewAsType(source, R.id.text_view_last_comment_date, "field 'textViewLastComment'", TextView.class);
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.image_button, "field 'imageButton'", ImageButton.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityUserProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the activity reference is dropped and any later unbind fails
    // the null check above.
    this.target = null;

    target.imageView = null;
    target.textViewName = null;
    target.textViewRegistration = null;
    target.textViewCommentCount = null;
    target.textViewLastComment = null;
    target.imageButton = null;
    target.editText = null;
    target.button = null;
  }
}
