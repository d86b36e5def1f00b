/*
 * Carries a PageBean of DisplacementRecordBean as data on top of BaseResponse, with plain
 * accessors only and no toString override.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.DisplacementRecordBean;

public class DisplacementRecordListResponse extends BaseResponse {

    private PageBean<DisplacementRecordBean> data;

    public PageBean<DisplacementRecordBean> getData() {
        return data;
    }

    public void setData(PageBean<DisplacementRecordBean> data) {
        this.data = data;
    }
}
