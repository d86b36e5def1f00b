/*
 * Shows a full-screen, portrait-locked start screen from the subclass's layout. It reads the
 * "isFirst" preference, defaulting to true, to decide whether this is the first launch, using the
 * same name rule as the guide activity. The subclass then gets afterLayoutSet, where it can call
 * jumpAfterDelay to move to one of two activities after a delay.
 */
package com.bridenix.androidlibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import unnamed.SpUtils;

public abstract class ZSLStartBaseActivity extends Activity {

    public boolean isFirstLaunch = true;
    public SpUtils preferenceUtil = SpUtils.getInstance();
    /**
     * Read during onCreate, so a subclass must set it before then, such as in a field initializer,
     * for its own preference name to apply.
     */
    public String targetName = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //定制全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        //判断是否已经使用过该应用
        Log.i("你好", "文件是不是地址一次" + targetName);
        if(targetName != null && !targetName.equals("")){
            // Defaults to true, so the first launch is assumed until the guide writes false under
            // the same name.
            isFirstLaunch = preferenceUtil.getBoolean(targetName, "isFirst", true ,this);
        } else {
            isFirstLaunch = preferenceUtil.getBoolean("SkipGuildActivity", "isFirst", true, this);
        }
        afterLayoutSet();
    }

    protected abstract void afterLayoutSet();

    /**
     * get the layout id of the start page
     */
    public abstract int getLayoutId();

    /**
     * Back is ignored, so the start screen can only be left through the delayed jump.
     */
    @Override
    public void onBackPressed() {

    }

    public void jumpAfterDelay(int delayMillis, final Bundle bundle, final Class<?> fromNotFirstLaunch, final Class<?> fromFirstLaunch) {
        final Intent intent;
        // The target is fixed when this is called, so a later change to isFirstLaunch does not
        // affect it; the bundle is attached only when the delay ends.
        if (isFirstLaunch) {
            intent = new Intent(this, fromFirstLaunch);
        } else {
            intent = new Intent(this, fromNotFirstLaunch);
        }
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //传递一些数据
                if (bundle != null)
                    intent.putExtras(bundle);
                ZSLStartBaseActivity.this.startActivity(intent);
                ZSLStartBaseActivity.this.finish();
            }
        }, delayMillis);
    }
}
