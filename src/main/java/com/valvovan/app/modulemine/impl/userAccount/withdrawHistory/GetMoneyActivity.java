/*
 * Shows the user's withdrawal records in a list filled by GetWithDrawListTask, whose result comes
 * back to doTaskComplete and is merged by loadWithDrawList into withDrawlist, the same list object
 * the adapter displays. onCreate requests the first page. Returning from the apply or detail
 * screen with RESULT_OK reloads page 1 with refresh_list set, so the old rows are replaced rather
 * than appended. Each successful response also decides whether the apply button is shown, and a
 * retCode of "4001" logs the user out and opens the login screen.
 */
package com.valvovan.app.modulemine.impl.userAccount.withdrawHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.modulemine.impl.userAccount.withdrawApply.ApplyGetActivity;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.activity.ApplyGetDetailActivity;
import org.valvovan.activity.BaseActivity;
import org.valvovan.activity.R;
import org.valvovan.adapter.GetMoneyAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GetMoneyDetailInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.WithDrawListInfo;
import org.valvovan.task.GetWithDrawListTask;
import org.valvovan.util.CookieUtil;

public class GetMoneyActivity extends BaseActivity implements
		View.OnClickListener, ITaskCallbackListener {
	private XiuApplication app;
	private ImageView getMoney_back;
	private TextView getMoney_apply;
	private RelativeLayout get_money_list_layout;
	private LinearLayout get_money_list_default_layout;
	private ListView getMoney_listview;
	private GetMoneyAdapter getMoneyAdapter;
	private GetWithDrawListTask getWithDrawListTask;
	/**
	 * Counts the pages already merged into the list; requests ask for pageNum + 1, so starting at
	 * 0 makes the first request fetch page 1.
	 */
	private int pageNum = 0;
	/**
	 * The adapter is given this same list object, so rows are added or cleared here and then
	 * announced with notifyDataSetChanged; replacing the reference while the adapter exists would
	 * leave the adapter showing the old list.
	 */
	List<GetMoneyDetailInfo> withDrawlist = new ArrayList<GetMoneyDetailInfo>();
	private WithDrawListInfo withDrawListInfo;
	private LinearLayout withDraw_foot;
	private TextView withDraw_foot_txt;
	private View withDrawFootView;
	/**
	 * Set only when the adapter is first created, so the footer-hiding step at the end of
	 * loadWithDrawList runs once, on the first load.
	 */
	private boolean withDraw_bool = false;
	/**
	 * Set by onActivityResult just before a reload, then read and reset by the next
	 * loadWithDrawList.
	 */
	private boolean refresh_list = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		app = XiuApplication.getAppInstance();
		setContentView(R.layout.activity_get_money);
		initView();

		getWithDrawListTask = new GetWithDrawListTask(this, this);
		getWithDrawListTask.execute(new Integer[] { pageNum + 1 });

	}

	private void initView() {
		getMoney_back = (ImageView) findViewById(R.id.getMoney_back);
		getMoney_back.setOnClickListener(this);
		getMoney_apply = (TextView) findViewById(R.id.getMoney_apply);
		getMoney_apply.setOnClickListener(this);
		get_money_list_layout = (RelativeLayout) findViewById(R.id.get_money_list_layout);
		get_money_list_default_layout = (LinearLayout) findViewById(R.id.get_money_list_default_layout);
		getMoney_listview = (ListView) findViewById(R.id.getMoney_listview);
		getMoney_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked position indexes withDrawlist directly. Request code 1 is
						// also used by the apply button, so returning from either screen with
						// RESULT_OK reloads the list.
						startActivityForResult(
								new Intent(GetMoneyActivity.this,
										ApplyGetDetailActivity.class).putExtra(
										"get_money_detail",
										(Serializable) withDrawlist
												.get(position)), 1);
					}
				});
		// The footer is inflated without a parent and starts with both its container and its text
		// hidden.
		withDrawFootView = LayoutInflater.from(this).inflate(
				R.layout.list_foot, null);
		withDraw_foot = (LinearLayout) withDrawFootView
				.findViewById(R.id.withDraw_foot);
		withDraw_foot_txt = (TextView) withDrawFootView
				.findViewById(R.id.withDraw_foot_txt);
		withDrawFootView.setVisibility(View.GONE);
		withDraw_foot_txt.setVisibility(View.GONE);
		getMoney_listview.addFooterView(withDrawFootView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getMoney_back:
			// The pending load is cancelled before the screen closes.
			if (getWithDrawListTask != null) {
				getWithDrawListTask.cancel(true);
			}
			finish();
			break;
		case R.id.getMoney_apply:
			startActivityForResult(new Intent(this, ApplyGetActivity.class), 1);
			break;
		}
	}

	/**
	 * The list-or-empty layout is chosen from the size of the page just received, not from the
	 * accumulated list.
	 */
	private void loadWithDrawList(final List<GetMoneyDetailInfo> list) {
		if (list.size() > 0) {
			get_money_list_layout.setVisibility(View.VISIBLE);
			get_money_list_default_layout.setVisibility(View.GONE);

		} else {
			get_money_list_layout.setVisibility(View.GONE);
			get_money_list_default_layout.setVisibility(View.VISIBLE);
		}
		if (getMoneyAdapter == null) {
			withDrawlist.addAll(list);
			getMoneyAdapter = new GetMoneyAdapter(GetMoneyActivity.this,
					withDrawlist);
			getMoney_listview.setAdapter(getMoneyAdapter);
			withDraw_bool = true;
		} else {
			// On a refresh the old rows are dropped and pageNum goes back to 0, so the increment
			// below leaves it at 1, matching the page 1 just loaded. For example, after three
			// pages pageNum is 3; a refresh sets it to 0 and then to 1.
			if (refresh_list) {
				withDrawlist.clear();
				pageNum = 0;
			}
			withDrawlist.addAll(list);
			getMoneyAdapter.notifyDataSetChanged();
		}
		refresh_list = false;
		pageNum++;

		if (withDraw_bool) {
			withDraw_foot.setVisibility(View.GONE);
			withDrawFootView.setVisibility(View.GONE);
			withDraw_bool = false;
		}

	}

	@Override
	public void doTaskComplete(Object result) {
		// Any other result, including null, is ignored and no message is shown.
		if (result != null && result instanceof WithDrawListInfo) {
			withDrawListInfo = (WithDrawListInfo) result;

			ResponseInfo responseInfo = withDrawListInfo.getResponseInfo();

			if (responseInfo.isResult()) {
				loadWithDrawList(withDrawListInfo.getWithDrawList());

				// The apply button follows the check flag in each successful response.
				if (withDrawListInfo.isCheckResult()) {
					getMoney_apply.setVisibility(View.VISIBLE);
				} else {
					getMoney_apply.setVisibility(View.GONE);
				}
			} else {
				// For retCode "4001" the error is shown, the login screen is opened by class name,
				// the login flag is cleared, cookies are cleared and this screen closes.
				if ("4001".equals(responseInfo.getRetCode())) {
					Toast.makeText(GetMoneyActivity.this,
							responseInfo.getErrorMsg(), Toast.LENGTH_SHORT)
							.show();
					startActivity(new Intent().setClassName(GetMoneyActivity.this,
							"com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
					app.setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
					finish();
				} else {
					Toast.makeText(GetMoneyActivity.this,
							responseInfo.getErrorMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 with RESULT_OK reloads. Page 1 is requested explicitly, not pageNum
		// + 1, because the refresh replaces every row.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			refresh_list = true;
			getWithDrawListTask = new GetWithDrawListTask(this, this);
			getWithDrawListTask.execute(new Integer[] { 1 });
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		XiuTrackerAPI.pvTrack(this, "WithdrawalsPage");
	}

	@Override
	protected void onDestroy() {
		// The task is cancelled before the view and list fields below are set to null.
		if (getWithDrawListTask != null) {
			getWithDrawListTask.cancel(true);
		}
		getMoney_back = null;
		getMoney_apply = null;
		get_money_list_layout = null;
		get_money_list_default_layout = null;
		getMoney_listview = null;
		getMoneyAdapter = null;
		withDrawlist = null;
		withDrawListInfo = null;
		withDraw_foot = null;
		withDraw_foot_txt = null;
		withDrawFootView = null;
		super.onDestroy();
	}

}
