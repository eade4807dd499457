/*
 * Drives the suggestion panels of a type-filtered search screen. It finds its views in the owning
 * activity, then shows each suggestion reply either as clickable hot-word labels and a list of
 * typed hints, or as a tap-to-search tip when the reply is empty. initViews must run before
 * showSearchResult, and a SearchTypeListener must be set before any label, hint or tip is tapped,
 * because every click handler calls it. showSearchResult stores the reply, name and type in fields
 * that later click handlers read, fills suggestWords, and only then chooses which panel to show.
 * Hint clicks open a goods list, brand list, deep link or topic page according to the hint's type,
 * and log the pick.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scrollablelayoutlib.ScrollableLayout;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.adapter.SearchTypeRecyclerAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.common.view.LabelButton;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.activity.BrandGoodsListActivity;
import org.valvovan.activity.SearchActivity;
import org.valvovan.activity.SearchGoodsListActivity;

import unnamed.ActivityLauncher;
import unnamed.ChannelUtils;
import unnamed.ClickTracker;
import unnamed.SearchEventTracker;
import unnamed.SearchTypeListener;

public class SearchTypeController {

    private TextView search_empty_tv;
    private FlowLayout search_hot_word_layout;
    private LinearLayout search_hot_layout;
    private LinearLayout search_list_layout;
    private LinearLayout search_empty_layout;
    private RecyclerView searchRecyclerView;
    private SearchTypeListener saveSearchTypeListener;
    /**
     * The owning activity, used as the context, for findViewById, and for starting every screen
     * opened from a click.
     */
    private Activity mContext;
    /**
     * Created on the first showSearchHints call and reused after that.
     */
    private SearchTypeRecyclerAdapter searchHintRecyclerAdapter;
    /**
     * The same list instance is handed to the adapter, so later replies are shown by clearing and
     * refilling it in place rather than replacing it.
     */
    private List<SearchWordLabelListInfo.SearchHintInfo> searchHintList;
    /**
     * Written by showSuggestWords and read by updateResultPanel within the same showSearchResult
     * call.
     */
    private String[] suggestWords;
    /**
     * The latest reply; hint clicks look up their item in this object's suggests at click time, so
     * a click is resolved against the newest reply.
     */
    private SearchWordLabelListInfo searchWordLabelListInfo;
    /**
     * Reported with every hint selection in onHintClick.
     */
    private String searchName;
    /**
     * Given to the adapter only when it is first built; later values do not reach an existing
     * adapter.
     */
    private int searchType;
    private LinearLayout baseGoodsListNotData;
    private ScrollableLayout baseGoodsListFloatSv;

    public void setSaveSearchTypeListener(SearchTypeListener saveSearchTypeListener) {
        this.saveSearchTypeListener = saveSearchTypeListener;
    }

    public SearchTypeController(Activity activity) {
        mContext = activity;
    }

    /**
     * Looks up views by id in the activity's current content, so setContentView must already have
     * run; every panel method below depends on these fields.
     */
    public void initViews(){
        searchRecyclerView = (RecyclerView) mContext.findViewById(R.id.search_recyclerview_type);
        search_empty_tv = (TextView) mContext.findViewById(R.id.search_empty_tv);
        search_hot_word_layout = (FlowLayout) mContext.findViewById(R.id.search_hot_type_word_layout);
        search_hot_layout = (LinearLayout) mContext.findViewById(R.id.search_hot_type_list_layout);
        search_list_layout = (LinearLayout) mContext.findViewById(R.id.search_list_layout);
        search_empty_layout = (LinearLayout) mContext.findViewById(R.id.search_empty_layout);
        baseGoodsListNotData= (LinearLayout) mContext.findViewById(R.id.base_goodslist_not_data);
        baseGoodsListFloatSv= (ScrollableLayout) mContext.findViewById(R.id.base_goodslist_float_sv);
    }

    public void showSearchResult(SearchWordLabelListInfo swProductLableLlistInfo,String searchName,int searchType,int netState){
        searchWordLabelListInfo =swProductLableLlistInfo;
        this.searchName =searchName;
        this.searchType =searchType;
        // This order is required: showSuggestWords sets suggestWords, which updateResultPanel
        // reads to choose between the empty tip and the hint list.
        showSuggestWords(mContext, swProductLableLlistInfo);
        updateResultPanel(swProductLableLlistInfo, searchName, netState);
    }

    /**
     * 展示匹配的热门标签
     */
    private void showSuggestWords(final Activity mContext, SearchWordLabelListInfo searchWord) {
        suggestWords = searchWord.getSuggestWords();
        // When isEmpty reports no words, only the hot-word section is hidden; the list layout
        // keeps its current visibility.
        if (!Preconditions.isEmpty(suggestWords)) {
            SHelper.showViews(new View[]{search_hot_layout, search_list_layout});
            search_hot_word_layout.setSerchLableLineType(3);
            // Old labels are cleared so that a new reply replaces the previous set rather than
            // adding to it.
            if (search_hot_word_layout.getChildCount() > 0) {
                search_hot_word_layout.removeAllViews();
            }
            for (int n = 0; n < suggestWords.length; n++) {
                LabelButton button = new LabelButton(mContext, 1);
                button.setText(suggestWords[n]);
                // The click reads the label's own text back and trims it, so the listener gets the
                // word as displayed: " shoes " arrives as "shoes".
                button.setOnClickListener(v -> {
                    CommUtil.hideSoftInput(v, mContext);
                    String typeHot =((TextView) v).getText().toString().trim();
                    saveSearchTypeListener.onHotWordSelected(Preconditions.nullToEmpty(typeHot));
                });
                search_hot_word_layout.addView(button);
            }
        } else {
            SHelper.hideViews(search_hot_layout);
        }
    }

    /**
     * 展示热门/联想结果面板
     */
    private void updateResultPanel(SearchWordLabelListInfo swProductLableLlistInfo,String searchName,int netState) {
        // The empty tip appears only when there are no suggest words and getData is also empty. A
        // reply with words but no data, or with data but no words, goes to the hint list, which is
        // filled from getSuggests. For example, two suggest words with empty data still show
        // hints.
        if (Preconditions.isEmpty(suggestWords) && Preconditions.isEmpty(swProductLableLlistInfo.getData())) {
          showEmptyResultTip(searchName);
          updateListState(netState);
        } else {
            showSearchHints();
            updateEmptyState(netState);
        }
    }

    /**
     * 展示联想关键词面板
     */
    private void showSearchHints() {
        // The first call builds the layout manager and the adapter around a fresh list; later
        // calls take the else branch and refresh in place.
        if (searchHintRecyclerAdapter == null || searchRecyclerView == null) {
            searchHintList = new ArrayList<>();
            //关键字
            searchHintList.addAll(searchWordLabelListInfo.getSuggests());
            LinearLayoutManager layoutManager = new RecycleviewLinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchRecyclerView.setLayoutManager(layoutManager);
            searchHintRecyclerAdapter = new SearchTypeRecyclerAdapter(mContext, searchHintList, searchType, searchRecyclerView);
            searchRecyclerView.setAdapter(searchHintRecyclerAdapter);
            // The position is resolved against the stored reply's suggests when the click happens,
            // not against searchHintList.
            searchHintRecyclerAdapter.setOnItemClickListener((view, position) -> onHintClick(searchWordLabelListInfo.getSuggests().get(position)));
        } else {
            searchHintList.clear();
            //关键字
            searchHintList.addAll(searchWordLabelListInfo.getSuggests());
            searchHintRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新关键词面板状态
     */
    private void updateEmptyState(int netState) {
        // States 2 and 3 only swap the empty layout for the list, and 4 also hides the not-data
        // and scrollable layouts; any other value leaves visibility unchanged.
        switch (netState) {
            case 2:
                SHelper.hideViews(search_empty_layout);
                SHelper.showViews(new View[]{search_list_layout});
                break;
            case 3:
                SHelper.hideViews(search_empty_layout);
                SHelper.showViews(new View[]{search_list_layout});
                break;
            case 4:
                SHelper.hideViews(search_empty_layout, baseGoodsListNotData, baseGoodsListFloatSv);
                SHelper.showViews(new View[]{search_list_layout});
                break;
        }

    }


    /**
     * 更新列表面板状态
     */
    private void updateListState(int netState) {
        // Mirror of updateEmptyState for an empty reply: the tip layout is shown and the list is
        // hidden, and state 4 also hides the not-data and scrollable layouts.
        switch (netState) {
            case 2:
                SHelper.showViews(new View[]{search_empty_layout});
                SHelper.hideViews(search_list_layout);
                break;
            case 3:
                SHelper.showViews(new View[]{search_empty_layout});
                SHelper.hideViews(search_list_layout);
                break;
            case 4:
                SHelper.showViews(new View[]{search_empty_layout});
                SHelper.hideViews(search_list_layout, baseGoodsListFloatSv, baseGoodsListNotData);
                break;
        }
    }

    /**
     * Tracks the hint's type first, then navigates by type, then logs the selection with the
     * stored searchName and notifies the listener. A type outside 0 to 4 opens nothing but still
     * reaches the tracking and the listener.
     */
    private void onHintClick(SearchWordLabelListInfo.SearchHintInfo hintItem) {
        //按钮点击事件的统计
        SearchEventTracker.trackHintType(mContext,hintItem.getType());
        //跳转至商品列表
        switch (hintItem.getType()) {
            // Types 0 and 2 open the same goods list, passing the hint's display text as the
            // keyword and its access address as the catalog id.
            case 0:
                mContext.startActivity(new Intent(mContext, SearchGoodsListActivity.class)
                        .putExtra("search_type", 2)
                        .putExtra("search_kw", hintItem.getDisplay())
                        .putExtra("catalog_id", hintItem.getAccessesAddress()));
                SearchActivity.logSearchAction(2, "分类:" + hintItem.getDisplay());
                break;
            case 1:
                mContext.startActivity(new Intent(mContext, BrandGoodsListActivity.class)
                        .putExtra("brand_id", hintItem.getAccessesAddress())
                        .putExtra("brand_name", hintItem.getDisplay()));
                SearchActivity.logSearchAction(2, "品牌:" + hintItem.getDisplay());
                break;
            case 2:
                mContext.startActivity(new Intent(mContext, SearchGoodsListActivity.class)
                        .putExtra("search_type", 2)
                        .putExtra("search_kw", hintItem.getDisplay())
                        .putExtra("catalog_id", hintItem.getAccessesAddress()));
                SearchActivity.logSearchAction(2, "分类:" + hintItem.getDisplay());
                break;
            case 3:
                // The access address is appended as the id parameter of a fixed deep-link string.
                JumpActionReflectUtils.jumpPage(mContext, "xiuApp://xiu.app.topicgoodslist/openwith?id=" + hintItem.getAccessesAddress());
                SearchActivity.logSearchAction(2, "卖场:" + hintItem.getAccessesAddress());
                break;
            case 4:
                if (hintItem.getAccessesAddress().toLowerCase().startsWith("http://")
                        || hintItem.getAccessesAddress().toLowerCase().startsWith("https://")
                        || hintItem.getAccessesAddress().toLowerCase().startsWith("xiuapp://")) {
                    JumpActionReflectUtils.jumpPage(mContext, hintItem.getAccessesAddress());
                    SearchActivity.logSearchUrl(2, hintItem.getAccessesAddress());
                } else {
                    ActivityLauncher.startActivity(mContext, new Intent()
                            .setAction("com.valvovan.app.subjectdetailactivity")
                            .putExtra("subjectId", hintItem.getAccessesAddress()));
                    SearchActivity.logSearchAction(2, "专题:" + hintItem.getAccessesAddress());
                }
                break;
        }
        //统计选择搜索数据
        ClickTracker.trackSelection(mContext, searchName, ChannelUtils.getChannel(mContext), SidManager.getInstance().getSid());
        // Called after the new screen has been requested; the activity uses this to load results
        // for the picked hint.
        saveSearchTypeListener.onHintSelected(hintItem);
    }

    /**
     * 关键词结果为空提示,用户点击后跳转至搜索结果列表
     *
     * @param inputKeyword 输入关键字
     */
    private void showEmptyResultTip(final String inputKeyword) {
        // A null keyword is shown as empty text in the tip.
        search_empty_tv.setText("搜索“" + Preconditions.nullToEmpty(inputKeyword) + "”相关商品");
        // The click handler is replaced on each empty reply, so it uses the latest keyword. It
        // starts the goods list with request code 3, so the result comes back to the activity.
        search_empty_layout.setOnClickListener(v -> {
            CommUtil.hideSoftInput(v, mContext);
            saveSearchTypeListener.onKeywordSearch(Preconditions.nullToEmpty(inputKeyword));
            mContext.startActivityForResult(new Intent(mContext, SearchGoodsListActivity.class)
                    .putExtra("search_type", 2)
                    .putExtra("search_kw", inputKeyword), 3);
            SearchActivity.logSearchAction(1, "关键字:" + inputKeyword);
            ClickTracker.trackSelection(mContext, inputKeyword, ChannelUtils.getChannel(mContext), SidManager.getInstance().getSid());
        });
    }
}
