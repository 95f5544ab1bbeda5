/*
 * Stand-in for the AMap SDK's map object (the renderer can't be had here): it keeps the markers
 * added, the listeners and the camera last asked for, and starts and stops the location source when
 * the my-location layer is switched. Display settings (style, type) are taken but nothing is drawn.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private LocationSource locationSource;
    private CameraUpdate camera;

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Switching the my-location layer on activates the location source; off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            // the fix would be drawn as the my-location dot; nothing is drawn here
            locationSource.activate(location -> { });
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        camera = update;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
