/*
 * Shows the full brand list with a letter sidebar that jumps the list to a letter and follows it
 * while scrolling, plus, for a signed-in user, a followed-brands item kept at row 0. onResume sets
 * up the sidebar, then requests the followed brands when signed in or strips follow state when
 * signed out, then requests the brands. Presenter replies come back through the two view
 * listeners, which feed addBrands and addAttentionInfo. brand_list and brandAdapter are created by
 * whichever reply arrives first. isAtnInfoAdded marks row 0 as the followed item, and
 * isNewFollowBrand shifts every sidebar position by one.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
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

import unnamed.EventTracker;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.SearchBrandAttentionView;
import unnamed.SearchBrandPresenter;
import unnamed.SearchBrandView;

/**
 * Implements the ripple listener so that the back ripple can close the screen in onComplete.
 */
public class SearchAllBrandListActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener {

    /**
     * Static, so it holds the list stored by whichever instance most recently ran initViews.
     */
    public static ArrayList<String> lastSidList;

    @BindView(R.id.search_all_brand_sidebar_list)
    NewGridview searchAllBrandSidebarList;
    @BindView(R.id.search_all_brand_lv)
    ListView searchAllBrandLv;
    @BindView(R.id.search_all_brand_list_swipe_layout)
    XSwipeRefreshLayout searchAllBrandListSwipeLayout;
    @BindView(R.id.page_title_back_rip)
    RippleView pageTitleBackRip;
    @BindView(R.id.page_title_text_1)
    TextView pageTitleText1;

    //关注品牌相关
    private boolean isAtnInfoAdded = false;
    /**
     * Latches the switch into follow mode so the sidebar follow flag is set only once per run of
     * non-empty followed-brands replies. It is cleared when the followed list comes back empty or
     * the user is signed out.
     */
    private boolean isAtnInfoAdded_brand = false;
    /**
     * True when the sidebar shows an extra follow entry at position 0. This shifts each letter's
     * sidebar position by one in scrollToLetter, getSideBarPosition and addBrands.
     */
    private boolean isNewFollowBrand = false;

    /**
     * Chooses which branch of showBrandInfo handles the reply: onResume sets it to true and
     * pull-to-refresh sets it to false.
     */
    private boolean isBrandAttention = false;//false:品牌全部列表，true:关注的品牌列表

    //品牌相关
    private List<BrandItemInfo> brand_list;
    private BrandAdapter brandAdapter;
    /**
     * Taken from the list adapter; its getPositionForSection maps a letter to the first row of
     * that letter.
     */
    private SectionIndexer sectionIndexter = null;

    private SearchBrandPresenter searchBrandPresenter;
    private SearchBrandSideBarAdapter searchBrandSideBarAdapter;

    /**
     * Page passed to the brand presenter; when it is 1, a later batch in addBrands replaces the
     * brands loaded before.
     */
    private int pagNum = 1;

    private Context mContext;
    private Utils mUtils;

