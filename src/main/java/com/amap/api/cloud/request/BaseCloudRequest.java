/*
 * Sends a request built by a subclass and returns the subclass's parsed result. execute checks the
 * stored request object and calls doRequest. doRequest builds the address from getUrl plus
 * getParams, opens a connection through HttpConnector, wraps the response in openResponseStream,
 * and hands it to parseBody. Subclasses also get helpers for reading JSON strings and
 * comma-separated coordinate pairs. Transport errors in openResponseStream are rethrown as
 * AMapCloudException.
 */
package com.amap.api.cloud.request;

import com.amap.api.cloud.model.AMapCloudException;
import com.amap.api.cloud.model.LatLonPoint;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求类基类
 * 
 */
public abstract class BaseCloudRequest {

    /**
     * The subclass's request payload; execute skips the network entirely while it is null.
     */
    protected Object request = null;
    /**
     * Number of attempts doRequest makes. init resets it to 1, so unless a subclass raises it
     * after construction, a failure is thrown at once with no sleep.
     */
    protected int retryCount = 1;
    /**
     * Rebuilt on every attempt in doRequest and left holding the last full address with its
     * parameters.
     */
    protected String url = "";
    protected Proxy proxy = null;

    public BaseCloudRequest(Object obj, Proxy proxy) {

        init(obj, proxy);
    }

    private Object readResponse(InputStream instream) throws AMapCloudException {

        return parseBody(instream);

    }

    private void init(Object obj, Proxy proxy) {

        this.request = obj;
        this.proxy = proxy;
        this.retryCount = 1;
    }

    /**
     * http请求
     * 
     * @throws AMapCloudException
     */
    private Object doRequest() throws AMapCloudException {
        int currentRetry = 0;
        Object result = null;
        InputStream inputStream = null;
        HttpURLConnection httpConnection = null;
        // With retryCount 1, a success sets currentRetry to 1 and exits. A failure raises it to 1,
        // which meets the limit, so the error is rethrown.
        while (currentRetry < this.retryCount) {
            try {

                // Reassigned from getUrl rather than appended, so a retry does not stack getParams
                // onto the previous attempt's address.
                this.url = getUrl();
                this.url += getParams();

                httpConnection = HttpConnector.getConnection(url, proxy);
                inputStream = openResponseStream(httpConnection);
                result = readResponse(inputStream);
                // Jumping the counter to the limit ends the loop after a successful parse.
                currentRetry = this.retryCount;
            } catch (AMapCloudException e) {
                currentRetry++;
                // Only the error message is carried into the new exception, and the pause below
                // happens only while attempts remain.
                if (currentRetry >= this.retryCount)
                    throw new AMapCloudException(e.getErrorMessage());
                try {
                    // 第一次失败后等待5000毫秒，再进行重试
                    Thread.sleep(5000);
                } catch (InterruptedException ie) {
                    throw new AMapCloudException(ie.getMessage());
                }
            } finally {
                // Cleanup runs after every attempt, success or failure. Nulling the references
                // keeps the next iteration from closing or disconnecting them again.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        inputStream = null;
                    } catch (IOException e) {
                        throw new AMapCloudException("IO \u64cd\u4f5c\u5f02\u5e38 - IOException");
                    }
                }
                if (0 != 0) {
                    try {
                        ((OutputStream) null).close();
                    } catch (IOException e) {
                        throw new AMapCloudException("IO \u64cd\u4f5c\u5f02\u5e38 - IOException");
                    }
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                    httpConnection = null;
                }
            }

        }

        return result;
    }

    /**
     * 获取http请求流，解析gzip格式流
     * 
     * @throws AMapCloudException
     */
    protected InputStream openResponseStream(HttpURLConnection conn) throws AMapCloudException {
        InputStream inStream = null;
        try {
            inStream = conn.getInputStream();
            PushbackInputStream pbstream = new PushbackInputStream(inStream, 2);

            FilterInputStream zipStream = pbstream;

            byte[] buf = new byte[2];
            // The peeked bytes are pushed back, so the body reaches the parser whole; a body
            // shorter than two bytes is returned unwrapped.
            int n = pbstream.read(buf);
            // read returns -1 on an empty body, so only a positive count is pushed back.
            if (n > 0) {
                pbstream.unread(buf, 0, n);
            }
            if (n == 2) {
                // the two gzip magic bytes
                if (buf[0] == 31 && buf[1] == -117) {
                    zipStream = new GZIPInputStream(pbstream);
                }
            }
            inStream = zipStream;
        } catch (ProtocolException e) {
            throw new AMapCloudException("\u534f\u8bae\u89e3\u6790\u9519\u8bef - ProtocolException");

        } catch (UnknownHostException e) {
            throw new AMapCloudException("\u672a\u77e5\u4e3b\u673a - UnKnowHostException");

        } catch (UnknownServiceException e) {
            throw new AMapCloudException("\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25 - UnknownServiceException");

        } catch (IOException e) {
            throw new AMapCloudException("IO \u64cd\u4f5c\u5f02\u5e38 - IOException");

        }

        return inStream;
    }

    protected abstract String getUrl();

    /**
     * Returns an empty string when the object is null, the key is absent, or its value is the
     * literal text []; otherwise returns the optString value.
     */
    protected String getJsonString(JSONObject jo, String string) throws JSONException {
        String reString = "";
        if (jo == null) {
            reString = "";
        } else if (jo.has(string) && !jo.getString(string).equals("[]")) {
            reString = jo.optString(string);
        }
        return reString;
    }

    /**
     * 判断字符是否为空
     */
    protected boolean isEmpty(String in) {
        if (in == null || in.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 将String转换为LatLonPoint
     */
    protected LatLonPoint parsePoint(String in) {
        LatLonPoint out = null;
        // An empty value can arrive as the text [], which is treated like a missing point.
        if (in == null || in.equals("")||in.equals("[]")) {
            return out;
        }
        String[] temp = in.split(",");
        // Input such as 116.4,39.9 yields a point built with 39.9 first and 116.4 second. Any
        // other number of comma parts gives null, and a non-numeric part throws
        // NumberFormatException.
        if (temp.length == 2) {
            double a = Double.parseDouble(temp[0]);
            double b = Double.parseDouble(temp[1]);
            out = new LatLonPoint(b, a);
        }
        return out;
    }

    /**
     * 将String转换为LatLonPoint
     */
    protected LatLonPoint getJsonPoint(JSONObject jo, String string) {
        LatLonPoint out = null;
        if (jo == null) {

        } else if (jo.has(string)) {
            // Delegates to parsePoint, so a null object, a missing key or a [] value all yield
            // null.
            out = parsePoint(jo.optString(string));
        }
        return out;
    }

    protected abstract String getParams();

    protected abstract Object parseBody(InputStream in) throws AMapCloudException;

    /**
     * 对url进行编码
     */
    protected String encodeUrl(String in) {
        // Any encoding failure leaves this empty string as the result instead of propagating.
        String out = "";
        try {

            out = URLEncoder.encode(in, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return out;
    }

    /**
     * 执行http请求
     * 
     * @throws AMapCloudException
     */
    public Object execute() throws AMapCloudException {
        Object result = null;
        // A null request returns null without opening a connection.
        if (this.request != null) {
            result = doRequest();
        }
        return result;
    }

}
