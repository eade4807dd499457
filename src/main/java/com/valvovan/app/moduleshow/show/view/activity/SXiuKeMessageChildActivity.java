/*
 * Shows one category of show-module messages as a paged list with pull-to-refresh and load-more,
 * where the TYPE intent extra (102, 202 or 203) picks the category. onResume runs loadInitialData
 * until it succeeds once, and that call builds the adapter for the type and sets haveLoadedData,
 * totalPage and nextPageNum. After that first success, pull-to-refresh and load-more both go
 * through loadMessages, which replaces or appends to the shared messages list and pushes it into
 * the existing adapter through refreshAdapter. The not-logged-in error code clears the login
 * cookie and opens login, and other errors are shown as a toast. A menu button offers three
 * navigation actions, and a receiver registered in onCreate is unregistered in onDestroy.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pla.PLALoadMoreListView;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SCommentMsgAdapter;
import com.valvovan.app.moduleshow.show.adapter.SFollowMsgAdapter;
import com.valvovan.app.moduleshow.show.adapter.SPraiseMsgAdapter;
import com.valvovan.app.moduleshow.show.bean.SMessageInfo;
import com.valvovan.app.moduleshow.show.bean.SMessageListInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SGetShowMsgListTask;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.LoginNavigator;
import unnamed.ToastUtil;

/**
 * @类描述：秀客消息详情页主Activity
 */
