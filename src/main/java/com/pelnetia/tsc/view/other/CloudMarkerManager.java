/*
 * Keeps a list of cloud search results and, in the same order, a list of the map markers created
 * for them, adding one marker to the AMap per appended item. Each marker gets a title from
 * getItemTitle, a distance-and-shops snippet and an icon from getMarkerIcon. Both of those methods
 * are protected, so a subclass can replace them. Each marker also carries a CloudMarkerTag that
 * points back to its item. zoomToBounds animates the camera to a box around a given point.
 */
package com.pelnetia.tsc.view.other;

import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.LatLonPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import com.pelnetia.tsc.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudMarkerManager {

    // Cloud item list
    private ArrayList<CloudItem> cloudItems;
    private ArrayList<Marker> markers;
    private AMap aMap;

    public CloudMarkerManager(AMap amap) {
        this.aMap = amap;
        this.cloudItems = new ArrayList<CloudItem>();
        this.markers = new ArrayList<Marker>();
    }

    private MarkerOptions createMarkerOptions(int index) {
        CloudItem cloudItem = this.cloudItems.get(index);
        // Only the first ten characters of shop_names go into the snippet: a 14-character value
        // gives its first 10 plus "...", while a 4-character value is kept whole and still gets
        // "...".
        String shopNames = AppUtils2.getCustomField(cloudItem, "shop_names").trim();
        MarkerOptions markerOptions = new MarkerOptions()
                        .position(
                                new LatLng(
                                    cloudItem.getLatLonPoint().getLatitude(),
                                    cloudItem.getLatLonPoint().getLongitude()
                                )
                        )
                        .title(getItemTitle(index))
                        .snippet(
                                "距离：" +  AppUtils2.convertDistance(cloudItem.getDistance(), 1)
                                        + AppUtils2.getDistanceUnit(cloudItem.getDistance())
                                        + "\n"
                                        + "这里有："
                                        + shopNames.substring(0, 10 > shopNames.length() ? shopNames.length() : 10)
                                        + "..."
                        )
                        .icon(getMarkerIcon(index));
        return markerOptions;
    }

    /**
     * Returns null here; a subclass can override it to give each marker an icon.
     */
    protected  BitmapDescriptor getMarkerIcon(int cloudItemIndex) {
        return null;
    }

    public ArrayList<Marker> getMarkers() {
        return this.markers;
    }
    public void zoomToBounds(LatLonPoint center, double range, int padding, int durationMills) {
        if (cloudItems == null || cloudItems.size() <= 0 || aMap == null) return;
        // The camera frame is built from center and range only, not from the stored items'
        // positions; the items only have to exist for the zoom to run.
        Map<String, LatLonPoint> bounds = AppUtils2.getBoundingBox(center, range);
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Must extend boundary
        for (String k : bounds.keySet()) {
            LatLonPoint pt = bounds.get(k);
            builder.include(new LatLng(pt.getLatitude(), pt.getLongitude()));
        }
        LatLngBounds boundsBuilt = builder.build();
        aMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(boundsBuilt, padding),
                durationMills,
                null);
    }
    public void addCloudItems(List<CloudItem> items) {
        int offset = cloudItems.size();
        // add all CloudItems
        cloudItems.addAll(items);
        for (int i = 0; i < items.size(); ++i) {
            CloudItem item = items.get(i);
            // i + offset indexes the combined list: with 3 items already stored and 2 added, the
            // new markers use items 3 and 4, keeping markers aligned with cloudItems.
            Marker marker = aMap.addMarker(createMarkerOptions(i + offset));
            markers.add(marker);
            // set object
            CloudMarkerTag cmkTag = new CloudMarkerTag();
            cmkTag.cloudItem = item;
            cmkTag.fromSearch = true;
            marker.setObject(cmkTag);
        }
    }

    public int getItemCount() {
        return cloudItems.size();
    }

    protected String getItemTitle(int cloudItemIndex) {
        return cloudItems.get(cloudItemIndex).getTitle();
    }

}
