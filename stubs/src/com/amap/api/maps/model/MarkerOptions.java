/*
 * Stand-in for the AMap SDK's MarkerOptions: the point and texts of a marker to be added to the map;
 * the looks are taken but nothing is drawn.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** the marker's image; nothing is drawn here */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** frames of an animated marker; nothing is drawn here */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        return this;
    }

    /** frame time of an animated marker; nothing is drawn here */
    public MarkerOptions period(int period) {
        return this;
    }

    /** anchor of the image on the point; nothing is drawn here */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
