/*
 * Turns a "com.prilanor.smartbox.ReLogin" broadcast into the session-ended screen by starting
 * DialogReloginActivity with the broadcast's "msg" text. The two private helpers perform the same
 * logout in process. Each clears JPush notifications, the alias and the phone tag, then shows the
 * kick-off layout, which cannot be cancelled. Its button clears the stored login and blanks the
 * saved password. It then opens the login screen, finishes the tracked activities and sends "quit"
 * after 500 ms. One helper anchors a popup to the top activity, and the other shows a system
 * overlay dialog.
 */
package com.prilanor.smartbox.main.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLApplication;
import com.prilanor.smartbox.main.activity.ZSLLoginActivity;
import com.prilanor.smartbox.networkservice.model.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ActivityStack;
import unnamed.CustomDialog;
import unnamed.CustomPopup;
import unnamed.DensityUtils;
import unnamed.KeyValuePair;
import unnamed.PushTagAliasManager;
import unnamed.UserInfoStore;

public class ZSLReLoginRecerver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.prilanor.smartbox.ReLogin":// 自定义
                Bundle extras = intent.getExtras();
                // A broadcast without extras starts nothing. With extras but no "msg", the dialog
                // keeps its layout's text.
                if (extras != null) {
                    Intent dialogIntent = new Intent(context, DialogReloginActivity.class);
                    // The context may be the application's, which needs a new task to start one.
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.putExtra("msg", extras.getString("msg"));
                    context.startActivity(dialogIntent);
                }
                break;
        }
    }

    /**
     * Push state is cleared before the top-activity check, so it is cleared even when no popup is
     * shown.
     */
    private void showKickOffPopup(final Context context, String msg) {

        final UserInfoStore userInfo = UserInfoStore.getInstance();
        // 清除推送通知
        JPushInterface.clearAllNotifications(context);
        JPushInterface.deleteAlias(context, 1);
        LoginBean data = userInfo.getLoginResponse(context).getData();
        if (data != null) {
            List<String> tagList = new ArrayList<>();
            tagList.add(data.getPhone());
            Set<String> tag = PushTagAliasManager.getInstance().toTagSet(tagList);
            // 根据tag清除推送
            JPushInterface.deleteTags(context, 2, tag);

        }
        // The popup is shown centred on the top activity's decor view. When there is no top
        // activity, nothing is shown and the stored login is left in place.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_kick_off, null);
            // The popup is 270dp wide and as tall as its content, and setCancelable(false) means
            // only the report button closes it.
            final CustomPopup popup = new CustomPopup.Builder(context)
                    .setContentView(view)
                    .setCancelable(false)
                    .setFullWidth(true)
                    .setSize(DensityUtils.dp2px(context, 270f), LinearLayout.LayoutParams.WRAP_CONTENT)
                    .build().show(topActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            TextView mView = view.findViewById(R.id.tv_msg);
            if (!TextUtils.isEmpty(msg)) {
                mView.setText(msg);
            }

            view.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path does not finish the main screen by name. It finishes what
                    // ActivityStack tracks and then broadcasts "quit".
                    ZSLApplication.debugMode = false;
                    popup.dismiss();
                    userInfo.clearLoginResponse(context);
                    KeyValuePair password = userInfo.getAccount(context);
                    if (password != null) {
                        password.setValue("");
                        userInfo.saveAccount(password, context);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("loginActivity", true);
                    Intent intent = new Intent(context, ZSLLoginActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    ActivityStack.getInstance().finishAll();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("quit");
                            context.sendBroadcast(intent);
                        }
                    }, 500);
                }
            });
        }
    }

    private void showKickOffDialog(final Context context, String msg) {

        final UserInfoStore userInfo = UserInfoStore.getInstance();
        // 清除推送通知
        JPushInterface.clearAllNotifications(context);
        JPushInterface.deleteAlias(context, 1);
        LoginBean data = userInfo.getLoginResponse(context).getData();
        if (data != null) {
            List<String> tagList = new ArrayList<>();
            tagList.add(data.getPhone());
            Set<String> tag = PushTagAliasManager.getInstance().toTagSet(tagList);
            // 根据tag清除推送
            JPushInterface.deleteTags(context, 2, tag);

        }

        final CustomDialog dialog = new CustomDialog(R.layout.dialog_kick_off, context);
        // The dialog gets a system overlay window type, so it can show without an activity.
        // Android 8.0 (API 26) and later require TYPE_APPLICATION_OVERLAY, and older versions use
        // TYPE_SYSTEM_ALERT. Both need the overlay permission.
        if (Build.VERSION.SDK_INT >= 26) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Neither an outside touch nor back dismisses the dialog, so only the report button ends
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        TextView mView = dialog.findViewById(R.id.tv_msg);
        if (!TextUtils.isEmpty(msg)) {
            mView.setText(msg);
        }

        dialog.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZSLApplication.debugMode = false;
                dialog.dismiss();
                userInfo.clearLoginResponse(context);
                KeyValuePair password = userInfo.getAccount(context);
                if (password != null) {
                    password.setValue("");
                    userInfo.saveAccount(password, context);
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("loginActivity", true);
                Intent intent = new Intent(context, ZSLLoginActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                ActivityStack.getInstance().finishAll();
                // The Handler is created in the click callback on the main thread. The "quit"
                // broadcast is therefore posted to the main looper 500 ms after the tracked
                // activities are told to finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("quit");
                        context.sendBroadcast(intent);
                    }
                }, 500);
            }
        });
    }
}
