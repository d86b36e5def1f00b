package com.prilanor.smartbox.networkservice.model.bean;

/**
 * A customer of the member, to deliver goods to.
 */
public class CustomerBean extends RegionAddressBean {
    private String memberCustomerId;

    public String getMemberCustomerId() {
        return memberCustomerId;
    }
}
