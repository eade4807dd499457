/*
 * Fetches a user's mobile, user id and user name from the Alipay gateway while a progress dialog
 * is shown. doInBackground sends the caller's query string with executeRequestByGet and turns the
 * body into UTF-8 bytes. readXML then pulls the three fields into a String array. onPostExecute
 * gives the array, or null on failure, to the listener before dismissing the dialog. Cancelling
 * the dialog cancels the task, and then the listener is not called.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;
import org.xmlpull.v1.XmlPullParser;

/**
 * 说明：得到具体的支付宝用户信息
 */
public class GetAlipayUserInfoTask extends AsyncTask<String, Integer, String[]>{

	private Activity activity;
	private CustomProgressDialog dialog;
	private ITaskCallbackListener taskListener;
	private Utils util;
	
	public GetAlipayUserInfoTask(Activity activity,ITaskCallbackListener taskListener){
		this.activity=activity;
		this.taskListener=taskListener;
		util=Utils.getInstance();
	}
	
	@Override
	protected String[] doInBackground(String... params) {
		// value stays null if the encoding step throws. An empty body from a failed request also
		// ends in null, because readXML then either finds no user_name tag or throws and returns
		// null.
		String[] value=null;
		try {
			value=readXML(new ByteArrayInputStream(executeRequestByGet(params[0]).getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	@Override
	protected void onPostExecute(String[] result) {
		taskListener.doTaskComplete(result);
		if(dialog!=null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog=new CustomProgressDialog(this.activity,2130968611);
		if(dialog!=null){
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					if(!isCancelled()){
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	/**
	 * Returns {mobile, user_id, user_name} only after a user_name tag has been read. An is_success
	 * text of F returns null at once, and any parse exception also returns null.
	 */
	private String[] readXML(InputStream inputStream){
		boolean issuccess=false;
		String[] value=null;
		
		XmlPullParser parser=Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int event=parser.getEventType();
			while(event!=XmlPullParser.END_DOCUMENT){
				switch(event){
				case XmlPullParser.START_DOCUMENT:
					// The parser begins at START_DOCUMENT, so the array exists before any tag is
					// handled. Any field whose tag never appears stays null.
					value=new String[3];
					break;
				case XmlPullParser.START_TAG:
					String name=parser.getName();
					// Tag names match ignoring case, and nextText reads each matched element's
					// text and moves past it.
					if(name.equalsIgnoreCase("is_success")){
						String text=parser.nextText();
						if("F".equalsIgnoreCase(text)){
							return null;
						}
					}else if(name.equalsIgnoreCase("mobile")){
						value[0]=parser.nextText();
					}else if(name.equalsIgnoreCase("user_id")){
						value[1]=parser.nextText();
					}else if(name.equalsIgnoreCase("user_name")){
						value[2]=parser.nextText();
						// Success depends on user_name alone, so a reply with mobile and user_id
						// but no user_name still yields null.
						issuccess=true;
					}
					break;
				}
				event=parser.next();
			}
			inputStream.close();
			return issuccess?value:null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	* 执行一个HTTP GET请求，返回请求响应的HTML
	* 
	* @param params 请求的参数
	* @return 返回请求响应的HTML
	*/
	private String executeRequestByGet(String params) {
		// Stays empty unless the status is 200 and the body is read. Any exception is printed and
		// also leaves it empty.
		String content = "";
		HttpClient client = null;
		try {
			XiuLog.i("地址：https://mapi.alipay.com/gateway.do---参数:" + params);
			HttpParams httpParams = new BasicHttpParams();
			// Connecting and each socket read wait at most 30000 ms, so a stalled gateway makes
			// the request fail after about 30 seconds per phase.
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			client = new DefaultHttpClient(httpParams);
			
			StringBuilder sb = new StringBuilder("https://mapi.alipay.com/gateway.do");
			// params is appended after ? as given, so it must already be a complete query string.
			sb.append("?").append(params);
			HttpGet get = new HttpGet(sb.toString());
			HttpResponse res = client.execute(get);
			
			XiuLog.v(res.getStatusLine().getStatusCode() + "");
			if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				content = EntityUtils.toString(res.getEntity(), "UTF-8");
				XiuLog.i("返回值：" + content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				// Shutting down the connection manager in finally releases this client's
				// connections on both success and failure. A new client is built for each call.
				client.getConnectionManager().shutdown();
			}
		}
		return content;
	}
	
}
