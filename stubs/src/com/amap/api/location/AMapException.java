/*
 * Stand-in for the AMap location SDK's error report on a fix: code 0 means the fix and its city
 * were found.
 */
package com.amap.api.location;

public class AMapException extends Exception {
    private final int errorCode;

    AMapException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
