/*
 * Stand-in for the AMap SDK's MyLocationStyle: how the my-location dot is to look. The map draws
 * nothing here, so the style is only taken.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
