package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product of the member, with its specifications; checked marks it chosen in a list.
 */
public class ProductBean implements Serializable {
    private int productId;
    private String productName;
    private List<ProductSpecBean> list;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
