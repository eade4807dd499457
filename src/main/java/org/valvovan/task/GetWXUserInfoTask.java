/*
 * Runs an OAuth authorization-code login against the two endpoints held in the constants. The
 * first GET exchanges app id, secret and code for an access token and an open id. The second GET
 * uses those two values to fetch the user's profile. The four profile fields reach the listener on
 * the UI thread, and a cancelable progress dialog is shown from onPreExecute until onPostExecute
 * dismisses it.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.net.HttpRequestClient;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 微信登录Task
 * 
 */
public class GetWXUserInfoTask extends AsyncTask<String, Integer, String[]> {
	public static final String WX_GET_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
	public static final String WX_GET_USERINFO_BY_TOKEN_URL = "https://api.weixin.qq.com/sns/userinfo";
	private Activity activity;
	private ITaskCallbackListener taskListener;
	private CustomProgressDialog dialog;
	private Utils util;

	public GetWXUserInfoTask(Activity activity, ITaskCallbackListener taskListener) {
		this.activity = activity;
		this.taskListener = taskListener;
		util = Utils.getInstance();
	}

	@Override
	protected String[] doInBackground(String... params) {
		JSONObject ojson;
		String[] userInfoStrings = null;
		try {
			StringBuilder sb = new StringBuilder();
			// params must hold the app id, the secret and the authorization code, in that order.
			sb.append("appid=").append(params[0])
					.append("&secret=").append(params[1])
					.append("&code=").append(params[2])
					.append("&grant_type=authorization_code");
			String resultString = HttpRequestClient.executeRequestByGet(
					WX_GET_TOKEN_URL, sb.toString(), false, true);

			// getString throws JSONException if the token response lacks access_token or openid.
			// That skips the profile request, so the task returns null.
			ojson = new JSONObject(resultString);
			String access_token = ojson.getString("access_token");
			String openId = ojson.getString("openid");

			StringBuilder sb2 = new StringBuilder();
			sb2.append("access_token=").append(access_token)
					.append("&openid=").append(openId);
			String userInfo = HttpRequestClient.executeRequestByGet(
					WX_GET_USERINFO_BY_TOKEN_URL,
					sb2.toString(), false, true);
			JSONObject userInfoJSON = new JSONObject(userInfo);
			// Missing profile fields default to empty strings, so once the token step succeeds
			// every entry in the array is non-null.
			String unionid = userInfoJSON.optString("unionid", "");
			String nickname = userInfoJSON.optString("nickname", "");
			String usopenId = userInfoJSON.optString("openid", "");
			String headimgurl = userInfoJSON.optString("headimgurl", "");
			// The order is fixed: unionid, nickname, openid, head image URL. Callers must read the
			// entries by this position.
			userInfoStrings=new String[]{unionid,nickname,usopenId,headimgurl};

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return userInfoStrings;
	}

	@Override
	protected void onPostExecute(String[] result) {
		taskListener.doTaskComplete(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity, 2130968611);
		if (dialog != null) {
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog cancels the task. Outside touches are disabled, so only an
			// explicit cancel triggers this. AsyncTask then calls onCancelled instead of
			// onPostExecute, so the listener gets no callback and the dialog is not dismissed
			// there.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (!isCancelled())
						cancel(true);
				}
			});
		}
		super.onPreExecute();
	}

}
