/*
 * Connects the password-update screen's views to the fields the activity holds, and sends taps on
 * the code button and the submit button to the activity's processClick. The constructor looks up
 * each view by id inside the given root view. It keeps the two clickable views so unbind can
 * detach their listeners. unbind then nulls all six fields it set and may be called only once.
 */
package com.prilanor.smartbox.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.ZSLMsgCodeButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZSLUpdatePasswordActivity_ViewBinding<T extends com.prilanor.smartbox.mine.activity.ZSLUpdatePasswordActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  protected T target;

  private View msgCodeView;

  private View submitView;

  @UiThread
  public ZSLUpdatePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // absent from source, so a layout missing any of these ids fails here rather than later on a
    // null field.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mcb_get_code, "field 'mMsgCodeButton' and method 'processClick'");
    target.mMsgCodeButton = Utils.castView(view, R.id.mcb_get_code, "field 'mMsgCodeButton'", ZSLMsgCodeButton.class);
    msgCodeView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the earlier one is handled,
    // so a quick double tap reaches processClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    // List order follows the arguments: index 0 is the first password box and index 1 the second.
    // The check-box list on the next line is built in the same order.
    target.mEtListPassword = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.et_password_first, "field 'mEtListPassword'", EditText.class), Utils.findRequiredViewAsType(source, R.id.et_password_second, "field 'mEtListPassword'", EditText.class));
    target.mCbListShowPassword = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.cb_show_password_first, "field 'mCbListShowPassword'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.cb_show_password_second, "field 'mCbListShowPassword'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mMsgCodeButton = null;
    target.mBtnSubmit = null;
    target.mEtListPassword = null;
    target.mCbListShowPassword = null;

    msgCodeView.setOnClickListener(null);
    msgCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
