/*
 * Has the same shape as the box list response, a PageBean of BoxNumberBean in data, declared as a
 * separate type.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

public class BoxManagementListResponse extends BaseResponse{

    private PageBean<BoxNumberBean> data;

    public PageBean<BoxNumberBean> getData() {
        return data;
    }

    public void setData(PageBean<BoxNumberBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data; inherited fields are left out because super.toString() is not called.
        return "BoxManagementListResponse{" +
                "data=" + data +
                '}';
    }
}
