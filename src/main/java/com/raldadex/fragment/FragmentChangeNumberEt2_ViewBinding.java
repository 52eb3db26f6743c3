/*
 * Butter Knife binding for FragmentChangeNumberEt2: the constructor looks up six views in the
 * inflated layout and writes them into the fragment's package-visible fields, and unbind sets
 * those fields back to null. Each lookup is required, so a missing view or a view of the wrong
 * type makes the bind fail.
 */
package com.raldadex.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class FragmentChangeNumberEt2_ViewBinding implements Unbinder {
  private FragmentChangeNumberEt2 target;

  public FragmentChangeNumberEt2_ViewBinding(FragmentChangeNumberEt2 target, View source) {
    this.target = target;

    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    target.btnMakeCall = Utils.findRequiredViewAsType(source, R.id.btn_make_call, "field 'btnMakeCall'", Button.class);
    target.textViewDuration = Utils.findRequiredViewAsType(source, R.id.text_view_duration, "field 'textViewDuration'", TextView.class);
    target.textSmsNotArrived = Utils.findRequiredViewAsType(source, R.id.text_sms_not_arrived, "field 'textSmsNotArrived'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentChangeNumberEt2 target = this.target;
    // Unbinding works once: the first call clears target, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCode = null;
    target.btnFinish = null;
    target.btnMakeCall = null;
    target.textViewDuration = null;
    target.textSmsNotArrived = null;
    target.textView = null;
  }
}
