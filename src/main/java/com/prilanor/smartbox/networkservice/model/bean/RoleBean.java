package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sub-account of the member, with the operations it may do.
 */
public class RoleBean implements Serializable {
    private String memberId;
    private String memberName;
    private String memberPhone;
    private List<RolePermissionBean> permissions;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public List<RolePermissionBean> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<RolePermissionBean> permissions) {
        this.permissions = permissions;
    }
}
