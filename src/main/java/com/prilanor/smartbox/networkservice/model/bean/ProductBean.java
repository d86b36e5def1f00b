package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product of the member, with its specifications.
 */
public class ProductBean implements Serializable {
    private int productId;
    private String productName;
    private List<ProductSpecBean> list;

    public ProductBean() {
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public List<ProductSpecBean> getList() {
        return list;
    }
}
