/*
 * Carries an unpaged List of DisplacementPoint as data; the list is null until set, and this class
 * adds no toString.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.DisplacementPoint;

import java.util.List;

public class DisplacementPointListResponse extends BaseResponse {

    private List<DisplacementPoint> data;

    public List<DisplacementPoint> getData() {
        return data;
    }

    public void setData(List<DisplacementPoint> data) {
        this.data = data;
    }


}
