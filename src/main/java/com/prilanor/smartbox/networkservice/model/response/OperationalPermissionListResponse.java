/*
 * Carries an unpaged List of OperationalPermissionBean as data, with plain accessors.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.OperationalPermissionBean;

import java.util.List;

public class OperationalPermissionListResponse extends BaseResponse {

    private List<OperationalPermissionBean> data;

    public List<OperationalPermissionBean> getData() {
        return data;
    }

    public void setData(List<OperationalPermissionBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the list, and each element through its own toString; a null list prints as
        // data=null.
        return "OperationalPermissionListResponse{" +
                "data=" + data +
                '}';
    }
}
