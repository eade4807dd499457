/*
 * Sends HTTP requests through Apache HttpClient and returns the response body as a string or byte
 * array. It gives an empty string (or null for bytes) when the status is not 200 or an exception
 * is caught. Each method builds a GET or POST and attaches the CookieUtil cookie string; most text
 * methods also attach the value of the first SessionUtil header whose name starts with
 * "Set-Cookie", which overrides that string because both use the Cookie header. After a 200
 * response the client's cookies go into CookieUtil only while none are stored, and
 * executeRequestForSession likewise stores the response headers into SessionUtil once; later calls
 * reuse both. Each client is shut down in finally, so every result is fully read before the method
 * returns.
 */
package org.valvovan.net;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.SessionUtil;
import org.valvovan.util.XiuLog;

/**
 * Http发送请求返回信息
 */
public class HttpRequestClient {
	/**
	 * Every request method below reassigns these shared fields, so after a call they hold only
	 * that call's client, request and response; those methods are synchronized, one request at a
	 * time, since the modules' tasks call them from parallel threads.
	 */
	private static DefaultHttpClient httpClient;
	private static HttpPost httpPost;
	private static HttpResponse httpResponse;
	public static String PHPSESSID = null;
	/**
	 * Singleton cookie holder shared by all methods here: getCookies yields the string sent as the
	 * Cookie header, and setCookies takes the List<Cookie> read from a client's cookie store.
	 */
	private static CookieUtil cookieUtil = CookieUtil.getInstance();
	
	/**
	 * 输入流转换为byte[]
	 * */
	public static byte[] readStream(InputStream in) throws IOException {
		// Reads 1024-byte chunks until read returns -1, so the whole body is buffered in memory
		// and an empty stream gives an empty array; the input stream is closed here, so callers
		// must not read it again.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = in.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		in.close();
		return outStream.toByteArray();
	}
	
