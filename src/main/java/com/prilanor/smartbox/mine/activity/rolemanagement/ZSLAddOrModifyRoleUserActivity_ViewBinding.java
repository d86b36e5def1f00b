/*
 * Applies Butter Knife bindings to the add-or-modify role screen. The constructor finds each
 * required view, casts it and stores it in the activity's field. It gives the code button, the
 * submit button and the permission row debounced click listeners that all forward to processClick.
 * Those three views are kept so that unbind can detach their listeners after it nulls the fields.
 * Because target is cleared at the end, a second unbind throws.
 */
package com.prilanor.smartbox.mine.activity.rolemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.ZSLMsgCodeButton;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLAddOrModifyRoleUserActivity_ViewBinding<T extends ZSLAddOrModifyRoleUserActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View codeButtonView;

  private View submitButtonView;

  private View selectPermissionView;

  @UiThread
  public ZSLAddOrModifyRoleUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtRoleUserName = Utils.findRequiredViewAsType(source, R.id.tv_role_user_name, "field 'mEtRoleUserName'", EditText.class);
    target.mEtRoleUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_role_user_phone, "field 'mEtRoleUserPhone'", EditText.class);
    // The view is looked up once and used twice: cast to ZSLMsgCodeButton for the field, and kept
    // as a plain View for the listener. The description string names the field and method in
    // Butter Knife's error if the view is missing.
    view = Utils.findRequiredView(source, R.id.mcb_get_code, "field 'mMsgCodeButton' and method 'processClick'");
    target.mMsgCodeButton = Utils.castView(view, R.id.mcb_get_code, "field 'mMsgCodeButton'", ZSLMsgCodeButton.class);
    codeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.processClick(view);
      }
    });
    target.mLlVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'mLlVerificationCode'", LinearLayout.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    target.mLlSettingDefaultPassword = Utils.findRequiredViewAsType(source, R.id.ll_setting_default_password, "field 'mLlSettingDefaultPassword'", LinearLayout.class);
    target.mEtDefaultPassword = Utils.findRequiredViewAsType(source, R.id.et_default_password, "field 'mEtDefaultPassword'", EditText.class);
    target.mtvShowSelectedPermissions = Utils.findRequiredViewAsType(source, R.id.tv_selected_permissions, "field 'mtvShowSelectedPermissions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.processClick(view);
      }
    });
    // The permission row has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_select_permission, "method 'processClick'");
    selectPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.processClick(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtRoleUserName = null;
    target.mEtRoleUserPhone = null;
    target.mMsgCodeButton = null;
    target.mLlVerificationCode = null;
    target.mEtVerificationCode = null;
    target.mLlSettingDefaultPassword = null;
    target.mEtDefaultPassword = null;
    target.mtvShowSelectedPermissions = null;
    target.mBtnSubmit = null;

    // Listeners are removed as well as fields cleared, so the views no longer call back into the
    // activity.
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    selectPermissionView.setOnClickListener(null);
    selectPermissionView = null;

    this.target = null;
  }
}
