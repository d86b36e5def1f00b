package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

/**
 * A branch: its name, address, coordinates and contact phone.
 */
public class NearbyBranchBean implements Serializable {
    private String userName;
    private String adress;
    private String latitude;
    private String longitude;
    private String contactPhone;

    public String getUserName() {
        return userName;
    }

    public String getAdress() {
        return adress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
