/*
 * Plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer that can't be had here: a
 * point on the map.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
