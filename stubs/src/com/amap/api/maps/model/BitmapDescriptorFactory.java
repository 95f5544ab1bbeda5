/*
 * Stand-in for the AMap SDK's BitmapDescriptorFactory.
 */
package com.amap.api.maps.model;

/**
 * Records only the resource id or the hue and loads no image, unlike AMap, which builds a bitmap
 * for the marker.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, 0);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }
}
