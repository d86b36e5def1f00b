/*
 * Carries a single BoxNumberBean as data, unlike the list and page forms, and the field stays null
 * until set.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

public class BoxNumberResponse extends BaseResponse {

    private BoxNumberBean data;

    public BoxNumberBean getData() {
        return data;
    }

    public void setData(BoxNumberBean data) {
        this.data = data;
    }
}
