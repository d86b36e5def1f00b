/*
 * Carries a PageBean of MessageBean as data on top of BaseResponse, with plain accessors and no
 * toString override.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.MessageBean;

public class MessageListResponse extends BaseResponse {
    private PageBean<MessageBean> data;

    public PageBean<MessageBean> getData() {
        return data;
    }

    public void setData(PageBean<MessageBean> data) {
        this.data = data;
    }
}
