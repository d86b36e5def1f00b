/*
 * Logs a member in through the server's login endpoint, using either the given credentials or the
 * account stored in UserInfoStore, and keeps local state in step with the result. On success it
 * hands the response to the callback, stores it, registers a push alias and tag for the member,
 * and saves the name and password as the stored account. On any failure it reports through the
 * callback, clears the stored response, blanks the stored password and, when asked, opens the
 * login activity. autoLogin is the stored-credential entry point and always passes isJump as true.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.main.activity.ZSLLoginActivity;
import com.prilanor.smartbox.networkservice.model.bean.LoginBean;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录封装
 */

public class LoginHelper {

    private static UserInfoStore accountStore = UserInfoStore.getInstance();

    private static HttpClient apiClient = HttpClient.getInstance();

    public static void autoLogin(final Activity activity, final LoginCallback callback) {
        // With no stored account, or an empty name or password, the callback gets a failure with
        // an empty message and no request is sent.
        KeyValuePair account = accountStore.getAccount(activity);
        if (null != account) {
            final String accountName = account.getKey();
            final String pwd = account.getValue();
            if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(pwd)) {
                login(accountName, pwd, activity, true, callback);
            } else {
                callback.onFailure("");
            }
        } else {
            callback.onFailure("");
        }
    }

    /**
     * verifyCodeArr is an optional trailing argument. Only its first element is sent, as
     * phoneCode, and any extra elements are ignored.
     */
    public static void login(final String accountName, final String password, final Activity activity, final boolean isJump, final LoginCallback callback, String... verifyCodeArr) {

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("memberPhone", accountName);
        parameters.put("password", password);

        if (verifyCodeArr.length > 0) {
            parameters.put("phoneCode", verifyCodeArr[0]);
        }

        parameters.put("mac", DensityUtils.getMacAddress());

        // The trailing string is the localized logging-in tip text passed to HttpClient with the
        // request.
        apiClient.postForm("/api/member/login", LoginResponse.class, parameters, true, new HttpClient.ResultCallback<LoginResponse>() {

            @Override
            public void onData(Response<LoginResponse> response, LoginResponse data) {
                int resultCode = data.getStatus();
                // A reply can arrive as data and still fail. Only a status equal to
                // AppConstants.SUCCESS_CODE counts as success; anything else takes the failure
                // path with the server's message.
                if (resultCode == AppConstants.SUCCESS_CODE) {
                    // The callback runs before the response and account are saved, so code in
                    // onSuccess that reads UserInfoStore may still see the old values.
                    callback.onSuccess(data);
                    accountStore.saveLoginResponse(data, activity);
                    bindPushTags(activity, data);
                    // Reuses the stored account object if there is one, otherwise starts a new
                    // one, then overwrites both the name and the password with the ones just used.
                    KeyValuePair account = accountStore.getAccount(activity);
                    if (null == account) {
                        account = new KeyValuePair();
                    }
                    account.setKey(accountName);
                    account.setValue(password);
                    accountStore.saveAccount(account, activity);
                } else {
                    onLoginFailed(callback, activity, isJump, data.getMsg());
                }
            }

            @Override
            public void onFailure(Response<LoginResponse> response, ZSLOperationCode operationCode) {
                // Transport failures are reported with the reason carried by the operation code.
                onLoginFailed(callback, activity, isJump, operationCode.getReason());
            }

        }, activity.getString(R.string.tips_logging));


    }

    private static void onLoginFailed(final LoginCallback callback, final Activity activity, final boolean isJump, String message) {
        // With a null callback nothing happens at all: stored data is left alone and no screen is
        // opened.
        if (null != callback) {
            callback.onFailure(message);
            accountStore.clearLoginResponse(activity);
            KeyValuePair account = accountStore.getAccount(activity);
            if (null != account) {
                // Keeps the account name but empties the password, which makes a later autoLogin
                // fail without contacting the server.
                account.setValue("");
                accountStore.saveAccount(account, activity);
            }

            if (isJump) {
                activity.startActivity(new Intent(activity, ZSLLoginActivity.class));
            }
        }

    }

    public static void bindPushTags(Activity activity, LoginResponse data) {
        LoginBean bean = data.getData();
        if (null != bean) {
            PushTagAliasManager tagAliasManager = PushTagAliasManager.getInstance();
            DebugLog.logDebug("你好", "alias===>" + bean.getMemberId());
            // An empty member id means no alias is set. The tag list is still sent and holds the
            // phone value even when that value is null or empty.
            if (!TextUtils.isEmpty(bean.getMemberId())) {
                tagAliasManager.setTagOrAlias(activity, "alias", null, bean.getMemberId());
            }

            List<String> tags = new ArrayList<>();
            tags.add(bean.getPhone());
            DebugLog.logDebug("你好", "tags===>" + tags);
            tagAliasManager.setTagOrAlias(activity, "tag", tags, null);

        }
    }

    /**
     * 登陆回调
     */
    public interface LoginCallback {

        /**
         * 登录成功
         *
         * @param data 用户信息
         */
        void onSuccess(LoginResponse data);

        /**
         * 登录失败
         */
        void onFailure(String message);

    }


}
