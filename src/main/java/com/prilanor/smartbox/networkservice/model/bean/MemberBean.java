package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in member: name, phone, avatar (a path under the backend's address); memberType "2" is a sub-account, limited to its permissions.
 */
public class MemberBean implements Serializable {
    private String memberType;
    private String memberName;
    private String memberPhone;
    private String avatar;
    private List<RolePermissionBean> permissions;

    public String getMemberType() {
        return memberType;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<RolePermissionBean> getPermissions() {
        return permissions;
    }
}
