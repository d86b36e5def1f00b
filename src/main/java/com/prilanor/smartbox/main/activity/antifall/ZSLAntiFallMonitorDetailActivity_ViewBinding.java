/*
 * Connects ZSLAntiFallMonitorDetailActivity to its layout. Three view fields are looked up in
 * source, and the time-selector row gets a click listener that calls the activity's processClick.
 * unbind undoes both, nulling the fields and detaching the listener.
 */
package com.prilanor.smartbox.main.activity.antifall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZSLAntiFallMonitorDetailActivity_ViewBinding<T extends ZSLAntiFallMonitorDetailActivity> implements Unbinder {

    protected T target;

    /**
     * Kept so that unbind can remove the click listener set on this view.
     */
    private View timeSelectorView;

    @UiThread
    public ZSLAntiFallMonitorDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
        View view;
        view = Utils.findRequiredView(source, R.id.ll_time_selector, "method 'processClick'");
        timeSelectorView = view;
        // DebouncingOnClickListener drops clicks that follow too closely on a previous one, so a
        // quick double tap does not reach processClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.processClick(clickedView);
            }
        });
    }

    @Override @CallSuper public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.viewEmpty = null;

        timeSelectorView.setOnClickListener(null);
        timeSelectorView = null;

        this.target = null;
    }

}
