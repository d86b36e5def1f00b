/*
 * Fills the two view fields of ZSLMessageManagementActivity from a root view and clears them
 * again. Each field is found by its id and cast to the field's type through
 * findRequiredViewAsType. unbind nulls both fields and then target, so a second call to unbind
 * throws IllegalStateException.
 */
package com.prilanor.smartbox.mine.activity.messagemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.NoScrollViewPager;

import butterknife.internal.Utils;

public class ZSLMessageManagementActivity_ViewBinding<T extends ZSLMessageManagementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZSLMessageManagementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRgMessageManagement = Utils.findRequiredViewAsType(source, R.id.rg_message_management, "field 'mRgMessageManagement'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRgMessageManagement = null;
    target.mViewPager = null;

    this.target = null;
  }
}
