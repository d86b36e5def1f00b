/*
 * Butter Knife binding for ZSLLocationMonitorActivity: it looks up the search box, refresh layout,
 * list and empty view by id, stores them in the activity's fields, and clears them again on
 * unbind.
 */
package com.prilanor.smartbox.main.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

/**
 * Our butter knife bindings.
 */

public class ZSLLocationMonitorActivity_ViewBinding<T extends ZSLLocationMonitorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZSLLocationMonitorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view has the wrong type.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.viewEmpty = null;

    this.target = null;
  }
}
