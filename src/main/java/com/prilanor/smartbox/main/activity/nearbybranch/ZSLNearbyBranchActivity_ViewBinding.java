/*
 * Binds the five views of ZSLNearbyBranchActivity from the inflated layout and routes the refresh
 * icon's click to processClick; unbind undoes both. The click goes through ButterKnife's
 * DebouncingOnClickListener, which ignores repeated clicks in quick succession.
 */
package com.prilanor.smartbox.main.activity.nearbybranch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLNearbyBranchActivity_ViewBinding<T extends ZSLNearbyBranchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still remove the click listener after target.mIvRefresh has been
   * nulled.
   */
  private View refreshIconView;

  @UiThread
  public ZSLNearbyBranchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'mTvCurrentLocation'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'mIvRefresh' and method 'processClick'");
    target.mIvRefresh = Utils.castView(view, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
    refreshIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.processClick(clickedView);

      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Bound as a plain View, with no cast or type check.
    target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCurrentLocation = null;
    target.mIvRefresh = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.viewEmpty = null;

    // The listener holds target, so removing it also drops the view's reference to the activity.
    refreshIconView.setOnClickListener(null);
    refreshIconView = null;

    this.target = null;
  }
}
