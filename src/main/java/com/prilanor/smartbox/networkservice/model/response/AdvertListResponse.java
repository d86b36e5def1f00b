package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.AdvertBean;

import java.util.List;

/**
 * The adverts of one place in the app.
 */
public class AdvertListResponse extends BaseResponse {
    private List<AdvertBean> data;

    public List<AdvertBean> getData() {
        return data;
    }
}
