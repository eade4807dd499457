/*
 * Opens an HttpURLConnection and returns its body stream on status 200, or null otherwise;
 * abortRequest cancels an Apache HttpClient request. The connection is disconnected here only on
 * failure, so the caller owns a returned stream and must close it.
 */
package org.valvovan.net;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.protocol.HTTP;
import org.valvovan.util.XiuLog;

/**
 * HttpUrlConnection发送请求返回InputStream
 *
 */
public class RequestHttp {
	/**
	 * Sends url + "?" + map as a GET (set below), with map appended unencoded; a null or blank url
	 * returns null without connecting.
	 */
	public static InputStream sendDataByPost(String url, String map){
		HttpURLConnection httpurlconnection = null;
		InputStream ips = null;
		try {
			XiuLog.i("地址：" + url+"   参数:"+map);
			if(url != null && !"".equals(url.trim())){
				URL httpurl = new URL(url + "?" + map);
				httpurlconnection = (HttpURLConnection)httpurl.openConnection();
				httpurlconnection.setDoOutput(true);
				httpurlconnection.setDoInput(true);
				httpurlconnection.setUseCaches(false);
				httpurlconnection.setRequestMethod("GET");
				httpurlconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset="+HTTP.UTF_8);
				// Only the connect timeout is set; reads use the connection's default.
				httpurlconnection.setConnectTimeout(30000);
				httpurlconnection.connect();
				
				int i = httpurlconnection.getResponseCode();
				XiuLog.v(i+"");
				if(HttpURLConnection.HTTP_OK == i){
					// 连接保持打开，返回的流由调用方读取
					ips = httpurlconnection.getInputStream();
					// getContentLength is -1 when the length is unknown, such as a chunked
					// response.
					XiuLog.i("数据大小："+httpurlconnection.getContentLength()+"   "+(ips == null));
				}else{
					XiuLog.i("http连接返回状态码不是200，是==>" + i);
					XiuLog.i("发送请求失败，状态码：[" + i + "] 返回信息：" + httpurlconnection.getResponseMessage());
					httpurlconnection.disconnect();
				}
			}
		} catch (Exception e) {
			// Any Exception, such as MalformedURLException from a bad url, is printed and yields
			// null after disconnecting; an Error also disconnects but is rethrown.
			e.printStackTrace();
			if (httpurlconnection != null) {
				httpurlconnection.disconnect();
			}
		} catch (Error e) {
			if (httpurlconnection != null) {
				httpurlconnection.disconnect();
			}
			throw e;
		}
		return ips;
	}
	
	/**
	 * 取消发送请求
	 */
	public static void abortRequest(HttpRequestBase httpurl){
		// Null or already aborted requests are left alone, so repeated calls do nothing more.
		if(httpurl != null && !httpurl.isAborted()){
			XiuLog.i("abortRequest");
			httpurl.abort();
		}
	}
}
