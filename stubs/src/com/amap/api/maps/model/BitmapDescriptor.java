/*
 * Stand-in for the AMap SDK's BitmapDescriptor: a marker image, named by a drawable resource or
 * by the hue of the default pin.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resId;
    final float hue;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }
}
