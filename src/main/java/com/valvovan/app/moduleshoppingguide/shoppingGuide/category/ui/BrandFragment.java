/*
 * Shows the full brand list with a letter sidebar, and for a logged-in user keeps a
 * followed-brands header at index 0 of brand_list, the same list object handed to BrandAdapter.
 * onResume builds the sidebar, then requests the followed brands (or resets the header when logged
 * out), then requests the brand list. Presenters answer through searchBrandViewListener and
 * searchBrandAttentionViewListener, which edit brand_list in place and call notifyDataSetChanged.
 * The flags isAtnInfoAdded and isNewFollowBrand are shared state: the first says index 0 is the
 * header, the second that the sidebar carries an extra leading follow entry, which shifts sidebar
 * positions by one against mUtils.getLetters(). Scrolling pauses image loading and, on stop, moves
 * the sidebar highlight to the first visible row's letter.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SectionIndexer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.base.BaseFragment;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.adapter.BrandAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.adapter.SearchBrandSideBarAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.presenter.impl.SearchBrandAttentionPresenterImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.presenter.impl.SearchBrandPresenterImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view.SearchTypeLableListActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.utils.Utils;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.NewGridview;
import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickStatistics;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.PageTrace;
import unnamed.SearchBrandAttentionView;
import unnamed.SearchBrandView;
import unnamed.SearchBrandPresenter;

public class BrandFragment extends BaseFragment implements RippleView.OnRippleCompleteListener {
    /**
     * True while brand_list index 0 holds the followed-brands header; each remove(0) in this class
     * is guarded by it.
     */
    private boolean isAtnInfoAdded = false; // 判断头部是否已经正确加载
    /**
     * Marks that the sidebar follow flag was switched on, so later attention callbacks do not
     * switch it again.
     */
    private boolean isAtnInfoAdded_brand = false;
    /**
     * When true, sidebar position 0 is the follow entry and sidebar position p maps to letter
     * index p - 1.
     */
    private boolean isNewFollowBrand = false; //是否有新的关注品牌
    /**
     * Chooses the branch in showBrandInfo: set true from onResume through
     * loadAttentionBrands(true), false from pull-to-refresh.
     */
    private boolean isBrandAttention = false; //是否是品牌关注列表
    private String brandLetterIndex;
    private Context mContext;
    private BrandAdapter brandAdapter;
    private Utils mUtils;
    private List<BrandListInfo.BrandItemInfo> brand_list;
    /**
     * Taken from the list's adapter, which must implement SectionIndexer for the cast to succeed.
     */
    private SectionIndexer sectionIndexter = null;
    private SearchBrandSideBarAdapter searchBrandSideBarAdapter;
    /**
     * Static, so one value is shared by all instances; it is refilled from SidManager each time
     * initData runs.
     */
    public static ArrayList<String> lastSidList;
    private SearchBrandPresenter searchBrandPresenter;

    @BindView(R.id.search_all_brand_sidebar_list)
    NewGridview searchAllBrandSidebarList;
    @BindView(R.id.search_all_brand_lv)
    ListView searchAllBrandLv;//品牌列表
    @BindView(R.id.search_all_brand_list_swipe_layout)
    XSwipeRefreshLayout searchAllBrandListSwipeLayout;//下拉刷新布局
    @BindView(R.id.page_title_back_rip)
    RippleView pageTitleBackRip;

    private int pagNum = 1;//列表展示页数

    /**
     * 品牌列表数据回调监听
     */
    private SearchBrandView searchBrandViewListener = new SearchBrandView() {

        @Override
        public void showBrandList(BrandListInfo brandInfo) {
            // A null or empty reply leaves the shown list unchanged.
            if (brandInfo == null){
                return;
            }
            if (brandInfo.getList() != null && brandInfo.getList().size() > 0) {
                BrandFragment.this.showBrandList(brandInfo.getList());
            }
        }
    };

    /**
     * 品牌列表滑动监听
     */
    private int firstVisiablePosition;
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (searchBrandSideBarAdapter != null){
                        // On idle the sidebar highlight follows the letter of the first visible
                        // row, and image loading resumes.
                        updateSideBarSelection(getSideBarPosition(firstVisiablePosition));
                    }
                    if (!getActivity().isFinishing()) {
                        BaseImageLoaderUtils.getInstance().resume(mContext);
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    if (!getActivity().isFinishing()) {
                        // Image loading is paused while the finger drags or the list flings.
                        BaseImageLoaderUtils.getInstance().pause(mContext);
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    if (!getActivity().isFinishing()) {
                        BaseImageLoaderUtils.getInstance().pause(mContext);
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(firstVisibleItem == 0){
                firstVisiablePosition = firstVisibleItem;
            }else {
                firstVisiablePosition = firstVisibleItem;
            }
        }
    };

    private SearchBrandAttentionView searchBrandAttentionViewListener = new SearchBrandAttentionView() {
        @Override
        public void showBrandInfo(BrandListInfo.BrandItemInfo brandListInfo) {
            if (brandListInfo == null){
                return;
            }
            if (!isBrandAttention){
                // 品牌列表，需要判断是否添加头部
                if (brand_list != null && brandListInfo.getResponseInfo() != null && brandListInfo.getResponseInfo().isResult()) {
                    // Four cases by header state and follow count: shown and non-empty replaces
                    // index 0, absent and non-empty inserts at 0, shown and empty removes it,
                    // absent and empty changes nothing. Nothing happens until brand_list exists
                    // and the response result is true.
                    if (isAtnInfoAdded && brandListInfo.getBrandList().size() > 0) { // 针对有待刷新的头部
                        brand_list.remove(0);
                        brand_list.add(0, brandListInfo);
                    } else if (!isAtnInfoAdded && brandListInfo.getBrandList().size() > 0) {
                        brand_list.add(0, brandListInfo);
                        isAtnInfoAdded = true;
                    } else if (isAtnInfoAdded && brandListInfo.getBrandList().size() == 0) {
                        brand_list.remove(0);
                        isAtnInfoAdded = false;
                    }
                    if (brandAdapter != null) {
                        brandAdapter.notifyDataSetChanged();
                    }
                }
            }else {
                // 关注列表
                if (brandListInfo.getBrandList().size() > 0){
                    // insertAttentionBrand also creates brand_list and the adapter if the brand
                    // list has not arrived yet.
                    insertAttentionBrand(brandListInfo);
                    // The sidebar follow flag is switched on only the first time, and only once
                    // the sidebar adapter exists; isNewFollowBrand then shifts all sidebar
                    // positions by one.
                    if (!isAtnInfoAdded_brand && searchBrandSideBarAdapter != null){
                        isNewFollowBrand = true;
                        isAtnInfoAdded_brand = true;
                        searchBrandSideBarAdapter.setUserFollowFlag(true);
                        searchBrandSideBarAdapter.notifyDataSetChanged();
                    }
                }else {
                    // With no followed brands the header and the sidebar flag are cleared.
                    removeAttentionHeader();
                    if (searchBrandSideBarAdapter != null){
                        searchBrandSideBarAdapter.setUserFollowFlag(false);
                        searchBrandSideBarAdapter.notifyDataSetChanged();
                    }
                    isNewFollowBrand = false;
                    isAtnInfoAdded_brand = false;
                }
            }
        }

        @Override
        public void hideLoading() {
            // Both completion and error stop the pull-to-refresh spinner.
            searchAllBrandListSwipeLayout.setRefreshing(false);
        }

        @Override
        public void showError() {
            searchAllBrandListSwipeLayout.setRefreshing(false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Activity中统计fragment页面
     */
    @PageTrace(pageName = "SearchFragment", state = StateType.PAUSE, type = PageType.FRAGMENT)
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initFragment() {
        super.initFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated and bound before initListener runs, since initListener uses the
        // bound swipe layout; mContext is set here for the later loads.
        View view = inflater.inflate(R.layout.shopping_guide_search_all_brand_listview_layout, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initData();
        initListener();
        return view;
    }

    /**
     * 加载本地信息
     */
    @Override
    protected void initData() {
        lastSidList =  SidManager.getInstance().getSidList();
        mUtils = Utils.getInstance();

    }

    /**
     * 加载请求网络数据
     * @param isRefresh 是否刷新
     */
    private void loadBrandList(boolean isRefresh){
        // A new presenter is created per load; it is asked for page pagNum with the fixed second
        // argument 2.
        searchBrandPresenter = new SearchBrandPresenterImpl(mContext, searchBrandViewListener);
        searchBrandPresenter.loadBrandList(pagNum, 2, isRefresh);
    }

    @Override
    protected void initListener() {
        searchAllBrandListSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        // Pull-to-refresh reloads only the followed brands, in brand-list mode; without network or
        // login the spinner is stopped at once.
        searchAllBrandListSwipeLayout.setOnRefreshListener(() -> {
            if (NetworkUtils.isAvailable(mContext)) {
                if (LoginNavigator.isLoggedIn(mContext)) {
                    //如果已经登录，则加载关注的品牌
                    loadAttentionBrands(false);
                } else {
                    searchAllBrandListSwipeLayout.setRefreshing(false);
                }
            } else {
                // 网络不可用
                searchAllBrandListSwipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 展示品牌列表
     * @param brand_list
     */
    public void showBrandList(List<BrandListInfo.BrandItemInfo> brand_list){
        if (null == brand_list || brand_list.size() <= 0) {
            return;
        }
        // Once an adapter exists, the brands below the header in the list that was passed to it
        // are replaced and only a notify is needed. Otherwise a fresh list and adapter are built.
        if (null != brandAdapter && null != this.brand_list) {
            // Example: [header, A1, A2] with new brands [B1] and the header shown becomes [header,
            // B1]; without a header every row is replaced.
            this.brand_list.subList(isAtnInfoAdded ? 1 : 0, this.brand_list.size()).clear();
            this.brand_list.addAll(brand_list);
            brandAdapter.notifyDataSetChanged();
        } else {
            // The first build holds only brands; a header added later is inserted at index 0 of
            // this same list.
            this.brand_list = new ArrayList();
            this.brand_list.addAll(brand_list);
            brandAdapter = new BrandAdapter(mContext, this.brand_list,"UC0030");
            brandAdapter.setShowViewType(2);
            searchAllBrandLv.setAdapter(brandAdapter);
        }
        // The indexer is re-read after each update so it matches the list's current adapter.
        bindSectionIndexer(searchAllBrandLv);
        // With no requested letter, the sidebar highlights its first entry.
        if(TextUtils.isEmpty(brandLetterIndex)){
            updateSideBarSelection(0);
        }else{
            // brandLetterIndex is matched against the letters; with the follow entry shown the
            // sidebar position is the letter index plus one, so letter index 2 scrolls through
            // position 3.
            String[] letters = mUtils.getLetters();
            for (int i=0; i<letters.length; i++) {
                if (letters[i].equals(brandLetterIndex)) {
                    if (LoginNavigator.isLoggedIn(mContext)){
                        if (isNewFollowBrand){
                            scrollToLetter(i + 1);
                        }else {
                            scrollToLetter(i);
                        }
                    }else {
                        scrollToLetter(i);
                    }
                }
            }
        }
    }

    /**
     * 初始化字母索引
     */
    public void initSideBar() {
        // The sidebar adapter is created once; the click listener is set again on each call, that
        // is on each onResume.
        if (mUtils.getLetters() != null && mUtils.getLetters().length > 0) {
            if (searchBrandSideBarAdapter == null) {
                searchBrandSideBarAdapter = new SearchBrandSideBarAdapter((Activity) mContext, mUtils.getLetters());
                searchAllBrandSidebarList.setAdapter(searchBrandSideBarAdapter);
            }
            // 只响应点击事件
            searchAllBrandSidebarList.setOnItemClickListener((parent, view, position, id) -> {
                // Clicks before any brand list exists are ignored; position is a sidebar position,
                // converted in scrollToLetter.
                if (brand_list == null){
                    return;
                }
                scrollToLetter(position);
            });
        }
    }

    /**
     * 根据指定的位置进行品牌定位
     * @param position
     */
    private void scrollToLetter(int position){
        if (null == brand_list || brand_list.size() <= 0) {
            return;
        }
        if (sectionIndexter == null) {
            sectionIndexter = (SectionIndexer) searchAllBrandLv.getAdapter();
        }
        String[] letters = mUtils.getLetters();
        // Converts a sidebar position to a list row: with the follow entry, position 0 selects the
        // row just before the first letter's section and position p selects letters[p - 1];
        // otherwise position p selects letters[p]. The highlight then uses the sidebar position
        // unchanged.
        if (isNewFollowBrand){
            if (position == 0){
                setListSelection(getSectionPosition(sectionIndexter, letters, position) - 1);
            }else {
                setListSelection(getSectionPosition(sectionIndexter, letters, position - 1));
            }
        }else {
            setListSelection(getSectionPosition(sectionIndexter, letters, position));
        }
        updateSideBarSelection(position);
    }

    /**
     * 获取对应位置的索引硕数
     * @param sectionIndex
     * @param sections
     * @param position
     * @return
     */
    private int getSectionPosition(SectionIndexer sectionIndex, String[] sections, int position) {
        // The section argument is the letter's first char widened to an int, so "B" passes 66
        // rather than its index in sections; the adapter's getPositionForSection works on char
        // codes.
        return sectionIndex.getPositionForSection(sections[position].charAt(0));
    }

    /**
     * 绑定SectionIndexer
     * @param brand_list
     */
    private void bindSectionIndexer(ListView brand_list) {
        // The parameter is the ListView; its current adapter becomes the indexer.
        sectionIndexter = (SectionIndexer) brand_list.getAdapter();
    }

    /**
     * 加载品牌关注列表
     */
    public void loadAttentionBrands(boolean isRefresh){
        // isRefresh only picks the branch in showBrandInfo; the presenter is called with false
        // either way.
        if (isRefresh){
            isBrandAttention = true;
        }else {
            isBrandAttention = false;
        }
        SearchBrandAttentionPresenterImpl attentionPresenter = new SearchBrandAttentionPresenterImpl(mContext, searchBrandAttentionViewListener);
        attentionPresenter.loadAttentionBrands(false);
    }

    /**
     * 插入品牌关注
     */
    private void insertAttentionBrand(BrandListInfo.BrandItemInfo attentionBrandInfo){
        // When no adapter or list exists yet, a new list holding just the header is built with its
        // own adapter; a brand list arriving later keeps that header because isAtnInfoAdded is
        // true.
        if (brandAdapter == null || null == brand_list) {
            brand_list = new ArrayList();
            if (attentionBrandInfo.getBrandList().size() > 0) {
                if (!isAtnInfoAdded) {
                    brand_list.add(0, attentionBrandInfo);
                }else {
                    brand_list.remove(0);
                    brand_list.add(0, attentionBrandInfo);
                }
                isAtnInfoAdded = true;
            } else {
                removeAttentionHeader();
            }
            brandAdapter = new BrandAdapter(mContext, brand_list,"UC0030");
            brandAdapter.setShowViewType(2);
            searchAllBrandLv.setAdapter(brandAdapter);
        }else {
            // With an adapter present the header is inserted or replaced at index 0 of the shared
            // list, and the adapter is notified.
            if (attentionBrandInfo.getBrandList().size() > 0) {
                if (!isAtnInfoAdded){
                    // 在品牌列表初始化之后发生
                    brand_list.add(0, attentionBrandInfo);
                }else {
                    brand_list.remove(0);
                    brand_list.add(0, attentionBrandInfo);
                }
                isAtnInfoAdded = true;
            } else {
                removeAttentionHeader();
            }
            if (null != brandAdapter) {
                brandAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置列表选中项
     * @param posion
     */
    private void setListSelection(int posion) {
        if (null != searchAllBrandLv) {
            searchAllBrandLv.setSelection(posion);
        }
    }

    /**
     * 更新字母侧栏选中状态
     *
     * @param choice
     */
    private void updateSideBarSelection(int choice) {
        // Does nothing until initSideBar has created the sidebar adapter.
        if (searchBrandSideBarAdapter != null) {
            searchBrandSideBarAdapter.setChiceState(choice);
            searchBrandSideBarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表位置转换为字母侧栏位置
     *
     * @param listPosition
     */
    private int getSideBarPosition(int listPosition) {
        // With the header shown and the follow entry active, list row 0 maps to sidebar position
        // 0.
        if (isNewFollowBrand && isAtnInfoAdded && listPosition == 0) {
            return 0;
        }
        // A row's group name starts with its letter; "[1-9]" takes the digits.
        String name = brand_list.get(listPosition).getName().toUpperCase();
        String[] letters = mUtils.getLetters();
        for (int i = 0; i < letters.length; i++) {
            // Each letter becomes a one-character regex class tested against the upper-cased name,
            // so "[C].*" matches "CAT"; a match at index 3 returns 4 when the follow entry is
            // shown, and no match returns -1.
            if (name.matches("[" + letters[i] + "].*")) {
                return isNewFollowBrand ? i + 1 : i;
            }
        }
        return -1;
    }

    /**
     * 去掉品牌列表头部
     */
    private void removeAttentionHeader(){
        // Removes only when the header is present, then clears the flag in every case.
        if (isAtnInfoAdded) {
            brand_list.remove(0);
            brandAdapter.notifyDataSetChanged();
        }
        isAtnInfoAdded = false;
    }

    /**
     * 重置品牌关注状态，若品牌列表显示关注的品牌，将其置为空
     */
    private void resetAttentionState(){
        // 去除头部
        if (isAtnInfoAdded){
            // Dropping the header also turns off the sidebar follow flag and passes -1 as the
            // highlight; all three flags are cleared whether or not a header existed.
            brand_list.remove(0);
            if (searchBrandSideBarAdapter != null){
                searchBrandSideBarAdapter.setUserFollowFlag(false);
                updateSideBarSelection(-1);
            }
            if (brandAdapter != null){
                brandAdapter.notifyDataSetChanged();
            }
        }
        isNewFollowBrand = false;
        isAtnInfoAdded = false;
        isAtnInfoAdded_brand = false;
    }

    @Override
    public void onResume() {
        // The sidebar must exist before the followed brands load, since their callback only sets
        // the follow flag when the sidebar adapter is present; the brand list is then requested on
        // every resume.
        initSideBar();
        if (LoginNavigator.isLoggedIn(mContext)){
            //如果已经登录，则加载关注的品牌
            loadAttentionBrands(true);
        }else if (!LoginNavigator.isLoggedIn(mContext)){
            //如果未登录，则重置关注品牌列表
            resetAttentionState();
        }
        loadBrandList(false);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.search_right_button)
    public void onClick() {
        // Records the click as position 0, then opens the search screen with searchType 1.
        recordClickEvent(0,"搜索");
        startActivity(new Intent(mContext, SearchTypeLableListActivity.class).putExtra("searchType",1));
    }


    @Override
    public void onComplete(RippleView rippleview) {

    }

    @Override
    public void reloadData() {

    }

    /**
     * 点击事件统计
     *
     * @param position  位置
     * @param content   点击内容说明
     */
    public static void recordClickEvent(int position, String content){
        // Delegates to ClickStatistics.record with the same arguments.
        ClickStatistics.record(position,content);
    }
}
