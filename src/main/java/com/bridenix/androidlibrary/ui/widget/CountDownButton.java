package com.bridenix.androidlibrary.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A button that counts five seconds down once started, telling its listener each second and at
 * the end; a tap is passed on at any time.
 */
public class CountDownButton extends TextView {
    private static final long MILLIS = 5000L;

    public interface OnCountDownTimeListener {
        void onButtonClick(View view);

        void onTick(long untilFinished);

        void onFinish();
    }

    private OnCountDownTimeListener listener;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onButtonClick(v);
            }
        });
    }

    public void setOnCountDownTimeListener(OnCountDownTimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        cancel();
        setVisibility(VISIBLE);
        timer = new CountDownTimer(MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
