/*
 * Plain stand-in for AMap's map SDK (see com.amap.api.maps.AMap).
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
