/*
 * Shows the user's saved addresses and lets each one be edited, deleted, made the default or, when
 * started with from_flag 10, picked. onCreate starts GetAddressListTask, whose Map result reaches
 * doTaskComplete and is bound by resetData. The adapter is given mHandler, and row actions reach
 * it as messages that carry a row index. Delete and set-default requests go through
 * OthersHelpTask, and addresslist_flag is set before each request so the reply can pick the right
 * toast before the list is fetched again. The chosen or default address is shared with other
 * screens through the static Utils.addressInfo, and finishThis can also return it as a result.
 */
package org.valvovan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valvovan.adapter.AddressListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.AddressInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetAddressListTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.Utils;

public class AddressListActivity extends BaseActivity implements OnClickListener,
		ITaskCallbackListener {

	private AddressListAdapter addressListAdapter;
	private ListView listview;
	private ImageView address_title_back_img;
	private Button address_title_add_img;
	private GetAddressListTask getAddressListTask;
	List<AddressInfo> addressList;
	/**
	 * Values of addresslist_flag; the set-default value also serves as a Handler message code, and
	 * the delete action arrives as the literal 1.
	 */
	private final static int ADDRESSLIST_FLAG_DELETE = 1;
	private final static int ADDRESSLIST_FLAG_SETDEFAULT_ADDRESS = 2;
	/**
	 * Launch mode read from the "from_flag" extra: 10 turns on pick-by-tap and drops the delete
	 * choice, and 1 makes finishThis return the address as an activity result.
	 */
	private int flag = 0;
	AddressInfo addressInfo;
	List<String> list;
	/**
	 * Index of the first row marked as master, found by resetData; it keeps its old value when a
	 * new list has no master row.
	 */
	private int select_position;
	/**
	 * Row chosen by a long press, read back by showDeleteAddressDialog.
	 */
	int delete_position;
	/**
	 * exe_flag sent to AddressAddActivity when adding; editing sends 3 instead.
	 */
	private final static int ADDRESS_ADD = 2;
	/**
	 * Records which OthersHelpTask request is in flight, so doTaskComplete knows which success
	 * toast to show.
	 */
	int addresslist_flag;
	/**
	 * Receives row actions: what 0 edits, 1 asks to delete and 2 sets the default, with the row
	 * index in arg1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages can arrive after the screen starts finishing or after onDestroy nulls
			// addressList, and both cases are dropped rather than indexing a dead list.
			if (isFinishing()) {
				return;
			}
			if (addressList == null || addressList.isEmpty()) {
				return;
			}
			switch (msg.what) {
			case 0:
				AddressInfo addressInfo = addressList.get(msg.arg1);
				editAddressInfo(addressInfo);
				break;
			case 1:
				String addressId = addressList.get(msg.arg1).getAddressId();
				deleteAddressInfo(addressId);
				break;
			case ADDRESSLIST_FLAG_SETDEFAULT_ADDRESS:// 设为默认地址
				int position = msg.arg1;
				// A row already marked "Y" is the default, so no request is sent for it.
				if (!"Y".equals(addressList.get(position).getIsMaster())) {
					// Set before execute so that doTaskComplete picks the set-default toast when
					// the reply arrives.
					addresslist_flag = ADDRESSLIST_FLAG_SETDEFAULT_ADDRESS;
					OthersHelpTask task = new OthersHelpTask(
							AddressListActivity.this,
							AddressListActivity.this);
					task.execute(
							"https://mportal.store.example/address/setMasterAddressRemote.shtml",
							"addressId=" + addressList.get(position).getAddressId());
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list_page);
		// Defaults to 0 when the extra is absent, which enables neither picking nor returning a
		// result.
		this.flag = this.getIntent().getIntExtra("from_flag", 0);
		initView();

		// Kept in a field so the back button and onDestroy can cancel this first load.
		getAddressListTask = new GetAddressListTask(
				AddressListActivity.this, AddressListActivity.this);
		getAddressListTask.execute();

	}

	public void onResume() {
		super.onResume();
		XiuTrackerAPI.pvTrack(this, "AddressListPage");

		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("AddressListActivity");// 统计页面

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("AddressListActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void initView() {
		// Options for the long-press dialog: position 0 is always edit, and delete is added as
		// position 1 only outside pick mode.
		list = new ArrayList<String>();
		list.add("修改");
		if (flag != 10) {
			list.add("删除");
		}
		listview = (ListView) findViewById(R.id.address_list);
		address_title_back_img = (ImageView) findViewById(R.id.address_title_back_img);
		address_title_add_img = (Button) findViewById(R.id.address_title_add_img);
		address_title_back_img.setOnClickListener(this);
		address_title_add_img.setOnClickListener(this);
		// In pick mode a plain tap publishes the row through Utils.addressInfo and closes the
		// screen without setting a result.
		if (flag == 10) {
			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					addressInfo = addressList.get(position);
					Utils.addressInfo = addressInfo;
					AddressListActivity.this.finish();
				}
			});
		}
		listview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stored for showDeleteAddressDialog, which reads the row from addressList at this
				// index.
				delete_position = position;
				showDeleteAddressDialog();
				// Returning true consumes the long press, so the plain tap listener does not fire
				// as well.
				return true;

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_title_back_img:
			// Asks the running load to stop, and clears Utils.addressInfo so that leaving by back
			// publishes no address.
			if (getAddressListTask != null) {
				getAddressListTask.cancel(true);
			}
			Utils.addressInfo = null;
			finishThis();
			break;
		case R.id.address_title_add_img:
			this.startActivity(new Intent(this, AddressAddActivity.class)
					.putExtra("exe_flag", ADDRESS_ADD));
			break;
		}
	}

	/**
	 * Binds a fetched list: it finds the first master row, builds a new adapter with mHandler and
	 * that highlighted position, and mirrors the default into Utils.addressInfo. Example: three
	 * addresses with only index 1 marked "Y" give select_position 1, and Utils.addressInfo becomes
	 * the second address; an empty list clears Utils.addressInfo.
	 */
	private void resetData(List<AddressInfo> result) {
		// listview is null after onDestroy, so a late result is ignored.
		if (listview == null) {
			return;
		}
		for (int i = 0; i < result.size(); i++) {
			if ("Y".equals(result.get(i).getIsMaster())) {
				select_position = i;
				break;
			}
		}
		this.addressList = result;
		addressListAdapter = new AddressListAdapter(AddressListActivity.this,
				addressList, mHandler);
		addressListAdapter.setPosition(select_position);
		listview.setAdapter(addressListAdapter);
		if (addressList.size() < 1) {
			Utils.addressInfo = null;
		} else if (addressList.size() > select_position) {
			Utils.addressInfo = addressList.get(select_position);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only when the shared Utils.exeAddress is 2, 3 or 4. It is then reset to 0 so a
		// later restart does not reload again.
		if(Utils.exeAddress == 4||Utils.exeAddress == 3||Utils.exeAddress == 2){
			if (addressList != null) {
				// Emptying the old list and notifying the adapter blanks the rows while the new
				// fetch runs.
				addressList.clear();
				if (addressListAdapter != null) {
					addressListAdapter.notifyDataSetChanged();
				}
			}
			new GetAddressListTask(AddressListActivity.this, AddressListActivity.this).execute();
			Utils.exeAddress = 0;
		}
	}

	@Override
	public void doTaskComplete(Object object) {
		if (object != null) {
			if (object instanceof Map) {
				Map map = (HashMap) object;
				ResponseInfo response = (ResponseInfo) map.get("response");
				if (null != response ) {
					if (response.isResult()) {
						resetData((List) map.get("addressList"));
					} else if ("4001".equals(response.getRetCode())) {
						Toast.makeText(AddressListActivity.this,
								response.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
						startActivity(new Intent(AddressListActivity.this,
								UserLoginActivity.class).putExtra(
								"forward_tag", "my_xiu"));

						finish();

					}
				}
			} else if (object instanceof ResponseInfo) {
				ResponseInfo responseInfo = (ResponseInfo) object;
				// After a successful change the list is fetched again so the new default or the
				// removed row shows; a failure only toasts the server message.
				if (responseInfo.isResult()) {
					if (addresslist_flag == ADDRESSLIST_FLAG_DELETE) {
						Toast.makeText(AddressListActivity.this, "删除地址成功",
								Toast.LENGTH_SHORT).show();
					} else if (addresslist_flag == ADDRESSLIST_FLAG_SETDEFAULT_ADDRESS) {
						Toast.makeText(AddressListActivity.this, "设置默认地址成功",
								Toast.LENGTH_SHORT).show();
					}
					new GetAddressListTask(AddressListActivity.this,
							AddressListActivity.this).execute();
				}else {
					Toast.makeText(AddressListActivity.this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Opens AddressAddActivity with exe_flag 3, the row's address and the launch flag; any reload
	 * on return is left to onRestart.
	 */
	final void editAddressInfo(final AddressInfo addressInfo) {
		startActivity(new Intent(this, AddressAddActivity.class)
				.putExtra("addressInfo", addressInfo).putExtra("exe_flag", 3)
				.putExtra("flag", flag));
	}

	/**
	 * Nothing is sent until the user confirms; the negative button only closes the dialog.
	 */
	final void deleteAddressInfo(final String addressId) {
		new AlertDialog.Builder(AddressListActivity.this)
				.setMessage("是否删除此地址？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						addresslist_flag = ADDRESSLIST_FLAG_DELETE;
						OthersHelpTask task = new OthersHelpTask(
								AddressListActivity.this,
								AddressListActivity.this);
						task.execute(
								"https://mportal.store.example/address/delAddressRemote.shtml",
								"addressId=" + addressId);

					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Builds a dialog that lists the entries of list; tapping position 0 edits the long-pressed
	 * address and any other position asks to delete it. In pick mode list holds only the edit
	 * entry, so delete cannot be reached from here.
	 */
	final void showDeleteAddressDialog() {
		if (list != null && list.size() > 0) {
			final Dialog dialog = new Dialog(AddressListActivity.this,
					R.style.dialog);
			dialog.setTitle("编辑收货地址");
			View view = LayoutInflater.from(AddressListActivity.this).inflate(
					R.layout.list_page, null);
			ListView address_list = (ListView) view
					.findViewById(R.id.other_info_list);
			// Writing the shared addressInfo field also changes what finishThis returns when flag
			// is 1.
			addressInfo = addressList.get(delete_position);
			address_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (position == 0) {
						editAddressInfo(addressInfo);
					} else {
						deleteAddressInfo(addressInfo.getAddressId());
					}
					dialog.cancel();
				}
			});
			address_list.setAdapter(new BaseAdapter() {

				@Override
				public int getCount() {
					return list.size();
				}

				@Override
				public Object getItem(int arg0) {
					return list.get(arg0);
				}

				@Override
				public long getItemId(int arg0) {
					return arg0;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// Each row is built fresh without reusing convertView, which stays cheap for
					// one or two entries.
					LinearLayout layout = new LinearLayout(AddressListActivity.this);
					layout.setGravity(Gravity.CENTER_VERTICAL);
					layout.setBackgroundResource(R.drawable.list_item);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					TextView textview = new TextView(AddressListActivity.this);
					textview.setTextColor(getResources().getColor(R.color.font_black));
					textview.setText(list.get(position));
					textview.setTextSize(16);
					param.bottomMargin = 30;
					param.leftMargin = 20;
					param.topMargin = 30;
					layout.addView(textview, param);
					return layout;
				}
			});
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	/**
	 * 返回键响应监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key clears the shared address and ends in finishThis.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.addressInfo = null;
			finishThis();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With flag 1 only a long press sets addressInfo, so the address last long-pressed goes back
	 * as RESULT_OK data. Otherwise, or when no row was long-pressed, the screen just finishes.
	 */
	private void finishThis() {
		if (flag == 1 && addressInfo != null) {
			this.setResult(RESULT_OK,
					new Intent().putExtra("addressInfo", addressInfo));
		}
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Cancels the first load and drops view and list references; because listview is then
		// null, resetData ignores any late result.
		if (getAddressListTask != null) {
			getAddressListTask.cancel(true);
		}
		listview = null;
		address_title_add_img = null;
		address_title_back_img = null;
		addressListAdapter = null;
		addressList = null;
		addressInfo = null;
		list = null;
		super.onDestroy();
	}
}
