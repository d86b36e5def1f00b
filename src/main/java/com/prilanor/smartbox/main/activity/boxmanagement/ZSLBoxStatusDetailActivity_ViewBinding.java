/*
 * Copies the box status detail screen's views into the activity's fields and sends clicks from
 * four of them to the activity's processClick, then undoes both in unbind. The constructor looks
 * up each view by resource id inside the given source view and casts it to the type its field
 * declares. The alarm, wake-up and data-acquisition image views and the time selector layout are
 * also kept in private fields, so unbind can detach their listeners later. unbind must follow the
 * constructor and may run only once, because it clears target and a second call then throws.
 */
package com.prilanor.smartbox.main.activity.boxmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by the activity, so the same binding code also fills the fields of a subclass
 * instance.
 */
public class ZSLBoxStatusDetailActivity_ViewBinding<T extends ZSLBoxStatusDetailActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; null here means the bindings were already cleared.
   */
  protected T target;

  /**
   * Like the three view fields below, this is kept only so unbind can remove the click listener it
   * installed.
   */
  private View viewAlarm;

  private View viewWakeUp;

  private View viewDataAcquisition;

  private View viewTimeSelector;

  @UiThread
  public ZSLBoxStatusDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception quoting the description string when the id is
    // missing or the view has another type, so a layout change shows up here at bind time.
    target.mTvBoxNumber = Utils.findRequiredViewAsType(source, R.id.tv_box_number, "field 'mTvBoxNumber'", TextView.class);
    target.mTvBoxModelName = Utils.findRequiredViewAsType(source, R.id.tv_box_model_name, "field 'mTvBoxModelName'", TextView.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    // The view is looked up once and then used twice, for the field cast and for the listener, so
    // both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_alarm, "field 'mIvAlarm' and method 'processClick'");
    target.mIvAlarm = Utils.castView(view, R.id.iv_alarm, "field 'mIvAlarm'", ImageView.class);
    viewAlarm = view;
    // The debouncing listener passes a burst of rapid clicks on as a single doClick, so
    // processClick is not run repeatedly for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wakeup_awaken, "field 'mIvWakeUp' and method 'processClick'");
    target.mIvWakeUp = Utils.castView(view, R.id.btn_wakeup_awaken, "field 'mIvWakeUp'", ImageView.class);
    viewWakeUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    target.mTvWakeUp = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_awaken, "field 'mTvWakeUp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_data_acquisition, "field 'mIvDataAcquisition' and method 'processClick'");
    target.mIvDataAcquisition = Utils.castView(view, R.id.iv_data_acquisition, "field 'mIvDataAcquisition'", ImageView.class);
    viewDataAcquisition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
    target.mTvCurrentTemperature = Utils.findRequiredViewAsType(source, R.id.tv_current_temperature, "field 'mTvCurrentTemperature'", TextView.class);
    target.mTvCurrentElectricQuantity = Utils.findRequiredViewAsType(source, R.id.tv_current_electric_quantity, "field 'mTvCurrentElectricQuantity'", TextView.class);
    target.mTvFiltrationPeriod = Utils.findRequiredViewAsType(source, R.id.tv_filtration_period, "field 'mTvFiltrationPeriod'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlOpenCloseTime = Utils.findRequiredViewAsType(source, R.id.ll_open_close_time, "field 'mLlOpenCloseTime'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // viewEmpty is a plain View, so no cast is needed.
    target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
    // This layout has no field on the activity; only its listener is bound, and viewTimeSelector
    // is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.ll_time_selector, "method 'processClick'");
    viewTimeSelector = view;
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
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to views of the layout being unbound.
    target.mTvBoxNumber = null;
    target.mTvBoxModelName = null;
    target.mTvOnline = null;
    target.mIvAlarm = null;
    target.mIvWakeUp = null;
    target.mTvWakeUp = null;
    target.mIvDataAcquisition = null;
    target.mTvCurrentTemperature = null;
    target.mTvCurrentElectricQuantity = null;
    target.mTvFiltrationPeriod = null;
    target.lineChart = null;
    target.mSmartRefreshLayout = null;
    target.mLlOpenCloseTime = null;
    target.mRecyclerView = null;
    target.viewEmpty = null;

    // Each listener is detached before its reference is dropped; once the field is null the view
    // can no longer be reached to remove the listener.
    viewAlarm.setOnClickListener(null);
    viewAlarm = null;
    viewWakeUp.setOnClickListener(null);
    viewWakeUp = null;
    viewDataAcquisition.setOnClickListener(null);
    viewDataAcquisition = null;
    viewTimeSelector.setOnClickListener(null);
    viewTimeSelector = null;

    // Clearing target marks the binding as spent for the guard above.
    this.target = null;
  }
}
