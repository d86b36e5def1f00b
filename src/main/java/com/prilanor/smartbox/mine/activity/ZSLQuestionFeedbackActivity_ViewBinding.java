/*
 * Attaches ZSLQuestionFeedbackActivity to its layout. The two inputs are looked up as EditText.
 * The submit button is looked up once and used both as the mBtnSubmit field and as the click
 * source that calls target.processClick. unbind clears the fields and the listener, then the
 * target.
 */
package com.prilanor.smartbox.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLQuestionFeedbackActivity_ViewBinding<T extends ZSLQuestionFeedbackActivity> implements Unbinder {
  protected T target;

  private View viewSubmit;

  @UiThread
  public ZSLQuestionFeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mEtFeedbackContent'", EditText.class);
    target.mEtFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.et_feedback_phone, "field 'mEtFeedbackPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
    // castView checks that the view already found is a Button, so one lookup serves both the field
    // and the listener.
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.processClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtFeedbackContent = null;
    target.mEtFeedbackPhone = null;
    target.mBtnSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
