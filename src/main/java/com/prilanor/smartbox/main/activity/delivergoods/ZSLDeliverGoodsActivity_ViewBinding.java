/*
 * Binds the deliver-goods screen's layout to the fields of ZSLDeliverGoodsActivity and routes
 * clicks from ten views to its processClick. The constructor looks up each view by id under the
 * given root and checks its widget type, and fails with an exception if a required view is absent
 * or has the wrong type. Views that get a click listener are also kept in private fields here, so
 * that unbind can detach those listeners later. unbind reverses the binding and is meant to be
 * called once, after the constructor.
 */
package com.prilanor.smartbox.main.activity.delivergoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLDeliverGoodsActivity_ViewBinding<T extends ZSLDeliverGoodsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null, and that null is what makes a
   * second unbind call throw.
   */
  protected T target;

  /**
   * Each private View field keeps one click target only so that unbind can remove its listener.
   */
  private View viewRegistrationAgreement;

  private View viewSubmit;

  private View viewSenderWithoutInfo;

  private View viewSenderWithInfo;

  private View viewGoodsTypes;

  private View viewGoodsSpecifications;

  private View viewAddresseeWithoutInfo;

  private View viewAddresseeWithInfo;

  private View viewBoxNumbers;

  private View viewOpenBoxPwd;

  /**
   * Runs on the UI thread: plain fields are filled first, then the clickable views, then the four
   * list fields. The quoted strings passed to Utils are only used to describe the field or method
   * in the exception thrown when a lookup fails.
   */
  @UiThread
  public ZSLDeliverGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvGoodType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'mTvGoodType'", TextView.class);
    target.mTvGoodSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_good_specifications, "field 'mTvGoodSpecifications'", TextView.class);
    target.mTvBoxNumberList = Utils.findRequiredViewAsType(source, R.id.tv_box_number_list, "field 'mTvBoxNumberList'", TextView.class);
    target.mEtOpenBoxPassword = Utils.findRequiredViewAsType(source, R.id.et_open_box_password, "field 'mEtOpenBoxPassword'", EditText.class);
    target.mEtWarningUpperLimit = Utils.findRequiredViewAsType(source, R.id.et_warning_upper_limit, "field 'mEtWarningUpperLimit'", EditText.class);
    target.mEtWarningLowerLimit = Utils.findRequiredViewAsType(source, R.id.et_warning_lower_limit, "field 'mEtWarningLowerLimit'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mCbRegistrationAgreement = Utils.findRequiredViewAsType(source, R.id.cb_registration_agreement, "field 'mCbRegistrationAgreement'", CheckBox.class);
    // This view is both a field on the target and a click source, so it is found once, cast for
    // the field and then stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_registration_agreement, "field 'mIvRegistrationAgreement' and method 'processClick'");
    target.mIvRegistrationAgreement = Utils.castView(view, R.id.tv_registration_agreement, "field 'mIvRegistrationAgreement'", TextView.class);
    viewRegistrationAgreement = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // released, so a quick double tap reaches processClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same processClick, and the activity tells
        // the sources apart by the id of the clicked view.
        target.processClick(p0);
      }
    });
    // The submit button is bound the same way as the agreement text: it is a target field and a
    // click source at once.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    // The sender and addressee rows, goods rows, box-number row and password row have no single
    // field on the target; here they only get a listener, although the four sender and addressee
    // rows are found again below for the list fields.
    view = Utils.findRequiredView(source, R.id.ll_sender_without_info, "method 'processClick'");
    viewSenderWithoutInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sender_with_info, "method 'processClick'");
    viewSenderWithInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addressee_without_info, "method 'processClick'");
    viewAddresseeWithoutInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addressee_with_info, "method 'processClick'");
    viewAddresseeWithInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_types, "method 'processClick'");
    viewGoodsTypes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_specifications, "method 'processClick'");
    viewGoodsSpecifications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_box_numbers, "method 'processClick'");
    viewBoxNumbers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_box_pwd, "method 'processClick'");
    viewOpenBoxPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    // List order follows array order: index 0 is the without-info row and index 1 the with-info
    // row, and these are the same view objects that received listeners above.
    target.mLlSenderList = Utils.listOf(new LinearLayout[]{
        Utils.findRequiredViewAsType(source, R.id.ll_sender_without_info, "field 'mLlSenderList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_sender_with_info, "field 'mLlSenderList'", LinearLayout.class)});
    // Text views go in the order name, phone, address, so index 1 of this list is always the
    // sender phone view; the addressee list below keeps the same order.
    target.mTvSenderList = Utils.listOf(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'mTvSenderList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sender_phone, "field 'mTvSenderList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sender_address, "field 'mTvSenderList'", TextView.class)});
    target.mLlAddresseeList = Utils.listOf(new LinearLayout[]{
        Utils.findRequiredViewAsType(source, R.id.ll_addressee_without_info, "field 'mLlAddresseeList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_addressee_with_info, "field 'mLlAddresseeList'", LinearLayout.class)});
    target.mTvAddresseeList = Utils.listOf(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.tv_addressee_name, "field 'mTvAddresseeList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_addressee_phone, "field 'mTvAddresseeList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_addressee_address, "field 'mTvAddresseeList'", TextView.class)});
  }

  /**
   * Clears every target field first, then detaches and drops each listener, and clears target
   * last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or any call after target was cleared, ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGoodType = null;
    target.mTvGoodSpecifications = null;
    target.mTvBoxNumberList = null;
    target.mEtOpenBoxPassword = null;
    target.mEtWarningUpperLimit = null;
    target.mEtWarningLowerLimit = null;
    target.mEtRemark = null;
    target.mCbRegistrationAgreement = null;
    target.mIvRegistrationAgreement = null;
    target.mBtnSubmit = null;
    target.mLlSenderList = null;
    target.mTvSenderList = null;
    target.mLlAddresseeList = null;
    target.mTvAddresseeList = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the target activity.
    viewRegistrationAgreement.setOnClickListener(null);
    viewRegistrationAgreement = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSenderWithoutInfo.setOnClickListener(null);
    viewSenderWithoutInfo = null;
    viewSenderWithInfo.setOnClickListener(null);
    viewSenderWithInfo = null;
    viewAddresseeWithoutInfo.setOnClickListener(null);
    viewAddresseeWithoutInfo = null;
    viewAddresseeWithInfo.setOnClickListener(null);
    viewAddresseeWithInfo = null;
    viewGoodsTypes.setOnClickListener(null);
    viewGoodsTypes = null;
    viewGoodsSpecifications.setOnClickListener(null);
    viewGoodsSpecifications = null;
    viewBoxNumbers.setOnClickListener(null);
    viewBoxNumbers = null;
    viewOpenBoxPwd.setOnClickListener(null);
    viewOpenBoxPwd = null;

    // Cleared last, so the null check above only trips once all clearing has finished.
    this.target = null;
  }
}
