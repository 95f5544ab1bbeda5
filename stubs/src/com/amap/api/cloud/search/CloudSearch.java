/*
 * Stand-in for the AMap cloud SDK's CloudSearch: the app only sets its listener and starts no
 * search through it (the mall record is fetched with a plain HTTP request).
 */
package com.amap.api.cloud.search;

import android.content.Context;

import com.amap.api.cloud.model.CloudItemDetail;

public class CloudSearch {
    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        void onCloudItemDetailSearched(CloudItemDetail detail, int rCode);
    }

    private OnCloudSearchListener listener;

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }
}
