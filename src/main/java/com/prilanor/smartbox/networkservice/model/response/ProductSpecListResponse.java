/*
 * Response body for the product spec list: BaseResponse plus a list of ProductSpecBean items in
 * the data field.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.ProductSpecBean;

import java.util.List;

/**
 * 商品规格列表接口
 */

public class ProductSpecListResponse extends BaseResponse {
    private List<ProductSpecBean> data;

    public List<ProductSpecBean> getData() {
        return data;
    }

    public void setData(List<ProductSpecBean> data) {
        this.data = data;
    }

    /**
     * Prints only the data list. Any fields inherited from BaseResponse are left out of this text.
     */
    @Override
    public String toString() {
        return "ProductSpecListResponse{" +
                "data=" + data +
                '}';
    }
}
