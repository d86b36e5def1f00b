package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;

/**
 * One of the company's settings, as text.
 */
public class CommonInfoResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
