/*
 * Binds ZSLBoxManagementActivity's search field, refresh layout, list and empty view from source
 * by id, and clears those four fields on unbind.
 */
package com.prilanor.smartbox.main.activity.boxmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLBoxManagementActivity_ViewBinding<T extends ZSLBoxManagementActivity> implements Unbinder {

    protected T target;

    @UiThread
    public ZSLBoxManagementActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of the wrong class in the typed lookups, makes the constructor
        // throw with the quoted field name in the message.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
    }

    @Override @CallSuper public void unbind() {
        T target = this.target;
        // unbind works only once; after target has been set to null, a further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtSearch = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.viewEmpty = null;

        this.target = null;
    }

}
