/*
 * Carries a PageBean of ElectricQuantityWarningBean as data, so each page element is one battery
 * entry with its box id and code.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.ElectricQuantityWarningBean;

public class ElectricQuantityWarningListResponse extends BaseResponse {
    private PageBean<ElectricQuantityWarningBean> data;

    public PageBean<ElectricQuantityWarningBean> getData() {
        return data;
    }

    public void setData(PageBean<ElectricQuantityWarningBean> data) {
        this.data = data;
    }
}
