/*
 * Keeps one manager per AMap in a static map, created on first request. The activity from that
 * first call is used for later strings, even when another activity asks. Each manager owns at most
 * one marker and replaces it on every addMarker. Its chainable methods let callers place the
 * marker and move the camera in one expression.
 */
package unnamed;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.prilanor.smartbox.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The phone's own position on a map: one marker, moved to each new fix, with its info window
 * shown, and the camera following it.
 */
public class MarkerManager {
    private static final Map<AMap, MarkerManager> managers = new WeakHashMap<>();

    private final Activity activity;
    private final AMap map;
    private Marker marker;

    private MarkerManager(Activity activity, AMap map) {
        this.activity = activity;
        this.map = map;
    }

    public static MarkerManager getInstance(Activity activity, AMap map) {
        MarkerManager manager = managers.get(map);
        if (manager == null) {
            manager = new MarkerManager(activity, map);
            managers.put(map, manager);
        }
        return manager;
    }

    public MarkerManager addMarker(LatLng position) {
        if (marker != null) marker.remove();
        // Anchor 0.5, 0.5 centers the icon on the position rather than standing it on its bottom
        // edge.
        marker = map.addMarker(new MarkerOptions().position(position).title(activity.getString(R.string.my_location))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_box)).anchor(0.5f, 0.5f));
        marker.showInfoWindow();
        return this;
    }

    public MarkerManager moveCamera(LatLng position) {
        // changeLatLng moves the camera without animation and keeps the current zoom.
        map.moveCamera(CameraUpdateFactory.changeLatLng(position));
        return this;
    }

    public MarkerManager zoomTo(int zoom) {
        map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        return this;
    }
}
