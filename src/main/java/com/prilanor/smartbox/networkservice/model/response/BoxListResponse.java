/*
 * Carries a PageBean of BoxNumberBean records as data, and its toString shows only that field.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

public class BoxListResponse extends BaseResponse {

    /**
     * Null until set, so callers must check it before reading the page's contents.
     */
    private PageBean<BoxNumberBean> data;

    public PageBean<BoxNumberBean> getData() {
        return data;
    }

    public void setData(PageBean<BoxNumberBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BoxListResponse{" +
                "data=" + data +
                '}';
    }
}
