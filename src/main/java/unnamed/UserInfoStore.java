/*
 * Keeps session and app state in one private preferences file through a single shared instance.
 * The login response and the member details are stored as Gson JSON strings and are parsed again
 * on every read. Account, password and the update flags are plain values. Every method takes the
 * context and looks the file up anew, so the store holds no copy of the data itself.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;

/**
 * The signed-in member and the saved account, kept in the app's private preferences.
 */
public class UserInfoStore {
    /**
     * Name of the private preferences file; changing it orphans everything users have already
     * saved.
     */
    private static final String FILE = "userInfo";
    private static final String KEY_LOGIN = "loginResponse";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_MEMBER = "memberInfo";
    private static final String KEY_VERSION = "savedVersion";
    private static final String KEY_UPDATE_IGNORED = "updateIgnored";
    private static final String KEY_DOWNLOADING = "downloading";
    private static final String KEY_DOWNLOAD_TITLE = "downloadTitle";

    /**
     * Created eagerly when the class loads. getInstance always returns this one object.
     */
    private static final UserInfoStore instance = new UserInfoStore();
    private final Gson gson = new Gson();

    public static UserInfoStore getInstance() {
        return instance;
    }

    /**
     * Android returns the same SharedPreferences object for the same name, so repeated calls are
     * cheap.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * @return the last successful login, or null when nobody is signed in
     */
    public LoginResponse getLoginResponse(Context context) {
        String json = prefs(context).getString(KEY_LOGIN, null);
        // A missing key means nobody is signed in. Otherwise the stored JSON is parsed into a
        // fresh object on each call.
        return json == null ? null : gson.fromJson(json, LoginResponse.class);
    }

    public void saveLoginResponse(LoginResponse response, Context context) {
        // apply makes the value visible to the next read at once and writes to disk in the
        // background.
        prefs(context).edit().putString(KEY_LOGIN, gson.toJson(response)).apply();
    }

    public void clearLoginResponse(Context context) {
        // Removes only the login. The saved account, the member details and the flags stay.
        prefs(context).edit().remove(KEY_LOGIN).apply();
    }

    /**
     * @return the signed-in member's id, or "" when nobody is signed in
     */
    public String getMemberId(Context context) {
        LoginResponse login = getLoginResponse(context);
        // A missing login, missing data or missing id all give the same empty result, so callers
        // never receive null.
        if (login == null || login.getData() == null || login.getData().getMemberId() == null) {
            return "";
        }
        return login.getData().getMemberId();
    }

    /**
     * @return the saved account (key phone, value password), or null when none was saved
     */
    public KeyValuePair getAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        // Only the account key decides whether an account exists. A missing password then reads as
        // "".
        if (!prefs.contains(KEY_ACCOUNT)) {
            return null;
        }
        return new KeyValuePair(prefs.getString(KEY_ACCOUNT, ""), prefs.getString(KEY_PASSWORD, ""));
    }

    public void saveAccount(KeyValuePair account, Context context) {
        // Both values go in one editor, so they are applied together.
        prefs(context).edit().putString(KEY_ACCOUNT, account.getKey()).putString(KEY_PASSWORD, account.getValue()).apply();
    }

    /**
     * @return the member's details as last fetched, or null before the first fetch
     */
    public MemberBean getMemberInfo(Context context) {
        String json = prefs(context).getString(KEY_MEMBER, null);
        return json == null ? null : gson.fromJson(json, MemberBean.class);
    }

    /**
     * The context comes first here, unlike in saveLoginResponse.
     */
    public void saveMemberInfo(Context context, MemberBean member) {
        prefs(context).edit().putString(KEY_MEMBER, gson.toJson(member)).apply();
    }

    /**
     * A flag in another preferences file, such as the one where the guide notes that it was seen.
     */
    public boolean readBooleanFlag(String file, String key, boolean defaultValue, Context context) {
        // Delegates to SpUtils and reads from the file that is named, not from userInfo.
        return SpUtils.getInstance().getBoolean(file, key, defaultValue, context);
    }

    /**
     * @return the update version the user chose to ignore, or ""
     */
    public String getSavedVersion(Context context) {
        return prefs(context).getString(KEY_VERSION, "");
    }

    /**
     * Overwrites the previous version. Together with setUpdateIgnored it records an update that
     * was declined.
     */
    public void saveVersion(Context context, String version) {
        prefs(context).edit().putString(KEY_VERSION, version).apply();
    }

    public boolean isUpdateIgnored(Context context) {
        // Defaults to false when the flag has never been set.
        return prefs(context).getBoolean(KEY_UPDATE_IGNORED, false);
    }

    public void setUpdateIgnored(Context context, boolean ignored) {
        prefs(context).edit().putBoolean(KEY_UPDATE_IGNORED, ignored).apply();
    }

    public void setDownloading(Context context, boolean downloading) {
        prefs(context).edit().putBoolean(KEY_DOWNLOADING, downloading).apply();
    }

    public void setDownloadTitle(Context context, String title) {
        prefs(context).edit().putString(KEY_DOWNLOAD_TITLE, title).apply();
    }
}
