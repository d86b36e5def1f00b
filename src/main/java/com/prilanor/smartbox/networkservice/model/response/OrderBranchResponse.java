/*
 * Carries a single NearbyBranchBean as data, the same bean type used in the paged nearby-branch
 * response.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.NearbyBranchBean;

public class OrderBranchResponse extends BaseResponse {

    private NearbyBranchBean data;

    public NearbyBranchBean getData() {
        return data;
    }

    public void setData(NearbyBranchBean data) {
        this.data = data;
    }
}
