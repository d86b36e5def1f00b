/*
 * Shows one short toast, ignoring calls that have nothing to show.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the screens' messages.
 */
public class ToastUtils {
    public static void show(Context context, String message) {
        // A null context or null message is silently skipped.
        if (context != null && message != null) {
            // The application context keeps the toast from holding on to an activity.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
