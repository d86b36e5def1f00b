package com.prilanor.smartbox.networkservice.model.bean;

/**
 * One operation that can be granted to a sub-account: its label and its code (dictValue), and whether it is ticked.
 */
public class OperationalPermissionBean {
    private String dictLabel;
    private String dictValue;
    private boolean checked;

    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
