/*
 * Stand-in for the AMap location SDK's AMapLocationListener: besides the platform's callbacks it
 * receives each fix as an AMapLocation.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
