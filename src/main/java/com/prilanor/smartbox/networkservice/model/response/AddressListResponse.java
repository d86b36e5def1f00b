package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.AddressBean;

import java.util.List;

/**
 * The member's addresses.
 */
public class AddressListResponse extends BaseResponse {
    private List<AddressBean> data;

    public List<AddressBean> getData() {
        return data;
    }
}
