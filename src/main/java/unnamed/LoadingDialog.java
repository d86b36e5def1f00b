/*
 * Builds its layout in code and sets it as the dialog content in the constructor: a centered
 * vertical column with a spinner above the loading text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilanor.smartbox.R;

/**
 * A small dialog with a spinner and "loading", while the screen waits.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not density-scaled.
        content.setPadding(48, 36, 48, 36);
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.loading);
        text.setTextColor(0xFFFFFFFF);
        content.addView(text);
        setContentView(content);
    }
}
