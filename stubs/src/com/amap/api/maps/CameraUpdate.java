/*
 * Stand-in for the AMap SDK's CameraUpdate: where the camera is asked to go, either a position or
 * bounds to frame with a padding.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
