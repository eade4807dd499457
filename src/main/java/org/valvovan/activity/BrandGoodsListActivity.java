/*
 * Shows one brand's goods in a paged grid with sort tabs and a filter panel, and reports visits,
 * page views and clicks to analytics. onCreate reads the brand id from a VIEW uri or from extras,
 * builds views and both fragments in initViews, then starts the goods-list task, the brand-info
 * task and a visit report. Both tasks call back into doTaskComplete, which sends a goods list
 * through the loadPopupMenu handler into loadListData and a BrandInfo into the share-popup setup.
 * Tab clicks, filter results and scrolling to the bottom change the shared query fields, such as
 * sort type, page and filter ids, then call loadData. loadData cancels the running list task and
 * starts a new one with those fields.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.brirovio.ui.view.SShowMenuPopup;
import org.valvovan.fragment.BrandGoodsGridViewFragment;
import org.valvovan.fragment.GoodsListFilterFragment;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.i.OnGoodsListFilterListener;
import org.valvovan.info.BrandGoodsInfo;
import org.valvovan.info.BrandInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import modules.others.bean.ShareInfo;
import org.valvovan.task.GetBrandGoodsListTask;
import org.valvovan.task.GetBrandInfoTask;
import org.valvovan.task.UserVisitObjectActionTask;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;
import com.valvovan.commLib.widget.BorderScrollView;

/**
 * 品牌商品列表
 */