    /**
     * Letter from the launching intent. When it is set, each loaded batch jumps the list to that
     * letter instead of highlighting the first sidebar entry.
     */
    private String brandLetterIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_guide_search_all_brand_listview_layout);
        // Binding must come after setContentView, because initViews and initSwipeLayout then use
        // the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        initViews();
        initSwipeLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    @OnClick(R.id.search_right_button)
    public void onClick() {
        trackEvent(0, "搜索");
        Intent intent = new Intent(mContext, SearchTypeLableListActivity.class);
        intent.putExtra("searchType", 1);
        startActivity(intent);
    }

    public static void trackEvent(int pos, String way) {
        EventTracker.onClickEvent(pos, way);
    }

    private void initViews() {
        // Stored into the static field each time the activity is created.
        lastSidList = SidManager.getInstance().getSidList();

        pageTitleText1.setText("全部品牌");
        pageTitleBackRip.setVisibility(View.VISIBLE);
        mUtils = Utils.getInstance();

        pageTitleBackRip.setOnRippleCompleteListener(this);

        Intent intent = getIntent();
        if (intent.hasExtra("brandLetterIndex")) {
            brandLetterIndex = intent.getStringExtra("brandLetterIndex");
        }
        searchAllBrandLv.setOnScrollListener(onScrollListener);
    }

    /**
     * A new presenter is built on every call; it replies through searchBrandViewListener, which
     * passes only non-empty pages on to addBrands.
     */
    private void loadBrands(boolean toResume) {
        searchBrandPresenter = new SearchBrandPresenterImpl(mContext, searchBrandViewListener);
        searchBrandPresenter.loadBrandList(pagNum, 2, toResume);
    }

    private void initSwipeLayout() {
        searchAllBrandListSwipeLayout.setColorSchemeColors(getResources().getColor(
                R.color.gplus_color_1), getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3), getResources().getColor(
                        R.color.gplus_color_4));
        // A refresh only re-requests the followed-brands item, with isBrandAttention false.
        // Without a network or a sign-in, the spinner is stopped here because no reply will come
        // to stop it.
        searchAllBrandListSwipeLayout.setOnRefreshListener(() -> {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                if (LoginNavigator.isLogin(mContext)) {
                    loadAttentionBrands(false);
                } else {
                    searchAllBrandListSwipeLayout.setRefreshing(false);
                }
            } else {//无网络
                searchAllBrandListSwipeLayout.setRefreshing(false);
            }
        });
    }

    private SearchBrandView searchBrandViewListener = new SearchBrandView() {

        @Override
        public void showBrandList(BrandListInfo iBrandList) {
            if (iBrandList == null) return;

            if (iBrandList != null && iBrandList.getList() != null && iBrandList.getList().size() > 0) {
                addBrands(iBrandList.getList());
            }

        }
    };

    /**
     * A null or empty batch returns at once and leaves the list, sidebar and scroll position
     * unchanged.
     */
    public void addBrands(List<BrandItemInfo> iBrandList) {
        if (iBrandList == null || iBrandList.size() <= 0) {
            return;
        }
        // The first batch creates the adapter. Later batches go into the existing list and are
        // notified so the adapter and scroll state are kept.
        if (brandAdapter == null || brand_list == null) { //没有数据
            brand_list = new ArrayList<BrandItemInfo>();
            brand_list.addAll(iBrandList);

            brandAdapter = new BrandAdapter(mContext, brand_list, "UC0030");
            brandAdapter.setShowViewType(2);
            searchAllBrandLv.setAdapter(brandAdapter);
        } else {
            if (pagNum == 1) {
                // Page 1 replaces the brands and keeps the followed-brands item at the head.
                brand_list.subList(isAtnInfoAdded ? 1 : 0, brand_list.size()).clear();
            }
            brand_list.addAll(iBrandList);
            brandAdapter.notifyDataSetChanged();
        }
        // The indexer is rebound after each batch because the adapter may just have been created.
        bindSectionIndexer(searchAllBrandLv);

        // Example: if the intent letter is entry 3 of the letter array and the user is signed in
        // with the follow entry shown, scrollToLetter receives 4, which it maps back to letter 3.
        if (TextUtils.isEmpty(brandLetterIndex)) {
            updateSideBarSelection(0);
        } else {
            String sectionIndexer[] = mUtils.getLetterIndexes();
            for (int i = 0; i < sectionIndexer.length; i++) {
                if (sectionIndexer[i].equals(brandLetterIndex)) {
                    if (LoginNavigator.isLogin(mContext)) {
                        if (isNewFollowBrand) {
                            scrollToLetter(i + 1);
                        } else {
                            scrollToLetter(i);
                        }
                    } else {
                        scrollToLetter(i);
                    }

                }
            }
        }
    }

    //初始化侧边栏
    public void initSideBar() {
        // The sidebar adapter is built only once from the letter array, but the click listener is
        // set again on every resume.
        if (mUtils.getLetterIndexes() != null && mUtils.getLetterIndexes().length > 0) {

            if (searchBrandSideBarAdapter == null) {
                String brandSideBarData[] = mUtils.getLetterIndexes();
                searchBrandSideBarAdapter = new SearchBrandSideBarAdapter((Activity) mContext, brandSideBarData);
                searchAllBrandSidebarList.setAdapter(searchBrandSideBarAdapter);
            }

            searchAllBrandSidebarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks made before any brand data arrives do nothing.
                    if (brand_list == null) {
                        return;
                    }

                    scrollToLetter(position);

                }
            });
        }
    }

    ///新滚动位置算法
    private void scrollToLetter(int index) {
        // index is a sidebar position. With the follow entry shown, entry 0 aims one row before
        // the first letter's first row, which is row 0, holding the followed item, when that
        // letter starts at row 1. Entry k then aims at letter k-1. Without the follow entry, entry
        // k is letter k. Nothing happens while brand_list is empty.
        int position = 0;
        if (brand_list != null && brand_list.size() > 0) {
            // Fetched here in case bindSectionIndexer has not run yet.
            if (sectionIndexter == null) {
                sectionIndexter = (SectionIndexer) searchAllBrandLv.getAdapter();
            }

            String sectionIndexer[] = mUtils.getLetterIndexes();
            if (isNewFollowBrand) {
                if (index == 0) {
                    position = getSectionPosition(sectionIndexter, sectionIndexer, index) - 1;
                    selectListPosition(position);
                } else {

                    position = getSectionPosition(sectionIndexter, sectionIndexer, index - 1);
                    selectListPosition(position);
                }
                updateSideBarSelection(index);
            } else {
                position = getSectionPosition(sectionIndexter, sectionIndexer, index);
                selectListPosition(position);
                updateSideBarSelection(index);
            }
        }
    }


    //方法：获取节点首元素在数组中的位置
    private int getSectionPosition(SectionIndexer sectionIndexer, String[] sectionIndexer_str, int index) {
        // The letter's first character is widened to its char code and passed as the section
        // number, so the adapter's getPositionForSection has to accept character codes, not array
        // indices.
        return sectionIndexer.getPositionForSection(sectionIndexer_str[index].charAt(0));
    }

    /**
     * 将listview的indexer绑定到一起
     */
    private void bindSectionIndexer(ListView listView) {
        sectionIndexter = (SectionIndexer) listView.getAdapter();
    }

    //获取关注品牌
    public void loadAttentionBrands(boolean flag) {
        // flag only decides which branch of showBrandInfo handles the reply; the presenter itself
        // is always called with false.
        if (flag) {
            isBrandAttention = true;
        } else {
            isBrandAttention = false;
        }

        new SearchBrandAttentionPresenterImpl(mContext, searchBrandAttentionViewListener).loadAttentionBrands(false);
    }

    private SearchBrandAttentionView searchBrandAttentionViewListener = new SearchBrandAttentionView() {

        @Override
        public void showBrandInfo(BrandItemInfo mBrandItemInfo) {
            if (mBrandItemInfo == null) return;

            // Refresh path: the reply replaces, inserts or removes the head item so that row 0
            // stays the followed item while isAtnInfoAdded is true. An empty reply with no head
            // item changes nothing.
            if (!isBrandAttention) { ////品牌全部列表，获取关注品牌
                // A missing or failed response leaves the list as it is.
                if (mBrandItemInfo.getResponseInfo() == null || !mBrandItemInfo.getResponseInfo().isResult())
                    return;
                if (brand_list == null) return;
                if (isAtnInfoAdded && mBrandItemInfo.getBrandList().size() > 0) {
                    brand_list.remove(0);
                    brand_list.add(0, mBrandItemInfo);
                } else if (!isAtnInfoAdded && mBrandItemInfo.getBrandList().size() > 0) {
                    brand_list.add(0, mBrandItemInfo);
                    isAtnInfoAdded = true;
                } else if (isAtnInfoAdded && mBrandItemInfo.getBrandList().size() == 0) {
                    brand_list.remove(0);
                    isAtnInfoAdded = false;
                }
                if (brandAdapter != null) brandAdapter.notifyDataSetChanged();
            } else { // 获取关注品牌列表

                // Resume path: this branch does not check the response result and goes through
                // addAttentionInfo, which can also create the list and adapter when the brands
                // have not arrived yet.
                if (mBrandItemInfo.getBrandList().size() > 0) {
                    addAttentionInfo(mBrandItemInfo);
                    // Needs the sidebar adapter from initSideBar. isAtnInfoAdded_brand makes the
                    // follow flag switch on only once until it is cleared.
                    if (!isAtnInfoAdded_brand && searchBrandSideBarAdapter != null) {
                        isNewFollowBrand = true;
                        isAtnInfoAdded_brand = true;

                        searchBrandSideBarAdapter.setUserFollowFlag(true);
                        searchBrandSideBarAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty followed list turns off the sidebar follow entry and resets both
                    // follow flags, so the next non-empty reply switches them on again.
                    if (searchBrandSideBarAdapter != null) {
                        searchBrandSideBarAdapter.setUserFollowFlag(false);
                        searchBrandSideBarAdapter.notifyDataSetChanged();
                    }
                    removeAttentionInfo();
                    isNewFollowBrand = false;
                    isAtnInfoAdded_brand = false;
                }
            }
        }

        @Override
        public void showError() {

            // Errors only stop the swipe spinner and leave the list unchanged.
            searchAllBrandListSwipeLayout.setRefreshing(false);
        }

        @Override
        public void hideLoading() {

            searchAllBrandListSwipeLayout.setRefreshing(false);
        }
    };

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //firstVisibleItem:当前第一个可见item的postion
            if (firstVisibleItem == 0) {
                // Only records the top row; the sidebar is synced later, once scrolling stops.
                firstVisiablePosition = firstVisibleItem;
            } else {
                firstVisiablePosition = firstVisibleItem;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Image loading pauses during touch scrolling and flinging and resumes when idle. The
            // isFinishing checks skip the loader once the activity is closing.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (searchBrandSideBarAdapter != null) {
                        // Syncs the sidebar to the letter of the top row only when scrolling
                        // stops, not on every scroll callback.
                        updateSideBarSelection(getSideBarPosition(firstVisiablePosition));
                    }

                    if (!isFinishing()) BaseImageLoaderUtils.getInstance().resumeLoad((Activity) mContext);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    if (!isFinishing()) BaseImageLoaderUtils.getInstance().pauseLoad((Activity) mContext);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    if (!isFinishing()) BaseImageLoaderUtils.getInstance().pauseLoad((Activity) mContext);
                    break;
            }
        }
    };


    //添加关注品牌
    private void addAttentionInfo(BrandItemInfo info) {
        // With data present, the followed item is inserted or replaced at row 0. With no adapter
        // yet, a fresh list holding only that item gets a new adapter, and later brand batches are
        // appended after it in addBrands, whose page-1 clear keeps row 0.
        if (brandAdapter != null && brand_list != null) {
            if (info.getBrandList().size() > 0) {//关注品牌列表非空

                if (!isAtnInfoAdded) { //新添加关注品牌
                    brand_list.add(0, info);
                } else { //刷新添加关注品牌
                    brand_list.remove(0);
                    brand_list.add(0, info);
                }
                isAtnInfoAdded = true;
            } else {//关注品牌列表为空，移除“我关注的品牌”
                removeAttentionInfo();
            }

            if (brandAdapter != null) brandAdapter.notifyDataSetChanged();
        } else {//无品牌数据情况下
            brand_list = new ArrayList<BrandItemInfo>();
            if (info.getBrandList().size() > 0) {//关注品牌列表非空

                if (!isAtnInfoAdded) { //新添加关注品牌
                    brand_list.add(0, info);
                } else { //刷新添加关注品牌
                    brand_list.remove(0);
                    brand_list.add(0, info);
                }
                isAtnInfoAdded = true;
            } else {//关注品牌列表为空，移除“我关注的品牌”
                removeAttentionInfo();
            }

            brandAdapter = new BrandAdapter(mContext, brand_list, "UC0030");
            brandAdapter.setShowViewType(2);
            searchAllBrandLv.setAdapter(brandAdapter);
        }
    }

    //移选中品牌
    private void selectListPosition(int position) {
        if (searchAllBrandLv != null) {
            searchAllBrandLv.setSelection(position);
        }
    }

    private void updateSideBarSelection(int currentPostion) {
        // Does nothing until initSideBar has built the sidebar adapter.
        if (searchBrandSideBarAdapter != null) {
            searchBrandSideBarAdapter.setChiceState(currentPostion);
            searchBrandSideBarAdapter.notifyDataSetChanged();
        }
    }

    //列表位置转换为字母侧栏位置
    private int getSideBarPosition(int listPosition) {
        // With the follow item shown, row 0 maps to the sidebar's follow entry.
        if (isNewFollowBrand && isAtnInfoAdded && listPosition == 0) {
            return 0;
        }
        // A row's group name starts with its letter; "[1-9]" takes the digits.
        String name = brand_list.get(listPosition).getName().toUpperCase();
        String sectionIndexer[] = mUtils.getLetterIndexes();
        for (int i = 0; i < sectionIndexer.length; i++) {
            if (name.matches("[" + sectionIndexer[i] + "].*")) {
                return isNewFollowBrand ? i + 1 : i;
            }
        }
        return -1;
    }

    private void removeAttentionInfo() {
        // Removes row 0 only when it is marked as the followed item; brand_list and brandAdapter
        // must exist whenever the flag is set.
        if (isAtnInfoAdded) {
            brand_list.remove(0);
            brandAdapter.notifyDataSetChanged();
        }
        isAtnInfoAdded = false;
    }

    //清除关注品牌状态
    private void clearAttentionState() {
        // Runs on resume when the user is signed out. Besides removing the head row, it resets the
        // sidebar follow flag and all three follow booleans, so a later sign-in starts from a
        // clean state.
        if (isAtnInfoAdded) {
            brand_list.remove(0);
            if (searchBrandSideBarAdapter != null) {
                searchBrandSideBarAdapter.setUserFollowFlag(false);
                updateSideBarSelection(-1);
            }
            if (brandAdapter != null)
                brandAdapter.notifyDataSetChanged();
        }
        isNewFollowBrand = false;
        isAtnInfoAdded_brand = false;
        isAtnInfoAdded = false;
    }


    //listview当前可视的第一个item的index
    private int firstVisiablePosition;

    @Override
    public void onResume() {
        // The sidebar adapter has to exist before the followed-brands reply arrives, because that
        // reply turns on the follow entry only when the adapter is present.
        initSideBar();

        if (LoginNavigator.isLogin(mContext)) { //已登录
            loadAttentionBrands(true);
        } else if (!LoginNavigator.isLogin(mContext)) { //未登录
            clearAttentionState();
        }

        loadBrands(false);
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Closes the screen once the back ripple animation completes; the listener is registered
        // in initViews.
        finish();
    }

}
