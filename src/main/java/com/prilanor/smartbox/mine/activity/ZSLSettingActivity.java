/*
 * Settings screen that shows the stored phone and the cache size, and sends taps to cache
 * clearing, version checking, phone and password changes, the about page and logout. A version
 * check fetches /version/info and, when the server's Android version is newer, opens an update
 * dialog. That dialog either downloads the APK through OkGo with a progress bar, opens the link
 * through an ACTION_VIEW intent, or shows the link as a toast. A downloaded APK reaches
 * ApkInstaller only after isSignedByThisApp accepts it, and its path is kept in apkFilePath so
 * onActivityResult can call the installer again. Downloads are tagged with this activity, so
 * onDestroy cancels them, and logout clears push registration and stored credentials before
 * returning to login.
 */
package com.prilanor.smartbox.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.activity.ZSLLoginActivity;
import com.prilanor.smartbox.networkservice.model.bean.LoginBean;
import com.prilanor.smartbox.networkservice.model.bean.VersionBean;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;
import com.prilanor.smartbox.networkservice.model.response.VersionResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.NumberProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.ApkInstaller;
import unnamed.AppConstants;
import unnamed.CacheUtil;
import unnamed.CustomDialog;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.KeyValuePair;
import unnamed.PushTagAliasManager;
import unnamed.ToastUtils;

public class ZSLSettingActivity extends ZSLAppBaseActivity {
    @BindView(R.id.tv_binding_phone)
    TextView mTvBindedPhone;
    @BindView(R.id.tv_cache_data)
    TextView mTvCacheDataSize;

