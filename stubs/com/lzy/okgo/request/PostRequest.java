/*
 * Stand-in for OkGo 3's body requests (see com.lzy.okgo.OkGo): POST, PUT or DELETE with the
 * parameters as a form body, or as a multipart body once a file is added.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final String method;
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();

    public PostRequest(String method, String url) {
        super(url);
        this.method = method;
    }

    public PostRequest<T> params(String key, File file) {
        // A second file under the same key replaces the first here, where OkGo keeps both.
        files.put(key, file);
        return this;
    }

    @Override
    protected okhttp3.Request build() {
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                // Every file is sent as application/octet-stream here, where OkGo guesses the type
                // from the file name.
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file.getValue()));
            }
            return new okhttp3.Request.Builder().url(url).tag(tag).method(method, multipart.build()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).method(method, form.build()).build();
    }
}
