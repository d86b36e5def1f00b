/*
 * Plain stand-in for AMap's map SDK (com.amap.api.maps), a map renderer that can't be had here:
 * it draws no tiles, but holds what the app puts on the map (markers, lines, the camera and the
 * info-window adapter), and its TextureMapView shows the open info window.
 */
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final TextureMapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.909187, 116.397451), 10);
    private InfoWindowAdapter infoWindowAdapter;
    private Marker shownInfoWindow;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns nothing here, while AMap's addPolyline returns the Polyline it draws.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Removes every marker and line.
     */
    public void clear() {
        markers.clear();
        polylines.clear();
        showInfoWindow(null);
    }

    /**
     * Returns every marker added, whatever the camera shows; AMap's getMapScreenMarkers returns
     * only those on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<PolylineOptions> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void showInfoWindow(Marker marker) {
        shownInfoWindow = marker;
        view.showInfoWindow(marker == null || infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker));
    }

    public Marker getShownInfoWindow() {
        return shownInfoWindow;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (shownInfoWindow == marker) showInfoWindow(null);
    }
}
