/*
 * Carries a single DeliverOrderBean as data, unlike the paged list response for the same bean.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.DeliverOrderBean;

public class DeliveGoodsResponse extends BaseResponse {

    private DeliverOrderBean data;

    public DeliverOrderBean getData() {
        return data;
    }

    public void setData(DeliverOrderBean data) {
        this.data = data;
    }
}
