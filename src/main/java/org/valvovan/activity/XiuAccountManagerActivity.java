/*
 * Shows the account management menu and sends each row tap to a personal data, account balance,
 * address or account security screen. Each row listener first sends a click-tracking event tagged
 * with the app's user id, but only when the network check passes. It then navigates whatever the
 * result of that check. The balance and address rows need the application's login flag; without it
 * they open the login screen by class name. A page view is recorded on every resume.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.modulemine.impl.address.activity.AddressListActivity;
import com.valvovan.app.modulemine.impl.personalData.view.PersonalDataActivity;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.view.UserAccountActivity;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import org.valvovan.util.Utils;

public class XiuAccountManagerActivity extends Activity {

	/**
	 * Shared application instance, read for the user id in tracking strings and for the login flag
	 * at click time.
	 */
	XiuApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiu_account_info);
		app = XiuApplication.getAppInstance();
		// Runs after setContentView because every lookup in initView resolves ids against this
		// layout; before it, findViewById would return null.
		initView();
	}

	private void initView() {
		((TextView) this.findViewById(R.id.xiu_textview_title)).setText("账户管理");
		((RelativeLayout) this.findViewById(R.id.xiu_account_info_mymomo))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Tracking is skipped offline, but the navigation below still runs, so the
						// screen opens with or without a network.
						if (Utils.getInstance().checkNetworkInfo(
								XiuAccountManagerActivity.this)) {
							XiuTrackerAPI
									.clickTrack(
											XiuAccountManagerActivity.this,
											"dtype=mymanager|action=userinfo|value="
													+ app.getUid()
													+ "|label=个人资料",
											"android_click");
						}

						startActivity(new Intent(
								XiuAccountManagerActivity.this,
								PersonalDataActivity.class));
					}
				});
		((RelativeLayout) this.findViewById(R.id.xiu_account_info_xiu_account))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (Utils.getInstance().checkNetworkInfo(
								XiuAccountManagerActivity.this)) {
							XiuTrackerAPI
									.clickTrack(
											XiuAccountManagerActivity.this,
											"dtype=mymanager|action=myaccount|value="
													+ app.getUid()
													+ "|label=账户余额",
											"android_click");
						}

						// The login flag is read when the row is tapped, not when the view was
						// built, so logging in elsewhere and coming back is enough to reach the
						// balance screen.
						if (app.getIsLogin()) {
							startActivity(new Intent(
									XiuAccountManagerActivity.this,
									UserAccountActivity.class));
						} else {
							// Login is started by class name and carries the forward_tag extra set
							// to xiu_account, unlike the address branch below, which sends no
							// extra.
							startActivity(new Intent().setClassName(
									XiuAccountManagerActivity.this,
									"com.valvovan.app.modulelogin.view.activity.LoginHomeActivity").putExtra(
									"forward_tag", "xiu_account"));
						}
					}
				});
		((RelativeLayout) this.findViewById(R.id.xiu_account_info_address))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (Utils.getInstance().checkNetworkInfo(
								XiuAccountManagerActivity.this)) {
							XiuTrackerAPI
									.clickTrack(
											XiuAccountManagerActivity.this,
											"dtype=mymanager|action=address|value="
													+ app.getUid()
													+ "|label=地址管理",
											"android_click");
						}
						if (app.getIsLogin()) {
							startActivity(new Intent(
									XiuAccountManagerActivity.this,
									AddressListActivity.class));
						} else {
							startActivity(new Intent().setClassName(
									XiuAccountManagerActivity.this,
									"com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
						}
					}
				});
		((RelativeLayout) this.findViewById(R.id.xiu_account_safe))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (Utils.getInstance().checkNetworkInfo(
								XiuAccountManagerActivity.this)) {
							XiuTrackerAPI
									.clickTrack(
											XiuAccountManagerActivity.this,
											"dtype=mymanager|action=safe|value="
													+ app.getUid()
													+ "|label=账户安全",
											"android_click");
						}
						startActivity(new Intent(
								XiuAccountManagerActivity.this,
								XiuAccountSafeActivity.class));
					}
				});
		((ImageView) this.findViewById(R.id.xiu_btn_back))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recorded in onResume rather than onCreate, so coming back from any screen opened here
		// counts as another page view.
		XiuTrackerAPI.pvTrack(this, "AccountManagerPage");
	}

}
