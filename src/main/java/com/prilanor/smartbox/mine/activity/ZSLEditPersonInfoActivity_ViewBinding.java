/*
 * Binds the edit screen's avatar image, nickname field, phone label and submit button from the
 * root view. Clicks on the submit button and on the avatar row go through debouncing listeners
 * into processClick. The submit button is both a field and a click target, so a single lookup
 * serves both. unbind clears the four fields, removes both listeners and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.prilanor.smartbox.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLEditPersonInfoActivity_ViewBinding<T extends ZSLEditPersonInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the submit button's listener; viewPersonHead does the same for the
   * avatar row.
   */
  private View viewSubmit;

  private View viewPersonHead;

  @UiThread
  public ZSLEditPersonInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'mIvPersonHead'", ImageView.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // A single lookup serves both the field and the click binding. The description names both
    // uses, so an error for a missing id mentions each.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
    // Checks that the view found is a Button before assigning it to the field, throwing if it is
    // not.
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.processClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_head, "method 'processClick'");
    viewPersonHead = view;
    // Avatar row clicks reach the same processClick, which tells the two apart by view id.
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
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPersonHead = null;
    target.mEtNickName = null;
    target.mTvPhone = null;
    target.mBtnSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPersonHead.setOnClickListener(null);
    viewPersonHead = null;

    this.target = null;
  }
}
