/*
 * Connects ZSLSettingActivity to its layout. The constructor looks up the two labels and six
 * clickable views in source and fails if any is missing. It routes each tap through a
 * DebouncingOnClickListener to target.processClick. The view fields keep those clickable views so
 * unbind can detach their listeners and drop every reference, and unbind may run only once.
 */
package com.prilanor.smartbox.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLSettingActivity_ViewBinding<T extends ZSLSettingActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null in unbind, so a null value means the bindings are
   * already cleared.
   */
  protected T target;

  private View view2131230992;

  private View view2131230991;

  private View view2131230957;

  private View view2131230948;

  private View view2131230956;

  private View view2131230785;

  @UiThread
  public ZSLSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has the wrong type.
    target.mTvBindedPhone = Utils.findRequiredViewAsType(source, R.id.tv_binding_phone, "field 'mTvBindedPhone'", TextView.class);
    target.mTvCacheDataSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_data, "field 'mTvCacheDataSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_phone, "method 'processClick'");
    view2131230992 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_password, "method 'processClick'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'processClick'");
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'processClick'");
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'processClick'");
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'processClick'");
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of reaching the already-null view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBindedPhone = null;
    target.mTvCacheDataSize = null;

    // Removing each listener keeps the views from calling processClick on the activity after
    // unbinding.
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;

    this.target = null;
  }
}
