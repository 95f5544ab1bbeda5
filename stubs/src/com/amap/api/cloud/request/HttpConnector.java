/*
 * Stand-in for the AMap cloud SDK's HttpConnector, which the project's own BaseCloudRequest calls:
 * it opens the HTTP connection for a cloud request, through the proxy when one is given.
 */
package com.amap.api.cloud.request;

import com.amap.api.cloud.model.AMapCloudException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

class HttpConnector {
    static HttpURLConnection getConnection(String url, Proxy proxy) throws AMapCloudException {
        try {
            URL u = new URL(url);
            return (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
        } catch (IOException e) {
            throw new AMapCloudException("IO 操作异常 - IOException");
        }
    }
}
