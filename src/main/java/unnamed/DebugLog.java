/*
 * Logging helpers that pass messages to Logger under a tag only while the static enabled flag is
 * true. With the flag false, as set here, both methods do nothing.
 */
package unnamed;

import com.orhanobut.logger.Logger;

public class DebugLog {
    // 手动改为 true 即可打印日志
    private static boolean enabled = false;

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Logger.t(tag).d(msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Logger.t(tag).i(msg);
        }
    }
}
