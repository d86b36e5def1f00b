/*
 * Connects the result screen's image and two text fields to their annotated fields and sends
 * clicks on btn_again to processClick. The constructor throws if the layout lacks any of these
 * ids. unbind nulls the fields, detaches the click listener, and throws if it is called a second
 * time.
 */
package com.prilanor.smartbox.main.activity.smartbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLShowOrderSubmitResultActivity_ViewBinding<T extends ZSLShowOrderSubmitResultActivity> implements Unbinder {
    protected T target;

    private View againView;

    @UiThread
    public ZSLShowOrderSubmitResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mIvOrderResultState = Utils.findRequiredViewAsType(source, R.id.iv_order_result_state, "field 'mIvOrderResultState'", ImageView.class);
        target.mTvOrderResultPrompt = Utils.findRequiredViewAsType(source, R.id.tv_order_result_prompt, "field 'mTvOrderResultPrompt'", TextView.class);
        target.mTvOrderResultMark = Utils.findRequiredViewAsType(source, R.id.tv_order_result_mark, "field 'mTvOrderResultMark'", TextView.class);
        // btn_again has no field in the activity and is looked up only to attach its click
        // listener, which is why the message mentions just the method.
        view = Utils.findRequiredView(source, R.id.btn_again, "method 'processClick'");
        againView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.processClick(clickView);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws here.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        target.mIvOrderResultState = null;
        target.mTvOrderResultPrompt = null;
        target.mTvOrderResultMark = null;

        againView.setOnClickListener(null);
        againView = null;

        this.target = null;
    }
}
