package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Size conversions and input checks used by the screens.
 */
public class DensityUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Whether the whole text matches the regular expression.
     */
    public static boolean isMatch(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }

    /**
     * Whether the two passwords differ.
     */
    public static boolean isDifferent(String first, String second) {
        return !TextUtils.equals(first, second);
    }

    /**
     * The installed app's version name, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The day as yyyy-MM-dd.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The first and the last day of the month (1 to 12), as yyyy-MM-dd.
     */
    public static String[] getMonthRange(int year, int month) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.clear();
        calendar.set(year, month - 1, 1);
        String first = formatDate(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new String[]{first, formatDate(calendar.getTime())};
    }

    /**
     * The installed app's version code, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Whether the newer version, dotted numbers such as 1.2.10, is above the current one.
     */
    public static boolean needUpdate(String current, String newer) {
        String[] currentParts = current == null ? new String[0] : current.split("\\.");
        String[] newerParts = newer == null ? new String[0] : newer.split("\\.");
        for (int i = 0; i < Math.max(currentParts.length, newerParts.length); i++) {
            int currentNumber = i < currentParts.length ? number(currentParts[i]) : 0;
            int newerNumber = i < newerParts.length ? number(newerParts[i]) : 0;
            if (currentNumber != newerNumber) return newerNumber > currentNumber;
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * The Wi-Fi hardware address, or 02:00:00:00:00:00 where the phone does not tell it.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = network.getHardwareAddress();
                if (!"wlan0".equals(network.getName()) || mac == null) continue;
                StringBuilder text = new StringBuilder();
                for (byte b : mac) text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
                return text.toString();
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        return "02:00:00:00:00:00";
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The phone number with its middle four digits hidden: 138****0001.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * How long ago the last time was, as 1分钟内, N分钟前, N小时前 or N天前; 从未 without one.
     */
    public static String formatTimeSpan(Date now, Date last) {
        if (last == null) return "从未";
        long minutes = (now.getTime() - last.getTime()) / 60000;
        if (minutes < 1) return "1分钟内";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }

    /**
     * The picture as PNG bytes; the bitmap is recycled afterwards when asked.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) bitmap.recycle();
        return out.toByteArray();
    }
}
