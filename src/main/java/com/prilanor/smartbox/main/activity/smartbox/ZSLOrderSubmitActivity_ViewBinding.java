/*
 * Connects ZSLOrderSubmitActivity's layout to its annotated fields and sends clicks on the two
 * address layouts and the submit button to processClick. The constructor looks up every view in
 * source, and Butter Knife's findRequiredView throws IllegalStateException if an id is missing, so
 * the layout must contain all of them. unbind reverses the work by nulling the target's fields and
 * detaching the three click listeners, and it may run only once.
 */
package com.prilanor.smartbox.main.activity.smartbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.AmountView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLOrderSubmitActivity_ViewBinding<T extends ZSLOrderSubmitActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listeners it set.
     */
    private View addressWithoutInfoView;
    private View addressWithInfoView;
    private View submitView;

    @UiThread
    public ZSLOrderSubmitActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string appears in Butter Knife's error message when the view is missing
        // or has the wrong type.
        view = Utils.findRequiredView(source, R.id.ll_default_address_without_info, "field 'mLLDefauleAddressWithoutInfo' and method 'processClick'");
        target.mLLDefauleAddressWithoutInfo = Utils.castView(view, R.id.ll_default_address_without_info, "field 'mLLDefauleAddressWithoutInfo'", LinearLayout.class);
        addressWithoutInfoView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after a handled click. This adds to the guard of disabling mBtnSubmit during
        // submitOrder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.processClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_default_address_with_info, "field 'mLLDefauleAddressWithInfo' and method 'processClick'");
        target.mLLDefauleAddressWithInfo = Utils.castView(view, R.id.ll_default_address_with_info, "field 'mLLDefauleAddressWithInfo'", LinearLayout.class);
        addressWithInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.processClick(clickView);
            }
        });

        target.mIvProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'mIvProductImg'", ImageView.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
        target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvProductPrice'", TextView.class);
        target.mAvAmount = Utils.findRequiredViewAsType(source, R.id.amountview, "field 'mAvAmount'", AmountView.class);
        target.mLlLeastInfo = Utils.findRequiredViewAsType(source, R.id.ll_lease_info, "field 'mLlLeastInfo'", LinearLayout.class);
        target.mTvLeastTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'mTvLeastTime'", TextView.class);
        target.mTvLeaseDeposit = Utils.findRequiredViewAsType(source, R.id.tv_lease_deposit, "field 'mTvLeaseDeposit'", TextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mEtRemark'", EditText.class);
        target.mTvShoppingNumber = Utils.findRequiredViewAsType(source, R.id.tv_shopping_number, "field 'mTvShoppingNumber'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.processClick(clickView);
            }
        });

        // The list order fixes the indices that the activity relies on: get(0) is the name, get(1)
        // the phone and get(2) the address.
        target.mTvConsignessInfoList = Utils.listOf(new TextView[]{
                Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mTvConsignessInfoList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'mTvConsignessInfoList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'mTvConsignessInfoList'", TextView.class)});


    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of failing later on the
        // null view fields.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        target.mLLDefauleAddressWithoutInfo = null;
        target.mLLDefauleAddressWithInfo = null;
        target.mIvProductImg = null;
        target.mTvProductName = null;
        target.mTvProductPrice = null;
        target.mAvAmount = null;
        target.mLlLeastInfo = null;
        target.mTvLeastTime = null;
        target.mTvLeaseDeposit = null;
        target.mEtRemark = null;
        target.mTvShoppingNumber = null;
        target.mTvTotalPrice = null;
        target.mBtnSubmit = null;
        target.mTvConsignessInfoList = null;

        // Removing the listeners drops the callbacks' reference to target, so the views stop
        // keeping the activity reachable.
        addressWithoutInfoView.setOnClickListener(null);
        addressWithoutInfoView = null;
        addressWithInfoView.setOnClickListener(null);
        addressWithInfoView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
