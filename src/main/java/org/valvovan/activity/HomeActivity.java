/*
 * Drives the app's home screen: a three-page ViewPager holding a recommend list, a page of find
 * shortcuts and a brand list, with tab labels and a sliding indicator bar. onCreate builds the
 * views, then loadData fetches the current page through GetHomeListTask or GetBrandListTask. Both
 * tasks report back to doTaskComplete, which routes the result by its runtime type into
 * loadrecommendData or loadbrandData. Paging state lives in recommendNum, brandNum and the boolean
 * flags, which the refresh, bottom-scroll and filter paths reset or advance. Page changes, whether
 * from a swipe, a tab click or an incoming "para" Uri, reach MyOnPageChangeListener, which
 * animates the indicator and loads a data page while it has not yet loaded.
 */
package org.valvovan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.valvovan.adapter.BrandAdapter;
import org.valvovan.adapter.HomeViewPagerAdapter;
import org.valvovan.adapter.ListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandListInfo;
import org.valvovan.info.BrandListInfo.BrandItemInfo;
import org.valvovan.info.SalesInfo;
import org.valvovan.receiver.NetConnectionReceiver;
import org.valvovan.task.GetBrandListTask;
import org.valvovan.task.GetHomeListTask;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;
import org.valvovan.view.ActionItem;
import org.valvovan.view.CustomListView;
import org.valvovan.view.SideBar;
import org.valvovan.view.TitlePopup;

/**
 * APP首页
 * 
 */
public class HomeActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, ITaskCallbackListener {

	/**
	 * Application object, used to start push setup in onCreate and to check the login state before
	 * opening shake.
	 */
	private XiuApplication app;
	// Tab Title
	private TextView tab_recommend_txt, tab_find_txt, tab_brand_txt;
	// 分隔条图片
	private ImageView home_tab_position_img;
	// 斑马条宽度
	private int bmpW;
	// 斑马线偏移量
	private int offset;
	// ViewPager
	private List<View> viewList;
	/**
	 * Page indexes follow the viewList order: 0 is recommend, 1 is find, 2 is brand.
	 */
	private ViewPager mPager;
	// ViewPager View
	private View recommendView, findView, brandView;
	// 惠享底部加载布局
	View recommendFooterView;

	/**
	 * Null until the first recommend response arrives. After that the same list is handed to
	 * recommendAdapter, so later loads clear and refill it in place rather than replacing it.
	 */
	List<SalesInfo> recommend_list;
	private ListAdapter recommendAdapter;
	/**
	 * Last clicked list position, exactly as the ListView passed it, so it includes any rows above
	 * the data.
	 */
	int select_index;
	
	//品牌馆
	private List<BrandItemInfo> brand_list;
	/**
	 * Created together with brand_list on the first brand response; later pages only notify it.
	 */
	private BrandAdapter brandAdapter;

	// 惠享筛选箭头
	ImageView home_recommend_tab_ic;
	// 惠享listview
	CustomListView recommend_listview;
	//品牌馆
	private ListView brand_listview;
	// 惠享底部加载布局
	LinearLayout recommend_foot_layout;
	// 惠享底部文本
	TextView recommend_foot_txt;
		
	//品牌馆底部加载布局
	private View brandFooterView;

	// tab
	private LinearLayout home_tab_layout;
	/**
	 * Hidden when a brand load finds no network, and shown again when brand data arrives.
	 */
	private FrameLayout home_tab_brand_layout; 
	
	//推荐
	private LinearLayout r_xiu_not_network_layout;
	//品牌馆
	private LinearLayout b_xiu_not_network_layout;
	
	//右上 箭头  筛选
	private ImageView tittleOpions;
	//右上 箭头按钮  小
	Button home_top1_nor;

	//选择类型对话框
	TitlePopup typePopup;
	
	//品牌馆索引
	private SideBar brandIndexBar;
    //显示首字
    private TextView brandDialogText;

	// 频道类型
	String recommend_type;

	//当前页索引、惠享页码
	int currIndex = 0, recommendNum = 1;
	/**
	 * Next brand page to request; it starts at 1 and rises by one after each successful brand
	 * load.
	 */
	private int brandNum = 1; 

