/*
 * Shows one message that the list screen passes under the key "messageInfo": its title goes in the
 * top bar and its content in mTvContent. With no extras, the title stays empty. With extras but no
 * message, a fixed fallback title is shown and the content text is left unchanged.
 */
package com.prilanor.smartbox.mine.activity.messagemanagement;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.bean.MessageBean;

public class ZSLMyMessageDetailActivity extends ZSLAppBaseActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // The title starts empty here and is replaced below only when extras are present.
        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "", new int[]{R.drawable.back_image});
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            MessageBean messageDetail = (MessageBean) bundle.getSerializable("messageInfo");
            if (messageDetail != null) {
                setTopTitle(messageDetail.getTitle());
                mTvContent.setText(messageDetail.getContent());
            } else {
                setTopTitle("消息详情");
            }
        }
    }
}
