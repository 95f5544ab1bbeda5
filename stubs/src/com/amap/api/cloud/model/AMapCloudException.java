/*
 * Stand-in for the AMap cloud SDK's AMapCloudException: a failed cloud request and its message.
 */
package com.amap.api.cloud.model;

public class AMapCloudException extends Exception {
    public AMapCloudException(String errorMessage) {
        super(errorMessage);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
