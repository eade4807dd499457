/*
 * Hosts a two-page ViewPager, category goods at index 0 and brands at index 1, with a tab strip
 * and a women/men toggle that filters only the goods page. createContentView builds both page
 * views, wraps each in its control, and applies the stored sex state, which also loads the goods
 * list. It relies on mContext and mDrawerSexState having been set by initContext and initData.
 * Page changes load a page only if it has not loaded yet, while showing the fragment again
 * refreshes the brand follow state and records page statistics. The static record helpers are also
 * used by SearchCatControl for its click tracking.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.psts.PagerSlidingTabStrip;
import com.valvovan.app.basexiu.base.BaseFragment;
import com.valvovan.app.basexiu.bean.AppSettingType;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.ui.SearchBrandControl;
import com.valvovan.app.moduleshow.show.adapter.HomeViewPagerAdapter;
import org.valvovan.activity.SearchActivity;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.segmentbutton.SegmentedRadioGroup;
import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdvStatTracker;
import unnamed.ClickTracker3;
import unnamed.LoginNavigator;
import unnamed.PageStatHelper;
import unnamed.PageTrace;
import unnamed.SidTracker;
import unnamed.StatisticsHelper;
import unnamed.AppInfoUtils;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.search_pager)
    ViewPager searchPager;

    @BindView(R.id.com_title_special_layout)
    PagerSlidingTabStrip comTitleSpecialLayout;
    /**
     * Index of the current pager page: 0 is goods and 1 is brands.
     */
    private int mCurrIndex = 0;
    private SearchBrandControl searchBrandControl;
    private SearchCatControl searchCatControl;

    private Context mContext;
    private String mDrawerSexState;

    @BindView(R.id.seggroup_app_cat_type)
    SegmentedRadioGroup segRgroupAppSettingType;

    @BindView(R.id.rbtn_app_cat_type_women)
    RadioButton rbtnAppCatTypeWomen;

    @BindView(R.id.rbtn_app_cat_type_man)
    RadioButton rbtnAppCatTypeMan;
    private List<View> searchViewList;
    private AppSettingType curSettingType = AppSettingType.WOMEN;
    private View goodsView;
    private View brandView;

    private ArrayList<String> lastSidList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }


    /**
     * Both branches end in reloadGoodsList, so every call forces a goods reload with the chosen
     * type.
     */
    private void applySexState(String sexState) {
        if (isWomenSexState(sexState)) {
            curSettingType = AppSettingType.WOMEN;
            rbtnAppCatTypeWomen.setChecked(true);
            rbtnAppCatTypeMan.setChecked(false);
            reloadGoodsList();
        } else {
            curSettingType = AppSettingType.MAN;
            rbtnAppCatTypeWomen.setChecked(false);
            rbtnAppCatTypeMan.setChecked(true);
            reloadGoodsList();
        }
    }

    private boolean isWomenSexState(String menderInfo) {
        // An empty value, the WOMEN tag or the DEFUALT tag all count as women; any other string
        // means men.
        return Preconditions.isEmpty(menderInfo) || menderInfo.equals(AppSettingType.WOMEN.getTag()) || menderInfo.equals(AppSettingType.DEFUALT.getTag());
    }

    @PageTrace(pageName = "SearchFragment", stateType = StateType.PAUSE, pageType = PageType.FRAGMENT)
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initContext() {
        mContext = getActivity();
        super.initContext();
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
    }

    @Override
    protected void initData() {
        mDrawerSexState = AppInfoUtils.getSexState(mContext);
        super.initData();
    }

    /**
     * The order matters. The pager views must exist before initControls wraps them, and the toggle
     * listener is attached only after applySexState has set the radio buttons. As a result, the
     * initial setChecked calls do not trigger a second reload.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.shopping_guide_search_new_cat_layout, container, false);
        ButterKnife.bind(this, view);
        initPagerViews(inflater);
        updateSegmentVisibility(mCurrIndex);
        initControls();
        lastSidList = SidManager.getInstance().getSidList();
        bindSexToggle();
        return view;
    }

    private void initControls() {
        searchCatControl = new SearchCatControl((Activity) mContext, goodsView);
        searchBrandControl = new SearchBrandControl((Activity) mContext, brandView);
        searchCatControl.initViews();
        searchBrandControl.initViews();
        // This first application of the sex state sets the type and loads the goods list.
        applySexState(mDrawerSexState);
    }

    private void initPagerViews(LayoutInflater inflater) {
        // Inflated with no parent because HomeViewPagerAdapter owns these views and attaches them
        // to the pager.
        goodsView = inflater.inflate(R.layout.shopping_guide_search_goods_cat_listview_layout, null);
        brandView = inflater.inflate(R.layout.shopping_guide_search_brand_listview_layout, null);
        searchViewList = new ArrayList<View>();
        searchViewList.add(goodsView);
        searchViewList.add(brandView);
        searchPager.setAdapter(new HomeViewPagerAdapter(searchViewList));
        searchPager.setCurrentItem(mCurrIndex);
        comTitleSpecialLayout.setViewPager(searchPager);
        comTitleSpecialLayout.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @OnClick(R.id.search_iv)
    public void onClick() {

        AdvStatTracker.trackSearchClick(mContext);
        Intent intent = new Intent(mContext, SearchActivity.class);
        startActivity(intent);
    }

    private void refreshGoodsSetting() {
        searchCatControl.setSettingType(curSettingType);
    }

    private void reloadGoodsList() {
        refreshGoodsSetting();
        searchCatControl.loadCatGoods(true);
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Pages are loaded with forceLoad false, and only if the control reports that nothing
            // has loaded yet, so switching back and forth does not refetch.
            mCurrIndex = position;
            trackPageStats(mCurrIndex);
            updateSegmentVisibility(mCurrIndex);
            if (position == 0) {
                loadPage(0, false);
            } else if (position == 1) {
                loadPage(1, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }

    /**
     * Any check change updates the type and the stored tag, then reloads goods with a forced
     * refresh. An id other than the two buttons still reloads with the type unchanged.
     */
    private void bindSexToggle() {
        segRgroupAppSettingType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_app_cat_type_women) {
                    curSettingType = AppSettingType.WOMEN;
                    mDrawerSexState = AppSettingType.WOMEN.getTag();
                } else if (checkedId == R.id.rbtn_app_cat_type_man) {
                    curSettingType = AppSettingType.MAN;
                    mDrawerSexState = AppSettingType.MAN.getTag();
                }

                reloadGoodsList();
            }
        });
    }

    private void loadPage(int index, boolean forceLoad) {
        switch (index) {
            case 0:
                if (!searchCatControl.isCatGoodsLoaded()) {
                    searchCatControl.loadCatGoods(forceLoad);
                }
                break;
            case 1:
                // The first visit to the brand page sets up the sidebar and fetches followed
                // brands only for a logged-in user, then loads the brand list.
                if (!searchBrandControl.isLoadBrand()) {
                    searchBrandControl.initSideBar();
                    if (LoginNavigator.isLoggedIn(mContext)) {
                        searchBrandControl.loadBrandAttention();
                    }
                    searchBrandControl.loadBrands(forceLoad);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible again. It refreshes the brand follow state
        // even if the goods page is the one showing.
        if (!hidden) {
            refreshBrandPage();
            trackPageStats(mCurrIndex);
        }
    }


    private void refreshBrandPage() {
        // Logged-out users get their follow state reset rather than refetched.
        if (LoginNavigator.isLoggedIn(mContext)) {
            searchBrandControl.initSideBar();
            searchBrandControl.loadBrandAttention();
        } else {
            searchBrandControl.resetAttentionState();
        }
    }

    /**
     * The women/men toggle shows only on the goods page. Any index other than 0 or 1 leaves it as
     * it is.
     */
    private void updateSegmentVisibility(int selectIndex) {
        if (selectIndex == 1) {
            segRgroupAppSettingType.setVisibility(View.GONE);
        } else if (selectIndex == 0) {
            segRgroupAppSettingType.setVisibility(View.VISIBLE);
        }
    }


    private void trackPageStats(int currIndex) {

        // The brand page also records a click against the fixed label "品牌", using the sid list
        // captured in createContentView.
        if (currIndex == 0) {
            AdvStatTracker.trackCategoryPage(mContext);
            AdvStatTracker.trackCategoryTab(mContext);

        } else if (currIndex == 1) {
            StatisticsHelper.trackBrandPage(mContext);
            recordBrandClick(lastSidList, "品牌");
            StatisticsHelper.trackBrandTab(mContext);
        }

    }

    public static void recordClickTab(int targetSpecialId, String title) {
        ClickTracker3.recordTabClick(targetSpecialId, title);
    }

    /**
     * Called from SearchCatControl's row click with the first part of the category title.
     */
    public static void recordListClick2(ArrayList<String> lastSidList, String cid){
        ClickTracker3.recordListClick(lastSidList, cid);
    }

    public static void recordBrandClick(ArrayList<String> lastSidList, String cid){
        SidTracker.recordClick(lastSidList, cid);
    }


    @PageTrace(pageName = "SearchFragment", pageType = PageType.FRAGMENT)
    @Override
    public void trackPageShow() {
        refreshBrandPage();
        trackPageStats(mCurrIndex);
        PageStatHelper.onPageShow(getActivity(), "SearchFragment");
    }


}
