/*
 * Shows one paged goods list in either keyword-search mode (search_type 2) or category mode
 * (search_type 5), taking the mode from the launching Intent or from a VIEW deep link.
 * ActivityPresenter requests pages. The first result comes back through onDataLoaded and later
 * ones through a callback, and both are drawn by displayListInfo into the GoodsListFragment. The
 * fragment, tab holder, title holder and filter screen report back through listener fields that
 * change shared request state (catId, sortType, search_kw, the filter strings and filterList) and
 * then reload. initData dereferences listFragment, so onFragmentCreated must already have
 * delivered it.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scrollablelayoutlib.ScrollableLayout;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.utils.DateUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.GoodsListHolderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCategoryGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.activityContract.ActivityPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.fragmentContract.FragmentPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.fragmentContract.GoodsListFragment;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListShoppingCartHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListTabHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListTitleHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.view.GoodsListNewFilterActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl.SearchHotKeyWordModleImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.utils.SPUtils;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityContract;
import unnamed.CategoryRequester;
import unnamed.FilterListener;
import unnamed.ISearchHotKeyWordModle;
import unnamed.KeywordRequester;
import unnamed.LoadMoreListener2;
import unnamed.OnShareStateListener;
import unnamed.PageTrace;
import unnamed.PageViewTracker;
import unnamed.TabStateHost;

/**
 * Every page request reads its parameters from the fields below, so a change to any of them takes
 * effect on the next load rather than immediately.
 */
