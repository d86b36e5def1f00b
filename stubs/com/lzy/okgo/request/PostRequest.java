/*
 * Stand-in for OkGo 3's body requests (see com.lzy.okgo.OkGo): POST, PUT or DELETE with the
 * parameters as a form body.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final String method;

    public PostRequest(String method, String url) {
        super(url);
        this.method = method;
    }

    @Override
    protected okhttp3.Request build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).method(method, form.build()).build();
    }
}
