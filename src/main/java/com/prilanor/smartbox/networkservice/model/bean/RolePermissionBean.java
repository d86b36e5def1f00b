package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

/**
 * One operation a sub-account may do, by its code.
 */
public class RolePermissionBean implements Serializable {
    private String permissionCode;
    private String permissionName;

    public String getPermissionCode() {
        return permissionCode;
    }

    public String getPermissionName() {
        return permissionName;
    }
}
