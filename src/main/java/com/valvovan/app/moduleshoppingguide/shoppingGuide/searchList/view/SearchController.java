/*
 * Drives the search suggestion screen of a host activity: it looks up the result views, shows
 * suggestion-word buttons, groups hint entries for a RecyclerView adapter, and switches between
 * the list and an empty-result layout. showSearchResult is the main entry point; it stores the
 * keyword and label info before rendering, and showGoodsList later merges goods results into the
 * same adapter. initViews must run before either of them, because every render path uses the views
 * it finds. Clicks on words, hints, "more" and the empty prompt go to the SearchTypeListener given
 * through setSearchTypeListener, and hint clicks also open the matching goods, brand, topic or
 * subject page.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.ui.view.RecycleViewDivider;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.BrandGoodsListActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.SearchCategoryGoodsListActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.adapter.SearchKeyWordAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.common.view.LabelButton;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import unnamed.ActivityLauncher;
import unnamed.ChannelUtils;
import unnamed.ClickTracker;
import unnamed.NumberParser;
import unnamed.SearchEventTracker;
import unnamed.SearchTypeListener;

public class SearchController {
    private Activity mContext;
    /**
     * Filled by groupSearchHints: it maps each ordering key to the hints in that group, and the
     * map is handed to the adapter.
     */
    private TreeMap<String, List<SearchWordLabelListInfo.SearchHintInfo>> searchListMap;
    private SearchKeyWordAdapter searchHintRecyclerAdapter;
    private SearchTypeListener saveSearchTypeListener;
    /**
     * Working key set by updateSortType while grouping; it keeps its value between hints and
     * between calls.
     */
    private String sortType;
    private List<Object> searchObjectList;
    private List<Object> searchObject;
    private String searchName;
    /**
     * Set by showSuggestWords and read by showResultOrEmpty, so the former must run first.
     */
    private String[] suggestWords;
    private SearchWordLabelListInfo mSearchWordLabelListInfo;
    private SearchGoodsListInfo mSearchGoodsListInfo;
    private RecyclerView searchListView;
    private TextView search_empty_tv;
    private FlowLayout search_hot_word_layout;
    private LinearLayout search_hot_layout;
    private LinearLayout search_list_layout;
    private LinearLayout search_content_layout;
    private LinearLayout search_empty_layout;

    public void setSearchTypeListener(SearchTypeListener saveSearchTypeListener) {
        this.saveSearchTypeListener = saveSearchTypeListener;
    }

    public SearchController(Activity context) {
        this.mContext = context;
    }

    public void initViews() {
        searchListView = (RecyclerView) mContext.findViewById(R.id.searchRecyclerView);
        search_empty_tv = (TextView) mContext.findViewById(R.id.search_empty_tv);
        search_hot_word_layout = (FlowLayout) mContext.findViewById(R.id.search_list_hot_word_layout);
        search_hot_layout = (LinearLayout) mContext.findViewById(R.id.search_list_hot_layout);
        search_list_layout = (LinearLayout) mContext.findViewById(R.id.search_list_layout);
        search_content_layout = (LinearLayout) mContext.findViewById(R.id.search_content_layout);
        search_empty_layout = (LinearLayout) mContext.findViewById(R.id.search_empty_layout);
    }

    /**
     * Order matters here: showSuggestWords sets suggestWords, which showResultOrEmpty then reads
     * to choose between the list and the empty view.
     */
    public void showSearchResult(SearchWordLabelListInfo labelListInfo, String searchKeyWord, int type) {
        searchName = searchKeyWord;
        mSearchWordLabelListInfo = labelListInfo;
        showSuggestWords(mContext, labelListInfo);
        showResultOrEmpty(labelListInfo, searchKeyWord, type);
    }

    /**
     * If an adapter is already built, only the goods are swapped in and the list is shown as for
     * type 1. Otherwise, including when the goods argument is null, the whole adapter is rebuilt
     * from the last label info.
     */
    public void showGoodsList(SearchGoodsListInfo goodsListInfo) {
        mSearchGoodsListInfo = goodsListInfo;
        if (searchHintRecyclerAdapter != null && goodsListInfo != null) {
            searchHintRecyclerAdapter.setGoodsListInfo(goodsListInfo);
            showListLayout(1);
        } else {
            refreshSearchList(mSearchWordLabelListInfo, goodsListInfo);
        }
    }

    private void showSuggestWords(Activity mContext, SearchWordLabelListInfo labelListInfo) {
        suggestWords = labelListInfo.getSuggestWords();
        if (!Preconditions.isEmpty(suggestWords)) {
            SHelper.visible(new View[]{search_hot_layout, search_list_layout});
            search_hot_word_layout.setSerchLableLineType(3);
            // Clears buttons from a previous result so that words don't pile up across searches.
            if (search_hot_word_layout.getChildCount() > 0) {
                search_hot_word_layout.removeAllViews();
            }
            for (int i = 0; i < suggestWords.length; i++) {
                LabelButton labelButton = new LabelButton(mContext, 1);
                labelButton.setText(suggestWords[i]);
                // The trimmed button text is sent to the listener, so the word searched is what
                // the button shows without surrounding spaces.
                labelButton.setOnClickListener(v -> {
                    CommUtil.hideSoftInput(v, mContext);
                    String text = ((TextView) v).getText().toString().trim();
                    saveSearchTypeListener.searchSuggestWord(text);
                });
                search_hot_word_layout.addView(labelButton);
            }
        } else {
            SHelper.gone(search_hot_layout);
        }
    }

    private void showResultOrEmpty(SearchWordLabelListInfo labelListInfo, String searchKeyWord, int type) {
        // The empty view is chosen only when suggestions, label data and goods items are all
        // empty; a goods result that hasn't arrived counts as empty.
        if (Preconditions.isEmpty(suggestWords)
                && Preconditions.isEmpty(labelListInfo.getData())
                && (mSearchGoodsListInfo == null || Preconditions.isEmpty(mSearchGoodsListInfo.getGoodsItems()))) {
            showEmptyState(searchKeyWord, type);
        } else {
            refreshSearchList(labelListInfo, mSearchGoodsListInfo);
            showListLayout(type);
        }
    }

    private void showEmptyState(String searchKeyWord, int type) {
        // With a blank keyword nothing changes, and the views keep their previous state.
        if (!Preconditions.isEmpty(searchKeyWord)) {
            showEmptyResult(searchKeyWord);
            showEmptyLayout(type);
        }
    }

    private void refreshSearchList(SearchWordLabelListInfo labelListInfo, SearchGoodsListInfo mSearchGoodsListInfo) {
        // The adapter is still null on the first call, so the layout manager and divider are set
        // up once. Later calls skip this block and only swap in a new adapter, so no extra divider
        // is added on each refresh.
        if (searchListView == null || searchHintRecyclerAdapter == null) {
            RecycleviewLinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchListView.addItemDecoration(new RecycleViewDivider(
                    mContext, LinearLayoutManager.VERTICAL, SHelper.dp2px(
                    mContext, 1.0f), mContext.getResources()
                    .getColor(R.color.xiu_space_line)));
            searchListView.setLayoutManager(linearLayoutManager);
        }
        searchHintRecyclerAdapter = new SearchKeyWordAdapter(mContext);
        // groupSearchHints also rebuilds searchListMap, which is why the map is passed to the
        // adapter only under the same condition below.
        if (!Preconditions.isEmpty(labelListInfo.getData())) {
            searchObject = groupSearchHints(labelListInfo.getData());
            searchHintRecyclerAdapter.setData(searchObject);
        }
        if (mSearchGoodsListInfo != null) {
            searchHintRecyclerAdapter.setGoodsListInfo(mSearchGoodsListInfo);
        }
        if (!Preconditions.isEmpty(labelListInfo.getData())) {
            searchHintRecyclerAdapter.setSearchListMap(searchListMap);
        }
        searchHintRecyclerAdapter.setSearchName(Preconditions.nullToEmpty(searchName));
        searchHintRecyclerAdapter
                .setOnItemClickListener(new SearchKeyWordAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View v, int positon) {
                        CommUtil.hideSoftInput(v, mContext);
                        // The adapter position is shifted down by one before lookup, so position 1
                        // reads item 0. Group-key strings in the list fail the instanceof check,
                        // and clicks on them do nothing.
                        Object obj = searchHintRecyclerAdapter.getItem(positon - 1);
                        if (obj != null && obj instanceof SearchWordLabelListInfo.SearchHintInfo) {
                            SearchWordLabelListInfo.SearchHintInfo hintInfo = (SearchWordLabelListInfo.SearchHintInfo) obj;
                            jumpToHint(hintInfo);
                        }
                    }

                    @Override
                    public void onMoreClick() {
                        // "More" runs a full keyword search for the current text, then records the
                        // event and tracks the click.
                        saveSearchTypeListener.searchKeyWord(Preconditions.nullToEmpty(searchName));
                        SearchActivity.recordSearchEvent(1, "关键字:" + searchName
                                + "_更多商品");
                        ClickTracker.trackSearch(mContext, Preconditions.nullToEmpty(searchName), ChannelUtils.getChannel(mContext), SidManager.getInstance().getSid());
                    }
                });
        searchListView.setAdapter(searchHintRecyclerAdapter);
    }

    /**
     * Only type 1 switches layouts, here and in showEmptyLayout; other types leave visibility
     * unchanged.
     */
    private void showListLayout(int type) {
        if (type == 1) {
            SHelper.gone(search_empty_layout, search_content_layout);
            SHelper.visible(new View[]{search_list_layout});
        }
    }

    private void showEmptyLayout(int type) {
        if (type == 1) {
            SHelper.visible(new View[]{search_empty_layout});
            SHelper.gone(search_list_layout, search_content_layout);
        }
    }

    /**
     * Buckets hints by the key from updateSortType in a TreeMap, then flattens the map as each key
     * string followed by that group's hints. Keys are single digits, so string order matches
     * numeric order. For example, groups of type 1, 3 and 4 get keys "2", "1" and "4" and produce
     * ["1", type-3 hints, "2", type-1 hints, "4", type-4 hints]. Groups that share a key are
     * merged.
     */
    public List<Object> groupSearchHints(
            List<SearchWordLabelListInfo.SearchTypeInfo> hints) {
        // XXX 分组
        searchListMap = new TreeMap<>();
        searchObjectList = new ArrayList<>();
        for (SearchWordLabelListInfo.SearchTypeInfo hintsObj : hints) {
            List<SearchWordLabelListInfo.SearchHintInfo> suggestList = hintsObj.getSuggests();
            updateSortType(hintsObj);
            for (SearchWordLabelListInfo.SearchHintInfo tmp : suggestList) {
                List<SearchWordLabelListInfo.SearchHintInfo> tmpList = searchListMap.get(sortType);
                if (tmpList == null) {
                    List<SearchWordLabelListInfo.SearchHintInfo> hintInfos = new ArrayList<>();
                    hintInfos.add(tmp);
                    searchListMap.put(sortType, hintInfos);
                } else {
                    tmpList.add(tmp);
                }
            }
        }
        Iterator<String> groups = searchListMap.keySet().iterator();
        while (groups.hasNext()) {
            String group = groups.next();
            searchObjectList.add(group);
            searchObjectList.addAll(searchListMap.get(group));
        }
        return searchObjectList;
    }

    // Maps a hint group's type to the key that orders it in the list
    private void updateSortType(
            SearchWordLabelListInfo.SearchTypeInfo hintsObj) {
        // A type outside 1 to 4 matches no branch and leaves sortType at its previous value, so
        // those hints join the last key set, which may come from an earlier call.
        if (hintsObj.getType() == 3) {
            sortType = String.valueOf(1);
        } else if (hintsObj.getType() == 1) {
            sortType = String.valueOf(2);
        } else if (hintsObj.getType() == 2) {
            sortType = String.valueOf(3);
        } else if (hintsObj.getType() == 4) {
            sortType = String.valueOf(4);
        }
    }

    private void jumpToHint(SearchWordLabelListInfo.SearchHintInfo hintInfo) {
        SearchEventTracker.trackHintType(mContext, hintInfo.getType());
        // Types 0 and 2 both open the category goods list with search_type 2, the display text as
        // the keyword and the access address as catalog_id. Type 1 opens the brand list, type 3
        // opens a topic list by id, and type 4 opens either a link or a subject page.
        switch (hintInfo.getType()) {
            case 0:// 分类
                Intent catalogHintIntent = new Intent(mContext,
                        SearchCategoryGoodsListActivity.class);
                mContext.startActivity(catalogHintIntent.putExtra(
                        "search_type", 2).putExtra(
                        "search_kw", Preconditions.nullToEmpty(hintInfo.getDisplay())).putExtra(
                        "catalog_id", Preconditions.nullToEmpty(hintInfo.getAccessesAddress())));
                SearchActivity.recordSearchEvent(2,
                        "分类:" + hintInfo.getDisplay());
                break;
            case 1:// 品牌
                Intent brandIntent = new Intent(mContext, BrandGoodsListActivity.class);
                mContext.startActivity(brandIntent.putExtra("brand_id", Preconditions.nullToEmpty(hintInfo
                        .getAccessesAddress())).putExtra("brand_name",
                        Preconditions.nullToEmpty(hintInfo.getDisplay())));
                SearchActivity.recordSearchEvent(2,
                        "品牌:" + hintInfo.getDisplay());
                break;
            case 2:
                Intent keyIntent = new Intent(mContext, SearchCategoryGoodsListActivity.class);
                keyIntent.putExtra("search_type", 2).putExtra(
                        "search_kw", Preconditions.nullToEmpty(hintInfo.getDisplay())).putExtra(
                        "catalog_id", Preconditions.nullToEmpty(hintInfo.getAccessesAddress()));
                mContext.startActivity(keyIntent);
                SearchActivity.recordSearchEvent(2,
                        "分类:" + hintInfo.getDisplay());
                break;
            case 3:// 卖场活动
                JumpActionReflectUtils.jumpPage(mContext, "xiuApp://xiu.app.topicgoodslist/openwith?id=" + hintInfo.getAccessesAddress());
                SearchActivity.recordSearchEvent(2,
                        "卖场:" + hintInfo.getAccessesAddress());
                break;
            case 4:
                // 专题-- 跳转的是不是web
                if (hintInfo.getAccessesAddress().toLowerCase().startsWith("http://") || hintInfo.getAccessesAddress().toLowerCase().startsWith("https://") || hintInfo.getAccessesAddress().toLowerCase().startsWith("xiuapp://")) {
                    JumpActionReflectUtils.jumpPage(mContext, Preconditions.nullToEmpty(hintInfo.getAccessesAddress()));
                    SearchActivity.recordSearchLinkEvent(2, hintInfo.getAccessesAddress());
                } else {
                    // Stays -1 when the address can't be parsed, and the subject page is still
                    // launched with that value.
                    int subjectId = -1;
                    try {
                        subjectId = NumberParser.toInt(hintInfo.getAccessesAddress());
                    } catch (Exception e) {
                    }
                    Intent intent1 = new Intent().setAction("com.valvovan.app.subjectdetailactivity").putExtra("subjectId", subjectId);
                    ActivityLauncher.launch(mContext, intent1);
                    SearchActivity.recordSearchEvent(2,
                            "专题:" + hintInfo.getAccessesAddress());
                }
                break;
            default:
                break;
        }
        // Runs for every hint type, including unmatched ones, after any navigation: it tracks the
        // click and hands the hint to the listener to save.
        ClickTracker.trackSearch(mContext, Preconditions.nullToEmpty(searchName), ChannelUtils.getChannel(mContext), SidManager.getInstance().getSid());
        saveSearchTypeListener.saveSearchHint(hintInfo);
    }

    /**
     * The whole empty layout acts as a button that searches the keyword; the final parameter is
     * captured by the click lambda.
     */
    private void showEmptyResult(final String searchKeyWord) {
        search_empty_tv.setText("搜索“" + Preconditions.nullToEmpty(searchKeyWord) + "”相关商品");
        search_empty_layout.setOnClickListener(v -> {
            CommUtil.hideSoftInput(v, mContext);
            saveSearchTypeListener.searchKeyWord(Preconditions.nullToEmpty(searchKeyWord));
            SearchActivity.recordSearchEvent(1, "关键字:" + Preconditions.nullToEmpty(searchKeyWord));
            ClickTracker.trackSearch(mContext, Preconditions.nullToEmpty(searchKeyWord), ChannelUtils.getChannel(mContext), SidManager.getInstance().getSid());
        });
    }
}
