/*
 * Stand-in for OkGo 3's callback (see com.lzy.okgo.OkGo). Every method runs on the main thread,
 * except convertResponse, which runs on okhttp's thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * OkGo's interface also declares onCacheSuccess, uploadProgress and downloadProgress.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
