/*
 * Drives a brand screen made of a ListView of brands, an alphabetic sidebar, a no-network panel
 * and a swipe-to-refresh layout. initViews must run first, because loadBrands, showBrands,
 * initSideBar and the listeners all use the views it binds. loadBrands asks a presenter for page
 * one, and the presenter's callback passes the rows to showBrands. A swipe reloads only the
 * followed brands; a non-empty result is inserted as row 0 of brand_list and adds a leading
 * followed entry to the sidebar. Because of that extra row and entry, scrollToSection and
 * getSideBarPosition shift indexes by one while isNewFollowBrand is set. Scrolling pauses image
 * loading and, when the list comes to rest, highlights the sidebar entry for the top row.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.adapter.BrandAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.adapter.SearchBrandSideBarAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo.BrandItemInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.presenter.impl.SearchBrandAttentionPresenterImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.presenter.impl.SearchBrandPresenterImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.utils.Utils;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.NewGridview;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.SearchBrandPresenter;
import unnamed.SearchBrandAttentionView;
import unnamed.SearchBrandView;
import unnamed.EventLogger;

public class SearchBrandControl implements OnClickListener {

	private Activity activity;
	private View view;
	private XSwipeRefreshLayout search_brand_list_swipe_layout;
	private ListView search_brands_cat_listview;
	/**
	 * Shared backing list of brandAdapter; index 0 holds the followed-brands item whenever
	 * isAtnInfoAdded is true.
	 */
	private List<BrandItemInfo> brand_list;
	private BrandAdapter brandAdapter;
	/**
	 * Taken from the list adapter by a cast, so that adapter must implement SectionIndexer.
	 */
	private SectionIndexer sectionIndexter = null;
	/**
	 * Overwritten on every scroll callback and read when scrolling stops, to pick the sidebar
	 * highlight.
	 */
	private int firstVisiablePosition;
	private NewGridview brand_sidebar_list;
	/**
	 * True exactly while brand_list index 0 is the followed-brands item; insertAttentionInfo and
	 * the remove methods rely on it before touching index 0.
	 */
	private boolean isAtnInfoAdded = false;
	private boolean isLoadBrand = false;
	/**
	 * While true, sidebar index 0 is the followed entry, so sidebar index n maps to letter n - 1.
	 */
	private boolean isNewFollowBrand = false;
	private LinearLayout xiu_brands_not_network_layout;
	private Button xiu_not_network_refresh_btn,xiu_not_network_set_btn;
	/**
	 * Static, so every instance shares it; it is refreshed from SidManager on each online
	 * loadBrands call.
	 */
	public static ArrayList<String> lastSidList;
	private SearchBrandPresenter searchBrandPresenter;
	/**
	 * Never changed in this class, so every loadBrands call requests page 1.
	 */
	private int pagNum = 1; //默认第一页
	private SearchBrandSideBarAdapter searchBrandSideBarAdapter;
	private RelativeLayout search_brands_cat_layout;
	/**
	 * Set after an empty followed-brands result; while it is true a swipe only stops the spinner.
	 * Only a non-empty result clears it, which requires calling loadBrandAttention from elsewhere.
	 */
	private boolean isRefreshBrandAttention = false;

	public SearchBrandControl(Activity activity,View view) {
		this.activity = activity;
		this.view = view;
	}
	
	/**
	 * 是否加载品牌数据
	 */
	public boolean isLoadBrand() {
		return isLoadBrand;
	}

	/**
	 * 加载品牌
	 */
	public void loadBrands(boolean isNeedLoadView) {
		// When offline, the error panel is shown over a white background and no request is sent;
		// the views must already be bound by initViews.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			search_brands_cat_layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
			SHelper.visible(xiu_brands_not_network_layout);
			return;
		}
		lastSidList = SidManager.getInstance().getSidList();
		// Creates a new presenter on each call; its results come back through
		// searchBrandViewListener.
		searchBrandPresenter = new SearchBrandPresenterImpl(activity, searchBrandViewListener);
		searchBrandPresenter.loadBrandList(pagNum, 1,isNeedLoadView);
	}
	
	public void initViews() {
		search_brand_list_swipe_layout = (XSwipeRefreshLayout)view.findViewById(R.id.search_brand_list_swipe_layout);
		search_brands_cat_listview = (ListView) view.findViewById(R.id.search_brand_cat_lv);
		brand_sidebar_list = (NewGridview) view.findViewById(R.id.brand_sidebar_list);
		xiu_brands_not_network_layout = (LinearLayout) view.findViewById(R.id.xiu_brands_not_network_layout);
		xiu_not_network_refresh_btn = (Button) view.findViewById(R.id.xiu_not_network_refresh_btn);
		xiu_not_network_set_btn = (Button) view.findViewById(R.id.xiu_not_network_set_btn);
		search_brands_cat_layout = (RelativeLayout) view.findViewById(R.id.search_brands_cat_layout);
		xiu_not_network_refresh_btn.setOnClickListener(this);
		xiu_not_network_set_btn.setOnClickListener(this);
		// 注册list Scroll监听
		search_brands_cat_listview.setOnScrollListener(onScrollListener);
		setupSwipeRefresh();
	}
	
	/**
	 * swip刷新
	 */
	private void setupSwipeRefresh() {
		// Each early exit clears the refreshing state itself, so the spinner never stays on when
		// no request is made.
		BaseXiuApplication.getAppInstance().setSwipeRefresh(activity, search_brand_list_swipe_layout, () -> {
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				search_brand_list_swipe_layout.setRefreshing(false);
				return;
			}
			if (!LoginNavigator.isLoggedIn(activity)){
				search_brand_list_swipe_layout.setRefreshing(false);
				return;
			}
			if(!isRefreshBrandAttention){
				loadBrandAttention();
			}else{
				search_brand_list_swipe_layout.setRefreshing(false);
			}
		});
	}
	
	/**
	 * 显示品牌数据
	 */
	public void showBrands(List<BrandItemInfo> brandInfoLst){
		// A null or empty result changes nothing, so the no-network panel and the list keep their
		// current state.
		if (brandInfoLst == null || brandInfoLst.size() <= 0) return;
		
		SHelper.gone(xiu_brands_not_network_layout);
		search_brands_cat_layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		// 判断是否已经存在
		if (brandAdapter != null && brand_list != null) {
			brand_list.addAll(brandInfoLst);
			brandAdapter.notifyDataSetChanged();
		} else {
			brand_list = new ArrayList<BrandItemInfo>();
			brand_list.addAll(brandInfoLst);
			brandAdapter = new BrandAdapter(activity, brand_list,"UC0030");
			brandAdapter.setShowViewType(1);
			search_brands_cat_listview.setAdapter(brandAdapter);
		}
		isLoadBrand = true;
		// 初始化sectionIndexer
		setSectionIndexer(search_brands_cat_listview);
		highlightSideBar(0);
	}
	
	private SearchBrandView searchBrandViewListener = new SearchBrandView() {
		@Override
		public void showBrandList(BrandListInfo brandListInfo) {
			// A null reply or a null response is dropped silently; a failed response shows its
			// error message as a toast.
			if (brandListInfo == null || brandListInfo.getResponse() == null) return;
			if (brandListInfo.getResponse().isResult()) {
				showBrands(brandListInfo.getList());
			} else {
				ToastUtil.showToast(activity,brandListInfo.getResponse().getErrorMsg());
			}
		}
	};
	
	/**
	 * 初始化sideber
	 */
	public void initSideBar() {
		// Without letters, no sidebar adapter or click listener is installed.
		if (Utils.getBrandLetters() == null || Utils.getBrandLetters().length <= 0) return;
		// 初始化
		if (searchBrandSideBarAdapter == null) {
			searchBrandSideBarAdapter = new SearchBrandSideBarAdapter(activity,Utils.getBrandLetters());
			brand_sidebar_list.setAdapter(searchBrandSideBarAdapter);
		}
		// SideBar 点击监听
		brand_sidebar_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps that arrive before any brand data are ignored.
				if (brand_list == null) return;
				EventLogger.onEvent(activity,"classfly_brand_filtter");
				scrollToSection(position);
			}
		});
	}
	
	/**
	 * 滑动到点击位置
	 *
	 * @param section 所处位置
	 */
	private void scrollToSection(int section) {
		if (brand_list == null || brand_list.size() <= 0) return;
		// 如果是第一次进入
		if (sectionIndexter == null) sectionIndexter = (SectionIndexer) search_brands_cat_listview.getAdapter();
		int position;
		String[] sideBarLetters = Utils.getBrandLetters();
		// Example: with the followed entry shown, tapping sidebar index 3 looks up letter index 2.
		// Tapping index 0 takes the first letter's position minus one, the row above the first
		// letter group.
		if (isNewFollowBrand) {
			if (section != 0) {
				position = sectionPosition(sectionIndexter, sideBarLetters, section - 1);
			} else {
				position = sectionPosition(sectionIndexter, sideBarLetters, section) - 1;
			}
		} else {
			position = sectionPosition(sectionIndexter, sideBarLetters, section);
		}
		selectListPosition(position);
		// 设置sidebar被选中效果
		highlightSideBar(section);
	}
	
	/**
	 * 获得根据Section的position
	 *
	 * @param sectionIndexter 首个字母的位置帮助类
	 * @return 点击的字母在List中所在的位置
	 */
	private int sectionPosition(SectionIndexer sectionIndexter, String[] sideBarLetters, int section) {
		// Passes the letter's first char, widened to int (for "A" that is 65), so the indexer must
		// key sections by character code rather than by sidebar index.
		return sectionIndexter.getPositionForSection(sideBarLetters[section].charAt(0));
	}
	
	/**
	 * 设置位置帮助类
	 */
	public void setSectionIndexer(ListView search_brands_cat_listview) {
		sectionIndexter = (SectionIndexer) search_brands_cat_listview.getAdapter();
	}
	
	// 加载品牌关注信息
	public void loadBrandAttention() {
		// A new presenter is made on each call; its reply arrives at
		// searchBrandAttentionViewListener, which also stops the swipe spinner.
		SearchBrandAttentionPresenterImpl searchBrandAttentionPresenterImpl = new SearchBrandAttentionPresenterImpl(activity, searchBrandAttentionViewListener);
		searchBrandAttentionPresenterImpl.loadAttentionBrands(false);
	}
	
	private SearchBrandAttentionView searchBrandAttentionViewListener = new SearchBrandAttentionView() {
		@Override
		public void showBrandInfo(BrandItemInfo brandItemInfo) {
			if (brandItemInfo == null || brandItemInfo.getResponseInfo() == null)return;
			if (brandItemInfo.getResponseInfo() != null && brandItemInfo.getResponseInfo().isResult()) {
				// A non-empty list puts the followed item at row 0, shows the sidebar's followed
				// entry and allows later swipes to reload. An empty list hides that entry, removes
				// row 0 and makes later swipes only stop the spinner.
				if (brandItemInfo.getBrandList().size() > 0) {
					isRefreshBrandAttention = false;
					isNewFollowBrand = true;
					updateAttentionBrand(brandItemInfo);
					updateSideBarAttention(true);
				} else {
					updateSideBarAttention(false);
					isRefreshBrandAttention = true;
					removeAttentionInfo();
					isNewFollowBrand = false;
				}
			}
		}
		
		@Override
		public void hideLoading() {
			// Both the normal end of loading and an error only stop the swipe spinner.
			search_brand_list_swipe_layout.setRefreshing(false);
		}
		
		@Override
		public void showError() {
			search_brand_list_swipe_layout.setRefreshing(false);
		}
	};
	
	/**
	 * 更新sidebar关注的显示与隐藏
	 */
	private void updateSideBarAttention(boolean isFollowed) {
        if(searchBrandSideBarAdapter!=null){
        	searchBrandSideBarAdapter.setUserFollowFlag(isFollowed);
        	searchBrandSideBarAdapter.notifyDataSetChanged();
        }

	}
	/**
	 * 滑动listview
	 */
	private void selectListPosition(int position) {
		if (search_brands_cat_listview == null) return;
		search_brands_cat_listview.setSelection(position);
	}
	
	/**
	 * 高亮sidebar被选中的字母
	 */
	private void highlightSideBar(int section) {
		if (searchBrandSideBarAdapter != null) {
			searchBrandSideBarAdapter.setChiceState(section);
			searchBrandSideBarAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 列表位置转换为sidebar位置
	 */
	private int getSideBarPosition(int listPosition) {
		// When the followed row is at the top and is the first visible row, the followed sidebar
		// entry 0 is highlighted.
		if (isNewFollowBrand && isAtnInfoAdded && listPosition == 0) return 0;
		// A row's group name starts with its letter; "[1-9]" takes the digits.
		String name = brand_list.get(listPosition).getName().toUpperCase();
		String[] sideBarLetters = Utils.getBrandLetters();
		for (int i = 0; i < sideBarLetters.length; i++) {
			if (name.matches("[" + sideBarLetters[i] + "].*")) return isNewFollowBrand ? i + 1 : i;
		}
		return -1;
	}
	
	private OnScrollListener onScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			switch (scrollState) {
			// 当不滚动时
			case OnScrollListener.SCROLL_STATE_IDLE:
				if (searchBrandSideBarAdapter != null) {
					// The highlight is worked out only when scrolling stops, not on each scroll
					// frame.
					highlightSideBar(getSideBarPosition(firstVisiablePosition));
				}
				if (!activity.isFinishing()) {
					BaseImageLoaderUtils.getInstance().resume(activity);
				}
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (!activity.isFinishing()) {
					// Image loading pauses during a drag or a fling and resumes on idle, unless
					// the activity is finishing.
					BaseImageLoaderUtils.getInstance().pause(activity);
				}
				break;
			// 正在滚动时
			case OnScrollListener.SCROLL_STATE_FLING:
				if (!activity.isFinishing()) {
					BaseImageLoaderUtils.getInstance().pause(activity);
				}
				break;
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (firstVisibleItem == 0) {
				firstVisiablePosition = firstVisibleItem;
			} else {
				firstVisiablePosition = firstVisibleItem;
			}
		};
	};
	
	// 更新关注品牌数据
	public void updateAttentionBrand(BrandItemInfo brandItemInfo){
		// If followed brands arrive before the list, the list starts with just that item; a later
		// showBrands then appends the letter rows after it, because brand_list and brandAdapter
		// already exist.
		if(brandAdapter!=null &&brand_list!=null){
			insertAttentionInfo(brandItemInfo);
			if(brandAdapter!=null){
				brandAdapter.notifyDataSetChanged();
			}
		}else{
			brand_list = new ArrayList<BrandItemInfo>();
			insertAttentionInfo(brandItemInfo);
			brandAdapter = new BrandAdapter(activity, brand_list,"UC0030");
			brandAdapter.setShowViewType(1);
			search_brands_cat_listview.setAdapter(brandAdapter);
		}
	}

	/**
	 * 插入关注品牌
	 */
	public void insertAttentionInfo(BrandItemInfo brandItemInfo) {
		// Three cases: replace an existing row 0, insert a new row 0, or drop row 0 when the new
		// list is empty. An empty list with no row 0 does nothing.
		if(isAtnInfoAdded && brandItemInfo.getBrandList().size()>0){
			brand_list.remove(0);
			brand_list.add(0, brandItemInfo);
		}else if(!isAtnInfoAdded && brandItemInfo.getBrandList().size()>0){
			brand_list.add(0, brandItemInfo);
			isAtnInfoAdded = true;
		}else if(isAtnInfoAdded && brandItemInfo.getBrandList().size() == 0){
			brand_list.remove(0);
			isAtnInfoAdded = false;
		}
	}
	
	/**
	 * 删除关注品牌
	 */
	public void removeAttentionInfo(){
		// Row 0 is removed only when it is known to be the followed item, so letter rows are never
		// dropped.
		if(isAtnInfoAdded){
			brand_list.remove(0);
			if(brandAdapter!=null){
				brandAdapter.notifyDataSetChanged();
			}
		}
		isAtnInfoAdded = false;
	}
	
	/**
	 * 重置关注状态
	 */
	public void resetAttentionState(){
		// Unlike removeAttentionInfo, this also hides the sidebar's followed entry, passes -1 to
		// the highlight and clears isNewFollowBrand, which removes the one-step index shift.
		if(isAtnInfoAdded){
			brand_list.remove(0);
			if(searchBrandSideBarAdapter!=null){
				searchBrandSideBarAdapter.setUserFollowFlag(false);
				highlightSideBar(-1);
			}
			brandAdapter.notifyDataSetChanged();
		}
		isNewFollowBrand = false;
		isAtnInfoAdded = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.xiu_not_network_refresh_btn:
				// The refresh button re-binds views and listeners, then requests the brands again.
				initViews();
				loadBrands(true);
				break;
			case R.id.xiu_not_network_set_btn:
				// Opens the system settings screen through its action string, so the user can turn
				// networking on.
				Intent intent = new Intent("android.settings.SETTINGS");
				activity.startActivity(intent);
				break;
			default:
				break;
		}
	}

}
