/*
 * Shows a paged grid of goods for a keyword, a category, or both, and lets the user re-sort,
 * filter and refine the search. onCreate picks the mode from the launching intent and starts the
 * first GetSearchGoodsListTask. Every goods request is built by getParam from shared fields
 * (search_kw, catId, the filter and price fields, sortType, page_num), and results come back
 * through doTaskComplete, which hands goods to loadGoodsListData and hints to loadHintData.
 * refresh_search_bool decides whether a result replaces or extends the list, while more_loading
 * and page_num drive infinite scroll from the scroll view's bottom callback. Filter changes arrive
 * from the filter screen through onActivityResult and from the filter fragment through
 * onFilterExcute, and both rebuild the request fields in getFilterGoodsList before reloading page
 * 1.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.valvovan.adapter.SearchGoodsListAdapter;
import org.valvovan.adapter.SearchHintAdapter;
import org.valvovan.fragment.GoodsListFilterFragment;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.i.OnGoodsListFilterListener;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import org.valvovan.info.SalesInfo;
import org.valvovan.info.SearchGoodsListInfo;
import org.valvovan.info.SearchGoodsListInfo.SearchGoodsInfo;
import org.valvovan.info.SearchHintListInfo;
import org.valvovan.info.SearchHintListInfo.SearchHintInfo;
import org.valvovan.task.GetSearchGoodsListTask;
import org.valvovan.task.GetSearchHintListTask;
import org.valvovan.task.UserSearchKeywordActionTask;
import org.valvovan.task.UserVisitObjectActionTask;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;
import org.valvovan.util.ViewUtils;
import org.valvovan.util.XiuLog;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.NewGridview;

/**
 * 搜索列表
 */
