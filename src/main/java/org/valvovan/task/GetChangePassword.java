/*
 * Resets a member's password. doInBackground first fetches an encryption key from
 * GetTestTimeOutFactory and encrypts the new password with EncryptUtils using that key. It then
 * posts the login name and encrypted password through OthersHelpFactory.executeParse. If no key
 * comes back, no request is made and the listener receives null. A cancellable progress dialog
 * covers the whole exchange and is dismissed after the listener runs.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.GetTestTimeOutFactory;
import org.valvovan.parse.OthersHelpFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.EncryptUtils;
import org.valvovan.util.Utils;

/**重置密码
 * @param keyStr memberVo.logonName  登录名
 * @param newPassword  新密码 
 */
public class GetChangePassword extends AsyncTask<String , Integer, ResponseInfo>{
	private Activity activity;
	private OthersHelpFactory helpFactory;
	private ITaskCallbackListener taskListener;
	private CustomProgressDialog dialog;
	private Utils util;

	public GetChangePassword(Activity activity, ITaskCallbackListener taskListener){
		this.activity = activity;
		this.taskListener = taskListener;
		util = Utils.getInstance();
	}
	@Override
	protected ResponseInfo doInBackground(String... params) {
		ResponseInfo info = null;
		String key = new GetTestTimeOutFactory().getTestTimeOutParse();//获取加密的key
		// A null or an empty key both stop the flow here, so encrypt is only ever called with a
		// non-empty key.
		if (key != null && !"".equals(key)) {
			helpFactory = new OthersHelpFactory();
			// params[0] is the login name and params[1] the new password in plain form. The key
			// request must finish first because encrypt needs its result, so both network calls
			// run in sequence on the same worker thread.
			info = helpFactory.executeParse("https://mportal.shop.example/changePassword/reset/password", getParam(params[0],EncryptUtils.encrypt(params[1], key)), false);
		}
		return info;
	}
	
	@Override
	protected void onPostExecute(ResponseInfo result) {
		taskListener.doTaskComplete(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity,2130968611);		
		if (dialog != null) {
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// After cancel(true), onCancelled runs instead of onPostExecute, so the
					// listener gets no result for a cancelled reset.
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
	 * channelId is fixed at 1, and encryptFlag Y accompanies the encrypted value produced in
	 * doInBackground. Four pairs are always returned.
	 */
	private ArrayList<NameValuePair> getParam(String keyStr, String newPassword) {
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("memberVo.logonName", keyStr));
		param.add(new BasicNameValuePair("newPassword", newPassword));
		param.add(new BasicNameValuePair("channelId", "1"));
		param.add(new BasicNameValuePair("encryptFlag", "Y"));
		return param;
	}
}
