/*
 * Home screen that shows seven shortcut tiles and a two-column grid of monitoring menus, each of
 * which opens another screen. On start it also fetches the member profile and asks the server
 * whether a newer app version exists. initData registers two broadcast receivers, which onDestroy
 * unregisters, and then fires both network requests. When the version check finds an update,
 * showUpdateDialog offers cancel, ignore or update. Choosing update either downloads the package
 * with a progress bar and hands it to ApkInstaller, or opens the link in another app. apkPath
 * carries the downloaded file's location from the download callback to onActivityResult, so
 * installation can be tried again after the install request returns.
 */
package com.prilanor.smartbox.main.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.common.base.ZSLApplication;
import com.prilanor.smartbox.common.zbarutil.ZSLCaptureActivity;
import com.prilanor.smartbox.main.activity.boxmanagement.ZSLBoxManagementActivity;
import com.prilanor.smartbox.main.activity.delivergoods.ZSLDeliverGoodsActivity;
import com.prilanor.smartbox.main.activity.electricquantity.ZSLElectricQuantityMonitorActivity;
import com.prilanor.smartbox.main.activity.location.ZSLLocationMonitorActivity;
import com.prilanor.smartbox.main.activity.nearbybranch.ZSLNearbyBranchActivity;
import com.prilanor.smartbox.main.activity.smartbox.ZSLSmartBoxActivity;
import com.prilanor.smartbox.main.activity.temperature.ZSLTemperatureMonitorActivity;
import com.prilanor.smartbox.main.adapter.HomeBottomMenuAdapter;
import com.prilanor.smartbox.main.receiver.ZSLReLoginRecerver;
import com.prilanor.smartbox.mine.activity.ZSLMineActivity;
import com.prilanor.smartbox.networkservice.model.bean.HomeMenuBean;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;
import com.prilanor.smartbox.networkservice.model.bean.VersionBean;
import com.prilanor.smartbox.networkservice.model.response.MemberResponse;
import com.prilanor.smartbox.networkservice.model.response.VersionResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.NumberProgressBar;
import com.bridenix.androidlibrary.ui.widget.recyclerviewutils.MyGridLayoutManager;
import com.bridenix.androidlibrary.utils.UniversalItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApkInstaller;
import unnamed.AppConstants;
import unnamed.CustomDialog;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.NotificationHelper;
import unnamed.OnItemClickListener;
import unnamed.ToastUtils;

/**
 * @描述：首页
 */
public class ZSLMainActivity extends ZSLAppBaseActivity implements OnItemClickListener {

    /**
     * Static reference to the most recently created instance; findViews assigns it and nothing in
     * this class clears it.
     */
    public static ZSLMainActivity instance;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Grid adapter; onItemClick reads its dataList to turn a tapped position into a menu id.
     */
    private HomeBottomMenuAdapter bottomMenuAdapter;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It is zero until
     * then, so the first press always falls outside the two-second window.
     */
    private long lastBackPressTime;
    private ZSLReLoginRecerver reLoginReceiver;
    // 退出登录后关闭首页
    private BroadcastReceiver quitReceiver;

    /**
     * Absolute path of the last downloaded package; it stays null until a download succeeds.
     */
    private String apkPath;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Set before the layout is built: this screen opts out of the inherited activity stack and
        // fills the inherited permissions field with the two storage permissions.
        addToActivityStack = false;

        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        instance = this;

        // Two columns, with scrolling turned off on the grid's layout manager.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(activity, 2);
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Every item gets 15dp of space below it, plus 7.5dp on the inner side of its column, so
        // the gap between the two columns also totals 15dp. Example: position 0 (left column) gets
        // right 7.5dp, and position 1 (right column) gets left 7.5dp.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getDecoration(int position) {
                UniversalItemDecoration.Decoration decoration = new UniversalItemDecoration.Decoration();
                decoration.bottom = DensityUtils.dp2px(activity, 15.0f);
                if (position % 2 == 0) {
                    decoration.left = 0;
                    decoration.right = DensityUtils.dp2px(activity, 7.5f);
                } else if (position % 2 == 1) {
                    decoration.left = DensityUtils.dp2px(activity, 7.5f);
                    decoration.right = 0;
                }