	/**
	 * 获取图片、音频byte[]数组
	 * @param url 请求网址
	 * @param parames 请求参数
	 * @param isSaveCookie 是否保存cookie
	 * @return
	 */
	public static synchronized byte[] executePicStreamRequest(String url, String parames, boolean isSaveCookie) {
		// Stays null when the status is not 200, when a request exception is caught, or when
		// readStream fails, so callers must null-check the result.
		byte[] dataStream = null;
		try {
			// The whole of parames is percent-encoded as UTF-8, with spaces as "%20". A null
			// parames throws NullPointerException, which neither catch handles.
			String reqUrl = url + "?imgURL="
					+ URLEncoder.encode(parames, "UTF-8").replace("+", "%20");
			XiuLog.i("地址：" + reqUrl);
			httpPost = new HttpPost(reqUrl);
			httpPost.setHeader("Content-Type", "octet-stream");
			// The CookieUtil string is sent only when non-null and non-empty; unlike the text
			// methods, no SessionUtil header is attached here.
			if(cookieUtil.getCookies() != null && !"".equals(cookieUtil.getCookies())){
				XiuLog.i("设置cookie");
				httpPost.setHeader("Cookie", cookieUtil.getCookies());
			}
			
			HttpParams httpParameters = new BasicHttpParams();
			// Connect and read timeouts are 60 000 ms, twice the 30 000 ms used by the text
			// requests in this class.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);
			// A fresh client per call, stored in the shared field so the finally block can shut it
			// down after the body is copied.
			httpClient = new DefaultHttpClient(httpParameters);
			httpResponse = httpClient.execute(httpPost);
			int respCode = httpResponse.getStatusLine().getStatusCode();
			XiuLog.e("返回状态：" + respCode);
			if (respCode == HttpStatus.SC_OK) {
				InputStream inputstream = httpResponse.getEntity().getContent();
				try {
					// A read failure is only printed, leaving dataStream null while the cookie
					// step below still runs.
					dataStream = readStream(inputstream);
				} catch (Exception e) {
					e.printStackTrace();
				}
				inputstream.close();
				// 保存cookie
				CookieStore cookieStore = httpClient.getCookieStore();
				// Cookies are captured once: if a non-empty cookie string is already stored it is
				// kept even when the server sends new ones, and isSaveCookie=false skips saving
				// altogether.
				if (cookieUtil.getCookies() == null
						|| "".equals(cookieUtil.getCookies())) {
					if(isSaveCookie){
						cookieUtil.setCookies(cookieStore.getCookies());
					}
				}
				// Logs the count and names of the client's cookies whether or not they were saved.
				printCookieMsg(cookieStore.getCookies());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return dataStream;
	}

	/**
	 * POST请求返回数据
	 * 
	 * @param url
	 * @param parames
	 * @param isSaveCookie 是否保存cookie
	 * @return
	 */
	public static synchronized String executeRequest(final String url,
			final String parames, boolean isSaveCookie) {
		// Returned unchanged for a non-200 status or a caught exception, so an empty string means
		// either failure or an empty body.
		String returnString = "";
		try {
			// Parameters travel in the query string and the POST has no body; only spaces are
			// escaped, e.g. "a=1 2&b=x" gives "?a=1%202&b=x". Other characters that make the URI
			// invalid raise IllegalArgumentException, caught below; a null parames throws
			// NullPointerException, which is not caught.
			String reqUrl = url + "?" + parames.replaceAll(" ", "%20");
			XiuLog.i("地址：" + reqUrl);
			httpPost = new HttpPost(reqUrl);
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded; charset="
							+ HTTP.UTF_8);
			if(cookieUtil.getCookies() != null && !"".equals(cookieUtil.getCookies())){
				XiuLog.i("设置cookie");
				httpPost.setHeader("Cookie", cookieUtil.getCookies());
			}
			// Of the stored session headers, the first whose name starts with "Set-Cookie"
			// supplies the Cookie value; setHeader replaces the CookieUtil cookie set above, and
			// the loop stops at that first match.
			SessionUtil sessionUtil = SessionUtil.getInstance();
			if(sessionUtil.getHeaders() != null && sessionUtil.getHeaders().length>0){
				XiuLog.i("设置session");
				for(int i=0; i<sessionUtil.getHeaders().length; i++){
					XiuLog.v(sessionUtil.getHeaders()[i].getName());
					if(sessionUtil.getHeaders()[i].getName().startsWith("Set-Cookie")){
						httpPost.setHeader("Cookie",sessionUtil.getHeaders()[i].getValue());
						break;
					}
				}
			}

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			httpClient = new DefaultHttpClient(httpParameters);

			httpResponse = httpClient.execute(httpPost);

			int respCode = httpResponse.getStatusLine().getStatusCode();
			XiuLog.e("返回状态：" + respCode);
			if (respCode == HttpStatus.SC_OK) {
				// Without a charset argument EntityUtils decodes with the charset the response
				// declares, falling back to ISO-8859-1 when it declares none.
				returnString = EntityUtils.toString(httpResponse.getEntity());
				XiuLog.i("返回的数据：" + returnString);

				// 保存cookie
				CookieStore cookieStore = httpClient.getCookieStore();
				// Same once-only rule as the byte request: saved only while no cookie string is
				// stored and isSaveCookie is true.
				if (cookieUtil.getCookies() == null
						|| "".equals(cookieUtil.getCookies())) {
					if(isSaveCookie){
						cookieUtil.setCookies(cookieStore.getCookies());
					}
				}
				printCookieMsg(cookieStore.getCookies());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return returnString;
	}

	/**
	 * POST表单请求返回数据
	 * 
	 * @param url 网址
	 * @param parames 参数
	 * @param isSaveCookie 是否保存cookie
	 * @return String 返回结果
	 */
	public static synchronized String executeRequestByForm(final String url,
			final ArrayList<NameValuePair> parames, boolean isSaveCookie) {
		String returnString = "";
		try {
			// Unlike executeRequest, the URL carries no query string; the pairs go in the request
			// body below.
			XiuLog.i("地址：" + url+",参数："+parames);
			httpPost = new HttpPost(url);
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded; charset="
							+ HTTP.UTF_8);
			// A null list sends the POST without a body; otherwise the pairs are UTF-8
			// form-encoded with spaces as "+", e.g. name="a b" becomes the body name=a+b.
			if(parames != null ){
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parames, HTTP.UTF_8);
				httpPost.setEntity(entity);
			}
			if(cookieUtil.getCookies() != null && !"".equals(cookieUtil.getCookies())){
				XiuLog.i("设置cookie");
				httpPost.setHeader("Cookie", cookieUtil.getCookies());
			}
			// Same session lookup as executeRequest: the first "Set-Cookie" header value overrides
			// the CookieUtil cookie.
			SessionUtil sessionUtil = SessionUtil.getInstance();
			if(sessionUtil.getHeaders() != null && sessionUtil.getHeaders().length>0){
				XiuLog.i("设置session");
				for(int i=0; i<sessionUtil.getHeaders().length; i++){
					XiuLog.v(sessionUtil.getHeaders()[i].getName());
					if(sessionUtil.getHeaders()[i].getName().startsWith("Set-Cookie")){
						httpPost.setHeader("Cookie",sessionUtil.getHeaders()[i].getValue());
						break;
					}
				}
			}

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			httpClient = new DefaultHttpClient(httpParameters);

			httpResponse = httpClient.execute(httpPost);

			XiuLog.e("请求返回状态码："+httpResponse.getStatusLine().getStatusCode());
			//判断请求是否成功
			if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				returnString = EntityUtils.toString(httpResponse.getEntity());
				XiuLog.i("返回的数据：" + returnString);
				// 保存cookie
				CookieStore cookieStore = httpClient.getCookieStore();
				if (cookieUtil.getCookies() == null
						|| "".equals(cookieUtil.getCookies())) {
					if(isSaveCookie){
						cookieUtil.setCookies(cookieStore.getCookies());
					}
				}
				printCookieMsg(cookieStore.getCookies());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return returnString;
	}
	
	/**
	 * GET请求返回数据
	 * 
	 * @param url
	 * @param parames
	 * @param isSaveCookie 是否保存cookie
	 * @return
	 */
	public static String executeRequestByGet(final String url,
			final String parames, boolean isSaveCookie) {
		// Delegates with _utf8=false, so the body is decoded with the declared charset; this
		// overload holds no lock itself, the synchronized overload does.
		return executeRequestByGet(url, parames, isSaveCookie, false);
	}
	
	/**
	 * GET请求返回数据
	 * 
	 * @param url
	 * @param parames
	 * @param isSaveCookie 是否保存cookie
	 * @param _utf8 返回数据是否使用UTF-8编码
	 * @return
	 */
	public static synchronized String executeRequestByGet(final String url,
			final String parames, boolean isSaveCookie, boolean _utf8) {
		String returnString = "";
		try {
			// The log shows parames unescaped, while the request URL below has its spaces replaced
			// with "%20".
			XiuLog.i("地址：" + url + "?" + parames);
			// A null parames or an invalid URI throws here and is caught by the catch-all, so the
			// result is the empty string.
			HttpGet httpget=new HttpGet(url + "?" + parames.replaceAll(" ", "%20"));
			
			// The CookieUtil cookie is set first and then replaced by the first stored
			// "Set-Cookie" header value when one exists.
			if(cookieUtil.getCookies() != null && !"".equals(cookieUtil.getCookies())){
				XiuLog.i("设置cookie");
				httpget.setHeader("Cookie", cookieUtil.getCookies());
			}
			SessionUtil sessionUtil = SessionUtil.getInstance();
			if(sessionUtil.getHeaders() != null && sessionUtil.getHeaders().length>0){
				XiuLog.i("设置session");
				for(int i=0; i<sessionUtil.getHeaders().length; i++){
					XiuLog.v(sessionUtil.getHeaders()[i].getName());
					if(sessionUtil.getHeaders()[i].getName().startsWith("Set-Cookie")){
						httpget.setHeader("Cookie",sessionUtil.getHeaders()[i].getValue());
						break;
					}
				}
			}

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			httpClient = new DefaultHttpClient(httpParameters);

			httpResponse = httpClient.execute(httpget);

			XiuLog.e("请求返回状态码："+httpResponse.getStatusLine().getStatusCode());
			//判断请求是否成功
			if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				HttpEntity entity = httpResponse.getEntity();
				// With _utf8 the body is decoded as UTF-8 whatever the response declares;
				// otherwise the declared charset is used, with ISO-8859-1 as fallback.
				if(_utf8){
					returnString = EntityUtils.toString(entity,HTTP.UTF_8);
				}else{
					returnString = EntityUtils.toString(entity);
				}
				XiuLog.i("返回的数据：" + returnString);
				// 保存cookie
				CookieStore cookieStore = httpClient.getCookieStore();
				if (cookieUtil.getCookies() == null
						|| "".equals(cookieUtil.getCookies())) {
					if(isSaveCookie){
						cookieUtil.setCookies(cookieStore.getCookies());
					}
				}
				printCookieMsg(cookieStore.getCookies());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return returnString;
	}

	/**
	 * GET请求，并获取session
	 * 
	 * @param url
	 * @param parames
	 * @return
	 */
	public static synchronized String executeRequestForSession(String url, String parames) {
		String returnString = "";
		// A local client rather than the shared field, so finally shuts down only the client made
		// by this call.
		DefaultHttpClient sessionClient = null;
		try {
			String reqUrl = url + "?" + parames.replaceAll(" ", "%20");
			XiuLog.i("地址：" + reqUrl);
			HttpGet httpGet = new HttpGet(reqUrl);
			httpGet.setHeader("Content-Type",
					"application/x-www-form-urlencoded; charset="
							+ HTTP.UTF_8);
			HttpParams httpParameters = new BasicHttpParams();
			
			// Only the stored session header is sent here; the CookieUtil cookie string is not
			// attached.
			SessionUtil sessionUtil = SessionUtil.getInstance();
			if(sessionUtil.getHeaders() != null && sessionUtil.getHeaders().length>0){
				XiuLog.i("设置session");
				for(int i=0; i<sessionUtil.getHeaders().length; i++){
					XiuLog.v(sessionUtil.getHeaders()[i].getName());
					if(sessionUtil.getHeaders()[i].getName().startsWith("Set-Cookie")){
						httpGet.setHeader("Cookie",sessionUtil.getHeaders()[i].getValue());
						break;
					}
				}
			}
			
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			
			sessionClient = new DefaultHttpClient(httpParameters);
			HttpResponse response = sessionClient.execute(httpGet);
			int respCode = response.getStatusLine().getStatusCode();
			XiuLog.e("返回状态："+respCode);
			if (respCode == HttpStatus.SC_OK) {
				// The body is decoded as UTF-8 regardless of the declared charset.
				returnString = EntityUtils.toString(response.getEntity(),
						"utf-8");
				XiuLog.i("返回的数据：" + returnString);
				//保存session
				if(sessionUtil.getHeaders() == null || sessionUtil.getHeaders().length<=0 ){
					sessionUtil.setHeaders(response.getAllHeaders());
					printSessionMsg(response.getAllHeaders());
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			if (sessionClient != null) {
				sessionClient.getConnectionManager().shutdown();
			}
		}
		return returnString;
	}
	

	/**
	 * 上传一个图片
	 * 
	 * @param upUrl 上传网址
	 * @param imagePath 图片完整路径
	 * @return 返回信息
	 */
	public static String uploadFile(String upUrl, String imagePath) {
		// A default client with no timeouts set and no synchronization; it does not touch the
		// shared static request fields.
		DefaultHttpClient client = new DefaultHttpClient();
		XiuLog.i("上传图片：" + imagePath);
		String resultMsg = "";
		try {
			HttpPost post = new HttpPost(upUrl);
			// The file is sent as the multipart part "imgFile"; a failure reading it or running
			// the request is caught below and yields the empty string.
			FileBody picBody = new FileBody(new File(imagePath));
			MultipartEntity multEntity = new MultipartEntity();
			multEntity.addPart("imgFile", picBody);
			post.setEntity(multEntity);

			// Only the CookieUtil cookie is attached; no SessionUtil header is sent with uploads.
			if(cookieUtil.getCookies() != null && !"".equals(cookieUtil.getCookies())){
				XiuLog.i("设置cookie");
				post.setHeader("Cookie", cookieUtil.getCookies());
			}
			
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity resEntity = response.getEntity();
				resultMsg = EntityUtils.toString(resEntity, HTTP.UTF_8);
				XiuLog.i("返回值：" + resultMsg);
				
				// 保存cookie
				CookieStore cookieStore = client.getCookieStore();
				// No isSaveCookie flag here: the client's cookies are stored whenever no non-empty
				// cookie string is held yet.
				if (cookieUtil.getCookies() == null
						|| "".equals(cookieUtil.getCookies())) {
					cookieUtil.setCookies(cookieStore.getCookies());
				}
				printCookieMsg(cookieStore.getCookies());
			}else {
				resultMsg = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				// Errors while shutting down are ignored so they cannot replace the result.
				client.getConnectionManager().shutdown();
			}catch(Exception ignore){
				
			}
		}
		return resultMsg;
	}
	
	
	
	/**
	 * 上传二张张图片
	 * 
	 * @param upUrl 上传网址
	 * @param imagePath1 原图
	 * @param imagePath2 小图
	 * @return 返回信息
	 */
	public static String sUploadFile(String upUrl, String imagePath1, String imagePath2){
		// Same flow as uploadFile, but with two parts in one request: imagePath1 as
		// "originalPicFile" and imagePath2 as "newPicFile".
		DefaultHttpClient client = new DefaultHttpClient();
		String resultMsg = "";
		try {
			HttpPost post = new HttpPost(upUrl);
			FileBody picBody1 = new FileBody(new File(imagePath1));
			FileBody picBody2 = new FileBody(new File(imagePath2));
			MultipartEntity multEntity = new MultipartEntity();
			multEntity.addPart("originalPicFile", picBody1);
			multEntity.addPart("newPicFile", picBody2);
			post.setEntity(multEntity);

			if(cookieUtil.getCookies() != null && !"".equals(cookieUtil.getCookies())){
				XiuLog.i("设置cookie");
				post.setHeader("Cookie", cookieUtil.getCookies());
			}
			
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity resEntity = response.getEntity();
				resultMsg = EntityUtils.toString(resEntity, HTTP.UTF_8);
				XiuLog.i("返回值：" + resultMsg);
				
				// 保存cookie
				CookieStore cookieStore = client.getCookieStore();
				if (cookieUtil.getCookies() == null
						|| "".equals(cookieUtil.getCookies())) {
					cookieUtil.setCookies(cookieStore.getCookies());
				}
				printCookieMsg(cookieStore.getCookies());
			}else {
				resultMsg = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				client.getConnectionManager().shutdown();
			}catch(Exception ignore){
				
			}
		}
		return resultMsg;
	}

	/**
	 * 打印cookie
	 * @param cookies cookie
	 */
	private static void printCookieMsg(List<Cookie> cookies) {
		// Logs the cookie count and then each name at verbose level; cookie values are never
		// logged.
		XiuLog.v(""+cookies.size());
		for (int i = 0; i < cookies.size(); i++) {
			XiuLog.v(cookies.get(i).getName());
		}
	}
	
	/**
	 * 打印session
	 * @param headers
	 */
	private static void printSessionMsg(Header[] headers){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < headers.length; i++) {
			// Only header names reach the log.
			XiuLog.v(headers[i].getName());
			sb.append(headers[i].getName() + "="
					+ headers[i].getValue());
			if(i<headers.length-1) sb.append(";");
		}
	}
}
