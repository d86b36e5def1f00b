/*
 * Carries a PageBean of ProductBean as data, with plain accessors.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.PageBean;
import com.prilanor.smartbox.networkservice.model.bean.ProductBean;

public class ProductListResponse extends BaseResponse {

    private PageBean<ProductBean> data;

    public PageBean<ProductBean> getData() {
        return data;
    }

    public void setData(PageBean<ProductBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data; inherited fields are left out because super.toString() is not called.
        return "ProductListResponse{" +
                "data=" + data +
                '}';
    }
}
