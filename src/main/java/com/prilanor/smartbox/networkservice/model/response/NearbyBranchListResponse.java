/*
 * Carries a PageBean of NearbyBranchBean as data; the single-branch response in this document
 * reuses the same bean type.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.NearbyBranchBean;

public class NearbyBranchListResponse extends BaseResponse {
    private PageBean<NearbyBranchBean> data;

    public PageBean<NearbyBranchBean> getData() {
        return data;
    }

    public void setData(PageBean<NearbyBranchBean> data) {
        this.data = data;
    }
}
