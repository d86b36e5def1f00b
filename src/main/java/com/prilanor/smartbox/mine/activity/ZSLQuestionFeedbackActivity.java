/*
 * Collects a feedback text and a contact phone and posts them with the member id to the server.
 * findViews caps the two inputs at 100 and 11 characters, and initData fills in the phone from the
 * stored account. Clicking the submit button runs submitFeedback, which validates the input
 * locally before sending. The button is disabled while the request is in flight, and either
 * callback enables it again.
 */
package com.prilanor.smartbox.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.InputFilterHelper;
import unnamed.KeyValuePair;
import unnamed.ToastUtils;

/**
 * 问题反馈
 */
public class ZSLQuestionFeedbackActivity extends ZSLAppBaseActivity {
    @BindView(R.id.et_feedback_content)
    EditText mEtFeedbackContent;
    @BindView(R.id.et_feedback_phone)
    EditText mEtFeedbackPhone;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_question_feedback;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // 反馈内容最多限制输入 100 字符
        mEtFeedbackContent.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(100));
        // 手机号码最多限制输入11个字符
        mEtFeedbackPhone.setFilters(InputFilterHelper.getInstance(activity).getLengthFilterWithMessage(11, "最多只能输入 %d 位数字"));
    }

    @Override
    protected void initData() {
        super.initData();
        setTopLayout(TopLayoutWidget.LEFT_IMAGE,"问题反馈",
                new int[]{R.drawable.back_image});

        // The pair's key is used as the phone. If no account is stored, the field stays empty for
        // the user to fill in.
        KeyValuePair pair = userInfoStore.getAccount(activity);
        if (pair != null) {
            mEtFeedbackPhone.setText(pair.getKey());
        }
    }

    @OnClick({R.id.btn_submit})
    @Override
    protected void processClick(View view) {
        super.processClick(view);
        switch (view.getId()) {
            // 提交按钮
            case R.id.btn_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        // Both values are trimmed, so content made only of spaces counts as empty and gets the
        // first prompt.
        String content = mEtFeedbackContent.getText().toString().trim();
        String phone = mEtFeedbackPhone.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(activity, "请输入你的反馈内容");
            return;
        }

        // The checks run in this order: content, phone present, phone valid. The first failure
        // shows one toast and returns before the button is touched.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, getString(R.string.input_phone_tips));
            return;
        }
        if (!DensityUtils.isValidPhone(phone)) {
            ToastUtils.show(this, getString(R.string.input_correct_phone_tips));
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("memberId", userInfoStore.getMemberId(activity));
        map.put("content", content);
        map.put("phone", phone);
        // Disabled before sending so that a second tap cannot post a duplicate. Both callbacks
        // enable it again, so no outcome leaves it disabled.
        mBtnSubmit.setEnabled(false);
        // Sent as a form post with showLoading true. Only the status and message of the
        // LoginResponse are read.
        httpClient.postForm("/api/feedback/save", LoginResponse.class, map, true, new HttpClient.ResultCallback<LoginResponse>() {
            @Override
            public void onData(Response<LoginResponse> response, LoginResponse result) {
                mBtnSubmit.setEnabled(true);
                ToastUtils.show(activity, result.getMsg());
                // The screen closes only on SUCCESS_CODE. Otherwise the input stays so the user can
                // retry. The server message is shown in both cases.
                if (result.getStatus() == AppConstants.SUCCESS_CODE) {
                    finish();
                }
            }

            @Override
            public void onFailure(Response<LoginResponse> response, ZSLOperationCode code) {
                // A network failure keeps the typed input so the user can submit again.
                mBtnSubmit.setEnabled(true);
                ToastUtils.show(activity, code.getReason());
            }
        });
    }
}
