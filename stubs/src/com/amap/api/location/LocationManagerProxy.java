/*
 * Stand-in for the AMap location SDK's LocationManagerProxy (a location service that can't be had
 * here): it hands requests on to the platform's LocationManager (the network provider stands for
 * AMap's "lbs" positioning) and looks the city of each fix up with the platform's Geocoder,
 * passing the fix on as an AMapLocation. A negative interval asks for one fix only.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
    private static Geocoder geocoder;
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Relay> relays = new HashMap<AMapLocationListener, Relay>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * The one Geocoder every proxy asks for cities; a host that answers geocoding itself (as
     * Robolectric's ShadowGeocoder.setFromLocation does per instance) is given it here.
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
        }
        return geocoder;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        final Relay relay = new Relay(listener, minTime < 0);
        relays.put(listener, relay);
        try {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Math.max(minTime, 0), minDistance,
                    relay, Looper.getMainLooper());
            final Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                handler.post(() -> relay.onLocationChanged(last));
            }
        } catch (RuntimeException e) {
            relays.remove(listener);
            final AMapLocation failed = new AMapLocation(new Location(LocationManager.NETWORK_PROVIDER), null,
                    new AMapException(1, "定位服务不可用：" + e.getMessage()));
            handler.post(() -> listener.onLocationChanged(failed));
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Relay relay = relays.remove(listener);
        if (relay != null) {
            manager.removeUpdates(relay);
        }
    }

    public void destroy() {
        for (Relay relay : relays.values()) {
            manager.removeUpdates(relay);
        }
        relays.clear();
    }

    /** Platform listener that passes each fix, with its city, on to the app's listener. */
    private class Relay implements LocationListener {
        final AMapLocationListener listener;
        final boolean once;

        Relay(AMapLocationListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void onLocationChanged(Location fix) {
            if (relays.get(listener) != this) {
                return; // removed meanwhile
            }
            if (once) {
                removeUpdates(listener);
            }
            String city = null;
            try {
                List<Address> addresses = getGeocoder(context)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                // reported below as a fix without a city
            }
            listener.onLocationChanged(new AMapLocation(fix, city, city == null
                    ? new AMapException(2, "无法取得所在城市") : new AMapException(0, "")));
        }
    }
}
