/*
 * Binds the activity's four view fields to the views found in a given source view and clears them
 * again on unbind. The constructor looks up each id with Butterknife's required-view helpers,
 * which fail if a view is missing or, for the typed lookups, of the wrong class, and the
 * description string names the field in that error. unbind nulls all four fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.prilanor.smartbox.mine.activity.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLCustomerManagementActivity_ViewBinding<T extends ZSLCustomerManagementActivity> implements Unbinder {

    protected T target;

    @UiThread
    public ZSLCustomerManagementActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // viewEmpty is bound as a plain View, so no type check applies to it.
        target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtSearch = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.viewEmpty = null;

        this.target = null;
    }
}
