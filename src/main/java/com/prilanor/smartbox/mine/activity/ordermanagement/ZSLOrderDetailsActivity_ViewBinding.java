/*
 * Connects ZSLOrderDetailsActivity's view fields to the views of its layout and sends clicks on
 * three views to processClick. The constructor looks up each view by id and assigns it straight
 * into the target's package-visible fields. It then puts a debouncing click listener on the
 * navigation, call and delete views, and keeps each of those views in a field. unbind clears every
 * field and listener and drops the target, so it works only once per binding.
 */
package com.prilanor.smartbox.mine.activity.ordermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLOrderDetailsActivity_ViewBinding<T extends ZSLOrderDetailsActivity> implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * These three fields keep the clickable views so unbind can remove their listeners without
     * looking them up again.
     */
    private View view2131230922;
    private View view2131230911;
    private View view2131231220;

    @UiThread
    public ZSLOrderDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mLlBranchInfo = Utils.findRequiredViewAsType(source, R.id.ll_branch_info, "field 'mLlBranchInfo'", LinearLayout.class);
        target.mTvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'mTvBranchName'", TextView.class);
        target.mTvBranchAddress = Utils.findRequiredViewAsType(source, R.id.tv_branch_address, "field 'mTvBranchAddress'", TextView.class);
        target.mTvConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mTvConsigneeName'", TextView.class);
        target.mTvConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'mTvConsigneePhone'", TextView.class);
        target.mTvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'mTvConsigneeAddress'", TextView.class);
        target.mIvProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'mIvProductImg'", ImageView.class);
        target.mTvProduceName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProduceName'", TextView.class);
        target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'mTvUnitPrice'", TextView.class);
        target.mLlLeastTime = Utils.findRequiredViewAsType(source, R.id.ll_lease_time, "field 'mLlLeastTime'", LinearLayout.class);
        target.mTvLeastTime = Utils.findRequiredViewAsType(source, R.id.tv_least_time, "field 'mTvLeastTime'", TextView.class);
        target.mTvShoppingNumber = Utils.findRequiredViewAsType(source, R.id.tv_shopping_number, "field 'mTvShoppingNumber'", TextView.class);
        target.mRlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'mRlBuy'", RelativeLayout.class);
        target.mTvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuyPrice'", TextView.class);
        target.mLLLease = Utils.findRequiredViewAsType(source, R.id.ll_lease, "field 'mLLLease'", LinearLayout.class);
        target.mTvLeasePrice = Utils.findRequiredViewAsType(source, R.id.tv_lease, "field 'mTvLeasePrice'", TextView.class);
        target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mTvDeposit'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        // The quoted text names the method in the error thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_navigation, "method 'processClick'");
        view2131230922 = view;
        // DebouncingOnClickListener ignores quick repeat clicks, so a double tap on delete does
        // not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so processClick's switch on its id picks the
                // action.
                target.processClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'processClick'");
        view2131230911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_delete, "method 'processClick'");
        view2131231220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of failing on the nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding views after unbinding.
        target.mLlBranchInfo = null;
        target.mTvBranchName = null;
        target.mTvBranchAddress = null;
        target.mTvConsigneeName = null;
        target.mTvConsigneePhone = null;
        target.mTvConsigneeAddress = null;
        target.mIvProductImg = null;
        target.mTvProduceName = null;
        target.mTvUnitPrice = null;
        target.mLlLeastTime = null;
        target.mTvLeastTime = null;
        target.mTvShoppingNumber = null;
        target.mRlBuy = null;
        target.mTvBuyPrice = null;
        target.mLLLease = null;
        target.mTvLeasePrice = null;
        target.mTvDeposit = null;
        target.mTvTotalPrice = null;
        target.mTvOrderNumber = null;
        target.mTvCreateTime = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the activity.
        view2131230922.setOnClickListener(null);
        view2131230922 = null;
        view2131230911.setOnClickListener(null);
        view2131230911 = null;
        view2131231220.setOnClickListener(null);
        view2131231220 = null;

        this.target = null;
    }
}
