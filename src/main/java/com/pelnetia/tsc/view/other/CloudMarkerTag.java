/*
 * Data object linking a map marker to its cloud item and an origin flag.
 */
package com.pelnetia.tsc.view.other;

import com.amap.api.cloud.model.CloudItem;

// Extra object
public class CloudMarkerTag {
    public CloudItem cloudItem;
    public boolean fromSearch;
}
