/*
 * Shows a four-page home feed (women, men, subjects, follow) in a pager driven by a tab strip,
 * with an ad carousel and a shared pull-to-refresh layout above it. createView inflates the layout
 * and builds the four page views. It then gives each view to its own controller, along with the
 * shared float and swipe layouts. initParams picks the starting women or men tab from the stored
 * drawer sex. Tab clicks, page selection, pull-to-refresh and a login-success broadcast all act on
 * mCurrIndex. Follow-page actions need a login, and a cancelled login returns the pager to
 * recordCurrentIndex. onPause and recordPage report page events to UMAspect after their own work.
 */
package com.valvovan.app.moduleshow.newShow.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.advImagecycleView.AdvImageCycleView;
import com.pla.XSwipeRefreshLayout;
import com.psts.PagerSlidingTabStrip;
import com.scrollablelayoutlib.ScrollableLayout;
import com.ralvono.NoScrollViewPager;
import com.valvovan.app.basexiu.base.BaseFragment;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.AppSettingType;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.HomeViewPagerAdapter;
import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;
import com.valvovan.umeng.sdk.annotation.UMAspect;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.AdvClickStats;
import unnamed.AppInfoUtils;
import unnamed.ClickStatUtils;
import unnamed.EventStats;
import unnamed.LoginNavigator;
import unnamed.PageStatHelper;
import unnamed.PageTrace;

public class ShowFragment extends BaseFragment {

    @BindView(R.id.comm_category_menu_pager)
    PagerSlidingTabStrip commCategoryMenuPager;      //男女关注类别menu
    @BindView(R.id.show_pager)
    NoScrollViewPager showPager;                                   //男／女／关注／话题四个界面的容器
    @BindView(R.id.xiu_show_not_network_layout)
    RelativeLayout xiuShowNotNetworkLayout;
    @BindView(R.id.show_list_swipe_layout)
    XSwipeRefreshLayout showListSwipeLayout;
    @BindView(R.id.recommened_focus_view)
    AdvImageCycleView recommendFocusView;                         //广告

    @BindView(R.id.show_title_float_layout)
    ScrollableLayout showTitleFloatLayout;

    /**
     * Request code passed to toLoginForResult; onActivityResult matches it to detect a cancelled
     * login.
     */
    private static int LOGIN_RESULT_CODE = 20011;

    private View showMainView;                       //首页fragment的view
    private ShowAdvControl showAdvControl;           //广告
    private ShowFollowControl showFollowControl;     //关注
    private ShowSubjectControl showSubjectControl;   //话题
    private ShowRecommendWoMenControl showRecommendWoMenControl; //女生
    private ShowRecommendManControl showRecommendManControl;    //男生

    private Activity mContext;                          //activity上下文

    private List<View> mViewList;       //男生、女生 、关注、话题页面的集合
    private View followlistView;        //关注页面View
    private View subjectlistView;       //话题页面View
    private View woMenlistView;         //女生页面View
    private View manlistView;           //男生页面view

    /**
     * These values equal the positions built in createViewList, and the literal indexes used in
     * loadSexTab, the login receiver and indexOfSex rely on that same order, so reordering the
     * pages means changing all of them together.
     */
    private final int FLAG_WOMEN = 0;             //position 代表各界面的标记
    private final int FLAG_MAN = 1;
    private final int FLAG_SUBJECT = 2;
    private final int FLAG_FOLLOW = 3;

