/*
 * Connects ZSLDisplacementRecordActivity to its layout for Butter Knife. The constructor looks up
 * each required view by id in source and stores it in the activity's fields, then routes clicks on
 * the time selector to processClick. unbind clears those fields and the click listener, and after
 * that the binding cannot be used again.
 */
package com.prilanor.smartbox.main.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.amap.api.maps.TextureMapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLDisplacementRecordActivity_ViewBinding<T extends ZSLDisplacementRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View viewTimeSelector;

  @UiThread
  public ZSLDisplacementRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given type, so the layout must contain every one of these ids.
    target.mTvBoxNumber = Utils.findRequiredViewAsType(source, R.id.tv_box_number, "field 'mTvBoxNumber'", TextView.class);
    target.mTvFiltrationPeriod = Utils.findRequiredViewAsType(source, R.id.tv_filtration_period, "field 'mTvFiltrationPeriod'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
    view = Utils.findRequiredView(source, R.id.ll_time_selector, "method 'processClick'");
    viewTimeSelector = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so double taps open at most one date dialog.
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
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBoxNumber = null;
    target.mTvFiltrationPeriod = null;
    target.mMapView = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.viewEmpty = null;

    // The listener is removed, because it holds a reference to the activity through target.
    viewTimeSelector.setOnClickListener(null);
    viewTimeSelector = null;

    this.target = null;
  }
}
