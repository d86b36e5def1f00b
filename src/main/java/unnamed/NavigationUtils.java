/*
 * Sends a geo Uri, with a query at the same point, to whichever app handles it, or shows a toast
 * when none does.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a place to the phone's map app for navigation.
 */
public class NavigationUtils {
    public static void openNavigation(Context context, double lng, double lat) {
        // The geo scheme takes latitude first, so the arguments are swapped from the parameter
        // order.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.show(context, "请先安装地图应用");
            return;
        }
        // NEW_TASK lets a non-activity context start the map app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
