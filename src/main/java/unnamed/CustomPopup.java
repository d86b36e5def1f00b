package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window showing a view over another, built step by step.
 */
public class CustomPopup {
    private final PopupWindow window;

    private CustomPopup(PopupWindow window) {
        this.window = window;
    }

    public CustomPopup show(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        private boolean fullWidth;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopup build() {
            PopupWindow window = new PopupWindow(contentView, fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : width, height);
            window.setFocusable(cancelable);
            window.setOutsideTouchable(cancelable);
            return new CustomPopup(window);
        }
    }
}
