/*
 * Binds the detail activity's view fields by id, and routes clicks on the time selector row to
 * target.processClick. The constructor fills eight fields and keeps the clickable row in
 * timeSelectorView so that unbind can remove its listener later. unbind nulls those fields,
 * detaches the listener and clears target, so a second call throws IllegalStateException.
 */
package com.prilanor.smartbox.main.activity.electricquantity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZSLElectricQuantityMonitorDetailActivity_ViewBinding<T extends ZSLElectricQuantityMonitorDetailActivity> implements Unbinder {
    protected T target;
    /**
     * Held so that unbind can detach the click listener from this exact view.
     */
    private View timeSelectorView;

    @UiThread
    public ZSLElectricQuantityMonitorDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvBoxNumber = Utils.findRequiredViewAsType(source, R.id.tv_box_number, "field 'mTvBoxNumber'", TextView.class);
        target.mTvWarningTime = Utils.findRequiredViewAsType(source, R.id.tv_warning_time, "field 'mTvWarningTime'", TextView.class);
        target.mTvCurrenTelectricQuantity = Utils.findRequiredViewAsType(source, R.id.tv_current_electric_quantity, "field 'mTvCurrenTelectricQuantity'", TextView.class);
        target.mTvFiltrationPeriod = Utils.findRequiredViewAsType(source, R.id.tv_filtration_period, "field 'mTvFiltrationPeriod'", TextView.class);
        target.mTvWarningTotal = Utils.findRequiredViewAsType(source, R.id.tv_warning_total, "field 'mTvWarningTotal'", TextView.class);

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");

        // The description names the method this view is bound to and is used in the error message
        // when the view is missing.
        timeSelectorView = Utils.findRequiredView(source, R.id.ll_time_selector, "method 'processClick'");
        // DebouncingOnClickListener drops rapid repeated clicks before doClick runs, so one tap
        // opens a single selector screen.
        timeSelectorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The click is passed on with the clicked view, so processClick can switch on its
                // id.
                target.processClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTvBoxNumber = null;
            target.mTvWarningTime = null;
            target.mTvCurrenTelectricQuantity = null;
            target.mTvFiltrationPeriod = null;
            target.mTvWarningTotal = null;
            target.mSmartRefreshLayout = null;
            target.mRecyclerView = null;
            target.viewEmpty = null;

            // The listener is removed before the field is cleared, so the row no longer holds a
            // reference back to the activity.
            timeSelectorView.setOnClickListener(null);
            timeSelectorView = null;


            this.target = null;
        }
    }
}
