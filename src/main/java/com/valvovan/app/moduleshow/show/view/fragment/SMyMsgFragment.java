/*
 * Runs the "my messages" screen inside SXiuKeMessageActivity. It has three tabs (follow, praise,
 * comment), each with a red dot, and a paged list of system messages. onActivityCreated loads page
 * 1 once through SGetShowMsgListTask. Swipe-to-refresh then reloads page 1 via loadPage, and
 * load-more requests nextPageNum while it does not exceed totalPage. The messages list is shared
 * by the load callbacks, updateEmptyView, refreshAdapter and removeMessage, which the adapter
 * receives this fragment to reach. Tab taps hide their dot, clear the activity's matching
 * new-message flag and open SXiuKeMessageChildActivity.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.valvovan.app.moduleshow.show.view.activity.SXiuKeMessageChildActivity;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.LoginNavigator;
import unnamed.ToastUtil;

/**
 * 我的消息Fragment
 */
public class SMyMsgFragment extends Fragment {

    private PLALoadMoreListView lv_msg;

    private XSwipeRefreshLayout sMsgLvRefreshSwipeLayout;

    private LinearLayout ll_empty_msg;

    // 消息中心Actiivty
    private SXiuKeMessageActivity mContext;
    // FragmentManager
    private FragmentManager mFManager;

    /**
     * Next page load-more will request. It is set to 2 after any successful page 1 and raised by
     * one after each later page.
     */
    private int nextPageNum = 1;
    //pages
    private int totalPage;
    // 记录是否已经加载过数据
    private boolean haveLoadedData = false;
    // 记录当前是否处于数据加载状态
    private boolean isLoadingData = false;

    // 系统消息Adapter
    private SSystemMsgAdapter mSystemAdapter;

    // 记录Message List
    private List<SMessageInfo> messages;

    /**
     * Rule page address from the first successful load; openRulePage sends it as is, so it is null
     * before then.
     */
    private String showRuleUrl;

    private RelativeLayout rl_comment;
    private RelativeLayout rl_praise;
    private RelativeLayout rl_follow;

    private ImageView cDot;
    private ImageView fDot;
    private ImageView pDot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The hosting activity must be an SXiuKeMessageActivity, or this cast throws. Its
        // new-message setters are used by the tabs and the loaders.
        mContext = (SXiuKeMessageActivity) getActivity();
        mFManager = mContext.getSupportFragmentManager();

        View view = inflater.inflate(R.layout.module_show_s_xiuke_message_mymsg_fragment_layout, null);

