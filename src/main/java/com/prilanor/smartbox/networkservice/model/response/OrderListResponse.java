/*
 * Carries a PageBean of OrderBean as data on top of BaseResponse, with plain accessors and no
 * toString override.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.OrderBean;

public class OrderListResponse extends BaseResponse {
    private PageBean<OrderBean> data;

    public PageBean<OrderBean> getData() {
        return data;
    }

    public void setData(PageBean<OrderBean> data) {
        this.data = data;
    }
}
