/*
 * Wraps a PageBean of DeliverOrderBean as data, the paged counterpart of the single-order
 * response, with plain accessors and no toString override.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.DeliverOrderBean;

/**
 * 获取配货订单
 */
public class DeliverOrderListResponse extends BaseResponse{

    private PageBean<DeliverOrderBean> data;

    public PageBean<DeliverOrderBean> getData() {
        return data;
    }

    public void setData(PageBean<DeliverOrderBean> data) {
        this.data = data;
    }
}
