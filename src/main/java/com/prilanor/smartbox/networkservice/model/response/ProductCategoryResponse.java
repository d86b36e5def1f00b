package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.ProductBean;

import java.util.List;

/**
 * All the member's products, to choose one from.
 */
public class ProductCategoryResponse extends BaseResponse {
    private List<ProductBean> data;

    public List<ProductBean> getData() {
        return data;
    }
}
