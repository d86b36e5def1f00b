/*
 * Lets a signed-in user replace the stored phone number. It shows the current number, requests a
 * verification code for the new one, then submits the number and the code. Both actions run the
 * same checks on the trimmed new number before any request is sent. The submit path disables its
 * button while its request is pending. On a successful change the stored account is updated first,
 * then a refresh notice goes out on LiveDataBus and the screen closes.
 */
package com.prilanor.smartbox.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.response.PhoneCodeResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.ZSLMsgCodeButton;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.KeyValuePair;
import unnamed.LiveDataBus;
import unnamed.ToastUtils;

public class ZSLUpdatePhoneActivity extends ZSLAppBaseActivity {
    @BindView(R.id.tv_old_phone)
    TextView mTvOldPhone;
    @BindView(R.id.et_new_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.mcb_get_code)
    ZSLMsgCodeButton mMsgCodeButton;
    @BindView(R.id.btn_update_phone)
    Button mBtnSubmit;

    @Override
    protected Object getContentLayout()
    {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void findViews(Bundle savedInstanceState)
    {
        super.findViews(savedInstanceState);
        // Phone input is capped at 11 characters with the supplied message, and code input at 6.
        mEtPhone.setFilters(InputFilterHelper.getInstance(activity).getLengthFilterWithMessage(11, "最多只能输入 %d 位数字"));
        mEtCode.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(6));
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "修改手机号码", R.drawable.back_image);
        // The account pair's key is shown as the current number, the same key that a successful
        // update overwrites. With no stored account, the label keeps its layout text.
        KeyValuePair keyValuePair = userInfoStore.getAccount(activity);
        if(keyValuePair != null)
            mTvOldPhone.setText(keyValuePair.getKey());
    }

    @Override
    @OnClick({R.id.mcb_get_code, R.id.btn_update_phone})
    protected void processClick(View v) {
        // Base handling runs first. Ids other than the two cases fall through with no action.
        super.processClick(v);
        switch (v.getId()){
            case R.id.mcb_get_code:
                sendVerificationCode();
                break;
            case R.id.btn_update_phone:
                submitPhoneUpdate();
                break;
        }
    }

    private void sendVerificationCode(){
        // Because of trimming, a number typed with surrounding spaces still passes the empty and
        // format checks and is sent without the spaces.
        String phone = mEtPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
        }else if(!DensityUtils.isValidPhone(phone)){
            ToastUtils.show(this, getString(R.string.input_correct_phone_tips));
        }else{
            HashMap<String, Object> params = new HashMap<>();
            params.put("memberPhone", phone);
            params.put("type", "3");
            httpClient.postForm("/api/message/getPhoneCode", PhoneCodeResponse.class, params, true, new HttpClient.ResultCallback<PhoneCodeResponse>() {
                @Override
                public void onData(Response<PhoneCodeResponse> response, PhoneCodeResponse result) {
                    ToastUtils.show(activity, result.getMsg());
                    // The countdown starts only when the status equals SUCCESS_CODE, so a rejected
                    // request leaves the button usable at once. The server message is shown in
                    // either case.
                    if(result.getStatus() == AppConstants.SUCCESS_CODE){
                        mMsgCodeButton.startCountDown();
                    }
                }

                @Override
                public void onFailure(Response<PhoneCodeResponse> response, ZSLOperationCode errorCode) {
                    // On failure only the reason text is shown and the countdown is not started.
                    ToastUtils.show(activity, errorCode.getReason());
                }
            });
        }
    }

    private void submitPhoneUpdate(){
        // phone is final because the success callback writes it into the stored account.
        final String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
        }else if(!DensityUtils.isValidPhone(phone)){
            ToastUtils.show(this, getString(R.string.input_correct_phone_tips));
        }else if(TextUtils.isEmpty(code)){
            ToastUtils.show(activity, getString(R.string.input_verification_code_tips));
        }else{
            HashMap<String, Object> params = new HashMap<>();
            params.put("memberId", userInfoStore.getMemberId(activity));
            params.put("memberPhone", phone);
            params.put("phoneCode", code);
            // The button is disabled before the request and re-enabled in both callbacks, so
            // repeated taps cannot start a second update while one is pending.
            mBtnSubmit.setEnabled(false);
            httpClient.postForm("/api/member/updatePhone", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                @Override
                public void onData(Response<BaseResponse> response, BaseResponse result) {
                    // The button is re-enabled even on a non-success status, so the user can
                    // correct the code and submit again.
                    mBtnSubmit.setEnabled(true);
                    ToastUtils.show(activity, result.getMsg());
                    if(result.getStatus() == AppConstants.SUCCESS_CODE){
                        // Stored user info takes the new number before the refresh notice is
                        // posted. Receivers that read user info then see the new number.
                        KeyValuePair keyValuePair = userInfoStore.getAccount(activity);
                        if (keyValuePair != null) {
                            keyValuePair.setKey(phone);
                            userInfoStore.saveAccount(keyValuePair, activity);
                        }
                        // Subscribers to this channel receive the sender's class name as the
                        // payload. finish follows, so the screen closes only on a success status.
                        LiveDataBus.getDefault().with("ZSLUpdatePhoneActivityNoticeRefresh").post("ZSLUpdatePhoneActivity");
                        finish();
                    }
                }

                @Override
                public void onFailure(Response<BaseResponse> response, ZSLOperationCode errorCode) {
                    mBtnSubmit.setEnabled(true);
                    ToastUtils.show(activity, errorCode.getReason());
                }
            });
        }
    }
}
