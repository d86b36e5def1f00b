/*
 * Connects a register screen's layout to its activity. The constructor looks up each required view
 * in source and stores it in the activity's fields, and it sends clicks on four views to the
 * activity's processClick, keeping those four views in its own fields. unbind reverses this by
 * clearing the activity's fields and the four click listeners. Each binding is used once: build it
 * with the inflated root view, and call unbind only once, because target is null afterwards.
 */
package com.prilanor.smartbox.userinfomanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.ZSLMsgCodeButton;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLRegisterActivity_ViewBinding<T extends ZSLRegisterActivity> implements Unbinder {
  /**
   * unbind sets this to null, so a null here means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener; the other three view fields are
   * kept for the same reason.
   */
  private View viewGetCode;

  private View viewBack;

  private View viewLogin;

  private View viewSubmit;

  @UiThread
  public ZSLRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mcb_get_code, "field 'mMsgCodeButton' and method 'processClick'");
    target.mMsgCodeButton = Utils.castView(view, R.id.mcb_get_code, "field 'mMsgCodeButton'", ZSLMsgCodeButton.class);
    viewGetCode = view;
    // DebouncingOnClickListener drops a click that comes right after a handled one, so a quick
    // double tap calls processClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.processClick(clickView);
      }
    });
    target.mRgIdentitySelection = Utils.findRequiredViewAsType(source, R.id.rg_identity_selection, "field 'mRgIdentitySelection'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ql_back, "method 'processClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.processClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'processClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.processClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'processClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.processClick(clickView);
      }
    });
    // The list keeps the array order, so index 0 is the first password field and index 1 is the
    // second.
    target.mEtListPassword = Utils.listOf(new EditText[]{
        Utils.findRequiredViewAsType(source, R.id.et_password_first, "field 'mEtListPassword'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_password_second, "field 'mEtListPassword'", EditText.class)});
    target.mCbListShowPassword = Utils.listOf(new CheckBox[]{
        Utils.findRequiredViewAsType(source, R.id.cb_show_password_first, "field 'mCbListShowPassword'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cb_show_password_second, "field 'mCbListShowPassword'", CheckBox.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because this.target is cleared last, a second call throws here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mMsgCodeButton = null;
    target.mRgIdentitySelection = null;
    target.mEtListPassword = null;
    target.mCbListShowPassword = null;

    // Each listener is removed before its view reference is dropped, because the views may outlive
    // this binding and their listeners would still call into the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
