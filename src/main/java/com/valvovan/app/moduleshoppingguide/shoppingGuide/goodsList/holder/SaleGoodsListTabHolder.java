/*
 * Drives the sort, category and filter tab bar above a sale goods list and turns taps into page
 * requests through a TabListener. initView builds the tab view and routes its clicks: recommend
 * opens a category drop-down, price cycles the sort order, filter goes straight to the listener.
 * Sort type, page number and chosen topic are fields shared by these paths; each change resets the
 * page to 1 before requestGoodsList sends everything to the listener as strings. setListener must
 * run before any price or category click, since requestGoodsList calls the listener without a null
 * check.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.internal.$Gson$Preconditions;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.GoodsListHolderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.TopicCategoryInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view.SaleGoodsListCategoryPop;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view.SaleGoodsListTabView;

import java.util.List;

import unnamed.SalesRequester;

public class SaleGoodsListTabHolder extends BaseHolder {

    /**
     * Static, so one flag is shared by every instance; requestGoodsList clears it and nothing here
     * sets it back to true.
     */
    public static boolean isClickRequestData = true;
    private SaleGoodsListTabView tabView;
    /**
     * Holds 0, 1 or 2; only the price click and category selection change it.
     */
    private int sortType = 0;
    private int pageNum = 1;

    /**
     * Always replaced by the constructor argument.
     */
    private String salesNum = "13596";
    private SaleGoodsListCategoryPop mPop;
    /**
     * An empty string means no topic category is selected.
     */
    private String topicCategory = "";
    private List<TopicCategoryInfo> list;
    private Activity mAct;
    TabListener mListener;

    @Override
    protected void refreshUI(Object o) {
        bindInfo((GoodsListHolderInfo) o);
    }

    public SaleGoodsListTabHolder(String salesNum, Activity act) {
        super(act);
        // A null salesNum throws NullPointerException here, before the activity is stored.
        this.salesNum = $Gson$Preconditions.checkNotNull(salesNum);
        this.mAct = act;
    }

    public interface TabListener {
        void onCategoryClearedOrSelected();

        void loadGoodsList(String salesNum, String sortType, String pageNum, String topic);

        void onFilterRequested();
    }

    @Override
    protected View initView() {
        tabView = new SaleGoodsListTabView(mCont);
        tabView.setOnItemClickListner(new SaleGoodsListTabView.OnTabClickListener() {

            @Override
            public void onRecommendClick() {
                showCategoryPop();
            }

            // cycles the sort order 0 -> 1 -> 2 -> 0
            @Override
            public void onPriceClick() {
                // Starting again from page 1 so the new order is fetched from the top.
                pageNum = 1;
                if (sortType == 1) {
                    sortType = 2;
                } else if (sortType == 2) {
                    sortType = 0;
                } else if (sortType == 0) {
                    sortType = 1;
                }
                requestGoodsList();
                // Reports the sort value just chosen, e.g. pressing price while at 1 reports "2".
                reportSortClick();
            }

            @Override
            public void onFilterClick() {
                mListener.onFilterRequested();
            }
        });
        return tabView;
    }

    public void showCategoryPop() {

        // Without categories no drop-down is built and the window is not dimmed.
        if (Preconditions.isEmptyList(list)) {
            return;
        }
        // The drop-down is built on first show and reused, so its two listeners are attached only
        // once.
        if (mPop == null) {
            mPop = new SaleGoodsListCategoryPop(mCont, list, new SaleGoodsListCategoryPop.OnCategorySelectedListener() {
                @Override
                public void onCategorySelected(String topic) {
                    mPop.dismiss();
                    topicCategory = topic;
                    // The "全部" entry clears the category and the filter, and notifies the listener
                    // when one is set.
                    if (topicCategory.equals("全部")) {
                        //清空分类
                        topicCategory = "";
                        sortType = 0;
                        tabView.setSortType("0");
                        tabView.resetFilter();
                        if (mListener != null) {
                            mListener.onCategoryClearedOrSelected();
                        }
                    } else {
                        sortType = 0;
                        tabView.setSortType("0");
                        tabView.selectRecommend();
                    }
                    // Both branches reload from page 1 with the sort reset to 0.
                    pageNum = 1;
                    requestGoodsList();
                }
            });
            // Runs on every dismiss, including the one at the start of a selection, so the label
            // and full window opacity are restored either way.
            mPop.setOnDismissListener(() -> {
                updateCategoryLabel();
                setWindowAlpha(1f);
            });
        }
        mPop.showAsDropDown(tabView);
        tabView.setRecommendState(1);
        // Dims the window while the drop-down is open; the dismiss listener sets it back to 1.
        setWindowAlpha(0.6f);
    }

    public void updateCategoryLabel() {
        // An empty topic selects state 4, any other topic state 3.
        if (Preconditions.isEmptyText(topicCategory)) {
            tabView.setRecommendState(4);
        } else {
            tabView.setRecommendState(3);
        }
    }


    /**
     * 获取商品列表
     */
    private void requestGoodsList() {
        isClickRequestData = false;
        tabView.setSortType(sortType + "");
        // For example sortType 2, pageNum 1 and no topic become loadGoodsList(salesNum, "2", "1",
        // "").
        mListener.loadGoodsList(salesNum, sortType + "", pageNum + "", topicCategory);
    }

    private void reportSortClick() {
        // No report is sent when salesNum is empty.
        if (!Preconditions.isEmptyText(salesNum)) {
            SalesRequester.reportSort(mCont, salesNum, sortType + "");
        }
    }

    public void applyFilterColor(int selectTag) {
        // Applying a filter drops the topic category but triggers no request; the next request
        // goes out without a topic.
        if (!Preconditions.isEmptyText(topicCategory)) {
            topicCategory = "";
        }
        // tabView is null until initView has run.
        if (tabView != null)
            tabView.setFilterTextColor(selectTag);
    }

    public void dismissCategoryPop() {
        if (mPop != null) {
            mPop.dismiss();
        }
    }

    public void setListener(TabListener listener) {
        this.mListener = listener;
    }

    /**
     * The data argument is not read; only the root click state of the tab view is refreshed.
     */
    protected void bindInfo(GoodsListHolderInfo data) {
        if (tabView != null) {
            tabView.updateRootClickState();
        }
    }

    public void setTopicCategories(List<TopicCategoryInfo> topicList) {
        this.list = topicList;
    }

    public void resetTabView() {
        // Unlike applyFilterColor, no null check, so this needs initView to have run.
        tabView.releaseViews();
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mAct.getWindow().getAttributes();
        // The alpha value ranges from 0 (transparent) to 1 (opaque) and applies to the whole
        // activity window.
        lp.alpha = alpha; //0.0-1.0
        mAct.getWindow().setAttributes(lp);
    }
}
