/*
 * Sets the continue button field of FragmentChangeNumberEt0 by looking up its id in the inflated
 * view, and clears the field again on unbind.
 */
package com.raldadex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldadex.R;

public class FragmentChangeNumberEt0_ViewBinding implements Unbinder {
  private FragmentChangeNumberEt0 target;

  @UiThread
  public FragmentChangeNumberEt0_ViewBinding(FragmentChangeNumberEt0 target, View source) {
    this.target = target;

    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChangeNumberEt0 target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
  }
}
