/*
 * Stand-in for the AMap cloud SDK's CloudItem: one record of a cloud map table, with its point,
 * title, distance in metres from the search centre and the table's own fields.
 */
package com.amap.api.cloud.model;

import java.util.HashMap;

public class CloudItem {
    private final LatLonPoint point;
    private final String title;
    private final int distance;
    private final HashMap<String, String> customfield;

    public CloudItem(LatLonPoint point, String title, int distance, HashMap<String, String> customfield) {
        this.point = point;
        this.title = title;
        this.distance = distance;
        this.customfield = customfield;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public int getDistance() {
        return distance;
    }

    public HashMap<String, String> getCustomfield() {
        return customfield;
    }
}
