/*
 * Binds the detail screen's views and its period-row click with ButterKnife. The constructor looks
 * up each required view by id in source, checks its type and assigns it to target's field. It then
 * keeps the ll_time_selector view and gives it a DebouncingOnClickListener that forwards clicks to
 * target.processClick. unbind clears every field and detaches that listener, so the view no longer
 * refers to target. A second call to unbind throws IllegalStateException.
 */
package com.prilanor.smartbox.main.activity.temperature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLTemperatureMonitorDetailActivity_ViewBinding<T extends ZSLTemperatureMonitorDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View llTimeSelector;

  @UiThread
  public ZSLTemperatureMonitorDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvBoxNumber = Utils.findRequiredViewAsType(source, R.id.tv_box_number, "field 'mTvBoxNumber'", TextView.class);
    target.mTvWarningTime = Utils.findRequiredViewAsType(source, R.id.tv_warning_time, "field 'mTvWarningTime'", TextView.class);
    target.mTvCurrentTemperature = Utils.findRequiredViewAsType(source, R.id.tv_current_temperature, "field 'mTvCurrentTemperature'", TextView.class);
    target.mTvFiltrationPeriod = Utils.findRequiredViewAsType(source, R.id.tv_filtration_period, "field 'mTvFiltrationPeriod'", TextView.class);
    target.mTvWarningTotal = Utils.findRequiredViewAsType(source, R.id.tv_warning_total, "field 'mTvWarningTotal'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
    View view;
    // The period row is required as well; the description passed here names processClick, so a
    // missing view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.ll_time_selector, "method 'processClick'");
    llTimeSelector = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches processClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBoxNumber = null;
    target.mTvWarningTime = null;
    target.mTvCurrentTemperature = null;
    target.mTvFiltrationPeriod = null;
    target.mTvWarningTotal = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.viewEmpty = null;

    // Removing the listener drops the anonymous class's hold on target before the reference is
    // cleared.
    llTimeSelector.setOnClickListener(null);
    llTimeSelector = null;

    this.target = null;
  }
}
