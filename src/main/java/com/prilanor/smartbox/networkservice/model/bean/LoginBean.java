package com.prilanor.smartbox.networkservice.model.bean;

/**
 * The signed-in member as the login answers it.
 */
public class LoginBean {
    private String memberId;
    private String phone;

    public String getMemberId() {
        return memberId;
    }

    public String getPhone() {
        return phone;
    }
}
