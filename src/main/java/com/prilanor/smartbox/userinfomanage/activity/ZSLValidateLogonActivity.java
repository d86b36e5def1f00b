/*
 * Second sign-in step, which asks for an SMS code. It reads the phone and password passed in the
 * starting Intent and lets the user request a code for that phone. It then signs in again with the
 * phone, the password and the typed code. Server replies are shown as toasts, and a success status
 * is needed both to start the resend countdown and to open the main screen. Leaving by back or by
 * the top-left button reopens the sign-in screen and calls ActivityStack.finishAll.
 */
package com.prilanor.smartbox.userinfomanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.activity.ZSLLoginActivity;
import com.prilanor.smartbox.main.activity.ZSLMainActivity;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;
import com.prilanor.smartbox.networkservice.model.response.PhoneCodeResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.ZSLMsgCodeButton;

import java.util.HashMap;

import unnamed.ActivityStack;
import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.LoginHelper;
import unnamed.ToastUtils;

/**
 * 登录验证激活界面
 */
public class ZSLValidateLogonActivity extends ZSLAppBaseActivity {
    private EditText mEtCode;
    private ZSLMsgCodeButton mMsgCodeButton;
    private Button mBtnSubmit;


    /**
     * Both start as empty strings, but initData replaces them with getStringExtra, which returns
     * null when the Intent lacks that extra.
     */
    private String phone = "";
    private String password = "";

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_validate_logon;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mEtCode = findViewById(R.id.et_code);
        mMsgCodeButton = findViewById(R.id.mcb_get_code);
        mBtnSubmit = findViewById(R.id.btn_submit_validate);
    }

    @Override
    protected void initData() {
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "登录验证", new int[]{R.drawable.back_image});
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            password = intent.getStringExtra("password");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The activity itself handles both clicks, and processClick below tells them apart by view
        // id.
        mMsgCodeButton.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.mcb_get_code: {
                requestPhoneCode();
                break;
            }
            case R.id.btn_submit_validate: {
                submitValidation();
                break;
            }
            // After the base class handling, any id other than the two buttons gets no further
            // action here.
            default:
                break;
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first; then the sign-in screen is opened, and finishAll is
        // called on ActivityStack after that.
        super.onBackPressed();
        openActivity(ZSLLoginActivity.class);
        ActivityStack.getInstance().finishAll();
    }

    /**
     * 请求发送手机验证码
     */
    private void requestPhoneCode() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The code goes to the phone taken from the Intent, and "type" is always sent as the fixed
        // value "0".
        paramsMap.put("phone", phone);
        paramsMap.put("type", "0");
        httpClient.postForm("/api/member/phoneCode", PhoneCodeResponse.class, paramsMap, true, new HttpClient.ResultCallback<PhoneCodeResponse>() {
            @Override
            public void onData(Response<PhoneCodeResponse> response, PhoneCodeResponse phoneCodeResponse) {
                ToastUtils.show(activity, phoneCodeResponse.getMsg());
                // The countdown starts only on status SUCCESS_CODE, so a refused request does not
                // start it. The server message is shown either way.
                if (phoneCodeResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                    mMsgCodeButton.startCountDown();
                }
            }

            @Override
            public void onFailure(Response<PhoneCodeResponse> response, ZSLOperationCode zslOperationCode) {
                // A failed request only shows its reason, and the countdown is not started.
                ToastUtils.show(activity, zslOperationCode.getReason());
            }
        });
    }

    /**
     * 使用验证码提交登录验证
     */
    private void submitValidation() {
        // Surrounding spaces are trimmed, so a code made only of spaces counts as empty and no
        // sign-in request is made.
        final String verifyCode = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(activity, getString(R.string.input_verification_code_tips));
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("phoneCode", verifyCode);
            params.put("mac", DensityUtils.getMacAddress());
            // The typed code is passed as the last argument to LoginHelper.login, along with the
            // phone and password received in the Intent.
            LoginHelper.login(phone, password, activity, false, new LoginHelper.LoginCallback() {
                @Override
                public void onSuccess(LoginResponse loginResponse) {
                    ToastUtils.show(activity, loginResponse.getMsg());
                    // Only status SUCCESS_CODE moves to the main screen. Any other status just shows
                    // the returned message.
                    if (loginResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                        openActivity(ZSLMainActivity.class);
                        ActivityStack.getInstance().finishAll();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // The message from LoginHelper is shown unchanged, and the user stays on this
                    // screen to try again.
                    ToastUtils.show(activity, message);
                }
            }, verifyCode);
        }
    }

}
