/*
 * Copies the lease order screen's views into the activity's fields and sends clicks from the
 * submit button and the two date rows to the activity's processClick. Each view is looked up by
 * resource id in the source view and cast to the type its field declares, and the three clickable
 * views are kept in private fields so unbind can detach their listeners. unbind clears the fields
 * and listeners and then target, so it can run only once after construction.
 */
package com.prilanor.smartbox.main.activity.delivergoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by the activity, so a subclass instance can be bound with the same code.
 */
public class SingleBoxLeaseOrderActivity_ViewBinding<T extends SingleBoxLeaseOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Like the two view fields below it, this is kept only so unbind can remove the click listener
   * attached here.
   */
  private View viewSubmit;

  private View viewStartDate;

  private View viewEndDate;

  @UiThread
  public SingleBoxLeaseOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'mIvProductImg'", ImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvProductPrice'", TextView.class);
    target.mTvLeaseDeposit = Utils.findRequiredViewAsType(source, R.id.tv_lease_deposit, "field 'mTvLeaseDeposit'", TextView.class);
    target.mTvLeaseStartTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_start_time, "field 'mTvLeaseStartTime'", TextView.class);
    target.mTvLeaseEndTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_end_time, "field 'mTvLeaseEndTime'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mEtRemark'", EditText.class);
    target.mTvShoppingNumber = Utils.findRequiredViewAsType(source, R.id.tv_shopping_number, "field 'mTvShoppingNumber'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mRgPaymentType = Utils.findRequiredViewAsType(source, R.id.rg_payment_method, "field 'mRgPaymentType'", RadioGroup.class);
    // The submit button is fetched once and used for both the mBtnSubmit field and its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener passes a burst of rapid taps on as a single doClick, so a quick
    // double tap calls processClick, and with it submitOrder, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    // The date rows have no fields on the activity, so these references are the only way to reach
    // their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.ll_start_date, "method 'processClick'");
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_date, "method 'processClick'");
    viewEndDate = view;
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
    // Rejects a second unbind, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvProductImg = null;
    target.mTvProductName = null;
    target.mTvProductPrice = null;
    target.mTvLeaseDeposit = null;
    target.mTvLeaseStartTime = null;
    target.mTvLeaseEndTime = null;
    target.mEtRemark = null;
    target.mTvShoppingNumber = null;
    target.mTvTotalPrice = null;
    target.mRgPaymentType = null;
    target.mBtnSubmit = null;

    // Listeners are removed while the view references are still held; after they are nulled the
    // views could not be reached.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;

    // From here on, any further unbind call throws.
    this.target = null;
  }
}
