/*
 * Shows the goods of one sale activity in a scrolling page made of a title bar, a banner, a tab
 * bar and a cart bar wrapped around a GoodsListFragment. The activity id, name, banner and goods
 * source come from a view-scheme URI or from intent extras. ActivityPresenter loads the first page
 * and returns it through showGoodsList. Later pages, tab changes and filter results reuse the
 * query fields salesNum, sortType, filter, sPrice, ePrice, onlyOnSale and topicCategory. Filters
 * picked in GoodsListFilterActivity come back in onActivityResult and are kept in filterList,
 * which the fragment's filter listener trims.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.$Gson$Preconditions;
import com.scrollablelayoutlib.ScrollableLayout;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.utils.DateUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.activityContract.ActivityPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.fragmentContract.FragmentPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.fragmentContract.GoodsListFragment;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListAdvHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListShoppingCartHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListTitleHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.SaleGoodsListTabHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.GoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.TopicCategoryInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.utils.SPUtils;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.umeng.sdk.annotation.StateType;

import org.valvovan.activity.GoodsListFilterActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityContract;
import unnamed.FilterListener;
import unnamed.LoadMoreListener2;
import unnamed.OnShareStateListener;
import unnamed.PageTrace;
import unnamed.PageViewTracker;
import unnamed.SalesRequester;
import unnamed.TabStateHost;

public class GoodsListActivity extends BaseGoodsListActivity implements ActivityContract.ActivityView, TabStateHost.View {

    private final String tag = "GoodsListActivity";

    @BindView(R.id.base_goodslist_title)
    FrameLayout baseGoodslistTitle;
    @BindView(R.id.base_goodslist_adv)
    FrameLayout baseGoodslistAdv;
    @BindView(R.id.base_goodslist_tab)
    FrameLayout baseGoodslistTab;
    @BindView(R.id.base_goodslist_shopping_cart)
    FrameLayout baseGoodslistShoppingCart;
    @BindView(R.id.base_goodslist_float_sv)
    ScrollableLayout baseGoodslistFloatSv;
    @BindView(R.id.base_goodslist_fragment)
    FrameLayout baseGoodslistFragment;

    @BindView(R.id.base_layout)
    RelativeLayout baseLayout;

    private GoodsListFragment listFragment;
    /**
     * Default activity id, replaced in initView by the URI's id or the activity_id extra; either
     * source yields null when that value is absent.
     */
    private String salesNum = "13596";
    private String salesName;
    private String sortType;
    private String catId = "";
    private String filter = "";
    private String fPrice = "";
    private String sPrice = "";
    private String ePrice = "";
    private String dId = "";
    private String activity_img; //分享时需要的图片
    private String onlyOnSale = "";//只显示在售商品
    private String topicCategory = "";//专题分类ID
    /**
     * Static, so one value is shared by every instance; the tab listener sets it to false before
     * reloading.
     */
    public static boolean isLoadMoreData = true;

    /**
     * Null until the filter screen returns a result; a category choice clears it, and
     * filterLinstener removes entries from it.
     */
    public ArrayList<FilterInfo> filterList = null;
    private int REQCODE_FILTER = 101;

    /**
     * Static and passed to the fragment in setGoodsListFragment. On the extras path it is
     * overwritten only when a goodsFrom extra exists, so a value left by an earlier instance can
     * remain until onDestroy nulls it.
     */
    public static String goodsFrom;

    private GoodsListTitleHolder titleHolder;
    private GoodsListAdvHolder advHolder;
    private SaleGoodsListTabHolder tabHolder;
    private GoodsListShoppingCartHolder cartHolder;

    private ActivityPresenter mActPresn;
    private FragmentPresenter mFragmPresn;

    /**
     * Makes recordPageView report goods only once per activity instance.
     */
    private boolean isPageViewed = false;

    /**
     * Limits the building of topicCategoryInfos to the first showGoodsListInfo call, so later
     * reloads keep the user's category selection.
     */
    private boolean isFirstLoad = true;
    /**
     * Index 0 is always the "全部" (all) entry added in showGoodsListInfo; onActivityResult selects
     * it again after a filter is applied.
     */
    List<TopicCategoryInfo> topicCategoryInfos = new ArrayList<>();

    /**
     * Throws ClassCastException if the presenter hands over anything but a GoodsListInfo.
     */
    @Override
    public void showGoodsList(Object o) {
        showGoodsListInfo((GoodsListInfo) o);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A scheme link is read from the URI query; a normal in-app launch is read from extras.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {//scheme
            Uri uri = intent.getData();
            if (uri != null) {
                salesNum = uri.getQueryParameter("id");
                salesName = uri.getQueryParameter("name");
                activity_img = uri.getQueryParameter("banner");
                goodsFrom = uri.getQueryParameter("orderGoodsFrom");
            }
        } else {//page
            if (intent.hasExtra("goodsFrom")) {
                goodsFrom = intent.getStringExtra("goodsFrom");
            }
            salesNum = intent.getStringExtra("activity_id");
            salesName = intent.getStringExtra("activity_name");
            activity_img = intent.getStringExtra("activity_img");
        }
    }

    public String getSalesNum() {
        return salesNum;
    }

    public String getSalesName() {
        return salesName;
    }

    @Override
    protected void initListener() {
        mActPresn = new ActivityPresenter(this);
        mActPresn.attachView(this);
        // Requests page "1" with sort type "0" and the still-empty filter and price fields.
        mActPresn.loadGoodsList(salesNum, "1", "0", filter, sPrice, ePrice, "", "", true, false);

        mFragmPresn = new FragmentPresenter();
        mFragmPresn.setView(this);
        mFragmPresn.initFragment();
    }




    @Override
    protected void initData() {
        // The layout must be set and bound before any bound field below is used, because
        // ButterKnife fills them only in bind.
        setContentView(R.layout.shopping_guide_base_goods_list_layout);

        ButterKnife.bind(this);

        // listFragment must already be set by setGoodsListFragment (in initListener) before initData runs; this line and the
        // setTabView and setCartHolder calls below all dereference it.
        baseGoodslistFloatSv.getHelper().setCurrentScrollableContainer(listFragment);

        titleHolder = new GoodsListTitleHolder(this);
        titleHolder.create();
        // Shows the name passed in first; showGoodsListInfo replaces it with the server's activity
        // name.
        titleHolder.showTitleText(salesName);
        baseGoodslistTitle.addView(titleHolder.getRootView());

        advHolder = new GoodsListAdvHolder(this);
        advHolder.create();
        baseGoodslistAdv.addView(advHolder.getRootView());

        tabHolder = new SaleGoodsListTabHolder(salesNum,this);
        tabHolder.create();
        tabHolder.setListener(tabListener);
        baseGoodslistTab.addView(tabHolder.getRootView());
        listFragment.setTabView(baseGoodslistTab);

        cartHolder = new GoodsListShoppingCartHolder(this);
        cartHolder.create();
        baseGoodslistShoppingCart.addView(cartHolder.getRootView());
        listFragment.setCartHolder(cartHolder);
    }



    /**
     * Reveals the scroll area and tabs, fills every holder from the response's holder data, builds
     * the category list on the first call and then loads the goods with isLoadMore set to true.
     */
    public void showGoodsListInfo(GoodsListInfo goodsListNewInfo) {
        SHelper.show(baseGoodslistFloatSv);
        SHelper.show(baseGoodslistTab);

        baseGoodslistFloatSv.setSupportScroll(true);

        listFragment.setContentShown(true);

        // A name supplied by the caller takes precedence over the one in the response.
        if(TextUtils.isEmpty(salesName))
            listFragment.setActivityName(goodsListNewInfo.getHolder().getActivityName());
        else
            listFragment.setActivityName(salesName);


        // The value passed depends on what the response has: banner and sales content give 395,
        // only a banner gives 250, only sales content gives 145, and neither gives 90. For
        // example, a banner with empty sales content gives 250.
        if(SPUtils.getInstance().isShowTagGuide(mAct)) {
            if (!TextUtils.isEmpty(goodsListNewInfo.getHolder().getBannerPic()) && !TextUtils.isEmpty(goodsListNewInfo.getSalesContent())) {
                mActPresn.showGuidePop(mAct,baseLayout,395);

            } else if (!TextUtils.isEmpty(goodsListNewInfo.getHolder().getBannerPic())) {
                mActPresn.showGuidePop(mAct,baseLayout,250);
            } else if (!TextUtils.isEmpty(goodsListNewInfo.getSalesContent())) {
                mActPresn.showGuidePop(mAct,baseLayout,145);

            } else {
                mActPresn.showGuidePop(mAct,baseLayout,90);
            }
        }

        titleHolder.setData(goodsListNewInfo.getHolder());
        titleHolder.showTitleText(goodsListNewInfo.getHolder().getActivityName());
        titleHolder.prepareShare(goodsListNewInfo.getHolder(), salesNum, activity_img, 1);

        advHolder.setData(goodsListNewInfo.getHolder());

        tabHolder.setData(goodsListNewInfo.getHolder());

        if(isFirstLoad){
            // The list becomes "全部" (selected) followed by any categories from the server, which
            // are added only when that list is non-empty.
            TopicCategoryInfo allTopicCategory = new TopicCategoryInfo();
            allTopicCategory.setCategory("全部");
            allTopicCategory.setChoose(true);
            topicCategoryInfos.add(allTopicCategory);
            if(!Preconditions.isEmpty(goodsListNewInfo.getTopicCategorys())) {
                topicCategoryInfos.addAll(goodsListNewInfo.getTopicCategorys());
            }
            tabHolder.setTopicCategories(topicCategoryInfos);
            isFirstLoad = false;
        }

        cartHolder.setData(goodsListNewInfo.getHolder());

        refreshGoodsList(goodsListNewInfo, true);

    }

    @Override
    public void showEmptyView() {
        listFragment.setContentShown(false);
        baseGoodslistFloatSv.scrollTo(0, 0);
        baseGoodslistFloatSv.setSupportScroll(false);
        listFragment.finishLoading();
    }


    private void refreshGoodsList(GoodsListInfo goodsListInfo, boolean isLoadMore) {
        List<GoodsInfo> goodsList = goodsListInfo.getGoodsList();
        // An empty page hands the fragment an empty list, finishes loading and returns before
        // setTotalPage and the page-view record. loadGoodsPage still sets the total page count
        // afterwards.
        if (Preconditions.isEmpty(goodsList)) {
            listFragment.setGoodsList(new ArrayList<GoodsInfo>(), isLoadMore);
            listFragment.finishLoading();
            return;
        }
        renderGoodsPage(goodsListInfo, isLoadMore);
        // Overrides the estimate from renderGoodsPage with the server's total page count.
        listFragment.setPageCount(goodsListInfo.getTotalPage());
        listFragment.finishLoading();
        // Only non-empty pages are reported, so the page view records goods that were actually
        // shown.
        recordPageView(goodsList);
    }

    private void renderGoodsPage(GoodsListInfo goodsListInfo, boolean isLoadMore) {
        // Estimates the page count at 20 goods per page with integer division. For example, 45
        // goods give 45/20+1 = 3, and exactly 40 goods also give 3.
        listFragment.setPageCount((goodsListInfo.getTotalCount() / 20) + 1);
        listFragment.setGoodsList(goodsListInfo.getGoodsList(), isLoadMore);
        listFragment.setListInfo(goodsListInfo);
    }

    /**
     * Loads one page with the current query fields. The callback first returns if the activity is
     * finishing or there is no network.
     */
    private void loadGoodsPage(String pageIndex, boolean isLoadMore) {
        mActPresn.loadGoodsListWithCallback(salesNum, pageIndex, sortType, filter, sPrice, ePrice, onlyOnSale, topicCategory,isLoadMore, false, obj -> {
            if (isFinishing()) {
                return;
            }

            if (mActPresn.checkNoNetwork()) {
                return;
            }

            if (obj != null) {
                GoodsListInfo goodsListInfo = (GoodsListInfo) obj;
                // Tab data is updated even when the server reports a failed result.
                tabHolder.setData(goodsListInfo.getHolder());
                if (goodsListInfo.isResult()) {
                    refreshGoodsList(goodsListInfo, isLoadMore);
                } else {

                    // A failed result keeps the current list and only shows the server message;
                    // the page count below is still updated.
                    WpToast.makeText(GoodsListActivity.this, goodsListInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }
                listFragment.setPageCount(goodsListInfo.getTotalPage());
            } else {
                // A null response is treated as an empty list.
                showEmptyView();
            }

        });
    }

    /**
     * 更新 tab 栏参数
     */
    private void updateSalesParams(String salesNum, String sortType, String filter, String onlyOnSale,String topicCategory) {
        // Throws NullPointerException on a null salesNum or sortType. resetPage then restarts the
        // fragment's paging for the new query.
        this.salesNum = $Gson$Preconditions.checkNotNull(salesNum);
        this.sortType = $Gson$Preconditions.checkNotNull(sortType);
        this.onlyOnSale = onlyOnSale;
        this.topicCategory = topicCategory;
        listFragment.resetPage();
    }


    SaleGoodsListTabHolder.TabListener tabListener = new SaleGoodsListTabHolder.TabListener() {
        @Override
        public void loadGoodsList(String salesNum, String sortType, String filter, String categoryId) {
            updateSalesParams(salesNum, sortType, filter, onlyOnSale, categoryId);
            // Choosing a category drops the current filter string and filter selections, so a
            // category and a filter are not combined.
            if(!Preconditions.isEmptyText(categoryId)){
                GoodsListActivity.this.filter = "";
                if (!Preconditions.isEmpty(filterList)) {
                    filterList.clear();
                }
            }
            isLoadMoreData = false;
            mActPresn.loadGoodsList(salesNum, filter, sortType, GoodsListActivity.this.filter, sPrice, ePrice, onlyOnSale, categoryId, true, true);
        }

        @Override
        public void onCategoryClearedOrSelected() {
            GoodsListActivity.this.filter = "";
            if (!Preconditions.isEmpty(filterList)) {
                filterList.clear();
            }
        }

        @Override
        public void onFilterRequested() {
            // Sends the current selections so the filter screen can start from them; the result
            // comes back in onActivityResult under REQCODE_FILTER.
            startActivityForResult(new Intent(mAct, GoodsListFilterActivity.class)
                    .putExtra("executeTag", 5)
                    .putExtra("salesNum", salesNum)
                    .putParcelableArrayListExtra("filterList", filterList), REQCODE_FILTER);
        }
    };

    @Override
    public void setFilterParams(String salesNum, String categoryId, String filter, String fPrice, String sPrice, String ePrice, String dId, String isOnlySale) {
        this.catId = $Gson$Preconditions.checkNotNull(categoryId);
        this.filter = $Gson$Preconditions.checkNotNull(filter);
        this.fPrice = $Gson$Preconditions.checkNotNull(fPrice);
        this.sPrice = $Gson$Preconditions.checkNotNull(sPrice);
        this.ePrice = $Gson$Preconditions.checkNotNull(ePrice);
        this.dId = $Gson$Preconditions.checkNotNull(dId);
        SalesRequester.recordFilter(this, this.salesNum, isOnlySale.toString());

    }

    @Override
    public void setGoodsListFragment(Fragment fragment) {
        // Throws NullPointerException on null and ClassCastException if the fragment is not a
        // GoodsListFragment. The calls below pass the fragment the source, the activity id and the
        // three listeners it reports back through.
        this.listFragment = (GoodsListFragment) $Gson$Preconditions.checkNotNull(fragment);
        listFragment.setGoodsFrom(goodsFrom);
        listFragment.setSalesNum(salesNum);
        listFragment.setShareStateListener(shareAction);
        listFragment.setFilterListener(filterLinstener);
        listFragment.setLoadMoreListener(loadMoreListener);
    }

    @Override
    public void requestData(String pageIndex, boolean isLoadMore) {
        loadGoodsPage(pageIndex, isLoadMore);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPageType() {
        return "3";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen is handled; a null filter_list leaves
        // every setting unchanged.
        if (requestCode == REQCODE_FILTER && resultCode == Activity.RESULT_OK) {
            filterList = data.getParcelableArrayListExtra("filter_list");
            if (filterList != null) {
                // Applying a filter resets the topic category and sort type to "0", selects only
                // "全部" and closes the category popup, so filters replace any category choice.
                topicCategory = "";
                sortType = "0";
                for(int i= 0;i<topicCategoryInfos.size();i++){
                    topicCategoryInfos.get(i).setChoose(false);
                    if(i == 0)
                        topicCategoryInfos.get(i).setChoose(true);

                }
                tabHolder.dismissCategoryPop();
                // The filter button is coloured according to how many filters are selected, for
                // example 0 for none.
                tabHolder.applyFilterColor(filterList.size());
                mFragmPresn.applyFilters(filterList, true);
            }
        }
    }

    @Override
    protected void onMoveFinished(boolean canPull) {
        super.onMoveFinished(canPull);
        // Passes the header's pull state on to the fragment.
        listFragment.setFirstLoad(canPull);
    }

    @Override
    @PageTrace(page = "GoodsListActivity")
    public void onResume() {
        super.onResume();
        if (listFragment != null) {
            // The fragment is told about resume and stop explicitly, and only when it has been
            // set.
            listFragment.onResume();
        }
        XiuTrackerAPI.trackPage(this, "CxProductListPage", "android_cx_store=" + salesNum);
        // cartHolder is created in initData, so this assumes initData has run before onResume.
        cartHolder.changeShoppingNumStatus();

    }

    @Override
    @PageTrace(page = "GoodsListActivity", state = StateType.PAUSE)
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
        if (listFragment != null) {
            listFragment.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Static goodsFrom is cleared here as well, so the next instance does not keep this page's
        // source.
        DateUtil.release();
        tabHolder.resetTabView();
        salesNum = null;
        salesName = null;
        activity_img = null;
        goodsFrom = null;
        super.onDestroy();
    }

    private void recordPageView(List<GoodsInfo> goodsList) {
        if (isPageViewed) {
            return;
        }
        // Collects the goods id of every item on the first non-empty page for the page-view
        // tracker.
        ArrayList<String> skuIds = new ArrayList<String>();
        for (GoodsInfo goods : goodsList) {
            skuIds.add(goods.getGoodsId());
        }
        PageViewTracker.trackGoods(getContext(), skuIds);
        isPageViewed = true;
    }

    /********************* listener ***************************/

    //筛选
    FilterListener filterLinstener = (int action, String mode, int isChild) -> {

        // A non-zero action removes the first entry whose id equals mode. Action 0 clears
        // everything when isChild is 1 or -2, and otherwise clears by level. Every branch expects
        // filterList to be non-null.
        if (action != 0) {
            // 删除单条
            for (int i = 0; i < filterList.size(); i++) {
                if (mode.equals(filterList.get(i).id)) {
                    filterList.remove(i);
                    break;
                }
            }
        } else {

            // 清除父类
            if (isChild == 1 || isChild == -2) {
                // 清除全部
                filterList.clear();
            } else {
                // 清除二级子类
                int pLevel = 0;

                // Finds the level of the entry matching mode; if nothing matches, pLevel stays 0
                // and every entry with a level of 0 or above is removed.
                for (int i = 0; i < filterList.size(); i++) {
                    if (mode.equals(filterList.get(i).id)) {
                        pLevel = filterList.get(i).level;
                        break;
                    }
                }

                ArrayList<FilterInfo> delList = new ArrayList<>();

                // Marks entries at or below the chosen level, plus every entry whose type is not
                // 0. For example, with pLevel 2, a level-1 type-0 entry is kept, while level-2 and
                // level-3 entries are removed.
                for (int i = 0; i < filterList.size(); i++) {
                    if (pLevel <= filterList.get(i).level || filterList.get(i).type != 0) {
                        delList.add(filterList.get(i));
                    }
                }

                // Removal happens after the scan so the loop above does not skip entries when the
                // indexes shift.
                for (int i = 0; i < delList.size(); i++) {
                    filterList.remove(delList.get(i));
                }

            }
        }
        // Recolours the filter button and reloads with the trimmed list.
        tabHolder.applyFilterColor(filterList.size());
        mFragmPresn.applyFilters(filterList, true);
    };



    /**
     * 调整顶部各栏透明度
     */
    private OnShareStateListener shareAction = on -> {
        // When on is false the four header bars are dimmed to 0.3 alpha; when it is true they are
        // restored to full opacity.
        if (on) {
            baseGoodslistTitle.setAlpha(1);
            baseGoodslistTab.setAlpha(1);
            baseGoodslistAdv.setAlpha(1);
            baseGoodslistShoppingCart.setAlpha(1);
        } else {
            float alpha = 0.3f;
            baseGoodslistTitle.setAlpha(alpha);
            baseGoodslistTab.setAlpha(alpha);
            baseGoodslistAdv.setAlpha(alpha);
            baseGoodslistShoppingCart.setAlpha(alpha);
        }

    };


    /**
     * 上拉加载更多监听
     */
    private LoadMoreListener2 loadMoreListener = new LoadMoreListener2() {
        @Override
        public void onLoadStateChanged(boolean more) {
        }

        @Override
        public void onLoadMore(int nextPageNo) {
            // Page numbers go to the presenter as strings, like the "1" in initListener.
            loadGoodsPage(nextPageNo + "", false);
        }
    };
}
