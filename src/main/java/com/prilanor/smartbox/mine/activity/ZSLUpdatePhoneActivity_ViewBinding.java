/*
 * Binds the phone-update screen's old-number label, new-number field, code field and two buttons
 * to the activity. Taps on the code button and the update button go to processClick, which tells
 * them apart by view id. The two clickable views are kept so unbind can remove their listeners
 * before it clears the fields.
 */
package com.prilanor.smartbox.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.ZSLMsgCodeButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZSLUpdatePhoneActivity_ViewBinding<T extends com.prilanor.smartbox.mine.activity.ZSLUpdatePhoneActivity> implements Unbinder {
  protected T target;

  private View msgCodeView;

  private View submitView;

  @UiThread
  public ZSLUpdatePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'mTvOldPhone'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mcb_get_code, "field 'mMsgCodeButton' and method 'processClick'");
    target.mMsgCodeButton = Utils.castView(view, R.id.mcb_get_code, "field 'mMsgCodeButton'", ZSLMsgCodeButton.class);
    msgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    // The submit button is looked up by btn_update_phone, the same id processClick switches on,
    // and is stored in mBtnSubmit.
    view = Utils.findRequiredView(source, R.id.btn_update_phone, "field 'mBtnSubmit' and method 'processClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_update_phone, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOldPhone = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mMsgCodeButton = null;
    target.mBtnSubmit = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    msgCodeView.setOnClickListener(null);
    msgCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
