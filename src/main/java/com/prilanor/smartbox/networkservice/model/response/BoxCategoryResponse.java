/*
 * Carries a list of BoxCategoryBean as its data field, extending BaseResponse with plain
 * accessors.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.BoxCategoryBean;

import java.util.List;

public class BoxCategoryResponse extends BaseResponse {

    private List<BoxCategoryBean> data;

    public List<BoxCategoryBean> getData() {
        return data;
    }

    public void setData(List<BoxCategoryBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Output looks like BoxCategoryResponse{data=[...]} and shows only the list, which prints
        // as null when unset.
        return "BoxCategoryResponse{"+
                "data="+data+"}";
    }
}