        initMsgTabs(view);

        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Runs before super.onActivityCreated. haveLoadedData makes this a no-op once a load has
        // succeeded, so a recreated view does not reload.
        loadInitialMessages();

        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View v) {

        lv_msg = (PLALoadMoreListView) v.findViewById(R.id.s_msg_lv);
        sMsgLvRefreshSwipeLayout = (XSwipeRefreshLayout) v.findViewById(R.id.s_msg_lv_refresh_swipe_layout);

        ll_empty_msg = (LinearLayout) v.findViewById(R.id.ll_empty_msg);
        ll_empty_msg = (LinearLayout) v.findViewById(R.id.ll_empty_msg);

        initRefreshLayout();
        initLoadMore();
    }

    // 初始化刷新布局
    private void initRefreshLayout() {

        sMsgLvRefreshSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2), getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));

        // A pull reloads page 1 when online. When offline, the spinner is stopped at once and a
        // toast explains why.
        sMsgLvRefreshSwipeLayout.setOnRefreshListener(() -> {
            if (CommUtil.isNetworkAvailable((Context) mContext)) {
                // 加载第一页数据
                loadPage(1);
            } else {
                sMsgLvRefreshSwipeLayout.setRefreshing(false);
                ToastUtil.showText(mContext, "网络异常,请检查网络后再试");
            }
        });
    }

    // 初始化加载更多
    private void initLoadMore() {

        lv_msg.setOnLoadMoreListener(() -> {
            // Example with totalPage 3: after the first load nextPageNum is 2, then pages 2 and 3
            // load and it becomes 4. At 4 the else branch ends load-more.
            if (nextPageNum <= totalPage) {

                if (SUtil.isNetworkAvailable(mContext) && !isLoadingData) {
                    if (SUtil.isNetworkAvailable(mContext) && !isLoadingData) {
                        loadPage(nextPageNum);
                    }
                }
            } else {
                // 加载结束,停止loading动画;
                new Handler().post(() -> {
                    lv_msg.onLoadMoreComplete();
                    lv_msg.setCanLoadMore(false);
                });

            }

        });

    }

    private void initMsgTabs(View view) {

        rl_follow = (RelativeLayout) view.findViewById(R.id.mymsg_follow_layout);
        rl_praise = (RelativeLayout) view.findViewById(R.id.mymsg_praise_layout);
        rl_comment = (RelativeLayout) view.findViewById(R.id.mymsg_comment_layout);

        MyListener myListener = new MyListener();

        rl_follow.setOnClickListener(myListener);
        rl_praise.setOnClickListener(myListener);
        rl_comment.setOnClickListener(myListener);

        fDot = (ImageView) view.findViewById(R.id.fDot);
        cDot = (ImageView) view.findViewById(R.id.cDot);
        pDot = (ImageView) view.findViewById(R.id.pDot);
    }

    //显示关注消息小红点
    public void showFollowDot() {
        SHelper.show(new View[]{fDot});
    }

    //隐藏关注消息小红点
    public void hideFollowDot() {
        SHelper.hide(fDot);
    }

    //显示评论消息小红点
    public void showCommentDot() {
        SHelper.show(new View[]{cDot});
    }

    //隐藏评论消息小红点
    public void hideCommentDot() {
        SHelper.hide(cDot);
    }

    //显示点赞消息小红点
    public void showPraiseDot() {
        SHelper.show(new View[]{pDot});
    }

    //隐藏点赞消息小红点
    public void hidePraiseDot() {
        SHelper.hide(pDot);
    }

    /**
     * One click handler for all three tabs, told apart by view id. Each tab opens
     * SXiuKeMessageChildActivity with its own TYPE: follow 102, praise 202, comment 203.
     */
    class MyListener implements View.OnClickListener {

        private MyListener() {
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.mymsg_follow_layout) {

                hideFollowDot();

                // Clears the activity's follow flag along with the dot; the praise and comment
                // branches do the same with their own flags.
                mContext.setFNewMsg(false);

                mContext.startActivity(new Intent(mContext, SXiuKeMessageChildActivity.class).putExtra("TYPE",
                        102));

            } else if (v.getId() == R.id.mymsg_praise_layout) {

                hidePraiseDot();

                mContext.setPNewMsg(false);

                mContext.startActivity(new Intent(mContext, SXiuKeMessageChildActivity.class).putExtra("TYPE",
                        202));

            } else if (v.getId() == R.id.mymsg_comment_layout) {

                hideCommentDot();

                mContext.setCNewMsg(false);

                mContext.startActivity(new Intent(mContext, SXiuKeMessageChildActivity.class).putExtra("TYPE",
                        203));
            }

        }

    }

    // 加载初始化消息列表
    public void loadInitialMessages() {

        // If the result is null or fails, haveLoadedData stays false, so a later call tries again.
        if (!haveLoadedData) {
            // 加载第一页系统消息
            new SGetShowMsgListTask(mContext, result -> {

                if (result != null) {
                    // The cast assumes the task always answers with an SMessageListInfo.
                    SMessageListInfo msgInfo = (SMessageListInfo) result;
                    if (msgInfo.isResult()) {

                        // 记录返回的MessageList
                        messages = msgInfo.getMessages();
                        // 记录秀客规则地址
                        showRuleUrl = msgInfo.getShowRuleUrl();

                        // 标志位设置为已加载
                        haveLoadedData = true;

                        totalPage = msgInfo.getTotalPage();

                        // 清空系统消息小红点
                        mContext.setSNewMsg(false);

                        nextPageNum = 2;
                        // 更新空view
                        updateEmptyView();

                        // The adapter gets this fragment as well as the list and activity.
                        mSystemAdapter = new SSystemMsgAdapter(messages, mContext, this);
                        lv_msg.setAdapter(mSystemAdapter);
                    } else {
                        // 4001 clears cookies and opens login; unlike other errors it shows no
                        // toast.
                        if (msgInfo.getErrorCode().equals("4001")) {
                            //退出登录状态
                            CookieUtil.getInstance().clearCookies(mContext);
                            //跳登录页面
                            LoginNavigator.toLogin(getActivity());
                            return;
                        }
                        ToastUtil.showMessage(mContext, msgInfo.getErrorMsg());
                    }

                }

            }).executeTask(new Integer[]{1, 0, 1});

        }

    }

    // 各分页获取数据
    private void loadPage(int page) {
        new SGetShowMsgListTask(mContext, result -> {

            if (result != null) {

                // Any non-null answer, success or not, stops the swipe spinner.
                if (sMsgLvRefreshSwipeLayout != null) {
                    sMsgLvRefreshSwipeLayout.setRefreshing(false);
                }

                SMessageListInfo msgInfo = (SMessageListInfo) result;
                if (msgInfo.isResult()) {
                    // Page 1 swaps in a fresh list, so refreshAdapter must hand the new reference
                    // to the adapter. Later pages append in place.
                    if (page == 1) {
                        nextPageNum = 2;
                        // 更新List
                        messages = msgInfo.getMessages();
                    } else {
                        nextPageNum++;
                        // 追加Messages
                        messages.addAll(msgInfo.getMessages());
                    }

                    // 更新空view
                    updateEmptyView();

                    // refreshAdapter creates the adapter when the first load has not succeeded
                    // yet.
                    refreshAdapter();

                    // 停止loading动画;
                    lv_msg.onLoadMoreComplete();
                    // Re-enables load-more after a refresh, since the end branch in initLoadMore
                    // may have disabled it.
                    lv_msg.setCanLoadMore(true);

                    isLoadingData = false;
                } else {
                    // 停止loading动画;
                    lv_msg.onLoadMoreComplete();
                    if (msgInfo.getErrorCode().equals("4001")) {
                        //退出登录状态
                        CookieUtil.getInstance().clearCookies(mContext);
                        //跳登录页面
                        LoginNavigator.toLogin(getActivity());
                        return;
                    }
                    ToastUtil.showMessage(mContext, msgInfo.getErrorMsg());
                }
            }

        }).executeTask(new Integer[]{1, 0, page});

    }

    //当改变内容时,更新空view
    private void updateEmptyView() {

        // messages must already be set; every caller runs after a success has stored it.
        if (messages.size() > 0) {

            SHelper.show(new View[]{lv_msg});
            SHelper.hide(ll_empty_msg);

        } else {

            SHelper.show(new View[]{ll_empty_msg});
            SHelper.hide(lv_msg);
        }

    }

    // 刷新数据源
    private void refreshAdapter() {

        if (mSystemAdapter == null) {
            mSystemAdapter = new SSystemMsgAdapter(messages, mContext, this);
            lv_msg.setAdapter(mSystemAdapter);
        }

        // 更改数据源
        mSystemAdapter.setMessages(messages);

        mSystemAdapter.notifyDataSetChanged();

    }

    /**
     * Removes by equality from the shared list, then shows the empty view if the list is now
     * empty.
     */
    public void removeMessage(SMessageInfo info) {

        messages.remove(info);

        // 更新EmptyView
        updateEmptyView();

    }

    public void openRulePage() {

        // Opens the rule page through an implicit intent action. It passes the page title,
        // from_flag -1 and the stored rule URL as extras.
        Intent intent = new Intent().setAction("com.valvovan.app.html5activity");

        intent.putExtra("title", "秀客社区规范(暂行)");
        intent.putExtra("from_flag", -1);
        intent.putExtra("url", showRuleUrl);

        ActivityLauncher.start(mContext, intent);
    }

}
