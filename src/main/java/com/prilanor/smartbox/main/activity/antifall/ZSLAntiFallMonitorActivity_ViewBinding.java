/*
 * Wires ZSLAntiFallMonitorActivity's three bound view fields to the views inside source, and
 * clears them again on unbind.
 */
package com.prilanor.smartbox.main.activity.antifall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLAntiFallMonitorActivity_ViewBinding<T extends ZSLAntiFallMonitorActivity> implements Unbinder {

    protected T target;

    @UiThread
    public ZSLAntiFallMonitorActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name in its message if the id is missing from
        // the layout, or if the view has another class in the typed lookups.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
    }

    @Override @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so unbind can be called only once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.viewEmpty = null;

        this.target = null;
    }

}
