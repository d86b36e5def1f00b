/*
 * Attaches ZSLMineActivity to its layout. The constructor looks up four required views in source,
 * writes them into the target's fields, and connects the edit-profile row to target.processClick
 * through a debouncing listener. unbind reverses all of this and may run only once.
 */
package com.prilanor.smartbox.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLMineActivity_ViewBinding<T extends ZSLMineActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewEditPersonInfo;

  @UiThread
  public ZSLMineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'mIvPersonHead'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    target.mTvMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'mTvMemberPhone'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The description string appears in the error ButterKnife raises when this id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.ll_edit_person_info, "method 'processClick'");
    viewEditPersonInfo = view;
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
    // The first unbind sets target to null, so a second call throws. Each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPersonHead = null;
    target.mTvMemberName = null;
    target.mTvMemberPhone = null;
    target.mRecyclerView = null;

    viewEditPersonInfo.setOnClickListener(null);
    viewEditPersonInfo = null;

    this.target = null;
  }
}
