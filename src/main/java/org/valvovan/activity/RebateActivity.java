/*
 * Lists share-rebate orders with their totals, filtered by a status tab and a start/end date
 * range, and loads them page by page as the list scrolls. onCreate starts one totals request and
 * one list request, and both report back to doTaskComplete, which tells them apart by whether the
 * result carries a rebate list. Changing tab or running a date query cancels the pending list
 * request, resets paging and requests page 1 again. pageNum, hasMore and loadingMore are shared by
 * the scroll listener, loadRebateList and clearCurrAtt.
 */
package org.valvovan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.RebateListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.RebateInfo;
import org.valvovan.info.RebateTotalInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetRebateOrderListTask;
import org.valvovan.task.GetRebateTotalTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;
import org.valvovan.view.DatePickerDialog;
import com.valvovan.commLib.widget.FlowListView;

/**
 * 分享返利页面
 * 
 */
public class RebateActivity extends BaseActivity implements View.OnClickListener,ITaskCallbackListener {
	
	// 装入返利详情的容器
	private LinearLayout rebate_list_layout;
	
	// 显示 滚动条
	LinearLayout listview_footer_progressbar;
	
	// 查询按钮
	private Button rebate_find_btn;
	// 全部选项卡
	private Button rebate_tab_all_btn;
	// 未结算选项卡
	private Button rebate_tab_un_btn;
	//已结算选项卡
	private Button rebate_tab_finish_btn;
	// 返回按钮
	private ImageView page_title_back_img;
	// 顶部标题 名称
	private TextView page_title_name_text;
	// 分享返利总额
	private TextView rebate_total_txt;
	// 已完成订单返利总额
	private TextView rebate_finish_txt;
	// 未完成订单返利总额
	private TextView rebate_unfinished_txt;
	// 查询开始时间
	TextView rebate_start_time_txt;
	// 查询结束时间
	TextView rebate_end_time_txt;

	// 显示更多
	TextView listview_footer_hint_textview;
	// 分享列表
	private FlowListView rebate_list;
	// 滚动条视图
	private View listFooterView;
	
