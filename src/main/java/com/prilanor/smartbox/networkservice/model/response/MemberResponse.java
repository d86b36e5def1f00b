package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;

/**
 * The signed-in member's details.
 */
public class MemberResponse extends BaseResponse {
    private MemberBean data;

    public MemberBean getData() {
        return data;
    }
}
