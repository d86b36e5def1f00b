/*
 * Binds the temperature monitor list screen's views with ButterKnife. The constructor looks up
 * each required view by id in source, checks its type and stores it in the matching field of
 * target, and unbind clears those fields again. unbind may run only once: a second call finds
 * target already null and throws IllegalStateException.
 */
package com.prilanor.smartbox.main.activity.temperature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLTemperatureMonitorActivity_ViewBinding<T extends ZSLTemperatureMonitorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZSLTemperatureMonitorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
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
