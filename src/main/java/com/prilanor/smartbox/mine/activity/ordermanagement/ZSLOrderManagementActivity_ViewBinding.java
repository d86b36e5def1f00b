/*
 * Binds ZSLOrderManagementActivity's radio group and pager fields to its layout. The constructor
 * looks up both views by id and checks their types, and throws if either is missing or of the
 * wrong class. unbind nulls both fields and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.prilanor.smartbox.mine.activity.ordermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.NoScrollViewPager;

import butterknife.internal.Utils;

public class ZSLOrderManagementActivity_ViewBinding<T extends ZSLOrderManagementActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ZSLOrderManagementActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_order_classification, "field 'mRadioGroup'", RadioGroup.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRadioGroup = null;
        target.mViewPager = null;

        this.target = null;
    }
}