public class SXiuKeMessageChildActivity extends SActivity {
    private PLALoadMoreListView lv_msg;//消息listview
    private List<SMessageInfo> messages;
    private SCommentMsgAdapter cAdapter;//评论消息adapter
    private SPraiseMsgAdapter pAdapter;//点赞消息adapter
    private SFollowMsgAdapter fAdapter;//关注消息adapter
    /**
     * Message category from the TYPE extra; 102, 202 and 203 select the title, the adapter class
     * and the request's type value, and the default 0 matches none of them.
     */
    private int type = 0;
    private int totalPage;//总页数
    /**
     * Starts at 1 and becomes 2 after every successful page-1 load; each successful later page
     * adds one, so it stays one past the last page fetched.
     */
    private int nextPageNum = 1;//下一次加载的页码
    /**
     * Set only by a successful loadInitialData, so onResume keeps retrying the first load until
     * one succeeds, and pull-to-refresh falls back to it until then.
     */
    private boolean haveLoadedData = false;//是否已经加载过数据
    /**
     * Set before a load-more request and cleared in that request's callback, so reaching the
     * bottom again does not start an overlapping page fetch.
     */
    private boolean isLoadingData = false;//是否正在加载数据
    private Button bt_more;
    private CommPopupMenuWindow menuPopup;
    private LinearLayout ll_empty_msg;
    private XSwipeRefreshLayout sMsgLvRefreshSwipeLayout;//下拉刷新view（外壳）
    private MenuSelectReceiver sMenuSelectReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set and paired with unregister in onDestroy.
        sMenuSelectReceiver = new MenuSelectReceiver(SXiuKeMessageChildActivity.this);
        sMenuSelectReceiver.register();
        setContentView(R.layout.module_show_s_xiuke_message_common_activity_layout);
        type = getIntent().getIntExtra("TYPE", 0);
        initViews();
    }

    /**
     * 控件初始化及事件监听
     */
    private void initViews() {
        // Types other than 102, 202 and 203 leave the title unset.
        switch (type) {//标题设置
            case 102:
                setPageTitle("新的粉丝");
                break;
            case 202:
                setPageTitle("赞");
                break;
            case 203:
                setPageTitle("社区消息");
                break;
        }
        lv_msg = (PLALoadMoreListView) findViewById(R.id.s_msg_lv);
        ll_empty_msg = (LinearLayout) findViewById(R.id.ll_empty_msg);
        sMsgLvRefreshSwipeLayout = (XSwipeRefreshLayout) findViewById(R.id.s_msg_lv_refresh_swipe_layout);
        // Actions are indexed in the order they are added, so positions 0, 1 and 2 in the click
        // listener map to the three addAction calls below.
        menuPopup = new CommPopupMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.addAction(R.drawable.s_show_menu_xiuke_home_ic, "发现");
        menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");
        menuPopup.setMenuItemClickListener((view, position) -> {
            // The two home actions send broadcasts rather than launching a screen, while search
            // starts an activity by its action string.
            switch (position) {
                case 0: // 返回秀客首页
                    sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
                    break;
                case 1:// 搜索
                    ActivityLauncher.start(SXiuKeMessageChildActivity.this, new Intent().setAction("com.valvovan.app.searchactivity"));
                    break;
                case 2:// 返回首页
                    sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                    break;
            }
        });

        bt_more = (Button) findViewById(R.id.press_more_btn);
        SHelper.showViews(new View[]{bt_more});
        bt_more.setOnClickListener((v) -> {
            menuPopup.showMenu(v);
        });
        initSwipeRefresh();
        initLoadMore();
    }

    /**
     * Removes the item from the activity's list only; no adapter notification happens here, and
     * messages must already have been set by a successful load.
     */
    public void removeMessage(SMessageInfo info) {
        messages.remove(info);
    }

    /**
     * 下拉刷新监听
     */
    private void initSwipeRefresh() {
        sMsgLvRefreshSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));

        // With data already shown, a refresh requests page 1 again and leaves the spinner running
        // until loadMessages stops it; before the first success it stops the spinner and retries
        // the initial load; offline it stops the spinner and shows a toast.
        sMsgLvRefreshSwipeLayout.setOnRefreshListener(() -> {
            if (CommUtil.isNetworkConnected((Context) SXiuKeMessageChildActivity.this)) {
                if (haveLoadedData) {
                    loadMessages(1);
                } else {
                    sMsgLvRefreshSwipeLayout.setRefreshing(false);
                    loadInitialData();
                }
            } else {
                sMsgLvRefreshSwipeLayout.setRefreshing(false);
                ToastUtil.show(SXiuKeMessageChildActivity.this, "网络异常,请检查网络后再试");
            }
        });
    }

    /**
     * 加载更多监听
     */
    private void initLoadMore() {
        lv_msg.setOnLoadMoreListener(() -> {
            // Example: after the first load nextPageNum is 2; with totalPage 3, load-more fetches
            // page 2 and then page 3, nextPageNum reaches 4, and the next attempt takes the else
            // branch and disables load-more.
            if (nextPageNum <= totalPage) {//下一页的页码不能大于总页数
                // When offline or while a fetch is running, the event is ignored.
                if (SUtil.isNetworkAvailable(SXiuKeMessageChildActivity.this) && !isLoadingData) {//网络正常

                    isLoadingData = true;
                    loadMessages(nextPageNum);
                }
            } else {
                // Posted through a Handler so the footer reset runs after the listener returns
                // rather than inside it.
                new Handler().post(() -> {
                    lv_msg.onLoadMoreComplete();
                    lv_msg.setCanLoadMore(false);//禁用加载更多，当前显示所有消息
                });
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadMessages(int n) {
        // n is the page number: n == 1 replaces the list and any other value appends to it, so
        // callers pass 1 for refresh and nextPageNum for load-more.
        new SGetShowMsgListTask(this, result -> {
            // Any answer, or none, ends this load, so load-more may ask again.
            isLoadingData = false;
            lv_msg.onLoadMoreComplete();
            if (result != null) {
                if (sMsgLvRefreshSwipeLayout != null)
                    sMsgLvRefreshSwipeLayout.setRefreshing(false);
                SMessageListInfo info = (SMessageListInfo) result;
                if (info.isResult()) {//请求成功
                    // totalPage is updated from every successful page, so a changed server count
                    // moves the load-more limit.
                    totalPage = info.getTotalPage();//设置页面总数
                    if (n == 1) {//说明是下拉刷新或第一次进页获取到的数据，需要清空原先的数据
                        nextPageNum = 2;//下一页是第2页
                        messages = info.getMessages();
                    } else {
                        nextPageNum++;//下一页的页码增加
                        messages.addAll(info.getMessages());
                    }
                    // The list is handed back to the adapter because a page-1 reload swaps in a
                    // new list object; this uses the adapter that loadInitialData created for this
                    // type.
                    refreshAdapter();
                    lv_msg.onLoadMoreComplete();
                    // Load-more is switched back on after each success, which undoes an earlier
                    // setCanLoadMore(false) once a refresh has reset nextPageNum to 2.
                    lv_msg.setCanLoadMore(true);
                    isLoadingData = false;
                } else {
                    if (info.getErrorCode().equals("4001")) {//用户未登录
                        //清除cookie中的登录信息
                        CookieUtil.getInstance().clearLoginCookie(SXiuKeMessageChildActivity.this);
                        //去登录页
                        LoginNavigator.goLogin(SXiuKeMessageChildActivity.this);
                    } else {
                        ToastUtil.showMessage(SXiuKeMessageChildActivity.this, info.getErrorMsg());
                    }
                }
            }
        }).startTask(new Integer[]{2,
                type,//消息类型 type (203 评论类型 202 点赞类型)
                n//页码
        });
    }

    /**
     * 第一次进页面加载数据
     */
    private void loadInitialData() {
        // Requests page 1 and, on success, is the only place the adapters are created; the list
        // view or the empty view is shown depending on whether page 1 has any messages.
        new SGetShowMsgListTask(this, result -> {
            if (result != null) {
                SMessageListInfo info = (SMessageListInfo) result;
                if (info.isResult()) {//请求成功
                    messages = info.getMessages();
                    haveLoadedData = true;
                    totalPage = info.getTotalPage();
                    // Page 1 has been received, so load-more starts from page 2.
                    nextPageNum = 2;
                    if (messages.size() > 0) {//有消息时，显示listview
                        SHelper.showViews(new View[]{lv_msg});
                    } else {//没有消息，显示内容为空的页面
                        SHelper.showViews(new View[]{ll_empty_msg});
                    }
                    // Only the adapter for this type is created and the other two stay null;
                    // refreshAdapter switches on the same type, so it only touches this one.
                    switch (type) {
                        case 102://关注
                            fAdapter = new SFollowMsgAdapter(messages, SXiuKeMessageChildActivity.this);
                            lv_msg.setAdapter(fAdapter);
                            break;
                        case 202://点赞
                            pAdapter = new SPraiseMsgAdapter(messages, SXiuKeMessageChildActivity.this);
                            lv_msg.setAdapter(pAdapter);
                            break;
                        case 203://评论
                            cAdapter = new SCommentMsgAdapter(messages, SXiuKeMessageChildActivity.this);
                            lv_msg.setAdapter(cAdapter);
                            break;
                    }
                } else {
                    // Same 4001 handling as loadMessages: the login cookie is cleared and login
                    // opens, while other failures show the server's message as a toast.
                    if (info.getErrorCode().equals("4001")) {
                        //清除cookie中的登录信息
                        CookieUtil.getInstance().clearLoginCookie(SXiuKeMessageChildActivity.this);
                        //去登录页
                        LoginNavigator.goLogin(SXiuKeMessageChildActivity.this);
                    } else {
                        ToastUtil.showMessage(SXiuKeMessageChildActivity.this, info.getErrorMsg());
                    }
                }
            }
        }).startTask(new Integer[]{2,
                type,//消息类型 type (203 评论类型 202 点赞类型)
                1//页码
        });
    }

    /**
     * 刷新listview的adapter数据
     */
    private void refreshAdapter() {
        switch (type) {
            case 202://赞
                pAdapter.updateMessages(messages);
                pAdapter.notifyDataSetChanged();
                break;
            case 203://评论
                cAdapter.updateMessages(messages);
                cAdapter.notifyDataSetChanged();
                break;
            case 102://关注
                fAdapter.updateMessages(messages);
                fAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back to the page does not fetch again once a first
        // load has succeeded.
        if (!haveLoadedData) {//第一次加载数据
            loadInitialData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from onCreate before the base class tears down.
        sMenuSelectReceiver.unregister();
        super.onDestroy();
    }
}
