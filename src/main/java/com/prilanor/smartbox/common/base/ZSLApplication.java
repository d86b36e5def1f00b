/*
 * Application entry point that keeps the application context in a static field and then sets up
 * the libraries: an OkHttp client with 30-second timeouts, installed into OkGo with caching off
 * and three retries, then JPush with logging on, then AppInitializer. appContext is assigned
 * before any initialiser runs, so code reached during that setup can read it.
 */
package com.prilanor.smartbox.common.base;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.AppInitializer;

public class ZSLApplication extends Application {
    /*--  退出指令 --*/
    public static final String QUIT_ACTION = "quit";
    /*-- 调试模式 --*/
    public static boolean debugMode = false;
    /*-- 上下文 --*/
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext(); //全局获取上下文
        /*-- 初始化OkGo --*/
        initOkGo();
        /*-- 初始化极光 --*/
        initJPush();
        // 初始化应用管理器
        AppInitializer.getInstance().init(this);
    }

    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 30000 ms is 30 seconds; read, write and connect timeouts all use the same value.
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        // The client built from these settings is passed to OkGo along with the cache mode, cache
        // time and retry count.
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        // 使用系统默认的证书校验

        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)            //全局统一缓存时间
                .setRetryCount(3);                               //全局统一超时重连次数
    }

    /**
     * 初始化JPush
     */
    private void initJPush() {
        // Logging is enabled unconditionally; the debugMode field is not consulted.
        JPushInterface.setDebugMode(true);            // 设置开启日志
        JPushInterface.init(getApplicationContext());
    }
}
