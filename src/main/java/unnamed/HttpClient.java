/*
 * Every verb method builds an OkGo request against baseUrl plus the path and passes it to send.
 * send attaches the parameters, sets up the optional dialog and maps results onto ResultCallback.
 * The activity and page name from init live in the one shared instance, so init must run before
 * any request, and the latest init applies to every later request. onData is called only with a
 * non-null parsed body; every other outcome goes to onFailure with a code from codeOf.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * The app's client of the backend, over OkGo. Each page binds it with init; a request with
 * showLoading shows a loading dialog on that page until the answer comes. The answer is parsed
 * from JSON into the given class and handed to the callback on the main thread.
 */
public class HttpClient {
    /**
     * The backend's address, set from the settings by AppInitializer.
     */
    public static String baseUrl;

    private static final HttpClient instance = new HttpClient();
    private static final Gson gson = new Gson();

    /**
     * Set by init. Each send reads it once, so a later init does not change a request already
     * sent.
     */
    private Activity activity;
    private String pageName;

    public interface ResultCallback<T> {
        void onData(Response<T> response, T data);

        void onFailure(Response<T> response, ZSLOperationCode code);
    }

    public static HttpClient getInstance() {
        return instance;
    }

    public void init(Activity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    public <T> void get(String path, Class<T> clazz, Map<String, ?> params, boolean showLoading, ResultCallback<T> callback, String... loadingText) {
        // The path is appended with no separator, so the slash must come from baseUrl or the path.
        send(OkGo.<T>get(baseUrl + path), clazz, params, showLoading, callback, loadingText);
    }

    public <T> void postForm(String path, Class<T> clazz, Map<String, ?> params, boolean showLoading, ResultCallback<T> callback, String... loadingText) {
        send(OkGo.<T>post(baseUrl + path), clazz, params, showLoading, callback, loadingText);
    }

    public <T> void put(String path, Class<T> clazz, Map<String, ?> params, boolean showLoading, ResultCallback<T> callback, String... loadingText) {
        send(OkGo.<T>put(baseUrl + path), clazz, params, showLoading, callback, loadingText);
    }

    public <T> void delete(String path, Class<T> clazz, Map<String, ?> params, boolean showLoading, ResultCallback<T> callback, String... loadingText) {
        send(OkGo.<T>delete(baseUrl + path), clazz, params, showLoading, callback, loadingText);
    }

    /**
     * Posts the text fields and the files as one multipart form.
     */
    public <T> void upload(String path, Class<T> clazz, Map<String, ?> params, Map<String, File> files, boolean showLoading, ResultCallback<T> callback, String... loadingText) {
        PostRequest<T> request = OkGo.post(baseUrl + path);
        // files must not be null. Each entry becomes a file part under its key, and send adds the
        // text params afterwards.
        for (Map.Entry<String, File> file : files.entrySet()) {
            request.params(file.getKey(), file.getValue());
        }
        send(request, clazz, params, showLoading, callback, loadingText);
    }

    private <T> void send(Request<T, ?> request, final Class<T> clazz, Map<String, ?> params, boolean showLoading,
                          final ResultCallback<T> callback, String... loadingText) {
        // A null map is allowed. Entries with null values are dropped, and the others go out as
        // String.valueOf text, e.g. 5 becomes "5".
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                if (param.getValue() != null) request.params(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        // The activity is captured now, so the dialog belongs to the page that sent the request
        // even if init runs again before the answer.
        final Activity owner = activity;
        // No dialog is made when loading is off, no page is bound, or the page is already
        // finishing.
        final ProgressDialog dialog = showLoading && owner != null && !owner.isFinishing() ? new ProgressDialog(owner) : null;
        if (dialog != null) {
            // Only the first loadingText is used; without one, the shared loading string is shown.
            dialog.setMessage(loadingText.length > 0 ? loadingText[0] : owner.getString(R.string.loading));
            dialog.setCanceledOnTouchOutside(false);
        }
        request.tag(pageName).execute(new Callback<T>() {
            @Override
            public void onStart(Request<T, ? extends Request> request) {
                if (dialog != null) dialog.show();
            }

            @Override
            public T convertResponse(okhttp3.Response response) throws Throwable {
                // Parses the body stream straight into clazz. An empty body yields null from Gson,
                // and a parse exception ends in onError.
                return gson.fromJson(response.body().charStream(), clazz);
            }

            @Override
            public void onSuccess(Response<T> response) {
                if (response.body() == null) {
                    // Routed through onError, so a null body reaches the caller as onFailure with
                    // REQUESTERROR.
                    onError(Response.<T>error(new JsonParseException("empty answer"), response.code()));
                } else {
                    callback.onData(response, response.body());
                }
            }

            @Override
            public void onError(Response<T> response) {
                callback.onFailure(response, codeOf(response.getException()));
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure; the isShowing check covers a dialog that
                // was never shown or is already closed.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        });
    }

    /**
     * Timeouts, refused connections and unresolvable hosts get their own codes. Any other error,
     * including null, maps to REQUESTERROR.
     */
    private static ZSLOperationCode codeOf(Throwable error) {
        if (error instanceof SocketTimeoutException) return ZSLOperationCode.REQUEST_TIMEOUT;
        if (error instanceof ConnectException) return ZSLOperationCode.CONNECT_ERROR;
        if (error instanceof UnknownHostException) return ZSLOperationCode.NETWORKERROR;
        return ZSLOperationCode.REQUESTERROR;
    }
}
