/*
 * Gives fragment activities a fixed onCreate sequence. It runs a pre-create hook, optionally tints
 * the status bar, and sets the content from a layout id or View supplied by the subclass. It then
 * calls the post-content, view-lookup, data and listener hooks in that order. The immersive flag
 * and status bar colour are instance state read only by setupImmersive during onCreate. Static
 * helpers colour or make translucent the status bar of any activity, and the open methods wrap
 * startActivity and startActivityForResult with an explicit Intent.
 */
package com.bridenix.androidlibrary.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bridenix.androidlibrary.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Holds a colour resource id, not a colour value, because it goes to setStatusBarTintResource;
     * setStatusBarColor must be given an R.color id.
     */
    private int statusBarColor = R.color.app_default_color;

    //The status bar is immersive by default. Call setImmersive() to change the default behavior
    private boolean immersive = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setupImmersive, so a subclass can call setImmersive or setStatusBarColor
        // here and have the change take effect.
        onPreCreate();

        if (immersive) {
            setupImmersive();
        }

        // A return that is neither Integer nor View, including null, sets no content view, and
        // findViewById calls in findViews then return null.
        Object object = getContentLayout();
        if (object instanceof Integer) {
            setContentView((Integer) object);
        } else if (object instanceof View) {
            setContentView((View) object);
        }

        onContentReady();

        // Views are looked up before initData and initListeners so both can use the fields filled
        // here, as TaskBigImgActivity does.
        findViews(savedInstanceState);

        initData();

        initListeners();
    }

    /**
     * Subclass can override this method to do things in onCreate() before the content view is set.
     */
    protected void onPreCreate() {

    }

    /**
     * Subclass can override this method to do things in onCreate() right after the content view is set.
     */
    protected void onContentReady() {

    }

    /**
     * Get the contentView in subclass, in subclass you have two options to set the contentLayout
     * One is return layout id, the other is the real View.
     *
     * @return Integer or View
     */
    protected abstract Object getContentLayout();

    /**
     * get the views from contentView
     */
    protected abstract void findViews(Bundle savedInstanceState);

    /**
     * init the data of contentView
     */

    protected abstract void initData();

    /**
     * the event for contentView
     */

    protected abstract void initListeners();

    /**
     * Only stores the flag, which onCreate reads once, so a call made after onPreCreate has no
     * effect on the status bar.
     */
    @Override
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    private void setupImmersive() {
        // Translucent status and tinting need API 19 (KitKat); on older versions the status bar is
        // left as the theme draws it.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            // The tint manager colours the area behind the now translucent status bar with the
            // stored colour resource.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(statusBarColor);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Setting or clearing only this bit keeps the window's other flags; the changed
            // attributes only apply once written back with setAttributes.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * apply status bar color to the specified activity
     */
    public static void applyStatusBarColor(Activity activity, int color) {
        // Takes a colour value rather than a resource id. A status-bar-sized coloured view is
        // added to the decor view. The first child of the content frame is made to fit system
        // windows so its content sits below that strip. The content view must already be set, or
        // getChildAt(0) returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBarView = createStatusBarView(activity, color);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(statusBarView);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * 创建和状态栏一样大小的矩阵
     */
    private static View createStatusBarView(Activity activity, int color) {
        // The platform's status_bar_height dimension is looked up by name at run time, and the
        // size comes back in pixels.
        int identifier = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(identifier);
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    public static void makeStatusBarTransparent(Activity activity) {
        // Does the same as applyStatusBarColor but adds no coloured strip, and needs the content
        // view set already for the same reason.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    public void openActivity(@NonNull Class<?> toClass) {
        Intent intent = new Intent(this, toClass);
        startActivity(intent);
    }

    /**
     * The bundle is optional; a null bundle starts the activity with no extras.
     */
    public void openActivityWithBundle(Bundle bundle, @NonNull Class<?> toClass) {
        Intent intent = new Intent(this, toClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The request code comes back to this activity's onActivityResult when the started activity
     * finishes.
     */
    public void openActivityForResult(@NonNull Class<?> toClass, int requestCode) {
        Intent intent = new Intent(this, toClass);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResultWithBundle(Bundle bundle, @NonNull Class<?> toClass, int requestCode) {
        Intent intent = new Intent(this, toClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
