/*
 * Connects a ZSLLoginActivity to its layout. The constructor finds each required view in source,
 * casts it into the target's fields and puts debounced click listeners on the four clickable ids,
 * and each listener calls target.processClick. The clicked views are kept in private fields so
 * that unbind can later drop their listeners and clear the target's fields. unbind can run only
 * once per binding.
 */
package com.prilanor.smartbox.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZSLLoginActivity_ViewBinding<T extends ZSLLoginActivity> implements Unbinder {
  protected T target;

  private View view2131231237;

  private View view2131230915;

  private View view2131231190;

  private View view2131230786;

  @UiThread
  public ZSLLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_delete is both the mIvDeletePhone field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDeletePhone' and method 'processClick'");
    target.mIvDeletePhone = Utils.castView(view, R.id.iv_delete, "field 'mIvDeletePhone'", ImageView.class);
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    target.mCbShowPassword = Utils.findRequiredViewAsType(source, R.id.cb_show_password, "field 'mCbShowPassword'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'processClick'");
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'processClick'");
    view2131231190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'processClick'");
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    // The array order fixes the list's indexes, with et_phone at 0 and et_password at 1, and the
    // activity reads the inputs by position.
    target.mEtListUserInfo = Utils.listOf(new EditText[]{
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtListUserInfo'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtListUserInfo'", EditText.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvDeletePhone = null;
    target.mCbShowPassword = null;
    target.mEtListUserInfo = null;

    // The listeners are removed so that these views no longer call into the activity after
    // unbinding.
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;

    this.target = null;
  }
}
