/*
 * Requests a login verification code for a phone number on an AsyncTask worker thread and passes
 * the parsed ResponseInfo to an optional ITaskCallbackListener. doInBackground takes the phone
 * number and device id, and getParams turns them into a form string for
 * OthersHelpFactory.executeParse.
 */
package org.valvovan.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.OthersHelpFactory;

/*
 * 获取登录验证码 Task
 */
public class GetLoginVerifyCodeTask extends AsyncTask<String, String, ResponseInfo>{
	private ITaskCallbackListener listener;
	private Context context;
	private OthersHelpFactory factory;
	
	public GetLoginVerifyCodeTask(Context context,ITaskCallbackListener listener){
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected ResponseInfo doInBackground(String... params) {
		factory = new OthersHelpFactory();
		// Arguments are read as phone number then device id, and the final false is passed as is
		// to executeParse.
		return factory.executeParse("http://mportal.shop.example/loginReg/sendLoginVerifyCode.shtml", getParams(params[0],params[1]), false);
	}
	
	@Override
	protected void onPostExecute(ResponseInfo result) {
		if(listener != null)
			listener.doTaskComplete(result);
		super.onPostExecute(result);
	}
	
	
	/**
	 * 
	 *@描述：获取请求的参数
	 */
	private String getParams(String phoneNumber,String deviceId){
		StringBuilder builder = new StringBuilder();
		// Only the phone number is percent-encoded via Uri.encode, so a "+" in it becomes "%2B";
		// the device id is appended as given.
		builder.append("memberVo.telphone=").append(Uri.encode(phoneNumber));
		builder.append("&deviceId=").append(deviceId);
		return builder.toString();
	}
}
