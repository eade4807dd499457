/*
 * Shows the user's account balance: onCreate binds the views and starts GetUserAccountTask, whose
 * result comes back to doTaskComplete. A successful response fills in and shows the content
 * layout. A failed one shows the server's error message, and retCode "4001" also opens the login
 * screen, clears the login state and cookies and closes this screen. The back button and onDestroy
 * both cancel the task.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserAccountInfo;
import org.valvovan.task.GetUserAccountTask;
import org.valvovan.util.CookieUtil;

/**
 * 我的账户--->账户余额
 */
public class UserAccountActivity extends Activity implements ITaskCallbackListener{
	
	private XiuApplication app;
	/**
	 * Kept as a field so CloseClickListener and onDestroy can cancel it.
	 */
	GetUserAccountTask getUserAccountTask;
	
	private TextView user_account_amount_txt,user_account_yes_get_txt,user_account_no_get_txt,user_account_blocked_amount_txt;
	private LinearLayout user_account_content_layout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) getApplication();
		setContentView(R.layout.account_center_layout);
		initView();
		
		getUserAccountTask = new GetUserAccountTask(this, this);
		getUserAccountTask.execute();
	}
	
	private void initView(){
		((TextView)findViewById(R.id.center_title)).setText("账户余额");
		
		user_account_content_layout = (LinearLayout)findViewById(R.id.user_account_content_layout);
		user_account_amount_txt = (TextView)findViewById(R.id.user_account_amount_txt);
		user_account_yes_get_txt = (TextView)findViewById(R.id.user_account_yes_get_txt);
		user_account_no_get_txt = (TextView)findViewById(R.id.user_account_no_get_txt);
		user_account_blocked_amount_txt = (TextView)findViewById(R.id.user_account_blocked_amount_txt);
		((RelativeLayout)findViewById(R.id.user_account_remain_detail)).setOnClickListener(new OpenRemainDetailListener(this));
		((RelativeLayout)findViewById(R.id.user_account_take_money)).setOnClickListener(new OpenGetMoneyListener(this));
		((ImageView) findViewById(R.id.back_to_previous)).setOnClickListener(new CloseClickListener(this));
	}
	
	/**
	 * Called only for a successful response; each value is shown after a ¥ sign as returned, so a
	 * total of 12.50 reads "¥12.50".
	 */
	private void loadData(UserAccountInfo info){
		user_account_content_layout.setVisibility(View.VISIBLE);
		user_account_amount_txt.setText("¥" + info.getTotalMoney());
		user_account_yes_get_txt.setText("¥" + info.getUnableDrawMoney());
		user_account_no_get_txt.setText("¥" + info.getUnableNoDrawMoney());
		user_account_blocked_amount_txt.setText("¥" + info.getFreezeTotalMoney());
	}
	
	@Override
	public void doTaskComplete(Object obj) {
		// A null result is ignored and the screen stays as it is.
		if(obj != null){
			UserAccountInfo info = (UserAccountInfo) obj;
			ResponseInfo responseInfo = info.getResponseInfo();
			if (responseInfo.isResult()) {
				loadData(info);
			}else {
				String retCode = responseInfo.getRetCode();
				// Only this code sends the user to UserLoginActivity, clears the login flag and
				// cookies and finishes this screen; any other failure just shows the toast.
				if("4001".equals(retCode)){
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					startActivity(new Intent(this, UserLoginActivity.class));
					app.setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
					finish();
				}else{
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page view is tracked on every resume, not only when the screen is created.
		XiuTrackerAPI.pvTrack(this, "UserAccountPage");
	}
	
	@Override
	protected void onDestroy() {
		if(getUserAccountTask != null) getUserAccountTask.cancel(true);
		// The task is cancelled before the view fields are set to null.
		user_account_amount_txt = null;
		user_account_yes_get_txt = null;
		user_account_no_get_txt = null;
		user_account_blocked_amount_txt = null;
		user_account_content_layout = null;
		super.onDestroy();
	}
}
