/*
 * Carries a PageBean of OpenCloseTimeBean as data, so each page element is one open-state event
 * for a box.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.OpenCloseTimeBean;

public class OpenCloseTimeListResponse extends BaseResponse {
    private PageBean<OpenCloseTimeBean> data;

    public PageBean<OpenCloseTimeBean> getData() {
        return data;
    }

    public void setData(PageBean<OpenCloseTimeBean> data) {
        this.data = data;
    }
}