	/**
	 * recommend_bool turns true once recommend data is shown, and while it is false the next
	 * response replaces the list; brand_bool turns true once the brand adapter exists;
	 * recommend_more_bool is true while a bottom-of-list load is running and blocks a second one.
	 */
	boolean recommend_bool = false, brand_bool = false,
			recommend_more_bool = false;
	/**
	 * When true, loadbrandData hides the brand footer and clears the flag.
	 */
	private boolean brand_more_bool = false;
	/**
	 * Set by pull-to-refresh so the next recommend response replaces the list and ends the refresh
	 * header.
	 */
	boolean recommend_refresh = false;

	/**
	 * Guards initPopup so the filter menu is built only once.
	 */
	private boolean load_type = false;
	
	private Utils util;
	
	/**
	 * The intent last read by turnToScheme.
	 */
	private Intent data;

	private EasyTracker easyTracker;

	/**
	 * Time in ms of the last back press that showed the exit toast; 0 before any press.
	 */
	private long quitTime = 0;
	
	/**
	 * Order matters. initView must run first because initViewPager uses mPager and initImageView
	 * sizes the indicator image. initViewPager inflates the three page views that
	 * initRecommendView, initFindView and initBrandView search for their children. recommend_type
	 * "0" is the "all" filter used by the first request, and turnToScheme runs last so any tab
	 * switch happens on views that are already built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) getApplication();
		util = Utils.getInstance();
		recommend_type = "0";
		setContentView(R.layout.home_layout);

		easyTracker = EasyTracker.getInstance(this);

		// 注册网络链接状态广播
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");		
		// Registered here and unregistered in onDestroy.
		registerReceiver(netReceiver, filter);
		
		util.initPushPlus(HomeActivity.this,app);
		
		initView();
		initViewPager();
		initImageView();
		initRecommendView();
		initFindView();
		initBrandView();
		loadData(currIndex);

		turnToScheme();
	}
	/**
	 * An instance field initializer, so it already exists when onCreate registers it.
	 */
	private NetConnectionReceiver netReceiver = new NetConnectionReceiver();  
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in turnToScheme would still return the intent that first
		// started the activity.
		setIntent(intent);
		turnToScheme();
	}

	/**
	 * 解析scheme跳转
	 */
	private void turnToScheme() {
		// Reads the Uri extra "para" and its "page" query parameter, in any letter case, and
		// simulates a tab click. For example "?page=FindGoods" lowercases to "findgoods" and
		// clicks tab_find_txt, which moves the pager to page 1. A missing extra, a missing "page"
		// parameter or an unknown value does nothing.
		data = getIntent();
		if (data != null) {
			Bundle bl = data.getExtras();
			if(bl != null){
				Uri para = bl.getParcelable("para");
				if(para != null){
					Set<String> paraKeySet = para.getQueryParameterNames();
					if(paraKeySet != null && paraKeySet.contains("page")){
						//优惠活动
						String page = para.getQueryParameter("page");
						if(page != null){
							// A null page stays null and matches none of the three names below.
							page = page.toLowerCase();
						}
						if("recommend".equals(page)){
							//跳转到惠享
							onClick(findViewById(R.id.layout_recommend));
						}
						if("findgoods".equals(page)){
							//跳转到发现
							onClick(tab_find_txt);
						}
						if("wellbrand".equals(page)){
							//跳转到品牌馆
							onClick(tab_brand_txt);
						}
					}
				}
			}
		}
	}
	/**
	 * 界面初始化
	 */
	private void initView() {
		// 右上角箭头按钮，平时显示在tittle上，listview向上滚时显示，点击滚动到顶部
		home_top1_nor = (Button) findViewById(R.id.ImageBtn_HomeTop1_Nor);
		// tittle左边有ic布局
		home_tab_layout = (LinearLayout) findViewById(R.id.layout_home_tab);
		// 主页ViewPager
		mPager = (ViewPager) findViewById(R.id.home_ViewPager);
		// 右上角箭头筛选ic
		tittleOpions = (ImageView) findViewById(R.id.title_options);
		//搜索
		((ImageView) findViewById(R.id.title_search)).setOnClickListener(this);
		//惠享
		((LinearLayout) findViewById(R.id.layout_recommend)).setOnClickListener(this);
		
		// Label of the first tab, looked up under the id tab_find_recommend_txt.
		tab_recommend_txt = (TextView) findViewById(R.id.tab_find_recommend_txt);
		tab_find_txt = (TextView) findViewById(R.id.tab_find_txt);
		tab_brand_txt = (TextView) findViewById(R.id.tab_brand_txt);
		// 分隔条图片
		home_tab_position_img = (ImageView) findViewById(R.id.image_home_tab_position);
		// 惠享右上角筛选箭头
		home_recommend_tab_ic = (ImageView) findViewById(R.id.tab_find_recommend_ic);

		// 默认"惠享"被选中
		tab_recommend_txt.setSelected(true);
		// 事件监听
		tittleOpions.setOnClickListener(this);
		// Clicks on the recommend tab are taken by layout_recommend, registered above, while the
		// other two tabs take clicks on their labels.
		home_top1_nor.setOnClickListener(this);
		tab_find_txt.setOnClickListener(this);
		tab_brand_txt.setOnClickListener(this);
	}

	/**
	 * ViewPager初始化
	 */
	private void initViewPager() {
		// 初始化View
		recommendView = LayoutInflater.from(this).inflate(R.layout.home_coupon_ll, null);
		findView = LayoutInflater.from(this).inflate(R.layout.find_view, null);
		brandView = LayoutInflater.from(this).inflate(R.layout.brand_ll, null);
		// This order fixes the page indexes that currIndex, loadData, onItemClick and changePage
		// switch on.
		viewList = new ArrayList<View>();
		viewList.add(recommendView);
		viewList.add(findView);
		viewList.add(brandView);
		
		mPager.setAdapter(new HomeViewPagerAdapter(viewList));
		// currIndex starts at 0, so this does not produce a page change callback.
		mPager.setCurrentItem(currIndex);
		// A limit of 2 keeps all three pages alive, so the recommend and brand lists keep their
		// data and scroll position when the user switches tabs.
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * 惠享
	 */
	private void initRecommendView() {
		// ListView
		recommend_listview = (CustomListView) recommendView.findViewById(R.id.home_recommend_listview);
		// 无网络情况下布局
		r_xiu_not_network_layout = (LinearLayout) recommendView.findViewById(R.id.not_network_layout);
		// 刷新
		Button reflashBtn = (Button) recommendView.findViewById(R.id.set_network_reflash_but);
		//设置
		Button networkBtn = (Button) recommendView.findViewById(R.id.set_btn_network);
		//刷新
		reflashBtn.setOnClickListener(this);
		//设置
		networkBtn.setOnClickListener(this);
		// 底部 正在加载
		recommendFooterView = LayoutInflater.from(this).inflate(R.layout.load_more_ll, null);
		recommend_foot_layout = (LinearLayout) recommendFooterView.findViewById(R.id.fenlei_more_layout);
		recommend_foot_txt = (TextView) recommendFooterView.findViewById(R.id.fenlei_more_no_data);
		// Hidden until a bottom-of-list load starts or the last page is reached.
		recommendFooterView.setVisibility(View.GONE);

		// 添加底部布局
		recommend_listview.addFooterView(recommendFooterView);
		recommend_listview.setOnItemClickListener(this);
		// 设置下拉刷新监听
		recommend_listview.setonRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Restarts at page 1 and sets recommend_refresh so loadrecommendData replaces the
				// list instead of appending to it.
				recommendNum = 1;
				recommend_refresh = true;
				new GetHomeListTask(HomeActivity.this, HomeActivity.this, true)
							.execute("4", String.valueOf(recommendNum),recommend_type);
			}

			@Override
			public void onBottom() {
				// Loads the next page while the first item's total page count is at least
				// recommendNum, the next page to request. With getTotalPage 3, after pages 1 and 2
				// recommendNum is 3 and one more load runs; after page 3 it is 4, and the footer
				// switches to its no-more text.
				if (!recommend_list.isEmpty() && recommend_list.get(0).getTotalPage() >= recommendNum) {
					// Skipped while a bottom load is already running or there is no network; the
					// flag is cleared by loadrecommendData or by a null response.
					if (!recommend_more_bool && Utils.checkNetworkInfo(HomeActivity.this)) {
						recommend_more_bool = true;
						recommendFooterView.setVisibility(View.VISIBLE);
						recommend_foot_layout.setVisibility(View.VISIBLE);
						recommend_foot_txt.setVisibility(View.GONE);
						loadData(currIndex);
					}
				} else {
					recommendFooterView.setVisibility(View.VISIBLE);
					recommend_foot_layout.setVisibility(View.GONE);
					recommend_foot_txt.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onVisibility() {
				// onVisibility hides the scroll-to-top button and onGone shows it again.
				home_top1_nor.setVisibility(View.GONE);
			}

			@Override
			public void onGone() {
				home_top1_nor.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTop() {
				// Hides the scroll-to-top button only when the list really sits at its first row.
				if (recommend_listview.getFirstVisiblePosition() == 0) {
					home_top1_nor.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 发现
	 */
	private void initFindView() {
		//推荐
		((RelativeLayout) findView.findViewById(R.id.layout_find_recommen)).setOnClickListener(this);
		//猜你喜欢
		((RelativeLayout) findView.findViewById(R.id.layout_find_guess)).setOnClickListener(this);
		//摇一摇
		((RelativeLayout) findView.findViewById(R.id.layout_find_yao)).setOnClickListener(this);
		//扫一扫
		((RelativeLayout) findView.findViewById(R.id.layout_find_scan)).setOnClickListener(this);
	}
	
	/**
	 * 品牌馆
	 */
	private void initBrandView() {
		// Container of the brand list, toggled against the no-network layout.
		home_tab_brand_layout = (FrameLayout) brandView.findViewById(R.id.brand_layout);
		
		brand_listview = (ListView) brandView.findViewById(R.id.brand_listview);
		//品牌索引
		brandIndexBar = (SideBar) brandView.findViewById(R.id.sidrbar);
		// 无网络情况下布局
		b_xiu_not_network_layout = (LinearLayout) brandView.findViewById(R.id.not_network_layout);
		// 刷新
		Button reflashBtn = (Button) brandView.findViewById(R.id.set_network_reflash_but);
		//设置
		Button networkBtn = (Button) brandView.findViewById(R.id.set_btn_network);
		
		// 刷新
		reflashBtn.setOnClickListener(this);
		//设置
		networkBtn.setOnClickListener(this);

        // Inflated without a parent and added straight to the WindowManager, so the letter hint
        // floats above the activity. It starts INVISIBLE and SideBar is given it to show the
        // current index letter.
        brandDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.brand_list_category_float,null);
        brandDialogText.setVisibility(View.INVISIBLE);
        // 首字提示浮在窗口上，不获取焦点也不响应触摸
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        // Because the view is added directly to the window, onDestroy must remove it by hand.
        wm.addView(brandDialogText, lp);
        brandIndexBar.setTextView(brandDialogText);
        // 底部 正在加载
		brandFooterView = LayoutInflater.from(this).inflate(R.layout.load_more_ll, null);
		brandFooterView.setVisibility(View.GONE);

		// 添加底部布局
        brand_listview.addFooterView(brandFooterView);
        // Brand item clicks reach onItemClick, which acts only on page 0.
        brand_listview.setOnItemClickListener(this);
	}

	/**
	 * 初始化斑马线
	 */
	private void initImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each tab is a third of the screen, and the bar is that width minus a 20 px margin on
		// both sides. On a 1080 px screen this gives 360 - 40 = 320 px, with a left margin of 20.
		bmpW = (dm.widthPixels / 3) - 20 * 2;
		offset = 20;
		LinearLayout.LayoutParams para;
		para = new LinearLayout.LayoutParams(bmpW,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		para.leftMargin = offset;
		home_tab_position_img.setLayoutParams(para);
	}
	/**
	 * 初始化筛选菜单
	 * 
	 */
	private void initPopup() {
		// Called from loadrecommendData when the recommend adapter is first created. Until then
		// typePopup is null, and tapping the recommend tab on page 0 opens nothing.
		if (!load_type) {
			typePopup = new TitlePopup(this, 2131361808, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			typePopup.addAction(new ActionItem(HomeActivity.this, "全部", 0,""));
			typePopup.addAction(new ActionItem(HomeActivity.this, "男士", 0,""));
			typePopup.addAction(new ActionItem(HomeActivity.this, "女士", 0,""));

			typePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
				@Override
				public void onItemClick(ActionItem item, int position) {
					// The positions "全部", "男士" and "女士" (all, men, women) map to type codes "0",
					// "2" and "3". Choosing the type already active does nothing. Any other choice
					// resets recommend_bool and the page number, so the response replaces the list
					// starting from page 1.
					typePopup.setSelect(position);
					typePopup.update();
					if (position == 0 && !"0".equals(recommend_type)) {
						recommend_type = "0";
						recommend_bool = false;
						recommendNum = 1;
						new GetHomeListTask(HomeActivity.this,HomeActivity.this, false)
								.execute("4", String.valueOf(recommendNum),recommend_type);
					} else if (position == 1 && !"2".equals(recommend_type)) {
						recommend_type = "2";
						recommend_bool = false;
						recommendNum = 1;
						new GetHomeListTask(HomeActivity.this,HomeActivity.this, false)
								.execute("4", String.valueOf(recommendNum),recommend_type);
					} else if (position == 2 && !"3".equals(recommend_type)) {
						recommend_type = "3";
						recommend_bool = false;
						recommendNum = 1;
						new GetHomeListTask(HomeActivity.this,HomeActivity.this, false)
								.execute("4", String.valueOf(recommendNum),recommend_type);
					}
				}
			});
			typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// onClick flips the arrow up when the menu opens, and this puts it back down.
					home_recommend_tab_ic.setImageResource(R.drawable.arrow_down);
				}
			});
			load_type = true;
		}
	}

	/**
	 * 控件响应事件监听
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		// Handles the title, the tabs, the find shortcuts and both no-network layouts, since all
		// of them register this activity as their listener.
		switch (view.getId()) {
		// 搜索
		case R.id.title_search:
			startActivity(new Intent(this, SearchCatActivity.class));
			break;
		// 惠享
		case R.id.layout_recommend:
			setEasyTracker("features"); 
			flag =1;
			// The first tap on the recommend tab only switches pages. A tap while already on page
			// 0 opens the filter menu, and only when there is network and the menu has been built.
			if (currIndex != 0) {
				mPager.setCurrentItem(0);
			} else {
				if (Utils.checkNetworkInfo(this)) {
					if (typePopup != null) {
						typePopup.show(home_tab_layout);
						home_recommend_tab_ic.setImageResource(R.drawable.arrow_up);
					}
				}
			}
			break;
		// 品牌馆
		case R.id.tab_brand_txt:
			setEasyTracker("brands"); 
			if (currIndex != 2) {
				mPager.setCurrentItem(2);
			}
			break;
		// 发现
		case R.id.tab_find_txt:
			setEasyTracker("discovery");
			flag = 2;
			if (currIndex != 1) {
				mPager.setCurrentItem(1);
			}
			break;
		// 点击tittle上的小箭头，listview 滚动到第一个
		case R.id.ImageBtn_HomeTop1_Nor:
			// Jumps the recommend list to its first row and hides the button.
			recommend_listview.setSelection(0);
			home_top1_nor.setVisibility(View.GONE);
			break;
		// 发现跳转至推荐
		case R.id.layout_find_recommen:
			startActivity(new Intent(this, FindRecommendActivity.class));
			break;
		// 发现跳转至猜你喜欢
		case R.id.layout_find_guess:
			startActivity(new Intent(this, GuessLikeGoodsListActivity.class));
			break;
		// 发现跳转至摇一摇
		case R.id.layout_find_yao:
			// Shake needs a login. Otherwise the login screen opens with forward_tag
			// "shakeAndShake".
			if (app.getIsLogin()) {
				startActivity(new Intent(this, ShakeAndShakeActivity.class));
			} else{
				startActivity(new Intent(this,UserLoginActivity.class).putExtra("forward_tag", "shakeAndShake"));
			}
			easyTracker.send(MapBuilder.createEvent("摇一摇", "摇一摇", "摇一摇", null).build());
			break;
		// 发现跳转至扫一扫页面
		case R.id.layout_find_scan:
			startActivity(new Intent(this, ScanCaptureActivity.class));
			easyTracker.send(MapBuilder.createEvent("扫一扫", "扫一扫", "扫一扫", null).build());
			break;
		// Both no-network layouts use the same button ids, so this one case retries whichever page
		// is current.
		case R.id.set_network_reflash_but:
			loadData(currIndex);
			break;
		case R.id.set_btn_network:
			// Opens the system settings screen so the user can turn on a network.
			startActivity(new Intent(Settings.ACTION_SETTINGS));
			break;
		default:
			break;
		}
	}

	/**
	 * Handles four cases. On the first load with no adapter it creates the list, the adapter and
	 * the filter menu. When recommend_bool is false after a filter change, it replaces the list.
	 * After a pull refresh it replaces the list and ends the refresh header. Otherwise it appends
	 * the next page.
	 */
	private void loadrecommendData(List<SalesInfo> skus) {
		if (r_xiu_not_network_layout.getVisibility() == View.VISIBLE) {
			r_xiu_not_network_layout.setVisibility(View.GONE);
		}
		flag = 1;
		if (recommendAdapter != null && recommend_list != null) {
			if (!recommend_bool) {
				recommend_list.clear();
				recommend_bool = true;
				recommend_list.addAll(skus);
				recommendAdapter.notifyDataSetChanged();
			} else if (recommend_refresh) {
				recommend_list.clear();
				recommend_listview.onRefreshComplete();
				recommend_refresh = false;
				recommend_list.addAll(skus);
				recommendAdapter.notifyDataSetChanged();
			} else {
				recommend_list.addAll(skus);
				recommendAdapter.notifyDataSetChanged();
			}
		} else {
			recommend_list = new ArrayList<SalesInfo>();
			recommend_list.addAll(skus);
			recommendAdapter = new ListAdapter(HomeActivity.this, recommend_list);
			recommend_listview.setAdapter(recommendAdapter);
			initPopup();
			recommend_bool = true;
			if (recommend_refresh) {
				recommend_listview.onRefreshComplete();
				recommend_refresh = false;
			}
		}
		// recommendNum always names the next page to request; after a refresh loads page 1 it
		// becomes 2.
		recommendNum += 1;
		// Ends a bottom-of-list load so onBottom can start the next one.
		if (recommend_more_bool) {
			recommendFooterView.setVisibility(View.GONE);
			recommend_foot_layout.setVisibility(View.GONE);
			recommend_more_bool = false;
		}
	}
	/**
	 * Brand pages are always appended. Only the first response builds the adapter and binds the
	 * SideBar index to the list.
	 */
	private void loadbrandData(List<BrandItemInfo> brands){
		if (b_xiu_not_network_layout.getVisibility() == View.VISIBLE) {
			b_xiu_not_network_layout.setVisibility(View.GONE);
		}
		if (home_tab_brand_layout.getVisibility() == View.GONE) {
			home_tab_brand_layout.setVisibility(View.VISIBLE);
		}
		if(brandAdapter != null && brand_list != null){
			brand_list.addAll(brands);
			brandAdapter.notifyDataSetChanged();
		}else{
			brand_list = new ArrayList<BrandItemInfo>();
			brand_list.addAll(brands);
			brandAdapter = new BrandAdapter(this,brand_list,"UC0030");
			brand_listview.setAdapter(brandAdapter);
			
			brandIndexBar.setListView(brand_listview);
			// Once true, returning to the brand tab no longer starts a load.
			brand_bool = true;
			brandIndexBar.setVisibility(View.VISIBLE);
		}
		// Next brand page to request.
		brandNum += 1;
		if (brand_more_bool) {
			brandFooterView.setVisibility(View.GONE);
			brand_more_bool = false;
		}
	}
	/**
	 * listview 条目点击事件
	 */
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long L) {
		// Acts only on the recommend page and only with network. List position p is treated as
		// recommend_list element p - 1, and positions beyond the list size are ignored.
		select_index = index;
		if (Utils.checkNetworkInfo(this)) {
			switch (currIndex) {
			case 0:
				if (select_index <= recommend_list.size()) {
					// Content types 1 and 3 open a goods list for the activity. Types 2 and 4 open
					// Html5Activity, and any other type opens nothing.
					if (recommend_list.get(select_index - 1).getContent_type() == 1 
							|| recommend_list.get(select_index - 1).getContent_type() == 3) {
						startActivity(new Intent(this, GoodsListActivity.class).
								putExtra("activity_id",recommend_list.get(select_index - 1).getActivity_id())
								.putExtra("activity_name", recommend_list.get(select_index - 1).getName())
								.putExtra("activity_img", recommend_list.get(select_index - 1).getMobile_pic())
								.putExtra("goodsFrom", "UC0010"));
					} else if (recommend_list.get(select_index - 1).getContent_type() == 2
							|| recommend_list.get(select_index - 1).getContent_type() == 4) {
						// For type 4 the item's H5 address is built from its activity id and
						// stored with setUrlH5 before the item is passed on with from_flag 1. Type
						// 2 passes the item unchanged with from_flag 0.
						if (recommend_list.get(select_index - 1).getContent_type() == 4) {
							String url = "http://m.store.example/cx/actset.html?setId="
									+ recommend_list.get(select_index - 1).getActivity_id();
							recommend_list.get(select_index - 1).setUrlH5(url);
							startActivity(new Intent(this, Html5Activity.class)
							.putExtra("saleinfo", recommend_list.get(select_index - 1))
							.putExtra("from_flag", 1));
						}else{
							startActivity(new Intent(this, Html5Activity.class)
							.putExtra("saleinfo", recommend_list.get(select_index - 1))
							.putExtra("from_flag", 0));
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void doTaskComplete(Object sResponse) {
		try {
			// The response is routed by its type: an ArrayList is handled as recommend data, and a
			// BrandListInfo as brand data.
			if (sResponse != null) {
				if(sResponse instanceof ArrayList){
					if(sResponse instanceof ArrayList){
						loadrecommendData((List<SalesInfo>) sResponse);
					}
				}else if(sResponse instanceof BrandListInfo){
					BrandListInfo brandListInfo = (BrandListInfo) sResponse;
					// On a failed brand response the server's error message is shown and the
					// letter index bar is hidden.
					if(brandListInfo.getResponse().isResult()){
						loadbrandData(brandListInfo.getList());
					}else{
						Toast.makeText(this, brandListInfo.getResponse().getErrorMsg(), Toast.LENGTH_SHORT).show();
						brandIndexBar.setVisibility(View.GONE);
					}
				}
			} else {
				switch (currIndex) {
				case 0:
					if (recommend_more_bool) {
						recommendFooterView.setVisibility(View.GONE);
						recommend_foot_layout.setVisibility(View.GONE);
						recommend_foot_txt.setVisibility(View.GONE);
						recommend_more_bool = false;
					}
					if (recommend_refresh) {
						recommend_listview.onRefreshComplete();
						recommend_refresh = false;
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载数据
	 * 
	 * @param page
	 */
	final void loadData(int page) {
		// The find page (1) has no data to load. Without network the page's no-network layout is
		// shown instead. The recommend request passes recommend_bool as its third argument, and
		// the brand request passes the next brand page number.
		switch (page) {
		 case 0:
			if (Utils.checkNetworkInfo(this)) {
				flag =1;
				new GetHomeListTask(HomeActivity.this,HomeActivity.this,recommend_bool)
							.execute("4", String.valueOf(recommendNum),recommend_type);
				
			} else {
				r_xiu_not_network_layout.setVisibility(View.VISIBLE);
				break;
			}
		 break;
		 case 2:
			if (Utils.checkNetworkInfo(this)) {
				new GetBrandListTask(HomeActivity.this,HomeActivity.this).execute(brandNum);
				
			} else {
				home_tab_brand_layout.setVisibility(View.GONE);
				b_xiu_not_network_layout.setVisibility(View.VISIBLE);
				break;
			}
		 break;
		default:
			break;
		}

	}

	/**
	 * ViewPager监听界面启动
	 * 
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// changePage runs before currIndex is updated because it reads currIndex as the page
			// being left when it picks the animation's start point.
			if (position != currIndex) {
				changePage(position);
				currIndex = position;
				// The recommend page loads on selection only while nothing has been shown; the
				// brand page loads only until its adapter exists.
				if (currIndex == 0 && !recommend_bool) {
					flag = 1;
					if (recommend_listview.getFirstVisiblePosition() == 0) {
						home_top1_nor.setVisibility(View.GONE);
					} else {
						home_top1_nor.setVisibility(View.VISIBLE);
					}
					loadData(currIndex);
				}else if(currIndex == 2 && !brand_bool){
					home_top1_nor.setVisibility(View.GONE);
					loadData(currIndex);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int position) {

		}
	}

	/**
	 * 切换滑动到的ViewPager,并有斑马条移动动画
	 * 
	 * @param page
	 */
	final void changePage(int page) {
		// one is the width of one tab and two is the width of two: on a 1080 px screen, 20 * 2 +
		// 320 = 360 and 720. Each animation moves the bar from the old tab's x to the new one, and
		// setFillAfter keeps it there when the animation ends.
		int one = offset * 2 + bmpW;
		int two = one * 2;
		Animation animation = null;
		switch (page) {
		case 0:
			setEasyTracker("features"); 
			if (recommend_listview.getFirstVisiblePosition() == 0) {
				home_top1_nor.setVisibility(View.GONE);
			} else {
				home_top1_nor.setVisibility(View.VISIBLE);
			}
			tab_find_txt.setSelected(false);
			tab_brand_txt.setSelected(false);
			tab_recommend_txt.setSelected(true);
			if (currIndex == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, 0, 0, 0);
			}
			break;
		case 1:
			setEasyTracker("discovery");
			home_top1_nor.setVisibility(View.GONE);
			tab_recommend_txt.setSelected(false);
			tab_brand_txt.setSelected(false);
			tab_find_txt.setSelected(true);
			if (currIndex == 0) {
				animation = new TranslateAnimation(offset, one, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
			}
			break;
		case 2:
			setEasyTracker("brands"); 
			home_top1_nor.setVisibility(View.GONE);
			tab_recommend_txt.setSelected(false);
			tab_find_txt.setSelected(false);
			tab_brand_txt.setSelected(true);
			if (currIndex == 0) {
				animation = new TranslateAnimation(offset, two, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);
			}
			break;
		default:
			break;
		}
		// animation is not null here because the listener calls this only when the page differs
		// from currIndex, and each case covers the two other pages.
		animation.setFillAfter(true);
		animation.setDuration(300);
		home_tab_position_img.startAnimation(animation);
	}
	
	//退出应用
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 1000 ms lets the default handling run. Otherwise a toast
			// asks for another press, the time is recorded, and returning true consumes the event.
			if (System.currentTimeMillis() - quitTime < 1000) {
				return super.onKeyDown(keyCode, event);
			} else {
				Toast.makeText(this, "再按一次退出示例商城", Toast.LENGTH_SHORT).show();
				quitTime = System.currentTimeMillis();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Session and page tracking for the analytics agent, paired with the calls in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("HomeActivity");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("HomeActivity");
	}
	@Override
    public void onStart() {
        super.onStart();
        // Enables Google Analytics AnalyticsActivity tracking for the Activity.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disables Google Analytics AnalyticsActivity tracking for the Activity.
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onDestroy() {
    	// Calls DBHelper.delete on topic_table and closes the helper before teardown.
    	DBHelper db = new DBHelper(this);
		db.delete("topic_table", 0);
		db.close();
		// Matches the registerReceiver in onCreate, and the floating letter view is removed here
		// because it was added to the WindowManager rather than to the activity's layout.
		unregisterReceiver(netReceiver);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(brandDialogText);
        super.onDestroy();
  
    }
	
    /**
     * Sets the screen name on the shared tracker and sends an app view hit. The name stays set, so
     * later hits from this tracker carry it too.
     */
    private void setEasyTracker(String str){
		Tracker easyTracker = EasyTracker.getInstance(this);

        // This screen name value will remain set on the tracker and sent with
        // hits until it is set to a new value or to null.
        easyTracker.set(Fields.SCREEN_NAME, str);
        easyTracker.send(MapBuilder
            .createAppView()
            .build()
        );
    }
}
