/*
 * Butter Knife view binding for the product list screen. The constructor assigns the refresh
 * layout, recycler view and empty view to the activity's fields and fails if any of them is
 * absent. unbind nulls those fields and can succeed only once.
 */
package com.prilanor.smartbox.mine.activity.productmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLProductManagementActivity_ViewBinding<T extends ZSLProductManagementActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ZSLProductManagementActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // The empty view is bound as a plain View, so any view type with this id works.
        target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is cleared after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.viewEmpty = null;

        this.target = null;
    }
}
