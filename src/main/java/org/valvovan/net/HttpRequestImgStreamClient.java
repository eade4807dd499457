/*
 * Sends a POST whose parameters sit in the query string and hands back the raw response body
 * stream. It replays stored SessionUtil headers and stores the response's headers as the session
 * while none are held. On a 200 response the client is left open so the stream stays readable, and
 * the caller must close it; on any other status the client is shut down and null is returned.
 */
package org.valvovan.net;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.valvovan.util.SessionUtil;
import org.valvovan.util.XiuLog;

/**
 * Http请求地址，返回InputStream(图片、音频)
 */
public class HttpRequestImgStreamClient {
	private static DefaultHttpClient httpClient;
	private static HttpPost httpPost;
	private static HttpResponse httpResponse;

	/**
	 * POST请求，并获取InputStream
	 * 
	 * @param url
	 * @param parames
	 * @return
	 */
	public static InputStream executeRequestForSession(String url,
			String parames) {
		// Null is also returned when an IOException is caught; an invalid URI throws
		// IllegalArgumentException and a null parames throws NullPointerException, both passed on
		// to the caller.
		InputStream inputstream = null;
		try {
			String reqUrl = url + "?" + parames.replaceAll(" ", "%20");
			XiuLog.i("地址：" + reqUrl);
			HttpPost httpPost = new HttpPost(reqUrl);
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			SessionUtil sessionUtil = SessionUtil.getInstance();
			if (sessionUtil.getHeaders() != null
					&& sessionUtil.getHeaders().length > 0) {
				XiuLog.i("设置session");
				printSessionMsg(sessionUtil.getHeaders());
				// setHeaders replaces every header on the request, so the Content-Type set above
				// is dropped whenever a session is stored. Stored response headers other than the
				// entity length headers are sent back.
				httpPost.setHeaders(sessionUtil.getHeaders());
				// HttpClient rejects a request that already carries Content-Length or
				// Transfer-Encoding, so these copies from the stored response are removed before
				// execute.
				httpPost.removeHeaders("Content-Length");
				httpPost.removeHeaders("Transfer-Encoding");
			}

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			int respCode = httpResponse.getStatusLine().getStatusCode();
			XiuLog.e("返回状态：" + respCode);
			if (respCode == HttpStatus.SC_OK) {
				// The stream is returned unread, so the connection stays open until the caller
				// closes it.
				inputstream = httpResponse.getEntity().getContent();
				// 保存session
				if (sessionUtil.getHeaders() == null
						|| sessionUtil.getHeaders().length <= 0) {
					sessionUtil.setHeaders(httpResponse.getAllHeaders());
					printSessionMsg(httpResponse.getAllHeaders());
				}
			} else {
				httpClient.getConnectionManager().shutdown();
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputstream;
	}

	// 打印session
	private static void printSessionMsg(Header[] headers) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < headers.length; i++) {
			// Logs header names only.
			XiuLog.v(headers[i].getName());
			sb.append(headers[i].getName() + "=" + headers[i].getValue());
			if (i < headers.length - 1)
				sb.append(";");
		}
	}
}
