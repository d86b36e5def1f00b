/*
 * Assigns every annotated field of ZSLSmartBoxDetailsActivity from its view in the given root. It
 * also routes clicks on the back, start-date, end-date and submit views into the activity's
 * processClick, which dispatches by view id. The four clickable views are kept in fields so that
 * unbind can remove their listeners. unbind also nulls every bound field and the target, after
 * which the activity must not use those views.
 */
package com.prilanor.smartbox.main.activity.smartbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.bluemobi.dylan.smartwebview.SmartWebView;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.AmountView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 智能箱详情界面的视图与点击事件绑定
 */
public class ZSLSmartBoxDetailsActivity_ViewBinding<T extends ZSLSmartBoxDetailsActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so that unbind can detach its listener. The same holds for the three view fields
     * below.
     */
    private View backView;
    private View startDateView;
    private View endDateView;
    private View submitView;

    @UiThread
    public ZSLSmartBoxDetailsActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // Uses findRequiredView without a type check because the field is declared as a plain
        // View.
        target.mStatusBar = Utils.findRequiredView(view, R.id.view_status, "field 'mStatusBar'");

        target.mIvProductImg = Utils.findRequiredViewAsType(view, R.id.iv_product_img, "field 'mIvProductImg'", ImageView.class);

        target.mTvSellingPrice = Utils.findRequiredViewAsType(view, R.id.tv_selling_price, "field 'mTvSellingPrice'", TextView.class);

        target.mTvRentPrice = Utils.findRequiredViewAsType(view, R.id.tv_rent_price, "field 'mTvRentPrice'", TextView.class);

        target.mTvProductName = Utils.findRequiredViewAsType(view, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);

        target.mAvAmount = Utils.findRequiredViewAsType(view, R.id.amountview, "field 'mAvAmount'", AmountView.class);

        target.mRgShoppingType = Utils.findRequiredViewAsType(view, R.id.rg_shopping_type, "field 'mRgShoppingType'", RadioGroup.class);

        target.mLlLease = Utils.findRequiredViewAsType(view, R.id.ll_lease, "field 'mLlLease'", LinearLayout.class);

        target.mTvLeaseStartTime = Utils.findRequiredViewAsType(view, R.id.tv_lease_start_time, "field 'mTvLeaseStartTime'", TextView.class);

        target.mTvLeaseEndTime = Utils.findRequiredViewAsType(view, R.id.tv_lease_end_time, "field 'mTvLeaseEndTime'", TextView.class);

        target.mSmartWebView = Utils.findRequiredViewAsType(view, R.id.SmartWebView, "field 'mSmartWebView'", SmartWebView.class);

        // The quoted method name only labels the exception thrown when rl_back is missing from the
        // layout.
        backView = Utils.findRequiredView(view, R.id.rl_back, "method 'processClick'");
        // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts to the
        // main thread has run. A rapid double tap therefore normally reaches processClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Captures the final constructor parameter rather than this.target. That is why
                // unbind must detach the listener to stop further calls.
                target.processClick(v);
            }
        });

        startDateView = Utils.findRequiredView(view, R.id.ll_start_date, "method 'processClick'");
        startDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.processClick(v);
            }
        });

        endDateView = Utils.findRequiredView(view, R.id.ll_end_date, "method 'processClick'");
        endDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.processClick(v);
            }
        });

        submitView = Utils.findRequiredView(view, R.id.btn_submit, "method 'processClick'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.processClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStatusBar = null;
        target.mIvProductImg = null;
        target.mTvSellingPrice = null;
        target.mTvRentPrice = null;
        target.mTvProductName = null;
        target.mAvAmount = null;
        target.mRgShoppingType = null;
        target.mLlLease = null;
        target.mTvLeaseStartTime = null;
        target.mTvLeaseEndTime = null;
        target.mSmartWebView = null;

        // Removing each listener releases the anonymous listener, which holds a reference to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        startDateView.setOnClickListener(null);
        startDateView = null;
        endDateView.setOnClickListener(null);
        endDateView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // The target is cleared last, which is what makes any later unbind call throw.
        this.target = null;
    }
}
