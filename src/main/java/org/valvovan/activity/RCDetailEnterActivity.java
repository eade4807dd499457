/*
 * Records the courier company and tracking number for a returned order, identified by the
 * "orderId" and "refundOrderId" extras. The submit row checks both fields and posts them with a
 * fixed postFee of "0" through OthersHelpByPostTask, and doTaskComplete handles the reply. The
 * scan icon starts ScanCaptureActivity, and onActivityResult copies the scanned value into the
 * number field. Leaving by the title back icon or the back key reports RESULT_OK, the same code a
 * successful submit uses.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.ToastMessage;

/**
 *	登记快递的主界面
 */
public class RCDetailEnterActivity extends BaseActivity implements OnClickListener,ITaskCallbackListener{
	private ImageView page_title_back_img;	
	private ImageView rc_registered_courier;
	private EditText rc_detail_dialog_company_edit;
	private EditText rc_detail_dialog_number_edit;
	private LinearLayout register_login;
	private String orderId;
	private String refundOrderId;
	private XiuApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) getApplication();
		setContentView(R.layout.rc_detail_dialog_layout);
		orderId = getIntent().getStringExtra("orderId");
		refundOrderId = getIntent().getStringExtra("refundOrderId");
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		rc_registered_courier = (ImageView) findViewById(R.id.rc_registered_courier);
		register_login = (LinearLayout) findViewById(R.id.register_login);
		// The register_login row is the submit trigger; the "提交" text on page_title_right gets no
		// listener here.
		register_login.setVisibility(View.VISIBLE);
		page_title_back_img.setOnClickListener(this);
		register_login.setOnClickListener(this);
		rc_registered_courier.setOnClickListener(this);
		TextView page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("登记快递");		 
		TextView page_title_right = (TextView) findViewById(R.id.page_title_right);		
		page_title_right.setText("提交");		
		rc_detail_dialog_company_edit = (EditText) findViewById(R.id.rc_detail_dialog_company_edit);
		rc_detail_dialog_number_edit = (EditText) findViewById(R.id.rc_detail_dialog_number_edit);
	}
	/**
	 * 提交按钮
	 */
	private void submit() {
		// Both fields are trimmed and the company is checked first, so with both empty only the
		// company message appears; the trimmed values are what gets sent.
		if(!"".equals(rc_detail_dialog_company_edit.getText().toString().trim())){
			if(!"".equals(rc_detail_dialog_number_edit.getText().toString().trim())){
				List<NameValuePair> parms = new ArrayList<NameValuePair>();
				parms.add(new BasicNameValuePair("companyName",rc_detail_dialog_company_edit.getText().toString().trim()));
				parms.add(new BasicNameValuePair("logisticsCode", rc_detail_dialog_number_edit.getText().toString().trim()));
				parms.add(new BasicNameValuePair("postFee", "0"));
				parms.add(new BasicNameValuePair("refundOrderId", refundOrderId));
				parms.add(new BasicNameValuePair("orderId", orderId));	
				new OthersHelpByPostTask(this, this, true).execute("https://mportal.store.example/goodsRefund/recordLogistics.shtml", parms); 				
			}else{
				ToastMessage.l(this, "快递单号不能为空");
			}			
		}else{
			ToastMessage.l(this, "快递公司不能为空");
		}
	}
	@Override
	public void doTaskComplete(Object json) {
		// A null result shows a generic error toast; any other result is cast to ResponseInfo.
		if (json != null) {
			ResponseInfo info = (ResponseInfo) json;
			if (info.isResult()) {
				Toast.makeText(this, "登记完成", Toast.LENGTH_SHORT).show();
				this.setResult(Activity.RESULT_OK);
				finish();
			} else {
				// Return code "4001" opens login, marks the app as logged out and clears the
				// cookies, but this screen stays open underneath.
				if ("4001".equals(info.getRetCode())) {
					startActivity(new Intent(this,UserLoginActivity.class));  
					app.setIsLogin(false);
					CookieUtil.getInstance().clearCookies();	//清除Cookie
				}else{
					Toast.makeText(this, info.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(this, "系统出错", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_back_img:
			this.setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.register_login:
			submit();
			break;
		case R.id.rc_registered_courier:
			Intent intent = new Intent(this, ScanCaptureActivity.class);
			intent.putExtra("flag", false);
			// Request code 9 is matched in onActivityResult; the scanner receives a "flag" extra
			// of false.
			startActivityForResult(intent, 9);
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On a successful scan, the "result" string from the returned extras replaces whatever
		// tracking number was typed.
		if(requestCode == 9 && resultCode == Activity.RESULT_OK){
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");			
			rc_detail_dialog_number_edit.setText(result);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also sets RESULT_OK and finishes, and the event is still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(Activity.RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		rc_detail_dialog_company_edit = null;
		rc_detail_dialog_number_edit  = null;
		orderId  = null;
		refundOrderId  = null;
		super.onDestroy();
	}
}
