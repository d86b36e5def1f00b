package com.prilanor.smartbox.networkservice.model.bean;

/**
 * A sender address of the member; isDefault "1" marks the default.
 */
public class AddressBean extends RegionAddressBean {
    private String memberAddrId;
    private String isDefault;

    public String getMemberAddrId() {
        return memberAddrId;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
