/*
 * Fills the three view fields of ZSLMyMessageActivity from a root view and clears them again. The
 * refresh layout and the list are found by id and cast to their types. viewEmpty is typed as a
 * plain View, so it is found with findRequiredView and needs no cast. unbind nulls all three
 * fields and then target, so a second call throws IllegalStateException.
 */
package com.prilanor.smartbox.mine.activity.messagemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.SlideRecyclerView;

import butterknife.internal.Utils;

public class ZSLMyMessageActivity_ViewBinding<T extends ZSLMyMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZSLMyMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", SlideRecyclerView.class);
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
