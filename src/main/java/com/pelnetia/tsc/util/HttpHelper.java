/*
 * Performs blocking HTTP work over URL connections. It downloads a URL into a local file chosen by
 * AppUtils2 for a file type, sends a POST body, and sends a GET with query parameters. Both
 * request methods read a 200 response as UTF-8 lines, join them, strip a BOM through
 * AppUtils2.removeBom, and return an empty string for any other status. In those two methods I/O
 * errors reach the caller, while downloadFile catches them and returns null. All of them log under
 * the shared tag.
 */
package com.pelnetia.tsc.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpHelper
{
	/**
	 * 根据url下载指定的文件到指定文件类型的目录下，文件名会根据url自动生成。
	 * @param fileType 文件类型，只能是2到7之间的值。
	 * @param url 文件url地址。
	 * @return File 对象或null。
	 */
	public static File downloadFile(int fileType, String url){
		File file = null;
		
		// Only types 2 through 7 are accepted; any other value is logged and yields null.
		if(fileType == 2 || fileType == 3 || fileType == 4 || fileType == 5 || fileType == 6 || fileType == 7){
			if(!TextUtils.isEmpty(url)){
				InputStream is = null;
				BufferedOutputStream bos = null;
				try {
					// The stream is opened before the file is created, so an unreachable URL fails
					// before any local file is made.
					URL urlObj = new URL(url);
					is = urlObj.openStream();
					
					String fileName = AppUtils2.buildFileName(fileType, url);
					file = AppUtils2.createFileForType(fileType, fileName, true);
					if(file == null) {
						Log.e(tag, "下载文件时，创建文件失败！");
						// This return still runs the finally block, which closes the already
						// opened input stream.
						return null;//创建文件失败
					}
					bos = new BufferedOutputStream(new FileOutputStream(file));
					
					byte[] buf = new byte[1024];
					int readCount;
					// Copies in 1 KB chunks until read returns -1 at end of stream.
					while((readCount = is.read(buf)) != -1){
						bos.write(buf, 0, readCount);
					}
				} catch (IOException e) {
					// Any IOException, a malformed URL included, makes the method return null.
					file = null;
					e.printStackTrace();
					Log.e(tag, "下载文件时，url["+url+"]指向的文件不存在，或者写入本地设备错误！");
				}
				finally{
					try {
						if(is != null)
							is.close();
						if(bos != null)
							bos.close();
					} catch (IOException e) {
						e.printStackTrace();
						Log.e(tag, "下载文件时，当创建文件后（可能成功，也可能失败），尝试关闭输入输出流失败！");
					}
				}
			}
			else{
				Log.e(tag, "下载文件时，文件url为空！");
			}
		}
		else{
			Log.e(tag, "下载文件时，传入错误的文件类型！");
		}
		
		return file;
	}

	public static String postRequest(String urlPath, String postData) throws IOException{
	    Log.d(tag, "HTTP_POST_URL:"+urlPath);
        Log.d(tag, "HTTP_POST_请求:"+postData);
        
	    URL url = new URL(urlPath);
	    // Content-Length is taken from this same array, so it matches the bytes written below.
	    byte[] data = postData.getBytes();
	    
        HttpURLConnection conn=(HttpURLConnection)url.openConnection();
        try {
        conn.setRequestMethod ("POST");
        conn.setConnectTimeout(15000);
        conn.setDoOutput (true);
        conn.setUseCaches (false);
        conn.setRequestProperty ("Content-Type", "text/xml");
        conn.setRequestProperty ("Charset", "utf-8");
        conn.setRequestProperty("Content-Length", String.valueOf(data.length));
        
        OutputStream outputStream=conn.getOutputStream();
        outputStream.write(data);
        outputStream.flush();
        outputStream.close();
        
        // Reading the status code completes the request and waits for the server's reply.
        int response = conn.getResponseCode();
        if (response == HttpURLConnection.HTTP_OK){
            BufferedReader in = new BufferedReader (new InputStreamReader (conn.getInputStream(),"utf-8"));
            String inputLine ;
            StringBuilder resultSb = new StringBuilder();
            
            try {
                // readLine drops line terminators, so a body "<a>\n<b>" is returned as "<a><b>".
                while ((inputLine = in.readLine()) != null)
                    resultSb.append(inputLine);
            } finally {
                in.close();
            }
            
            String resultStr = AppUtils2.removeBom(resultSb.toString());//返回的字符串
            
            Log.d(tag, "HTTP_POST_返回:"+resultStr);
            return resultStr;
        }else{
            Log.e(tag, "HTTP_POST服务器返回异常！[ResponseCode:" + response + ",ResponseMessage:" + conn.getResponseMessage() + "]");
        }
        
		// A non-200 status yields an empty string rather than null or an exception.
		return "";
        } finally {
            // Runs on every return and exception path, so the connection is released in all cases.
            conn.disconnect();
        }
	}
	
	public static String getRequest(String urlPath, Map params) throws IOException {
		final StringBuilder sb = new StringBuilder(urlPath);
		if (null != params) {
			// Each entry is appended as name=value&, with only the value URL-encoded; keys and
			// values must be Strings or the casts throw ClassCastException.
			sb.append('?');
			 for (Object entry0 : params.entrySet()) {
				 Map.Entry entry=(Map.Entry)entry0;
				String name = (String) entry.getKey();
				Object value = entry.getValue();
				sb.append(name).append('=').append(URLEncoder.encode((String) value, "utf-8")).append('&');
			}
			// Removes the trailing '&', so {a:"x y"} gives "path?a=x+y"; with an empty map it
			// removes the '?' instead, leaving the bare path.
			sb.deleteCharAt(sb.length() - 1);
		}
		
		Log.d(tag, "HTTP_GET_请求:"+sb.toString());
		URL url = new URL(sb.toString());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
		
		conn.setRequestMethod("GET");
		conn.setRequestProperty ("Content-Type", "text/xml");
        conn.setRequestProperty ("Charset", "utf-8");
		conn.setConnectTimeout(15000);
		
		int response = conn.getResponseCode();
		if (response == HttpURLConnection.HTTP_OK) {
		    BufferedReader in = new BufferedReader (new InputStreamReader (conn.getInputStream(),"utf-8"));
		    String inputLine ;
			StringBuilder resultSb = new StringBuilder();
			
			try {
				while ((inputLine = in.readLine()) != null) {
					resultSb.append(inputLine);
				}
			} finally {
				in.close();
			}
			
			String resultStr = AppUtils2.removeBom(resultSb.toString());//返回的字符串
			
			Log.d(tag, "HTTP_GET_返回:"+resultStr);
			return resultStr;
		} else {
			Log.e(tag, "HTTP_GET服务器返回异常！[ResponseCode:" + response + ",ResponseMessage:" + conn.getResponseMessage() + "]");
		}
		// As in postRequest, any status other than 200 returns an empty string.
		return "";
		} finally {
			conn.disconnect();
		}
	}
	private static final String tag = HttpHelper.class.getSimpleName();
}