	/**
	 * Guards loadRebateTotal so the totals header is filled at most once.
	 */
	private boolean loadTotalBool = false;
	// 是否正在加载更多
	boolean loadingMore = false;
	// 是否有更多
	boolean hasMore = true;
	// 开始时间标签假如为为1 结束时间为2
	int datetimeTag = 1;
	/**
	 * 选项卡标签 全部为1,未结算为2,已结算为3
	 */
	private int tabTag = 1;
	/**
	 * Next page to request; starts at 1 and goes up by one after each page that arrives.
	 */
	private int pageNum = 1;
	/**
	 * Status sent with each list request: "0" for the all tab, "1" for unsettled, "2" for settled.
	 */
	private String rebateStatus = "0";
	/**
	 * Date bounds sent with list requests; they stay empty until the query button copies them from
	 * the two date text views, and tab switches reuse the last copied values.
	 */
	private String startTime = "";
	private String endTime = "";
	private RebateTotalInfo rebateTotalInfo;
	List<RebateInfo> rebateList;
	private RebateListAdapter rebateListAdapter;
	private GetRebateOrderListTask getTask;
	Utils util;
	private XiuApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = XiuApplication.getAppInstance();
		setContentView(R.layout.activity_rebate);
		util = Utils.getInstance();
		initView();
		new GetRebateTotalTask(this, this).execute();
		getList();
	}

	private void initView() {
		rebate_list_layout = (LinearLayout) findViewById(R.id.rebate_list_layout);
		// 标题与返回按钮
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("分享返利");
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(this);
		
		rebate_total_txt = (TextView) findViewById(R.id.rebate_total_txt);
		rebate_finish_txt = (TextView) findViewById(R.id.rebate_finish_txt);
		rebate_unfinished_txt = (TextView) findViewById(R.id.rebate_unfinished_txt);
		rebate_start_time_txt= (TextView) findViewById(R.id.rebate_start_time_txt);
		rebate_end_time_txt= (TextView) findViewById(R.id.rebate_end_time_txt);
		rebate_start_time_txt.setOnClickListener(this);
		rebate_end_time_txt.setOnClickListener(this);
		rebate_find_btn = (Button) findViewById(R.id.rebate_find_btn);
		rebate_tab_all_btn = (Button) findViewById(R.id.rebate_tab_all_btn);
		rebate_tab_all_btn.setPressed(true);
		rebate_tab_all_btn.setSelected(true);
		rebate_tab_un_btn = (Button) findViewById(R.id.rebate_tab_un_btn);
		rebate_tab_finish_btn = (Button) findViewById(R.id.rebate_tab_finish_btn);
		rebate_find_btn.setOnClickListener(this);
		rebate_tab_all_btn.setOnClickListener(this);
		rebate_tab_un_btn.setOnClickListener(this);
		rebate_tab_finish_btn.setOnClickListener(this);
		// 底部滚动条
		listFooterView = LayoutInflater.from(this).inflate(
				R.layout.list_footer_view, null);
		listview_footer_progressbar = (LinearLayout) listFooterView
				.findViewById(R.id.listview_footer_progressbar);
		listview_footer_hint_textview = (TextView) listFooterView
				.findViewById(R.id.listview_footer_hint_textview);
		
		rebate_list = (FlowListView)this.findViewById(R.id.rebate_list);
		rebate_list.addFooterView(listFooterView);
		rebate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Clicks at or past rebateList.size() land on the footer view and are ignored.
				if (rebateList == null || arg2 >= rebateList.size()) {
					return;
				}
				startActivity(new Intent(RebateActivity.this, RebateDetailActivity.class).putExtra("rebateInfo", (Serializable) rebateList.get(arg2)));
			}
			
		});
		rebate_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// The footer sits right after the last item, so its position equals
				// rebateList.size(); when it is visible after a scroll and more pages exist, one
				// next-page request is sent, and loadingMore blocks further ones until
				// loadRebateList clears it.
				if (arg0.getLastVisiblePosition() == rebateList.size() && hasMore) {
					if (!loadingMore) {
						getList();
						loadingMore = true;
						listview_footer_progressbar.setVisibility(View.VISIBLE);
					}
				} else {
					// Otherwise the footer's hint text is shown.
					listview_footer_hint_textview.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				
			}
			
		});
		
	}
	
	private void loadRebateTotal(){
		if(!loadTotalBool){
			rebate_list_layout.setVisibility(View.VISIBLE);
			// Each amount is shown with a yuan sign in front.
			rebate_total_txt.setText("¥"+rebateTotalInfo.getTotalCommissionsAmount());
			rebate_finish_txt.setText("¥"+rebateTotalInfo.getPastCommissionsAmount());
			rebate_unfinished_txt.setText("¥"+rebateTotalInfo.getFutureCommissionsAmount());
			loadTotalBool = true;
		}
	}
	

	private void loadRebateList(List<RebateInfo> list) {
		// A page with fewer than 20 entries is taken as the last, which stops scroll loading;
		// pages of 20, 20 and then 7 end paging after three requests.
		if(list.size()<20){
			hasMore = false;
		}
		// Later pages are appended to the list the adapter already holds; the first page creates
		// both the list and the adapter and attaches it.
		if(rebateListAdapter != null && rebateList != null){
			rebateList.addAll(list);
			rebateListAdapter.notifyDataSetChanged();
			pageNum++;
		}else{
			rebateList = new ArrayList<RebateInfo>();
			rebateList.addAll(list);
			rebateListAdapter = new RebateListAdapter(RebateActivity.this, rebateList);
			rebate_list.setAdapter(rebateListAdapter);
			pageNum++;
		}
		if(loadingMore){
			loadingMore = false;
		}
		if(listview_footer_progressbar.getVisibility() ==  View.VISIBLE){
			listview_footer_progressbar.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Request arguments are, in order, status, start time, end time and the page number as text.
	 */
	final void getList(){
		getTask = new GetRebateOrderListTask(RebateActivity.this, RebateActivity.this);
		getTask.execute(rebateStatus,startTime,endTime,pageNum+"");
	}

	/**
	 * 点击时间触发事件
	 * 
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.page_title_back_img:
			finish();
			break;
			// 开始时间
		case R.id.rebate_start_time_txt:
			//调用自定义日期选择器
			datetimeTag=1;
			showDialog();
			break;
		case R.id.rebate_end_time_txt:
			//调用自定义日期选择器
			datetimeTag=2;
			showDialog();
			break;
			// 查询按钮
		case R.id.rebate_find_btn:
			//判断时间是否存在
			startTime=rebate_start_time_txt.getText().toString();
			endTime=rebate_end_time_txt.getText().toString();
			// The query runs only when both dates have been picked; otherwise a toast asks for the
			// missing one and nothing else changes.
			if(startTime == null || "".equals(startTime)){
    	    	Toast.makeText(RebateActivity.this, "请选择起始时间", Toast.LENGTH_SHORT).show();
    	    	return;
    	    };
    	    if(endTime == null || "".equals(endTime)){
    	    	Toast.makeText(RebateActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
    	    	return;
    	    };
			// Paging is reset before the request, so the query result replaces the current list
			// instead of extending it.
			clearCurrAtt();
			getList();
			break;
			// 全部选项卡
		case R.id.rebate_tab_all_btn:
			// A click on the tab already active does nothing; otherwise the styles are swapped,
			// the status updated and page 1 of the new filter requested.
			if (tabTag != 1) {
				switchChangeTagStyle(1,tabTag);
				tabTag = 1;
				rebateStatus = "0";
				clearCurrAtt();
				getList();
			}
			break;
			// 未结算返利选项卡 
		case R.id.rebate_tab_un_btn:
			if (tabTag != 2) {
				switchChangeTagStyle(2,tabTag);
				tabTag = 2;
				rebateStatus = "1";
				clearCurrAtt();
				getList();
			}
			break;
			// 已结算返利选项卡
		case R.id.rebate_tab_finish_btn:
			if (tabTag != 3) {
				switchChangeTagStyle(3,tabTag);
				tabTag = 3;
				rebateStatus = "2";
				clearCurrAtt();
				getList();
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public void doTaskComplete(Object result) {
		// A null result is ignored.
		if (result != null) {
			rebateTotalInfo = (RebateTotalInfo)result;
			ResponseInfo r = rebateTotalInfo.getResponseInfo();
			// A result carrying a list goes to loadRebateList; a success without a list is taken
			// as the totals response.
			if(r.isResult()){
				if(rebateTotalInfo.getRebateList() != null){
					loadRebateList(rebateTotalInfo.getRebateList());
				}else{
					loadRebateTotal();
				}
			}else{
				// On retCode "4001" the message is shown, the login screen is opened, the app's
				// login flag and the cookies are cleared and this screen closes; any other failure
				// only shows the message.
				if("4001".equals(r.getRetCode())){
					Toast.makeText(this, r.getErrorMsg(), Toast.LENGTH_SHORT).show();
					startActivity(new Intent().setClassName(RebateActivity.this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
					app.setIsLogin(false);
					// 清空Cookies
					CookieUtil.getInstance().clearCookies();
					finish();
				}else{
					Toast.makeText(this, r.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
	private void clearCurrAtt(){
		// The pending list request is cancelled before paging restarts from page 1.
		if(!getTask.isCancelled()){
			getTask.cancel(true);
		}
		pageNum = 1;
		hasMore = true;
		loadingMore = false;
		// The list is cleared in place, so the adapter, which was built on this same list, shows
		// it empty.
		if(rebateList != null){
			rebateList.clear();
			rebateListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 *	改变tab标签样式
	 *	
	 */
	private void switchChangeTagStyle(int tag,int oldTag) {
		// Presses and selects the new tab first, then releases the old one; callers always pass
		// differing values, since equal ones would let the second switch undo the first.
		switch (tag) {
		case 1:
			rebate_tab_all_btn.setPressed(true);
			rebate_tab_all_btn.setSelected(true);
			break;
		case 2:
			rebate_tab_un_btn.setPressed(true);
			rebate_tab_un_btn.setSelected(true);
			break;
		case 3:
			rebate_tab_finish_btn.setPressed(true);
			rebate_tab_finish_btn.setSelected(true);
			break;
		default:
			break;
		}
		switch (oldTag) {
		case 1:
			rebate_tab_all_btn.setPressed(false);
			rebate_tab_all_btn.setSelected(false);
			break;
		case 2:
			rebate_tab_un_btn.setPressed(false);
			rebate_tab_un_btn.setSelected(false);
			break;
		case 3:
			rebate_tab_finish_btn.setPressed(false);
			rebate_tab_finish_btn.setSelected(false);
			break;
		default:
			break;
		}
	}
	/**
	 * 显示日期对话框
	 */
	private void  showDialog() {
		// 创建对象。第二个参数是弹出框第一显示的时间，这里显示的是当前时间
		DatePickerDialog dialog = new DatePickerDialog(RebateActivity.this, System.currentTimeMillis());
		// 绑定监听器(How the parent is notified that the date is set.)
		dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener(){

			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				Toast.makeText(RebateActivity.this, "您输入的日期是："+util.formatDate(date), Toast.LENGTH_LONG).show();
					// The picker opens at the current time; datetimeTag, set by the click that
					// opened it, decides which text view gets the formatted date, and the query
					// button later reads the value back from that view.
					if(datetimeTag == 1){
						rebate_start_time_txt.setText(util.formatDate(date));
					}else{
						rebate_end_time_txt.setText(util.formatDate(date));
					}
				
			}
			
		});
		
		dialog.show();	
	}

	@Override
	protected void onDestroy() {
		// Drops references to views, state and the list task when the screen is destroyed.
		rebate_list_layout = null;
		listview_footer_progressbar = null;
		rebate_find_btn = null;
		rebate_tab_all_btn = null;
		rebate_tab_un_btn = null;
		rebate_tab_finish_btn = null;
		page_title_back_img = null;
		page_title_name_text = null;
		rebate_total_txt = null;
		rebate_finish_txt = null;
		rebate_unfinished_txt = null;
		rebate_start_time_txt = null;
		rebate_end_time_txt = null;
		listview_footer_hint_textview = null;
		rebate_list = null;
		listFooterView = null;
		rebateStatus = null;
		startTime = null;
		endTime = null;
		rebateTotalInfo = null;
		rebateList = null;
		rebateListAdapter = null;
		getTask = null;
		super.onDestroy();
	}

}