    /**
     * Absolute path of the last downloaded APK that passed the signature check; it stays null
     * until a download succeeds, and onActivityResult passes it to the installer again.
     */
    private String apkFilePath;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "设置", new int[]{R.drawable.back_image});
        // The cache size is read once here; if reading it fails, the label keeps its layout text
        // instead of crashing the screen.
        try {
            mTvCacheDataSize.setText(CacheUtil.getCacheSize(activity));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ZSLSettingActivity_ViewBinding forwards taps on these six views here; an id not handled in
     * the switch below does nothing.
     */
    @OnClick({R.id.ll_clear_cache, R.id.ll_check_version, R.id.ll_update_phone, R.id.ll_update_password, R.id.ll_about, R.id.btn_exit})
    @Override
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.ll_check_version:
                checkVersion();
                break;
            case R.id.ll_clear_cache:
                try {
                    CacheUtil.clearAllCache(activity);
                    // The toast reads the label before it is refreshed, so it reports the amount
                    // that was just removed, e.g. "清理了2.3MB缓存"; the label is then re-read from
                    // CacheUtil.
                    ToastUtils.show(activity, "清理了" + mTvCacheDataSize.getText() + "缓存");
                    mTvCacheDataSize.setText(CacheUtil.getCacheSize(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_update_phone:
                showBindedPhoneDialog();
                break;
            case R.id.ll_update_password:
                openActivity(ZSLUpdatePasswordActivity.class);
                break;
            case R.id.ll_about:
                openActivity(ZSLAboutActivity.class);
                break;
            case R.id.btn_exit:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in initData, so the masked phone reflects the
        // account stored at that moment, for instance after coming back from the phone-change
        // screen; with no stored account the label keeps its previous text.
        KeyValuePair account = userInfoStore.getAccount(activity);
        if (account != null) {
            mTvBindedPhone.setText(DensityUtils.maskPhone(account.getKey()));
        }
    }

    @Override
    protected void onDestroy() {
        // The APK download from the update dialog is tagged with this activity, so leaving the
        // screen stops an unfinished download.
        super.onDestroy();
        // 取消关于这个tag所有的request
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for ApkInstaller.REQUEST_CODE_INSTALL triggers the install
        // again, using the path saved in onSuccess; any other request or result is ignored here.
        if (resultCode == RESULT_OK && requestCode == ApkInstaller.REQUEST_CODE_INSTALL) {
            ApkInstaller.installApk(activity, apkFilePath);
        }
    }

    /**
     * 修改绑定手机
     */
    private void showBindedPhoneDialog() {
        final CustomDialog dialog = new CustomDialog(R.layout.dialog_show_binded_phone, activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvBindedPhone = (TextView) dialog.findViewById(R.id.tv_binded_phone);
        // The dialog text is built from the settings label, so it shows the masked form set in
        // onResume rather than the raw stored phone.
        tvBindedPhone.setText(getResources()
                .getString(R.string.dialog_prompt_binded_phone, mTvBindedPhone.getText().toString()));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_update_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openActivity(ZSLUpdatePhoneActivity.class);
            }
        });
    }

    /**
     * 当前是否是最新版本
     */
    private void checkVersion() {
        // Nothing is shown when the status differs from AppConstants.SUCCESS_CODE or the data is
        // null; only a request failure reaches onFailure, which shows its reason as a toast.
        httpClient.get("/version/info", VersionResponse.class, null, true, new HttpClient.ResultCallback<VersionResponse>() {

            @Override
            public void onData(Response<VersionResponse> response, VersionResponse versionResponse) {
                if (versionResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                    VersionBean versionData = versionResponse.getData();
                    if (versionData != null) {
                        String androidVersion = versionData.getAndroidVersion();
                        // The installed version name is compared with the server's androidVersion
                        // by DensityUtils.needUpdate; a true result opens the update dialog,
                        // otherwise the user is told the app is current.
                        if (DensityUtils.needUpdate(String.valueOf(DensityUtils.getVersionName(activity)), androidVersion)) {
                            showUpdateVersionDialog(versionData);
                        } else {
                            ToastUtils.show(activity, "当前已是最新版本啦");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Response<VersionResponse> response, ZSLOperationCode operationCode) {
                ToastUtils.show(activity, operationCode.getReason());
            }
        });
    }

    private void showUpdateVersionDialog(final VersionBean version) {

        final CustomDialog dialog = new CustomDialog(R.layout.dialog_update_version, activity);
        // Not cancelable and not closable by an outside touch, so only the dialog's own actions or
        // a finished download close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for a back press whose repeat count is 0, marking it as handled;
                // other keys and repeated back events return false and go on to the dialog's
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        final TextView tvVersionName = (TextView) dialog.findViewById(R.id.tv_version_name);
        final TextView tvUpdateContent = (TextView) dialog.findViewById(R.id.tv_update_content);
        tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        final View dividingLine = dialog.findViewById(R.id.dividing_line);
        final NumberProgressBar pbProgress = (NumberProgressBar) dialog.findViewById(R.id.pbProgress);
        final LinearLayout llCancle = (LinearLayout) dialog.findViewById(R.id.ll_cancle);
        final TextView tvUpdate = (TextView) dialog.findViewById(R.id.tv_update);
        // Appends to the title text already in the layout, e.g. version "1.2.0" adds a new line
        // reading "V1.2.0" below it.
        tvVersionName.setText(tvVersionName.getText().toString() + "\nV" + version.getAndroidVersion());
        if (!TextUtils.isEmpty(version.getAndroidUpdateContent())) {
            // The server text carries literal backslash-n pairs, which are turned into real line
            // breaks so each part shows on its own line; with empty content the layout text stays
            // unchanged.
            tvUpdateContent.setText(tvUpdateContent.getText().toString() + "\n" + version.getAndroidUpdateContent().replace("\\n", "\n"));
        }

        llCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String androidDownload = version.getAndroidDownload();
                // Four outcomes: an empty link gives a toast; a link starting with http in any
                // case (so https too) and ending in .apk is downloaded in place; any other http
                // link is handed to an ACTION_VIEW intent; anything else is shown as a toast.
                if (TextUtils.isEmpty(androidDownload)) {
                    ToastUtils.show(activity, "下载链接为空！");
                } else {
                    if (androidDownload.toLowerCase().startsWith("http")) {
                        // These two stored values are reset for both http branches, before the
                        // download or the hand-off begins.
                        userInfoStore.setDownloading(activity, false);
                        userInfoStore.setDownloadTitle(activity, "");
                        if (androidDownload.toLowerCase().endsWith(".apk")) {
                            // Tagging with the activity ties this request to the cancelTag call in
                            // onDestroy; the saved file is named from the version, e.g. 1.2.0.apk.
                            OkGo.<File>get(version.getAndroidDownload())
                                    .tag(ZSLSettingActivity.this)
                                    .execute(new FileCallback(version.getAndroidVersion() + ".apk") {
                                        @Override
                                        public void onStart(Request<File, ? extends Request> request) {
                                            // Swaps the divider for the progress bar and disables
                                            // both actions, so the dialog can't be closed and a
                                            // second download can't be started while this one
                                            // runs.
                                            dividingLine.setVisibility(View.GONE);
                                            pbProgress.setVisibility(View.VISIBLE);
                                            llCancle.setEnabled(false);
                                            tvUpdate.setEnabled(false);
                                        }

                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            // The dialog closes before the check, so a rejected
                                            // package ends with only the toast; the file is
                                            // deleted and apkFilePath keeps its earlier value.
                                            dialog.dismiss();
                                            String downloadedPath = response.body().getAbsolutePath();
                                            if (!isSignedByThisApp(downloadedPath)) {
                                                response.body().delete();
                                                ToastUtils.show(activity, "安装包校验失败");
                                                return;
                                            }
                                            // The path is stored before installing so that
                                            // onActivityResult can pass the same file to
                                            // ApkInstaller again.
                                            apkFilePath = downloadedPath;
                                            ApkInstaller.installApk(activity, apkFilePath);
                                        }

                                        @Override
                                        public void onError(Response<File> response) {
                                            ToastUtils.show(activity, "下载出错");
                                            // Re-enabling both actions lets the user retry or
                                            // close the dialog; the progress bar stays visible at
                                            // its last value.
                                            llCancle.setEnabled(true);
                                            tvUpdate.setEnabled(true);
                                        }

                                        @Override
                                        public void downloadProgress(Progress progress) {
                                            // fraction runs from 0 to 1 and is scaled to a maximum
                                            // of 10000 for finer steps: a fraction of 0.4567
                                            // becomes 4567 out of 10000.
                                            pbProgress.setMax(10000);
                                            pbProgress.setProgress((int) (progress.fraction * 10000));
                                        }
                                    });
                        } else {
                            dialog.dismiss();
                            // An http link that does not end in .apk is left to whichever app
                            // handles ACTION_VIEW for that URI.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(version.getAndroidDownload());
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.show(activity, androidDownload);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the archive can be parsed, carries at least one signature, declares
     * this app's package name, and has a signature array equal to the installed app's element by
     * element in the same order; any missing piece gives false.
     */
    private boolean isSignedByThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown by getPackageInfo when this app's own package can't be found, and treated as
            // a failed check.
            return false;
        }
    }

    /**
     * 退出应用
     */
    private void showLogoutDialog() {

        final CustomDialog dialog = new CustomDialog(R.layout.dialog_common, activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText("确定退出登录?");
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 退出时要删除tag和别名
                JPushInterface.clearAllNotifications(activity);
                // The numbers 1 and 2 are the sequence values JPush hands back to its result
                // callbacks, which keeps the alias deletion apart from the tag deletion.
                JPushInterface.deleteAlias(activity, 1);
                LoginResponse response = userInfoStore.getLoginResponse(activity);
                if (response != null) {
                    LoginBean data = response.getData();
                    if (data != null) {
                        List<String> tags = new ArrayList<>();
                        // The only tag removed is the phone from the stored login response; with
                        // no response or no data, no tag call is made.
                        tags.add(data.getPhone());
                        JPushInterface.deleteTags(activity, 2, PushTagAliasManager.getInstance().toTagSet(tags));
                    }
                }
                // 用户登出，清除相关参数
                userInfoStore.clearLoginResponse(activity);
                // The stored account keeps its key, which is the phone read by onResume and
                // ZSLUpdatePasswordActivity, while its value, where ZSLUpdatePasswordActivity
                // stores the password, is blanked.
                KeyValuePair account = userInfoStore.getAccount(activity);
                if (account != null) {
                    account.setValue("");
                    userInfoStore.saveAccount(account, activity);
                }
                // The login screen is opened with loginActivity set to true, and then
                // ActivityStack.finishAll closes the stacked activities.
                Bundle bundle = new Bundle();
                bundle.putBoolean("loginActivity", true);
                openActivityWithBundle(bundle, ZSLLoginActivity.class);
                ActivityStack.getInstance().finishAll();
                // The "quit" broadcast is sent 500 ms later through a Handler, after finishAll has
                // already run.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("quit");
                        activity.sendBroadcast(intent);
                    }
                }, 500);
            }
        });

    }

}
