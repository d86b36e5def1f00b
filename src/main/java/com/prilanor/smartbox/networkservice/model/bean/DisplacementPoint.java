package com.prilanor.smartbox.networkservice.model.bean;

/**
 * One point of a box's track, as text coordinates.
 */
public class DisplacementPoint {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
