/*
 * Stand-in for the AMap SDK's CameraUpdateFactory.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds, padding);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, 0);
    }
}
