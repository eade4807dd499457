/*
 * Shows a paged list of the users who liked one show, identified by the SHOW_ID extra. Each page
 * is requested with SGetPraisedUserListTask, which reports back through onResult; showUserList
 * then builds the adapter on the first page and appends later pages. onRefresh, onLoadMore and
 * onActivityResult share page_num, list_refresh and load_more_bool to decide which page to ask for
 * and whether to clear the list first. A popup menu and a footer view are built once in
 * resetShareIndexes, which must run before any result arrives because showUserList and the
 * callbacks use the list view it looks up.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.DateUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SBrandFollowUserListAdapter;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SGetPraisedUserListTask;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;
import com.xview.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 赞过的用户
 *
 */
public class SShowPraiseListActivity extends SActivity implements XListView.XListViewListener, ResultCallback {

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MenuSelectReceiver sMenuSelectReceiver;
    /**
     * Last page response; onLoadMore reads its total page count and user list.
     */
    private SUserListInfo userListInfo;
    private int showId;
    private CommPopupMenuWindow menuPopup;
    private List<SUserBaseInfo> userList;
    /**
     * True while a reload from page 1 is pending; showUserList clears the old rows before adding
     * the new ones.
     */
    private boolean list_refresh = false;
    private SBrandFollowUserListAdapter sBrandFollowUserListAdapter;
    private XListView s_brand_follow_list;
    private View footer_view;
    private ProgressBar listview_footer_mProgress_circle;
    private LinearLayout listview_footer_progressbar;
    private TextView foot_txt;
    /**
     * True while a next-page request is running; it blocks a second load-more and makes onRefresh
     * back off.
     */
    private boolean load_more_bool = false;
    /**
     * Number of the next page to request: it starts at 1, each successful page raises it by one,
     * and a refresh resets it to 1.
     */
    private int page_num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before any view is set up, so menu broadcasts are handled
        // from the start.
        super.onCreate(savedInstanceState);
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        setContentView(R.layout.module_show_s_praise_follow_list_layout);
        // If the extra is missing, -1 is sent to the task as the show id.
        showId = getIntent().getIntExtra("SHOW_ID", -1);
        // The list view must exist before the first request is started, because onResult calls
        // stopRefresh on it.
        resetShareIndexes();
        new SGetPraisedUserListTask(this, this).startTask(new Integer[]{this.showId, page_num});
    }

    /**
     * Builds the title, the menu popup, the list click handling and the load-more footer.
     */
    private void resetShareIndexes() {
        //创建MenuPopuWindow菜单
        menuPopup = new CommPopupMenuWindow(this, -2, -2);
        //这里我们添加了一些菜单
        menuPopup.addAction(R.drawable.s_show_menu_xiuke_home_ic, "发现");
        menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");

        //为菜单添加监听器
        menuPopup.setMenuItemClickListener(new CommPopupMenuWindow.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(View v, final int position) {
                // Position 0 broadcasts a return to the show home, 1 opens search, and any other
                // position broadcasts a return to the main home.
                if (position == 0) {
                    sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
                } else if (position == 1) {
                    ActivityLauncher.start(SShowPraiseListActivity.this, new Intent().setAction("com.valvovan.app.searchactivity"));
                } else {
                    sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                }
            }
        });

        super.setPageTitle("赞过的用户");
        Button more = (Button) findViewById(R.id.press_more_btn);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuPopup.showMenu(v);
            }
        });


        s_brand_follow_list = (XListView) findViewById(R.id.s_user_list_swipelayout);
        s_brand_follow_list.setXListViewListener(this);
        s_brand_follow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Row positions are offset by one: position 0 is skipped and position p opens
                // userList[p - 1]. With 3 users, positions 1 to 3 open indexes 0 to 2, and
                // position 4 (the footer) is rejected here.
                if (userList == null || position > userList.size()) {
                    return;
                }
                if (position > 0) {
                    // If user info still has to be completed, the guide screen opens instead of
                    // the user's page.
                    if (CommUtil.getInstance().needUserInfoGuide()) {
                        Intent intent = new Intent(SShowPraiseListActivity.this, SNewUserInfoGuiderActivity.class);
                        SShowPraiseListActivity.this.startActivity(intent);
                    } else {
                        //打开用户主页
                        SShowPraiseListActivity.this.startActivity(new Intent(SShowPraiseListActivity.this, SUserCenterActivity.class).putExtra("user_id", userList.get(position - 1).getUserId()));
                    }
                }
            }
        });

        // The footer is added before any adapter is set. Pages after the first add it again on
        // demand.
        footer_view = LayoutInflater.from(this).inflate(R.layout.comm_listview_footer, null);
        s_brand_follow_list.addFooterView(footer_view);
        listview_footer_mProgress_circle = (ProgressBar) footer_view.findViewById(R.id.listview_footer_mProgress_circle);
        listview_footer_progressbar = (LinearLayout) footer_view.findViewById(R.id.listview_footer_progressbar);
        foot_txt = (TextView) footer_view.findViewById(R.id.listview_footer_hint_textview);
    }

    private void showUserList(List<SUserBaseInfo> bands){
        // Both being non-null means a page was shown before. The new rows are appended, or replace
        // the old ones when a refresh is pending.
        if (sBrandFollowUserListAdapter != null && userList != null) {
            if (list_refresh) {
                userList.clear();
                list_refresh = false;
            }
            userList.addAll(bands);
            sBrandFollowUserListAdapter.notifyDataSetChanged();
        } else {
            // First page: when more pages exist, the footer is taken off until onLoadMore puts it
            // back.
            if (userListInfo.getTotalPage() > 1) {
                if (s_brand_follow_list.getFooterViewsCount() > 0) {
                    s_brand_follow_list.removeFooterView(footer_view);
                }
            }
            userList = new ArrayList<SUserBaseInfo>();
            userList.addAll(bands);
            sBrandFollowUserListAdapter = new SBrandFollowUserListAdapter(this, userList);
            s_brand_follow_list.setAdapter(sBrandFollowUserListAdapter);
        }

        s_brand_follow_list.stopRefresh();
        s_brand_follow_list.stopLoadMore();
        s_brand_follow_list.setRefreshTime(DateUtil.formatTime(System.currentTimeMillis()));
        // Only a successful page moves page_num forward, so after a failure the same page is asked
        // for again.
        page_num++;
        load_more_bool = false;
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only after a first response that returned at least one user.
        if (userListInfo != null && userListInfo.getUserList() != null && userListInfo.getUserList().size() > 0) {
            // More pages remain while page_num <= totalPage. With 3 pages, page_num is 4 after the
            // third page loads, so the footer shows its end-of-list text instead of loading.
            if (userListInfo.getTotalPage() >= page_num) {
                if (!load_more_bool && CommUtil.isNetworkAvailable(this)) {
                    if (s_brand_follow_list.getFooterViewsCount() <= 0) {
                        s_brand_follow_list.addFooterView(footer_view);
                    }
                    load_more_bool = true;
                    SHelper.showViews(new View[]{footer_view, listview_footer_progressbar});
                    SHelper.hideView(foot_txt);
                    new SGetPraisedUserListTask(this, this).startTask(new Integer[]{this.showId, page_num});
                }
            } else {
                SHelper.showViews(new View[]{footer_view, foot_txt});
                SHelper.hideView(listview_footer_progressbar);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A second pull is ignored while a refresh is still pending. A running load-more cancels
        // the pull, so two requests never race on page_num.
        if (!list_refresh) {
            if (load_more_bool) {
                s_brand_follow_list.stopRefresh();
                return;
            }
            if (CommUtil.isNetworkAvailable(this)) {
                page_num = 1;
                list_refresh = true;
                // The footer is removed again. showUserList does not re-add it on a refresh, so
                // onLoadMore puts it back when needed.
                if (userListInfo != null && userListInfo.getTotalPage() > 1) {
                    if (s_brand_follow_list.getFooterViewsCount() > 0) {
                        s_brand_follow_list.removeFooterView(footer_view);
                    }
                }
                new SGetPraisedUserListTask(this, this).startTask(new Integer[]{this.showId, page_num});
                SHelper.showViews(new View[]{footer_view, listview_footer_progressbar});
                SHelper.showViews(new View[]{foot_txt});
                SHelper.hideView(listview_footer_mProgress_circle);
            } else {
                s_brand_follow_list.stopRefresh();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returning RESULT_OK reloads from page 1 with the list cleared, as a
        // refresh does, but the footer is left untouched.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (CommUtil.isNetworkAvailable(this)) {
                    page_num = 1;
                    list_refresh = true;
                    new SGetPraisedUserListTask(this, this).startTask(new Integer[]{this.showId, page_num});
                }
            }
        }
    }

    @Override
    public void onResult(Object pData) {
        // Null data is ignored. On a failed response both flags are cleared and the indicators are
        // stopped, so the user can retry by pulling again.
        if (pData != null) {
            this.userListInfo = (SUserListInfo) pData;
            if (userListInfo.isResult()) {
                showUserList(userListInfo.getUserList());
            } else {
                ToastUtil.show(this, userListInfo.getErrorMsg());
                list_refresh = false;
                load_more_bool = false;
                s_brand_follow_list.stopRefresh();
                s_brand_follow_list.stopLoadMore();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        this.sMenuSelectReceiver.unregister();
        super.onDestroy();
    }
}
