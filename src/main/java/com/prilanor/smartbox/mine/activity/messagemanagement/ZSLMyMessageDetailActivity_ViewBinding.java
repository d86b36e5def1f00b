/*
 * Fills the single content TextView of ZSLMyMessageDetailActivity from a root view by id, and
 * clears it in unbind. unbind also nulls target, so a second call throws IllegalStateException.
 */
package com.prilanor.smartbox.mine.activity.messagemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLMyMessageDetailActivity_ViewBinding<T extends ZSLMyMessageDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZSLMyMessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;

    this.target = null;
  }
}
