/*
 * Carries one AlipayPayBean payload as its data field, on top of whatever BaseResponse provides.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.pay.AlipayPayBean;

public class AlipayPayResultResponse extends BaseResponse {
    private AlipayPayBean data;

    public AlipayPayBean getData() {
        return data;
    }

    public void setData(AlipayPayBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data; inherited fields are left out because super.toString() is not called.
        return "AlipayPayResultResponse{" +
                "data=" + data +
                '}';
    }
}
