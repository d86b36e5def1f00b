package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.OrderBean;

/**
 * The order created for a payment.
 */
public class PayOrderResponse extends BaseResponse {
    private OrderBean data;

    public OrderBean getData() {
        return data;
    }
}
