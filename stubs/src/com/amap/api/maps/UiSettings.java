/*
 * Stand-in for the AMap SDK's map UI settings (the renderer can't be had here): the map draws no
 * controls, so the settings are taken and left.
 */
package com.amap.api.maps;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
