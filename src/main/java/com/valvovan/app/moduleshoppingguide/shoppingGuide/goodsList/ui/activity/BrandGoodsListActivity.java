/*
 * Shows one brand's goods list: initView reads the brand id and name from a view URI or from
 * intent extras, initListener starts the brand-story and goods requests, and initData builds the
 * title, tab, cart and story-header holders into the bound frame layouts. initData dereferences
 * listFragment, so bindListFragment must have run before it. Goods pages reach the fragment
 * through showBrandGoods or loadGoodsPage, and every request reuses the shared catId, filter,
 * price, dId and sortType fields. Once the brand story arrives it fills the title, share data, tab
 * data and header, and follow results flip its follow flag through onFollowResult.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scrollablelayoutlib.ScrollableLayout;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.coupon.presenter.StationCouponPresenter;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandStoryNewInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.GoodsListHolderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.activityContract.ActivityPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.fragmentContract.FragmentPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.fragmentContract.GoodsListFragment;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListShoppingCartHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListTabHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListTitleHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.presenter.BrandStoryPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view.BrandStoryHeaderView;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.view.GoodsListNewFilterActivity;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCallback;
import unnamed.NumberParser;
import unnamed.ToastUtil;
import unnamed.FilterListener;
import unnamed.LoadMoreListener2;
import unnamed.OnShareStateListener;
import unnamed.ActivityContract;
import unnamed.TabStateHost;
import unnamed.ShoppingCartView;
import unnamed.BrandRequester;
import unnamed.PageViewTracker;
import unnamed.PageTrace;

public class BrandGoodsListActivity extends BaseGoodsListActivity implements DataCallback, ActivityContract.ActivityView, TabStateHost.Listener,ShoppingCartView {
    private final String tag = BrandGoodsListActivity.class.getSimpleName();
    /**
     * Set once the first non-empty page has been reported by trackPageView, so later pages and
     * reloads are not reported again.
     */
    private boolean isPageViewed = false;
    private String catId = "";
    private String filter = "";
    private String fPrice = "";
    private String sPrice = "";
    private String ePrice = "";
    private String dId = "";
    /**
     * Kept as the brand id when a view intent carries no data URI.
     */
    private String bId = "1266";
    private String brand_name = "";
    private String action;
    private GoodsListTabHolder tabHolder;
    private String sortType;
    private GoodsListShoppingCartHolder cartHolder;
    private String pageFrom = "";
    private ActivityPresenter mActPresn;
    private FragmentPresenter mFragmPresn;
    private BrandStoryPresenter brandStoryPresenter;
    private BrandStoryNewInfo.BrandStory mBrandStory;
    private BrandStoryHeaderView brandStoryHeaderView;
    private GoodsListTitleHolder titleHolder;
    /**
     * Starting tab index taken from the "brand_tag" extra; it is passed to the tab holder and also
     * picks the initial sort type.
     */
    private int currIndex = 0;
    /**
     * Static, so it is shared by every instance of this activity; this class only ever sets it to
     * false, when a tab changes the sort.
     */
    public static boolean isLoadMoreData = true;
    /**
     * Stays null until a filter result comes back, and is passed as is to the filter screen.
     */
    public ArrayList<FilterInfo> filterList = null;
    /**
     * Request code that onActivityResult matches to pick out results from the filter screen.
     */
    private int REQCODE_FILTER = 101;
    private String goodsFrom;
    private GoodsListFragment listFragment;

    @BindView(R.id.base_goodslist_title)
    FrameLayout baseGoodslistTitle;
    @BindView(R.id.base_goodslist_tab)
    FrameLayout baseGoodslistTab;
    @BindView(R.id.base_goodslist_adv)
    FrameLayout baseGoodslistAdv;
    @BindView(R.id.base_goodslist_shopping_cart)
    FrameLayout baseGoodslistShoppingCart;
    @BindView(R.id.base_goodslist_fragment)
    FrameLayout baseGoodslistFragment;
    @BindView(R.id.base_goodslist_floatSv)
    ScrollableLayout baseGoodslistFloatSv;
    @BindView(R.id.base_layout)
    RelativeLayout baseLayout;
    @BindView(R.id.base_goodslist_notData)
    LinearLayout baseGoodslistNotData;

    @Override
    public void onBrandGoodsData(Object object) {
        showBrandGoods((BrandGoodsListInfo) object);
    }

    @Override
    public void onResponseData(Object object) {
        onFollowResult((ResponseInfo) object);

    }

    /**
     * A view intent supplies only id and brandName from the URI; any other intent supplies
     * goodsFrom, page_from, brand_id, brand_name and brand_tag as extras.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                bId = data.getQueryParameter("id");
                brand_name = data.getQueryParameter("brandName");
            }
        } else {
            if (intent.hasExtra("goodsFrom")) {
                goodsFrom = intent.getStringExtra("goodsFrom");
            }
            if (intent.hasExtra("page_from")) {
                pageFrom = intent.getStringExtra("page_from");
            }
            // A non-view intent must carry a "brand_id" extra, because toString() is called on the
            // value.
            bId = intent.getStringExtra("brand_id").toString();
            brand_name = intent.getStringExtra("brand_name");
            currIndex = intent.getIntExtra("brand_tag", 0);
        }
        // Opening on tab index 3 sets sort type "8", so the first request in initListener already
        // uses it; on any other index sortType stays null.
        if (3 == currIndex) {
            sortType = "8";
        }
    }

    @Override
    public String getBrandId() {
        return bId;
    }

    @Override
    public String getBrandName() {
        return brand_name;
    }

    @Override
    protected void initListener() {
        // The brand story is requested before the goods list, and the two results arrive on
        // separate callbacks.
        brandStoryPresenter = new BrandStoryPresenter(this, this);
        brandStoryPresenter.loadBrandStory(bId);
        mActPresn = new ActivityPresenter(1, this);
        mActPresn.attachView(this);
        // First page request: page "1", page size "20", with the filter fields still at their
        // empty defaults.
        mActPresn.loadBrandGoodsList(bId, catId, filter, fPrice, sPrice, ePrice, sortType, "1", dId, "20", false);
        mActPresn.sendExposureData("", "3", "", "", bId, "", "", "", false);
        // After initFragment the list fragment is expected to come back through bindListFragment,
        // which initData and most later methods depend on.
        mFragmPresn = new FragmentPresenter();
        mFragmPresn.setView(this);
        mFragmPresn.initFragment();
    }

    @Override
    protected void initData() {
        setContentView(R.layout.shopping_guide_base_goods_list_layout);
        ButterKnife.bind(this);
        // Makes the list fragment the scroll target of the outer ScrollableLayout, so listFragment
        // must already be bound here.
        baseGoodslistFloatSv.getHelper().setCurrentScrollableContainer(listFragment);
        titleHolder = new GoodsListTitleHolder(this);
        titleHolder.create();
        // The title is the brand name with a fixed suffix; updateBrandName rebuilds it the same
        // way after the story loads.
        titleHolder.showTitleText(Preconditions.emptyIfNull(brand_name) + "品牌首页");
        baseGoodslistTitle.addView(titleHolder.getRootView());

        tabHolder = new GoodsListTabHolder("", this, true, currIndex);
        tabHolder.setBrandId(bId);
        tabHolder.create();
        tabHolder.setTabListener(tabListener);
        baseGoodslistTab.addView(tabHolder.getRootView());
        listFragment.setTabView(baseGoodslistTab);

        cartHolder = new GoodsListShoppingCartHolder(this);
        cartHolder.create();
        baseGoodslistShoppingCart.addView(cartHolder.getRootView());

        listFragment.setCartHolder(cartHolder);

        brandStoryHeaderView = new BrandStoryHeaderView(this);
        baseGoodslistAdv.addView(brandStoryHeaderView);
    }

    /**
     * A first-page result also clears the tab data before the list is replaced, unless the brand
     * story has already set it.
     */
    public void showBrandGoods(BrandGoodsListInfo data) {
        SHelper.show(baseGoodslistFloatSv);
        SHelper.show(baseGoodslistTab);
        if (mBrandStory == null) {
            tabHolder.setData(null);
        }
        loadGoodsList(data, true);
    }

    @Override
    public void showNoGoods() {
        SHelper.show(baseGoodslistNotData);
        SHelper.hide(baseGoodslistFloatSv);
        listFragment.stopRefresh();
    }

    /**
     * An empty page returns before any fragment update, so neither the refresh indicator nor the
     * load-more state changes here.
     */
    private void loadGoodsList(BrandGoodsListInfo data, boolean isReplaceAll) {
        List<GoodsInfo> giList = data.getList();
        if (Preconditions.isEmptyList(giList)) {
            if (!listFragment.load_more) {
                int pageNum = listFragment.pageNum;
            }
            return;
        }

        fillGoodsList(data, isReplaceAll);
        listFragment.updateLoadMoreState(data.getPageCount());
        listFragment.stopRefresh();
        // Only the first non-empty page is reported, because trackPageView checks isPageViewed.
        trackPageView(giList);
    }

    private void fillGoodsList(BrandGoodsListInfo data, boolean isReplaceAll) {
        listFragment.setPageCount(data.getPageCount());
        listFragment.setGoodsList(data.getList(), isReplaceAll);
    }

    /**
     * isReplaceAll is true for a reload that replaces the list and false when load-more appends a
     * page.
     */
    private void loadGoodsPage(String pageNum, boolean isReplaceAll) {
        mActPresn.loadCustomListWithCallback(bId, catId, filter, fPrice, sPrice, ePrice, sortType, pageNum, dId, "20", false, object -> {
            // A result that arrives after the activity has started finishing, or while there is no
            // network, is dropped.
            if (isFinishing()) {
                return;
            }
            if (mActPresn.checkNoNetwork()) {
                return;
            }
            if (object != null) {
                BrandGoodsListInfo data = (BrandGoodsListInfo) object;
                // Unlike showBrandGoods, every result here clears the tab data, even after the
                // brand story has set it.
                tabHolder.setData(null);
                loadGoodsList(data, isReplaceAll);
                // loadGoodsList returns early on an empty page, so this call still updates the
                // load-more state from the page count in that case.
                listFragment.updateLoadMoreState(data.getPageCount());
            } else {
                // A null result hides the list and shows the empty view.
                showNoGoods();
            }
        });
    }

    GoodsListTabHolder.TabActionListener tabListener = new GoodsListTabHolder.TabActionListener() {
        @Override
        public void loadGoods(String oldType, String newType, String newIndex) {
            updateSortType(oldType, newType, newIndex);
            isLoadMoreData = false;
            mActPresn.loadBrandGoodsList(bId, catId, filter, fPrice, sPrice, ePrice, newType, newIndex, dId, "20", true);
        }

        @Override
        public void onFilterClick() {
            // Opens the filter screen with executeTag 1, the brand id and the current selection;
            // the chosen filters come back in onActivityResult under REQCODE_FILTER.
            startActivityForResult(new Intent(mAct, GoodsListNewFilterActivity.class).putExtra(
                    "executeTag", 1).putExtra("brandId", bId).putParcelableArrayListExtra(
                    "filterList", filterList), REQCODE_FILTER);
        }
    };

    private void updateSortType(String oldType, String newType, String newIndex) {
        sortType = (String) Preconditions.checkNotNull(newType);
        listFragment.resetPage();
    }

    @Override
    public void updateFilterParams(String source, String p_catId, String p_filter, String p_fPrice, String p_sPrice, String p_ePrice,
                                   String p_dId, String brandId) {
        this.catId = (String) Preconditions.checkNotNull(p_catId);
        filter = (String) Preconditions.checkNotNull(p_filter);
        fPrice = (String) Preconditions.checkNotNull(p_fPrice);
        sPrice = (String) Preconditions.checkNotNull(p_sPrice);
        ePrice = (String) Preconditions.checkNotNull(p_ePrice);
        this.dId = (String) Preconditions.checkNotNull(p_dId);
        BrandRequester.sendRequest(mAct, source, brandId);
    }

    @Override
    public void bindListFragment(Fragment f) {
        // Wires the share, filter and load-more listeners, and passes goodsFrom and the brand id
        // and name read in initView, so this must follow initView.
        listFragment = (GoodsListFragment) Preconditions.checkNotNull(f);
        listFragment.setGoodsFrom(goodsFrom);
        listFragment.setBrand(bId, brand_name);
        listFragment.setShareStateListener(shareAction);
        listFragment.setFilterListener(filterLinstener);
        listFragment.setLoadMoreListener(loadMoreListener);
    }

    @Override
    public void reloadGoods(String pageNum, boolean isReplaceAll) {
        loadGoodsPage(pageNum, isReplaceAll);
    }

    private LoadMoreListener2 loadMoreListener = new LoadMoreListener2() {
        @Override
        public void onLoadStateChanged(boolean isHeaderLoad) {
        }

        @Override
        public void onLoadMore(int loadPage) {
            // Turns the page number into a string and appends the page to the list, since
            // isReplaceAll is false.
            loadGoodsPage(loadPage + "", false);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen changes nothing; on RESULT_OK the returned list replaces
        // filterList, the tab shows its size and the filters are applied.
        if (requestCode == REQCODE_FILTER && resultCode == RESULT_OK) {
            filterList = data.getParcelableArrayListExtra("filter_list");
            if (filterList != null) {
                tabHolder.setFilterTextColor(filterList.size());
                mFragmPresn.applyFilters(filterList, false);
            }
        }else if(requestCode == 3){
            brandStoryPresenter.loadBrandStory(bId);
        }
    }

    /**
     * While a share is not finished the four header areas are dimmed to 0.3 alpha, and they return
     * to full opacity once it finishes.
     */
    private OnShareStateListener shareAction = new OnShareStateListener() {
        @Override
        public void onShareStateChanged(boolean isFinished) {
            if (isFinished) {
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

    @Override
    protected void onMoveFinished(boolean isFinished) {
        super.onMoveFinished(isFinished);
        listFragment.setMoveFinished(isFinished);
    }

    //删除筛选条件后同步筛选列表
    FilterListener filterLinstener = (i, tagContent, param) -> {
        // A non-zero i removes only the first entry whose id equals tagContent.
        if (i != 0) {
            for (int j = 0; j < filterList.size(); j++) {
                if (tagContent.equals(filterList.get(j).id)) {
                    filterList.remove(j);
                    break;
                }
            }
        } else {
            // With i equal to 0, param 1 or -2 clears the whole selection.
            if (param == 1 || param == -2) {
                filterList.clear();
            } else {
                // Otherwise the level of the matching entry is found (0 if none matches), and
                // every entry is dropped except type-0 entries of a lower level. Example: A(level
                // 1, type 0), B(level 2, type 0), C(level 2, type 1) with tagContent B gives level
                // 2, so A is kept and B and C are removed.
                int level = 0;
                for (int j = 0; j < filterList.size(); j++) {
                    if (tagContent.equals(filterList.get(j).id)) {
                        level = filterList.get(j).level;
                        break;
                    }
                }
                ArrayList<FilterInfo> lastList = new ArrayList<>();
                for (int j = 0; j < filterList.size(); j++) {
                    if (level > filterList.get(j).level && filterList.get(j).type == 0) {
                        continue;
                    }
                    lastList.add(filterList.get(j));
                }
                for (int j = 0; j < lastList.size(); j++) {
                    filterList.remove(lastList.get(j));
                }
            }
        }
        // Every branch ends by recolouring the filter tab from the new count and applying the
        // reduced list.
        tabHolder.setFilterTextColor(filterList.size());
        mFragmPresn.applyFilters(filterList, false);
    };

    @Override
    @PageTrace(page = "BrandGoodsListActivity")
    public void onResume() {
        super.onResume();
        if (listFragment != null) {
            // The fragment's own onResume is also called directly from here.
            listFragment.onResume();
        }
        // Each resume reports the page with the brand id attached.
        XiuTrackerAPI.trackPage(this, "BrandProductListPage", "android_brandid=" + bId);

        //刷新购物车数量
        cartHolder.changeShoppingNumStatus();
    }

    @Override
    @PageTrace(page = "BrandGoodsListActivity",state = StateType.PAUSE)
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Tab view state is reset before the base class tears down the activity.
        tabHolder.resetTabView();
        goodsFrom = null;
        super.onDestroy();
    }

    /**
     * Collects the id of every goods item on the page and reports them in one call, at most once
     * per activity instance.
     */
    private void trackPageView(List<GoodsInfo> data) {
        if (!isPageViewed) {
            ArrayList<String> skuIds = new ArrayList<>();
            for (GoodsInfo info : data) {
                skuIds.add(info.getId());
            }
            PageViewTracker.track(getContext(), skuIds);
            isPageViewed = true;
        }
    }

    @Override
    public void onBrandStoryLoaded(BrandStoryNewInfo info) {
        // On success the name is updated first, then title and tab, then the header; all three
        // read the stored mBrandStory. On failure only the error message is shown.
        if (info.isResult()) {
            mBrandStory = info.getBrandInfo();
            updateBrandName();
            updateTitleAndTab();
            updateStoryHeader();
        } else {
            ToastUtil.show(this, info.getErrorMsg());
        }
    }

    private void updateBrandName() {
        if (Preconditions.isNull(mBrandStory)) {
            return;
        }
        // The story's brand name replaces the name taken from the intent, so later uses of
        // brand_name see it.
        brand_name = Preconditions.emptyIfNull(mBrandStory.getBrandName());
        if (titleHolder != null) {
            titleHolder.showTitleText(Preconditions.emptyIfNull(brand_name) + "品牌首页");
        }
    }

    private void updateTitleAndTab() {
        GoodsListHolderInfo holderInfo = new GoodsListHolderInfo();
        // The brand banner becomes the share image and the brand name the activity name; the same
        // holder info is given to both the title and the tab.
        holderInfo.setShareImgUrl(Preconditions.emptyIfNull(mBrandStory.getBanner()));
        holderInfo.setActivityName(Preconditions.emptyIfNull(mBrandStory.getBrandName()));
        titleHolder.setData(holderInfo);
        titleHolder.prepareShare(holderInfo, bId, Preconditions.emptyIfNull(holderInfo.getShareImgUrl()), 2);
        tabHolder.setData(holderInfo);
    }

    private void updateStoryHeader() {
        // Without a banner the logo gets a top margin; without a logo, the brand name is shown as
        // text in its place.
        if (Preconditions.isEmpty(mBrandStory.getBanner())) {
            brandStoryHeaderView.setLogoMarginTop(true);
        } else {
            brandStoryHeaderView.setBannerPic(mBrandStory.getBanner());
        }
        if (Preconditions.isEmpty(mBrandStory.getLogo())) {
            brandStoryHeaderView.setIconTxt(Preconditions.emptyIfNull(mBrandStory.getBrandName()));
        } else {
            brandStoryHeaderView.setIconPic(mBrandStory.getLogo());
        }
        // A follow flag of "0" shows the brand as not followed; any other value, including an
        // empty one, shows it as followed.
        if (!Preconditions.isEmpty(mBrandStory.getFollowFlag()) && mBrandStory.getFollowFlag().equals("0")) {
            brandStoryHeaderView.updateFollowState(false);
        } else {
            brandStoryHeaderView.updateFollowState(true);
        }
        // The click passes the current follow flag, parsed as a number, to collectBrand; an empty
        // flag makes the click do nothing.
        brandStoryHeaderView.setFollowListener(v -> {
            if (!Preconditions.isEmpty(mBrandStory.getFollowFlag())) {
                brandStoryPresenter.collectBrand(NumberParser.parse(mBrandStory.getFollowFlag()), this, bId);
            }
        });
        // The story entry is clickable only when story text exists; otherwise it is hidden.
        if (!Preconditions.isNull(mBrandStory) && !Preconditions.isEmpty(mBrandStory.getStory())) {
            brandStoryHeaderView.setStoryClickListener(v -> {
                openBrandStory();
            });
        } else {
            brandStoryHeaderView.hideStory();
        }
        // Coupons are shown in the header's coupon layout only when the story lists at least one.
        if(!Preconditions.isEmptyList(mBrandStory.getCouponList())){
            StationCouponPresenter stationCouponPresenter = new StationCouponPresenter(this);
            stationCouponPresenter.setCoupons(mBrandStory.getCouponList());
            stationCouponPresenter.showCoupons(brandStoryHeaderView.getCouponViewLayout());
        }
    }

    private void openBrandStory() {
        if (!Preconditions.isNull(mBrandStory)) {
            // Opens the brand story screen through an implicit action, passing the name, share
            // URL, story text, banner, brand id and logo as extras.
            startActivity(new Intent("com.valvovan.app.sbrandStory").putExtra("s_brand_name", Preconditions.emptyIfNull(mBrandStory.getBrandName())).putExtra
                    ("s_story_shareUrl", Preconditions.emptyIfNull(mBrandStory.getStoryShareUrl())).putExtra("s_brand_story", Preconditions
                    .emptyIfNull(mBrandStory.getStory())).putExtra("s_storyImage", Preconditions.emptyIfNull(mBrandStory.getBanner())).putExtra("s_brand_id",
                    Preconditions.emptyIfNull(mBrandStory.getBrandId())).putExtra("brand_logo", Preconditions.emptyIfNull(mBrandStory.getLogo())));
        }
    }

    @Override
    public void onFollowClick() {
        // Offers unfollowing through a bottom dialog instead of unfollowing at once.
        showFollowDialog(brandStoryHeaderView, this, bId);
    }

    private void showFollowDialog(BrandStoryHeaderView view, DataCallback<ResponseInfo> callback, String brandId) {
        CommItemDialog popItemDialog = new CommItemDialog(this);
        popItemDialog.addItem(new CommItemDialog.ActionItem(this, "取消关注", 0, ""));
        // The dialog has one item, so any item click cancels the follow, and the result returns
        // through onResponseData to onFollowResult.
        popItemDialog.setItemClickListener((item, position) -> {
            brandStoryPresenter.cancelCollectBrand(callback, brandId);
        });
        popItemDialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Needs mBrandStory to be loaded. A successful result flips the flag "0" to "1" or "1" to "0"
     * and updates the header; a failure shows the error; any other flag value is ignored.
     */
    public void onFollowResult(ResponseInfo responseInfo) {
        if (!Preconditions.isEmpty(mBrandStory.getFollowFlag()) && mBrandStory.getFollowFlag().equals("0")) { //关注
            if (responseInfo.isResult()) {
                mBrandStory.setFollowFlag("1");
                brandStoryHeaderView.updateFollowState(true);
            } else {
                ToastUtil.show(this, Preconditions.emptyIfNull(responseInfo.getErrorMsg()));
            }
        } else if (!Preconditions.isEmpty(mBrandStory.getFollowFlag()) && mBrandStory.getFollowFlag().equals("1")) {  //取消关注
            if (responseInfo.isResult()) {
                mBrandStory.setFollowFlag("0");
                brandStoryHeaderView.updateFollowState(false);
            } else {
                ToastUtil.show(this, Preconditions.emptyIfNull(responseInfo.getErrorMsg()));
            }
        }
    }

    @Override
    public void logError(String error) {
        XiuLogger.getInstance().e(error);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPageType() {
        return "4";
    }
}
