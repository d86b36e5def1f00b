package com.prilanor.smartbox.main.activity;

import android.os.Bundle;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.networkservice.model.bean.AdvertBean;
import com.prilanor.smartbox.networkservice.model.response.AdvertListResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.activity.ZSLGuideBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.HttpClient;
import unnamed.ToastUtils;
import unnamed.UserInfoStore;

/**
 * Startup guide screen. Its images come from the server's BOOT_PAGE advert list, and the three
 * bundled images are used instead when that list is empty, the status is not success or the
 * request fails.
 */
public class ZSLGuideActivity extends ZSLGuideBaseActivity {
    @Override
    protected void onViewsBound() {
        targetName = "com.prilanor.smartbox";
        showEnterButton = true;
        // Fallback images, used for no adverts, a non-success status or a failed request.
        final List<String> urls = new ArrayList<>();
        urls.add("android.resource://" + getPackageName() + "/" + R.drawable.guide_page_1);
        urls.add("android.resource://" + getPackageName() + "/" + R.drawable.guide_page_2);
        urls.add("android.resource://" + getPackageName() + "/" + R.drawable.guide_page_3);

        HttpClient httpClient = HttpClient.getInstance();
        httpClient.init(this, "ZSLGuideActivity");
        httpClient.get("/advert/list/BOOT_PAGE", AdvertListResponse.class, null, false, new HttpClient.ResultCallback<AdvertListResponse>() {
            @Override
            public void onData(Response<AdvertListResponse> response, AdvertListResponse advertResponse) {
                // Only a status equal to SUCCESS_CODE counts as success. Any other status shows the
                // bundled images and toasts the server message.
                if (advertResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                    List<AdvertBean> advertBeanList = advertResponse.getData();
                    if (advertBeanList == null || advertBeanList.isEmpty()) {
                        setGuideImages(urls);
                    } else {
                        List<String> resultUrls = new ArrayList<>();
                        for (int i = 0; i < advertBeanList.size(); i++) {
                            String url = advertBeanList.get(i).getPicUrl();
                            if (!url.toLowerCase().startsWith("http")) {
                                url = HttpClient.baseUrl + url;
                            }
                            resultUrls.add(url);
                        }
                        // 只有一张图片时重复一次
                        if (resultUrls.size() == 1) {
                            // addAll copies the source before appending, so adding the list to
                            // itself gives two identical entries, e.g. [a] becomes [a, a].
                            resultUrls.addAll(resultUrls);
                        }
                        setGuideImages(resultUrls);
                    }
                } else {
                    setGuideImages(urls);
                    ToastUtils.show(ZSLGuideActivity.this, advertResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Response<AdvertListResponse> response, ZSLOperationCode code) {
                setGuideImages(urls);
                ToastUtils.show(ZSLGuideActivity.this, code.getReason());
            }
        });
    }

    @Override
    protected Class<?> getNextActivity() {
        // 判断是否已登录，未登录跳登录页面，登录了跳主页
        boolean isLogin = UserInfoStore.getInstance().getLoginResponse(this) == null ? false : true;
        return isLogin ? ZSLMainActivity.class : ZSLLoginActivity.class;
    }

    @Override
    protected Bundle getNextBundle() {
        Bundle bundle = new Bundle();
        // The "loginActivity" flag goes to whichever screen is chosen next, main or login.
        bundle.putBoolean("loginActivity", true);
        return bundle;
    }
}
