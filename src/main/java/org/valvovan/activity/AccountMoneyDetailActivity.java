/*
 * Shows the details of one account balance change. onCreate reads the record id from the launching
 * intent, binds the detail views and starts GetAccountChangeDetailTask, which reports back through
 * doTaskComplete. That callback fills the views when the response succeeds, colouring the amount
 * by its direction, or toasts the error message otherwise. Lifecycle hooks report page views to
 * MobclickAgent and EasyTracker, and onDestroy drops view and data references.
 */
package org.valvovan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.AccountChangeInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetAccountChangeDetailTask;
import org.valvovan.util.Utils;

/**
 * 个人的账户余额明细界面
 */
public class AccountMoneyDetailActivity extends BaseActivity implements
		ITaskCallbackListener {
	private TextView remainder_detail_time;// 交易时间
	private TextView remainder_detail_money;// 交易金额
	private TextView remainder_detail_status;// 交易状态
	private TextView remainder_detail_type;// 交易类型
	private TextView remainder_detail_desc;// 交易描述
	private TextView remainder_detail_amount;// 交易后剩余金额
	/**
	 * Id of the record to show, read from the intent extra of the same spelling.
	 */
	private long accountChangdId;
	private AccountChangeInfo accountChangeInfo;
	/**
	 * Shared Utils instance that formats every amount shown.
	 */
	private Utils util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_remainder_detail);
		// A missing extra yields 0, and that 0 is still sent to the task.
		accountChangdId = getIntent().getLongExtra("accountChangdId", 0);
		initView();
		// Assigned before the task starts because doTaskComplete formats amounts with it.
		util = Utils.getInstance();
		GetAccountChangeDetailTask mTask = new GetAccountChangeDetailTask(
				AccountMoneyDetailActivity.this,
				AccountMoneyDetailActivity.this);
		// The id goes to the task as a decimal string, e.g. 12345 becomes "12345".
		mTask.execute(String.valueOf(accountChangdId));

	}

	private void initView() {
		((ImageView) findViewById(R.id.page_title_back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						AccountMoneyDetailActivity.this.finish();
					}
				});
		((TextView) findViewById(R.id.page_title_name_text)).setText("余额明细");
		remainder_detail_time = (TextView) findViewById(R.id.remainder_detail_time);
		remainder_detail_money = (TextView) findViewById(R.id.remainder_detail_money);
		remainder_detail_status = (TextView) findViewById(R.id.remainder_detail_status);
		remainder_detail_type = (TextView) findViewById(R.id.remainder_detail_type);
		remainder_detail_desc = (TextView) findViewById(R.id.remainder_detail_desc);
		remainder_detail_amount = (TextView) findViewById(R.id.remainder_detail_amount);
	}

	@Override
	public void doTaskComplete(Object paramObject) {
		// A null result or one of any other type is ignored, leaving the views blank.
		if ((paramObject != null)
				&& ((paramObject instanceof AccountChangeInfo))) {
			accountChangeInfo = ((AccountChangeInfo) paramObject);
			ResponseInfo localResponseInfo = accountChangeInfo
					.getResponseInfo();
			// Only a successful response fills the views; a failed one only shows a toast.
			if (localResponseInfo.isResult()) {
				remainder_detail_time.setText(accountChangeInfo.getCreateTime());
				// ioType "01" shows a plus sign in green, "02" a minus sign in light red, any
				// other code no sign in orange; e.g. ioType "02" with ioAmount "12.5" shows "-¥"
				// followed by Utils' formatting of 12.5. parseDouble throws if ioAmount is null or
				// not numeric.
				if ("01".equals(accountChangeInfo.getIoType())) {
					remainder_detail_money.setText("+"
							+ "¥"
							+ util.DecimalFormat(Double.valueOf(Double
									.parseDouble(accountChangeInfo
											.getIoAmount()))));
					remainder_detail_money.setTextColor(getResources().getColor(
							R.color.title_bg_green));
				} else if ("02".equals(accountChangeInfo.getIoType())) {
					remainder_detail_money.setText("-"
							+ "¥"
							+ util.DecimalFormat(Double.valueOf(Double
									.parseDouble(accountChangeInfo
											.getIoAmount()))));
					remainder_detail_money.setTextColor(getResources().getColor(
							R.color.light_red));
				} else {
					remainder_detail_money.setTextColor(getResources().getColor(
							R.color.orange));
					remainder_detail_money.setText("¥"
							+ util.DecimalFormat(Double.valueOf(Double
									.parseDouble(accountChangeInfo
											.getIoAmount()))));
				}

				remainder_detail_status.setText(accountChangeInfo
						.getAcctTypeCodeDesc());
				remainder_detail_desc.setText(accountChangeInfo.getRltCode());
				remainder_detail_type.setText(accountChangeInfo
						.getBusiTypeDesc());
				// The balance after the change is passed to DecimalFormat as returned, without the
				// string parsing used for ioAmount.
				remainder_detail_amount.setText("¥"
						+ util.DecimalFormat(accountChangeInfo
								.getLastIoAmount()));
			} else {
				Toast.makeText(AccountMoneyDetailActivity.this, localResponseInfo.getErrorMsg(), 1000).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported under the same name, so the strings here and in onPause
		// must stay equal.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("AccountMoneyDetailActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("AccountMoneyDetailActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop bracket the period the activity is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		// Releases view and record references before the superclass tears down the activity.
		remainder_detail_time = null;
		remainder_detail_money = null;
		remainder_detail_status = null;
		remainder_detail_type = null;
		remainder_detail_desc = null;
		remainder_detail_amount = null;
		accountChangeInfo = null;
		super.onDestroy();
	}

}
