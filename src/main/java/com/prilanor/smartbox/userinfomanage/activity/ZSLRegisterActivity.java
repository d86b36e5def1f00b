/*
 * Registers a new member. requestPhoneCode asks for an SMS code of type 1 for the entered phone,
 * and register checks phone, code and both passwords before posting them together with the chosen
 * member type and the device MAC address. A radio group sets memberType, the checkbox pair toggles
 * password masking, and processClick handles the submit, code, login and back clicks. On success
 * the phone and password are stored in userInfoStore, the login screen opens and ActivityStack
 * closes every tracked activity.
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
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.activity.ZSLLoginActivity;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;
import com.prilanor.smartbox.networkservice.model.response.PhoneCodeResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;
import com.bridenix.androidlibrary.ui.widget.ZSLMsgCodeButton;

import java.util.HashMap;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.KeyValuePair;
import unnamed.ToastUtils;

/**
 * 注册页面
 */

public class ZSLRegisterActivity extends ZSLAppBaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.mcb_get_code)
    ZSLMsgCodeButton mMsgCodeButton;
    @BindViews({R.id.et_password_first, R.id.et_password_second})
    List<EditText> mEtListPassword;
    @BindViews({R.id.cb_show_password_first, R.id.cb_show_password_second})
    List<CheckBox> mCbListShowPassword;
    @BindView(R.id.rg_identity_selection)
    RadioGroup mRgIdentitySelection;
    /**
     * Sent as memberType on registration: 1 for the first identity option, 0 for the second. The
     * default of 1 matches the option initData checks, so the value is right whether or not the
     * radio listener has fired yet.
     */
    private int memberType = 1;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        setStatusBarColor(R.color.color_white);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Same limits as the forget-password screen: 11 characters for the phone, 6 for the code
        // and 20 for each password, the last matching the upper bound of the password pattern.
        mEtPhone.setFilters(InputFilterHelper.getInstance(activity).getLengthFilterWithMessage(11, "最多只能输入 %d 位数字"));
        mEtCode.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(6));
        mEtListPassword.get(0).setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(20));
        mEtListPassword.get(1).setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(20));
    }

    @Override
    protected void initData() {
        super.initData();
        mRgIdentitySelection.check(R.id.rb_identity_selection_0);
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
        mRgIdentitySelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two options leaves memberType unchanged.
                switch (checkedId) {
                    case R.id.rb_identity_selection_0:
                        memberType = 1;
                        break;
                    case R.id.rb_identity_selection_1:
                        memberType = 0;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tv_login, R.id.btn_submit, R.id.mcb_get_code, R.id.ql_back})
    @Override
    protected void processClick(View view) {
        super.processClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                register();
                break;
            case R.id.mcb_get_code:
                requestPhoneCode();
                break;
            // The login screen is opened before this one finishes, so the user is not left on the
            // register screen.
            case R.id.tv_login:
                openActivity(ZSLLoginActivity.class);
                finish();
                break;
            case R.id.ql_back:
                finish();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestPhoneCode() {
        // Only the phone is checked here. Empty and malformed numbers show different tips, and
        // neither sends a request.
        final String phone = this.mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
        } else if (!DensityUtils.isValidPhone(phone)) {
            ToastUtils.show(this, getString(R.string.input_correct_phone_tips));
        } else {
            HashMap<String, Object> params = new HashMap();
            params.put("memberPhone", phone);
            params.put("type", "1"); // 1:注册 2:修改密码
            // onData receives the parsed body for any server status, so the status is checked
            // inside it. onFailure shows the reason text of the ZSLOperationCode.
            httpClient.postForm("/api/message/getPhoneCode", PhoneCodeResponse.class, params, true, new HttpClient.ResultCallback<PhoneCodeResponse>() {
                @Override
                public void onData(Response<PhoneCodeResponse> response, PhoneCodeResponse data) {
                    ToastUtils.show(activity, data.getMsg());
                    // The countdown starts only on status SUCCESS_CODE. Otherwise only the
                    // server message is shown.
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
     * 注册
     */
    private void register() {
        // All inputs are trimmed, so surrounding spaces never reach the server or the saved
        // account.
        final String phone = this.mEtPhone.getText().toString().trim();
        final String phoneCode = this.mEtCode.getText().toString().trim();
        final String password = this.mEtListPassword.get(0).getText().toString().trim();
        String passwordTwo = this.mEtListPassword.get(1).getText().toString().trim();
        // Only the first failing rule shows its tip. The request is sent only when the phone,
        // code, both passwords and their match all pass, in that order.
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
            HashMap<String, Object> params = new HashMap();
            params.put("memberPhone", phone);
            params.put("password", password);
            params.put("phoneCode", phoneCode);
            // memberType is read when the user submits, so it reflects the last radio choice. The
            // MAC address is taken from DensityUtils.getMacAddress at the same moment.
            params.put("memberType", memberType);
            params.put("mac", DensityUtils.getMacAddress());
            // The body is parsed as a LoginResponse, but only its message and status are used. The
            // tips_registering string goes to postForm as its last argument.
            httpClient.postForm("/api/member/register", LoginResponse.class, params, true, new HttpClient.ResultCallback<LoginResponse>() {
                @Override
                public void onData(Response<LoginResponse> response, LoginResponse data) {
                    ToastUtils.show(activity, data.getMsg());
                    if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                        // The phone and password are saved first, in the same store the
                        // forget-password screen reads to prefill the phone. Then the login screen
                        // opens and ActivityStack finishes all tracked activities. A non-success
                        // status keeps this screen open with only the server message shown.
                        userInfoStore.saveAccount(new KeyValuePair(phone, password), activity);
                        openActivity(ZSLLoginActivity.class);
                        ActivityStack.getInstance().finishAll();
                    }
                }

                @Override
                public void onFailure(Response<LoginResponse> response, ZSLOperationCode operationCode) {
                    ToastUtils.show(activity, operationCode.getReason());
                }
            }, getString(R.string.tips_registering));
        }
    }
}
