/*
 * Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: the members the app calls, doing
 * the HTTP work over okhttp.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo instance = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount = 3;

    public static OkGo getInstance() {
        return instance;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /**
     * Only stored here, and no request reads it, while OkGo caches answers by it.
     */
    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public OkGo setCacheTime(long time) {
        cacheTime = time;
        return this;
    }

    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>("POST", url);
    }

    /**
     * OkGo returns a PutRequest here, and a DeleteRequest from delete; this stub reuses
     * PostRequest with the method name.
     */
    public static <T> PostRequest<T> put(String url) {
        return new PostRequest<>("PUT", url);
    }

    public static <T> PostRequest<T> delete(String url) {
        return new PostRequest<>("DELETE", url);
    }

    /**
     * Cancels every queued or running call that was tagged with this object.
     */
    public void cancelTag(Object tag) {
        // A null tag throws here, where OkGo returns at once.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
