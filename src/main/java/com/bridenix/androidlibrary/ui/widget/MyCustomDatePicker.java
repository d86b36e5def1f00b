package com.bridenix.androidlibrary.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * The date picker of the app's date and period choosers; its layouts set the spinner mode.
 */
public class MyCustomDatePicker extends DatePicker {
    public MyCustomDatePicker(Context context) {
        super(context);
    }

    public MyCustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
