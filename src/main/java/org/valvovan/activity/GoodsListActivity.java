/*
 * Shows one sale activity's goods as either a big-picture list or a small-picture grid, with
 * sorting tabs, a filter popup, a cart badge and a share menu. Both fragments are added once in
 * initViews and then only shown or hidden, and every page of results is fed to both so switching
 * needs no reload. Each load goes through loadData, which starts a GetGoodsListTask. The task's
 * result reaches doTaskComplete and is then posted to the loadShareMenu handler, which fills the
 * fragments and builds the popup and share menu once. Sort and filter changes clear both lists and
 * reload page 1, while scrolling fragments request later pages through loadMoreListener.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.List;

import org.valvovan.fragment.GoodsGridViewFragment;
import org.valvovan.fragment.GoodsListViewFragment;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.i.OnGoodsListFilterListener;
import org.valvovan.i.OnGoodsListScrollListener;
import org.valvovan.info.GoodsListInfo;
import org.valvovan.info.GoodsTypeInfo;
import org.valvovan.info.ShareInfo;
import org.valvovan.task.GetGoodsListTask;
import org.valvovan.util.DBHelper;
import org.valvovan.view.ActionItem;
import org.valvovan.view.SalesGoodsListFilterPopup;

/**
 *    闪购模块商品列表的界面,分为大图模式和小图模式,分别在两个fragment,两个fragment互相切换
 *    添加一个筛选功能的PopupWindow
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener,ITaskCallbackListener,OnGoodsListFilterListener{


	XiuApplication app;
	private ImageView page_title_back_img;
	private ImageView goods_list_tab_price_ic;
	RelativeLayout goods_list_tab_layout;
	private TextView page_title_name_text;
	private TextView goods_list_tab_price_text;
	Button page_title_menu;
	Button page_title_share;
	private RelativeLayout goods_list_tab_price_layout;

	private Button goods_list_recommend_btn;
	Button goods_list_show_btn;
	Button list_back_top_btn;
	private TextView shopping_cart_num_txt;
	private Button shopping_cart_btn;
	private RelativeLayout shopping_cart_layout;
	private RelativeLayout goods_list_tab_agio_layout;
	private TextView goods_list_tab_agio_text;
	private ImageView goods_list_tab_agio_ic;

	/**
	 * Passed unchanged to both fragments in initViews; it comes from the orderGoodsFrom query
	 * parameter or the goodsFrom extra.
	 */
	private String goodsFrom;

	SalesGoodsListFilterPopup typePopup;

	/**
	 * Selected sort tab: 0 recommend, 1 price, 2 discount; changeTabStyle uses it to know which
	 * tab to unselect.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Sort code sent as the third task argument: 0 recommend, 1 and 2 alternate on the price tab,
	 * 3 and 4 alternate on the discount tab.
	 */
	private int sortType=0;
	/**
	 * 2 means the grid fragment is visible, matching the initial transaction in initViews;
	 * changeShowView flips it between 1 and 2.
	 */
	int showTag=2;
	/**
	 * Set once initPopup has built the popup, so later results don't rebuild it; the menu button
	 * opens the popup only after this is true.
	 */
	private boolean load_type=false;
	/**
	 * Keeps initSharePopup to a single call, even though every loaded page passes through
	 * loadShareMenu.
	 */
	boolean load_share_menu=false;

	private GetGoodsListTask task;

	GoodsListViewFragment listviewFragment;
	GoodsGridViewFragment gridviewFragment;
	FragmentManager fragmentManager;
	GoodsListInfo goodsListInfo;
	/**
	 * Activity id sent as the first task argument; a deep link without an id query parameter sets
	 * it to null, and an intent without an activity_id extra also clears it.
	 */
	String salesNum="13596";
	/**
	 * Category filter sent to the task; the popup sets it to a tapped category title and
	 * onFilterExcute resets it to the all-items label.
	 */
	String goods_type="全部";
	/**
	 * In-stock flag sent as the last task argument: empty until the in-stock popup item is first
	 * tapped, then it alternates between "Y" and "N".
	 */
	String onlyOnSale="";

	String salesName;
	String activity_img;

	EasyTracker easyTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		flag=1;
		super.onCreate(savedInstanceState);
		app=(XiuApplication)getApplication();
		easyTracker=EasyTracker.getInstance(this);
		setContentView(2130903116);
		//是否需要登录
		sendBroadcast(new Intent("XIU.DEFAULT.LOGIN.ACTION"));
		Intent intent=getIntent();
		// A VIEW intent carries its parameters in the data URI's query string; when that URI is
		// null the field defaults are kept.
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			Uri uri=intent.getData();
			if(uri!=null){
				salesNum=uri.getQueryParameter("id");
				salesName=uri.getQueryParameter("name");
				activity_img=uri.getQueryParameter("banner");
				goodsFrom = uri.getQueryParameter("orderGoodsFrom");
			}
		}else{
			//获取页面传过来的参数
			if(intent.hasExtra("goodsFrom")){
				goodsFrom = intent.getStringExtra("goodsFrom");
			}
			// These extras are read whether or not they exist, so missing ones leave the fields
			// null.
			salesNum=intent.getStringExtra("activity_id");
			salesName=intent.getStringExtra("activity_name");
			activity_img=intent.getStringExtra("activity_img");
		}
		initViews();
		// Views and fragments must exist before the first load, because the result is delivered
		// into both fragments.
		task=new GetGoodsListTask(this, this,false);
		task.execute(new String[]{salesNum,"1","0",goods_type,onlyOnSale});
	}

	private void initViews(){
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(this);
		page_title_name_text = (TextView)findViewById(R.id.page_title_name_text);
		page_title_name_text.setText(salesName+"商品列表");

		page_title_menu = (Button)findViewById(R.id.page_title_menu);
		page_title_menu.setOnClickListener(this);

		page_title_share = (Button)findViewById(R.id.page_title_share);
		page_title_share.setOnClickListener(this);

		shopping_cart_layout = (RelativeLayout)findViewById(R.id.shopping_cart_layout);
		goods_list_tab_layout=(RelativeLayout) findViewById(R.id.goods_list_tab_layout);

		shopping_cart_btn = (Button)findViewById(R.id.shopping_cart_btn);
		shopping_cart_btn.setOnClickListener(this);

		shopping_cart_num_txt = (TextView)findViewById(R.id.shopping_cart_num_txt);

		list_back_top_btn = (Button)findViewById(R.id.list_back_top_btn);
		list_back_top_btn.setOnClickListener(this);

		goods_list_recommend_btn = (Button)findViewById(R.id.goods_list_recommend_btn);
		goods_list_recommend_btn.setOnClickListener(this);
		goods_list_recommend_btn.setSelected(true);

		goods_list_tab_agio_layout=(RelativeLayout)findViewById(R.id.goods_list_tab_agio_layout);
		goods_list_tab_agio_layout.setOnClickListener(this);
		goods_list_tab_agio_text=(TextView) findViewById(R.id.goods_list_tab_agio_text);
		goods_list_tab_agio_ic=(ImageView) findViewById(R.id.goods_list_tab_agio_ic);

		goods_list_tab_price_layout = (RelativeLayout)findViewById(R.id.goods_list_tab_price_layout);
		goods_list_tab_price_layout.setOnClickListener(this);

		goods_list_tab_price_text = (TextView)findViewById(R.id.goods_list_tab_price_text);
		goods_list_tab_price_ic = (ImageView)findViewById(R.id.goods_list_tab_price_ic);

		goods_list_show_btn = (Button)findViewById(R.id.goods_list_show_btn);
		goods_list_show_btn.setOnClickListener(this);

		fragmentManager=getSupportFragmentManager();
		FragmentTransaction trans=fragmentManager.beginTransaction();

		listviewFragment=new GoodsListViewFragment();
		listviewFragment.setOnGoodsListLoadMoreListener(loadMoreListener);
		listviewFragment.setGoodsFrom(goodsFrom);
		
		gridviewFragment=new GoodsGridViewFragment();
		gridviewFragment.setOnGoodsListLoadMoreListener(loadMoreListener);
		gridviewFragment.setGoodsFrom(goodsFrom);

		//添加到容器中
		trans.add(R.id.goods_list_view,listviewFragment);
		trans.add(R.id.goods_list_view,gridviewFragment);
		trans.show(gridviewFragment);
		trans.hide(listviewFragment);
		trans.commit();
	}

	/**
	 * Gives both fragments the same page total and goods list, so the hidden one stays in step
	 * with the visible one.
	 */
	final void loadGoodsListData(GoodsListInfo goodsListInfo){
		listviewFragment.setPageTotal(goodsListInfo.getPageTotal());
		gridviewFragment.setPageTotal(goodsListInfo.getPageTotal());
		listviewFragment.loadListData(goodsListInfo.getGoodsList());
		gridviewFragment.loadListData(goodsListInfo.getGoodsList());
	}

	/**
	 * Requests one page with the current sort, category and stock filters; tag false means a fresh
	 * load and tag true means a load-more append.
	 */
	final void loadData(int page,boolean tag){
		// On a fresh load, the running task is cancelled and any queued result message is dropped
		// so a stale result can't reach the cleared lists.
		if(!tag){
			if(task!=null&&!task.isCancelled()){
				task.cancel(true);
			}
			loadShareMenu.removeMessages(0);
		}
		// A load-more request leaves any earlier task running, and each task reports through
		// doTaskComplete.
		task=new GetGoodsListTask(this, this,tag);
		task.execute(new String[]{salesNum,page+"",sortType+"",goods_type,onlyOnSale});
	}

	/**
	 * Builds the filter popup on the first successful result only. Later calls do nothing, so
	 * categories from later pages are not added.
	 */
	final void initPopup(List<GoodsTypeInfo> goodsTypelist){
		if(!load_type){
			typePopup=new SalesGoodsListFilterPopup(this, 2131361809, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// The first two entries are fixed: position 0 toggles in-stock only and position 1 is
			// the all-items entry. Server categories follow from position 2.
			typePopup.addAction(new ActionItem(this, "只显示有货",  0,""));
			typePopup.addAction(new ActionItem(this, "全部",  0,""));
			typePopup.setItemOnClickListener(new SalesGoodsListFilterPopup.OnItemOnClickListener() {

				@Override
				public void onItemClick(ActionItem item, int position) {
					// A non-zero position replaces the category filter with the item's title,
					// including position 1 for all items.
					if(position!=0){
						goods_type=item.mTitle.toString();
						XiuTrackerAPI.clickTrack(GoodsListActivity.this,"dtype=cx|action=filter|value="+salesNum+"|label="+goods_type, "android_click");
						typePopup.setSelect(position);

					}else{
						// The item's hint stores the toggle state: the first tap sets onlyOnSale
						// to "Y" and marks the hint, and the next tap sets "N" and clears it.
						if("onlyOnSale".equals(item.hint)){
							item.hint="";
							onlyOnSale="N";
						}else{
							onlyOnSale="Y";
							item.hint="onlyOnSale";
						}

					}
					// After any choice, both lists go to the top and are cleared, then page 1 is
					// reloaded with the new filters.
					listGoTop();
					typePopup.updateList();
					typePopup.update();
					backInitData();
					loadData(1, false);
				}
			});
			load_type=true;
			// Categories from the server are appended after the two fixed entries; a null or empty
			// list leaves only those two.
			if(goodsTypelist!=null&&goodsTypelist.size()>0){
				for (int i = 0; i < goodsTypelist.size(); i++) {
					typePopup.addAction(new ActionItem(this, goodsTypelist.get(i).getType(),  0,""));
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_list_show_btn:
			// Switching goes through the changeShowView handler, which flips showTag and swaps the
			// visible fragment.
			changeShowView.sendEmptyMessage(0);
			break;
		case R.id.page_title_share:
			XiuTrackerAPI.clickTrack(this, "dtype=cx|action=share|value="+salesNum, "android_click");
			super.showSharePopup(page_title_share);
			break;
		case R.id.goods_list_recommend_btn:
			// Tapping the recommend tab again does nothing; a reload happens only when the
			// selection changes.
			if(currIndex!=0){
				sortType=0;
				changeTabStyle(currIndex,0);
				currIndex=0;
				backInitData();
				loadData(1,false);
				XiuTrackerAPI.clickTrack(this, "dtype=cx|action=sort|value="+salesNum+"|result="+sortType, "android_click");
			}

			break;
		case R.id.goods_list_tab_price_layout://价格按钮
			// sortType is set after changeTabStyle, because changeTabStyle resets sortType to 0
			// when it leaves the price or discount tab.
			if(currIndex!=1){
				changeTabStyle(currIndex, 1);
				currIndex=1;
				sortType=1;
				backInitData();
				loadData(1,false);
			}else{
				// Tapping the selected price tab again alternates 1 and 2, e.g. recommend to price
				// gives 1, then 2, then 1 again, reloading page 1 each time.
				if(sortType==1){
					sortType=2;
					goods_list_tab_price_ic.setImageResource(2130837759);
				}else{
					sortType=1;
					goods_list_tab_price_ic.setImageResource(2130837758);
				}
				backInitData();
				loadData(1,false);
			}
			XiuTrackerAPI.clickTrack(this, "dtype=cx|action=sort|value="+salesNum+"|result="+sortType, "android_click");
			break;
		case R.id.goods_list_tab_agio_layout:
			// The discount tab follows the same pattern with codes 3 and 4.
			if(currIndex!=2){
				changeTabStyle(currIndex, 2);
				currIndex=2;
				sortType=3;
				backInitData();
				loadData(1,false);
			}else{
				if(sortType==3){
					sortType=4;
					goods_list_tab_agio_ic.setImageResource(2130837759);
				}else{
					sortType=3;
					goods_list_tab_agio_ic.setImageResource(2130837758);
				}
				backInitData();
				loadData(1,false);
			}
			XiuTrackerAPI.clickTrack(this, "dtype=cx|action=sort|value="+salesNum+"|result="+sortType, "android_click");
			break;
		case R.id.list_back_top_btn://返回顶部按钮
			listGoTop();
			break;
		case R.id.shopping_cart_btn:
			Intent intent = new Intent(GoodsListActivity.this,ShoppingActivity.class);
			startActivity(intent);
			break;
			case R.id.page_title_back_img:
				if(task!=null&&!task.isCancelled()){
					task.cancel(true);
				}
				task=null;
				GoodsListActivity.this.finish();
				break;
		case R.id.page_title_menu:
			// The menu button does nothing until a result has built the popup.
			if(load_type){
				typePopup.show(page_title_menu);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Scrolls both fragments, so the hidden view is also at the top when switched to.
	 */
	final void listGoTop(){
		if(listviewFragment!=null)
			listviewFragment.listBackTop();
		if(gridviewFragment!=null)
			gridviewFragment.listBackTop();
	}

	@Override
	public void onFilterExcute(int type, String vlue, int id) {
		goods_type="全部";
		typePopup.setSelect(-1);
		typePopup.updateList();
		typePopup.update();
		backInitData();
		loadData(1,false);
	}

	@Override
	public void doTaskComplete(Object result) {
		// A null result is ignored, so a failed load leaves the current lists and menus as they
		// are.
		if(result!=null){
			goodsListInfo = (GoodsListInfo)result;
			// Hands the work to the handler. loadData can remove this queued message when a newer
			// fresh load starts.
			loadShareMenu.sendEmptyMessage(0);
		}
	}

	/**
	 * Shows the cart badge with the application's cart count plus the first column of the local
	 * cart query. For example, 2 plus 3 shows "5", and a total of 0 hides the badge.
	 */
	private void changeShoppingNumStatus(){
		try {
			DBHelper dBHelper = new DBHelper(this);
			Cursor cursor = dBHelper.queryShoppingCartSum();
			cursor.moveToFirst();
			int shoppingNum = app.getShoppingCartCount() + cursor.getInt(0);
			if(shoppingNum > 0){
				shopping_cart_layout.setVisibility(View.VISIBLE);
				if(app.getIsLogin()){
					shopping_cart_num_txt.setText(shoppingNum+"");
				}else{
					shopping_cart_num_txt.setText(shoppingNum+"");
				}
			}else{
				shopping_cart_layout.setVisibility(View.INVISIBLE);
			}
			cursor.close();
			dBHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Unselects the old tab and selects the new one. Leaving the price or discount tab also resets
	 * sortType to 0 and its arrow icon, so the caller must set the new sort code afterwards.
	 */
	private void changeTabStyle(int oldIndex,int newIndex){
		switch (oldIndex) {
		case 0:
			if(goods_list_recommend_btn.isSelected()){
				goods_list_recommend_btn.setSelected(false);
				goods_list_recommend_btn.setBackgroundResource(2130837590);
			}
			break;
		case 1:
			if(goods_list_tab_price_text.isSelected()){
				goods_list_tab_price_text.setSelected(false);
				goods_list_tab_price_layout.setBackgroundResource(2130837588);
			}
			sortType=0;
			goods_list_tab_price_ic.setImageResource(2130837758);
			break;
		case 2:
			if(goods_list_tab_agio_text.isSelected()){
				goods_list_tab_agio_text.setSelected(false);
				goods_list_tab_agio_layout.setBackgroundResource(2130837592);
			}
			sortType=0;
			goods_list_tab_agio_ic.setImageResource(2130837758);
			break;
		default:
			break;
		}
		switch (newIndex) {
		case 0:
			if(!goods_list_recommend_btn.isSelected()){
				goods_list_recommend_btn.setSelected(true);
				goods_list_recommend_btn.setBackgroundResource(2130837591);
			}
			break;
		case 1:
			if(!goods_list_tab_price_text.isSelected()){
				goods_list_tab_price_text.setSelected(true);
				goods_list_tab_price_layout.setBackgroundResource(2130837589);
			}
			break;
		case 2:
			if(!goods_list_tab_agio_text.isSelected()){
				goods_list_tab_agio_text.setSelected(true);
				goods_list_tab_agio_layout.setBackgroundResource(2130837593);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Empties both fragments before a page 1 reload, so new results replace the old ones instead
	 * of being appended.
	 */
	final void backInitData(){
		if(listviewFragment!=null)
			listviewFragment.clearData();
		if(gridviewFragment!=null)
			gridviewFragment.clearData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try{
			// Forwards every activity result to the application's SSO handler when one exists; any
			// exception it throws is swallowed.
			if (app.mSsoHandler!=null) {
				app.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}catch(Exception e){

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume(){
		super.onResume();
		XiuTrackerAPI.pvTrack(this, "CxProductListPage", "android_cx_store="+salesNum);
		// Runs on each resume, so the badge catches up with changes made in the cart screen.
		changeShoppingNumStatus();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("GoodsListActivity");
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("GoodsListActivity");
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

	// 在大图列表和小图网格之间切换
	@SuppressLint("HandlerLeak")
	private Handler changeShowView=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Flips showTag first and then shows the matching fragment: 1 shows the big-picture
			// list and 2 shows the grid, each with its own button background and analytics event.
			showTag= showTag ==1 ?2:1;

			if(showTag==1){
				easyTracker.send(MapBuilder
						.createEvent("商品列表切换大图","大图","大图",
								null).build());
				fragmentManager =getSupportFragmentManager();
				FragmentTransaction trans=fragmentManager.beginTransaction();
				trans.show(listviewFragment);
				trans.hide(gridviewFragment);
				trans.commit();

				goods_list_show_btn.setBackgroundResource(2130837746);
			}else{
				easyTracker.send(MapBuilder
						.createEvent("商品列表切换小图","小图","小图",
								null).build());
				fragmentManager =getSupportFragmentManager();
				FragmentTransaction trans=fragmentManager.beginTransaction();
				trans.show(gridviewFragment);
				trans.hide(listviewFragment);
				trans.commit();

				goods_list_show_btn.setBackgroundResource(2130837757);
			}
		}

	};

	/**
	 * Shared by both fragments: onLoadmore appends the requested page without cancelling running
	 * tasks, and onScrollList shows or hides the back-to-top button.
	 */
	private OnGoodsListScrollListener loadMoreListener=new OnGoodsListScrollListener() {

		@Override
		public void onLoadmore(int next_index) {
			loadData(next_index, true);
		}

		@Override
		public void onScrollList(boolean tag) {
			if(list_back_top_btn!=null){
				if(tag){
					list_back_top_btn.setVisibility(View.VISIBLE);
				}else{
					list_back_top_btn.setVisibility(View.INVISIBLE);
				}
			}

		}

	};

	// 数据加载完成后填充列表、筛选弹窗和分享菜单
	@SuppressLint("HandlerLeak")
	private Handler loadShareMenu=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Returns early when the activity is finishing or the result is gone, because
			// onDestroy nulls views and data that the steps below use.
			if(isFinishing()||goodsListInfo==null){
				return;
			}
			super.handleMessage(msg);
			loadGoodsListData(goodsListInfo);
			initPopup(goodsListInfo.getGoodsTypelist());
			// A null goods list leaves the menu, share button and tabs hidden; the filter menu
			// appears only when at least one good was returned.
			if(goodsListInfo.getGoodsList()!=null){
				if(goodsListInfo.getGoodsList().size()>0){
					page_title_menu.setVisibility(View.VISIBLE);
				}
				page_title_share.setVisibility(View.VISIBLE);
				goods_list_tab_layout.setVisibility(View.VISIBLE);
				if(!load_share_menu){
					ShareInfo shareInfo=new ShareInfo();
					shareInfo.setName(salesName);
					shareInfo.setTitle("示例商城");
					String share_url="http://m.shop.example/cx/"+salesNum+".html?m_cps_from_id="+app.getUid()+"&m_cps_from_client=android";
					shareInfo.setUrl(share_url);
					// The share image is the activity image when one was given, otherwise the
					// result's mobile picture.
					if(activity_img!=null&&!"".equals(activity_img)){
						shareInfo.setImgUrl(activity_img);
					}else{
						if(goodsListInfo.getMobile_pic()!=null&&!"".equals(goodsListInfo.getMobile_pic())){
							shareInfo.setImgUrl(goodsListInfo.getMobile_pic());
						}else{
							shareInfo.setImgUrl(activity_img);
						}
					}
					initSharePopup(shareInfo);
					load_share_menu=true;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		goods_list_tab_price_layout=null;
		page_title_back_img = null;
		goods_list_tab_price_ic = null;
		page_title_name_text = null;
		goods_list_tab_price_text = null;
		page_title_menu = null;
		page_title_share = null;
		goods_list_recommend_btn = null;
		goods_list_show_btn = null;
		list_back_top_btn = null;
		typePopup = null;
		goodsListInfo = null;
		salesNum=null;
		goods_type=null;
		salesName=null;
		activity_img=null;
		goodsFrom = null;
		// Cancels a running load so its result is not applied after the activity is gone.
		if(task!=null&&!task.isCancelled()){
			task.cancel(true);
		}
		task=null;
		easyTracker=null;
		super.onDestroy();
	}

}
