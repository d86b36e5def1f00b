/*
 * Plain stand-in for AMap's search SDK (see GeocodeSearch): the answer to a forward search, which
 * the app does not ask for.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
