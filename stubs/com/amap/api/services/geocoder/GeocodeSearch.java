/*
 * Plain stand-in for AMap's geocoding service (com.amap.api.services), a server that can't be
 * had here: a reverse geocode answers, on the main thread with code 1000, an address built from
 * the point itself.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                // Builds the address from the point's own numbers instead of asking AMap's
                // geocoding server, so no street or district is named.
                String address = String.format(Locale.CHINA, "北纬%.4f° 东经%.4f°附近",
                        query.point.getLatitude(), query.point.getLongitude());
                listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), 1000);
            }
        });
    }
}
