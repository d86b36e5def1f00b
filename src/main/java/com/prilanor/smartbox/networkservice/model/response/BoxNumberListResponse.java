/*
 * Carries an unpaged List of BoxNumberBean as data, with no toString of its own, so printing uses
 * whatever it inherits.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

import java.util.List;

public class BoxNumberListResponse extends BaseResponse  {


    private List<BoxNumberBean> data;

    public List<BoxNumberBean> getData() {
        return data;
    }

    public void setData(List<BoxNumberBean> data) {
        this.data = data;
    }
}
