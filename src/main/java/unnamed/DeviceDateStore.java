/*
 * Saves and reads dates as epoch milliseconds in one private preferences file, each under its key
 * prefixed with "date_", through one shared instance. apply() updates the in-memory values at once
 * and writes the file in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Dates kept on the device under a key, such as the time of the last successful refresh.
 */
public class DeviceDateStore {
    private static final String FILE = "deviceDates";
    private static final DeviceDateStore instance = new DeviceDateStore();

    public static DeviceDateStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void saveDate(Date date, Context context, String key) {
        prefs(context).edit().putLong("date_" + key, date.getTime()).apply();
    }

    /**
     * @return the date saved under the key, or null when none was
     */
    public Date getDate(Context context, String key) {
        long time = prefs(context).getLong("date_" + key, -1);
        // Absent keys read back as -1, so any negative stored time comes back as null.
        return time < 0 ? null : new Date(time);
    }
}
