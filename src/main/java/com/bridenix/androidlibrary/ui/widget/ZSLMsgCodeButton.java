package com.bridenix.androidlibrary.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "get SMS code" button: once a code is sent, it counts down a minute, disabled, before it
 * offers to send another.
 */
public class ZSLMsgCodeButton extends TextView {
    private static final int SECONDS = 60;
    private CountDownTimer timer;

    public ZSLMsgCodeButton(Context context) {
        this(context, null);
    }

    public ZSLMsgCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("获取验证码");
    }

    public void startCountDown() {
        setEnabled(false);
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText("重新获取");
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) timer.cancel();
    }
}
