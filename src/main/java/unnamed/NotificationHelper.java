/*
 * Builds and posts app notifications on one shared channel and prompts the user when notifications
 * are switched off. The constructor registers the channel on Android O and later, and every send
 * method goes through a private builder that applies the same look (HTML title, fixed accent
 * color, app icons, sound and vibration) before posting through a lazily fetched
 * NotificationManager. Each builder uses the channel-based constructor on O and later and sets an
 * explicit priority below that. The permission check builds a two-button dialog once and, on
 * confirm, opens this app's system settings page.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prilanor.smartbox.R;

public class NotificationHelper extends ContextWrapper {
    /**
     * Channel id passed to every builder on Android O and later; it must match the id registered
     * in createNotificationChannel, or the system has no channel to post those notifications to.
     */
    public static final String CHANNEL_ID = "default";
    private static final String CHANNEL_NAME = "Default Channel";
    /**
     * Base context kept for loading resources, hosting the permission dialog and starting the
     * settings activity.
     */
    private Context context;
    /**
     * Starts out null and is filled on the first getNotificationManager call, so read it only
     * through that method.
     */
    private NotificationManager notificationManager;
    /**
     * Set on the first check that finds notifications disabled and never cleared afterwards, so it
     * is also the guard that stops the dialog being built a second time.
     */
    private CustomDialog permissionDialog;

    public NotificationHelper(Context base) {
        super(base);
        this.context = base;
        // Channels exist only from API 26; registering a channel id that already exists does not
        // add a duplicate, so constructing several helpers is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Default importance lets notifications make sound; on O and later sound and vibration
        // come from the channel settings rather than the per-notification defaults set in the
        // builders.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        channel.canBypassDnd();//可否绕过，请勿打扰模式
        channel.enableLights(true);//闪光
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
        channel.setLightColor(Color.GREEN);//指定闪光是的灯光颜色
        channel.canShowBadge();//桌面 launcher 消息角标
        channel.enableVibration(true);
        channel.getAudioAttributes();//返回通道的音频控制
        channel.getGroup();//获取通知渠道组
        channel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
        // Durations in milliseconds: wait 100, vibrate 100, then pause 200.
        channel.setVibrationPattern(new long[]{100, 100, 200});
        channel.shouldShowLights();

        NotificationManager manager = getNotificationManager();
        manager.createNotificationChannel(channel);
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Builds the common notification with no destination: the content intent wraps an empty
     * broadcast Intent, so a tap only dismisses the notification through auto-cancel without
     * opening a screen.
     */
    private NotificationCompat.Builder buildNotification(String title, String conternt) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        // Only the title is parsed as HTML, so markup there renders styled while the content text
        // shows its characters as plain text.
        builder.setContentTitle(Html.fromHtml(title))//设置通知标题
                .setContentText(conternt)//设置通知内容
                .setColor(Color.parseColor("#005dac"))
                .setSmallIcon(R.drawable.app_notification_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getBroadcast(context,0,new Intent(),PendingIntent.FLAG_IMMUTABLE));
        return builder;
    }

    /**
     * Same setup as buildNotification except that a tap fires the caller's PendingIntent.
     */
    private NotificationCompat.Builder buildNotificationWithIntent(String title, String conternt, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(Html.fromHtml(title))//设置通知标题
                .setContentText(conternt)//设置通知内容
                .setColor(Color.parseColor("#005dac"))
                .setSmallIcon(R.drawable.app_notification_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        return builder;
    }

    /**
     * Adds a determinate progress bar on top of the common setup, with the caller's PendingIntent
     * as the tap action.
     */
    private NotificationCompat.Builder buildProgressNotification(String title, String content, int progress, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(Html.fromHtml(title))//设置通知标题
                .setContentText(content)//设置通知内容
                .setColor(Color.parseColor("#005dac"))
                .setSmallIcon(R.drawable.app_notification_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        // Only values strictly between 0 and 100 show a bar: progress 40 gives a bar at 40 of 100,
        // while 0, 100 or anything outside the range removes the bar (max 0) and replaces the text
        // with the download-complete message.
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
            builder.setContentText("下载完成");
        }
        return builder;
    }


    /**
     * Posts under the fixed id 1, so each call replaces whatever notification currently holds id
     * 1, including one from sendNotificationWithIntent.
     */
    public void sendNotification(String title, String text) {
        Notification notification = buildNotification(title, text).build();
        // Sets the auto-cancel flag directly on the built Notification as well as through
        // setAutoCancel, so a tap removes it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        getNotificationManager().notify(1, notification);
    }

    public void sendNotificationWithIntent(String title, String text, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = buildNotificationWithIntent(title, text, pendingIntent);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        getNotificationManager().notify(1, notification);
    }

    /**
     * A caller-chosen id lets several notifications coexist; posting again with the same id
     * updates that notification in place.
     */
    public void sendNotificationWithId(int id, String title, String text) {
        Notification notification = buildNotification(title, text).build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        getNotificationManager().notify(id, notification);
    }

    public void sendNotificationWithIdAndIntent(int id, String title, String text, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = buildNotificationWithIntent(title, text, pendingIntent);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        getNotificationManager().notify(id, notification);
    }

    /**
     * 检查通知权限
     */
    public void checkNotificationPermission() {
        // Reflects the app-level notification switch in system settings.
        boolean isOpen = NotificationManagerCompat.from(context).areNotificationsEnabled();
        // Because of the null check the dialog is created and shown at most once per helper; later
        // calls while notifications stay off show nothing.
        if (!isOpen && permissionDialog == null) {
            permissionDialog = new CustomDialog(R.layout.dialog_common, context);
            ((TextView) permissionDialog.findViewById(R.id.tv_content)).setText("请打开通知栏权限");
            permissionDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNotificationSettings();
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.show();
        }
    }

    /**
     * Opens the app details screen for this package, where the user can reach the notification
     * switches; the package name is read from the base context so it always targets this app.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

}
