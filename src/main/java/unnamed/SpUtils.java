/*
 * Lazily created singleton that reads and writes SharedPreferences values in a named private file.
 * The file name, key and a Context are passed on every call. A null context makes writes do
 * nothing and makes reads return a fixed fallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SpUtils {

    private static SpUtils instance;

    private SpUtils() {

    }

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 保存数据
     */
    public void putBoolean(String fileName, String key, boolean value, Context context) {
        if (null != context) {
            // apply writes to disk asynchronously, unlike commit in putString and remove, which
            // blocks and reports success.
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }

    }

    /**
     * 读取数据
     */
    public boolean getBoolean(String fileName, String key,boolean defaultValue, Context context) {
        // With a null context this returns false, ignoring defaultValue.
        return null != context ? context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue) : false;
    }

    public void putString(String fileName, String key, String value, Context context) {
        if (null != context) {
            // commit blocks until the write finishes and returns whether it succeeded; the result
            // is logged under the tag "MainActivity".
            boolean result = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
            Log.i("MainActivity", "result == " + result);
        }

    }

    public String getString(String fileName, String key, String defaultValue, Context context) {
        // With a null context this returns null, ignoring defaultValue.
        return null != context ? context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue) : null;
    }

    public void putInt(String fileName, String key, int value, Context context) {
        if (null != context) {
            // Written with apply, so this returns before the value reaches disk.
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }
    }

    public int getInt(String fileName, String key,int defaultValue, Context context) {
        // With a null context this returns 0, ignoring defaultValue.
        return null != context ? context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key,defaultValue) : 0;
    }

    public void remove(String fileName, String key, Context context) {
        if (null != context) {
            SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
            editor.remove(key);
            // The removal is committed synchronously, and the success flag it returns is ignored.
            editor.commit();
        }
    }
}
