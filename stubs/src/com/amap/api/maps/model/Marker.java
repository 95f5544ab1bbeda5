/*
 * Stand-in for the AMap SDK's Marker: a marker the map keeps, with its point, texts, info window
 * state and the object the app attaches to it.
 */
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown;
    private Object object;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
