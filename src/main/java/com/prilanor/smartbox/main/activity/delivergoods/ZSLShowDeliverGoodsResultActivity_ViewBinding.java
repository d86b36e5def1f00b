/*
 * Binds the result screen's six text views to ZSLShowDeliverGoodsResultActivity and sends clicks
 * from the phone icon and the "again" button to its processClick. The constructor finds each view
 * by id under the given root and fails with an exception if a view is missing or has the wrong
 * type. unbind clears those fields, detaches both listeners and drops the target, and it can be
 * called only once.
 */
package com.prilanor.smartbox.main.activity.delivergoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLShowDeliverGoodsResultActivity_ViewBinding<T extends ZSLShowDeliverGoodsResultActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is what the guard in unbind checks.
   */
  protected T target;

  /**
   * These two fields exist so that unbind can reach the click views, which have no field on the
   * target.
   */
  private View viewCallPhone;

  private View viewAgain;

  @UiThread
  public ZSLShowDeliverGoodsResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvSendCountry = Utils.findRequiredViewAsType(source, R.id.tv_send_country, "field 'mTvSendCountry'", TextView.class);
    target.mTvSendProvinceCity = Utils.findRequiredViewAsType(source, R.id.tv_send_province_city, "field 'mTvSendProvinceCity'", TextView.class);
    target.mTvReceiveCountry = Utils.findRequiredViewAsType(source, R.id.tv_receive_country, "field 'mTvReceiveCountry'", TextView.class);
    target.mTvReceiveProvinceCity = Utils.findRequiredViewAsType(source, R.id.tv_receive_province_city, "field 'mTvReceiveProvinceCity'", TextView.class);
    target.mTvGoodDetail = Utils.findRequiredViewAsType(source, R.id.tv_good_detail, "field 'mTvGoodDetail'", TextView.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'processClick'");
    viewCallPhone = view;
    // Both listeners debounce repeat taps and forward to the same processClick, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'processClick'");
    viewAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws IllegalStateException if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSendCountry = null;
    target.mTvSendProvinceCity = null;
    target.mTvReceiveCountry = null;
    target.mTvReceiveProvinceCity = null;
    target.mTvGoodDetail = null;
    target.mTvReceiveName = null;

    // Detaching the listeners drops their hidden references to the activity.
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewAgain.setOnClickListener(null);
    viewAgain = null;

    this.target = null;
  }
}
