/*
 * Handles the login broadcast. It logs, fetches the Utils and application singletons, and calls
 * defaultLogin only when Utils.checkNetworkInfo reports a network; defaultLogin just logs.
 * Exceptions are printed, so onReceive never throws.
 */
package org.valvovan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvovan.app.XiuApplication;

import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

/**
 * 接收登陆广播处理类
 * 
 *
 */
public class UserLoginReceiver extends BroadcastReceiver{

	private XiuApplication app ;
	private Utils util;

	@Override
	public void onReceive(Context context, Intent intent) {
		XiuLog.e("登陆onReceive");
		try{
			util  = Utils.getInstance();
			app = XiuApplication.getAppInstance();
			
			if(Utils.checkNetworkInfo(context)){
				defaultLogin(context);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 默认登陆账户
	 * @param context
	 */
	private void defaultLogin(Context context){
		XiuLog.e("登陆");
	}
}
