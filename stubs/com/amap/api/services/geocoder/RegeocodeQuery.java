/*
 * Plain stand-in for AMap's search SDK (see GeocodeSearch): which point to name.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    /**
     * Drops radius and type, which AMap's query keeps.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String type) {
        this.point = point;
    }
}
