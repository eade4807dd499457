/*
 * Shows a paged list of recommended goods with pull-to-refresh, load-more, a back-to-top button,
 * per-item like toggles and a share popup. Pages come from GetFindListTask, which is started with
 * a page number and the device ID and reports back through doTaskComplete. A page result goes to
 * loadfindData, which builds the list and adapter on first use, replaces the list on refresh and
 * appends on load-more, then advances findNum. The flags find_refresh and find_more_bool record
 * which kind of request is pending and are cleared by loadfindData or endLoading. The adapter is
 * given findHandler: what -2 with arg1 opens the share popup for that entry, and any other what
 * names the entry that the next like result updates.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.connect.share.QQShare;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.FindAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.FindListInfo;
import org.valvovan.info.FindListInfo.FindInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import modules.others.bean.ShareInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetFindListTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.ShareServices;
import org.valvovan.util.Utils;
import org.valvovan.view.ActionItem;
import org.valvovan.view.MainXListView;
import org.valvovan.view.MainXListView.IXListViewListener;
import org.valvovan.view.ShareTitlePopup;
import org.valvovan.view.TitlePopup;

/**
 * 买手推荐页面
 */
public class FindRecommendActivity extends BaseActivity implements OnClickListener,
OnItemClickListener, ITaskCallbackListener,IXListViewListener{

	/**
	 * True while a load-more page request is pending; loadfindData then appends the result instead
	 * of replacing the list.
	 */
	private boolean find_more_bool = false;
	/**
	 * True from onRefresh until the refreshed page is applied or the request ends, so the list is
	 * cleared and the refresh header is stopped.
	 */
	private boolean find_refresh = false;
	
	private MainXListView find_listview;
	private FindAdapter findAdapter;
	private View findFooterView;
	private TextView find_foot_txt;
	private LinearLayout find_foot_layout;
	Button find_recommend_list_back_top;
	private Utils util;
	/**
	 * findNum is the next page to request, starting at 1 and advanced after each applied page;
	 * findTotalPage is the page count from the last successful page result.
	 */
	private int findNum = 1,findTotalPage;
	int select_index;
	List<FindInfo> find_list;
	GetFindListTask getFindListTask;
	XiuApplication app ;
	ShareInfo shareInfo;
	ShareServices shareService;
	
	/* 对点击title右侧内容的相关操作 */
	int wxIndex = 999;// 微信的index
	/**
	 * Each share index holds the popup position assigned in initSharePopup; a target that was not
	 * added keeps 999, and since at most seven items are added, no click position matches it.
	 */
	int smsIndex = 999;// 短信的index
	int wxfriendsIndex = 999;// 朋友圈的index
	int qqIndex = 999;// qq的index
	int qzoneIndex = 999;// qq空间的index
	int sinaIndex = 999;// 新浪的index
	int copyIndex = 999;// 复制的index
	ShareTitlePopup shareTitlePopup;
	
	boolean scrollFlag = false;// 标记是否滑动
	/**
	 * The back-to-top button appears only when the first visible row passes this position during a
	 * touch scroll.
	 */
	int lastVisibleItemPosition = 6;// 标记上次滑动位置
	
	/**
	 * changeFindIndex is the entry that a ResponseInfo result updates and shareFindIndex the entry
	 * being shared; both are set in findHandler and start at -1.
	 */
	int changeFindIndex = -1;
	int shareFindIndex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_recommend);
		app = XiuApplication.getAppInstance();
		util = Utils.getInstance();
		((TextView) this.findViewById(R.id.tv_title)).setText("买手推荐");
		findViewById(R.id.back_lay).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getFindListTask refers only to the first-page task created in onCreate; refresh
				// and load-more tasks are created without being stored.
				if(!getFindListTask.isCancelled()){
					getFindListTask.cancel(true);
				}
				finish();
			}
		});
		
		initFindView();
		// First page request: findNum is 1 here, and the device ID from TelephonyManager is the
		// second argument.
		getFindListTask = new GetFindListTask(this, this, true);
		getFindListTask.execute(findNum + "",((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
	}
	
	private void initFindView()
	{
		find_recommend_list_back_top = (Button) this.findViewById(R.id.find_recommend_list_back_top);
		find_recommend_list_back_top.setOnClickListener(this);
		
		find_listview = (MainXListView) this.findViewById(R.id.find_listview);
		find_listview.setXListViewListener(this);
		find_listview.setFocusable(true);
		
		findFooterView = LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);
		find_foot_layout = (LinearLayout) findFooterView.findViewById(R.id.nomal_footer_layout);
		find_foot_txt = (TextView) findFooterView.findViewById(R.id.nomal_footer_title);
		findFooterView.setVisibility(View.GONE);
		find_listview.addFooterView(findFooterView);

		find_listview.setDivider(getResources().getDrawable(2130837726));
		find_listview.setSelector(R.drawable.list_part_selector);
		find_listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false,find_listview.mScrollListener));
		find_listview.setOnItemClickListener(this);

		find_listview.setOnScrollListener(new OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a touch scroll turns on the check in onScroll; fling and idle turn it off,
				// so the button keeps its state while the list flings.
				switch (scrollState) {
		            case OnScrollListener.SCROLL_STATE_FLING:// 滚动减速中
		            	scrollFlag = false;
		            	break;
		            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸触发的滚动
		            	scrollFlag = true;
		                break;
		            case OnScrollListener.SCROLL_STATE_IDLE:// 滚动闲置，不再滚动
		            	scrollFlag = false;
		                break;
		            default:
		            	break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(scrollFlag){// 触摸滚动中
					// Example: with lastVisibleItemPosition at 6, a first visible row of 7 shows
					// the button and 6 or less hides it.
					if(firstVisibleItem>lastVisibleItemPosition){
						find_recommend_list_back_top.setVisibility(View.VISIBLE);
					}else{
						find_recommend_list_back_top.setVisibility(View.GONE);
					}
				}
			}
			
		});
	}
	
	@Override
	public void onRefresh() {
		find_refresh = true;
		// Always requests page 1; loadfindData then resets findNum to 1 and its final increment
		// leaves it at 2.
		new GetFindListTask(this, this, false).execute("1",((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
	}

	@Override
	public void onLoadMore() {
		// Example: with findTotalPage 3 the first page leaves findNum at 2, so pages 2 and 3 load;
		// after page 3 findNum is 4, which exceeds 3, and the footer switches to its end text
		// instead of requesting.
		if (findTotalPage>= findNum)
		{
			// find_more_bool marks a page request in progress. While it is true no further request
			// starts, and the task result clears it.
			if (!find_more_bool && Utils.checkNetworkInfo(this))
			{
				find_more_bool = true;
				// While loading, the footer shows its progress layout and hides the end text.
				findFooterView.setVisibility(View.VISIBLE);
				find_foot_layout.setVisibility(View.VISIBLE);
				find_foot_txt.setVisibility(View.GONE);
				loadData();
			}
		} else
		{
			findFooterView.setVisibility(View.VISIBLE);
			find_foot_layout.setVisibility(View.GONE);
			find_foot_txt.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_recommend_list_back_top:// 返回顶部
			// Jumps to the first row and hides the button until a later touch scroll passes the
			// threshold again.
			find_listview.setSelection(0);
			find_recommend_list_back_top.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and position n opens entry n-1, so position 1 maps to index 0; the
        // size check keeps n-1 inside the list. If find_list is still null, the exception is
        // caught and nothing opens.
        select_index = position; // 选中索引
        if (select_index != 0)
        {
            try
            {
                if (Utils.checkNetworkInfo(this) && select_index <= find_list.size())
                {
                	SimpleGoodsVO goods = new SimpleGoodsVO();
                	goods.setGoodsSn(find_list.get(select_index-1).getGoodsSn());
                	goods.setGoodsId(find_list.get(select_index-1).getGoodsId());
                    // The detail screen is started by action string with the goods sn and id and a
                    // fixed source code as extras.
                    startActivity(new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods", goods).putExtra("goodsFrom","UC0020"));
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
	}
	/**
	 * 推荐列表数据处理
	 * 
	 * @param findList
	 */
	private void loadfindData(List<FindInfo> findList)
	{
		// When both are null this is the first page, and the else branch builds the list, the
		// adapter and the share service once.
		if (findAdapter != null && find_list != null)
		{
			if (find_refresh)
			{
				find_list.clear();
				onLoad();
				find_refresh = false;
				// Reset to 1 so the increment at the end leaves findNum at 2, the page after the
				// refreshed one.
				findNum = 1;
				find_list.addAll(findList);
				findAdapter.notifyDataSetChanged();
			} else
			{
				// A result that is neither a refresh nor a load-more replaces the list.
				if (!find_more_bool)
				{
					find_list.clear();
					find_more_bool = false;
					find_list.addAll(findList);
					findAdapter.notifyDataSetChanged();
				} else
				{
					// A load-more page is appended and endLoading then clears find_more_bool and
					// hides the footer, so the next load-more can start.
					find_list.addAll(findList);
					findAdapter.getCount();
					findAdapter.notifyDataSetChanged();
					endLoading();
				}
			}
		} else
		{
			find_list = new ArrayList<FindInfo>();
			find_list.addAll(findList);
			// findHandler is handed to the adapter here, together with the shared find_list that
			// later results change in place.
			findAdapter = new FindAdapter(this, find_list, findHandler);
			find_listview.setAdapter(findAdapter);
			if (find_refresh)
			{
				onLoad();
				find_refresh = false;
			} else
			{
				find_listview.setRefreshTime("刚刚");
			}
			
			// The share service is created only with the first page, and the share popup uses it
			// when an item is clicked.
			shareService = ShareServices.getInstance(this, 2);
		}
		// Runs on every branch, so after any applied page findNum names the next page to fetch.
		findNum++;
	}

	@Override
	public void doTaskComplete(Object obj) {
		try{
			if(obj!=null){
				// A FindListInfo is a page result; a ResponseInfo is the result of a like toggle
				// for the entry at changeFindIndex.
				if (obj instanceof FindListInfo) {// 发现列表
					FindListInfo mFindInfo = (FindListInfo) obj;
					if (mFindInfo.getResponseInfo().isResult()) {
						// Updated on every successful page, so onLoadMore compares against the
						// latest count.
						findTotalPage = mFindInfo.getTotalPage();
						List<FindInfo> list = mFindInfo.getFindList();
						loadfindData(list);
					} else {
						Toast.makeText(this, mFindInfo.getResponseInfo().getErrorMsg(), Toast.LENGTH_SHORT).show();
						// A failed page still ends loading, so the refresh header stops and a
						// later load-more is not blocked.
						endLoading();
					}
				}else if(obj instanceof ResponseInfo){
					ResponseInfo resInfo = (ResponseInfo) obj;
					if (resInfo.isResult()) {
						// An entry at N becomes Y with its like count raised by one; any other
						// value becomes N with the count lowered by one.
						if ("N".equals(find_list.get(changeFindIndex).getIsLove())) {
							Toast.makeText(this, "喜欢成功", Toast.LENGTH_SHORT).show();
							find_list.get(changeFindIndex).setIsLove("Y");
							find_list.get(changeFindIndex).setLoveGoodsCnt(find_list.get(changeFindIndex).getLoveGoodsCnt()+1);
							findAdapter.notifyDataSetChanged();
						}else{
							Toast.makeText(this, "取消喜欢", Toast.LENGTH_SHORT).show();
							find_list.get(changeFindIndex).setIsLove("N");
							find_list.get(changeFindIndex).setLoveGoodsCnt(find_list.get(changeFindIndex).getLoveGoodsCnt()-1);
							findAdapter.notifyDataSetChanged();
						}
					} else {
						// Code 4001 marks the user as logged out and clears cookies before showing
						// the server message.
						if ("4001".equals(resInfo.getRetCode())){
							app.setIsLogin(false);
							CookieUtil.getInstance().clearCookies();
							Toast.makeText(this, resInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
						} else if("10004".equals(resInfo.getRetCode())){// 重复操作
							Toast.makeText(this, "已喜欢", Toast.LENGTH_SHORT).show();
							find_list.get(changeFindIndex).setIsLove("Y");
							findAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			else
			{
				// A null result is handled like a failed one.
				endLoading();
			}
		}catch (Exception e)
		{
			// All exceptions are only printed; for example, a ResponseInfo arriving while
			// changeFindIndex is still -1 throws from find_list.get and ends here.
			e.printStackTrace();
		}
	
	}

	/**
	 * Ends any refresh animation and hides the load-more footer, so the next load-more can start.
	 * A null or failed result comes here, and so does an appended page.
	 */
	private void endLoading()
	{
		if (find_refresh)
		{
			onLoad();
			find_refresh = false;
		}
		// Resets the footer to hidden in all three views, so onLoadMore shows it again from a
		// known state.
		if (find_more_bool)
		{
			findFooterView.setVisibility(View.GONE);
			find_foot_layout.setVisibility(View.GONE);
			find_foot_txt.setVisibility(View.GONE);
			find_more_bool = false;
		}
	}

	/********************************************************** 异步加载数据 */
	private void loadData(){
		// Requests the page in findNum; the result returns through doTaskComplete while
		// find_more_bool is still set, which selects the append branch.
		new GetFindListTask(this, this, false).execute(findNum+"",((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
	}
	
	/**
	 * Stops the pull-to-refresh header and sets its time label to the fixed "just now" text.
	 */
	private void onLoad(){
		find_listview.stopRefresh();
		find_listview.setRefreshTime("刚刚");
	}
	
	@SuppressLint("HandlerLeak")
	private Handler findHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Any what other than -2 is stored as an entry index for the next like result; -2
			// means share, with the entry index in arg1.
			if(msg.what!=-2){
				changeFindIndex = msg.what;
			}else if(msg.what==-2){
				shareFindIndex = msg.arg1;
				
				// Records a share click with the entry's goods ID before building the share data.
				XiuTrackerAPI.clickTrack(FindRecommendActivity.this,"dtype=buyer-recommend|action=share|value="+find_list.get(shareFindIndex).getGoodsId(),"android_click");
				
				// The share data comes from the entry: its title, its price in the zs field, an
				// image, and a product page URL that carries the user ID and a client tag.
				shareInfo = new ShareInfo();
        		shareInfo.setTitle("好物网");
        		shareInfo.setName(find_list.get(shareFindIndex).getTitle());
        		shareInfo.setPrice("");
        		shareInfo.setZsPrice(find_list.get(shareFindIndex).getGoodsPrice());
        		shareInfo.setUrl("http://m.shop.example/product/" + find_list.get(shareFindIndex).getGoodsId() + ".html?m_cps_from_id="+app.getUid()+"&m_cps_from_client=android");
        		shareInfo.setImgUrl(find_list.get(shareFindIndex).getGoodsImg());
        		// A new popup is made for each share, shown at the bottom of root_rl, then filled
        		// by initSharePopup.
        		shareTitlePopup = new ShareTitlePopup(FindRecommendActivity.this);
        		shareTitlePopup.showAtLocation((View) findViewById(R.id.root_rl), Gravity.BOTTOM, 0, 0);
        		initSharePopup(shareInfo);
			}
		}
	};
	
	@Override
    protected void initSharePopup(final ShareInfo info) {
		// Positions follow the order of addition. Example: if every install check passes except
		// the last, positions run wx 0, wxfriends 1, qq 2, qzone 3, sms 4, copy 5, and sinaIndex
		// keeps 999.
		int index = 0;
		Utils instance = Utils.getInstance();
		if(instance.isAppInstalled(this, "微信")){
			wxIndex = index++;
			shareTitlePopup.addAction(new ActionItem(this, "微信",
					R.drawable.icon_wx, ""));
		}
		if(instance.isAppInstalled(this, "微信")){
			wxfriendsIndex = index++;
			shareTitlePopup.addAction(new ActionItem(this, "朋友圈",
					R.drawable.icon_pyq, ""));

		}
		if(instance.isAppInstalled(this, "QQ")){
			qqIndex = index++;
			shareTitlePopup.addAction(new ActionItem(this, "QQ",
					R.drawable.icon_qq, ""));
			qzoneIndex = index++;
			shareTitlePopup.addAction(new ActionItem(this, "QQ空间",
					R.drawable.icon_qzone, ""));
		}
		if(instance.isAppInstalled(this, "微博")){
			sinaIndex = index++;
			shareTitlePopup.addAction(new ActionItem(this, "新浪微博",
					R.drawable.icon_xinlang, ""));
		}

		// SMS and copy-link are added with no check, so the popup always has at least these two
		// items.
		smsIndex = index++;
		shareTitlePopup.addAction(new ActionItem(this, "短信",
				R.drawable.icon_sms, ""));

		copyIndex = index++;
		shareTitlePopup.addAction(new ActionItem(this, "复制链接",
				R.drawable.icon_fzlj, ""));
		shareTitlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(ActionItem item, int position) {
				// The clicked position is compared with each recorded index in turn, so the first
				// field equal to it decides the share target.
				if (position==wxIndex) {
					shareService.shareWXImage(info);
				}else if (position==wxfriendsIndex) {
					shareService.shareWXFrendsImage(info);
				}else if (position==qqIndex) {
					shareService.shareQQ(QQShare.SHARE_TO_QQ_TYPE_IMAGE, info);
				}else if (position==qzoneIndex) {
					shareService.shareQzone(QQShare.SHARE_TO_QQ_TYPE_IMAGE,
							info);
				}else if (position==sinaIndex) {
					shareService.shareWB(info);
				}else if (position==smsIndex) {
					shareService.shareSMS(info);
				}else if(position==copyIndex){
					ClipboardManager clip ;
					clip = (ClipboardManager) FindRecommendActivity.this.getSystemService(Context.CLIPBOARD_SERVICE); 
					// The copied link is the share URL with a channel parameter appended.
					ClipData mClipData = ClipData.newPlainText("shop", info.getUrl()+"&m_cps_from_channel=urlcopy"); 
					clip.setPrimaryClip(mClipData); 
					Toast.makeText(FindRecommendActivity.this, "已将链接复制到粘贴板", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// 页面访问统计
    	XiuTrackerAPI.pvTrack(this,"BuyerRecGoodsListPage");
    	// 友盟统计
    	MobclickAgent.onResume(this);
    	// Page-level analytics start here and end in onPause, so the two calls must stay paired.
    	MobclickAgent.onPageStart("FindRecommendActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("FindRecommendActivity");
	}

	
	@Override
	public void onStart()
	{
		// Activity tracking starts here and stops in onStop.
		super.onStart();
		// GA统计
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// GA统计
		EasyTracker.getInstance(this).activityStop(this);
	}
	 
	@Override
	protected void onDestroy() {
		// Drops the popup, list, adapter and footer references before the base class teardown
		// runs.
		shareTitlePopup = null;
		find_listview = null;
		findAdapter = null;
		find_list = null;
		findFooterView = null;
		find_foot_layout = null;
		find_foot_txt = null;
		find_recommend_list_back_top = null;
		super.onDestroy();
	}
}
