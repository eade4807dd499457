/*
 * Post-payment screen that reads paySuccessStatus, uploadIdCardStatus (default true), addressId
 * and checkIdentity (default false) from the launching intent. The ID-card panel is shown only
 * when both flags are false. Each button opens a next step (order list, address form or online
 * service) and then closes this screen; back and "shopping" simply close it. Each visit also logs
 * the screen to Google Analytics and Umeng.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付成功界面
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView pay_title, pay_status;// 标题，支付的订单状态
	private ImageView pay_back;
	private RelativeLayout pay_lookorder, pay_shopping, pay_main_layout;
	private Button pay_ftp_card, pay_find_service;
	private String paySuccessStatus, addressId;
	private boolean uploadIdCardStatus, checkIdentity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_layout);
		paySuccessStatus = getIntent().getStringExtra("paySuccessStatus");
		uploadIdCardStatus = getIntent().getBooleanExtra("uploadIdCardStatus", true);
		addressId = getIntent().getStringExtra("addressId");
		checkIdentity = getIntent().getBooleanExtra("checkIdentity", false);
		initView();
		setEasyTracker("PaySuccessActivity");
	}

	public void initView() {
		pay_main_layout = (RelativeLayout) findViewById(R.id.pay_main_layout);
		pay_ftp_card = (Button) findViewById(R.id.pay_ftp_card);
		pay_ftp_card.setOnClickListener(this);
		pay_find_service = (Button) findViewById(R.id.pay_find_service);
		pay_find_service.setOnClickListener(this);
		pay_back = (ImageView) findViewById(R.id.page_title_back_img);
		pay_lookorder = (RelativeLayout) findViewById(R.id.rel_lookorder);
		pay_shopping = (RelativeLayout) findViewById(R.id.rel_shopping);
		pay_title = (TextView) findViewById(R.id.page_title_name_text);
		pay_title.setText("支付成功");
		pay_status = (TextView) findViewById(R.id.pay_status);
		pay_back.setOnClickListener(this);
		pay_lookorder.setOnClickListener(this);
		pay_shopping.setOnClickListener(this);
		// Example: uploadIdCardStatus false with checkIdentity false shows the panel; either flag
		// true hides it.
		if (!uploadIdCardStatus && !checkIdentity) {// 没上传过，需要显示
			pay_main_layout.setVisibility(View.VISIBLE);
		} else {
			pay_main_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_back_img:
			finish();
			break;
		case R.id.rel_lookorder:
			// FLAG_ACTIVITY_NEW_TASK with order_type 1 opens the "all orders" list.
			startActivity(new Intent(this,OrderListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("order_type", 1));
			finish();
			break;
		case R.id.rel_shopping:
			finish();
			break;
		case R.id.pay_ftp_card:
			// exe_flag 4 and the addressId received from the payer tell AddressAddActivity which
			// address to edit for the ID card.
			startActivity(new Intent(this,
					AddressAddActivity.class).putExtra("addressId", addressId).putExtra("exe_flag",
							4));
			finish();
			break;
		case R.id.pay_find_service:
			startActivity(new Intent(this,OnlineServiceActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("PaySuccessActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("PaySuccessActivity");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(PaySuccessActivity.this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(PaySuccessActivity.this).activityStop(this);
	}

	private void setEasyTracker(String currentView) {
		// Sets the screen name field (&cd) on the tracker and then sends an app-view hit carrying
		// it.
		Tracker easyTracker = EasyTracker.getInstance(PaySuccessActivity.this);
		easyTracker.set("&cd", currentView);
		easyTracker.send(MapBuilder.createAppView().build());
	}
	
	@Override
	protected void onDestroy() {
		pay_title = null;
		pay_status = null;
		pay_back = null;
		pay_lookorder =null;
		pay_shopping = null;
		pay_main_layout = null;
		pay_ftp_card = null;
		pay_find_service = null;
		paySuccessStatus = null;
		addressId = null;
		super.onDestroy();
	}
}
