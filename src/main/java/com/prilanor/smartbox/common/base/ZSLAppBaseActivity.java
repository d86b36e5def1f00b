/*
 * Base activity that every screen extends to get shared setup and teardown. onPreCreate locks
 * portrait, colours the status bar and caches the user store, HTTP client and image loader
 * singletons. onContentReady wires the top bar, binds ButterKnife and pushes the screen onto the
 * activity stack. The setTopLayout overloads store the bar's title, texts, icons and style in
 * fields, and applyTopLayout then pushes them all into the views. onResume drives the runtime
 * permission flow through reflection, and onDestroy undoes the event bus, binding and stack entry.
 */
package com.prilanor.smartbox.common.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilanor.smartbox.R;
import com.bridenix.androidlibrary.ui.activity.BaseActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.EventBusHelper;
import unnamed.EventBusRegister;
import unnamed.GlideImageLoader;
import unnamed.HttpClient;
import unnamed.UserInfoStore;

public abstract class ZSLAppBaseActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * 设置界面返回值
     */
    protected static final int REQUEST_CODE_SETTINGS = 170;

    /**
     * 无值的Value code
     */
    protected static final int NO_VALUE = 0;
    /*-- activity --*/
    public Activity activity;

    /**
     * getClass() gives the runtime subclass, so tag is the concrete screen's simple name.
     */
    protected final String tag = this.getClass().getSimpleName();

    /**
     * 应用管理器
     */
    public UserInfoStore userInfoStore = null;

    /**
     * 顶部布局的区域安排
     */
    private TopLayoutWidget layoutStyle = TopLayoutWidget.DEFAULT;

    /**
     * 根布局的顶部栏顶部导航栏
     */
    public RelativeLayout topLayout;// 主界面

    /**
     * 根布局的顶部栏定位的布局
     */
    private LinearLayout leftLocationLayout;

    /**
     * 根布局的顶部栏当前定位的tv
     */
    private TextView currentLocationView;

    /**
     * 根布局的顶部栏左边的tv
     */
    private TextView leftTextView;
    /**
     * 根布局的顶部栏右边的tv
     */
    private TextView rightTextView;
    /**
     * 根布局的顶部栏标题的tv
     */
    private TextView titleView;
    /*-- 布局的顶部栏左边的图标 --*/
    private ImageView leftImageView;
    /*-- 布局的顶部栏右边的图标 --*/
    private ImageView rightImageView;
    /*-- 根布局的顶部栏左边的图标的res --*/
    private int leftImageRes;
    /*-- 根布局的顶部栏右边的图标的res --*/
    private int rightImageRes;
    /**
     * 左边文本的content
     */
    private String leftText = "";
    /**
     * 右边文本的content
     */
    private String rightText = "";
    /*-- 标题 --*/
    private String title = "";


    /*-- 是否加入Activity栈 --*/
    protected boolean addToActivityStack = true;

    public GlideImageLoader imageLoader;

    /*-- ButterKnife注入 --*/
    private Unbinder unbinder;
    // 调试统计相关参数
    public HttpClient httpClient;


    @Override
    protected void onPreCreate() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //一些配置的初始化
        setStatusBarColor(R.color.color_app_basic);
        //记录当前的activity状态
        activity = this;

        userInfoStore = UserInfoStore.getInstance();
        httpClient = HttpClient.getInstance();
        // The client is initialised with the concrete class's fully qualified name, while tag
        // holds only the simple name.
        httpClient.init(activity, this.getClass().getName());
        // After this, event bus registration happens only for subclasses annotated with
        // EventBusRegister; onDestroy checks the same annotation, so register and unregister stay
        // paired.
        imageLoader = GlideImageLoader.getInstance();
        /*-- 初始化事件 --*/
        if (this.getClass().isAnnotationPresent(EventBusRegister.class))
            EventBusHelper.register(this);

    }

    @Override
    protected void onContentReady() {
        // Layouts without layout_top skip all top-bar setup; setTopTitle, setRightText and the
        // setTopLayout overloads then reach uninitialised views, so they belong only on screens
        // whose layout includes it.
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);

        if (null != topLayout) {
            initTopLayout();
        }
        /*-- 初始化注解 --*/
        unbinder = ButterKnife.bind(this);
        /*-- 加入Activity栈 --*/
        if (addToActivityStack)
            ActivityStack.getInstance().pushActivity(this);
    }

    /**
     * 初始化顶部的view
     */
    private void initTopLayout() {

        // The location layout and its text view are only looked up here; they get no listener, and
        // applyTopLayout does not touch them.
        leftLocationLayout = (LinearLayout) findViewById(R.id.layout_top_left_location);
        currentLocationView = (TextView) findViewById(R.id.layout_top_current_location);

        leftTextView = (TextView) findViewById(R.id.layout_top_left_tv);

        leftImageView = (ImageView) findViewById(R.id.layout_top_left_iv);

        rightTextView = (TextView) findViewById(R.id.layout_top_right_tv);

        rightImageView = (ImageView) findViewById(R.id.layout_top_right_iv);

        titleView = (TextView) findViewById(R.id.layout_top_title);

        // All four side views route to this activity's onClick, so layout_top must contain each of
        // these ids; the title has no listener.
        leftTextView.setOnClickListener(this);
        leftImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTopTitle(String title) {
        titleView.setText(title);
    }

    //设置右边文本显示内容
    public void setRightText(String title) {
        rightTextView.setText(title);
    }


    /**
     * 根布局的顶部栏专用
     *
     * @param layoutStyle 布局的风格
     * @param title       布局的标题
     * @param content     默认的小部件(1,2个)
     */
    public void setTopLayout(TopLayoutWidget layoutStyle, String title,
                             String... content) {
        // With one string only leftText changes, with two both change, and with three or more
        // neither does, though style and title are still applied. For example, (LEFT_TEXT, "Home",
        // "Back") sets leftText to "Back" and keeps the earlier rightText.
        this.layoutStyle = layoutStyle;
        this.title = title;
        if (content.length > 0) {
            if (content.length == 1)
                this.leftText = content[0];
            else if (content.length == 2) {
                this.leftText = content[0];
                this.rightText = content[1];
            }
        }
        applyTopLayout();

    }


    /**
     * 根布局的顶部栏专用
     *
     * @param layoutStyle 布局的风格
     * @param title       标题
     * @param res         图标res
     */
    public void setTopLayout(TopLayoutWidget layoutStyle, String title,
                             int... res) {
        // The same counting rule as the string overload applies, here to the icon ids; the texts
        // stay whatever was set before.
        this.layoutStyle = layoutStyle;
        this.title = title;
        if (res.length > 0) {
            if (res.length == 1)
                this.leftImageRes = res[0];
            else if (res.length == 2) {
                this.leftImageRes = res[0];
                this.rightImageRes = res[1];
            }
        }
        applyTopLayout();

    }

    //左边标题，右边Image
    public void setTopLayout(TopLayoutWidget layoutStyle, String title,
                             String leftText, int rightImageRes) {
        // All four fields are replaced, while leftImageRes and rightText keep their earlier
        // values.
        this.layoutStyle = layoutStyle;
        this.title = title;
        this.leftText = leftText;
        this.rightImageRes = rightImageRes;

        applyTopLayout();

    }


    //左边图标右边标题
    public void setTopLayout(TopLayoutWidget layoutStyle, String title,
                             int leftImageRes, String rightText) {
        // All four fields are replaced, while leftText and rightImageRes keep their earlier
        // values.
        this.layoutStyle = layoutStyle;
        this.title = title;
        this.leftImageRes = leftImageRes;
        this.rightText = rightText;

        applyTopLayout();

    }

    /**
     * All five views get their content on every call whatever the style, and only visibility
     * decides which side views show; an icon id never set stays 0.
     */
    protected void applyTopLayout() {
        titleView.setText(title);

        leftTextView.setText(leftText);

        leftImageView.setImageResource(leftImageRes);

        rightTextView.setText(rightText);

        rightImageView.setImageResource(rightImageRes);

        // The title is not part of the switch, so it stays visible in every style.
        switch (layoutStyle) {
            //默认显示的样式,左右图标都不显示，title显示
            case DEFAULT:

                leftTextView.setVisibility(View.GONE);

                leftImageView.setVisibility(View.GONE);

                rightTextView.setVisibility(View.GONE);

                rightImageView.setVisibility(View.GONE);
                break;
            case LEFT_TEXT:
                leftTextView.setVisibility(View.VISIBLE);

                leftImageView.setVisibility(View.GONE);

                rightTextView.setVisibility(View.GONE);

                rightImageView.setVisibility(View.GONE);
                break;
            case LEFT_IMAGE:
                leftTextView.setVisibility(View.GONE);

                leftImageView.setVisibility(View.VISIBLE);

                rightTextView.setVisibility(View.GONE);

                rightImageView.setVisibility(View.GONE);
                break;
            case LEFT_TEXT_AND_RIGHT_TEXT:
                leftTextView.setVisibility(View.VISIBLE);

                leftImageView.setVisibility(View.GONE);

                rightTextView.setVisibility(View.VISIBLE);

                rightImageView.setVisibility(View.GONE);
                break;
            case LEFT_TEXT_AND_RIGHT_IMAGE:
                leftTextView.setVisibility(View.VISIBLE);

                leftImageView.setVisibility(View.GONE);

                rightTextView.setVisibility(View.GONE);

                rightImageView.setVisibility(View.VISIBLE);
                break;

            case LEFT_IMAGE_AND_RIGHT_TEXT:
                leftTextView.setVisibility(View.GONE);

                leftImageView.setVisibility(View.VISIBLE);

                rightTextView.setVisibility(View.VISIBLE);

                rightImageView.setVisibility(View.GONE);
                break;

            case LEFT_IMAGE_AND_RIGHT_IMAGE:
                leftTextView.setVisibility(View.GONE);

                leftImageView.setVisibility(View.VISIBLE);

                rightTextView.setVisibility(View.GONE);

                rightImageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @param savedInstanceState
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {


    }

    /**
     * 处理btnClick事件
     *
     * @param v
     */

    @Override
    public void onClick(View v) {
        // The left text and left icon both call onLeftClick and then finish, so that hook cannot
        // stop the screen closing. Ids other than the four bar views go to processClick, for
        // subclass views that use this activity as their listener.
        switch (v.getId()) {
            case R.id.layout_top_left_tv:
            case R.id.layout_top_left_iv:
                onLeftClick();
                finish();
                break;
            case R.id.layout_top_right_iv:
                onRightImageClick(v);
                break;
            case R.id.layout_top_right_tv:
                onRightTextClick(v);
                break;
            default:
                processClick(v);
                break;
        }

    }

    //默认不做任何处理
    public void onLeftClick() {

    }

    /**
     * 右边文本控件的点击事件
     *
     * @param view
     */
    protected void onRightTextClick(View view) {
    }

    /**
     * 右边image控件的点击事件
     *
     * @param view
     */
    protected void onRightImageClick(View view) {
    }

    /**
     * @param v
     */
    protected void processClick(View v) {

    }


    //页面统一权限申请的相关处理

    /**
     * 当目标版本大于23 且运行环境的版本大于23的时候适用动态
     */
    protected boolean permissionCheckEnabled = true;

    /*-- 权限要申请的集合，子类设置 --*/
    protected String[] permissions = new String[]{};


    /**
     * This runs on every resume. For example, on an Android 5 device onPermissionsGranted fires
     * each time the screen resumes, while on M+ with checks enabled the request path runs again
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // With the default empty permissions array nothing is denied, so requestAppPermissions
            // goes straight to onPermissionsGranted.
            if (permissionCheckEnabled) //权限检查
                requestAppPermissions(permissions);
        } else {
            onPermissionsGranted();
        }
    }

    /**
     * 请求检查权限
     *
     * @param permissions
     */
    protected void requestAppPermissions(String... permissions) {
        // A failed reflective call is swallowed, and then neither the request nor
        // onPermissionsGranted happens; what onPermissionsGranted throws is not caught.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> deniedPermissions = getDeniedPermissions(permissions);
                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                    String[] denied = deniedPermissions.toArray(new String[deniedPermissions.size()]);
                    // 请求访问权限
                    Method m = getClass().getMethod("requestPermissions", String[].class, int.class);
                    m.invoke(activity, denied, 0);

                } else {
                    onPermissionsGranted();
                }

            }
        } catch (ReflectiveOperationException t) {
        }
    }

    /**
     * 获取权限集合中被拒绝的权限集合
     *
     * @param permissions
     * @return
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermission = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                // Any exception ends the loop silently and returns only the permissions gathered
                // so far.
                for (String p : permissions) {
                    Method checkMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldMethod = getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
                    // A permission counts as denied when it is not granted or when the system asks
                    // for a rationale for it; either condition puts it in the request.
                    if ((Integer) checkMethod.invoke(activity, p) != PackageManager.PERMISSION_GRANTED || (Boolean) shouldMethod.invoke(activity, p)) {
                        deniedPermission.add(p);
                    }
                }
            } catch (Throwable t) {

            }
        }
        // The list is never null; below M, or when targeting below M, it is empty.
        return deniedPermission;
    }

    /**
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only code 0 is handled here; the settings screen's REQUEST_CODE_SETTINGS result is not.
        if (requestCode == 0) {
            if (!isAllGranted(grantResults)) {
                showPermissionDialog();
                // Once this is false, later resumes on M+ neither request permissions nor call
                // onPermissionsGranted, because the else branch in onResume is taken only on older
                // versions.
                permissionCheckEnabled = false;// 不允许再检查，因为用户拒绝了
            } else {
                onPermissionsGranted();
            }
        }
    }

    /**
     * 授权成功回调
     */
    protected void onPermissionsGranted() {

    }

    /**
     * 是否全部被授权
     *
     * @return
     */
    protected boolean isAllGranted(int[] grantResults) {
        // An empty results array counts as fully granted, and the loop stops at the first entry
        // that is not granted.
        boolean flag = true;
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 显示提示对话框
     */
    protected void showPermissionDialog() {

        // The dialog cannot be cancelled, so the user must pick one: cancel finishes the activity,
        // and settings opens the app's system details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });

        builder.setCancelable(false);
        builder.show();

    }

    /**
     * 启动应用的设置
     */

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen open on this app's own entry; returning from
        // it triggers onResume, where checks are already off after a refusal.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    @Override
    protected void onDestroy() {
        // finishActivity runs even when the activity was never pushed because addToActivityStack was
        // false.
        super.onDestroy();

        // 程序销毁时，注销事件总线
        if (this.getClass().isAnnotationPresent(EventBusRegister.class))
            EventBusHelper.unregister(this);

        // 注销注册
        if (unbinder != null)
            unbinder.unbind();

        //销毁相应的入栈
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * 判断应用是否处于后台
     *
     * @param context 一个context
     * @return boolean
     */
    public static boolean isAppInBackground(Context context) {
        // True only when this package's process is found with IMPORTANCE_BACKGROUND; any other
        // importance counts as foreground, and no match gives false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {

            if (appProcess.processName.equals(context.getPackageName())) {

                if (appProcess.importance == ActivityManager.RunningAppProcessInfo
                        .IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return true;
                } else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;

    }


    /**
     * 退出应用程序
     */
    public void exitApp() {

        ActivityStack.getInstance().finishAll();

        // The process ends with status 0 right after finishAll returns.
        System.exit(0);
    }
}
