/*
 * Plain stand-in for AMap's map SDK (see com.amap.api.maps.AMap): a marker or line picture, by
 * its drawable.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
