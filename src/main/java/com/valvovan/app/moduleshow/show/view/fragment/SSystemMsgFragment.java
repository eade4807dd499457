/*
 * Shows the system message list, with swipe-to-refresh at the top and load-more paging at the
 * bottom. loadMessages fetches page 1 once, stores the total page count, the rule page URL and the
 * messages, and shows either the list or the empty view. Later refreshes and load-more calls go
 * through loadMessagePage. Both loads write the shared messages list and nextPageNum, and
 * refreshAdapter pushes the list to an adapter created on first use.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pla.PLALoadMoreListView;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SSystemMsgAdapter;
import com.valvovan.app.moduleshow.show.bean.SMessageInfo;
import com.valvovan.app.moduleshow.show.bean.SMessageListInfo;
import com.valvovan.app.moduleshow.show.task.SGetShowMsgListTask;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.activity.SXiuKeMessageActivity;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.LoginNavigator;
import unnamed.ToastUtil;

public class SSystemMsgFragment extends Fragment {

    private SSystemMsgAdapter mAdapter;

    /**
     * Backing list shared with the adapter and its remove callback; a page-1 load replaces it with
     * the response's list, and later pages append to it.
     */
    private List<SMessageInfo> messages;

    private String showRuleUrl;

    /**
     * Next page that load-more will request; each successful page-1 load sets it to 2, and each
     * later page adds one.
     */
    private int nextPageNum = 1;

    /**
     * Set only by loadMessages, so load-more stays bounded by the page count from the first load.
     */
    private int totalPage;

    /**
     * Set only after a successful response, so a failed first load leaves later calls to
     * loadMessages free to retry.
     */
    private boolean haveLoadedData = false;

    private boolean isLoadingData = false;

    private SXiuKeMessageActivity mContext;

    private PLALoadMoreListView lv_msg;

    /* 消息列表的下拉刷新 */
    private XSwipeRefreshLayout sMsgLvRefreshSwipeLayout;

    private LinearLayout ll_empty_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires SXiuKeMessageActivity as host, and setSNewMsg is later called on it.
        mContext = (SXiuKeMessageActivity) getActivity();
        View view = inflater.inflate(R.layout.module_show_s_xiuke_message_common_fragment_layout, null);
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        lv_msg = (PLALoadMoreListView) view.findViewById(R.id.s_msg_lv);
        sMsgLvRefreshSwipeLayout = (XSwipeRefreshLayout) view.findViewById(R.id.s_msg_lv_refresh_swipe_layout);
        ll_empty_msg = (LinearLayout) view.findViewById(R.id.ll_empty_msg);

        ll_empty_msg = (LinearLayout) view.findViewById(R.id.ll_empty_msg);

        initRefresh();
        initLoadMore();
    }

    private void initRefresh() {
        sMsgLvRefreshSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2), getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        sMsgLvRefreshSwipeLayout.setOnRefreshListener(() -> {
            // Without a network the spinner is stopped here and a toast is shown, since no request
            // is made that could stop it.
            if (CommUtil.isNetworkAvailable((Context) mContext)) {
                // 加载第一页数据
                loadMessagePage(1);
            } else {
                sMsgLvRefreshSwipeLayout.setRefreshing(false);
                ToastUtil.showText(mContext, "网络异常,请检查网络后再试");
            }
        });
    }

    private void initLoadMore() {
        lv_msg.setOnLoadMoreListener(() -> {
            // Example: after loadMessages with totalPage 3, nextPageNum is 2, so pages 2 and 3
            // load. At 4 the posted Runnable ends the load-more state and turns load-more off.
            if (nextPageNum <= totalPage) {
                if (SUtil.isNetworkAvailable(mContext) && !isLoadingData) {
                    // 加载更多数据
                    if (SUtil.isNetworkAvailable(mContext) && !isLoadingData) {
                        // 加载更多数据
                        loadMessagePage(nextPageNum);
                    }
                }
            } else {
                new Handler().post(() -> {
                    lv_msg.onLoadMoreComplete();
                    lv_msg.setCanLoadMore(false);

                });
            }
        });

    }

    public void loadMessages() {
        if (!haveLoadedData) {
            // Requests page 1; the page number is the last entry, as in loadMessagePage.
            Integer[] params = new Integer[]{1, 0, 1};
            new SGetShowMsgListTask(mContext, o -> {
                if (o != null) {
                    SMessageListInfo minfo = (SMessageListInfo) o;
                    if (minfo.isResult()) {
                        messages = minfo.getMessages();
                        showRuleUrl = minfo.getShowRuleUrl();
                        haveLoadedData = true;
                        totalPage = minfo.getTotalPage();
                        // Passes false to the host's setSNewMsg once the first page has loaded.
                        mContext.setSNewMsg(false);
                        nextPageNum = 2;
                        refreshAdapter();
                        if (messages.size() > 0) {
                            SHelper.showViews(new View[]{lv_msg});
                        } else {
                            SHelper.showViews(new View[]{ll_empty_msg});
                        }
                    } else {
                        // Error 4001 clears cookies and opens login without closing the host;
                        // other errors show the server message as a toast.
                        if (minfo.getErrorCode().equals("4001")) {
                            CookieUtil.getInstance().clearCookies(mContext);
                            LoginNavigator.startLogin(mContext);
                        } else {
                            ToastUtil.showMessage(mContext, minfo.getErrorMsg());
                        }
                    }
                }
            }).executeTask(params);
        }
    }

    // 加载指定页的消息数据
    private void loadMessagePage(int page) {
        Integer[] params = new Integer[]{1, 0, page};
        new SGetShowMsgListTask(mContext, o -> {
            if (o != null) {
                SMessageListInfo minfo = (SMessageListInfo) o;
                // The swipe spinner is stopped for any non-null result, whether it succeeded or
                // failed.
                if (sMsgLvRefreshSwipeLayout != null) {
                    sMsgLvRefreshSwipeLayout.setRefreshing(false);
                }
                if (minfo.isResult()) {
                    // Page 1 replaces the list and resets the counter to 2; any other page appends
                    // and advances it by one.
                    if (page == 1) {
                        nextPageNum = 2;
                        messages = minfo.getMessages();
                    } else {
                        nextPageNum++;
                        messages.addAll(minfo.getMessages());
                    }

                    refreshAdapter();
                    lv_msg.onLoadMoreComplete();
                    // Load-more is turned back on after each success, which undoes the switch-off
                    // made once the last page was passed, for example after a pull-to-refresh.
                    lv_msg.setCanLoadMore(true);
                    isLoadingData = false;

                } else {
                    lv_msg.onLoadMoreComplete();
                    if (minfo.getErrorCode().equals("4001")) {
                        CookieUtil.getInstance().clearCookies(mContext);
                        LoginNavigator.startLogin(mContext);
                    } else {
                        ToastUtil.showMessage(mContext, minfo.getErrorMsg());
                    }
                }
            }
        }).executeTask(params);
    }

    private void refreshAdapter() {
        // The first page that arrives creates the adapter. It sends rule taps and removals to an
        // SMyMsgFragment, so this one acts on this fragment's rule url and list.
        if (mAdapter == null) {
            mAdapter = new SSystemMsgAdapter(messages, mContext, new SMyMsgFragment() {
                @Override
                public void openRulePage() {
                    ActivityLauncher.start(mContext, new Intent().setAction("com.valvovan.app.html5activity")
                            .putExtra("title", "秀客社区规范(暂行)").putExtra("from_flag", -1).putExtra("url", showRuleUrl));
                }

                @Override
                public void removeMessage(SMessageInfo info) {
                    messages.remove(info);
                }
            });
            lv_msg.setAdapter(mAdapter);
        }
        // The list is passed on every call because a page-1 load assigns a new list object to
        // messages.
        mAdapter.setMessages(messages);
        mAdapter.notifyDataSetChanged();
    }
}
