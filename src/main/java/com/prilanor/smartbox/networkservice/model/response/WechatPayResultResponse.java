package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.pay.WechatPayBean;

/**
 * The signed WeChat payment request for an order.
 */
public class WechatPayResultResponse extends BaseResponse {
    private WechatPayBean data;

    public WechatPayBean getData() {
        return data;
    }
}
