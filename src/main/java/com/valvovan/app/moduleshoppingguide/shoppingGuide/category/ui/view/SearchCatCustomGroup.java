/*
 * Shows a category menu through a single child view, SearchCatCustomAboveView, which this group
 * measures and lays out at its own size. Data enters through setSearchCatList, which wraps each
 * second-level category in a child-list entry and hands the result to the child view. Clicks come
 * back from the child view through a listener set in the constructor. A child-entry click only
 * notifies the registered SearchCatListener. A second-level click records statistics and opens the
 * goods search list for that category.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatChildListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.SearchFragment;
import org.valvovan.activity.SearchGoodsListActivity;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdvStatTracker;
import unnamed.ChannelUtils;
import unnamed.EventLogger;
import unnamed.NumberParser;

public class SearchCatCustomGroup extends ViewGroup {
    private SearchCatListener searchCatInterface;
    private Context mContext;
    /**
     * Category name sent as catalog_name when a second-level item opens the goods list; it starts
     * empty and keeps its last value when "全部" is clicked.
     */
    private String catSecondName = "";
    private SearchCatCustomAboveView mSearchCatCustomAboveView;   //上方自定义menu
    /**
     * 全部可展示的分类菜单数据
     */
    private List<SearchCatSecondInfo> searchCatlist;
    /**
     * 全部可展示的分类菜单数据
     */
    private ArrayList<SearchCatChildListInfo> allCatInfoList = new ArrayList<>();

    /**
     * 初始化的展示数据
     */
    private ArrayList<SearchCatChildListInfo> initCatInfoList = new ArrayList<>();


    public void setCatSecondName(String name) {
        this.catSecondName = name;
    }

    public SearchCatCustomGroup(Context context) {
        this(context, null);
    }

    public SearchCatCustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mSearchCatCustomAboveView = new SearchCatCustomAboveView(context, this);
        addView(mSearchCatCustomAboveView, param);
        // Wiring the listener here routes clicks to onCatChildClicked and onCatSecondClicked; a
        // later setCustomViewClickListener call replaces it and bypasses both handlers.
        setupClickListener();
    }

    public void setSearchCatInterface(SearchCatListener myInterface) {
        this.searchCatInterface = myInterface;
    }

    public interface SearchCatListener {
        public void onSelected();
    }

    private void setupClickListener() {
        setCustomViewClickListener(new SearchCatCustomAboveView.OnCustomViewClickListener() {
            @Override
            public void onChildClick(SearchCatChildListInfo catInfo) {
                onCatChildClicked(catInfo);
            }

            @Override
            public void onSecondClick(SearchCatSecondInfo catParentInfo) {
                onCatSecondClicked(catParentInfo);
            }

        });
    }

    /**
     * 设置数据
     */
    public void setSearchCatList(List<SearchCatSecondInfo> allCatInfoList) {
        this.searchCatlist = allCatInfoList;
        refreshCatList();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The only child is measured with the group's own specs, and its measured size becomes the
        // group's size, so the group adds no padding or extra space.
        mSearchCatCustomAboveView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mSearchCatCustomAboveView.getMeasuredWidth(),
                mSearchCatCustomAboveView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = mSearchCatCustomAboveView.getMeasuredHeight();
        // The child is placed at the top-left, as wide as the group (r - l) and as tall as it
        // measured.
        mSearchCatCustomAboveView.layout(0, 0, r - l, height);
    }

    /**
     * 调整菜单数据
     */
    private void refreshCatList() {
        // Both lists are cleared and refilled in place, so the same initCatInfoList object is
        // passed to the above view on every refresh; searchCatlist must be non-null here because
        // buildCatInfoList reads its size().
        allCatInfoList.clear();
        allCatInfoList.addAll(buildCatInfoList());
        getPageInfoList();
        updateAboveView();
    }

    private ArrayList<SearchCatChildListInfo> buildCatInfoList() {
        ArrayList<SearchCatChildListInfo> infoList = new ArrayList<>();

        SearchCatSecondInfo info;
        for (int i = 0; i < searchCatlist.size(); i++) {
            info = searchCatlist.get(i);
            // Each entry keeps the category's id converted with NumberParser.toInt, its name and
            // its child list, in input order; an empty input yields an empty menu.
            infoList.add(new SearchCatChildListInfo(NumberParser.toInt(searchCatlist.get(i).getId()), searchCatlist.get(i).getName(), info.getList()));
        }
        return infoList;
    }

    /**
     * 抽取展示的数据
     */
    private void getPageInfoList() {
        initCatInfoList.clear();
        // Every entry is copied, so the displayed list currently equals allCatInfoList.
        for (SearchCatChildListInfo info : allCatInfoList) {
            initCatInfoList.add(info);
        }
    }

    /**
     * 调整上方菜单
     */
    private void updateAboveView() {
        mSearchCatCustomAboveView.setData(initCatInfoList);
    }

    public void setCustomViewClickListener(SearchCatCustomAboveView.OnCustomViewClickListener listener) {
        mSearchCatCustomAboveView.setGridViewClickListener(listener);
    }

    /**
     * 点击上方menu item.
     */
    public void onCatChildClicked(SearchCatChildListInfo catInfo) {
        if (catInfo == null)
            return;
        if (searchCatInterface != null)
            searchCatInterface.onSelected();

    }

    protected void onCatSecondClicked(SearchCatSecondInfo CatSecondInfo) {
        if (CatSecondInfo == null)
            return;
        // Clicking "全部" keeps the previous name: after "Shoes" then "全部", catalog_name still
        // carries "Shoes" while catalog_id is the id of the "全部" item.
        if (!CatSecondInfo.getName().equals("全部")) {
            catSecondName = CatSecondInfo.getName();
        }
        // The click is recorded with the above view's static lastSidList and logged to ad stats
        // and the event log before the goods list opens.
        SearchFragment.recordListClick2(SearchCatCustomAboveView.lastSidList, CatSecondInfo.getName());
        AdvStatTracker.trackCategoryClick(mContext, CatSecondInfo.getId(), CatSecondInfo.getName(), ChannelUtils.getChannel(mContext), SidManager.getInstance().getSid());
        EventLogger.onEvent(mContext, "classfly_goods");
        Intent intent = new Intent(mContext, SearchGoodsListActivity.class);
        // search_type 5 and goodsFrom "UC1010" are fixed for every category click; activity_img is
        // added only when the item has an image.
        intent.putExtra("search_type", 5).putExtra("goodsFrom", "UC1010").putExtra("catalog_id", CatSecondInfo.getId()).putExtra("catalog_name", catSecondName);
        if (CatSecondInfo.getImg() != null) {
            intent.putExtra("activity_img", CatSecondInfo.getImg());
        }
        mContext.startActivity(intent);
    }
}
