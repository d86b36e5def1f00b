/*
 * Assigns the fragment's three required views from the layout by ID and clears them on unbind. A
 * missing ID or wrong view type fails when the binding is built. unbind() nulls the fields and the
 * target, and a repeated call throws IllegalStateException.
 */
package com.prilanor.smartbox.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLProductListFragment_ViewBinding<T extends ZSLProductListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ZSLProductListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field name strings are used only in the error raised when a required view is missing.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so this check makes a second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.viewEmpty = null;

    this.target = null;
  }
}
