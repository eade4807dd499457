/*
 * Sends blocking HTTP GET or POST requests through Apache HttpClient and returns the response body
 * as text. A static initializer builds one thread-safe connection manager and one parameter set.
 * Every client that request gets from getHttpClient shares them, so connections are pooled across
 * calls. GET parameters go into the query string, and POST parameters are form-encoded as UTF-8
 * through buildParam. A non-200 status becomes an XiuClickHttpException carrying the body, and an
 * I/O failure is wrapped in XiuClickException, so request declares no checked exceptions.
 */
package com.valvovan.clickstream.sdk.net;

import com.valvovan.clickstream.sdk.exception.XiuClickException;
import com.valvovan.clickstream.sdk.exception.XiuClickHttpException;
import com.valvovan.clickstream.sdk.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**网络请求类*/
public class HttpManager {
	private static final String TAG = "XiuTrackerAPI";
	public static final String HTTP_METHOD_GET = "GET";
	public static final String HTTP_METHOD_POST = "POST";

	// connection timeout in milliseconds
	private static final int CONNECTION_TIMEOUT = 5*1000;

	// socket read timeout in milliseconds
	private static final int SOCKET_TIMEOUT = 20*1000; 
	
	private static ClientConnectionManager connectionManager = null;
	/**
	 * The same object is passed to the connection manager and to every pooled client, so the
	 * timeouts set at the end of the static block reach each request.
	 */
	private static HttpParams httpParams = null;
	
	static {
		httpParams = new BasicHttpParams();
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only plain http on port 80 is registered, so the pool has no scheme for any other
		// protocol.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		
		connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
	}
	
	
	
	public static String request(String url, String method, Parameters params) {
		try {
			HttpClient httpClient = HttpManager.getHttpClient();

			HttpUriRequest httpRequest = null;
			// The method string is compared case-sensitively against HTTP_METHOD_GET and
			// HTTP_METHOD_POST.
			if (method.equals(HTTP_METHOD_GET)) {
				if (null != params) {
					// A '?' is always appended, so the incoming url must not already carry a query
					// string.
					url = url + "?" + params.encodeUrl();
				}
				httpRequest = new HttpGet(url);

			} else if (method.equals(HTTP_METHOD_POST)) {
				HttpPost post = new HttpPost(url);
				if (null != params) {
					List<NameValuePair> nameValuePairs = HttpManager.buildParam(params);
					post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	            }
				httpRequest = post;
			}
			
			
			LogUtil.i(TAG, method+" request url = " + url);
	    
			HttpResponse response = httpClient.execute(httpRequest);
			
			// The body is read before the status check so that an error response's text can go
			// into the thrown exception.
			String result = EntityUtils.toString(response.getEntity());
		
			int status = response.getStatusLine().getStatusCode();
			
			// Any status other than 200 counts as a failure, including other 2xx codes such as
			// 204.
			if (status != HttpStatus.SC_OK) {
        		throw new XiuClickHttpException(result, status);
        	}
			return result;
		} catch (IOException e) {
			// Connection and read timeouts arrive here as IOException subclasses and are rethrown
			// wrapped.
			throw new XiuClickException(e);
		}

	}
	
	/**
	 * 获取httpclient
	 * @return
	 */
	private static HttpClient getHttpClient() {
		HttpClient httpClient = null;
		try {
			// Each call builds a new lightweight client over the shared pool and params, so no
			// client instance is cached.
			httpClient = new DefaultHttpClient(HttpManager.connectionManager,
							HttpManager.httpParams);
		} catch (Exception e) {
			/*
			 * 初始化httpclient异常时，新建对象,但此对象无连接池和连接超时
			 */
			httpClient = new DefaultHttpClient();
		} 
		return httpClient;
	}
	

	/**
	 * 根据实例化Parameters构建请求参数
	 * @param params
	 * @return
	 */
	private static List<NameValuePair> buildParam(Parameters params) {
		// Only entries whose value is a String are sent and other value types are dropped, e.g.
		// {a:"x", n:5} posts just a=x.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		for (String key : params.keySet()) {
			Object o = params.get(key);
			if (o instanceof String) {
				nameValuePairs.add(new BasicNameValuePair(key, (String) o));
			}
		}
		return nameValuePairs;
	}
	

}
