/*
 * Assigns the six view fields of FragmentChangeNumberEt1 from the inflated layout and clears them
 * all on unbind. The fragment's onCreateView sets click listeners on these fields right after
 * binding, so they must be set here first.
 */
package com.raldadex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class FragmentChangeNumberEt1_ViewBinding implements Unbinder {
  private FragmentChangeNumberEt1 target;

  @UiThread
  public FragmentChangeNumberEt1_ViewBinding(FragmentChangeNumberEt1 target, View source) {
    this.target = target;

    // Each id is looked up in source and cast to the given type; the quoted text names the field
    // in the error raised when the id is absent.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.edtOldCountryCode = Utils.findRequiredViewAsType(source, R.id.edtOldCountryCode, "field 'edtOldCountryCode'", EditText.class);
    target.edtOldPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtOldPhoneNumber, "field 'edtOldPhoneNumber'", EditText.class);
    target.edtNewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtNewPhoneNumber, "field 'edtNewPhoneNumber'", EditText.class);
    target.linearLayoutSelectCountry = Utils.findRequiredViewAsType(source, R.id.linearLayoutSelectCountry, "field 'linearLayoutSelectCountry'", LinearLayout.class);
    target.textViewPays2 = Utils.findRequiredViewAsType(source, R.id.textViewPays2, "field 'textViewPays2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChangeNumberEt1 target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.edtOldCountryCode = null;
    target.edtOldPhoneNumber = null;
    target.edtNewPhoneNumber = null;
    target.linearLayoutSelectCountry = null;
    target.textViewPays2 = null;
  }
}
