package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

/**
 * A branch: its name, address, coordinates, contact phone, opening days and hours, how far it is and how many boxes it has.
 */
public class NearbyBranchBean implements Serializable {
    private long manageUserId;
    private String userName;
    private String adress;
    private String latitude;
    private String longitude;
    private String contactPhone;
    private String openDay;
    private String openTime;
    private String distance;
    private int boxNumber;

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

    public long getManageUserId() {
        return manageUserId;
    }

    public String getOpenDay() {
        return openDay;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getDistance() {
        return distance;
    }

    public int getBoxNumber() {
        return boxNumber;
    }
}
