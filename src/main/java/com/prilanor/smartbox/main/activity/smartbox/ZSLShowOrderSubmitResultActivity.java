/*
 * Shows the outcome of an order submission, choosing the success or failure image, colours and
 * texts from the orderSubmitResult extra. The retry button and every back path both call finishAll
 * on the activity stack before opening a new screen, so none of them returns to the order form.
 * Retry opens ZSLSmartBoxActivity, and back opens ZSLMainActivity.
 */
package com.prilanor.smartbox.main.activity.smartbox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.main.activity.ZSLMainActivity;

import unnamed.ActivityStack;

public class ZSLShowOrderSubmitResultActivity extends ZSLAppBaseActivity {
    @BindView(R.id.iv_order_result_state)
    ImageView mIvOrderResultState;
    @BindView(R.id.tv_order_result_prompt)
    TextView mTvOrderResultPrompt;
    @BindView(R.id.tv_order_result_mark)
    TextView mTvOrderResultMark;


    @Override
    protected Object getContentLayout() {
        return R.layout.activity_show_order_submit_result;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // Success is shown only when orderSubmitResult is true; no extras, or the flag false, show
        // failure.
        if (null != extras && extras.getBoolean("orderSubmitResult")) {
            setTopLayout(TopLayoutWidget.LEFT_IMAGE, "提交成功", new int[]{R.drawable.back_image});
            mIvOrderResultState.setImageResource(R.drawable.order_submit_success);
            mTvOrderResultPrompt.setTextColor(getResources().getColor(R.color.color_app_basic));
            mTvOrderResultPrompt.setText("订单提交成功！");
            mTvOrderResultMark.setText("附近服务站点的人员会立即与您沟通请保持手机通畅");
        }else{
            setTopLayout(TopLayoutWidget.LEFT_IMAGE, "提交失败", new int[]{R.drawable.back_image});
            mIvOrderResultState.setImageResource(R.drawable.order_submit_failed);
            mTvOrderResultPrompt.setTextColor(getResources().getColor(R.color.color_price_text));
            mTvOrderResultPrompt.setText("订单提交失败！");
            mTvOrderResultMark.setText("订单提交未成功，请及时检查原因并重新提交订单");
        }

    }

    @Override
    @OnClick(R.id.btn_again)
    protected void processClick(View view) {
        super.processClick(view);
        switch (view.getId()) {
            case R.id.btn_again:
                // Finishes every activity on the stack first, so the new ZSLSmartBoxActivity
                // starts without the old order screens behind it.
                ActivityStack.getInstance().finishAll();
                openActivity(ZSLSmartBoxActivity.class);
                break;
        }
    }


    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // Routes the top bar's left icon through onBackPressed, so both ways of going back behave
        // the same.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, finishAll closes the rest of the stack, and the main
        // screen then opens. As a result, back never lands on ZSLOrderSubmitActivity.
        super.onBackPressed();
        ActivityStack.getInstance().finishAll();
        openActivity(ZSLMainActivity.class);
    }

}
