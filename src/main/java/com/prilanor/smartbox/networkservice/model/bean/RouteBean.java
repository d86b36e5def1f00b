package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

/**
 * Where goods went from and to: province, city and county at each end.
 */
public abstract class RouteBean implements Serializable {
    private String sendProvince;
    private String sendCity;
    private String sendCountry;
    private String receiveProvince;
    private String receiveCity;
    private String receiveCountry;

    public String getSendProvince() {
        return sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendCountry() {
        return sendCountry;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getReceiveCountry() {
        return receiveCountry;
    }
}
