/*
 * Stand-in for the AMap cloud SDK's CloudItemDetail: one cloud map record looked up by its id.
 */
package com.amap.api.cloud.model;

import java.util.HashMap;

public class CloudItemDetail extends CloudItem {
    public CloudItemDetail(LatLonPoint point, String title, int distance, HashMap<String, String> customfield) {
        super(point, title, distance, customfield);
    }
}
