/*
 * Handles Tencent QQ SDK callbacks in two modes, chosen by type: 1 for login and 2 for binding a
 * QQ account. In both modes, an auth response with ret 0 leads to a QQ user-info request. The
 * handler then starts a server task with the nickname and avatar. Login mode also stores the
 * token, open id and expiry on the application and shows a progress dialog that it passes on to
 * UserUnionLoginTask. Errors show the SDK message, and a cancel shows a toast worded by mode.
 */
package org.valvovan.union.login.qq;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.valvovan.app.XiuApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.task.BindUnionUserTask;
import org.valvovan.task.UserUnionLoginTask;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.XiuLog;

/**
 * 
 * 类说明:登录回调，授权回调
 */
public class BaseUiListener implements IUiListener {
	ITaskCallbackListener userLoginListener;
	private int type;
	Activity activity;
	CustomProgressDialog dialog;
	XiuApplication app;
	public BaseUiListener(Activity act,ITaskCallbackListener listener,int type){
		this.activity = act;
		this.userLoginListener = listener;
		this.type = type;
		app =  (XiuApplication)activity.getApplication();
	}
	@Override
	public void onComplete(Object response) {
		// A type other than 1 or 2 does nothing on completion.
		switch (type) {
		case 1://登录时的回调
			try {
				JSONObject obj = new JSONObject(response.toString());
				// A non-zero ret skips all the steps below without any message, and no dialog is
				// shown.
				if(obj.getInt("ret") == 0){
					app.setToken(obj.getString("access_token"));
					app.setOpenId(obj.getString("openid"));
					app.setExpires_in(obj.getLong("expires_in"));
					
					// The same dialog is passed to UserUnionLoginTask; the nested listener
					// dismisses it itself only on error, on cancel or on a parse failure.
					dialog = new CustomProgressDialog(activity, 2130968611);
					dialog.show();
					
					UserInfo info = new UserInfo(activity, app.qqA.getQQToken());
					info.getUserInfo(new IUiListener() {
						@Override
						public void onError(UiError error) {
							XiuLog.i("获取用户信息错误："+error.toString());
							dialog.dismiss();
						}
						@Override
						public void onComplete(Object userInfo) {
							XiuLog.i("获取用户信息："+userInfo.toString());
							try {
								JSONObject jsonOb = new JSONObject(userInfo.toString());
								// Nickname and avatar are saved on the app before the task starts
								// because UserUnionStraightTask.getParam later reads them back
								// through getUserThirdName and getUserThirdHead.
								app.setUserThirdName(jsonOb.getString("nickname"));
								app.setUserThirdHead(jsonOb.getString("figureurl_qq_1"));
								// Arguments in order: nickname, source "tencent_qq", an empty
								// string, avatar URL.
								new UserUnionLoginTask(activity,userLoginListener,dialog).execute(
										jsonOb.getString("nickname"),"tencent_qq","",jsonOb.getString("figureurl_qq_1"));
							} catch (Exception e) {
								e.printStackTrace();
								dialog.dismiss();
							}
						}
						@Override
						public void onCancel() {
							dialog.dismiss();
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}				
			break;
		case 2://绑定第三方用户(QQ)时的回调
			try {
				// The response is final so the inner listener can read the open id from the auth
				// response rather than from the app, which bind mode never updates.
				final JSONObject json = new JSONObject(response.toString());
				if(json.getInt("ret") == 0){
					UserInfo info = new UserInfo(activity, app.qqA.getQQToken());
					info.getUserInfo(new IUiListener() {
						@Override
						public void onError(UiError error) {
							XiuLog.i("获取用户信息错误："+error.toString());
						}
						@Override
						public void onComplete(Object userInfo) {
							try {
								JSONObject jsonOb = new JSONObject(userInfo.toString());
								// optString turns missing fields into empty strings instead of
								// throwing, so binding proceeds with source, open id, nickname and
								// avatar even when some are absent.
								new BindUnionUserTask(userLoginListener,activity)
								   .execute("tencent_qq",json.optString("openid"),
										jsonOb.optString("nickname"),jsonOb.optString("figureurl_qq_1"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onCancel() {}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	protected void doComplete(JSONObject values) {
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(activity, e.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		// Only types 1 and 2 show a cancel message; any other type cancels silently.
		if(type == 1){
			Toast.makeText(activity, "退出登录", Toast.LENGTH_SHORT).show();
		}else if(type == 2){
			Toast.makeText(activity, "用户取消", Toast.LENGTH_SHORT).show();
		}
	}
}
