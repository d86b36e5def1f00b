/*
 * Binds the address form's views to the activity's fields by id and routes clicks on the delete
 * row, the submit button and the area row to the activity's processClick. The constructor looks up
 * each required view, assigns it to the matching field, and keeps its own references to the three
 * clickable views so unbind can detach their listeners. After unbind the activity's view fields
 * are null, and a second unbind throws IllegalStateException.
 */
package com.prilanor.smartbox.mine.activity.addressmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLAddOrModifyAddressActivity_ViewBinding<T extends ZSLAddOrModifyAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here as well as on the activity, because the area row has no activity
   * field and unbind still needs every clickable view to clear its listener.
   */
  private View deleteAddressView;

  private View submitView;

  private View selectAreaView;

  @UiThread
  public ZSLAddOrModifyAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'mEtContactPhone'", EditText.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_select_area, "field 'mTvArea'", TextView.class);
    View view;
    // The description string goes into the exception ButterKnife throws when the id is absent from
    // the layout, so a missing row fails at bind time rather than later as a NullPointerException.
    view = Utils.findRequiredView(source, R.id.ll_delete_address, "field 'mLlDeleteAddress' and method 'processClick'");
    target.mLlDeleteAddress = Utils.castView(view, R.id.ll_delete_address, "field 'mLlDeleteAddress'", LinearLayout.class);
    deleteAddressView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next posted
    // task, so a fast double tap reaches processClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mCbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'mCbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    // The area row is only looked up and wired for clicks; it is not cast or stored on the
    // activity.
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
    target.mLlDeleteAddress = null;
    target.mEtAddress = null;
    target.mCbDefault = null;
    target.mBtnSubmit = null;

    // Clearing each listener drops the anonymous listener that holds target, so these views no
    // longer reference the activity.
    deleteAddressView.setOnClickListener(null);
    deleteAddressView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;

    this.target = null;
  }
}
