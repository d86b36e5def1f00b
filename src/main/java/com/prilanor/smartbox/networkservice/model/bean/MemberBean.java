package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in member: memberType "2" is a sub-account, limited to its permissions.
 */
public class MemberBean implements Serializable {
    private String memberType;
    private List<RolePermissionBean> permissions;

    public String getMemberType() {
        return memberType;
    }

    public List<RolePermissionBean> getPermissions() {
        return permissions;
    }
}
