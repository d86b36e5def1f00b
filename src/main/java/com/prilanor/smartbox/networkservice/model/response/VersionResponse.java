package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.VersionBean;

/**
 * The newest app version.
 */
public class VersionResponse extends BaseResponse {
    private VersionBean data;

    public VersionBean getData() {
        return data;
    }
}
