/*
 * Drives the goods-category list page inside a view supplied by its owner: initViews must run
 * first to look up the views and attach listeners, after which loadCatGoods starts two advert
 * requests. The label request only stores its result in mAdvLableInfo, while the subject request
 * fills the list through showCatList, or shows the no-network view when it fails or returns
 * nothing. Tapping a row either collapses an expanded row or, for link type 7, fetches a
 * second-level category list and then expands that row with an animation. Pull-to-refresh and the
 * no-network retry button both go back through loadCatGoods(true).
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.bean.AppSettingType;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.adapter.SearchNewCatListAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.presenter.impl.CatAdvListPresenterImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.presenter.impl.HorizonalAdvPresentImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.presenter.impl.SearchCatBySecondPresenterImpl;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.CommonVisionImageview;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.AdvInfoCallback;
import unnamed.AdvPresenter;
import unnamed.AdvSubjectViewListener;
import unnamed.ExpandAnimation;
import unnamed.NetworkUtils;
import unnamed.SearchCatBySecondPresenter;
import unnamed.ToastUtil;

public class SearchCatControl implements View.OnClickListener {
    private Activity activity;
    private View view;
    private LinearLayout xiu_goods_not_network_layout;
    private Button xiu_not_network_refresh_btn;
    private Button xiu_not_network_set_btn;
    private XSwipeRefreshLayout search_cat_list_swipe_layout;
    private ListView search_goods_cat_listview;
    private RelativeLayout search_goods_cat_layout;
    /**
     * Becomes true after the first non-empty list has been shown and is never reset here, so a
     * later failure does not undo it.
     */
    private boolean isLoadCatGoods = false;
    /**
     * Set only by pull-to-refresh so that onSubjectLoaded knows it has to stop the refresh
     * spinner.
     */
    private boolean isCatRefresh = false;
    /**
     * Label info from the horizontal advert request; it is cleared on every load and is handed to
     * the adapter whenever the list is rebuilt.
     */
    private AdvInfo mAdvLableInfo = null;
    private List<AdvInfo.AdvListEntity> searchGoodsCatInfoList;
    private AppSettingType settingType = AppSettingType.WOMEN;
    private SearchNewCatListAdapter searchNewCatListAdapter;
    private AdvPresenter showSubjectPresenter;
    private AdvPresenter horizonalAdvPresenter;
    private SearchCatBySecondPresenter searchCatBySecondPresenter;

    /**
     * Captured in initViews and passed along with every list-item click record.
     */
    private ArrayList<String> lastSidList;

    public SearchCatControl(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }


    public boolean isCatGoodsLoaded() {
        return isLoadCatGoods;
    }

    public void setSettingType(AppSettingType setting) {
        this.settingType = setting;
    }

    /**
     * Offline, it swaps in the no-network view and requests nothing. Otherwise it builds fresh
     * presenters on every call, so callbacks from an earlier load still reach the same listeners.
     * The label request always passes false, and only the subject request receives refreshStatic.
     */
    public void loadCatGoods(boolean refreshStatic) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNoNetworkView();
            return;
        } else {
            SHelper.showViews(new View[]{search_cat_list_swipe_layout, search_goods_cat_listview});
            horizonalAdvPresenter = new HorizonalAdvPresentImpl(activity, showAdvListener);
            showSubjectPresenter = new CatAdvListPresenterImpl(activity, showSubjectViewListener);
            mAdvLableInfo = null;
            horizonalAdvPresenter.loadAdv(settingType, false);
            showSubjectPresenter.loadAdv(settingType, refreshStatic);
        }
    }
    /**
     * Every view field used by the other methods is assigned here, so it must be called before
     * loadCatGoods, showNoNetworkView or any listener can run.
     */
    public void initViews() {
        lastSidList = SidManager.getInstance().getSidList();
        search_cat_list_swipe_layout = (XSwipeRefreshLayout) view.findViewById(R.id.search_cat_list_swipe_layout);
        search_goods_cat_listview = (ListView) view.findViewById(R.id.search_goods_cat_lv);
        xiu_goods_not_network_layout = (LinearLayout) view.findViewById(R.id.xiu_goods_not_network_layout);
        xiu_not_network_refresh_btn = (Button) view.findViewById(R.id.xiu_not_network_refresh_btn);
        xiu_not_network_set_btn = (Button) view.findViewById(R.id.xiu_not_network_set_btn);
        search_goods_cat_layout = (RelativeLayout) view.findViewById(R.id.search_goods_cat_layout);
        bindListeners();
    }

    /* 显示无网络界面 */
    private void showNoNetworkView() {
        search_goods_cat_layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        SHelper.hideViews(search_cat_list_swipe_layout, search_goods_cat_listview);
        SHelper.showViews(new View[]{xiu_goods_not_network_layout});
    }

    private void bindListeners() {
        xiu_not_network_refresh_btn.setOnClickListener(this);
        xiu_not_network_set_btn.setOnClickListener(this);
        search_goods_cat_listview.setOnItemClickListener(onItemClickListener);
        search_cat_list_swipe_layout.setColorSchemeColors(activity.getResources().getColor(R.color.gplus_color_1),activity.getResources().getColor(R.color.gplus_color_2),activity.getResources().getColor(R.color.gplus_color_3),activity.getResources().getColor(R.color.gplus_color_4));
        // With no network the spinner is stopped at once. Otherwise the flag set here lets the
        // subject callback end the spinner once data arrives.
        search_cat_list_swipe_layout.setOnRefreshListener(() -> {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                isCatRefresh = true;
                if (searchNewCatListAdapter != null) {
                    searchNewCatListAdapter.setRefreshState(true);
                }
                loadCatGoods(true);
            } else {
                search_cat_list_swipe_layout.setRefreshing(false);
            }
        });
        search_goods_cat_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (!activity.isFinishing()) {
                            BaseImageLoaderUtils.getInstance().resumeRequests(activity);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        if (!activity.isFinishing()) {
                            BaseImageLoaderUtils.getInstance().pauseRequests(activity);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (!activity.isFinishing()) {
                            BaseImageLoaderUtils.getInstance().pauseRequests(activity);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Sizes each visible row's image from how far the row has scrolled above its top.
                // For example, a row with getTop() of -100 gets (100 × 0.4) / 2 = 20 for the first
                // size and 20 plus 75dp in pixels for the second. An IndexOutOfBoundsException for
                // a position that has no item view is swallowed, so that row is skipped.
                for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                    try {
                        final View item = searchNewCatListAdapter.getItemView(i);
                        CommonVisionImageview imageView = (CommonVisionImageview) item.findViewById(R.id.search_new_cat_item_img);
                        int[] location = new int[2];
                        imageView.getLocationOnScreen(location);
                        imageView.setSize((int) ((-item.getTop()) * 0.4 / 2), (int) ((-item.getTop() * 0.4) / 2) + SHelper.dip2px(activity, 75.0F));
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }
        });
    }

    private AdvInfoCallback showAdvListener = new AdvInfoCallback() {
        @Override
        public void onAdvLabelLoaded(AdvInfo advInfo) {
            // A null result leaves the previous label info in place. loadCatGoods has already
            // cleared it, though, so it stays null for this load.
            if (advInfo != null) {
                mAdvLableInfo = advInfo;
            }
        }
    };
    private AdvSubjectViewListener showSubjectViewListener = new AdvSubjectViewListener() {
        @Override
        public void onSubjectFailed() {
            showNoNetworkView();
        }

        @Override
        public void onSubjectLoaded(AdvInfo advInfo) {
            if (isCatRefresh) {
                search_cat_list_swipe_layout.setRefreshing(false);
                isCatRefresh = false;
            }
            // Counts as success only when the result flag is set and the list is non-empty.
            // Anything else is handled like a failure and shows the no-network view.
            if (advInfo.isResult() && advInfo.getAdvList() != null && advInfo.getAdvList().size() > 0) {
                showCatList(advInfo.getAdvList());
            } else {
                onSubjectFailed();
            }
        }
    };


    /**
     * The first call creates the backing list and the adapter, and later calls refill that same
     * list in place. Both paths set the adapter on the ListView again. An empty or null list
     * changes nothing and leaves isLoadCatGoods as it was.
     */
    private void showCatList(List<AdvInfo.AdvListEntity> catList) {
        if (catList != null && catList.size() > 0) {
            search_goods_cat_layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            SHelper.hideViews(xiu_goods_not_network_layout);
            if (searchNewCatListAdapter != null && searchGoodsCatInfoList != null) {
                searchGoodsCatInfoList.clear();
                searchNewCatListAdapter.setAdvLabelInfo(mAdvLableInfo);
                searchGoodsCatInfoList.addAll(catList);
                searchNewCatListAdapter.refreshData();
                search_goods_cat_listview.setAdapter(searchNewCatListAdapter);
            } else {
                searchGoodsCatInfoList = new ArrayList<>();
                searchGoodsCatInfoList.addAll(catList);
                searchNewCatListAdapter = new SearchNewCatListAdapter(activity, searchGoodsCatInfoList);
                searchNewCatListAdapter.setExpandClickListener(expandGridClickListener);
                searchNewCatListAdapter.setAdvLabelInfo(mAdvLableInfo);
                search_goods_cat_listview.setAdapter(searchNewCatListAdapter);
            }
            isLoadCatGoods = true;
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        // The click position is one ahead of the data index; position 3 reads entry 2. Only the
        // first comma-separated part of the title is recorded.
        String[] titles = searchGoodsCatInfoList.get(position - 1).getTitle().split(",");
        SearchFragment.recordListClick2(lastSidList, titles[0]);
        onCatItemSelected(position - 1, view);

    };



    /**
     * listview list item 点击事件
     * @param position
     * @param view
     */
    private void onCatItemSelected(final int position, View view) {

        boolean isselected = searchNewCatListAdapter.getSelectedStates().get(position);
        if (isselected) {
            searchNewCatListAdapter.getSelectedStates().set(position, false);
            animateItemChild(view, position);
        } else {
            final AdvInfo.AdvListEntity catInfo = searchGoodsCatInfoList.get(position);
            if (catInfo != null) {
                if (catInfo.getLinkType() == 7) {
                    searchCatBySecondPresenter = new SearchCatBySecondPresenterImpl(activity, info -> {
                        if (info.isResult()) {
                            searchNewCatListAdapter.setSecondListInfo(info);
                            selectCatItem(position, isselected);
                            animateItemChild(view, position);
                        } else {
                            ToastUtil.show(activity, info.getErrorMsg());
                        }
                    });
                    // The link object is turned into a string by concatenation, so a null becomes
                    // "null".
                    searchCatBySecondPresenter.requestSecondCatList(catInfo.getLinkObject() + "", true);
                }
            }
        }
    }



    private SearchNewCatListAdapter.ExpandClickListener expandGridClickListener = new SearchNewCatListAdapter.ExpandClickListener() {
        @Override
        public void onExpandClick(int position) {
            // Guards against a position that the ListView does not currently hold.
            if (search_goods_cat_listview.getCount() > position) {
                search_goods_cat_listview.setSelection(position);
            }
        }
    };

    /**
     * Clears the flag for every data index, then sets this row to the opposite of isselected. Its
     * only caller passes false, so the row ends up selected.
     */
    private void selectCatItem(int position, boolean isselected) {
        for (int i = 0; i < searchGoodsCatInfoList.size(); i++) {
            searchNewCatListAdapter.getSelectedStates().set(i, false);
        }
        searchNewCatListAdapter.getSelectedStates().set(position, !isselected);
    }

    /**
     * The animation starts on the row's child layout, and the adapter is notified right after.
     * Once the animation ends, the list scrolls over 200 ms so that ListView position + 1, which
     * is this data row, sits 1 px below the top.
     */
    private void animateItemChild(View view, final int position) {
        View animated_layout = view.findViewById(R.id.child_layout);
        ExpandAnimation anim = new ExpandAnimation();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                search_goods_cat_listview.smoothScrollToPositionFromTop(position + 1, 1, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animated_layout.startAnimation(anim);
        searchNewCatListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // loadCatGoods checks the network again, so while still offline the no-network view comes
        // straight back.
        if (id == R.id.xiu_not_network_refresh_btn) { // 刷新数据
            SHelper.showViews(new View[]{search_cat_list_swipe_layout, search_goods_cat_listview});
            SHelper.hideViews(xiu_goods_not_network_layout);
            loadCatGoods(true);

        } else if (id == R.id.xiu_not_network_set_btn) {  // 设置网络
            // Opens the system settings screen through the generic settings action.
            Intent newIntent = new Intent("android.settings.SETTINGS");
            ActivityLauncher.start(activity, newIntent);

        }
    }
}
