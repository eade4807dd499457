/*
 * Lets the user pick a tag from goods they bought or goods they follow, shown as two
 * pull-to-refresh lists on a two-page ViewPager. onCreateView builds both pages and loads the
 * bought list at once, while the followed list loads the first time its page is selected. Each
 * list pages with its own counter and total, which the load callbacks and the pull handlers share.
 * A non-empty page either replaces or extends that list's backing data. Tapping an item sends the
 * goods back to the host activity as a tag result and closes it.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.HomeViewPagerAdapter;
import com.valvovan.app.moduleshow.show.adapter.SBuyShoppingAdapter;
import com.valvovan.app.moduleshow.show.bean.SGoodInfo;
import com.valvovan.app.moduleshow.show.bean.SGoodInfoList;
import com.valvovan.app.moduleshow.show.task.SGetGoodInfoTask;
import com.valvovan.app.moduleshow.show.view.activity.SSearchTagActivity;

import java.util.ArrayList;
import java.util.List;

import modules.show.bean.STagInfo;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 添加标签 - 曾购买的商品/已关注
 */

public class SSearchGoodsTagFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast in onCreateView, so the fragment must live in SSearchTagActivity or that
     * cast throws ClassCastException; returnSelectedTag sets its result and finishes it.
     */
    private SSearchTagActivity mContext;

    private LinearLayout s_follow_goods_lt;
    private LinearLayout s_buy_goods_lt;
    private TextView s_buy_goods;
    private TextView s_follow_goods;
    private ViewPager s_tag_pager;

    private View buuGoodsView;
    private PullToRefreshListView buyGoodsListview;
    private TextView buy_goods_no_data_text;
    private LinearLayout buy_goods_data_layout;
    private View followGoodsView;
    private PullToRefreshListView followGoodsListView;
    private TextView follow_goods_no_data_text;
    private LinearLayout follow_goods_data_layout;

    /**
     * Both lists use the same adapter class, built with a false flag for bought goods and a true
     * flag for followed goods, and each adapter is recreated whenever a first page is shown.
     */
    private SBuyShoppingAdapter sBuyShoppingAdapter;
    private SBuyShoppingAdapter sFollowShoppingAdapter;

    private List<View> viewList;
    /**
     * Backing lists handed to the adapters and read by item taps, so they must stay in step with
     * what each adapter shows; each stays null until its first non-empty page arrives.
     */
    private List<SGoodInfo> buyGoodList;
    private List<SGoodInfo> followGoodList;

    /**
     * 标志位，标志已经初始化过
     */
    private boolean buy_goods_refresh = false;
    private boolean follow_goods_refresh = false;

    /**
     * Page index last reported by the pager listener, 0 for bought and 1 for followed; switchTab
     * reads it but never sets it.
     */
    private int currIndex = 0;

    /**
     * Next page to request for the bought list, starting at 1; it rises by one after each
     * non-empty page and pull-down resets it to 1, while the total comes from the last successful
     * response. Example: with a total of 3, pull-up fetches pages 2 and 3, then at 4 it only ends
     * the refresh. The followed list keeps the same pair below.
     */
    private int buyGoodsNum = 1;
    private int buyGoodsTotalPage = 0;
    private int followGoodsNum = 1;
    private int followGoodsTotalPage = 0;

    private BaseXiuApplication app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_show_s_goods_content_layout, container, false);
        mContext = (SSearchTagActivity) getActivity();
        app = BaseXiuApplication.getAppInstance();
        initViews(view);
        return view;
    }


    private void initViews(View view) {

        s_follow_goods_lt = (LinearLayout) view.findViewById(R.id.s_follow_goods_lt);
        s_buy_goods_lt = (LinearLayout) view.findViewById(R.id.s_buy_goods_lt);
        s_buy_goods = (TextView) view.findViewById(R.id.s_buy_goods);
        s_follow_goods = (TextView) view.findViewById(R.id.s_follow_goods);
        s_tag_pager = (ViewPager) view.findViewById(R.id.s_tag_goods_pager);

        s_buy_goods_lt.setOnClickListener(this);
        s_follow_goods_lt.setOnClickListener(this);

        // The bought tab starts highlighted to match page 0, which the pager shows first.
        s_buy_goods.setSelected(true);

        // pager上的view
        buuGoodsView = LayoutInflater.from(mContext).inflate(R.layout.module_show_s_goods_listview_layout, null);

        // Both pages inflate the same list layout, so each lookup below must go through its own
        // page view rather than the fragment's view.
        followGoodsView = LayoutInflater.from(mContext).inflate(R.layout.module_show_s_goods_listview_layout, null);

        // view的list
        viewList = new ArrayList<View>();
        viewList.add(buuGoodsView);
        viewList.add(followGoodsView);

        // 填充viewpager数据适配器
        HomeViewPagerAdapter hTopViewPagerAdapter = new HomeViewPagerAdapter(viewList);
        s_tag_pager.setAdapter(hTopViewPagerAdapter);

        // 设置默认启动
        s_tag_pager.setCurrentItem(0);
        // With only two pages, this keeps the other page inside the pager's offscreen range, so a
        // list that was already built is not torn down when the user flips away.
        s_tag_pager.setOffscreenPageLimit(2);
        // Page changes drive both the tab highlight and the lazy first load of the followed list.
        s_tag_pager.setOnPageChangeListener(new MyOnPageChangeListener());


        // Only the bought list is fetched now; the followed list waits until its page is selected.
        initBuyGoodsList();
        initFollowGoodsList();
    }

    /* 初始化曾经购买过的商品明细数据 */
    private void initBuyGoodsList() {
        buyGoodsListview = (PullToRefreshListView) buuGoodsView.findViewById(R.id.s_goods_list);
        // Reaching the last item does nothing; more pages load only through pull-up.
        buyGoodsListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {

            }
        });

        buy_goods_no_data_text = (TextView) buuGoodsView.findViewById(R.id.no_data_text);
        buy_goods_data_layout = (LinearLayout) buuGoodsView.findViewById(R.id.xiu_not_data_layout);
        buyGoodsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are treated as shifted by one, so position 1 maps to index 0, and the
                // bound check drops positions past the data. Goods without a name are ignored,
                // since the name becomes the tag text.
                if (position - 1 < buyGoodList.size()) {
                    SGoodInfo s = buyGoodList.get(position - 1);
                    if (!TextUtils.isEmpty(s.getGoodsName())) {
                        returnSelectedTag(s.getGoodsName(), s);
                    }
                }
            }
        });

        // The first load passes false, so it shows no dialog, and it starts before the refresh
        // listener is attached.
        loadBuyGoods(false);
        initBuyRefresh();
    }

    /**
     * 初始化已经关注的商品
     */
    private void initFollowGoodsList() {
        followGoodsListView = (PullToRefreshListView) followGoodsView.findViewById(R.id.s_goods_list);
        followGoodsListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {

            }
        });

        follow_goods_no_data_text = (TextView) followGoodsView.findViewById(R.id.no_data_text);
        follow_goods_data_layout = (LinearLayout) followGoodsView.findViewById(R.id.xiu_not_data_layout);
        // Same position mapping and name check as the bought list, reading followGoodList.
        followGoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position - 1 < followGoodList.size()) {
                    SGoodInfo s = followGoodList.get(position - 1);
                    if (!TextUtils.isEmpty(s.getGoodsName())) {
                        returnSelectedTag(s.getGoodsName(), s);
                    }
                }

            }
        });

        // No initial load here; MyOnPageChangeListener starts it when page 1 is first selected.
        initFollowRefresh();

    }

    public void returnSelectedTag(String tag, SGoodInfo s) {
        // Builds a tag of type 3 whose id is the goods id and whose name is the given text. It
        // returns the tag to the host under intent_tag_select with RESULT_OK, then finishes the
        // host, which also closes this fragment.
        STagInfo tagSel = new STagInfo();
        tagSel.setObjectId(s.getGoodsId());
        tagSel.setType(3);
        tagSel.setName(tag);
        Intent intent = new Intent();
        intent.putExtra("intent_tag_select", tagSel);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }


    @Override
    public void onClick(View v) {

        // Tab taps go through switchTab; the highlight is set there and set again by the pager
        // listener once the page changes.
        if (v.getId() == R.id.s_buy_goods_lt) {
            switchTab(0);
        } else if (v.getId() == R.id.s_follow_goods_lt) {
            switchTab(1);
        }
    }

    /**
     * 切换到指定标签页
     */
    private void switchTab(int gossipType) {
        switch (gossipType) {
            case 0:
                s_buy_goods.setSelected(true);
                s_follow_goods.setSelected(false);
                // The pager moves only when the target differs from currIndex, and onPageSelected
                // then updates currIndex.
                if (currIndex != 0) {
                    s_tag_pager.setCurrentItem(0);
                }
                break;

            case 1:
                s_buy_goods.setSelected(false);
                s_follow_goods.setSelected(true);
                if (currIndex != 1) {
                    s_tag_pager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * 加载曾经购买的商品信息
     */
    private void loadBuyGoods(boolean is_show_dialog) {

        // Fetches page buyGoodsNum of the bought list. The task gets the URL, the page number as
        // text, and a fixed third argument that differs from the followed list's.
        new SGetGoodInfoTask(mContext, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                // Results that arrive after the host has gone or while it is finishing are
                // dropped, so no view of a closed screen is touched. A null result also leaves the
                // pull spinner running.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (data != null) {
                    if (buyGoodsListview != null) {
                        buyGoodsListview.onRefreshComplete();
                    }
                    if (data instanceof SGoodInfoList) {
                        SGoodInfoList sGoodInfoList = (SGoodInfoList) data;
                        // On success the total page count is stored before showBuyGoods advances
                        // buyGoodsNum, and loadMoreBuyGoods compares the two.
                        if (sGoodInfoList.isResult()) {
                            List<SGoodInfo> sGoodInfoList2 = sGoodInfoList.getsGoodInfoList();
                            buyGoodsTotalPage = sGoodInfoList.getTotalPage();
                            showBuyGoods(sGoodInfoList2);

                        } else {
                            // Error 4001 clears cookies, opens login with forward_tag set to
                            // sbuy_goods, marks the user logged out and closes the host. Any other
                            // error shows the server message as a toast.
                            if (sGoodInfoList.getErrorCode().equals("4001")) {
                                CookieUtil.getInstance().clearCookies(mContext);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("forward_tag", "sbuy_goods");
                                LoginNavigator.startLoginWithExtras(app.getApplicationContext(), mBundle);
                                LoginNavigator.setLoggedIn(false);
                                getActivity().finish();
                            } else {
                                ToastUtil.showMessage(getActivity(), sGoodInfoList.getErrorMsg());
                            }
                        }
                    }
                }
            }
        }, is_show_dialog).executeTask(new String[]{"https://show.shop.example/show/getBuyGoodsList", buyGoodsNum + "", "1"});
    }

    /**
     * 加载已关注的商品信息
     */
    private void loadFollowGoods(boolean is_show_dialog) {
        // Same flow as loadBuyGoods for the followed list, using followGoodsNum,
        // followGoodsTotalPage and a different URL; on error 4001 it sets the same forward_tag
        // value.
        new SGetGoodInfoTask(mContext, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (data != null) {
                    if (followGoodsListView != null) {
                        followGoodsListView.onRefreshComplete();
                    }
                    if (data instanceof SGoodInfoList) {
                        SGoodInfoList sGoodInfoList = (SGoodInfoList) data;
                        if (sGoodInfoList.isResult()) {
                            List<SGoodInfo> sGoodInfoList2 = sGoodInfoList.getsGoodInfoList();
                            followGoodsTotalPage = sGoodInfoList.getTotalPage();
                            showFollowGoods(sGoodInfoList2);
                        } else {
                            if (sGoodInfoList.getErrorCode().equals("4001")) {
                                CookieUtil.getInstance().clearCookies(mContext);
                                LoginNavigator.setLoggedIn(false);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("forward_tag", "sbuy_goods");
                                LoginNavigator.startLoginWithExtras(app.getApplicationContext(), mBundle);
                                getActivity().finish();
                            } else {
                                ToastUtil.showMessage(getActivity(), sGoodInfoList.getErrorMsg());
                            }
                        }
                    }
                }
            }
        }, is_show_dialog).executeTask(new String[]{"https://mportal.shop.example/favor/getFavorGoodsList.shtml", followGoodsNum + "", "2"});

    }

    /**
     * 显示曾经购买的商品
     */
    private void showBuyGoods(List<SGoodInfo> sShopinfolist) {
        // When there is no adapter or list yet, or buyGoodsNum is still 1 as after pull-down, the
        // list is rebuilt with a new adapter, the no-data layout is hidden and buy_goods_refresh
        // is set. Otherwise the items are appended. Either way the counter moves on, so a
        // pull-down that returns 20 items leaves buyGoodsNum at 2.
        if (sShopinfolist != null && sShopinfolist.size() > 0) {
            if (sBuyShoppingAdapter == null || buyGoodList == null || buyGoodsNum == 1) {
                buyGoodList = new ArrayList<SGoodInfo>();
                buyGoodList.addAll(sShopinfolist);
                sBuyShoppingAdapter = new SBuyShoppingAdapter(getActivity(), buyGoodList, false);
                buyGoodsListview.setAdapter(sBuyShoppingAdapter);
                buy_goods_data_layout.setVisibility(View.GONE);
                sBuyShoppingAdapter.notifyDataSetChanged();
                buy_goods_refresh = true;
            } else {
                buyGoodList.addAll(sShopinfolist);
                sBuyShoppingAdapter.notifyDataSetChanged();
            }
            buyGoodsNum++;
        } else {
            // 没数据
            buy_goods_data_layout.setVisibility(View.VISIBLE);
            buy_goods_no_data_text.setText("暂无已购买的商品信息");

        }
    }

    /**
     * 显示已关注的商品
     */
    private void showFollowGoods(List<SGoodInfo> sShopinfolist) {

        // Mirrors showBuyGoods for the followed list. follow_goods_refresh is set only here, so
        // until the followed list has shown data, every later selection of its page loads it
        // again.
        if (sShopinfolist != null && sShopinfolist.size() > 0) {

            if (sFollowShoppingAdapter == null || followGoodList == null || followGoodsNum == 1) {
                followGoodList = new ArrayList<SGoodInfo>();
                followGoodList.addAll(sShopinfolist);
                sFollowShoppingAdapter = new SBuyShoppingAdapter(getActivity(), followGoodList, true);
                followGoodsListView.setAdapter(sFollowShoppingAdapter);
                follow_goods_data_layout.setVisibility(View.GONE);
                sFollowShoppingAdapter.notifyDataSetChanged();
                follow_goods_refresh = true;
            } else {
                followGoodList.addAll(sShopinfolist);
                sFollowShoppingAdapter.notifyDataSetChanged();
            }
            followGoodsNum++;
        } else {
            // 没数据
            follow_goods_data_layout.setVisibility(View.VISIBLE);
            follow_goods_no_data_text.setText("暂无已关注的商品信息");

        }
    }

    private void initBuyRefresh() {
        buyGoodsListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over at page 1 and sets the flag first, so loadGoods passes
                // showDialog true and showBuyGoods rebuilds the list.
                buyGoodsNum = 1;
                buy_goods_refresh = true;
                updateRefreshTime(buyGoodsListview);
                loadGoods(0, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
                // Pull-up either loads the next page or only ends the refresh when no page is
                // left.
                loadMoreBuyGoods();
            }

        });
    }

    private void initFollowRefresh() {

        followGoodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                followGoodsNum = 1;
                follow_goods_refresh = true;
                updateRefreshTime(followGoodsListView);
                // Same reset for the followed list, loading through loadGoods with index 1.
                loadGoods(1, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
                loadMoreFollowGoods();

            }

        });
    }

    public void loadMoreBuyGoods() {
        // More pages are requested only after a first non-empty page has filled buyGoodList.
        if (null == buyGoodList || buyGoodList.size() <= 0) {
            return;
        }
        // A next page exists while buyGoodsTotalPage is at least buyGoodsNum, and it is requested
        // through loadGoods for the tab at currIndex. Otherwise the refresh is ended from a posted
        // Runnable, so it runs after the pull callback has returned rather than inside it.
        if (buyGoodsTotalPage >= buyGoodsNum) {
            loadGoods(currIndex, true);
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (buyGoodsListview != null) {
                        buyGoodsListview.onRefreshComplete();
                    }
                }
            });
        }
    }

    public void loadMoreFollowGoods() {
        if (null == followGoodList || followGoodList.size() <= 0) {
            return;
        }
        // Same page test as loadMoreBuyGoods, against the followed list's counter and total.
        if (followGoodsTotalPage >= followGoodsNum) {
            loadGoods(currIndex, true);
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (followGoodsListView != null) {
                        followGoodsListView.onRefreshComplete();
                    }
                }
            });
        }
    }

    private void updateRefreshTime(PullToRefreshBase<ListView> refreshView) {
        // Formats the current time with date, time and abbreviated names for the pull header's
        // last-updated label.
        String timestamp = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + timestamp);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int index) {
            // Selecting the current page again changes nothing. Otherwise the highlight and
            // currIndex are updated, and a tab whose list has not yet shown data is loaded.
            // Example: the first swipe to page 1 finds follow_goods_refresh false and calls
            // loadGoods(1, true).
            if (index == currIndex) {
                return;
            }
            updateTabSelection(index);

            currIndex = index;
            if (currIndex == 0 && !buy_goods_refresh) {
                loadGoods(0, true);
            } else if (currIndex == 1 && !follow_goods_refresh) {
                loadGoods(1, true);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    private void updateTabSelection(int index) {
        switch (index) {
            case 0:
                s_buy_goods.setSelected(true);
                s_follow_goods.setSelected(false);
                break;
            case 1:
                s_buy_goods.setSelected(false);
                s_follow_goods.setSelected(true);
                break;
        }
    }

    /**
     * Picks the list by index and decides on the dialog: the caller's showDialog is honoured only
     * once that list's flag is set, so a list's first load runs without one. Example: loadGoods(1,
     * true) before any followed data calls loadFollowGoods(false). An index other than 0 or 1 does
     * nothing.
     */
    private void loadGoods(int fragmentIndex, boolean showDialog) {
        switch (fragmentIndex) {
            case 0:
                if (buy_goods_refresh) {
                    loadBuyGoods(showDialog);
                } else {
                    loadBuyGoods(false);
                }
                break;
            case 1:
                if (follow_goods_refresh) {
                    loadFollowGoods(showDialog);
                } else {
                    loadFollowGoods(false);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
