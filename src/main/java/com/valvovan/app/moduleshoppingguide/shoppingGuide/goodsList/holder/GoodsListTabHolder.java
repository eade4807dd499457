/*
 * Builds the sort-tab bar of a goods list and turns tab taps into goods requests and sort reports.
 * initView creates a GoodsListTabView whose click callbacks update the selected tab, sortType and
 * pageNum. Each callback then calls requestGoods, which asks the TabActionListener to load page 1
 * with the current sort. After that it calls one of the report methods for whichever of the sales,
 * brand, keyword and category ids are set. setTabListener must be called before any tab is tapped,
 * because every callback uses mListener.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder;

import android.content.Context;
import android.view.View;

import com.google.gson.internal.$Gson$Preconditions;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.GoodsListHolderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view.GoodsListTabView;

import unnamed.BrandRequester;
import unnamed.CategoryRequester;
import unnamed.KeywordRequester;
import unnamed.SalesRequester;

public class GoodsListTabHolder extends BaseHolder {
    private GoodsListTabView tabView;

    /**
     * The constructor always replaces this value with hId.
     */
    private String salesNum = "13596"; // 促销ID
    private String bId; // 品牌ID
    private String search_kw;// 搜索关键字
    private String catId;// 分类ID
    private int sortType = 0; // 排序类型: 1/2 价格, 3/4 折扣, 8 最新, 9 推荐
    private int pageNum = 1; // 当前页
    private int currIndex = 0;// 选中tab
    private int fromPage;  //来自哪个页面

    private boolean isShowNewTab;

    /**
     * Static, so it is shared by every instance; requestGoods sets it to false and nothing in this
     * class sets it back to true.
     */
    public static boolean isClickRequestData = true;

    TabActionListener mListener;

    public void setBrandId(String s) {
        bId = s;
    }

    public void setSearchParams(String search_kw, String catId) {
        this.search_kw = search_kw;
        this.catId = catId;
    }

    public GoodsListTabHolder(String hId, Context context, boolean isShowNewTab, int fromPage) {
        super(context);
        // checkNotNull throws NullPointerException when hId is null, so a holder always starts
        // with a non-null sales id.
        this.salesNum = $Gson$Preconditions.checkNotNull(hId);
        this.isShowNewTab = isShowNewTab;
        this.fromPage = fromPage;
    }

    @Override
    protected View initView() {
        tabView = new GoodsListTabView(mCont, isShowNewTab, fromPage);
        tabView.setOnItemClickListner(new GoodsListTabView.OnTabClickListener() {
            @Override
            public void onRecommendClick() {
                // Every tab tap restarts at page 1.
                pageNum = 1;
                // A repeated tap on the recommend tab keeps sortType as it is; only switching to
                // this tab sets 9.
                if (currIndex != GoodsListTabView.RECOMMEND_ID) {
                    currIndex = GoodsListTabView.RECOMMEND_ID;
                    sortType = 9;
                }
                requestGoods();
                requestUnsorted();//排序类型：推荐
            }

            @Override
            public void onPriceClick() {
                pageNum = 1;
                if (currIndex != GoodsListTabView.PRICE_ID) {
                    currIndex = GoodsListTabView.PRICE_ID;
                    sortType = 1;
                } else {
                    // Repeated taps on the price tab flip between 1 and 2: coming from another
                    // tab, the first tap gives 1, the next 2, and the next 1 again.
                    sortType = sortType == 1 ? 2 : 1;
                }
                requestGoods();
                requestSorted();//排序类型：价格
            }

            @Override
            public void onAgioClick() {
                pageNum = 1;
                if (currIndex != GoodsListTabView.AGIO_ID) {
                    currIndex = GoodsListTabView.AGIO_ID;
                    sortType = 3;
                } else {
                    // Discount works the same way: coming from price with sortType 2, the first
                    // tap gives 3 and the next gives 4.
                    sortType = sortType == 3 ? 4 : 3;
                }
                requestGoods();
                requestAgioSorted();//排序类型：折扣
            }

            @Override
            public void onNewClick() {
                pageNum = 1;
                if (currIndex != GoodsListTabView.NEW_ID) {
                    currIndex = GoodsListTabView.NEW_ID;
                    sortType = 8;
                }
                requestGoods();
                requestNewArrivals();//排序类型：最新
            }

            @Override
            public void onFilterClick() {
                // Filter taps change no sort state and request nothing; they are passed straight
                // to the listener.
                mListener.onFilterClick();
            }
        });
        return tabView;
    }

    @Override
    protected void refreshUI(Object data) {
        GoodsListHolderInfo info = (GoodsListHolderInfo) data;
        refreshTabView(info);
    }

    /**
     * 请求数据
     */
    private void requestGoods() {
        isClickRequestData = false;
        // The view and the listener both receive numbers as text, so a second price tap sends
        // sortType "2" and pageNum "1".
        tabView.setSortType("" + sortType);
        mListener.loadGoods(salesNum, sortType + "", pageNum + "");
    }

    /**
     * 请求数据 排序类型：推荐
     */
    private void requestUnsorted() {
        // Each of the four ids is reported on its own, so with both a brand id and a keyword set,
        // two reports go out; empty ids are skipped.
        if (!Preconditions.isEmptyText(salesNum)) SalesRequester.reportSort(mCont, salesNum);
        if (!Preconditions.isEmptyText(bId)) BrandRequester.reportSort(mCont, bId);
        if (!Preconditions.isEmptyText(search_kw)) KeywordRequester.reportSort(mCont, search_kw);
        if (!Preconditions.isEmptyText(catId)) CategoryRequester.reportSort(mCont, catId);
    }

    /**
     * 请求数据 排序类型 价格
     */
    private void requestSorted() {
        if (!Preconditions.isEmptyText(salesNum)) SalesRequester.reportSort(mCont, salesNum, sortType + "");
        if (!Preconditions.isEmptyText(bId)) BrandRequester.reportSort(mCont, bId, sortType + "");
        if (!Preconditions.isEmptyText(search_kw)) KeywordRequester.reportSort(mCont, search_kw, sortType + "");
        if (!Preconditions.isEmptyText(catId)) CategoryRequester.reportSort(mCont, catId, sortType + "");
    }

    /**
     * 请求数据 排序类型 折扣
     */
    private void requestAgioSorted() {
        if (!Preconditions.isEmptyText(salesNum)) SalesRequester.reportAgio(mCont, salesNum, sortType + "");
        if (!Preconditions.isEmptyText(bId)) BrandRequester.reportAgio(mCont, bId, sortType + "");
        if (!Preconditions.isEmptyText(search_kw)) KeywordRequester.reportAgio(mCont, search_kw, sortType + "");
        if (!Preconditions.isEmptyText(catId)) CategoryRequester.reportAgio(mCont, catId, sortType + "");
    }

    /**
     * 请求数据：最新
     */
    private void requestNewArrivals() {
        // Only the brand id is reported for the newest tab.
        if (!Preconditions.isEmptyText(bId)) BrandRequester.reportNew(mCont, bId);
    }

    public void setFilterTextColor(int color) {
        // Does nothing until initView has created tabView.
        if (tabView != null) tabView.setFilterTextColor(color);
    }

    public void setTabListener(TabActionListener l) {
        mListener = l;
    }

    protected void refreshTabView(GoodsListHolderInfo info) {
        // info is not read; a refresh only triggers the tab view's root click handling, and only
        // once tabView exists.
        if (tabView != null) tabView.handleRootClick();
    }

    public void resetTabView() {
        // Unlike the two methods above, this has no null check, so initView must have run first.
        tabView.release();
    }

    public interface TabActionListener {
        /**
         * 筛选按钮点击
         */
        void onFilterClick();

        /**
         * 根据商品自定义列表指定字段排序
         * 请求数据
         *
         * @param salesNum
         * @param sortType
         * @param pageNum
         */
        void loadGoods(String salesNum, String sortType, String pageNum);
    }
}
