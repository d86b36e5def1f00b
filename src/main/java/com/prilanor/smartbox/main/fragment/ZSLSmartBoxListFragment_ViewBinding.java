/*
 * Butter Knife binding for ZSLSmartBoxListFragment. The constructor finds the refresh layout,
 * recycler view and empty view under the given root and assigns them to the fragment's fields. It
 * fails if an id is missing or has the wrong type. unbind nulls those fields and the target, so a
 * second call throws IllegalStateException.
 */
package com.prilanor.smartbox.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLSmartBoxListFragment_ViewBinding<T extends ZSLSmartBoxListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ZSLSmartBoxListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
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
