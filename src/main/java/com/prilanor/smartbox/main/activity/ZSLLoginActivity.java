/*
 * Login screen that checks a phone number and password, passes them to LoginHelper and, on a
 * success status, opens the main screen and finishes the activity stack.
 * ZSLLoginActivity_ViewBinding fills the view fields and sends clicks on the four ids to
 * processClick. findViews and initListeners then configure those views, and onResume refills the
 * inputs from the stored account whenever the screen comes back to the foreground. Index 0 of
 * mEtListUserInfo is the phone field and index 1 the password field, following the binding order.
 */
package com.prilanor.smartbox.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;
import com.prilanor.smartbox.userinfomanage.activity.ZSLForgetPasswordActivity;
import com.prilanor.smartbox.userinfomanage.activity.ZSLRegisterActivity;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.InputFilterHelper;
import unnamed.KeyValuePair;
import unnamed.LoginHelper;
import unnamed.ToastUtils;

public class ZSLLoginActivity extends ZSLAppBaseActivity {

    /**
     * The two inputs in binding order: get(0) is the phone field and get(1) the password field,
     * and every method here depends on that order.
     */
    @BindViews({R.id.et_phone, R.id.et_password}) List<EditText> mEtListUserInfo;
    @BindView(R.id.iv_delete) ImageView mIvDeletePhone;
    @BindView(R.id.cb_show_password) CheckBox mCbShowPassword;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        setStatusBarColor(R.color.color_white);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // The phone input is capped at 11 characters, with a toast whose %d is filled with the
        // limit. The password input is capped at 20 characters and shows no message.
        mEtListUserInfo.get(0).setFilters(InputFilterHelper.getInstance(activity).getLengthFilterWithMessage(11, "最多只能输入 %d 位数字"));
        mEtListUserInfo.get(1).setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(20));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so after returning from the register or forget-password
        // screen the stored account overwrites the inputs. Each value is written only when it is
        // non-empty, so an empty stored password leaves whatever the user typed.
        KeyValuePair keyValuePair = userInfoStore.getAccount(activity);
        if (keyValuePair != null) {
            String username = keyValuePair.getKey();
            String password = keyValuePair.getValue();
            if (!TextUtils.isEmpty(username)) {
                mEtListUserInfo.get(0).setText(username);
            }
            if (!TextUtils.isEmpty(password)) {
                mEtListUserInfo.get(1).setText(password);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mEtListUserInfo.get(0).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the phone text: it is visible while any character is
                // present and gone when the field is empty, including when code empties the field.
                if (!TextUtils.isEmpty(s)) {
                    mIvDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the transformation changes, so the typed text is kept when switching.
                if (isChecked) {
                    // 显示密码
                    mEtListUserInfo.get(1).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 隐藏密码
                    mEtListUserInfo.get(1).setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @OnClick({R.id.tv_forget_pwd, R.id.btn_login, R.id.tv_register, R.id.iv_delete})
    @Override
    protected void processClick(View v) {
        super.processClick(v);
        // Clicks reach this switch through the binding's debounced listeners for these four ids,
        // and any other id does nothing beyond super.processClick.
        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                // 跳转到忘记密码页面
                openActivity(ZSLForgetPasswordActivity.class);
                break;
            case R.id.tv_register:
                // 跳转到注册页面
                openActivity(ZSLRegisterActivity.class);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.iv_delete:
                // 清空
                mEtListUserInfo.get(0).setText("");
                // Setting the text to empty also fires the watcher, which hides the icon as well.
                mIvDeletePhone.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化登录
     */
    private void login() {
        String username = mEtListUserInfo.get(0).getText().toString();
        String password = mEtListUserInfo.get(1).getText().toString();
        // The checks stop at the first failure, in this order: empty phone, phone rejected by
        // DensityUtils.isValidPhone, empty password. A login request is made only when all three
        // pass. For example, a valid 11-digit phone with an empty password only toasts the
        // password prompt.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
        } else if (!DensityUtils.isValidPhone(username)) {
            ToastUtils.show(activity, getString(R.string.input_correct_phone_tips));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, "请输入密码");
        } else {
            LoginHelper.login(username, password, activity, false, new LoginHelper.LoginCallback() {
                @Override
                public void onSuccess(LoginResponse loginResponse) {
                    // The server message is shown for both success and non-success statuses.
                    ToastUtils.show(ZSLLoginActivity.this, loginResponse.getMsg());
                    if (loginResponse.getStatus() == AppConstants.SUCCESS_CODE) {
                        openActivity(ZSLMainActivity.class);
                        overridePendingTransition(0, R.anim.activity_close);
                        // The main screen is opened before finishAll is called. The zero enter
                        // animation and the activity_close exit animation apply to this
                        // transition.
                        ActivityStack.getInstance().finishAll();
                    } else {
                        // 清空 密码数据
                        mEtListUserInfo.get(1).setText("");
                    }
                }

                @Override
                public void onFailure(String reason) {
                    // LoginHelper reports a refused login here too, so the password is emptied as
                    // well.
                    ToastUtils.show(activity, reason);
                    mEtListUserInfo.get(1).setText("");
                }
            });
        }
    }
}
