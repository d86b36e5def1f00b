/*
 * Finds the delivery record screen's refresh layout, list and empty view in the root view by id
 * and assigns them to the activity; no click listeners are set. unbind nulls those three fields
 * and the target, and a second call throws IllegalStateException.
 */
package com.prilanor.smartbox.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLDeliverRecordActivity_ViewBinding<T extends ZSLDeliverRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZSLDeliverRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The plain lookup returns a View, which suits the empty placeholder because it needs no cast.
    target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.viewEmpty = null;

    this.target = null;
  }
}