                return decoration;
            }
        });

        // The menu list is built once here and held by the adapter.
        bottomMenuAdapter = new HomeBottomMenuAdapter(activity, createBottomMenus(), R.layout.item_home_bottom_menu);
        mRecyclerView.setAdapter(bottomMenuAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Title bar with left text and a right "mine" icon; tapping the icon reaches
        // onRightImageClick.
        setTopLayout(TopLayoutWidget.LEFT_TEXT_AND_RIGHT_IMAGE, "及人智能箱", "", R.drawable.icon_mine);

        NotificationHelper notificationHelper = new NotificationHelper(this);
        notificationHelper.checkNotificationPermission();

        // The re-login receiver listens for the ReLogin action while this screen lives, and
        // quitReceiver finishes this screen when the application's quit action is broadcast.
        reLoginReceiver = new ZSLReLoginRecerver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prilanor.smartbox.ReLogin");
        registerReceiver(reLoginReceiver, filter);
        quitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(quitReceiver, new IntentFilter(ZSLApplication.QUIT_ACTION));

        // Both requests are asynchronous callbacks; neither waits for the other.
        loadMemberInfo();

        checkAppVersion();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Relies on the adapter created in findViews, so findViews must run before this.
        bottomMenuAdapter.setOnItemClickListener(this);
    }

    @Override
    @OnClick({R.id.ll_box_management, R.id.ll_receiving_goods, R.id.ll_nearby_branch, R.id.ll_scan_open_box, R.id.ll_deliver_goods, R.id.ll_smart_box, R.id.ll_transport})
    protected void processClick(View v) {
        super.processClick(v);

        // The receive and open-box tiles open the same scanner screen; they differ only in the
        // SCAN_OPERATION value placed in the bundle.
        Bundle bundle;
        switch (v.getId()) {
            // 箱子管理
            case R.id.ll_box_management:
                openActivity(ZSLBoxManagementActivity.class);
                break;
            // 寄货
            case R.id.ll_deliver_goods:
                openActivity(ZSLDeliverGoodsActivity.class);
                break;
            // 收货
            case R.id.ll_receiving_goods:
                bundle = new Bundle();
                bundle.putString("SCAN_OPERATION", "RECEIVE_GOODS");
                openActivityWithBundle(bundle, ZSLCaptureActivity.class);
                break;
            // 扫码开箱
            case R.id.ll_scan_open_box:
                bundle = new Bundle();
                bundle.putString("SCAN_OPERATION", "OPEN_BOX");
                openActivityWithBundle(bundle, ZSLCaptureActivity.class);
                break;
            // 附近网点
            case R.id.ll_nearby_branch:
                openActivity(ZSLNearbyBranchActivity.class);
                break;
            // 智能箱
            case R.id.ll_smart_box:
                openActivity(ZSLSmartBoxActivity.class);
                break;
            // 物流运输
            case R.id.ll_transport:
                // The transport tile opens nothing and only shows a toast.
                ToastUtils.show(activity, "待开发");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightImageClick(View v) {
        super.onRightImageClick(v);

        // 我的
        openActivity(ZSLMineActivity.class);
    }

    @Override
    public void onItemClick(int position) {
        // Switches on the item's id, not its position. createBottomMenus supplies ids 0, 1 and 3
        // at positions 0, 1 and 2, so tapping the third tile (position 2) resolves to id 3 and
        // opens the electric quantity monitor.
        switch (bottomMenuAdapter.dataList.get(position).getId()) {
            // 定位监控
            case 0:
                openActivity(ZSLLocationMonitorActivity.class);
                break;
            // 温度监控
            case 1:
                openActivity(ZSLTemperatureMonitorActivity.class);
                break;
            case 2:
                ToastUtils.show(activity, "开发中...");
                break;
            // 电量监控
            case 3:
                openActivity(ZSLElectricQuantityMonitorActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //双击退出
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.show(activity, "再按一次退出");
            } else {
                finish();
            }

            // Back is always consumed here, so the default back handling never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both receivers are registered together in initData, so the null check on reLoginReceiver
        // stands for both of them.
        if (reLoginReceiver != null) {
            unregisterReceiver(reLoginReceiver);
            unregisterReceiver(quitReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the install request screen returns, installation is tried again with the path saved
        // in the download's onSuccess.
        if (requestCode == ApkInstaller.REQUEST_CODE_INSTALL) {
            ApkInstaller.installApk(activity, apkPath);
        }
    }

    /**
     * Each id doubles as the switch key in onItemClick, and the list order sets each tile's grid
     * position.
     */
    private List<HomeMenuBean> createBottomMenus() {
        List<HomeMenuBean> dataList = new ArrayList<>();
        dataList.add(new HomeMenuBean(0, 0, "定位监控", R.drawable.home_bottom_menu_location, "显示箱子位置轨迹\n方便查找"));
        dataList.add(new HomeMenuBean(1, 1, "温度监控", R.drawable.home_bottom_menu_temperature, "显示箱子温度变化\n及时检查"));
        dataList.add(new HomeMenuBean(3, 3, "电量监控", R.drawable.home_bottom_menu_electric_quantity, "显示箱子电量变化\n及时充电"));

        return dataList;
    }

    // 获取用户信息
    private void loadMemberInfo() {
        HashMap<String, Object> param = new HashMap<>();
        // The member id comes from the store. A success status with non-null data overwrites the
        // saved profile, and a failure only shows the reason.
        param.put("memberId", userInfoStore.getMemberId(activity));

        httpClient.get("/api/member/getMemberInfo", MemberResponse.class, param, false, new HttpClient.ResultCallback<MemberResponse>() {
            @Override
            public void onData(Response<MemberResponse> response, MemberResponse result) {
                if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                    MemberBean member = result.getData();
                    if (member != null) {
                        // 保存用户信息
                        userInfoStore.saveMemberInfo(activity, member);
                    }
                }
            }

            @Override
            public void onFailure(Response<MemberResponse> response, ZSLOperationCode exception) {
                ToastUtils.show(activity, exception.getReason());
            }
        });
    }

    // 版本升级
    private void checkAppVersion() {
        httpClient.get("/version/info", VersionResponse.class, null, true, new HttpClient.ResultCallback<VersionResponse>() {
            @Override
            public void onData(Response<VersionResponse> response, VersionResponse result) {
                if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                    VersionBean versionBean = result.getData();
                    if (versionBean != null) {
                        // Mandatory updates always show the dialog. An optional update is
                        // suppressed only when the server version equals the version saved by the
                        // ignore button and the ignored flag is still set; any other newer version
                        // shows the dialog. Example: after X is ignored, X stays hidden, but a
                        // later Y differs from the saved X and is shown.
                        String newVersion = versionBean.getAndroidVersion();
                        // The installed version code is turned into a string so that needUpdate
                        // compares two strings.
                        String oldVersion = String.valueOf(DensityUtils.getVersionCode(activity));

                        // 比较版本
                        if (DensityUtils.needUpdate(oldVersion, newVersion)) {
                            // 版本有更新
                            // 是否强制更新
                            if (versionBean.getAndroidIsMust() == 1) {
                                // 强制更新
                                showUpdateDialog(versionBean);
                            } else if (versionBean.getAndroidVersion().equals(userInfoStore.getSavedVersion(activity))) {
                                // 检查更新时发现上次忽略的更新
                                if (!userInfoStore.isUpdateIgnored(activity)) {
                                    // Reached only for an optional update whose version matches
                                    // the saved one.
                                    showUpdateDialog(versionBean);
                                }
                            } else {
                                // 可以忽略新版本
                                showUpdateDialog(versionBean);
                            }
                        }
                    }
                }
            }

            // A failed version check is silent, and the screen works on without an update prompt.
            @Override
            public void onFailure(Response<VersionResponse> response, ZSLOperationCode exception) {

            }
        });
    }

    // 更新提醒弹窗
    private void showUpdateDialog(VersionBean result) {
        // 弹窗
        CustomDialog dialog = new CustomDialog(R.layout.dialog_update_version, activity);
        // Back and outside taps cannot dismiss the dialog, so only its buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back key event (repeat count zero) is consumed; repeated events
                // fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        final TextView versionName = dialog.findViewById(R.id.tv_version_name);
        final TextView updateContent = dialog.findViewById(R.id.tv_update_content);
        // Makes the notes view scroll, so long release notes fit in the dialog.
        updateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        final View dividingLine = dialog.findViewById(R.id.dividing_line);
        final NumberProgressBar progressBar = dialog.findViewById(R.id.pbProgress);
        final LinearLayout ll_cancle = dialog.findViewById(R.id.ll_cancle);
        final LinearLayout ll_ignore = dialog.findViewById(R.id.ll_ignore);
        final TextView tv_update = dialog.findViewById(R.id.tv_update);

        // Both texts are appended to whatever the layout already shows. In the notes, literal
        // backslash-n sequences from the server become real line breaks.
        versionName.setText(versionName.getText().toString() + "\nV" + result.getAndroidVersion());
        if (!TextUtils.isEmpty(result.getAndroidUpdateContent())) {
            updateContent.setText(updateContent.getText().toString() + "\n" + result.getAndroidUpdateContent().replace("\\n", "\n"));
        }

        // The ignore option appears only when androidIsMust is 0; any other value hides it.
        if (result.getAndroidIsMust() == 0) {
            ll_ignore.setVisibility(View.VISIBLE);
        } else {
            ll_ignore.setVisibility(View.GONE);
        }

        // 取消并退出
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining dismisses the dialog and also closes the home screen.
                dialog.dismiss();
                finish();
            }
        });

        // 忽略此版本
        ll_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Stores the ignored flag and this version, which checkAppVersion compares on the
                // next check.
                userInfoStore.setUpdateIgnored(activity, true);
                userInfoStore.saveVersion(activity, result.getAndroidVersion());
            }
        });

        // 立即更新按钮
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String app_download = result.getAndroidDownload();
                // An empty link shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(app_download)) {
                    ToastUtils.show(activity, "下载链接为空！");
                    return;
                }

                // The prefix check is case-insensitive. Text that does not start with http is
                // shown as a toast instead of being opened.
                if (app_download.toLowerCase().startsWith("http")) {
                    // Choosing update clears the ignored state, so any later check treats every
                    // version as new.
                    userInfoStore.setUpdateIgnored(activity, false);
                    userInfoStore.saveVersion(activity, "");

                    if (app_download.toLowerCase().endsWith(".apk")) {
                        // A direct .apk link is downloaded in the app to a file named after the
                        // version, for example version "12" gives "12.apk".
                        OkGo.<File>get(result.getAndroidDownload())
                                .tag(this)
                                .execute(new FileCallback(result.getAndroidVersion() + ".apk") {
                                    @Override
                                    public void onStart(Request<File, ? extends Request> request) {
                                        // During the download the progress bar replaces the
                                        // dividing line and all three buttons are disabled.
                                        // onError enables them again; on success they stay
                                        // disabled while the installer takes over.
                                        dividingLine.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.VISIBLE);
                                        ll_cancle.setEnabled(false);
                                        ll_ignore.setEnabled(false);
                                        tv_update.setEnabled(false);
                                    }

                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                                        // Kept for the retry in onActivityResult.
                                        apkPath = response.body().getAbsolutePath();
                                        ApkInstaller.installApk(activity, apkPath);
                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        ToastUtils.show(activity, "下载出错");
                                        ll_cancle.setEnabled(true);
                                        ll_ignore.setEnabled(true);
                                        tv_update.setEnabled(true);
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        // The progress is scaled to 10000 for 0.01% steps: a
                                        // fraction of 0.4567 becomes 4567.
                                        progressBar.setMax(10000);
                                        progressBar.setProgress((int) (progress.fraction * 10000));
                                    }
                                });
                    } else {
                        // Other http links are handed to whichever app handles ACTION_VIEW for
                        // that URI.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(result.getAndroidDownload()));
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show(activity, app_download);
                }
            }
        });
    }

}
