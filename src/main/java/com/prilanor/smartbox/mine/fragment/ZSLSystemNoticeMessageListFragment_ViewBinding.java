/*
 * Links a message list fragment's three view fields to views found under a root view, and later
 * releases them. The constructor looks up each id in source, and a missing id makes the lookup
 * throw an exception that names the quoted field. unbind clears the fields and the stored target,
 * so a second call reaches the guard and throws.
 */
package com.prilanor.smartbox.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.widget.SlideRecyclerView;

import butterknife.internal.Utils;

public class ZSLSystemNoticeMessageListFragment_ViewBinding<T extends ZSLSystemNoticeMessageListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ZSLSystemNoticeMessageListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", SlideRecyclerView.class);
        target.viewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'viewEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.viewEmpty = null;

        this.target = null;
    }
}