public class SearchGoodsListActivity extends BaseActivity implements View.OnClickListener,
		ITaskCallbackListener, OnGoodsListFilterListener {
	/**推荐、价格、折扣、新品**/
	private int currIndex = 0;
	// --------------------顶部操作栏-----------------------
	private Button page_title_menu;
	private TextView page_title_name_text;

	private RelativeLayout goods_list_tab_layout, search_title_edit_layout,
			goods_list_price_btn, goods_list_agio_btn;
	private Button goods_list_recommend_btn,goods_list_new_btn;
	private ImageView search_goods_list_price_ic, search_goods_list_agio_ic;
	private TextView gridview_footer_hint_textview, shopping_cart_num_txt;
	ImageView search_edit_delete_btn;
	private RelativeLayout shopping_cart_layout;// 购物车layout标识
	EditText search_edittext;

	BorderScrollView goods_list_scrollview;
	ListView search_hint_listview;
	private LinearLayout scroll_footer_progress, xiu_not_data_layout;
	Button search_goods_list_back_top;
	NewGridview goods_gridview;

	private Button shopping_cart_btn;

	List<SearchHintInfo> searchHintList;
	private SearchHintAdapter searchHintAdapter;
	String search_kw;
	private SearchGoodsListInfo searchGoodsListInfo;
	List<SearchGoodsInfo> goods_list;
	private SearchGoodsListAdapter goods_adapter;
	private Intent intent;
	private Utils util;
	private XiuApplication app;
	GetSearchGoodsListTask getSearchGoodsListTask;
	GetSearchHintListTask getSearchHintListTask;
	GoodsListFilterFragment fragment;
	
	/**传递参数**/
	int search_type;    //搜索模式：0:关键词，1:分类，2:关键词+分类
	/**
	 * on_key_loading blocks a second Enter search until doTaskComplete runs. refresh_search_bool
	 * makes the next goods result replace the list instead of appending to it. load_hint_bool
	 * starts false, so the first programmatic text change fetches no hints. more_loading marks a
	 * next-page request in flight.
	 */
	boolean on_key_loading=false, refresh_search_bool = true, load_hint_bool = false, more_loading = false;
	String catalog_name;
	String catId="", bId="",dId = "";// 品牌id
	/**
	 * Next page to request. It starts at 1, is reset to 1 by backInitData and by the search paths,
	 * and grows by one after each non-empty result.
	 */
	int page_num = 1;// 页码
	
	/**
	 * Filter selections returned by the filter screen; getFilterGoodsList turns them into request
	 * fields and onFilterExcute prunes them. It is null until the first filter result arrives.
	 */
	ArrayList<FilterInfo> filterList;
	
	/**
	 * Sort code sent as the sort parameter: empty for recommended, 1 or 2 for the two price
	 * orders, 3 or 4 for the two discount orders, 8 for new items.
	 */
	private String sortType = "";
    String filter="";
    String fPrice="";
    String sPrice="";
    String ePrice="";
    /**
     * Created up front so the Enter handler can take a SearchHintInfo from it before any hint
     * result has replaced this object.
     */
    SearchHintListInfo searchHintListInfo = new SearchHintListInfo();
    String goodsFrom ="UC1000"; //用来标识从哪里进入到商详
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_goods_list_activity);
		app = XiuApplication.getAppInstance();
		util=Utils.getInstance();
		this.intent = getIntent();
		// Read before initViews, because initViews wires the keyword field, its clear button and
		// the hint list only when this is 0 or 2.
		search_type = intent.getIntExtra("search_type", 0);
		if(intent.hasExtra("goodsFrom")){
			goodsFrom = intent.getStringExtra("goodsFrom");
		}

		XiuLog.v("来自："+goodsFrom);
		initViews();
		// A VIEW intent with a URI opens category mode, taking id and catName from the query
		// string. search_type is forced to 1 only after initViews, so the keyword views stay
		// unwired in this path.
		if ("android.intent.action.VIEW".equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				search_type = 1;
				catId = uri.getQueryParameter("id");
				try {
					// catName arrives URL-encoded as UTF-8; if decoding throws, catalog_name stays
					// null and only the stack trace is printed.
					catalog_name = URLDecoder.decode(
							uri.getQueryParameter("catName"),
							"utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				page_title_name_text.setText(catalog_name);
				getSearchGoodsListTask = new GetSearchGoodsListTask(this, this, false);  
				getSearchGoodsListTask.execute("http://mbrand.store.example/list/goodsList",getParam());
				// Reports the category visit to the tracking endpoint as a data= form field
				// holding the JSON from json().
				String userActionInfoData 		= 	json("","3","",catId,"","","","");
				UserVisitObjectActionTask vTask = new UserVisitObjectActionTask(this);
				vTask.execute(new String[]{"http://tracking.store.example:8088/xclk/vo","data=" + userActionInfoData, null});
			}
		} else if (search_type == 0
				|| search_type == 2) {
			search_kw = intent.getStringExtra("search_kw");
			if(intent.hasExtra("search_kw_catid")){
				catId=intent.getStringExtra("search_kw_catid");
			}
			if(intent.hasExtra("search_kw_catname")){
				catalog_name=intent.getStringExtra("search_kw_catname");
			}
			// setText fires afterTextChanged, but load_hint_bool is still false at that point, so
			// no hint request starts; the watcher then sets it true for later typing.
			search_edittext.setText(search_kw);
			// Puts the cursor after the last character of the prefilled keyword.
			search_edittext.setSelection(search_kw.length());
			getSearchGoodsListTask = new GetSearchGoodsListTask(this, this, false);
			getSearchGoodsListTask.execute("http://mbrand.store.example/search/goodsList", getParam());
		} else if (search_type == 1) {
			// Category mode takes its id and name from extras and shows the name as the page title
			// instead of an edit box.
			catId=intent.getStringExtra("catalog_id");
			catalog_name=intent.getStringExtra("catalog_name");
			page_title_name_text.setText(catalog_name);
			getSearchGoodsListTask = new GetSearchGoodsListTask(this, this, false);//此处false
			getSearchGoodsListTask.execute("http://mbrand.store.example/list/goodsList",getParam());
			String userActionInfoData 		= 	json("","3","",catId,"","","","");
			UserVisitObjectActionTask vTask = new UserVisitObjectActionTask(this);
			vTask.execute(new String[]{"http://tracking.store.example:8088/xclk/vo","data=" + userActionInfoData, null});
		}
	}
	
	/**
	 * Builds the visit-report JSON from user, device and app fields; values that can hold
	 * arbitrary text are URL-encoded. If any step throws, the fields put so far are still returned
	 * as a string.
	 */
	private String json(String keyword, String resultInd,String brandId, String catalogId, 
			String fPrice,String sPrice, String ePrice, String sort){
		JSONObject obj = null;
		obj = new JSONObject();
		try {
			obj.put("xres_uid", URLEncoder.encode(util.getXres_uid(), "utf-8"));
			obj.put("user_id", URLEncoder.encode(XiuApplication.getAppInstance().getUid(), "utf-8"));
			obj.put("site_id", "1003");
			obj.put("result_ind", "1003");
			obj.put("channel_id", "1003");
			obj.put("device_no", Utils.getDeviceId(this));
			obj.put("device_type", "2");
			obj.put("app_ver", URLEncoder.encode(util.getVersionName(this), "utf-8"));
			obj.put("phone_model", URLEncoder.encode(Build.MODEL, "utf-8"));
			obj.put("os_msg", "android");
			obj.put("longitude", "");
			obj.put("latitude", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Looks up and wires every view. The keyword branch also hides the title text in favour of the
	 * edit box. The method ends by adding the filter fragment, which must exist before any search
	 * path calls fragment.clearFilterList.
	 */
	private void initViews() {
		((ImageView) findViewById(R.id.page_back_btn)).setOnClickListener(this);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		// --------------------------------顶部操作栏中菜单按钮-------------------------------
		page_title_menu = (Button) findViewById(R.id.page_title_menu);
		search_hint_listview = (ListView) findViewById(R.id.search_hint_listview);
		goods_list_tab_layout = (RelativeLayout) findViewById(R.id.goods_list_tab_layout);
		page_title_menu.setOnClickListener(this);
		// 关键词搜索
		if (search_type == 0
				|| search_type == 2) {
			search_title_edit_layout = (RelativeLayout) findViewById(R.id.search_title_edit_layout);
			search_edit_delete_btn = (ImageView) findViewById(R.id.search_edit_delete_btn);
			search_edit_delete_btn.setOnClickListener(this);
			search_edittext = (EditText) findViewById(R.id.search_edittext);
			search_edittext.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Returns true, consuming the key, only when a search actually starts; empty
					// text or a search still running lets the key pass through.
					boolean key_return = false;
					if (KeyEvent.KEYCODE_ENTER == keyCode
							&& "".equals(search_edittext.getText().toString()
									.trim()) == false
							&& !on_key_loading) {
						key_return = true;
						on_key_loading = true;
						//隐藏软键盘
						ViewUtils.hideSoftInput(SearchGoodsListActivity.this);
						//执行刷新数据操作
						DBHelper mDBHelper = new DBHelper(SearchGoodsListActivity.this);
						// Records the typed text in the local search history as a plain keyword
						// (type 0) with no class or brand.
						SearchHintInfo searchHintInfo = searchHintListInfo.getSearchHintInfo();
						searchHintInfo.setType(0);
						searchHintInfo.setDisplay(search_edittext.getText().toString().trim());
						searchHintInfo.setMatchValue(search_edittext.getText().toString().trim());
						searchHintInfo.setOclassId("");
						searchHintInfo.setOclassName("");
						searchHintInfo.setBrandId(0);
						searchHintInfo.setBrandName("");
						mDBHelper.saveSearchNotes(searchHintInfo);
						mDBHelper.close();
						search_hint_listview.setVisibility(View.GONE);
						
						// A new keyword drops the category, the bId value, the filter and all
						// price fields. sortType and search_type are kept, so the new search uses
						// the current sort tab and mode.
						search_kw = search_edittext.getText().toString().trim();
						//设置数据
						refresh_search_bool = true;
						catId = "";
						bId = "";
						filter = "";
						fPrice = "";
						sPrice = "";
						ePrice = "";
						
						page_num = 1;
						// The fragment's chips and the stored selections are cleared together, so
						// the next filter screen opens empty.
						fragment.clearFilterList();//清除筛选列表
						fragment.clearFilterItemView();//清除筛选条件view
						if(filterList != null){
							filterList.clear();//清除筛选条件
						}
						
						// The third argument is false, marking a fresh load rather than a next
						// page.
						getSearchGoodsListTask = new GetSearchGoodsListTask(
								SearchGoodsListActivity.this,
								SearchGoodsListActivity.this, false);//此处false，
						getSearchGoodsListTask.execute("http://mbrand.store.example/search/goodsList",
								getParam());
						// Moves the grid back to its first item for the new result.
						if (goods_gridview != null)
							goods_gridview.setSelection(0);
					}
					return key_return;
				}
			});

			search_edittext.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The clear button is visible only while the field holds text.
					if (s != null && s.length() > 0) {
						search_edit_delete_btn.setVisibility(View.VISIBLE);
					} else {
						search_edit_delete_btn.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each non-empty change cancels the previous hint request before creating a
					// new one, so only hints for the latest text arrive. Empty text cancels the
					// request and hides the list.
					if (!"".equals(search_edittext.getText().toString().trim())) {
						if (getSearchHintListTask != null
								&& !getSearchHintListTask.isCancelled()) {
							getSearchHintListTask.cancel(true);
						}
						getSearchHintListTask = new GetSearchHintListTask(
								SearchGoodsListActivity.this,
								SearchGoodsListActivity.this);
						// The task is always created, but it is executed only after the first
						// change, or after a change the hint click did not suppress.
						if (load_hint_bool) {
							getSearchHintListTask.execute(search_edittext
									.getText().toString().trim());
						}
					} else {
						if (getSearchHintListTask != null
								&& !getSearchHintListTask.isCancelled()) {
							getSearchHintListTask.cancel(true);
						}
						search_hint_listview.setVisibility(View.GONE);
					}
					// Re-enabled after every change, so only the single setText that directly
					// follows a false value skips the hint fetch.
					load_hint_bool = true;
				}
			});

			search_hint_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							ViewUtils.hideSoftInput(SearchGoodsListActivity.this);
							// Type 3 (activity) entries copy their topic id and name into the
							// class fields before saving, so the history entry carries them.
							if(searchHintList.get(position).getType() != 3){
								DBHelper mDBHelper = new DBHelper(SearchGoodsListActivity.this);
								mDBHelper.saveSearchNotes(searchHintList.get(position));
								mDBHelper.close();
							}else{
								DBHelper mDBHelper = new DBHelper(SearchGoodsListActivity.this);
								searchHintList.get(position).setOclassId(searchHintList.get(position).getTopicId()+"");
								searchHintList.get(position).setOclassName(searchHintList.get(position).getTopicName());
								mDBHelper.saveSearchNotes(searchHintList.get(position));
								mDBHelper.close();
							}
							if(searchHintList.get(position).getType() == 3){//活动类型
								// topicContentType 2 opens the entry's own topic URL in the HTML5
								// page with from_flag 0. A value of 4 opens a page built from the
								// topic id with from_flag 1. Any other value opens the goods list
								// for the activity, tagged with its own source code.
								if(searchHintList.get(position).getTopicContentType() == 2){
									SalesInfo saleinfo = new SalesInfo();
									saleinfo.setUrlH5(searchHintList.get(position).getTopicUrl());
									saleinfo.setName(searchHintList.get(position).getTopicName());
									saleinfo.setMobile_pic(searchHintList.get(position).getTopicImg());
									startActivity(new Intent("moduleothers.other.html5.StanderHtml5PageActivity").putExtra("url", saleinfo.getUrlH5()).putExtra("title", saleinfo.getName())
													.putExtra("saleinfo",saleinfo)
													.putExtra("from_flag", 0));
								}else if(4 == searchHintList.get(position).getTopicContentType()){
									SalesInfo saleinfo = new SalesInfo();
									saleinfo.setUrlH5("http://m.store.example/cx/actset.html?setId="+searchHintList.get(position).getTopicId());
									saleinfo.setName(searchHintList.get(position).getTopicName());
									saleinfo.setMobile_pic(searchHintList.get(position).getTopicImg());
									startActivity(new Intent("moduleothers.other.html5.StanderHtml5PageActivity").putExtra("url", saleinfo.getUrlH5()).putExtra("title", saleinfo.getName())
													.putExtra("saleinfo",saleinfo)
													.putExtra("from_flag", 1));
								}else{
									startActivity(new Intent("com.valvovan.app.moduleshoppingguide.goodsList.ui.GoodsListActivity")
										.putExtra("activity_id", searchHintList.get(position).getTopicId()+"")
										.putExtra("activity_name", searchHintList.get(position).getTopicName())
										.putExtra("activity_img", searchHintList.get(position).getTopicImg())
										.putExtra("goodsFrom", "UC1020"));//设置来自标识
								}
								
								// Activity and brand entries hand off to another screen and close
								// this one.
								finish();
							}else if(searchHintList.get(position).getType() == 2){//品牌类型
								startActivity(new Intent("com.valvovan.app.BrandGoodsListActivity")
										.putExtra("brand_id", searchHintList.get(position).getBrandId() + "")
										.putExtra("brand_name", searchHintList.get(position).getBrandName()));
								finish();
							}else{
								// Keyword and category-keyword entries search in place.
								// load_hint_bool is cleared first, so the setText below does not
								// fetch hints for the chosen text.
								search_hint_listview.setVisibility(View.GONE);
								search_kw = searchHintList.get(position).getDisplay();
								load_hint_bool = false;
								search_edittext.setText(search_kw);
								search_edittext.setSelection(search_kw.length());
								refresh_search_bool = true;
								// Type 1 entries carry a category and switch to mode 2; every
								// other type clears the category and switches to mode 0.
								if(searchHintList.get(position).getType() == 1){//品类&关键词
									catId = searchHintList.get(position).getOclassId();
									catalog_name = searchHintList.get(position).getOclassName();
									search_type = 2;
								}else{
									catId = "";
									search_type = 0;
								}
								bId="";
								filter="";
								fPrice="";
								sPrice="";
								ePrice="";
								
								page_num = 1;
								fragment.clearFilterList();//清除筛选列表
								fragment.clearFilterItemView();//清除筛选条件view
								if(filterList != null){
									filterList.clear();//清除筛选条件
								}
								
								getSearchGoodsListTask = new GetSearchGoodsListTask(
										SearchGoodsListActivity.this,
										SearchGoodsListActivity.this, false);//此处false
								getSearchGoodsListTask.execute("http://mbrand.store.example/search/goodsList",
										getParam());
								// Returns the scroll view to the top so the fresh first page is
								// visible.
								goods_list_scrollview.scrollTo(0, 0);
							}
						}
					});

			page_title_name_text.setVisibility(View.GONE);
			search_title_edit_layout.setVisibility(View.VISIBLE);
		}

		shopping_cart_layout = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
		shopping_cart_btn = (Button) findViewById(R.id.shopping_cart_btn);
		shopping_cart_btn.setOnClickListener(this);
		shopping_cart_num_txt = (TextView) findViewById(R.id.shopping_cart_num_txt);
		
		
		//--------------------------分类操作tab--------------
		search_goods_list_back_top = (Button) findViewById(R.id.search_goods_list_back_top);
		search_goods_list_back_top.setOnClickListener(this);
		goods_list_recommend_btn=(Button)findViewById(R.id.goods_list_recommend_btn);
		goods_list_recommend_btn.setOnClickListener(this);
		goods_list_recommend_btn.setSelected(true);

		goods_list_price_btn = (RelativeLayout) findViewById(R.id.goods_list_price_btn);
		goods_list_price_btn.setOnClickListener(this);
		search_goods_list_price_ic = (ImageView) findViewById(R.id.search_goods_list_price_ic);
		search_goods_list_price_ic.setImageResource(R.drawable.enabled_shape_search_high_to_low);
		goods_list_agio_btn = (RelativeLayout) findViewById(R.id.goods_list_agio_btn);
		goods_list_agio_btn.setOnClickListener(this);
		search_goods_list_agio_ic = (ImageView) findViewById(R.id.search_goods_list_agio_ic);
		search_goods_list_agio_ic.setImageResource(R.drawable.enabled_shape_search_high_to_low);
		goods_list_new_btn=(Button)findViewById(R.id.goods_list_new_btn);
		goods_list_new_btn.setOnClickListener(this);
		//--------------ScrollView----------
		goods_list_scrollview=(BorderScrollView)findViewById(R.id.goods_list_scrollview);
		// Reaching the bottom of the scroll view is the only trigger for loading the next page.
		goods_list_scrollview.setOnBorderListener(new BorderScrollView.OnBorderListener() {
					@Override
					public void onTop() {}
					@Override
					public void onBottom() {
						loadDataAndView();//加载数据并显示View
					}
				});
		goods_list_scrollview.setOnScrollListener(new BorderScrollView.OnScrollListener() {
					// The screen width is measured once, when the listener is created.
					private int width = Utils.getInstance().getWidth(SearchGoodsListActivity.this);

					@Override
					public void onScroll(int y) {
						// For a width of 1080 px, the back-to-top button shows once the scroll
						// passes 1620 px.
						if (y > width * 1.5) {// 滚动超过1.5倍屏幕宽度时显示返回顶部按钮
							search_goods_list_back_top.setVisibility(View.VISIBLE);
						} else {
							search_goods_list_back_top.setVisibility(View.INVISIBLE);
						}
					}
				});
		
		
		xiu_not_data_layout = (LinearLayout) findViewById(R.id.xiu_not_data_layout);
		goods_gridview = (NewGridview) findViewById(R.id.goods_gridview);
		// Pauses image loading while the grid scrolls and while it flings, so decoding does not
		// compete with scrolling.
		goods_gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
						true, true, null));
		// position indexes goods_list directly; this works because the adapter built in
		// loadGoodsListData is backed by that same list.
		goods_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						SimpleGoodsVO goodsInfo = new SimpleGoodsVO();
						goodsInfo.setGoodsId(goods_list.get(position).getId());
						Intent intent = new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra(
										"goods", goodsInfo);
						intent.putExtra("getGoodsBy", 2);
						intent.putExtra("goodsFrom", goodsFrom);
						startActivity(intent);
					}
				});

		scroll_footer_progress = (LinearLayout) findViewById(R.id.scroll_footer_progress);
		gridview_footer_hint_textview = (TextView) findViewById(R.id.gridview_footer_hint_textview);
		
		//初始化数据
		changeTabStyle(0,  currIndex);
		//筛选fragment
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Created here rather than lazily, because the Enter, hint and filter paths call methods
		// on it before any filter is chosen.
		fragment = new GoodsListFilterFragment();
		fragment.setGoodsListFilterListener(this);
		transaction.add(R.id.filter_layout, fragment);
		transaction.commit();
	}

	/***
	 * 搜索关键词 jsondata
	 * @param keywords
	 * @param resultInd result_ind显示搜索是否命中：1命中；0未命中
	 * @return
	 */
	private String searchKeywordAction(String keywords, String resultInd) {
		// Uses the same device and user fields as json, plus key_words and the hit flag, with
		// location sent as 0. If a step throws, the partial object is returned.
		JSONObject obj = null;
		obj = new JSONObject();
		try {
			obj.put("xres_uid", URLEncoder.encode(util.getXres_uid(), "utf-8"));
			obj.put("user_id", URLEncoder.encode(XiuApplication.getAppInstance().getUid(), "utf-8"));
			obj.put("key_words", URLEncoder.encode(keywords, "utf-8"));
			obj.put("result_ind", URLEncoder.encode(resultInd, "utf-8"));
			obj.put("site_id", "1003");
			obj.put("channel_id", "1003");
			obj.put("device_no", Utils.getDeviceId(this));
			obj.put("device_type", "2");
			obj.put("app_ver", URLEncoder.encode(util.getVersionName(this), "utf-8"));
			obj.put("phone_model", URLEncoder.encode(Build.MODEL, "utf-8"));
			obj.put("os_msg", "android");
			obj.put("longitude", "0");
			obj.put("latitude", "0");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	/**
	 * 加载数据并显示View
	 * @param list 本次获取的商品列表
	 */
	private void loadGoodsListData(List<SearchGoodsInfo> list) {
		try {
			// A non-empty page shows the menu, the sort tabs and the grid.
			if (list != null && list.size() > 0) {
				page_title_menu.setVisibility(View.VISIBLE);
				goods_list_tab_layout.setVisibility(View.VISIBLE);
				showContentView(true);
				// The list and adapter are created on the first non-empty result. The adapter
				// holds this same list, so later clear or addAll plus notifyDataSetChanged update
				// the grid.
				if (goods_list == null || goods_adapter == null) {
					goods_list = new ArrayList<SearchGoodsInfo>();
					goods_adapter = new SearchGoodsListAdapter(this, goods_list);
					goods_gridview.setAdapter(goods_adapter);
				}
				// A pending fresh search replaces the list and consumes the flag. Otherwise the
				// page is appended and the footer spinner shown by loadDataAndView is hidden.
				if (refresh_search_bool) {
					refresh_search_bool = false;
					more_loading = false;
					goods_list.clear();
					goods_list.addAll(list);
					goods_adapter.notifyDataSetChanged();
				} else {
					goods_list.addAll(list);
					goods_adapter.notifyDataSetChanged();
					more_loading = false;
					scroll_footer_progress.setVisibility(View.GONE);
				}
				// Advanced only on a non-empty result, so the next bottom scroll asks for the
				// following page; for example, after page 1 loads, page_num is 2.
				page_num++;
				
			// In keyword modes each non-empty result is reported as a hit (1) for search_kw,
			// including appended pages.
			if (search_type == 0
					|| search_type == 2) {
				// 搜索关键词上报
				String searchKeywordData = "data="
						+ URLEncoder.encode(searchKeywordAction(search_kw, "1"),"utf-8");
				UserSearchKeywordActionTask sTask = new UserSearchKeywordActionTask(
						this);
				sTask.execute(new String[] {
						"http://tracking.store.example:8088/xclk/sk", searchKeywordData, null });
			}
			} else {
				// An empty result shows the no-data view and hides the scroll view. The old goods
				// are cleared only when a fresh search was pending.
				showContentView(false);
				if (goods_list != null && refresh_search_bool) {
					goods_list.clear();
					refresh_search_bool = false;
					goods_adapter.notifyDataSetChanged();
				}
				more_loading = false;
				scroll_footer_progress.setVisibility(View.GONE);
				// Keyword modes report an empty result as a miss (0).
				if (search_type == 0
						|| search_type == 2) {
					// 搜索关键词上报
					String searchKeywordData = "data="
							+ URLEncoder.encode(searchKeywordAction(search_kw, "0"),"utf-8");
					UserSearchKeywordActionTask sTask = new UserSearchKeywordActionTask(
							this);
					sTask.execute(new String[] {
							"http://tracking.store.example:8088/xclk/sk", searchKeywordData, null });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载数据
	 */
	final void loadDataAndView() {
		try {
			// getEndRow is compared with the next page number, so with getEndRow 3, pages 2 and 3
			// load on later bottom scrolls, and once page_num reaches 4 the end-of-list hint shows
			// instead. Before any result arrives, searchGoodsListInfo is null; the exception is
			// caught and nothing loads.
			if (searchGoodsListInfo.getEndRow() >= page_num) {
				// more_loading stays true until the page result arrives, so repeated bottom
				// callbacks during a request send nothing.
				if (!more_loading) {
					scroll_footer_progress.setVisibility(View.VISIBLE);
					gridview_footer_hint_textview.setVisibility(View.GONE);
					more_loading = true;
					loadData();
				}
			} else {
				scroll_footer_progress.setVisibility(View.GONE);
				gridview_footer_hint_textview.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载数据：根据搜索类型请求商品列表
	 */
	private void loadData(){
		try {
			// A request is sent only when a fresh search is pending or a next page was requested.
			// more_loading goes to the task as its third argument: false for fresh loads, true for
			// page loads. Keyword modes use the search endpoint and category mode the list
			// endpoint.
			if (refresh_search_bool || more_loading) {
					if (search_type == 0
							|| search_type == 2) {
						getSearchGoodsListTask = new GetSearchGoodsListTask(
								this, this, more_loading);
						getSearchGoodsListTask.execute("http://mbrand.store.example/search/goodsList",getParam());
					} else if (search_type == 1) {
						getSearchGoodsListTask = new GetSearchGoodsListTask(this, this, more_loading);//此处more_loading
						getSearchGoodsListTask.execute(
								"http://mbrand.store.example/list/goodsList",getParam());
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadHintData() {
		// The adapter keeps the same list instance, so the list is refilled in place rather than
		// replaced.
		if (searchHintAdapter != null && searchHintList != null) {
			searchHintList.clear();
			searchHintList.addAll(searchHintListInfo.getList());
			searchHintAdapter.notifyDataSetChanged();
		} else {
			searchHintList = new ArrayList<SearchHintInfo>();
			searchHintList.addAll(searchHintListInfo.getList());
			searchHintAdapter = new SearchHintAdapter(this, searchHintList);
			search_hint_listview.setAdapter(searchHintAdapter);
		}
		// The hint list is shown only when the new hints contain at least one entry.
		if (searchHintAdapter.getCount() > 0) {
			search_hint_listview.setVisibility(View.VISIBLE);
		} else {
			search_hint_listview.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Sort tracking uses the category id in category mode and the keyword otherwise.
		String searchKey ="";
		if(search_type == 1){
			searchKey = catId;
		}else{
			searchKey = search_kw;
		}
		switch (v.getId()) {
		case R.id.page_back_btn:
			// Back hides an open hint list or cancels a running goods request, then always
			// finishes the screen.
			if (search_hint_listview.getVisibility() == View.VISIBLE) {
				search_hint_listview.setVisibility(View.GONE);
			} else if (getSearchGoodsListTask != null) {
				getSearchGoodsListTask.cancel(true);
			}
			finish();
			break;
		case R.id.search_edit_delete_btn:// 清除搜索关键词
			search_edittext.setText("");
			break;
		case R.id.page_title_menu:
			// Request code 1 matches onActivityResult. Keyword mode sends executeTag 3 with the
			// keyword; modes 1 and 2 send executeTag 2 with the catalog name. Both pass the
			// current catId and selections.
			if (search_type == 0) {
				startActivityForResult(
						new Intent().setClassName(SearchGoodsListActivity.this, "org.valvovan.activity.GoodsListFilterActivity")
							.putExtra("executeTag", 3)
							.putExtra("search_kw", search_kw)
							.putExtra("catId", catId)
							.putParcelableArrayListExtra("filterList", filterList),
						1);
			} else if (search_type == 1 || search_type == 2) {
				startActivityForResult(
						new Intent().setClassName(SearchGoodsListActivity.this, "org.valvovan.activity.GoodsListFilterActivity")
							.putExtra("executeTag", 2)
							.putExtra("catalog_name", catalog_name)
							.putExtra("catId", catId)
							.putParcelableArrayListExtra("filterList", filterList),
						1);
			}
			break;
		case R.id.shopping_cart_btn:
			startActivity(new Intent().setClassName(SearchGoodsListActivity.this, "com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartActivity"));
			break;	
		case R.id.search_goods_list_back_top:
			goods_list_scrollview.scrollTo(0, 0);
			search_goods_list_back_top.setVisibility(View.INVISIBLE);
			break;	
		// Sort clicks are reported after sortType is updated, so the result field carries the new
		// order. Tapping the recommend or new tab while it is already selected reloads nothing but
		// is still reported.
		case R.id.goods_list_recommend_btn: //推荐
			if(currIndex != 0){
				goods_list_scrollview.scrollTo(0, 0);
				sortType = "";
				changeTabStyle(currIndex, 0);
				currIndex =0;
				// backInitData sets refresh_search_bool, so loadData fetches page 1 and the result
				// replaces the list.
				backInitData(true);
				loadData();
			}
			//点击sort事件上报
			XiuTrackerAPI.clickTrack(SearchGoodsListActivity.this, "dtype=search|action=sort|value="+searchKey+"|result="+sortType, "android_click");
			break;
		case R.id.goods_list_price_btn: //价格
			// The first tap switches to price with sortType 1. Each further tap flips between 1
			// and 2 along with the icon, so three taps give 1, 2, 1, each reloading page 1.
			if(currIndex != 1){
				goods_list_scrollview.scrollTo(0, 0);
				changeTabStyle(currIndex, 1);
				currIndex = 1;
				sortType = "1";
				search_goods_list_price_ic.setImageDrawable(getResources().getDrawable(R.drawable.enabled_shape_search_high_to_low));
				refresh_search_bool = true;
				backInitData(true);
				loadData();
			} else {
				if("1".equals(sortType)){
					sortType = "2";
					search_goods_list_price_ic.setImageDrawable(getResources().getDrawable(R.drawable.enabled_shape_search_low_to_high));
				} else {
					sortType = "1";
					search_goods_list_price_ic.setImageDrawable(getResources().getDrawable(R.drawable.enabled_shape_search_high_to_low));
				}
				goods_list_scrollview.scrollTo(0, 0);
				refresh_search_bool = true;
				backInitData(true);
				loadData();
			}
			//点击sort事件上报
			XiuTrackerAPI.clickTrack(SearchGoodsListActivity.this, "dtype=search|action=sort|value="+searchKey+"|result="+sortType, "android_click");
			break;
		case R.id.goods_list_agio_btn: //折扣
			// Works like the price tab with 3 and 4: the first tap gives 3, and later taps
			// alternate 4 and 3.
			if(currIndex != 2){
				goods_list_scrollview.scrollTo(0, 0);
				changeTabStyle(currIndex, 2);
				currIndex = 2;
				sortType = "3";
				search_goods_list_agio_ic.setImageDrawable(getResources().getDrawable(R.drawable.enabled_shape_search_high_to_low));
				refresh_search_bool = true;
				backInitData(true);
				loadData();
			} else {
				if("3".equals(sortType)){
					sortType = "4";
					search_goods_list_agio_ic.setImageDrawable(getResources().getDrawable(R.drawable.enabled_shape_search_low_to_high));
				} else {
					sortType = "3";
					search_goods_list_agio_ic.setImageDrawable(getResources().getDrawable(R.drawable.enabled_shape_search_high_to_low));
				}
				goods_list_scrollview.scrollTo(0, 0);
				refresh_search_bool = true;
				backInitData(true);
				loadData();
			}
			//点击sort事件上报
			XiuTrackerAPI.clickTrack(SearchGoodsListActivity.this, "dtype=search|action=sort|value="+searchKey+"|result="+sortType, "android_click");
			break;
		case R.id.goods_list_new_btn: //新品
			// New items use sortType 8 and have no reverse order.
			if(currIndex != 3){
				goods_list_scrollview.scrollTo(0, 0);
				sortType = "8";
				changeTabStyle(currIndex, 3);
				currIndex = 3;
				refresh_search_bool = true;
				backInitData(true);
				loadData();
			}
			//点击sort事件上报
			XiuTrackerAPI.clickTrack(SearchGoodsListActivity.this, "dtype=search|action=sort|value="+searchKey+"|result="+sortType, "android_click");
			break;
		default:
			break;
		}
	}
	/**
	 * The badge count is the first column of the database cart sum plus the application's own cart
	 * count; a total of zero or less hides the badge. Any exception is printed and leaves the
	 * badge as it was.
	 */
	private void changeShoppingNumStatus() {
		try {
			DBHelper mDBHelper = new DBHelper(this);
			Cursor cur = mDBHelper.queryShoppingCartSum();
			cur.moveToFirst();
			int dateTotal = cur.getInt(0);
			int shoppingLoc = app.getShoppingCartNum();
			int total = dateTotal + shoppingLoc;
			if (total > 0){
				shopping_cart_layout.setVisibility(View.VISIBLE);
				if(app.getIsLogin()){
					shopping_cart_num_txt.setText(total + "");
				}else{
					shopping_cart_num_txt.setText(total + "");
				}
				
			}else{
				shopping_cart_layout.setVisibility(View.INVISIBLE);
			}
			cur.close();
			mDBHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null filter_list extra replaces filterList and triggers a reload; any other
		// result leaves the filters unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if(data.hasExtra("filter_list")){
				filterList = data.getParcelableArrayListExtra("filter_list");
				XiuLog.v("SearchGoodsListActivity-filterList:"+(filterList==null));
				if(filterList != null){
					getFilterGoodsList();
				}
			}
		}
	}
	
	private void getFilterGoodsList(){
		//清除筛选列表
		fragment.clearFilterList();
		//清除筛选条件
		if(search_type == 0){
			catId = "";
		}
		bId="";
		filter="";
		fPrice="";
		sPrice="";
		ePrice="";
		dId = "";
		//设置筛选参数
		StringBuffer mFilterBuffer = new StringBuffer();
		// Each selection is also re-added to the fragment's chip row. Types map to fields as
		// follows: 0 catId, 1 appended to filter, 2 fPrice, 3 bId, 4 sPrice and ePrice, 5 dId.
		// Later entries of types 0 and 2 to 5 overwrite earlier ones.
		for (int i = 0; i < filterList.size(); i++) {
			fragment.addFilterItem(filterList.get(i));
			if (filterList.get(i).type == 1) {
				mFilterBuffer.append(filterList.get(i).id).append(";");
			} else if (filterList.get(i).type == 0) {
				catId = filterList.get(i).id;
			}else if(filterList.get(i).type == 2){
				fPrice = filterList.get(i).id;
			}else if(filterList.get(i).type == 3){
				bId = filterList.get(i).id;
			}else if(filterList.get(i).type == 4){
				sPrice = filterList.get(i).startPrice;
				ePrice = filterList.get(i).endPrice;
			}else if(filterList.get(i).type == 5){
				dId = filterList.get(i).id;
			}
		}
		// Type 1 ids are joined with ';' and the trailing separator is dropped: ids a and b give
		// a;b; and then a;b. With no type 1 entries, filter stays empty.
		if (mFilterBuffer.length() > 0)
			filter = mFilterBuffer.substring(0, mFilterBuffer.length() - 1);
		fragment.updateView();
		// Paging is reset, so loadData fetches page 1 and the result replaces the list.
		backInitData(false);
		goods_list_scrollview.scrollTo(0, 0);
		loadData();
	}

	@Override
	public void onFilterExcute(int exeCode, String filterId, int catLevel) {
		ArrayList<FilterInfo> temp = new ArrayList<FilterInfo>();
		// A non-zero exeCode removes only the entries whose id equals filterId.
		if (exeCode != 0) {
			// 只删除自己
			for (int i = 0; i < filterList.size(); i++) {
				if (filterId.equals(filterList.get(i).id)) {
					filterList.remove(i);
				}
			}
		} else if (catLevel != 1 && catLevel != -2) {
			int level = 0;
			for (int i = 0; i < filterList.size(); i++) {
				if (filterId.equals(filterList.get(i).id)) {
					level = filterList.get(i).level;
					break;
				}
			}
			for (int i = 0; i < filterList.size(); i++) {
				if (level <= filterList.get(i).level ||
						filterList.get(i).type != 0) {
					temp.add(filterList.get(i));
				}
			}
			for (int i = 0; i < temp.size(); i++) {
				filterList.remove(temp.get(i));
			}
		} else {
			// catLevel 1 or -2 drops every selection.
			filterList.clear();
		}
		// Rebuilds the request fields from what is left and reloads page 1.
		getFilterGoodsList();
	}
	
	private void showContentView(boolean show){
		if(show){
			goods_list_scrollview.setVisibility(View.VISIBLE);
			xiu_not_data_layout.setVisibility(View.GONE);
		}else{
			goods_list_scrollview.setVisibility(View.GONE);
			xiu_not_data_layout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void doTaskComplete(Object result) {
		// Re-enables Enter searches whatever the result.
		on_key_loading = false;
		if (result != null) {
			// Goods results and hint results share this callback and are told apart by type.
			if (result instanceof SearchGoodsListInfo) {
				searchGoodsListInfo = (SearchGoodsListInfo) result;
				if (searchGoodsListInfo.isResult()) {
					loadGoodsListData(searchGoodsListInfo.getList());
				} else {
					Toast.makeText(this, searchGoodsListInfo.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
					// On a failed result, a pending page load is ended so the next bottom scroll
					// can retry; page_num is unchanged, so the same page is requested again.
					if (scroll_footer_progress.getVisibility() == View.VISIBLE
							&& more_loading == true) {
						scroll_footer_progress.setVisibility(View.GONE);
						more_loading = false;
					}
				}
			} else if (result instanceof SearchHintListInfo) {
				searchHintListInfo = (SearchHintListInfo) result;
				if (searchHintListInfo.isResult()) {
					loadHintData();
				} else {
					Toast.makeText(this, searchHintListInfo.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
					if (scroll_footer_progress.getVisibility() == View.VISIBLE
							&& more_loading == true) {
						scroll_footer_progress.setVisibility(View.GONE);
						more_loading = false;
					}
				}
			}

		} else {
			// A null result ends a pending page load in the same way.
			if (scroll_footer_progress.getVisibility() == View.VISIBLE
					&& more_loading == true) {
				scroll_footer_progress.setVisibility(View.GONE);
				more_loading = false;
			}
		}
	}

	/**
	 * 切换TAB选中状态及背景
	 * @param i
	 * @param currIndex
	 */
	private void changeTabStyle(int i,int currIndex) {
		// The first switch deselects the old tab i and restores its normal background and arrow;
		// the second selects tab currIndex, a parameter that shadows the field. Each step checks
		// isSelected first. Calling it with 0 and 0, as initViews does, deselects and reselects
		// the recommend tab, which was already marked selected, and so applies its selected
		// background.
		switch(i){
		case 0:
			if(goods_list_recommend_btn.isSelected()){
				goods_list_recommend_btn.setSelected(false);
				goods_list_recommend_btn.setBackgroundResource(2130837590);
			}
			break;
		case 1:
			if(goods_list_price_btn.isSelected()){
				goods_list_price_btn.setSelected(false);
				goods_list_price_btn.setBackgroundResource(R.drawable.search_tab_center);
			}
			// Leaving the price or discount tab resets its arrow to the default icon, matching the
			// 1 or 3 sortType set when the tab is entered again.
			search_goods_list_price_ic.setImageDrawable(getResources().getDrawable(R.drawable.enabled_shape_search_high_to_low));
			break;
		case 2:
			if(goods_list_agio_btn.isSelected()){
				goods_list_agio_btn.setSelected(false);
				goods_list_agio_btn.setBackgroundResource(R.drawable.search_tab_center);
			}
			search_goods_list_agio_ic.setImageDrawable(getResources().getDrawable(R.drawable.enabled_shape_search_high_to_low));
			break;
		case 3:
			if(goods_list_new_btn.isSelected()){
				goods_list_new_btn.setSelected(false);
				goods_list_new_btn.setBackgroundResource(2130837592);
			}
			break;
		}
		
		switch(currIndex){
		case 0:
			if(!goods_list_recommend_btn.isSelected()){
				goods_list_recommend_btn.setSelected(true);
				goods_list_recommend_btn.setBackgroundResource(2130837591);
			}
			break;
		case 1:
			if(!goods_list_price_btn.isSelected()){
				goods_list_price_btn.setSelected(true);
				goods_list_price_btn.setBackgroundResource(R.drawable.search_tab_center_n);
			}
			break;
		case 2:
			if(!goods_list_agio_btn.isSelected()){
				goods_list_agio_btn.setSelected(true);
				goods_list_agio_btn.setBackgroundResource(R.drawable.search_tab_center_n);
			}
			break;
		case 3:
			if(!goods_list_new_btn.isSelected()){
				goods_list_new_btn.setSelected(true);
				goods_list_new_btn.setBackgroundResource(2130837593);
			}
			break;
		}
	}

	/**
	 * 返回至初始数据界面
	 * @param flag true:效果文字效果改变
	 */
	private void backInitData(boolean flag){
		// Sets up a fresh first-page load: page 1, replace the list on arrival, and no page load
		// pending.
		page_num = 1;
		refresh_search_bool = true;
		more_loading = false;
	}
	final ArrayList<NameValuePair> getParam(){
		// Built from the fields at call time, so callers must update the fields first. kw is sent
		// only in keyword modes, p is page_num, and each page asks for 20 items.
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		if(search_type == 0 || search_type == 2 ){
			param.add(new BasicNameValuePair("kw", search_kw));
		}
		param.add(new BasicNameValuePair("catId", catId));
		param.add(new BasicNameValuePair("bId", bId));
		param.add(new BasicNameValuePair("filter", filter));
		param.add(new BasicNameValuePair("fPrice", fPrice));
		param.add(new BasicNameValuePair("sPrice", sPrice));
		param.add(new BasicNameValuePair("ePrice", ePrice));
		param.add(new BasicNameValuePair("sort", sortType));
		param.add(new BasicNameValuePair("p", page_num+""));
		param.add(new BasicNameValuePair("pSize", "20"));
		param.add(new BasicNameValuePair("src", "app"));
		param.add(new BasicNameValuePair("v", "2.0"));
		param.add(new BasicNameValuePair("dId", dId));
		return param;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page view is reported with the category id in category mode and the keyword
		// otherwise, and the cart badge is recomputed each time the screen returns to the front.
		if(search_type == 1 ){
			XiuTrackerAPI.pvTrack(this, "ClassifyGoodsListPage", "android_class_id="+catId);
		}else{
			XiuTrackerAPI.pvTrack(this, "SearchGoodsListPage", "android_search_key="+search_kw);
		}
		changeShoppingNumStatus();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SearchGoodsListActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SearchGoodsListActivity");
	}

	@Override
	protected void onDestroy() {
		this.search_title_edit_layout = null;
		this.page_title_name_text = null;
		this.search_edit_delete_btn = null;
		this.search_goods_list_price_ic = null;
		this.search_edittext = null;
		this.goods_list_recommend_btn = null;
		this.goods_list_new_btn = null;
		this.search_goods_list_back_top = null;
		// Cancels both running tasks before the references to them and to the views are dropped.
		if (getSearchGoodsListTask != null)
			getSearchGoodsListTask.cancel(true);
		this.getSearchGoodsListTask = null;
		if (getSearchHintListTask != null)
			getSearchHintListTask.cancel(true);
		this.goods_list_price_btn = null;
		this.search_hint_listview = null;
		this.goods_gridview = null;
		this.goods_adapter = null;
		this.sortType = null;
		this.search_kw = null;
		this.catalog_name = null;
		this.scroll_footer_progress = null;
		this.gridview_footer_hint_textview = null;
		this.searchGoodsListInfo = null;
		this.goods_list = null;
		this.catId = null;
		this.filter = null;
		this.fPrice = null;
		this.sPrice = null;
		this.ePrice = null;
		super.onDestroy();
	}

}
