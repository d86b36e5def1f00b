/*
 * Binds the about screen's four text labels and two clickable rows from the root view by id. Each
 * row's clicks go through a debouncing listener into processClick, which picks the action by view
 * id. unbind reverses the binding: it clears the target's fields, detaches both listeners and
 * drops the target, so a second call throws IllegalStateException.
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

public class ZSLAboutActivity_ViewBinding<T extends ZSLAboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from this row; the other row is held in viewCallPhone
   * for the same reason.
   */
  private View viewAbout;

  private View viewCallPhone;

  @UiThread
  public ZSLAboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws here if the layout has no view with this id or the view is not a
    // TextView. The quoted text names the field in that error.
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mTvCompanyEmail = Utils.findRequiredViewAsType(source, R.id.tv_company_email, "field 'mTvCompanyEmail'", TextView.class);
    target.mTvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'mTvCompanyPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'processClick'");
    viewAbout = view;
    // The debouncing listener drops further taps that arrive before the previous click has been
    // handled, so a double tap does not open two screens or start two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "method 'processClick'");
    viewCallPhone = view;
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
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAppName = null;
    target.mTvVersionName = null;
    target.mTvCompanyEmail = null;
    target.mTvCompanyPhone = null;

    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;

    this.target = null;
  }
}
