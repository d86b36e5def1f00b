/*
 * Binds the customer form's four input views and submit button to the activity's fields by id.
 * Clicks on submit and on the area row go to processClick through debouncing listeners, which
 * ignore repeat taps until the main thread's next posted task. The two clickable views are also
 * held here so unbind can remove their listeners. unbind nulls the activity's fields, and calling
 * it again throws IllegalStateException.
 */
package com.prilanor.smartbox.mine.activity.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLAddOrModifyCustomerActivity_ViewBinding<T extends ZSLAddOrModifyCustomerActivity> implements Unbinder {
  protected T target;

  private View submitView;

  /**
   * The area row has no field on the activity, so this reference is the only one unbind can use to
   * clear its listener.
   */
  private View selectAreaView;

  @UiThread
  public ZSLAddOrModifyCustomerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'mEtContactPhone'", EditText.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_select_area, "field 'mTvArea'", TextView.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    View view;
    // The lookup message names both the field and the method, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_area, "method 'processClick'");
    selectAreaView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContact = null;
    target.mEtContactPhone = null;
    target.mTvArea = null;
    target.mEtAddress = null;
    target.mBtnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;

    this.target = null;
  }
}
