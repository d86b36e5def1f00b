/*
 * Butter Knife view binding for the add/modify product screen. The constructor finds the name
 * field, spec container and submit button in the source view and assigns them to the activity's
 * fields. It also routes clicks on the submit button and the add-spec row to processClick through
 * debouncing listeners. unbind clears those fields and listeners and can succeed only once.
 */
package com.prilanor.smartbox.mine.activity.productmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ZSLAddOrModifyProductActivity_ViewBinding<T extends ZSLAddOrModifyProductActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View submitButtonView;
    private View addSpecsView;

    @UiThread
    public ZSLAddOrModifyProductActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtGoodName = Utils.findRequiredViewAsType(source, R.id.et_good_name, "field 'mEtGoodName'", EditText.class);
        target.mLlSpecsContent = Utils.findRequiredViewAsType(source, R.id.ll_specs_content, "field 'mLlSpecsContent'", LinearLayout.class);
        // The submit button is both a bound field and a click source, so it is looked up once and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'processClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        submitButtonView = view;
        // Debouncing drops rapid repeat taps before they reach processClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.processClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_specs, "method 'processClick'");
        addSpecsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.processClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtGoodName = null;
        target.mLlSpecsContent = null;
        target.mBtnSubmit = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        addSpecsView.setOnClickListener(null);
        addSpecsView = null;

        this.target = null;
    }
}
