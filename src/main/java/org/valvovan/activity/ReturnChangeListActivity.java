/*
 * Shows the user's after-sales records in a pull-to-refresh XListView and opens a detail screen
 * for a tapped record. The rc_flag extra picks the source: 0 loads pages through GetRCListTask,
 * and any other value loads one unpaged list for the orderDetailId extra through
 * GetOrderGoodsRCListTask. Every task reports back through doTaskComplete, which hands a
 * successful list to loadData. The all_refresh flag is set by onRefresh or by an OK result from
 * the detail screen, and it tells loadData to replace the rows rather than append them. Pending
 * tasks are cancelled on back and in onDestroy.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.RCListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.RCInfo;
import org.valvovan.info.RCListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetOrderGoodsRCListTask;
import org.valvovan.task.GetRCListTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.view.XListView;
import org.valvovan.view.XListView.IXListViewListener;

public class ReturnChangeListActivity extends BaseActivity implements ITaskCallbackListener,IXListViewListener{

	private LinearLayout rc_default_layout;
	private XListView rc_listview;
	private int pageNum = 1;
	private RCListAdapter rcListAdapter;
	/**
	 * Backing list owned by rcListAdapter; loadData fills and clears it in place, so the adapter
	 * keeps the same instance.
	 */
	List<RCInfo> rcList;
	private RCListInfo rcListInfo;
	private XiuApplication app;
	//获取售后服务列表
	GetRCListTask getRCListTask;
	//获取订单详情的售后服务列表
	GetOrderGoodsRCListTask getOrderGoodsRCListTask;
	int flag = 0;//0 售后服务列表，1 订单详情列表
	/**
	 * True while a reload is pending; it blocks a second pull-to-refresh and makes the next
	 * successful result replace the rows instead of appending them.
	 */
	private boolean all_refresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) getApplication();
		setContentView(R.layout.activity_return_change);
		flag = getIntent().getIntExtra("rc_flag", 0);
		ImageView tab_back = (ImageView) findViewById(R.id.tab_back_img);
		tab_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getRCListTask!=null)
					getRCListTask.cancel(true);
				if(getOrderGoodsRCListTask!=null)
					getOrderGoodsRCListTask.cancel(true);
				ReturnChangeListActivity.this.finish();
			}
		});
		TextView tab_txt = (TextView) findViewById(R.id.tab_title_txt);
		tab_txt.setText("售后服务");
		rc_default_layout = (LinearLayout) findViewById(R.id.rc_default_layout);
		rc_listview = (XListView)findViewById(R.id.rc_listview);
		rc_listview.setXListViewListener(this);
		rc_listview.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				//点击item跳转到售后详情
				// HeaderView item 的长度是 1，所以point 是 - 1
				if(position!=0){
					// Request code 1 marks the service list and 2 the order list, so
					// onActivityResult knows which list to reload after the detail screen returns.
					if(flag==0)
						startActivityForResult(new Intent(ReturnChangeListActivity.this,ReturnChangeDetailActivity.class)
						.putExtra("rc_detail_code", rcList.get(position-1).getCode()),1);
					else
						startActivityForResult(new Intent(ReturnChangeListActivity.this,ReturnChangeDetailActivity.class)
						.putExtra("rc_detail_code", rcList.get(position-1).getCode()),2);
				}

			}
		}
		);
		if(flag==0){
			getRCListTask = new GetRCListTask(this, this,false);
			getRCListTask.execute(pageNum,20,-1);
		}else{
			//没有分页
			getOrderGoodsRCListTask = new GetOrderGoodsRCListTask(this, this,false);
			getOrderGoodsRCListTask.execute(getIntent().getStringExtra("orderDetailId"));
		}

	}

	private void loadData(List<RCInfo> list) {
		// A null or empty result hides the list and shows the placeholder layout instead.
		if(list!=null&&list.size()>0){
			if(rcListAdapter!=null&&rcList!=null){
				// On a reload the old rows are dropped and the pull-to-refresh header is closed
				// before the new page is added.
				if(all_refresh){
					rcList.clear();
					onLoad();
					all_refresh = false;
					rcList.addAll(list);
					rcListAdapter.notifyDataSetChanged();
				}else{
					rcList.addAll(list);
					rcListAdapter.notifyDataSetChanged();
				}
			}else{
				// First successful load: the list and adapter are created once and reused by every
				// later call.
				rcList = new ArrayList<RCInfo>();
				rcList.addAll(list);
				rcListAdapter = new RCListAdapter(this, rcList);
				rc_listview.setAdapter(rcListAdapter);
				if(all_refresh){
					onLoad();
					all_refresh = false;
				}else{
					rc_listview.setRefreshTime("刚刚");
				}
			}
		}else{
			rc_default_layout.setVisibility(View.VISIBLE);
			rc_listview.setVisibility(View.GONE);
		}
	}

	private void onLoad() {
		rc_listview.stopRefresh();
		rc_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		if(!all_refresh){
			all_refresh = true;
			pageNum = 1;
			if(flag==0){
				getRCListTask = new GetRCListTask(this, this,true);
				getRCListTask.execute(pageNum,20,-1);
			}else{
				getOrderGoodsRCListTask = new GetOrderGoodsRCListTask(this, this,true);
				getOrderGoodsRCListTask.execute(getIntent().getStringExtra("orderDetailId"));
			}
		}

	}
	@Override
	public void onLoadMore() {



	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 刷新列表
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from a detail screen opened with request code 1 reloads the first page of
		// the service list; code 2 reloads the order list, and only in order mode.
		if(requestCode==1&&resultCode==RESULT_OK){
			all_refresh = true;
			pageNum = 1;
			getRCListTask = new GetRCListTask(this, this,false);
			getRCListTask.execute(pageNum,20,-1);
		}else if(requestCode == 2){
			if(flag==1&&resultCode==RESULT_OK){
				all_refresh = true;
				getOrderGoodsRCListTask = new GetOrderGoodsRCListTask(this, this,false);
				getOrderGoodsRCListTask.execute(getIntent().getStringExtra("orderDetailId"));
			}
		}
	}

	@Override
	public void doTaskComplete(Object result) {
		if(result != null && result instanceof RCListInfo){
			rcListInfo = (RCListInfo)result;
			ResponseInfo responseInfo = rcListInfo.getResponseInfo();
			// Only a successful response reaches loadData; failures never touch the rows already
			// shown.
			if(responseInfo.isResult()){
				loadData(rcListInfo.getList());
			}else{
				// For return code 4001 the login flag and cookies are cleared, and the user is
				// sent to the login screen with forward_tag rc_list while this screen closes.
				if("4001".equals(responseInfo.getRetCode())){
					app.setIsLogin(false);
					startActivity(new Intent(this,UserLoginActivity.class).putExtra("forward_tag", "rc_list"));
					CookieUtil.getInstance().clearCookies();
					finish();
				}
				else{
					// Other failures, and a missing or foreign result, end the refresh and clear
					// all_refresh so the user can pull again.
					all_refresh = false;
					rc_listview.stopRefresh();
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			all_refresh = false;
			rc_listview.stopRefresh();
		}
	}

	@Override
	protected void onDestroy() {
		if(getRCListTask!=null)
			getRCListTask.cancel(true);
		if(getOrderGoodsRCListTask!=null)
			getOrderGoodsRCListTask.cancel(true);
		super.onDestroy();
	}

}