    /**
     * Starts at 0 (women); initParams moves it to 1 when the stored sex is not women, and
     * onPageSelected and the login receiver update it afterwards.
     */
    public int mCurrIndex = 0;                      //记录当前显示的loadtabcategory界面的index
    private String drawerSexState = "";              //男女状态
    /**
     * Set only when the women, men or subject page is refreshed in refreshTabContent, so it keeps
     * the last non-follow page. Example: on men (1), tapping follow while logged out opens login;
     * cancelling returns the pager to 1.
     */
    private int recordCurrentIndex = 0;                //记录中间变量index 可能与mcurrindex不同
    private boolean isShowFollowUI = false;            //是否需要跳到关注界面

    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Builds the join-point descriptors for onPause and recordPage. They name those methods by string,
        // so renaming either method means updating these strings.
        Factory factory = new Factory("ShowFragment.java", ShowFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "com.valvovan.app.moduleshow.newShow.ui.ShowFragment", "", "", "", "void"), 479);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "recordPage", "com.valvovan.app.moduleshow.newShow.ui.ShowFragment", "", "", "", "void"), 564);
    }

    public ShowFragment() {
    }

    /**
     * initParams later overwrites mContext with getActivity(), so the activity passed here only
     * matters until then.
     */
    public static ShowFragment newInstance(Activity context) {
        ShowFragment showFragment = new ShowFragment();
        showFragment.mContext = context;
        return showFragment;
    }

    @Override
    protected void initParams() {
        mContext = getActivity();
        drawerSexState = AppInfoUtils.getDrawerSex(getActivity());
        // An empty or unset drawer sex counts as women (see isWomenSex), so a first launch opens
        // the women tab; the stored sex index becomes 1 for women and 2 for men.
        if (isWomenSex(drawerSexState)) {
            AdvClickStats.showTab(mContext, 0);
            saveSelectedSex(FLAG_WOMEN);
        } else {
            mCurrIndex = 1;
            AdvClickStats.showTab(mContext, 1);
            saveSelectedSex(FLAG_MAN);
        }

        super.initParams();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The receiver is registered on mContext here and unregistered from the same context in
        // onDestroy.
        registerLoginReceiver();
        updateNetworkView();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    // 初始化界面
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Order matters: binding must come before initListViews, which uses showPager and the tab
        // strip. initListViews must come before initControls, because the controllers take the
        // inflated page views. initControls ends with loadSexTab, which needs every controller
        // built.
        showMainView = inflater.inflate(R.layout.module_show_main_layout, container, false);
        ButterKnife.bind(this, showMainView);
        initListViews(inflater);
        initControls();
        saveCurrentIndex();
        initSwipeRefresh();
        return showMainView;
    }

    /*
        加载四个View到viewList中，并设置适配器
     */
    private void initListViews(LayoutInflater inflater) {
        // The four pages are separate instances of one layout, inflated with no parent so that the
        // pager adapter can attach them itself.
        woMenlistView = inflater.inflate(R.layout.module_show_category_list_layout, null);
        manlistView = inflater.inflate(R.layout.module_show_category_list_layout, null);
        subjectlistView = inflater.inflate(R.layout.module_show_category_list_layout, null);
        followlistView = inflater.inflate(R.layout.module_show_category_list_layout, null);
        showPager.setAdapter(new HomeViewPagerAdapter(createViewList()));
        showPager.setForbidden(true);
        commCategoryMenuPager.setViewPager(showPager);
        // Page selection updates mCurrIndex and loads page content, while tab clicks handle stats
        // and per-tab state such as the saved sex and the login check.
        commCategoryMenuPager.setOnPageChangeListener(new MyOnPageChangeListener());
        commCategoryMenuPager.setOnClickTabListener(onClickTabListener);
        // Starts on page 0; loadSexTab in initControls may then move the pager to the men page.
        showPager.setCurrentItem(0);
    }

    private List<View> createViewList() {
        mViewList = new ArrayList<View>();
        mViewList.add(woMenlistView);
        mViewList.add(manlistView);
        mViewList.add(subjectlistView);
        mViewList.add(followlistView);
        return mViewList;
    }

    /*
        初始化各个功能控制板块
     */
    private void initControls() {
        // Each page controller gets its own page view plus the shared float layout and swipe
        // layout; the follow controller is set up with bindViews where the others use initViews.
        showAdvControl = new ShowAdvControl(mContext, recommendFocusView); //广告
        showAdvControl.loadAdv();
        showRecommendWoMenControl = new ShowRecommendWoMenControl(mContext, woMenlistView, showTitleFloatLayout, showListSwipeLayout);
        showRecommendWoMenControl.initViews();
        showRecommendManControl = new ShowRecommendManControl(mContext, manlistView, showTitleFloatLayout, showListSwipeLayout);
        showRecommendManControl.initViews();
        showFollowControl = new ShowFollowControl(mContext, followlistView, showTitleFloatLayout, showListSwipeLayout);
        showFollowControl.bindViews();
        showSubjectControl = new ShowSubjectControl(mContext, subjectlistView, showTitleFloatLayout, showListSwipeLayout);
        showSubjectControl.initViews();
        // Uses the drawerSexState read in initParams, with a forced refresh, to select and load
        // the starting tab.
        loadSexTab(drawerSexState, true);
    }

    private void initSwipeRefresh() {
        BaseXiuApplication.setSwipeRefresh(mContext, showListSwipeLayout, () -> {
            // Without a network the spinner is stopped at once; otherwise the page at mCurrIndex
            // is refreshed.
            if (CommUtil.isNetworkAvailable((Context) mContext)) {
                refreshCurrentPage(mCurrIndex);
            } else {
                showListSwipeLayout.setRefreshing(false);
            }
        });

    }

    /*
        下拉时刷新当前页面的内容
     */
    private void refreshCurrentPage(int i) {
        // Every case that refreshes also reloads the ad carousel, and the two recommend pages are
        // refreshed with false (not forced). A logged-out follow refresh opens login and stops the
        // spinner without touching the ads.
        switch (i) {
            case FLAG_WOMEN:   //女生
                showAdvControl.refreshAdv();
                showRecommendWoMenControl.refresh(false);
                break;
            case FLAG_MAN:  //男生
                showAdvControl.refreshAdv();
                showRecommendManControl.refresh(false);
                break;
            case FLAG_SUBJECT:   //话题
                showAdvControl.refreshAdv();
                showSubjectControl.refresh();
                break;
            case FLAG_FOLLOW:   //关注
                if (!LoginNavigator.isLogin(mContext)) {
                    LoginNavigator.toLoginForResult(mContext, LOGIN_RESULT_CODE);
                    showListSwipeLayout.setRefreshing(false);
                    return;
                }
                showAdvControl.refreshAdv();
                showFollowControl.refreshFollow();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 不显示，显示断网界面
     */

    private boolean updateNetworkView() {

        // Shows either the offline layout or the pager, based on connectivity at the moment of the
        // call, and returns true when online.
        if (CommUtil.isNetworkAvailable((Context) mContext)) {
            SHelper.gone(xiuShowNotNetworkLayout);
            SHelper.visible(showPager);
            return true;
        } else {
            SHelper.visible(xiuShowNotNetworkLayout);
            SHelper.gone(showPager);
            return false;
        }
    }


    @OnClick(R.id.xiu_not_network_refresh_btn)
    void toRefreshBtn() {
        // 显示刷新按钮，看界面有无网络 有返回首页
        if (CommUtil.isNetworkAvailable((Context) mContext)) {
            updateNetworkView();
            showAdvControl.loadAdv();
            showRecommendWoMenControl.loadNextPage();
            showPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.xiu_not_network_set_btn)
    void toSetBtn() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Opens the system settings screen as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /*
        根据男女状态标记来存储男女面的状态，从而确定每次进来显示时候的页面

         index=0 女生　index=1 男生
     */
    private void saveSelectedSex(int index) {
        // The stored value is 1-based: saveSelectedSex(FLAG_MAN) stores 2, and FLAG_WOMEN stores
        // 1.
        AppInfoUtils.saveSexIndex(getActivity(), index + 1);
    }

    private void resetSavedTab() {
        // Called when the fragment is hidden and when the follow tab is clicked.
        AppInfoUtils.resetSexIndex(getActivity());
    }

    /**
     * 当切换到CommCategoryMenu各个页面的时候，对应开始刷新view
     */
    private void refreshTabContent(int currIndex) {
        // Each page loads its next page only when its controller's load flag is true. A logged-out
        // follow selection does nothing and leaves recordCurrentIndex unchanged, so a cancelled
        // login can return to the previous page.
        switch (currIndex) {
            case FLAG_WOMEN:   //当前为女生
                recordCurrentIndex = currIndex;
                if (showRecommendWoMenControl.isWoMenRecommendLoad())
                    showRecommendWoMenControl.loadNextPage();
                break;
            case FLAG_MAN:  //当前为男生
                recordCurrentIndex = currIndex;
                if (showRecommendManControl.isManRecommendLoad())
                    showRecommendManControl.loadNextPage();
                break;
            case FLAG_SUBJECT:   //话题
                recordCurrentIndex = currIndex;
                if (showSubjectControl.isSubjectLoad())
                    showSubjectControl.loadNextPage();
                break;
            case FLAG_FOLLOW:   //关注
                if (!LoginNavigator.isLogin(mContext)) {
                    return;
                }
                if (showFollowControl.isFollowLoading()) {
                    showFollowControl.loadMore();
                }
                break;
        }
    }

    public void loadSexTab(String sex, boolean isForceRefresh) {
        if (isWomenSex(sex)) {
            // isForceRefresh is passed straight to the chosen controller's refresh; only page 0 or
            // 1 can be chosen here.
            showPager.setCurrentItem(0);
            showRecommendWoMenControl.refresh(isForceRefresh);
        } else {
            showPager.setCurrentItem(1);
            showRecommendManControl.refresh(isForceRefresh);
        }
    }

    /**
     * 是否是女生（未设置时按女生处理）
     */
    private boolean isWomenSex(String sex) {
        // Null or empty, the women tag and the default tag all count as women; any other value,
        // including the man tag, counts as men.
        return Preconditions.isNullOrEmpty(sex) || sex.equals(AppSettingType.WOMEN.getTag()) || sex.equals(AppSettingType.DEFUALT.getTag());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On show, the current tab is recorded again, and the sex index is saved only for women or
        // men (index 0 or 1); on hide, the saved index is cleared.
        if (!hidden) {
            saveCurrentIndex();
            AdvClickStats.showTab(mContext, mCurrIndex);
            if (mCurrIndex <= FLAG_MAN) {
                saveSelectedSex(mCurrIndex);
            }
        } else {
            resetSavedTab();
        }
    }

    //UI显示以及传递参数信息
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Skips reselection of the current page so its content is not loaded twice. Example:
            // moving from 0 to 2 sets mCurrIndex to 2 and runs refreshTabContent(2).
            if (position != mCurrIndex) {
                mCurrIndex = position;
                refreshTabContent(mCurrIndex);
            }
        }
    }

    /*
      处理按下menu后各个界面应该做的动作
   */
    private PagerSlidingTabStrip.OnClickTabListener onClickTabListener = (view, position) -> {
      // Positions match the FLAG values. Women and men also update drawerSexState and the saved
      // sex, and follow clears the saved sex and requires a login before setupScrollHelper.
      ClickStatUtils.recordTab(position);
      switch (position) {
        case FLAG_WOMEN: //点击女生
          drawerSexState = AppSettingType.WOMEN.getTag();
          onTabSelect(1);
          saveSelectedSex(FLAG_WOMEN);
          showRecommendWoMenControl.updateScrollState();
          AdvClickStats.clickWomen(mContext);
          EventStats.onEvent(getActivity(), "find_women");
          break;
        case FLAG_MAN:  //点男生
          drawerSexState = AppSettingType.MAN.getTag();
          onTabSelect(2);
          saveSelectedSex(FLAG_MAN);
          showRecommendManControl.updateScrollState();
          AdvClickStats.clickMan(mContext);
          EventStats.onEvent(getActivity(), "find_man");
          break;
        case FLAG_SUBJECT://话题
          showSubjectControl.updateScrollState();
          AdvClickStats.clickSubject(mContext);
          EventStats.onEvent(getActivity(), "find_subject");
          break;
        case FLAG_FOLLOW: //点击关注
          AdvClickStats.clickFollow(mContext);
          EventStats.onEvent(getActivity(), "find_collection");
          resetSavedTab();
          if (!LoginNavigator.isLogin(mContext)) {
            // A cancelled login comes back through onActivityResult, which returns the pager to
            // recordCurrentIndex.
            LoginNavigator.toLoginForResult(mContext, LOGIN_RESULT_CODE);
            return;
          }
          showFollowControl.setupScrollHelper();
          break;
      }
    };

    private void onTabSelect(int position) {
    }

    @Override
    @PageTrace(pageName = "ShowFragment", state = StateType.PAUSE, pageType = PageType.FRAGMENT)
    public void onPause() {
        // super.onPause runs first, and the page event is sent in finally even if it throws. Any
        // throwable, including NoSuchMethodException from the lookup, is rethrown unchecked
        // through sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);

            try {
                //执行原来的逻辑
                super.onPause();
            } finally {
                UMAspect aspect = UMAspect.aspectOf();
                Annotation annotation = ajc$anno$0;
                if (annotation == null) {
                    // The lookup is by the name "onPause", so renaming the method makes this throw
                    // NoSuchMethodException.
                    annotation = ShowFragment.class.getDeclaredMethod("onPause").getAnnotation(PageTrace.class);
                    ajc$anno$0 = annotation;
                }
                aspect.onPageEvent(joinPoint, (PageTrace) annotation);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registerSuccessReceiver != null) {
            // Unregisters from mContext, the same context that registerLoginReceiver registered
            // on.
            mContext.unregisterReceiver(registerSuccessReceiver);
        }
    }

    private void saveCurrentIndex() {
        // Reports mCurrIndex to both stat helpers; called from createView, onHiddenChanged and
        // recordPage.
        AdvClickStats.selectTab(mContext, mCurrIndex);
        ClickStatUtils.recordTab(mCurrIndex);
    }

    BroadcastReceiver registerSuccessReceiver = new BroadcastReceiver() {

        // If the follow page is showing, it reloads the follow list. Otherwise it switches to the
        // page for the user's sex: the man tag gives 1 and any other value gives 0. mCurrIndex is
        // set before setCurrentItem, so onPageSelected sees the same index and skips
        // refreshTabContent.
        @Override
        public void onReceive(Context context, Intent intent) {
            isShowFollowUI = true;
            if (mCurrIndex == 3) {
                showPager.setCurrentItem(3);
                showFollowControl.loadMore();
            } else {
                mCurrIndex = indexOfSex(AppInfoUtils.getUserSex(getActivity()));
                showPager.setCurrentItem(mCurrIndex);
            }
        }
    };

    private void registerLoginReceiver() {
        // The action must match the one used by the login-success broadcast, or this receiver
        // never fires.
        IntentFilter fliter = new IntentFilter("com.valvovan.app.action.LOGIN_SUCC");
        mContext.registerReceiver(registerSuccessReceiver, fliter);
    }

    /**
     * 根据性别获取对应页面的位置
     */
    private int indexOfSex(String gender) {
        // Only the exact man tag maps to the men page (1); every other value maps to women (0).
        if (gender.equals(AppSettingType.MAN.getTag())) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled login for this request code moves the pager, back to the last women,
        // men or subject page.
        if (requestCode == LOGIN_RESULT_CODE && resultCode == mContext.RESULT_CANCELED) {
            // 取消登录后回到之前的页面
            showPager.setCurrentItem(recordCurrentIndex);
        }
    }

    /**
     * 统计当前打开页面
     */
    @Override
    @PageTrace(pageName = "ShowFragment", pageType = PageType.FRAGMENT)
    public void recordPage() throws NoSuchMethodException {
        // recordPage runs saveCurrentIndex and records the page. The page event is sent in finally so it
        // fires even if those calls throw.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);

        try {
            //执行原来的逻辑
            saveCurrentIndex();
            // Records the page under the fixed name "ShowFragment".
            PageStatHelper.recordPage(getActivity(), "ShowFragment");
        } finally {
            UMAspect aspect = UMAspect.aspectOf();
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                // The lookup is by the name "recordPage", so renaming the method makes it throw
                // NoSuchMethodException.
                annotation = ShowFragment.class.getDeclaredMethod("recordPage").getAnnotation(PageTrace.class);
                ajc$anno$1 = annotation;
            }
            aspect.onPageEvent(joinPoint, (PageTrace) annotation);
        }
    }

    // 不经包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns normally.
        throw (T) thrown;
    }

}
