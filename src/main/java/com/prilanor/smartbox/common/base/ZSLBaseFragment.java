/*
 * Base lazy fragment that follows the base activity's pattern. onCreate caches the host activity
 * and the user store, image loader and HTTP client singletons, and registers with the event bus
 * when the class carries EventBusRegister. initViews binds ButterKnife to the fragment's view, and
 * onDestroy unregisters and unbinds. Clicks go to onViewClick, and openActivity starts another
 * screen from the host with an enter animation.
 */
package com.prilanor.smartbox.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.fragment.BaseLazyFragment;

import unnamed.ActivityStack;
import unnamed.EventBusHelper;
import unnamed.EventBusRegister;
import unnamed.GlideImageLoader;
import unnamed.HttpClient;
import unnamed.UserInfoStore;

public abstract class ZSLBaseFragment extends BaseLazyFragment
        implements View.OnClickListener {

    /*-- activity --*/
    public Activity hostActivity;

    /*-- ButterKnife注入 --*/
    private Unbinder unbinder;

    /*-- 维护App的一些管理信息 --*/
    public UserInfoStore userInfoStore = null;

    public GlideImageLoader imageLoader = null;

    // 调试统计相关参数
    public HttpClient httpClient = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host captured here is used by openActivity later, so it keeps the activity present
        // at creation.
        hostActivity = getActivity();
        userInfoStore = UserInfoStore.getInstance();
        imageLoader = GlideImageLoader.getInstance();
        httpClient = HttpClient.getInstance();
        // As in the base activity, the client receives the concrete fragment's fully qualified
        // class name.
        httpClient.init(hostActivity, this.getClass().getName());

        // 初始化事件总线
        if (this.getClass().isAnnotationPresent(EventBusRegister.class))
            EventBusHelper.register(this);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        /*-- 初始化注解 --*/
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onClick(View v) {
        // Every view that uses this fragment as its listener arrives here without filtering by id.
        onViewClick(v); //viewClick
    }

    /*-- 默认不处理，由子类处理 --*/
    protected void onViewClick(View v) {

    }

    @Override
    public void onDestroy() {
        // The same annotation check as onCreate keeps event bus register and unregister paired.
        super.onDestroy();

        // 程序销毁时，注销事件总线
        if (this.getClass().isAnnotationPresent(EventBusRegister.class))
            EventBusHelper.unregister(this);

        // 注销注册
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {

        ActivityStack.getInstance().finishAll();

        // The process ends with status 0 right after finishAll returns.
        System.exit(0);
    }

    /**
     * 打开Activity
     *
     * @param bundle
     * @param mclass
     */
    public void openActivity(Bundle bundle, Class<?> mclass) {
        Intent intent = new Intent(hostActivity, mclass);
        // A null bundle simply starts the activity without extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
        // activity_open animates the incoming screen, and 0 gives the outgoing one no animation.
        hostActivity.overridePendingTransition(R.anim.activity_open, 0);
    }
}
