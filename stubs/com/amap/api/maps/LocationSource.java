/*
 * Plain stand-in for AMap's map SDK (see com.amap.api.maps.AMap): the map's source of the
 * phone's position.
 */
package com.amap.api.maps;

/**
 * Declares no methods, unlike AMap's, which has activate and deactivate.
 */
public interface LocationSource {
    interface OnLocationChangedListener {
    }
}
