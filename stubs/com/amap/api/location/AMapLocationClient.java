/*
 * Plain stand-in for AMap's location SDK (com.amap.api.location), a positioning device and
 * service that can't be had here. Once started it reports the fix named by the setting
 * "smartbox.location" ("latitude,longitude", a system property) on the main thread, at once and
 * then every option interval unless the option asks for one fix; without the setting it reports
 * that no fix could be had.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) return;
            listener.onLocationChanged(fix());
            if (!option.onceLocation) handler.postDelayed(this, option.interval);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Reads the fix from the system property on every report, where AMap's client locates the
     * phone by satellite and network positioning.
     */
    private static AMapLocation fix() {
        String setting = System.getProperty("smartbox.location");
        if (setting == null || !setting.contains(",")) {
            return new AMapLocation(0, 0, 12, "无法获取位置");
        }
        String[] parts = setting.split(",");
        return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 0, "success");
    }
}
