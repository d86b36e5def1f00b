/*
 * Binds the monitor activity's four view fields from a root view by id, and clears them again on
 * unbind. The constructor looks up each required view, typed where the field needs a specific
 * class, and stores it on target. unbind nulls the same fields and then its own target, so a
 * second unbind throws IllegalStateException.
 */
package com.prilanor.smartbox.main.activity.electricquantity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLElectricQuantityMonitorActivity_ViewBinding<T extends ZSLElectricQuantityMonitorActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ZSLElectricQuantityMonitorActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // viewEmpty is looked up as a plain View, so no type check is made.
        target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mEtSearch = null;
            target.mSmartRefreshLayout = null;
            target.mRecyclerView=null;
            target.viewEmpty = null;

            // Clearing target last is what makes a later unbind call hit the exception branch.
            this.target = null;
        }
    }
}