public class SearchCategoryGoodsListActivity extends BaseGoodsListActivity implements ActivityContract.ActivityView,
        TabStateHost.TabStateListener {
    /**
     * Share data from the latest first-page response. When the response has none, sharing is not
     * prepared.
     */
    private GoodsListHolderInfo holder;
    private SearchCategoryGoodsListInfo mListInfos;
    @BindView(R.id.base_goodslist_notData)
    LinearLayout baseGoodslistNotData;
    @BindView(R.id.base_goodslist_fragment)
    FrameLayout baseGoodslistFragment;
    @BindView(R.id.base_goodslist_float_sv)
    ScrollableLayout baseGoodslistFloatSv;
    @BindView(R.id.base_goodslist_title)
    FrameLayout baseGoodslistTitle;
    @BindView(R.id.base_goodslist_tab)
    FrameLayout baseGoodslistTab;
    @BindView(R.id.base_goodslist_adv)
    FrameLayout baseGoodslistAdv;
    @BindView(R.id.base_goodslist_shopping_cart)
    FrameLayout baseGoodslistShoppingCart;
    @BindView(R.id.base_Layout)
    RelativeLayout baseLayout;
    /**
     * Starts as "", is overwritten by setFilterParams, and falls back to tempCatId or "" when all
     * filters are removed.
     */
    private String catId = "";/*分类id*/

    /**
     * This and the price and id fields that follow start as "" and are sent unchanged on every
     * request until setFilterParams replaces them.
     */
    private String filter = "";
    private String fPrice = "";/*搜索价格为起始值*/
    private String sPrice = "";/*分类价格为起始值*/
    private String ePrice = "";/*结束值*/
    private String dId = "";/*品牌id */
    private String bId = "";
    /**
     * Stays null until a tab is chosen, and is sent as is.
     */
    private String sortType;   /*排序*/
    /**
     * Not assigned in this class, so it keeps 0, and both the initial load and the tab reload send
     * the page string "0".
     */
    private int page_num;
    private String catalog_name = "";
    private String activity_img = "";//活动图片
    /**
     * Stays 0 when the extra is absent. Any value other than 2 or 5 makes getListType,
     * getCategoryId and getCategoryName return "" and makes onFilterClick open nothing.
     */
    private int search_type;/*列表类型：2-关键字搜索，5-分类列表*/
    private String search_kw;/*搜索的关键字*/
    private String goodsFrom;/*搜索来源*/
    private String tempCatId;/*筛选前的分类ID*/

    private int currIndex = 0;/*选中的Tab索引位置，默认为0*/

    private GoodsListFragment listFragment;
    private FragmentPresenter mFragmPresn;
    /**
     * Static, so its value is shared by every instance of this activity. A tab reload sets it to
     * false.
     */
    public static boolean isLoadMoreData = true;//是否加载更多数据
    private String action;/*跳传过来的ACTION参数*/
    private GoodsListTitleHolder titleHolder;
    private GoodsListTabHolder tabHolder;
    private GoodsListShoppingCartHolder cartHolder;

    private String shareID;                        /*分享标识*/
    private int entry;                             /*分享类型编号*/
    private ActivityPresenter mActPresn;
    /**
     * Read only in keyword mode, and true when the extra is missing.
     */
    private boolean isShowSearch;
    private SearchWordLabelListInfo searchWordLabelListInfo;
    private ISearchHotKeyWordModle searchHotKeyWordModle;
    private final String tag = "SearchGoodsListActivity";

    @Override
    public void onDataLoaded(Object t) {
        applyListInfo((SearchCategoryGoodsListInfo) t);
    }

    @Override
    protected void initView() {
        // Order of precedence: a VIEW action with a URI wins over the search_type extra, and the
        // keyword and category branches are tried only when that is not the case.
        Intent intent = getIntent();
        action = intent.getAction();
        search_type = intent.getIntExtra("search_type", 0);
        if (intent.hasExtra("goodsFrom")) {
            goodsFrom = intent.getStringExtra("goodsFrom");//设置传参
        }
        // Deep link case. A missing id query parameter leaves catId null, and a missing catName
        // keeps the empty default name.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Forces category mode whatever the search_type extra said.
                search_type = 5;//分类列表
                catId = uri.getQueryParameter("id");
                try {
                    String catName = uri.getQueryParameter("catName");
                    if (catName != null) {
                        // For example, "Shoes%20Bags" becomes "Shoes Bags". UTF-8 is always
                        // available in Java, so the catch below only logs.
                        catalog_name = URLDecoder.decode(catName, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (search_type == 2) {//为大搜索的类型2
            // May be null when the extra is absent.
            search_kw = intent.getStringExtra("search_kw");//最后的关键字
            isShowSearch = intent.getBooleanExtra("isShowSearch", true);
            // In keyword mode the category is optional, and catId stays "" without it.
            if (intent.hasExtra("catalog_id")) {
                catId = intent.getStringExtra("catalog_id");
            }
        } else if (search_type == 5) {
            // This extra is not checked with hasExtra, so a missing extra leaves catId null.
            catId = intent.getStringExtra("catalog_id");/*分类*/
            if (intent.hasExtra("catalog_name")) {
                catalog_name = intent.getStringExtra("catalog_name");
            }
            if (intent.hasExtra("activity_img")) {
                activity_img = intent.getStringExtra("activity_img");
            }
        }
        // Snapshot taken before any filtering, so that clearing all filters in category mode can
        // restore the original category. It is also saved through SPUtils.
        tempCatId = catId;
        SPUtils.getInstance().setCatId(this, tempCatId);
    }

    @Override
    public String getListType() {
        // Category mode maps to "2" while keyword mode (search_type 2) maps to "". For example,
        // search_type 5 gives "2" and search_type 2 gives "".
        return (search_type == 5) ? "2" : "";
    }

    @Override
    public String getCategoryId() {
        return (search_type == 5) ? catId : "";
    }

    @Override
    public String getCategoryName() {
        return (search_type == 5) ? catalog_name : "";
    }

    @Override
    protected void initListener() {
        // The presenter is attached before the first load so that its result can reach
        // onDataLoaded. That load uses the defaults and whatever initView filled in.
        mActPresn = new ActivityPresenter(this);
        mActPresn.attachView(this);
        // The tab reload makes the same call but passes true as the last argument.
        mActPresn.loadSearchGoods(bId, catId, filter, fPrice, sPrice, ePrice, sortType, "" + page_num, dId, "" + search_type, search_kw, false, false);
        mActPresn.sendExposureData("", "3", "", catId, "", "", "", "", false);
        // listFragment is set only in onFragmentCreated. initData uses it without a null check, so
        // the fragment must exist by then.
        mFragmPresn = new FragmentPresenter();
        mFragmPresn.setView(this);
        mFragmPresn.initFragment();
    }

    @Override
    protected void initData() {
        // ButterKnife.bind must follow setContentView, or the @BindView fields would stay null.
        this.setContentView(R.layout.shopping_guide_base_goods_list_layout);
        ButterKnife.bind(this);
        // Makes the fragment the scrollable container, so listFragment must be non-null here.
        baseGoodslistFloatSv.getHelper().setCurrentScrollableContainer(listFragment);
        titleHolder = new GoodsListTitleHolder(this);
        titleHolder.create();
        // Category mode shows a plain title. Keyword mode shows the search box with the keyword
        // and installs the listener that reruns the search.
        if (search_type == 5) {
            titleHolder.showTitleText(catalog_name);
        } else {
            titleHolder.setSearchMode(search_kw, isShowSearch);
            //flag表示是否保存关键字，true保存，非true不保存
            titleHolder.setSearchKeyWordListener(searchGoodsKeyWordListener);
        }
        baseGoodslistTitle.addView(titleHolder.getRootView());
        // The tab holder needs the keyword and category before create(), and its listener drives
        // re-sorting through loadGoods.
        tabHolder = new GoodsListTabHolder("", this, true, currIndex);
        tabHolder.setSearchParams(search_kw, catId);
        tabHolder.create();
        tabHolder.setTabListener(tabListener);
        baseGoodslistTab.addView(tabHolder.getRootView());
        // The fragment receives the tab container and the cart holder so it can act on them
        // itself.
        listFragment.setTabView(baseGoodslistTab);
        cartHolder = new GoodsListShoppingCartHolder(this);
        cartHolder.create();
        baseGoodslistShoppingCart.addView(cartHolder.getRootView());
        listFragment.setCartHolder(cartHolder);
        // Runs last in initData, so the keyword listener's saveSearchKeyWord has its model ready
        // before any search box input arrives.
        initSearchModel();
    }

    private void initSearchModel() {
        // If either object is missing, both are recreated together. A second call keeps the
        // existing pair.
        if (this.searchWordLabelListInfo == null || this.searchHotKeyWordModle == null) {
            this.searchHotKeyWordModle = new SearchHotKeyWordModleImpl(this);
            this.searchWordLabelListInfo = new SearchWordLabelListInfo();
        }
    }

    /**
     * 同步数据
     *
     * @param mListInfos
     */
    public void applyListInfo(SearchCategoryGoodsListInfo mListInfos) {
        // First-page path, reached from onDataLoaded. It shows the scroll container and tabs
        // before drawing, and resets the tab data.
        SHelper.setVisible(baseGoodslistFloatSv);
        SHelper.setVisible(baseGoodslistTab);
        tabHolder.setData(null);
        // Only in category mode with no name from the Intent or deep link is the server title used
        // as the page title.
        if (Preconditions.isEmpty(catalog_name) && search_type == 5) {
            this.catalog_name = mListInfos.getTitle();
            titleHolder.showTitleText(this.catalog_name);
        }
        this.holder = mListInfos.getHolder();
        this.mListInfos = mListInfos;
        // For example, keyword "shoes" gives entry 3 and shareID "shoes", while category catId
        // "12" gives entry 4 and shareID "12".
        if (search_type == 2) {//关键字搜索
            if (holder != null) {
                holder.setActivityName(search_kw);
            }
            entry = 3;
            shareID = search_kw;
        } else {
            if (holder != null) {
                holder.setActivityName(catalog_name);
            }
            entry = 4;
            shareID = catId;
        }
        // Sharing is prepared only when the response carried holder data.
        if (holder != null) {
            titleHolder.prepareShare(holder, shareID, holder.getShareImgUrl(), entry);
        }
        // true means the fragment treats this as the first page of the list.
        displayListInfo(mListInfos, true);
        // The guide popup is shown only when SPUtils reports that it should be, with offset 90.
        if (SPUtils.getInstance().isShowTagGuide(mAct)) {
            mActPresn.showGuidePop(mAct, baseLayout, 90);
        }
    }

    @Override
    public void showNoData() {//没有数据的时候显示的布局
        // The fragment is still told the load finished, even though nothing is shown.
        SHelper.setVisible(baseGoodslistNotData);
        SHelper.setGone(baseGoodslistFloatSv);
        this.listFragment.notifyListLoaded();
    }

    /** 显示分类列表信息 */
    private void displayListInfo(SearchCategoryGoodsListInfo info, boolean isFirstPage) {
        // 显示商品列表
        List<GoodsInfo> mGoodsList = info.getList();
        // A null or empty list from any page switches to the no-data layout and returns early, so
        // the fragment's existing rows are not replaced and the exposure report is skipped.
        // Otherwise the list is shown, the load-more state is updated from endRow, and the goods
        // are reported for exposure.
        if (Preconditions.isNullOrEmpty(mGoodsList)) {
            showNoData();
            return;
        }
        SHelper.setGone(baseGoodslistNotData);
        SHelper.setVisible(baseGoodslistFloatSv);
        renderGoodsList(info, isFirstPage);
        this.listFragment.refreshLoadMore(info.getEndRow());
        this.listFragment.notifyListLoaded();
        // 商品列表曝光上报
        trackGoodsExposure(mGoodsList);
    }

    private void renderGoodsList(SearchCategoryGoodsListInfo info, boolean isFirstPage) {
        // endRow is set before the goods are handed over, and setGoodsList receives isFirstPage so
        // the fragment knows whether this is the first page.
        this.listFragment.setEndRow(info.getEndRow());
        // 给加载了的分类商品列表指定数据
        this.listFragment.setGoodsList(info.getList(), isFirstPage);
    }

    /** 请求商品页数 */
    private void requestGoodsPage(final String pageNum, final boolean isFirstPage) {
        // Shared by load-more, keyword searches and the fragment's loadGoodsPage, and always uses
        // the current filter, sort and keyword fields. The callback returns early when the
        // activity is finishing or when the presenter reports no network, leaving the views as
        // they were. A null result shows the no-data layout.
        this.mActPresn.loadSearchGoodsWithCallback(bId, catId, filter, fPrice, sPrice, ePrice, sortType, pageNum,
                dId, "" + search_type, search_kw, false, false, result -> {
            if (isFinishing()) return;
            if (mActPresn.checkNoNetwork()) {
                return;
            }
            if (result != null) {
                SearchCategoryGoodsListInfo info = (SearchCategoryGoodsListInfo) result;
                tabHolder.setData(null);
                // 刷新列表
                displayListInfo(info, isFirstPage);
                // displayListInfo has already passed endRow to refreshLoadMore when the list was
                // non-empty, and this call passes it again.
                listFragment.refreshLoadMore(info.getEndRow());
            } else {
                showNoData();
            }
        });
    }

    private void onTabSelected(String salesNum, String sortType, String pageNum) {
        // A null sortType throws here, before the fragment hears about the sort change.
        this.sortType = (String) Preconditions.checkNotNull(sortType);
        this.listFragment.onSortChanged();
        XiuLogger.getLogger().debug("tab_click: \nsalesNum:" + salesNum + "\nsortType:" + sortType + "\npageNum:" + pageNum);
    }

    /**
     * 筛选参数设置--品牌的筛选
     *
     * @param bId
     * @param catId  分类id
     * @param filter 筛选
     * @param fPrice
     * @param sPrice
     * @param ePrice
     * @param dId    品牌id
     */
    @Override
    public void setFilterParams(String bId, String catId, String filter, String fPrice, String sPrice, String ePrice, String dId, String sortType) {
        // bId and catId are stored without a null check. The other filter strings are rejected if
        // null. The sortType argument is only reported and does not replace the field.
        this.bId = bId;
        this.catId = catId;
        this.filter = (String) Preconditions.checkNotNull(filter);
        this.fPrice = (String) Preconditions.checkNotNull(fPrice);
        this.sPrice = (String) Preconditions.checkNotNull(sPrice);
        this.ePrice = (String) Preconditions.checkNotNull(ePrice);
        this.dId = (String) Preconditions.checkNotNull(dId);
        // The filter is reported against the keyword in keyword mode and against the category
        // otherwise.
        if (search_type == 2) {
            KeywordRequester.reportFilter(mAct, search_kw, sortType);
        } else {
            CategoryRequester.reportFilter(mAct, catId, sortType);
        }
        XiuLogger.getLogger().debug("FilterParms: " + " \nbId:" + bId + "\ncatId:" + catId + "\nfilter:" + filter
                + "\nfPrice:" + fPrice + "\nsPrice:" + sPrice + "\nePrice:" + ePrice + "\ndId:" + dId);
    }

    @Override
    public void onFragmentCreated(Fragment fragment) {
        // Wires the fragment with the mode values read in initView and with the share, filter and
        // load-more listeners defined below.
        this.listFragment = (GoodsListFragment) Preconditions.checkNotNull(fragment);
        this.listFragment.setGoodsFrom(goodsFrom);
        this.listFragment.setSearchParams(search_type, search_kw, catId, catalog_name);
        this.listFragment.setShareStateListener(shareAction);
        this.listFragment.setFilterListener(filterLinstener);
        this.listFragment.setLoadMoreListener(loadMoreListener);
    }

    @Override
    public void loadGoodsPage(String page_num, boolean isFirstPage) {
        // Same path as load-more, with the page number chosen by the fragment.
        this.requestGoodsPage(page_num, isFirstPage);
    }

    /**
     * Pairs the startActivityForResult calls in onFilterClick with the check in onActivityResult.
     */
    private int REQCODE_FILTER = 101;//请求码定义
    /**
     * Stays null until the filter screen first returns. It is passed back to that screen so
     * earlier choices show again, and the filter listener edits it in place.
     */
    public ArrayList<FilterInfo> filterList = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or a result with no filter_list, leaves the current filters as they
        // are.
        if (requestCode == REQCODE_FILTER && resultCode == RESULT_OK) {
            this.filterList = data.getParcelableArrayListExtra("filter_list");//重新赋值之后在重新刷新商品列表
            if (filterList != null) {
                tabHolder.setFilterTextColor(this.filterList.size());
                // An empty list restores the pre-filter category, and the tab text colour is then
                // set for a count of 0.
                if (Preconditions.isNullOrEmpty(this.filterList)) {
                    catId = tempCatId;
                }
                this.mFragmPresn.applyFilters(filterList, false, catId);
            }
        }
    }

    @Override
    protected void onMoveFinished(boolean isTouchUp) {
        super.onMoveFinished(isTouchUp);
        // Forwarded after the base handling so the fragment can react to the end of a scroll
        // gesture.
        this.listFragment.notifyMoveFinished(isTouchUp);
    }

    /**
     * Instance field, so exposure is reported once per opening of the page, not once per page of
     * data.
     */
    private boolean isPageViewed = false;//商品列表曝光上报，是否已上报。点开页面只上报一次。

    @Override
    @PageTrace(pageName = "SearchGoodsListActivity")
    public void onResume() {
        super.onResume();
        // Checked because listFragment exists only after onFragmentCreated.
        if (listFragment != null) {
            listFragment.onResume();
        }
        if (search_type == 2) {
            // For example, keyword "shoes" is tracked as "android_search_key=shoes", and category
            // "12" as "android_class_id=12".
            XiuTrackerAPI.trackPage(this, "SearchGoodsListPage", "android_search_key=" + search_kw);
        } else {
            XiuTrackerAPI.trackPage(this, "ClassifyGoodsListPage", "android_class_id=" + catId);
        }
        // The cart count is refreshed on every resume, so changes made on other screens show up
        // here.
        cartHolder.changeShoppingNumStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * onPause
     */
    @Override
    @PageTrace(pageName = "SearchGoodsListActivity", state = StateType.PAUSE)
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The date helper and tab view are reset before super.onDestroy.
        DateUtil.reset();
        tabHolder.resetTabView();
        goodsFrom = null;
        super.onDestroy();
    }

    /** tab列表状态监听 */
    GoodsListTabHolder.TabActionListener tabListener = new GoodsListTabHolder.TabActionListener() {
        // onTabSelected stores sortType first. The request then uses the tab's sortType argument,
        // and the static load-more flag is set to false for this reload.
        @Override
        public void loadGoods(String salesNum, String sortType, String pageNum) {
            onTabSelected(salesNum, sortType, pageNum);
            SearchCategoryGoodsListActivity.isLoadMoreData = false;
            mActPresn.loadSearchGoods(bId, catId, filter, fPrice, sPrice, ePrice, sortType, "" + page_num, dId, "" + search_type, search_kw, false, true);
        }

        @Override
        public void onFilterClick() {
            XiuLogger.getLogger().debug("filter_click -search_type:" + search_type);
            if (search_type == 2) {//关键字搜索的筛选
                startActivityForResult(new Intent(mAct, GoodsListNewFilterActivity.class).putExtra("executeTag", 3)
                        .putExtra("search_kw", search_kw).putExtra("catId", catId)
                        .putParcelableArrayListExtra("filterList", SearchCategoryGoodsListActivity.this.filterList), REQCODE_FILTER);
            } else if (search_type == 5) {
                startActivityForResult(new Intent(mAct, GoodsListNewFilterActivity.class).putExtra("executeTag", 2)
                        .putExtra("catalog_name", catalog_name).putExtra("catId", catId)
                        .putParcelableArrayListExtra("filterList", SearchCategoryGoodsListActivity.this.filterList), REQCODE_FILTER);
            }
        }
    };

    /*分享状态操作类*/
    private OnShareStateListener shareAction = new OnShareStateListener() {
        // When isShown is false, the title, tab, banner and cart areas dim to 30% opacity, and
        // they return to full opacity when it is true.
        @Override
        public void onShareStateChanged(boolean isShown) {
            if (isShown) {
                baseGoodslistTitle.setAlpha(1f);
                baseGoodslistTab.setAlpha(1f);
                baseGoodslistAdv.setAlpha(1f);
                baseGoodslistShoppingCart.setAlpha(1f);
            } else {
                baseGoodslistTitle.setAlpha(0.3f);
                baseGoodslistTab.setAlpha(0.3f);
                baseGoodslistAdv.setAlpha(0.3f);
                baseGoodslistShoppingCart.setAlpha(0.3f);
            }
        }
    };

    /** 加载更多监听 */
    private LoadMoreListener2 loadMoreListener = new LoadMoreListener2() {
        @Override
        public void onLoadMore(int page) {
            requestGoodsPage("" + page, false);
            XiuLogger.getLogger().debug("load_click: \nsortType:" + sortType + "\npageNum:" + page);
        }

        @Override
        public void onLoadStateChanged(boolean isFirstPage) {
        }
    };

    /** 筛选监听 */
    FilterListener filterLinstener = (mode, id, level) -> {
        if (mode != 0) {
            for (int i = 0; i < filterList.size(); i++) {
                if (id.equals(filterList.get(i).id)) {// 删除选中的选项
                    filterList.remove(i);
                    break;
                }
            }
        } else {
            if (level == 1 || level == -2) {//删除所有的选项
                filterList.clear();
            } else {
                int lv_temp = 0;
                String pid = id;
                ArrayList<FilterInfo> tempList = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    if (pid.equals(filterList.get(i).id)) {
                        lv_temp = filterList.get(i).level;
                        break;
                    }
                }
                for (int i = 0; i < filterList.size(); i++) {
                    if (lv_temp <= filterList.get(i).level || filterList.get(i).type != 0) {
                        tempList.add(filterList.get(i));
                    }
                }
                for (int i = 0; i < tempList.size(); i++) {
                    filterList.remove(tempList.get(i));
                }
            }
        }
        // The tab's filter text colour follows the number of filters left.
        tabHolder.setFilterTextColor(filterList.size());
        // When no filters remain, keyword mode drops the category to "", while category mode
        // restores tempCatId.
        if (search_type == 2) {/*兼容热词搜索的筛选*/
            if (Preconditions.isNullOrEmpty(filterList)) {
                catId = "";
            }
        } else {/*兼容分类品牌列表的筛选*/
            if (Preconditions.isNullOrEmpty(filterList)) {
                catId = tempCatId;
            }
        }
        // Same hand-off as onActivityResult. The fragment presenter reloads with the edited list
        // and the current catId.
        this.mFragmPresn.applyFilters(filterList, false, catId);
    };

    private GoodsListTitleHolder.SearchKeyWordListener searchGoodsKeyWordListener = new GoodsListTitleHolder.SearchKeyWordListener() {
        @Override
        public void onSearchKeyword(String key, int searchMode, boolean flag) {
            // A null keyword throws here. The new keyword is stored before the request, because
            // requestGoodsPage reads the field.
            search_kw = Preconditions.checkStringNotNull(key);
            // Restarts the list at page "1" as a first page.
            requestGoodsPage("1", true);
            // 保存关键字逻辑
            if (flag) {
                // The keyword is saved only when the title holder passes flag true, using the
                // model created in initSearchModel.
                searchHotKeyWordModle.saveSearchKeyWord(searchWordLabelListInfo, searchMode, "", search_kw, "", 0);
            }
        }
    };

    /**
     * 上报商品列表曝光信息
     *
     * @param mGoodsList 商品列表
     */
    private void trackGoodsExposure(List<GoodsInfo> mGoodsList) {
        // Goods ids are collected in list order, and the flag is set only after the report, so a
        // later non-empty page does not report again.
        if (!isPageViewed) {
            ArrayList<String> goodsIdList = new ArrayList<>();
            for (GoodsInfo goods : mGoodsList) {
                goodsIdList.add(goods.getId());
            }
            PageViewTracker.reportGoodsExposure(this.getContext(), goodsIdList);
            isPageViewed = true;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
