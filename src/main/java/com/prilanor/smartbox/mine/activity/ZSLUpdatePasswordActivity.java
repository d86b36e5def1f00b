/*
 * Password change screen: the phone is prefilled from the stored account and locked, a
 * verification code is requested from /api/message/getPhoneCode for that phone, and the new
 * password is typed twice, with a toggle on each to show or hide it. Submitting checks every field
 * in a fixed order and posts phone, password and code to /api/member/updatePassword. On success
 * the phone and new password are stored as the account and the screen closes.
 */
package com.prilanor.smartbox.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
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

public class ZSLUpdatePasswordActivity extends ZSLAppBaseActivity {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    /**
     * Index 0 is the new password and index 1 its confirmation; the two show-password check boxes
     * follow the same order.
     */
    @BindViews({R.id.et_password_first, R.id.et_password_second})
    List<EditText> mEtListPassword;
    @BindViews({R.id.cb_show_password_first, R.id.cb_show_password_second})
    List<CheckBox> mCbListShowPassword;
    @BindView(R.id.mcb_get_code)
    ZSLMsgCodeButton mMsgCodeButton;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        //设置编辑框的过滤器
        mEtCode.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(6));
        mEtListPassword.get(0).setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(20));
        mEtListPassword.get(1).setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(20));

    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "修改密码", new int[]{R.drawable.back_image});
        KeyValuePair account = userInfoStore.getAccount(activity);
        // With a stored account the phone is fixed and can't take focus; without one the field
        // stays editable and is validated on each request.
        if (account != null) {
            mEtPhone.setText(account.getKey());
            mEtPhone.setFocusable(false);
            mEtPhone.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //监听复选框
        mCbListShowPassword.get(0).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the text plainly and unchecked masks it again; each box affects
                // only the field at its own index.
                if (isChecked) {
                    //显示密码
                    mEtListPassword.get(0).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    mEtListPassword.get(0).setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        mCbListShowPassword.get(1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    mEtListPassword.get(1).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    mEtListPassword.get(1).setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }


    @OnClick({R.id.mcb_get_code, R.id.btn_submit})
    @Override
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.mcb_get_code:
                sendVerificationCode();
                break;
            case R.id.btn_submit:
                submitPasswordUpdate();
                break;
        }
    }

    private void sendVerificationCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
        } else if (!DensityUtils.isValidPhone(phone)) {
            ToastUtils.show(ZSLUpdatePasswordActivity.this, getString(R.string.input_correct_phone_tips));
        } else {
            // type is sent as the fixed value "2" along with the phone. The server message is
            // shown whatever the status, but the countdown starts only on success, so a rejected
            // request leaves the button usable.
            HashMap<String, Object> params = new HashMap<>();
            params.put("memberPhone", phone);
            params.put("type", "2");
            httpClient.postForm("/api/message/getPhoneCode", PhoneCodeResponse.class, params, true, new HttpClient.ResultCallback<PhoneCodeResponse>() {
                @Override
                public void onData(Response<PhoneCodeResponse> response, PhoneCodeResponse data) {
                    ToastUtils.show(activity, data.getMsg());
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
     * 提交
     */
    private void submitPasswordUpdate() {
        final String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        final String passwordFirst = mEtListPassword.get(0).getText().toString().trim();
        String passwordSecond = mEtListPassword.get(1).getText().toString().trim();

        // Checks run in this order and stop at the first failure with its toast, so nothing is
        // sent until every field passes; all values are trimmed first, so surrounding spaces never
        // count.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
        } else if (!DensityUtils.isValidPhone(phone)) {
            ToastUtils.show(ZSLUpdatePasswordActivity.this, getString(R.string.input_correct_phone_tips));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, getString(R.string.input_verification_code_tips));
        } else if (TextUtils.isEmpty(passwordFirst)) {
            ToastUtils.show(activity, getString(R.string.input_password_tips));
        } else if (!DensityUtils.isMatch("^[A-Za-z](?![a-zA-Z]+$)[0-9A-Za-z]{5,19}$", passwordFirst)) {
            ToastUtils.show(activity, getString(R.string.input_password_regex_tips));
        } else if (TextUtils.isEmpty(passwordSecond)) {
            ToastUtils.show(activity, getString(R.string.input_password_tips));
        } else if (!DensityUtils.isMatch("^[A-Za-z](?![a-zA-Z]+$)[0-9A-Za-z]{5,19}$", passwordSecond)) {
            ToastUtils.show(activity, getString(R.string.input_password_regex_tips));
        } else if (DensityUtils.isDifferent(passwordFirst, passwordSecond)) {
            ToastUtils.show(ZSLUpdatePasswordActivity.this, getString(R.string.input_password_two_inconsistencies_tips));
        } else {
            final HashMap<String, Object> params = new HashMap<>();
            params.put("memberPhone", phone);
            params.put("password", passwordFirst);
            params.put("phoneCode", code);
            httpClient.postForm("/api/member/updatePassword", BaseResponse.class, params, true, new HttpClient.ResultCallback<BaseResponse>() {
                @Override
                public void onData(Response<BaseResponse> response, BaseResponse data) {
                    ToastUtils.show(activity, data.getMsg());
                    if (data.getStatus() == AppConstants.SUCCESS_CODE) {
                        // The stored pair keeps the phone as its key and the new password as its
                        // value, replacing the saved password; the screen then closes.
                        KeyValuePair info = new KeyValuePair(phone, passwordFirst);
                        userInfoStore.saveAccount(info, activity);
                        finish();
                    }
                }

                @Override
                public void onFailure(Response<BaseResponse> response, ZSLOperationCode operationCode) {
                    // A request failure only shows its reason; the fields keep their contents so
                    // the user can try again.
                    ToastUtils.show(activity, operationCode.getReason());
                }
            }, getResources().getString(R.string.committing));
        }
    }
}
