/*
 * Defers a fragment's first data load until its view exists and the user can see it, for fragments
 * whose visibility arrives through setUserVisibleHint. Whichever of onViewCreated and
 * setUserVisibleHint first finds both conditions true calls lazyInit and then lazyLoad, once.
 * After that, each visible hint calls onResumeVisible instead. Subclasses supply the layout and
 * bind their views in initViews.
 */
package com.bridenix.androidlibrary.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment不展示参数  第一次展示加载
 */

public abstract class BaseLazyFragment extends Fragment {
    private boolean firstLoad = true; //默认第一次展示加载
    private boolean viewCreated = false;
    private boolean userVisible = false;
    public Activity activity;

    protected abstract int getLayoutId();

    protected abstract void initViews(View v, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        viewCreated = true;
        int layoutId = getLayoutId();
        // A layout id of 0 means no XML layout, and the base Fragment's view is returned instead.
        if (layoutId != 0)
            return inflater.inflate(layoutId, container, false);
        else
            return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
        // Covers a hint that arrives before the view exists. For example, setUserVisibleHint(true)
        // runs while viewCreated is false and loads nothing; this call then finds all three flags
        // set and does the first load.
        if (firstLoad && viewCreated && userVisible) {
            lazyInit();
            lazyLoad();
            firstLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser && viewCreated) {
            if (firstLoad) {
                lazyInit();
                lazyLoad();
                firstLoad = false;
            } else {
                onResumeVisible();
            }
        }
    }

    /**
     * 第一次切换到该fragment，并且xml已经相应式展示出来之后，才会在此加载数据
     * 可以在这里进行一些初始化
     */
    protected void lazyInit() {

    }

    /**
     * 只会第一次切换到该fragment时
     * 在此加载数据
     */
    protected void lazyLoad() {
    }

    /**
     * 首次加载之后，每次再切换到该fragment时调用
     */
    public void onResumeVisible() {

    }


    /**
     * Both helpers build the Intent from the activity field, which is set only in onCreateView, so
     * they need the view to have been created first.
     */
    public final void openActivity(@NonNull Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }

    public final void openActivityWithBundle(@Nullable Bundle bundle, @NonNull Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

}
