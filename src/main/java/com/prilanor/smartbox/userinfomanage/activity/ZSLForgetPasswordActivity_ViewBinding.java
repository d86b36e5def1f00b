/*
 * Connects ZSLForgetPasswordActivity's annotated fields to views found under a source view, and
 * forwards clicks on the code button and the submit button to its processClick. The constructor
 * fills every field and builds the two lists in id order, so index 0 is the first password or
 * checkbox and index 1 the second. unbind undoes this by clearing the fields and listeners. It may
 * run only once: it throws if the target is already cleared.
 */
package com.prilanor.smartbox.userinfomanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.ZSLMsgCodeButton;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLForgetPasswordActivity_ViewBinding<T extends ZSLForgetPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so unbind can detach their listeners after the target
     * fields are set to null.
     */
    private View mcbGetCodeView;

    private View btnSubmitView;

    @UiThread
    public ZSLForgetPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        View view;
        // The code button is looked up once and used both for the field and for the click
        // listener. The description text names both uses for the error raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.mcb_get_code, "field 'mMsgCodeButton' and method 'processClick'");
        target.mMsgCodeButton = Utils.castView(view, R.id.mcb_get_code, "field 'mMsgCodeButton'", ZSLMsgCodeButton.class);
        mcbGetCodeView = view;
        // Both listeners are debounced, so a rapid repeat click is dropped instead of reaching
        // processClick a second time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'processClick'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.processClick(p0);
            }
        });
        target.mEtListPassword = Utils.listOf(new EditText[]{Utils.findRequiredViewAsType(source, R.id.et_password_first, "field 'mEtListPassword'", EditText.class), Utils.findRequiredViewAsType(source, R.id.et_password_second, "field 'mEtListPassword'", EditText.class)});
        target.mCbListShowPassword = Utils.listOf(new CheckBox[]{Utils.findRequiredViewAsType(source, R.id.cb_show_password_first, "field 'mCbListShowPassword'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.cb_show_password_second, "field 'mCbListShowPassword'", CheckBox.class)});
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mMsgCodeButton = null;
        target.mEtListPassword = null;
        target.mCbListShowPassword = null;

        // The listeners are removed so these views can no longer call back into a target whose
        // fields are now null.
        mcbGetCodeView.setOnClickListener(null);
        mcbGetCodeView = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;


        this.target = null;
    }
}
