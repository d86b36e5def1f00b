package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.prilanor.smartbox.R;

/**
 * A dialog showing the given layout, without a title; the caller finds its views and sets the
 * buttons.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(int layoutRes, Context context) {
        super(context, R.style.CustomDialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
    }
}
