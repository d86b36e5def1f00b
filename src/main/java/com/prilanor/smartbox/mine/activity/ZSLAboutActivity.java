/*
 * Shows the about screen: the app name from resources, the version name prefixed with "V", and a
 * company email and phone number fetched from the server. initData fires two separate GET
 * requests. Each request fills only its own label, and only when the server reports success and
 * sends a non-empty value. A click on the about row opens the web view screen with a title and
 * article URL passed in a Bundle. A click on the call row dials whatever text the phone label
 * holds at that moment, so dialing relies on the phone request having filled it.
 */
package com.prilanor.smartbox.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.ZSLWebViewActivity;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.response.CommonInfoResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.ToastUtils;

/**
 * 类描述：关于页面
 */
public class ZSLAboutActivity extends ZSLAppBaseActivity {

    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_company_email)
    TextView mTvCompanyEmail;
    @BindView(R.id.tv_company_phone)
    TextView mTvCompanyPhone;

    /**
     * 设置布局内容
     *
     * @return
     */
    @Override
    protected Object getContentLayout() {
        return R.layout.activity_about;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();

        // Title bar with an image on the left; back_image supplies the back arrow.
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "关于示例智能箱", R.drawable.back_image);
        mTvAppName.setText(getResources().getString(R.string.app_name));
        mTvVersionName.setText("V" + DensityUtils.getVersionName(activity));

        // The two requests run side by side, and their callbacks may arrive in either order. This
        // is harmless because each one writes a different label.
        loadCompanyEmail();
        loadCompanyPhone();
    }

    /**
     * 点击监听
     *
     * @param view
     */
    @OnClick({R.id.ll_about, R.id.ll_call_phone})
    @Override
    protected void processClick(View view) {
        super.processClick(view);

        switch (view.getId()) {
            case R.id.ll_about:
                Bundle bundle = new Bundle();
                bundle.putString("articleTitle", "关于示例");
                // The page address is the client's base URL plus a fixed article path. It reaches
                // the web view screen under the "url" key, and the title goes under
                // "articleTitle".
                bundle.putString("url", HttpClient.baseUrl + "/api/article/ARTICLE_ABOUT_US");
                openActivityWithBundle(bundle, ZSLWebViewActivity.class);
                break;
            case R.id.ll_call_phone:
                // The number is read back from the label rather than from a stored field. If the
                // phone request failed or returned nothing, the label keeps its layout text, and
                // an empty label shows a toast instead of dialing.
                String tel = mTvCompanyPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(tel)) {
                    DensityUtils.callPhone(activity, tel);
                } else {
                    ToastUtils.show(activity, "公司客服电话为空");
                }
                break;
        }
    }

    private void loadCompanyEmail() {

        // No query parameters are sent. Going by the matching argument in the delivery record
        // screen, false here means no loading indicator is shown.
        httpClient.get("/common/JR_COMPANY_EMAIL",
                CommonInfoResponse.class, null, false, new HttpClient.ResultCallback<CommonInfoResponse>() {
                    @Override
                    public void onData(Response<CommonInfoResponse> response, CommonInfoResponse entity) {
                        if (entity.getStatus() == AppConstants.SUCCESS_CODE) {
                            String companyEmail = entity.getData();
                            // A successful response with empty data leaves the label as it is and
                            // shows no message.
                            if (!TextUtils.isEmpty(companyEmail)) {
                                mTvCompanyEmail.setText(companyEmail);
                            }
                        } else {
                            // A non-success status shows the server's own message as a toast.
                            ToastUtils.show(activity, entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<CommonInfoResponse> response, ZSLOperationCode errorCode) {
                        // Transport-level failures show the reason text carried by the operation
                        // code.
                        ToastUtils.show(activity, errorCode.getReason());
                    }
                });

    }

    /**
     * Works like loadCompanyEmail, but for the company telephone, and writes into the label that
     * the call row reads.
     */
    private void loadCompanyPhone() {

        httpClient.get("/common/JR_COMPANY_TELEPHONE",
                CommonInfoResponse.class, null, false, new HttpClient.ResultCallback<CommonInfoResponse>() {
                    @Override
                    public void onData(Response<CommonInfoResponse> response, CommonInfoResponse entity) {
                        if (entity.getStatus() == AppConstants.SUCCESS_CODE) {
                            String companyTel = entity.getData();
                            if (!TextUtils.isEmpty(companyTel)) {
                                mTvCompanyPhone.setText(companyTel);
                            }
                        } else {
                            ToastUtils.show(activity, entity.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Response<CommonInfoResponse> response, ZSLOperationCode errorCode) {
                        ToastUtils.show(activity, errorCode.getReason());
                    }
                });

    }


}
