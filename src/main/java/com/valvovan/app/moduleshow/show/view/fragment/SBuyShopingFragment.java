/*
 * Shows the signed-in user's bought goods as a paged pull-to-refresh list and returns a tapped
 * good to the hosting activity as its result. onCreateView wires the views and requests page 1.
 * onRefresh and onLoadMore request further pages through SGetGoodInfoTask, which calls back into
 * onResult. onResult passes each page to updateGoodList, shows error messages, or on code 4001
 * logs the user out and opens login. The fields goodNum, totalPage, good_refresh and
 * good_more_bool are shared by these calls and decide whether a page replaces or extends
 * listGoodInfo.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.DateUtil;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SBuyShoppingAdapter;
import com.valvovan.app.moduleshow.show.bean.SGoodInfo;
import com.valvovan.app.moduleshow.show.bean.SGoodInfoList;
import com.valvovan.app.moduleshow.show.task.SGetGoodInfoTask;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.commLib.widget.WpToast;
import org.valvovan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 我购买的商品fragment
 */
public class SBuyShopingFragment extends Fragment implements XListView.IXListViewListener, ResultCallback {
    private XListView s_show_listview;
    /**
     * Footer added under the list. It stays GONE until onLoadMore, which shows its progress bar
     * (all_foot_layout) while a page loads, or its hint text (all_foot_txt) once no pages are
     * left.
     */
    private View allFooterView;
    private LinearLayout all_foot_layout;
    private TextView all_foot_txt;
    private SBuyShoppingAdapter sBuyShoppingAdapter;
    /**
     * Backing list for sBuyShoppingAdapter. It is null until the first non-empty page arrives.
     * After that it is only cleared and appended to in place, never replaced.
     */
    private List<SGoodInfo> listGoodInfo;

