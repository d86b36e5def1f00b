package com.prilanor.smartbox.networkservice.model.bean.pay;

/**
 * An Alipay payment request: the order text and its signature.
 */
public class AlipayPayBean {
    private String orderInfo;
    private String sign;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getSign() {
        return sign;
    }
}
