/*
 * Response body for the temperature warning list: BaseResponse plus a PageBean wrapping
 * TemperatureWarningBean entries, so data holds paged results rather than a plain list.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.TemperatureWarningBean;

/**
 * 温度报警列表接口
 */

public class TemperatureWarningListResponse extends BaseResponse {
    private PageBean<TemperatureWarningBean> data;

    public PageBean<TemperatureWarningBean> getData() {
        return data;
    }

    public void setData(PageBean<TemperatureWarningBean> data) {
        this.data = data;
    }
}
