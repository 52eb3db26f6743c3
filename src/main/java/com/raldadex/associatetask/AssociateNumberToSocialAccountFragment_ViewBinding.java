/*
 * ButterKnife binding created by ButterKnife.bind for the fragment. The constructor looks up the
 * continue button and the two phone fields in the inflated view and fails on a missing id or a
 * wrong type. unbind clears those fields again.
 */
package com.raldadex.associatetask;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldadex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AssociateNumberToSocialAccountFragment_ViewBinding implements Unbinder {
  private AssociateNumberToSocialAccountFragment target;

  public AssociateNumberToSocialAccountFragment_ViewBinding(AssociateNumberToSocialAccountFragment target,
      View source) {
    this.target = target;

    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.edtOldCountryCode = Utils.findRequiredViewAsType(source, R.id.edtOldCountryCode, "field 'edtOldCountryCode'", EditText.class);
    target.edtOldPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtOldPhoneNumber, "field 'edtOldPhoneNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    AssociateNumberToSocialAccountFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.edtOldCountryCode = null;
    target.edtOldPhoneNumber = null;
  }
}