public class BrandGoodsListActivity extends BaseActivity	
										implements View.OnClickListener,ITaskCallbackListener,OnGoodsListFilterListener{
	/**
	 * Used only as a log prefix in onActivityResult.
	 */
	private static final String TAG = BrandGoodsListActivity.class.getSimpleName();
	private Button shopping_cart_btn,goods_list_recommend_btn,goods_list_new_btn,goods_list_show_btn;
	Button press_more_btn;
	/**
	 * Filter selections returned by GoodsListFilterActivity. It stays null until the first
	 * RESULT_OK and is sent back to that activity when it opens. onFilterExcute edits it in place.
	 */
	private ArrayList<FilterInfo> filterList;
	Button list_back_top_btn;
	private FragmentManager fragmentManager;
	private GoodsListFilterFragment filterFragment;
	/**
	 * Sort arrows for the price and discount tabs. changeTabStyle resets them to the up icon when
	 * their tab loses selection.
	 */
	private ImageView goods_list_tab_price_ic,goods_list_tab_agio_ic;
	
	/**
	 * Footer hint shown when there are no more pages. The progress bar below it is shown while the
	 * next page loads.
	 */
	TextView listview_footer_hint_textview;
    LinearLayout listview_footer_progressbar;

	private RelativeLayout shopping_cart_layout,goods_list_tab_layout;
	private TextView shopping_cart_num_txt,goods_list_tab_price_text,goods_list_tab_agio_text;
	
	private BorderScrollView scrollView;	
	private BrandGoodsGridViewFragment gridviewFragment;
    private RelativeLayout goods_list_tab_price_layout,goods_list_tab_agio_layout;
    
	private LinearLayout xiu_not_data_layout,brand_goods_list_view_layout;			//暂无数据层
	
	/**
	 * Selected tab: 0 recommend, 1 price, 2 discount, 3 new. The initial value comes from the
	 * "brand_tag" extra.
	 */
	private int currIndex = 0;
	/**
	 * 1-based page to request. Every sort or filter change resets it to 1, and onBottom increments
	 * it.
	 */
	int pageNum = 1;
	/**
	 * Page count read from the first item of the latest non-empty result. It is 0 until such a
	 * result arrives, so onBottom loads nothing more before then.
	 */
	int pageTotal;
	
	XiuApplication app;
	String brand_name;
	
	/**
	 * Becomes true once the share popup is built, so later BrandInfo results do not rebuild it.
	 */
	boolean load_share_menu=false;
	
	/**
	 * Seventh task argument. It starts as "" unless the new tab is selected ("8"). The price tab
	 * toggles "1"/"2" and the discount tab toggles "3"/"4".
	 */
	private String sortType="";
	private String goodsFrom = "UC0030";
	
	/**
	 * When this is "brand_home", the brand-home menu item finishes this screen instead of opening
	 * another brand home.
	 */
	String pageFrom = "";
	BrandInfo brandInfo;
	
	Utils util;
	
	private SShowMenuPopup menuPopup;
	
	/**
	 * Kept when an ACTION_VIEW intent arrives without a uri. Otherwise it is replaced in onCreate.
	 */
	String bId="1266";	//品牌id
	/**
	 * These query fields are reset and rebuilt from filterList by getFilterGoodsList.
	 */
	private String catId="";	//目录id
	private String filter = "";	//筛选
	private String fPrice = ""; //价格ID
	private String sPrice = ""; //开始价格
	private String ePrice = ""; //结束价格
	private String dId =""; 	//折扣ID
	
	private GetBrandInfoTask getBrandInfoTask;	
	private GetBrandGoodsListTask getBrandGoodsListTask;
	
	private Handler mHandler = new Handler(); 
	
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private SMenuSelectReceiver sMenuSelectReceiver = new SMenuSelectReceiver();
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		flag=3;
		super.onCreate(savedInstanceState);
		// Registered before the id check below. This is why onDestroy can always unregister it,
		// even after an early finish.
		IntentFilter mFilter=new IntentFilter();
		mFilter.addAction("S_MENU_GO_BACK_HOME");
		mFilter.addAction("S_MENU_GO_BACK_SHOW_HOME");
		this.registerReceiver(sMenuSelectReceiver, mFilter);
		
		app = XiuApplication.getAppInstance();
		setContentView(R.layout.brand_goods_list_layout);
		util = Utils.getInstance();
		//激活状态
		Intent activeTaskIntent = new Intent("XIU.DEFAULT.LOGIN.ACTION");
		sendBroadcast(activeTaskIntent);
		Intent intent = getIntent();
		// Two entry paths: a VIEW intent carries the id and name as uri query parameters, and any
		// other intent carries them as extras.
		if(Intent.ACTION_VIEW.equals(intent.getAction())){	//外部调用
			Uri uri = intent.getData();
			if(uri!=null){
				String  brandId = uri.getQueryParameter("id");
				// The parse only validates the id. A missing id (null) or a non-numeric one throws
				// NumberFormatException, which finishes the screen and skips every view and task
				// below.
				try{
					Integer.parseInt(brandId);
				}catch(NumberFormatException e){
					finish();
					return;
				}
				String brandName = uri.getQueryParameter("brandName");
				/*参数初始化*/
				bId = brandId;
				brand_name = brandName;
			}
		}else{
			if(intent.hasExtra("goodsFrom"))
				goodsFrom = intent.getStringExtra("goodsFrom");
			if(intent.hasExtra("page_from"))
				pageFrom=intent.getStringExtra("page_from");
			// Callers must supply "brand_id". Without it, getStringExtra returns null and toString
			// throws.
			bId = intent.getStringExtra("brand_id").toString();
			brand_name = intent.getStringExtra("brand_name");
			currIndex = intent.getIntExtra("brand_tag", 0);
		}
		
		// Opening on tab 3 needs the same sort value that a click on the new tab sets.
		if(currIndex==3){
			sortType = "8";
		}
		
		/*初始化相关的View*/
		initViews();
		
		/*请求获取品牌商品列表数据*/
		getBrandGoodsListTask = new GetBrandGoodsListTask(this,this,false);
		// Argument order is brand, category, attribute filter, price id, start price, end price,
		// sort, page, discount id and page size "20". loadData passes the same order.
		getBrandGoodsListTask.execute(new String[]{bId,catId,filter,fPrice,sPrice,ePrice,sortType,pageNum+"",dId,"20"});
		/*获取品牌信息*/
		getBrandInfoTask = new GetBrandInfoTask(this,this);
		// The id must be numeric here. On the VIEW path that was checked above; ids from extras
		// are not checked.
		getBrandInfoTask.execute(Integer.parseInt(bId));
		// Only the second argument ("3") and the brand id are filled. json stores them under
		// obj_type and brand_id, and every other field is empty.
		String parameterString = json("", "3", "", "", bId, "", "", "");
		String data = "data=" + parameterString;
		UserVisitObjectActionTask userVisitObjectActionTask = new UserVisitObjectActionTask(
				this);
		userVisitObjectActionTask.execute("http://tracker.shop.example:8088/xclk/vo", data, null);
	}
	
	/**
	 * 初始化相关View
	 */
	private void initViews(){
		// The title is the brand name followed by a fixed suffix.
		super.initTitle(brand_name+"商品列表");
		press_more_btn = (Button)findViewById(R.id.press_more_btn);
		press_more_btn.setOnClickListener(this);
		press_more_btn.setVisibility(View.VISIBLE);
		// Items are added in position order 0 brand home, 1 share, 2 search, 3 home. The click
		// switch below depends on this order.
		menuPopup = new SShowMenuPopup(this,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.addActionItem(R.drawable.show_home_popup_brand_ic, "品牌首页");
		menuPopup.addActionItem(R.drawable.show_home_popup_share_bt, "分享");
		menuPopup.addActionItem(R.drawable.show_home_popup_search_ic, "搜索");
		menuPopup.addActionItem(R.drawable.show_home_popup_show_ic, "首页");
		menuPopup.setOnShowMenuItemClickListener(new SShowMenuPopup.OnShowMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View view, int position) {
            	switch (position) {
                case 0:
                	if("brand_home".equals(pageFrom)){
                		finish();
                	}else{
                		startActivity(new Intent().setClassName(BrandGoodsListActivity.this, "com.valvovan.app.moduleshow.show.view.activity.SBrandHomeActivity").putExtra("brandId", bId));
                	}
                    break;
                case 1:
                	showSharePopup(press_more_btn);
                    break;
                case 2:
                	startActivity(new Intent(BrandGoodsListActivity.this, SearchActivity.class));
                    break;
                case 3:
                	// This screen's own receiver also listens for this action, so it finishes too.
                	sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                    break;
                default:
                    break;
            	}
            }
        });
		shopping_cart_layout = (RelativeLayout)findViewById(R.id.shopping_cart_layout);
		goods_list_tab_layout = (RelativeLayout)findViewById(R.id.goods_list_tab_layout);
		shopping_cart_btn = (Button)findViewById(R.id.shopping_cart_btn);
		shopping_cart_btn.setOnClickListener(this);
		shopping_cart_num_txt = (TextView)findViewById(R.id.shopping_cart_num_txt);
		
		listview_footer_hint_textview = (TextView)findViewById(R.id.listview_footer_hint_textview);
		listview_footer_hint_textview.setVisibility(View.INVISIBLE);
		listview_footer_progressbar = (LinearLayout)findViewById(R.id.listview_footer_progressbar);
		listview_footer_progressbar.setVisibility(View.GONE);
		
		scrollView = (BorderScrollView)findViewById(R.id.list_goods_scrollView);
		goods_list_tab_layout.setVisibility(View.VISIBLE);
		//瀑布流触底事件
		scrollView.setOnBorderListener(new BorderScrollView.OnBorderListener() {
            @Override
            public void onTop() {  }
            @Override
            public void onBottom() {
                // More pages load only while pageTotal > pageNum. With pageTotal 3, scrolling to
                // the bottom loads page 2, then page 3; at page 3 the hint is shown. The
                // pre-increment updates the field before the request uses it.
                if(pageTotal>pageNum){
                	listview_footer_progressbar.setVisibility(View.VISIBLE);
                	listview_footer_hint_textview.setVisibility(View.INVISIBLE);
                	loadData(++pageNum, true);
                }else{
                	listview_footer_progressbar.setVisibility(View.INVISIBLE);
                	listview_footer_hint_textview.setVisibility(View.VISIBLE);
                }
            }
        });
		scrollView.setOnScrollListener(new BorderScrollView.OnScrollListener(){
			@Override
			public void onScroll(int scrollY) {
				// The back-to-top button appears past 1.5 times util.getHeight. For a height of
				// 800, that means scrollY above 1200.
				if(scrollY>util.getHeight(BrandGoodsListActivity.this)*1.5){
					list_back_top_btn.setVisibility(View.VISIBLE);
				}else{
					list_back_top_btn.setVisibility(View.INVISIBLE);
				}
			}
			
		});
		scrollView.setHandler(mHandler);
		
		list_back_top_btn = (Button)findViewById(R.id.list_back_top_btn);
		list_back_top_btn.setOnClickListener(this);
		//默认首页
		goods_list_recommend_btn = (Button)findViewById(R.id.goods_list_recommend_btn);
		goods_list_recommend_btn.setOnClickListener(this);
		// Tab 0 starts selected so that changeTabStyle(0, currIndex) below can move the selection
		// to the opening tab.
		goods_list_recommend_btn.setSelected(true);
        goods_list_tab_price_layout = (RelativeLayout)findViewById(R.id.goods_list_tab_price_layout);
        goods_list_tab_agio_layout = (RelativeLayout)findViewById(R.id.goods_list_tab_agio_layout);
        goods_list_tab_price_layout.setOnClickListener(this);
        goods_list_tab_agio_layout.setOnClickListener(this);
		goods_list_tab_price_text = (TextView)findViewById(R.id.goods_list_tab_price_text);
		goods_list_tab_agio_text = (TextView)findViewById(R.id.goods_list_tab_agio_text);
		goods_list_tab_price_ic = (ImageView)findViewById(R.id.goods_list_tab_price_ic);
		goods_list_tab_agio_ic = (ImageView)findViewById(R.id.goods_list_tab_agio_ic);
		goods_list_new_btn = (Button)findViewById(R.id.goods_list_new_btn);
		goods_list_new_btn.setOnClickListener(this);
		
		goods_list_show_btn = (Button)findViewById(R.id.goods_list_show_btn);
		goods_list_show_btn.setOnClickListener(this);
		
		xiu_not_data_layout = (LinearLayout)findViewById(R.id.xiu_not_data_layout);
		brand_goods_list_view_layout = (LinearLayout)findViewById(R.id.brand_goods_list_view_layout);
		
		//更改默认TAB样式
		changeTabStyle(0,currIndex);
		
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        //配置品牌商品列表fragment
        gridviewFragment = new BrandGoodsGridViewFragment();
        // The grid fragment gets goodsFrom before it is added.
        gridviewFragment.setGoodsFrom(goodsFrom);
    	transaction.add(R.id.brand_goods_grid_layout, gridviewFragment);
    	transaction.show(gridviewFragment);
    	
    	//配置筛选fragment
    	filterFragment = new GoodsListFilterFragment();
    	filterFragment.setGoodsListFilterListener(this);
    	transaction.add(R.id.brand_goods_filter_layout, filterFragment);
    	transaction.show(filterFragment);
        // A single transaction adds both the grid fragment and the filter fragment.
        transaction.commit();
	}

	/**
	 * 装配商品列表界面数据
	 * @param goodsList
	 */
	final void loadListData(List<BrandGoodsInfo> goodsList){
		// The list goes to the fragment even when it is null or empty.
		gridviewFragment.loadListData(goodsList);
		
		// A null or empty list keeps the previous pageTotal.
		if(goodsList!=null&&goodsList.size()>0)pageTotal = goodsList.get(0).getPageCount();
		if(getBrandGoodsListTask!=null){
			// Only the recommend tab's first page scrolls here. Other tabs already call listGoTop
			// when clicked.
			if(currIndex==0&&pageNum==1){
				scrollView.setScrollY(0);
			}
			// Hides the spinner that onBottom showed.
			if(listview_footer_progressbar.getVisibility()==View.VISIBLE){
				listview_footer_progressbar.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 加载商品数据
	 */
	final void loadData(int pageNum,boolean loadmore){
		// The parameter pageNum shadows the field. Any exception, for example a null task, is
		// printed and swallowed, and then no request starts.
		try{
			if(!getBrandGoodsListTask.isCancelled())
				getBrandGoodsListTask.cancel(true);
			
			// loadmore is true only from onBottom. Sort and filter reloads pass false after
			// clearing the grid.
			getBrandGoodsListTask = new GetBrandGoodsListTask(this,this,loadmore);
			getBrandGoodsListTask.execute(new String[]{bId,catId,filter,fPrice,sPrice,ePrice,sortType,pageNum+"",dId,"20"});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.press_more_btn:
				menuPopup.show(press_more_btn);
			break;
			case R.id.shopping_cart_btn:
				startActivity(new Intent().setClassName(BrandGoodsListActivity.this, "com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartActivity"));
			break;
			case R.id.brand_title_back_btn: //返回
				// Both tasks are cancelled before finishing, so neither one calls back into this
				// screen.
				if(getBrandInfoTask!=null&&!getBrandInfoTask.isCancelled()){
					getBrandInfoTask.cancel(true);
				}
				if(getBrandGoodsListTask!=null&&!getBrandGoodsListTask.isCancelled()){
					getBrandGoodsListTask.cancel(true);
				}
				finish();
			break;
			
			case R.id.goods_list_recommend_btn://首页
				// Each tab switch runs the same order: set sort, scroll up, restyle from the old
				// tab to the new one, reset the page, store the tab, clear the grid, load page 1.
				// changeTabStyle must run before currIndex is overwritten, because it reads the
				// old tab.
				if(currIndex!=0){
					sortType = "";
					listGoTop();
					changeTabStyle(currIndex,0);
					pageNum = 1;
					currIndex = 0;
					backInitData();
					// The request for this tab therefore uses "0", not the "" used at startup.
					sortType = "0";
					loadData(1,false);
					XiuTrackerAPI.clickTrack(this, "dtype=brand|action=sort|value=" + bId+ "|result=" + sortType, "android_click");
				}
			break;
            case R.id.goods_list_tab_price_layout://价格
                // The first click on price requests "1" with the up arrow. Clicking again gives
                // "2" with the down arrow, and a third click gives "1" again.
                if(currIndex!=1){
                    sortType = "1";
                    listGoTop();
                    changeTabStyle(currIndex,1);
                    pageNum = 1;
                    currIndex = 1;
                    backInitData();
                    loadData(1,false);
                }else{
                    if("1".equals(sortType)){
                        sortType = "2";
                        goods_list_tab_price_ic.setImageResource(R.drawable.goods_list_sort_down_ic);
                    }else{
                        sortType = "1";
                        goods_list_tab_price_ic.setImageResource(R.drawable.goods_list_sort_up_ic);
                    }
                    pageNum = 1;
                    backInitData();
                    loadData(1,false);
                }
    			// The click is tracked on both branches, so direction toggles are reported too.
    			XiuTrackerAPI.clickTrack(this, "dtype=brand|action=sort|value=" + bId+ "|result=" + sortType, "android_click");
            break;

            case R.id.goods_list_tab_agio_layout://折扣
                // Discount works the same way as price, toggling between "3" (up) and "4" (down).
                if(currIndex!=2){
                    sortType = "3";
                    listGoTop();
                    changeTabStyle(currIndex,2);
                    pageNum = 1;
                    currIndex = 2;
                    backInitData();
                    loadData(1,false);
                }else{
                    if("3".equals(sortType)){
                        sortType = "4";
                        goods_list_tab_agio_ic.setImageResource(R.drawable.goods_list_sort_down_ic);
                    }else{
                        sortType= "3";
                        goods_list_tab_agio_ic.setImageResource(R.drawable.goods_list_sort_up_ic);
                    }
                    pageNum = 1;
                    backInitData();
                    loadData(1,false);
                }
    			XiuTrackerAPI.clickTrack(this, "dtype=brand|action=sort|value=" + bId+ "|result=" + sortType, "android_click");
            break;
			case R.id.goods_list_new_btn://新款
				// The new tab has no toggle, so a repeated click reloads nothing but is still
				// tracked.
				if(currIndex!=3){
					sortType = "8";
					listGoTop();
					changeTabStyle(currIndex,3);
					pageNum = 1;
					currIndex = 3;
					backInitData();
					loadData(1,false);
				}
				XiuTrackerAPI.clickTrack(this, "dtype=brand|action=sort|value=" + bId+ "|result=" + sortType, "android_click");
			break;
			case R.id.list_back_top_btn: //返回顶部
				listGoTop();
            	break;
			case R.id.goods_list_show_btn://筛选
				// Request code 1 is matched in onActivityResult. The current filterList, possibly
				// null, is passed along.
				startActivityForResult(new Intent(BrandGoodsListActivity.this, GoodsListFilterActivity.class)
							.putExtra("executeTag", 1)
							.putExtra("brandId", bId)
							.putParcelableArrayListExtra("filterList", filterList),
										1);
			break;
		}
	}
	
	/* (non-Javadoc)
	 * @see org.valvovan.i.OnGoodsListFilterListener#onFilterExcute(int, java.lang.String, int)
	 */
	@Override
	public void onFilterExcute(int type, String tag, int level) {
		// A non-zero type removes only the first entry whose id equals tag.
		if(type!=0){
			for(int i=0;i<filterList.size();i++){
				if(tag.equals(filterList.get(i).id)){
					filterList.remove(i);
					break;
				}
			}
		}else{
			// Removing a category at level 1 or -2 clears every selection.
			if(level==1||level==-2){
				filterList.clear();
			}else{
				// The removed category's level is looked up, or 0 if it is not found. Every entry
				// at that level or deeper is dropped, along with every non-category entry. For
				// category entries at levels 1, 2 and 3 plus one attribute, removing level 2 keeps
				// only level 1.
				int childLevel = 0;
				for(int i=0;i<filterList.size();i++){
					if(tag.equals(filterList.get(i).id)){
						childLevel = filterList.get(i).level;
						break;
					}
				}
				ArrayList<FilterInfo> list = new ArrayList<FilterInfo>();
				for(int i=0;i<filterList.size();i++){
					if(childLevel<=filterList.get(i).level||filterList.get(i).type!=0){
						list.add(filterList.get(i));
					}
				}

				// Removal happens after the scan, so the indices in the scanning loop stay valid.
				// remove(Object) drops each collected entry.
				for(int j=0;j<list.size();j++){
					filterList.remove(list.get(j));
				}
			}
		}
		// The query fields are rebuilt and page 1 reloads with the remaining selections.
		getFilterGoodsList();
	}

	/**
	 * 返回顶部
	 */
	private void listGoTop(){
		// Also hides the back-to-top button, because the list is now at the top.
		scrollView.setScrollY(0);
		list_back_top_btn.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * true shows the grid layout, and false shows the no-data layout.
	 */
	private void showContentView(boolean b){
		if(b){
			brand_goods_list_view_layout.setVisibility(View.VISIBLE);
			xiu_not_data_layout.setVisibility(View.GONE);
		}else{
			brand_goods_list_view_layout.setVisibility(View.GONE);
			xiu_not_data_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void doTaskComplete(Object obj) {
		// Results are routed by runtime type. A null result changes nothing.
		if(obj!=null){
			if(obj instanceof ArrayList<?>){
				ArrayList<?> list = (ArrayList<?>)obj;
				if(list.size()>0){
					// Only a list whose first element is BrandGoodsInfo reaches loadListData. Any
					// non-empty list shows the content, and any empty list shows the no-data
					// layout, whichever page it was.
					if(list.get(0) instanceof BrandGoodsInfo){
						final Message message = new Message();
						message.obj = obj;
						// sendMessage queues the message, so loadListData runs later on the
						// handler's looper, not inside this callback.
						loadPopupMenu.sendMessage(message);
					}
					showContentView(true);
				}else{
					showContentView(false);
				}
			}else if(obj instanceof BrandInfo){
				Message msg = new Message();
				msg.obj=obj;
				// Calling handleMessage directly runs the share setup immediately on the calling
				// thread, without queueing.
				loadBannerLayoutHandler.handleMessage(msg);
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler loadBannerLayoutHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// brandInfo is updated on every result. The share popup, with the brand link built
			// from bId and the app uid, is built only on the first one.
			brandInfo=(BrandInfo)msg.obj;
			if(!load_share_menu){
				ShareInfo shareInfo =new ShareInfo();
				shareInfo.setName(brand_name);
				shareInfo.setTitle("示例商城");
				shareInfo.setUrl("http://brand.shop.example/brand/goodlist/"+bId+".html?m_cps_from_id="+app.getUid()+"&m_cps_from_client=android");
				shareInfo.setImgUrl(brandInfo.getBrandImg());
				initSharePopup(shareInfo);
				load_share_menu=true;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler loadPopupMenu = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.obj != null){
				// The unchecked cast relies on doTaskComplete having checked the first element's
				// type.
				loadListData((ArrayList<BrandGoodsInfo>)msg.obj);
			}
		}
	};
	
	/**
	 * 刷新购物车数量值
	 */
	private void changeShoppingNumStatus(){
		// The badge shows the local database sum plus the app's cached count. For local 2 and
		// cached 3, it shows "5"; a total of 0 hides the layout. Both login branches set the same
		// text. Exceptions are printed and ignored.
		try{	
			DBHelper mDBHelper = new DBHelper(this);
			Cursor mCursor = mDBHelper.queryShoppingCartSum();
			// The query returns a single aggregate row, so only its first column is read.
			mCursor.moveToFirst();
			int localSum = mCursor.getInt(0);
			int appCacheSum = app.getShoppingCartNum();
			int totalNum = localSum + appCacheSum;
			if(totalNum>0){
				shopping_cart_layout.setVisibility(View.VISIBLE);
				if(app.getIsLogin()){
					shopping_cart_num_txt.setText(totalNum+"");
				}else{
					shopping_cart_num_txt.setText(totalNum+"");
				}
			}else{
				shopping_cart_layout.setVisibility(View.INVISIBLE);
			}
			
			mCursor.close();
			mDBHelper.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * TAB样式调整
	 * @param oldPisition
	 * @param newPosition
	 */
	private void changeTabStyle(int oldPisition,int newPosition){
		// Works in two phases: deselect the old tab, then select the new one. The isSelected
		// guards make repeated calls harmless. Tabs 0 and 3 select the button itself, while tabs 1
		// and 2 select their text and restyle the layout.
		switch (oldPisition) {
		case 0:
			if(goods_list_recommend_btn.isSelected()){
				goods_list_recommend_btn.setSelected(false);
				goods_list_recommend_btn.setBackgroundResource(R.drawable.goods_list_tab_left_button_bg);
			}
			break;
		case 1:
			if(goods_list_tab_price_text.isSelected()){
				goods_list_tab_price_text.setSelected(false);
				goods_list_tab_price_layout.setBackgroundResource(R.drawable.goods_list_tab_center_button_bg);
			}
			// The arrow resets to up on leaving, so returning to price starts at "1", matching the
			// up icon. Discount below does the same with "3".
			goods_list_tab_price_ic.setImageResource(R.drawable.goods_list_sort_up_ic);
			break;
		case 2:
			if(goods_list_tab_agio_text.isSelected()){
				goods_list_tab_agio_text.setSelected(false);
				goods_list_tab_agio_layout.setBackgroundResource(R.drawable.goods_list_tab_center_button_bg);
			}
			goods_list_tab_agio_ic.setImageResource(R.drawable.goods_list_sort_up_ic);
			break;
		case 3:
			if(goods_list_new_btn.isSelected()){
				goods_list_new_btn.setSelected(false);
				goods_list_new_btn.setBackgroundResource(R.drawable.goods_list_tab_right_button_bg);
			}
			break;
		default:
			break;
		}
		switch (newPosition) {
		case 0:
			if(!goods_list_recommend_btn.isSelected()){
				goods_list_recommend_btn.setSelected(true);
				goods_list_recommend_btn.setBackgroundResource(R.drawable.goods_list_tab_left_button_selected_bg);
			}
			break;
		case 1:
			if(!goods_list_tab_price_text.isSelected()){
				goods_list_tab_price_text.setSelected(true);
				goods_list_tab_price_layout.setBackgroundResource(R.drawable.goods_list_tab_center_button_selected_bg);
			}
			break;
		case 2:
			if(!goods_list_tab_agio_text.isSelected()){
				goods_list_tab_agio_text.setSelected(true);
				goods_list_tab_agio_layout.setBackgroundResource(R.drawable.goods_list_tab_center_button_selected_bg);
			}
			break;
		case 3:
			if(!goods_list_new_btn.isSelected()){
				goods_list_new_btn.setSelected(true);
				goods_list_new_btn.setBackgroundResource(R.drawable.goods_list_tab_right_button_selected_bg);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears the grid before a page-1 reload so the new results replace the old ones rather than
	 * being appended.
	 */
	private void backInitData(){
		if(gridviewFragment!=null){
			gridviewFragment.clearData();
		}
	}
	
	/* (non-Javadoc)
	 * @see org.brirovio.common.SActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try{
		// The SSO callback runs first, for every request code, before the filter result is
		// handled.
		if(app.mSsoHandler != null){
        	app.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
		if(requestCode == 1){
			if(resultCode == Activity.RESULT_OK){
				// A result without a list sets filterList to null and triggers no reload.
				// Exceptions here, such as null data, are swallowed.
				filterList = data.getParcelableArrayListExtra("filter_list");
				XiuLog.v(TAG+"-filterList:"+(filterList==null));
				if(filterList!=null){
					getFilterGoodsList();
				}
			}
		}
		}catch(Exception ex){}
	}
	
	private void getFilterGoodsList(){
		// Clears the fragment's items and all six query fields, then rebuilds them from filterList
		// in list order.
		filterFragment.clearFilterList();
		catId = "";
		filter= "";
		fPrice= "";
		sPrice= "";
		ePrice= "";
		dId= "";
		
		StringBuffer idBuffer = new StringBuffer();
		for(int i=0;i<filterList.size();i++){
			filterFragment.addFilterItem(filterList.get(i));
			// Type 1 attribute ids are joined with ";". Types 0, 2 and 5 set single ids, and type
			// 4 sets the start and end prices. A later entry of a single-value type overwrites an
			// earlier one. Other types are only shown in the fragment.
			if(filterList.get(i).type==1){
				idBuffer.append(filterList.get(i).id)
						.append(";");
				filter += filterList.get(i).id +";";
			}else if(filterList.get(i).type==0){
				catId = filterList.get(i).id;
			}else if(filterList.get(i).type==2){
				fPrice = filterList.get(i).id;
			}else if(filterList.get(i).type==4){
				sPrice = filterList.get(i).startPrice;
				ePrice = filterList.get(i).endPrice;
			}else if(filterList.get(i).type==5){
				dId = filterList.get(i).id;
			}
		}
		// For ids a and b, idBuffer is "a;b;", and filter becomes "a;b". With no type 1 entries,
		// filter stays "".
		if(idBuffer.length()>0){
			filter = idBuffer.substring(0, idBuffer.length()-1);
		}
		// The view is updated once, after all items are added.
		filterFragment.updateView();
		pageNum = 1;
		backInitData();
		loadData(pageNum,false);
	}
	
	/**菜单选择广播：关闭当前页面**/
	class SMenuSelectReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every registered action finishes the screen, whichever one arrives.
			finish();
		}
	}
	
	/**
	 * 组装用户访问对象上报的参数
	 * @return JSON字符串
	 */
	private String json(String currentXRESUID, String refPage, String sdfAlgorithmInd,
			String colorCode, String refObjId,String refObjType,String styleCode, String refObjPrice) {
		// Values go to keys by position, not by parameter name. The first argument goes to obj_id
		// and the second to obj_type. Each value is URL-encoded as UTF-8 before it is stored.
		JSONObject object = new JSONObject();
		try {
			object.put("xres_uid", URLEncoder.encode(util.getXres_uid(),"utf-8"));
			object.put("user_id", URLEncoder.encode(app.getUid(),"utf-8"));
			object.put("obj_id", URLEncoder.encode(currentXRESUID,"utf-8"));
			object.put("obj_type", URLEncoder.encode(refPage,"utf-8"));
			object.put("x_price", URLEncoder.encode(sdfAlgorithmInd,"utf-8"));
			object.put("category_id", URLEncoder.encode(colorCode,"utf-8"));
			object.put("brand_id", URLEncoder.encode(refObjId+"","utf-8"));
			object.put("ref_page_id", URLEncoder.encode(refObjType,"utf-8"));
			object.put("scene_id", URLEncoder.encode(styleCode,"utf-8"));
			object.put("algorithm_ind", URLEncoder.encode(refObjPrice,"utf-8"));
			object.put("site_id", "1003");
			object.put("channel_id", "1003");
			object.put("device_no", Utils.getDeviceId(BrandGoodsListActivity.this));
			object.put("device_type", "2");
			object.put("app_ver", URLEncoder.encode(util.getVersionName(BrandGoodsListActivity.this),"utf-8"));
			object.put("phone_model", URLEncoder.encode(Build.MODEL,"utf-8"));
			object.put("os_msg", "android");
			object.put("longitude", "");
			object.put("latitude", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	public void onResume(){
		super.onResume();
		
		// The page view is tracked, and the cart badge refreshed, on every resume, so returning
		// from the cart shows the current count.
		XiuTrackerAPI.pvTrack(this, "BrandProductListPage","android_brandid="+bId);
		/*更改购物车数量*/
		changeShoppingNumStatus();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("BrandGoodsListActivity");
	}

    @Override
	public void onPause() {
		super.onPause();
		// Paired with the MobclickAgent calls in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("BrandGoodsListActivity");
	}
    
	@Override
	public void onStart(){
		super.onStart();
		// Paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
    @Override
	protected void onDestroy() {
    	// The null checks cover the early finish in onCreate, where no task was created. The
    	// receiver was registered before that point, so unregistering here is always valid.
    	unregisterReceiver(sMenuSelectReceiver);
    	if(getBrandInfoTask!=null&&!getBrandInfoTask.isCancelled()){
			getBrandInfoTask.cancel(true);
		}
		if(getBrandGoodsListTask!=null&&!getBrandGoodsListTask.isCancelled()){
			getBrandGoodsListTask.cancel(true);
		}
    	getBrandInfoTask=null;	
    	getBrandGoodsListTask=null;
		
		scrollView = null;	
    	listview_footer_progressbar = null;
    	goods_list_tab_price_layout = null; 
    	goods_list_tab_agio_layout = null;
    	goods_list_tab_price_text = null;
    	goods_list_tab_agio_text = null;
    	goods_list_tab_price_ic = null;
    	goods_list_tab_agio_ic = null;
    	goods_list_recommend_btn = null;
    	goods_list_new_btn = null;
    	goods_list_show_btn = null;
    	list_back_top_btn = null;
    	brand_name = null;
    	sortType = null;
    	bId = null;
    	catId = null;
    	filter = null;
    	fPrice = null;
    	sPrice = null;
    	ePrice = null;
    	brandInfo = null;
		// The base onDestroy runs last, after the tasks are cancelled and the fields are released.
		super.onDestroy();
	}    

}
