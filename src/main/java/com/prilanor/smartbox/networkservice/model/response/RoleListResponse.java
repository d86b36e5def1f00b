package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.RoleBean;

import java.util.List;

/**
 * The member's sub-accounts.
 */
public class RoleListResponse extends BaseResponse {
    private List<RoleBean> data;

    public List<RoleBean> getData() {
        return data;
    }
}
