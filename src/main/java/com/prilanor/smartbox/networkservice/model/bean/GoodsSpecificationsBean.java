/*
 * Wraps one specification string with a checked flag as a serializable bean, with a convenience
 * constructor and a readable toString.
 */
package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

public class GoodsSpecificationsBean implements Serializable {
    private String goodsSpecification;
    private boolean isChecked;

    public GoodsSpecificationsBean() {
    }

    /**
     * Leaves the flag false; the no-argument constructor also leaves the specification null.
     */
    public GoodsSpecificationsBean(String goodsSpecification){
        this.goodsSpecification=goodsSpecification;
    }

    public String getGoodsSpecification() {
        return goodsSpecification;
    }

    public void setGoodsSpecification(String goodsSpecification) {
        this.goodsSpecification = goodsSpecification;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // For example, new GoodsSpecificationsBean("Large") prints
        // GoodsSpecificationsBean{goodsSpecification='Large', isChecked=false}; a null
        // specification prints as 'null' inside the quotes.
        return "GoodsSpecificationsBean{" +
                "goodsSpecification='" + goodsSpecification + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
