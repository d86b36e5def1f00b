/*
 * Assigns the tab layout and pager fields of ZSLSmartBoxActivity from views found by id in the
 * given root, and clears them again on unbind.
 */
package com.prilanor.smartbox.main.activity.smartbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.NoScrollViewPager;

import butterknife.internal.Utils;

/**
 * 智能箱界面的视图绑定
 */
public class ZSLSmartBoxActivity_ViewBinding<T extends ZSLSmartBoxActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ZSLSmartBoxActivity_ViewBinding(T target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that message.
        target.mStlTopMenu = Utils.findRequiredViewAsType(view, R.id.slidingtablayout, "field 'mStlTopMenu'", SlidingTabLayout.class);

        target.mNoScrollViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mNoScrollViewPager'", NoScrollViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStlTopMenu = null;
        target.mNoScrollViewPager = null;

        this.target = null;
    }
}
