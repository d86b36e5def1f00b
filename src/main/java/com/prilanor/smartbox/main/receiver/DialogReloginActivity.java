/*
 * Shows a dialog-style screen that says the session has ended, and logs the user out when its
 * button is pressed. onCreate shows the "msg" extra, or keeps the layout's own text when that
 * extra is empty. Back is swallowed, so the button is the only way to leave. reLogin clears push
 * state, the stored login and the saved password. It then opens the login screen in a new task and
 * closes the other screens.
 */
package com.prilanor.smartbox.main.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLApplication;
import com.prilanor.smartbox.main.activity.ZSLLoginActivity;
import com.prilanor.smartbox.main.activity.ZSLMainActivity;
import com.prilanor.smartbox.networkservice.model.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ActivityStack;
import unnamed.KeyValuePair;
import unnamed.PushTagAliasManager;
import unnamed.UserInfoStore;

public class DialogReloginActivity extends Activity implements View.OnClickListener {
    private TextView msgView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_relogin);

        msgView = findViewById(R.id.tv_msg);
        findViewById(R.id.report).setOnClickListener(this);
        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            msgView.setText(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report:
                reLogin();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //点返回键不做操作
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void reLogin() {
        UserInfoStore userInfo = UserInfoStore.getInstance();
        // 清除推送通知
        JPushInterface.clearAllNotifications(this);
        // The numbers passed to deleteAlias and deleteTags are JPush sequence numbers, which tell
        // the two operations apart in JPush's result callbacks.
        JPushInterface.deleteAlias(this, 1);
        LoginBean data = userInfo.getLoginResponse(this).getData();
        // Tags are removed only when login data is stored, and the phone number is the only tag
        // removed.
        if (data != null) {
            List<String> tagList = new ArrayList<>();
            tagList.add(data.getPhone());
            Set<String> tag = PushTagAliasManager.getInstance().toTagSet(tagList);
            // 根据tag清除推送
            JPushInterface.deleteTags(this, 2, tag);

        }
        ZSLApplication.debugMode = false;
        userInfo.clearLoginResponse(this);
        // The account entry is kept and only its value is blanked, so the account is remembered
        // but the password is not.
        KeyValuePair password = userInfo.getAccount(this);
        if (password != null) {
            password.setValue("");
            userInfo.saveAccount(password, this);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginActivity", true);
        Intent intent = new Intent(DialogReloginActivity.this, ZSLLoginActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK together with CLEAR_TOP starts the login screen in a task and clears anything
        // above an existing copy of it. The "loginActivity" flag is passed along to that screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ActivityStack.getInstance().finishAll();
        // After 500 ms, the main screen and this one are finished and the "quit" broadcast is
        // sent. This happens after the login screen has been started and the tracked activities
        // have been finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ZSLMainActivity.instance.finish();
                DialogReloginActivity.this.finish();
                Intent intent = new Intent();
                intent.setAction("quit");
                sendBroadcast(intent);

            }
        }, 500);
    }
}
