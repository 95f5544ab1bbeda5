/*
 * Stand-in for the AMap SDK's LocationSource: the app supplies positions to the map through it.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
