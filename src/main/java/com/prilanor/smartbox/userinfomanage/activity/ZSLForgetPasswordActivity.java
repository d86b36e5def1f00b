/*
 * Resets a forgotten password in two steps. requestPhoneCode asks the server for an SMS code and
 * starts the button countdown on success, and resetPassword checks phone, code and both password
 * fields before posting them. findViews sets the input limits, initData prefills the phone from
 * the account in userInfoStore, and each show-password checkbox toggles masking of its own field.
 * After a successful reset the phone and new password are written back to userInfoStore, so the
 * next visit prefills the same phone.
 */
package com.prilanor.smartbox.userinfomanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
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
import java.util.List;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.KeyValuePair;
import unnamed.ToastUtils;

/**
 * 忘记密码页面
 */

public class ZSLForgetPasswordActivity extends ZSLAppBaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.mcb_get_code)
    ZSLMsgCodeButton mMsgCodeButton;
    /**
     * Index 0 is the first password entry and index 1 the confirmation. findViews, initListeners
     * and resetPassword all rely on this order, which follows the order of the ids in the
     * annotation.
     */
    @BindViews({R.id.et_password_first, R.id.et_password_second})
    List<EditText> mEtListPassword;
    /**
     * The checkbox at each index toggles masking only for the password field at the same index.
     */
    @BindViews({R.id.cb_show_password_first, R.id.cb_show_password_second})
    List<CheckBox> mCbListShowPassword;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // The phone is capped at 11 characters and given a message template containing %d. The
        // code is capped at 6 and each password at 20, which is also the longest length the
        // password pattern in resetPassword accepts.
        mEtPhone.setFilters(InputFilterHelper.getInstance(activity).getLengthFilterWithMessage(11, "最多只能输入 %d 位数字"));
        mEtCode.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(6));
        mEtListPassword.get(0).setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(20));
        mEtListPassword.get(1).setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(20));
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "忘记密码", new int[]{R.drawable.back_image});
        // The saved account's key holds the phone number, because resetPassword and the register
        // screen both store KeyValuePair(phone, password). If nothing is saved, the field stays
        // empty.
        KeyValuePair savedAccount = userInfoStore.getAccount(activity);
        if (savedAccount != null) {
            mEtPhone.setText(savedAccount.getKey());
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //PasswordTransformationMethod.getInstance()密码***
        //HideReturnsTransformationMethod.getInstance()密码显示明文
        mCbListShowPassword.get(0).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtListPassword.get(0).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtListPassword.get(0).setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        mCbListShowPassword.get(1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtListPassword.get(1).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtListPassword.get(1).setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @OnClick({R.id.btn_submit, R.id.mcb_get_code})
    @Override
    protected void processClick(View view) {
        super.processClick(view);
        // Ids other than submit and the code button are ignored here after the base class has
        // handled the click.
        switch (view.getId()) {
            case R.id.btn_submit:
                resetPassword();
                break;
            case R.id.mcb_get_code:
                requestPhoneCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestPhoneCode() {
        // Only the phone is read and checked here. Empty and malformed numbers show different
        // tips, and in both cases no request is sent.
        final String phone = this.mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
        } else if (!DensityUtils.isValidPhone(phone)) {
            ToastUtils.show(this, getString(R.string.input_correct_phone_tips));
        } else {
            HashMap<String, Object> params = new HashMap();
            params.put("memberPhone", phone);
            params.put("type", "2"); // 1:注册 2:修改密码
            // onData receives the parsed body whatever status the server reports, so the status is
            // checked inside it. onFailure shows the reason text of the ZSLOperationCode it
            // receives.
            httpClient.postForm("/api/message/getPhoneCode", PhoneCodeResponse.class, params, true, new HttpClient.ResultCallback<PhoneCodeResponse>() {
                @Override
                public void onData(Response<PhoneCodeResponse> response, PhoneCodeResponse data) {
                    ToastUtils.show(activity, data.getMsg());
                    // The countdown starts only on status SUCCESS_CODE. Any other status
                    // just shows the server message.
                    if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                        mMsgCodeButton.startCountDown();
                    }
                }

                @Override
                public void onFailure(Response<PhoneCodeResponse> response, ZSLOperationCode operationCode) {
                    ToastUtils.show(activity, operationCode.getReason());
                }
            });
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // All four inputs are trimmed, so surrounding spaces never reach the server or the saved
        // account.
        final String phone = this.mEtPhone.getText().toString().trim();
        final String phoneCode = this.mEtCode.getText().toString().trim();
        final String password = this.mEtListPassword.get(0).getText().toString().trim();
        String passwordTwo = this.mEtListPassword.get(1).getText().toString().trim();
        // The else-if chain stops at the first failing rule and shows only that tip. The request
        // is built only when every rule passes, checked in order: phone, code, first password,
        // confirmation, then whether the two match.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this.activity, getString(R.string.input_phone_tips));
        } else if (!DensityUtils.isValidPhone(phone)) {
            ToastUtils.show(this, getString(R.string.input_correct_phone_tips));
        } else if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.show(this.activity, getString(R.string.input_verification_code_tips));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this.activity, getString(R.string.input_password_tips));
        } else if(!DensityUtils.isMatch("^[A-Za-z](?![a-zA-Z]+$)[0-9A-Za-z]{5,19}$", password)) {
                ToastUtils.show(this.activity, getString(R.string.input_password_regex_tips));
        } else if (TextUtils.isEmpty(passwordTwo)) {
            ToastUtils.show(this.activity, getString(R.string.input_password_tips));
        } else if(!DensityUtils.isMatch("^[A-Za-z](?![a-zA-Z]+$)[0-9A-Za-z]{5,19}$", passwordTwo)) {
            ToastUtils.show(this.activity, getString(R.string.input_password_regex_tips));
        } else if (DensityUtils.isDifferent(password,passwordTwo)) {
            ToastUtils.show(this, getString(R.string.input_password_two_inconsistencies_tips));
        } else {
            // Only the first password is sent. The confirmation is used only for the local check.
            HashMap<String, Object> params = new HashMap();
            params.put("memberPhone", phone);
            params.put("password", password);
            params.put("phoneCode", phoneCode);
            // Unlike requestPhoneCode, this call also passes the committing string resource to
            // postForm as its last argument.
            httpClient.postForm("/api/member/updatePassword", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                @Override
                public void onData(Response<BaseResponse> response, BaseResponse data) {
                    ToastUtils.show(activity, data.getMsg());
                    if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                        // The account is saved with the new password before finish, so reopening
                        // this screen prefills the phone from it. Any other status keeps the
                        // screen open with only the server message shown.
                        userInfoStore.saveAccount(new KeyValuePair(phone, password), activity);
                        finish();
                    }
                }

                @Override
                public void onFailure(Response<BaseResponse> response, ZSLOperationCode operationCode) {
                    ToastUtils.show(activity, operationCode.getReason());
                }
            }, getResources().getString(R.string.committing));
        }
    }
}
