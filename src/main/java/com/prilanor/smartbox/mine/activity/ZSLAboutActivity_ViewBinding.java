package com.prilanor.smartbox.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import unnamed.ButterKnifeUtils;
import unnamed.DebouncingClickListener;

/**
 * Wires the about screen's fields and click rows. The activity fields are assigned directly, so
 * they must not be private.
 */
public class ZSLAboutActivity_ViewBinding<T extends ZSLAboutActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept only so unbind can detach their listeners.
   */
  private View viewAbout;

  private View viewCallPhone;

  @UiThread
  public ZSLAboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvAppName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvVersionName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mTvCompanyEmail = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_company_email, "field 'mTvCompanyEmail'", TextView.class);
    target.mTvCompanyPhone = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'mTvCompanyPhone'", TextView.class);
    view = ButterKnifeUtils.findRequiredView(source, R.id.ll_about, "method 'processClick'");
    viewAbout = view;
    // Both rows route into processClick through a debouncing listener, and processClick dispatches
    // on the view id.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.processClick(p0);
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.ll_call_phone, "method 'processClick'");
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.processClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAppName = null;
    target.mTvVersionName = null;
    target.mTvCompanyEmail = null;
    target.mTvCompanyPhone = null;

    // Each listener is removed before its field is nulled, because the field is dereferenced here.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;

    this.target = null;
  }
}
