package com.bridenix.androidlibrary.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An amount of at least 1: minus, the number, plus. Each change is told to the listener.
 */
public class AmountView extends LinearLayout {
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private final EditText number;
    private int amount = 1;
    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        number = new EditText(context);
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        number.setGravity(Gravity.CENTER);
        number.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(number);
        addView(plus);
        number.setText(String.valueOf(amount));
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amount > 1) setAmount(amount - 1);
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAmount(amount + 1);
            }
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int typed = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
                if (typed != amount) {
                    amount = typed;
                    if (listener != null) listener.onAmountChange(AmountView.this, amount);
                }
            }
        });
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        number.setText(String.valueOf(amount));
        number.setSelection(number.length());
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }
}
