/*
 * Stand-in for the AMap location SDK's AMapLocation: a platform fix with the city it lies in and
 * an error report (code 0 when both were found).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city;
    private final AMapException exception;

    AMapLocation(Location fix, String city, AMapException exception) {
        super(fix);
        this.city = city;
        this.exception = exception;
    }

    public String getCity() {
        return city;
    }

    public AMapException getAMapException() {
        return exception;
    }
}
