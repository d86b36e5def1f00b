package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

/**
 * A category of boxes for sale: its label and its code.
 */
public class BoxCategoryBean implements Serializable {
    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }
}
