/*
 * Carries a PageBean of CustomerBean as data on top of BaseResponse, with plain accessors and no
 * toString override.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.CustomerBean;

public class CustomerListResponse extends BaseResponse {
    private PageBean<CustomerBean> data;

    public PageBean<CustomerBean> getData() {
        return data;
    }

    public void setData(PageBean<CustomerBean> data) {
        this.data = data;
    }
}
