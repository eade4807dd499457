/*
 * Shows the tracking entries for one ordered item. onCreate reads the orderId and goodsSkuCode
 * extras and passes them to GetOrderCarryInfoTask, whose result arrives in doTaskComplete. A
 * successful response's carryInfo list is bound to the ListView through a new
 * OrderDetailCarryAdapter. A failure shows the error message, or for retCode "4001" logs the user
 * out and opens the login screen. The lifecycle methods pair the two analytics libraries' start
 * and stop calls.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.valvovan.adapter.OrderDetailCarryAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.OrderCarryInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetOrderCarryInfoTask;
import org.valvovan.util.CookieUtil;

public class GoodsCarryActivity extends BaseActivity implements
		ITaskCallbackListener {
	private OrderDetailCarryAdapter orderDetailCarryAdapter;
	private ListView order_goods_carry_listview;
	GetOrderCarryInfoTask getOrderCarryInfoTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_goods_carry);
		initView();
		Intent intent=getIntent();
		getOrderCarryInfoTask = new GetOrderCarryInfoTask(this, this, true);
		// The array order is orderId, then goodsSkuCode. A missing extra puts null in its slot.
		getOrderCarryInfoTask.execute(new String[] {
				intent.getStringExtra("orderId"),
				intent.getStringExtra("goodsSkuCode") });
	}

	private void initView() {
		((ImageView) findViewById(R.id.titlebar_btn_back))
				.setOnClickListener(new View.OnClickListener() {
					// The back button cancels any pending request before closing the screen.
					public void onClick(View v) {
						if (getOrderCarryInfoTask != null) {
							getOrderCarryInfoTask.cancel(true);
						}
						finish();
					}
				});
		((TextView) findViewById(R.id.titlebar_txt_name)).setText("商品追踪");
		order_goods_carry_listview = (ListView) findViewById(R.id.order_goods_carry_listview);

	}

	/**
	 * Each call builds a new adapter, so a second result replaces the rows instead of adding to
	 * them.
	 */
	private void initData(List<OrderCarryInfo> list) {
		orderDetailCarryAdapter = new OrderDetailCarryAdapter(
				GoodsCarryActivity.this, list);
		order_goods_carry_listview.setAdapter(orderDetailCarryAdapter);

	}


	@SuppressWarnings("unchecked")
	@Override
	public void doTaskComplete(Object result) {
		// The task result is a HashMap whose "responseInfo" entry holds the status and whose
		// "carryInfo" entry holds the rows. A result of any other type is ignored.
		if (result instanceof HashMap) {
			ResponseInfo responseInfo = ((ResponseInfo) ((HashMap<String, Object>) result)
					.get("responseInfo"));
			if (responseInfo.isResult()) {
				initData((ArrayList<OrderCarryInfo>) ((HashMap<String, Object>) result)
						.get("carryInfo"));
			} else {
				// For retCode "4001" the user is marked logged out, cookies are cleared and the
				// login screen replaces this one. Other failures only show the server's message.
				if ("4001".equals(responseInfo.getRetCode())) {
					startActivity(new Intent(this, UserLoginActivity.class));
					((XiuApplication) getApplication()).setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
					finish();
				} else {
					Toast.makeText(GoodsCarryActivity.this,
							responseInfo.getErrorMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	
	


	@Override
	public void onResume() {
		super.onResume();
		// Umeng page timing starts here and ends in onPause under the same page name, so the two
		// names must stay equal.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("GoodsCarryActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("GoodsCarryActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The EasyTracker start here is matched by the stop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		orderDetailCarryAdapter = null;
		order_goods_carry_listview = null;
		// The request is cancelled as the screen is destroyed, after the adapter and list
		// references are cleared.
		if (getOrderCarryInfoTask != null) {
			getOrderCarryInfoTask.cancel(true);
		}
		super.onDestroy();
	}
}
