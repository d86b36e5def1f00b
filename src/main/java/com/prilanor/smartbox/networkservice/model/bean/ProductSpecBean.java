/*
 * Pairs a spec id and a product id with a spec name and a checked flag, as a serializable bean
 * with plain accessors and a field-by-field toString.
 */
package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

public class ProductSpecBean implements Serializable {

    /**
     * These ids are ints, unlike the long ids in the box beans, so they cannot hold values above
     * Integer.MAX_VALUE.
     */
    private int productSpecsId;
    private int productId;
    private String specsName;
    private boolean isChecked;

    public int getProductSpecsId() {
        return productSpecsId;
    }

    public void setProductSpecsId(int productSpecsId) {
        this.productSpecsId = productSpecsId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // Example output: ProductSpecBean{productSpecsId=3, productId=7, specsName='500g',
        // isChecked=true}.
        return "ProductSpecBean{" +
                "productSpecsId=" + productSpecsId +
                ", productId=" + productId +
                ", specsName='" + specsName + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