    /**
     * 是否是加载更多
     */
    private boolean good_more_bool = false;
    /**
     * 是否是刷新
     */
    private boolean good_refresh = false;
    /**
     * 当前页数
     */
    private int goodNum = 1;
    /**
     * 总页数
     */
    private int totalPage;
    private SGetGoodInfoTask sGetGoodInfoTask;
    private LinearLayout xiu_not_data_layout;
    private TextView no_data_text;
    private BaseXiuApplication app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = BaseXiuApplication.getAppInstance();
        View view = inflater.inflate(R.layout.module_show_s_goods_listview_layout, null);
        initViews(view);
        // Only warns with a toast; loadGoodInfo below still runs when the network is down.
        checkNetwork();
        initListeners();
        loadGoodInfo(false);
        return view;
    }

    protected void initViews(View view) {
        s_show_listview = (XListView) view.findViewById(R.id.s_show_list);
        no_data_text = (TextView) view.findViewById(R.id.no_data_text);
        xiu_not_data_layout = (LinearLayout) view.findViewById(R.id.xiu_not_data_layout);
        allFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_listview_footer, null);
        s_show_listview.setXListViewListener(this);
        allFooterView.setFocusable(false);
        allFooterView.setVisibility(View.GONE);
        all_foot_layout = (LinearLayout) allFooterView.findViewById(R.id.listview_footer_progressbar);
        all_foot_txt = (TextView) allFooterView.findViewById(R.id.listview_footer_hint_textview);
        s_show_listview.addFooterView(allFooterView);
    }

    private void checkNetwork() {
        if (!SUtil.isNetworkAvailable(getActivity())) {
            WpToast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT, 3000).show();
            return;
        }
    }

    /**
     * show is handed to the task as is: the first load passes false, while onRefresh and
     * onLoadMore pass true.
     */
    private void loadGoodInfo(boolean show) {
        sGetGoodInfoTask = new SGetGoodInfoTask(getActivity(), this, show);
        // The task gets the endpoint, the page number and the list kind ("1", the bought goods) as strings.
        // goodNum starts at 1 and is reset to 1 by onRefresh.
        sGetGoodInfoTask.executeTask(new String[]{"https://show.shop.example/show/getBuyGoodsList", goodNum + "", "1"});
    }

    protected void initListeners() {
        s_show_listview.setOnItemClickListener(onItemClickListener);
    }

    protected AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 列表第一项是下拉刷新的头部
            int index = position - 1;
            // The footer row comes after all goods, so tapping it gives index ==
            // listGoodInfo.size() and fails this check.
            if (index < listGoodInfo.size()) {
                Intent intent = new Intent();
                intent.putExtra("goodId", listGoodInfo.get(index).getGoodsId());
                intent.putExtra("goodImg", listGoodInfo.get(index).getGoodsImg());
                intent.putExtra("goodName", listGoodInfo.get(index).getGoodsName());
                // Result code 1 with the good's id, image and name tells the calling activity
                // which good was picked, and the activity closes right after.
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        }
    };

    @Override
    public void onResult(Object result) {
        // A null result or any object that is not an SGoodInfoList is ignored.
        if (result != null) {
            if (result instanceof SGoodInfoList) {
                SGoodInfoList sGoodInfoList = (SGoodInfoList) result;
                if (sGoodInfoList.isResult()) {
                    List<SGoodInfo> sGoodInfos = sGoodInfoList.getsGoodInfoList();
                    // totalPage is overwritten on every successful page and read by onLoadMore to
                    // decide whether more pages exist.
                    totalPage = sGoodInfoList.getTotalPage();
                    updateGoodList(sGoodInfos);
                } else {
                    // On 4001 the cookies are cleared, the user is marked logged out, and login
                    // opens with forward_tag "sbuy_goods" before this activity closes. The return
                    // skips the error toast.
                    if (sGoodInfoList.getErrorCode().equals("4001")) {
                        //退出登录状态
                        CookieUtil.getInstance().clearCookies(getActivity());
                        LoginNavigator.setLoginState(false);
                        //跳登录页面
                        Bundle loginMap = new Bundle();
                        loginMap.putString("forward_tag", "sbuy_goods");
                        LoginNavigator.toLogin(app.getApplicationContext(), loginMap);
                        getActivity().finish();
                        return;
                    }
                    ToastUtil.showMessage(getActivity(), sGoodInfoList.getErrorMsg());
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging at page 1. good_refresh makes updateGoodList drop the old rows and stop
        // the pull-to-refresh header when the page arrives.
        goodNum = 1;
        good_refresh = true;
        loadGoodInfo(true);
    }

    @Override
    public void onLoadMore() {
        // Nothing happens before the first non-empty page. goodNum is the next page to ask for.
        // Example with totalPage 3: after page 1 goodNum is 2, pages 2 and 3 load, and goodNum
        // becomes 4. The next call then shows the footer hint instead of loading.
        if (listGoodInfo != null && listGoodInfo.size() > 0) {
            if (totalPage >= goodNum) {
                // good_more_bool stays true until updateGoodList appends the page, so further
                // load-more events start no second request meanwhile.
                if (!good_more_bool) {
                    good_more_bool = true;
                    allFooterView.setVisibility(View.VISIBLE);
                    all_foot_layout.setVisibility(View.VISIBLE);
                    all_foot_txt.setVisibility(View.INVISIBLE);
                    loadGoodInfo(true);
                }
            } else {
                allFooterView.setVisibility(View.VISIBLE);
                all_foot_layout.setVisibility(View.INVISIBLE);
                all_foot_txt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If the adapter exists, there are three cases: a refresh replaces the rows; a load with
     * good_more_bool false replaces them and sets the flag; a load-more appends the rows and
     * clears the flag. Without an adapter, the page builds the list and adapter. goodNum advances
     * only on a non-empty page.
     */
    private void updateGoodList(List<SGoodInfo> sGoodInfos) {
        if (sGoodInfos != null && sGoodInfos.size() > 0) {
            xiu_not_data_layout.setVisibility(View.GONE);
            if (sBuyShoppingAdapter != null && listGoodInfo != null) {
                if (good_refresh) {
                    listGoodInfo.clear();
                    finishRefresh();
                    good_refresh = false;
                    listGoodInfo.addAll(sGoodInfos);
                    sBuyShoppingAdapter.notifyDataSetChanged();
                } else if (!good_more_bool) {
                    listGoodInfo.clear();
                    good_more_bool = true;
                    listGoodInfo.addAll(sGoodInfos);
                    sBuyShoppingAdapter.notifyDataSetChanged();
                } else {
                    listGoodInfo.addAll(sGoodInfos);
                    sBuyShoppingAdapter.getCount();
                    sBuyShoppingAdapter.notifyDataSetChanged();
                    good_more_bool = false;
                    allFooterView.setVisibility(View.GONE);
                }
            } else {
                // The first non-empty page creates the list and the adapter together; later pages
                // reuse both.
                listGoodInfo = new ArrayList<SGoodInfo>();
                listGoodInfo.addAll(sGoodInfos);
                sBuyShoppingAdapter = new SBuyShoppingAdapter(getActivity(), listGoodInfo, false);
                s_show_listview.setAdapter(sBuyShoppingAdapter);
                if (good_refresh) {
                    finishRefresh();
                    good_refresh = false;
                } else {
                    // No refresh is pending on the first load, so only the header's last-refresh
                    // time is stamped.
                    s_show_listview.setRefreshTime(DateUtil.formatTime(System
                            .currentTimeMillis()));
                }
            }
            goodNum++;
        } else {
            // An empty page after a refresh drops the old rows. Every empty page shows the no-data
            // layout and leaves goodNum unchanged.
            if (good_refresh) {
                finishRefresh();
                good_refresh = false;
                if (listGoodInfo != null && sBuyShoppingAdapter != null) {
                    listGoodInfo.clear();
                    sBuyShoppingAdapter.notifyDataSetChanged();
                }
            }
            xiu_not_data_layout.setVisibility(View.VISIBLE);
            no_data_text.setText("暂无已购买的商品信息");
        }
    }

    /**
     * Ends the pull-to-refresh animation and stamps the header with the current time formatted by
     * DateUtil.
     */
    private void finishRefresh() {
        s_show_listview.stopRefresh();
        s_show_listview.setRefreshTime(DateUtil.formatTime(System
                .currentTimeMillis()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
