/*
 * Sends a plain notification with id 7 through NotificationHelper and checks, through Robolectric
 * shadows, that its tap PendingIntent is immutable. An immutable PendingIntent cannot have blank
 * fields filled in by whoever fires it.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    @Test
    public void aPlainNotificationsTapIntentCannotBeFilledIn() {
        Context app = RuntimeEnvironment.getApplication();
        new NotificationHelper(app).sendNotificationWithId(7, "标题", "内容");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(shadowOf(manager).getNotification(7).contentIntent).isImmutable());
    }
}
