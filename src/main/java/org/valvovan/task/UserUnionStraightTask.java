/*
 * Runs a direct third-party login off the UI thread. onPreExecute shows a cancelable progress
 * dialog. doInBackground takes the user source and WeChat open id from its arguments, builds a
 * form-style query from values stored on the application object, and passes it to
 * UserUnionFactory.loginStraight. onPostExecute dismisses the dialog, hands the result to the
 * callback and, on success, records a login type and marks the app logged in. userSource is kept
 * in a field so the background step and the UI-thread step use the same value.
 */
package org.valvovan.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.valvovan.app.XiuApplication;

import it.sauronsoftware.base64.Base64;

import java.net.URLEncoder;

import org.brirovio.util.SHelper;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.UserUnionFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 
 * 类说明:用户登录
 *
 */
public class UserUnionStraightTask extends AsyncTask<String, Integer, ResponseInfo>{
	private ITaskCallbackListener callBackListener;
	private UserUnionFactory factory;
	private String userSource,wechatOpenId,loginName;
	private Context context;
	private Utils util;
	private CustomProgressDialog dialog;
	private XiuApplication app;
	
	public UserUnionStraightTask(Context con, ITaskCallbackListener callListener) {
		this.callBackListener = callListener;
		this.context = con;
		util = Utils.getInstance();
		app = XiuApplication.getAppInstance();
	}
	
	@Override
	protected ResponseInfo doInBackground(String... params) {
		factory = new UserUnionFactory();
		// Callers must pass at least two arguments, source first and open id second; a null or
		// empty open id means no weChatOpenId is sent.
		userSource = params[0];
		wechatOpenId = params[1];
		return factory.loginStraight(getParam(userSource,wechatOpenId));
	}
	
	@Override
	protected void onPostExecute(ResponseInfo result) {
		SHelper.disimissDialog(dialog);
        if (callBackListener != null){
            
            // The callback runs before the login type and logged-in flag are set, so the listener
            // sees the app state from before this login.
            callBackListener.doTaskComplete(result);
        }
        // The source maps to a login type: tencent_qq is 1, sina_weibo 2, alipay 3 and
        // tencent_wechat 4; any other source leaves the type unchanged but still sets the app as
        // logged in.
        if(result != null && result.isResult()){// 直接登录成功
        	if("tencent_qq".equals(userSource)){
        		app.setLoginType(1);
        	}
        	if("sina_weibo".equals(userSource)){
        		app.setLoginType(2);
        	}
        	if("alipay".equals(userSource)){
        		app.setLoginType(3);
        	}
        	if("tencent_wechat".equals(userSource)){
        		app.setLoginType(4);
        	}
        	app.setIsLogin(true);
        }
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
    	dialog = new CustomProgressDialog(context, 2130968611);
        SHelper.showDialog(dialog);
        
        if (dialog != null){
            // Dismissing the dialog by cancel also cancels the task with interruption, so
            // onCancelled runs instead of onPostExecute and the callback is not called.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                @Override
                public void onCancel(DialogInterface dialog) {
                    if(!isCancelled())
                        cancel(true);
                }
            });
        }
		super.onPreExecute();
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	private String getParam(String userSouce,String opId) {
		StringBuffer params = new StringBuffer();
		try {
			String loginName = app.getUserThirdName();
			// logonName is the third-party name Base64-encoded and then URL-encoded, while
			// thirdName below carries the same name only URL-encoded; userSource, partnerId and
			// weChatOpenId are appended without encoding.
			params.append("memberVo.logonName=" + URLEncoder.encode(Base64.encode(loginName),"utf-8"));
			params.append("&userSource=" + userSouce);
	        params.append("&partnerId=" + app.getOpenId());
			//如果是微信登录要提交openId
			if(opId != null && opId.length() > 0){
				params.append("&weChatOpenId=" +opId);
			}
	        params.append("&loginChannel=android");
	        
	        params.append("&thirdName=" + URLEncoder.encode(loginName,"utf-8"));
	        params.append("&thirdPortraitURL=" + URLEncoder.encode(app.getUserThirdHead(),"utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        return params.toString();
	}
}
