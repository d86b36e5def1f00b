/*
 * Startup screen that shows an optional advert, then leaves for the guide, login or home screen
 * exactly once. A three-second Handler countdown starts right away as a fallback. If the advert
 * image loads, that countdown stops and the skip button's own timer takes over. The fallback
 * reaching zero, the skip button's click or finish, and a touch on the screen all call
 * jumpToNextPage, whose navigated flag lets only the first call act. Navigation depends on the
 * saved account and an automatic login, and a first launch always goes to the guide screen
 * instead.
 */
package com.prilanor.smartbox.main.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.bean.AdvertBean;
import com.prilanor.smartbox.networkservice.model.response.AdvertListResponse;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.CountDownButton;

import java.util.List;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.KeyValuePair;
import unnamed.LoginHelper;
import unnamed.ToastUtils;

/**
 * @描述：欢迎页
 */
public class ZSLSplashActivity extends ZSLAppBaseActivity {
    //是否跳转页面
    private boolean navigated = false;
    /**
     * Seconds left before the fallback navigation; each handler message subtracts one.
     */
    private int countdownSeconds = 3;
    private final int countdownMessage = 1;
    /**
     * Example: the first message arrives after 1s and drops the count to 2, the next two are
     * reposted at 1s intervals, and the third brings it to 0 and navigates, about 3 seconds after
     * loadStartupAdvert.
     */
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countdownSeconds--;
            if (countdownSeconds == 0) {
                jumpToNextPage();
            } else {
                sendEmptyMessageDelayed(countdownMessage, 1000);
            }
        }
    };

    /**
     * Makes sure the skip button is started only once, even if the image-ready callback fires
     * again.
     */
    private boolean advertShown;

    private FrameLayout adLayout;
    private ImageView advertImage;
    private CountDownButton countDownButton;

    /**
     * Defaults to true and is replaced by the stored flag in onContentReady.
     */
    public boolean isFirstLaunch = true;// 是否第一次启动
    public String prefsName = null;

    private View statusBarView;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        setStatusBarColor(R.color.transparent);
    }

    @Override
    protected Object getContentLayout() {
        // prefsName is assigned here, so if onContentReady runs after this, the non-empty branch
        // reads "isFirst" from this preferences name. The other name is used only when prefsName
        // is null or empty.
        prefsName = "com.prilanor.smartbox";
        return R.layout.activity_splash;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        if (prefsName == null || prefsName.equals("")) {
            // A missing flag reads as true, which sends the user to the guide.
            isFirstLaunch = userInfoStore.readBooleanFlag("SkipGuildActivity", "isFirst", true, this);
        } else {
            isFirstLaunch = userInfoStore.readBooleanFlag(prefsName, "isFirst", true, this);
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        adLayout = findViewById(R.id.fl_advert_layout);
        advertImage = findViewById(R.id.iv_advert);
        statusBarView = findViewById(R.id.view_status);
        countDownButton = findViewById(R.id.cdb_count_down);
    }

    @Override
    protected void initData() {
        // On API levels above 19 the placeholder view is resized to the status bar height, so
        // content starts below the transparent status bar.
        if (Build.VERSION.SDK_INT > 19) {
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity)));
        }

        loadStartupAdvert();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        countDownButton.setOnCountDownTimeListener(new CountDownButton.OnCountDownTimeListener() {
            @Override
            public void onButtonClick(View view) {
                jumpToNextPage();
            }

            @Override
            public void onTick(long untilFinished) {
                // Integer division truncates the count: 2400ms left shows "跳过(2s)".
                countDownButton.setText("跳过(" + untilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                countDownButton.setText("跳过");
                jumpToNextPage();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch navigates; the navigated flag keeps this to a single jump.
        jumpToNextPage();

        return super.onTouchEvent(event);
    }

    private void loadStartupAdvert() {

        // 显示开屏广告
        countdownHandler.sendEmptyMessageDelayed(countdownMessage, 1000);
        // The fallback countdown starts before the request, so the screen still leaves if the
        // request is slow or fails.
        httpClient.get("/advert/list/STARTUP_PAGE", AdvertListResponse.class, null, false, new HttpClient.ResultCallback<AdvertListResponse>() {
            @Override
            public void onData(Response<AdvertListResponse> response, AdvertListResponse result) {
                if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                    List<AdvertBean> dataList = result.getData();
                    if (dataList != null && !dataList.isEmpty()) {
                        // Only the first advert's picture is used. An empty list or an empty URL
                        // leaves the fallback countdown running.
                        String imageUrl = dataList.get(0).getPicUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // 相对地址补全为完整地址
                            if (!imageUrl.toLowerCase().startsWith("http://") && !imageUrl.toLowerCase().startsWith("https://")) {
                                // A relative path gets HttpClient.baseUrl prefixed, for example
                                // "/img/a.png" becomes baseUrl + "/img/a.png".
                                imageUrl = HttpClient.baseUrl + imageUrl;
                            }

                            imageLoader.loadIntoTarget(getApplicationContext(), imageUrl, new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                                    adLayout.setVisibility(View.VISIBLE);
                                    advertImage.setImageDrawable(resource);

                                    // Stops the fallback, so the skip button's timer alone decides
                                    // when to leave.
                                    countdownHandler.removeMessages(countdownMessage);

                                    if (!advertShown) {
                                        countDownButton.start();
                                        advertShown = true;
                                    }
                                }

                                // A failed image load leaves the fallback countdown running, so
                                // navigation still happens.
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                }
                            }, R.mipmap.default_img);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Response<AdvertListResponse> response, ZSLOperationCode exception) {
                // Only a toast; the fallback countdown still navigates.
                ToastUtils.show(activity, exception.getReason());
            }
        });
    }

    // 跳转到下一个页面（只执行一次）
    private void jumpToNextPage() {
        // The first caller wins, and every later trigger does nothing.
        if (!navigated) {
            navigated = true;

            if (countDownButton != null) {
                // Cancelled so that the button's onFinish does not call this again later.
                countDownButton.cancel();
            }

            // 读取保存的账户信息
            KeyValuePair saveAccount = userInfoStore.getAccount(activity);
            // No saved account goes to login. An account with a non-empty value tries automatic
            // login, and anything else goes to login.
            if (saveAccount == null) {
                openNextActivity(ZSLLoginActivity.class);
            } else if (saveAccount != null && !TextUtils.isEmpty(saveAccount.getValue())) {
                LoginHelper.autoLogin(activity, new LoginHelper.LoginCallback() {
                    @Override
                    public void onSuccess(LoginResponse result) {
                        ToastUtils.show(activity, result.getMsg());

                        // The returned message is always shown, but the home screen opens only on
                        // a success status.
                        if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                            openNextActivity(ZSLMainActivity.class);
                        }
                    }

                    @Override
                    public void onFailure(String exception) {
                        if (!TextUtils.isEmpty(exception)) {
                            ToastUtils.show(activity, exception);
                        }

                        // Any automatic login failure falls back to the login screen.
                        openNextActivity(ZSLLoginActivity.class);
                    }
                });
            } else {
                openNextActivity(ZSLLoginActivity.class);
            }
        }
    }

    public void openNextActivity(Class<?> activity) {
        Bundle bundle = new Bundle();
        // Every destination receives loginActivity=true.
        bundle.putBoolean("loginActivity", true);

        // On a first launch the guide screen opens no matter which class was requested.
        if (isFirstLaunch) {
            openActivityWithBundle(bundle, ZSLGuideActivity.class);
        } else {
            openActivityWithBundle(bundle, activity);
        }

        // Finished so that back never returns to this screen.
        finish();
    }

}
