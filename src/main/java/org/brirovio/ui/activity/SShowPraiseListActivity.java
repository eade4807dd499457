/*
 * Shows a paged, pull-to-refresh list of the users who praised the show whose id comes in the
 * "SHOW_ID" extra. Each page is fetched by an SGetPraisedUserListTask that reports to
 * doTaskComplete, which keeps the response and hands its users to showUsers to append, or to
 * replace after a refresh. The page counter names the next page to request and rises only after a
 * successful result. The isRefreshing and isLoadingMore flags block overlapping requests, and
 * stopLoading clears them on failure. A broadcast receiver registered in onCreate is released in
 * onDestroy.
 */
package org.brirovio.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.valvovan.app.R;

import org.brirovio.adapter.SBrandFollowUserListAdapter;
import org.brirovio.bean.SUserBaseInfo;
import org.brirovio.bean.SUserListInfo;
import org.brirovio.common.SActivity;
import org.brirovio.modle.task.SGetPraisedUserListTask;
import org.brirovio.ui.view.SShowMenuPopup;
import org.brirovio.util.SHelper;
import org.brirovio.util.SToast;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.util.Utils;
import org.valvovan.view.XListView;

import unnamed.BackButtonClickListener;
import unnamed.GoBackReceiver;
import unnamed.ListItemClickListener;
import unnamed.MenuItemClickListener;

/**
 * 点赞用户列表
 */
public class SShowPraiseListActivity extends SActivity implements
        ITaskCallbackListener, XListView.IXListViewListener {
    private XListView listView;
    private View footerView;
    private SBrandFollowUserListAdapter adapter;
    private LinearLayout loadMoreLayout;
    private TextView noMoreTextView;
    /**
     * isRefreshing both blocks a second refresh and tells showUsers to clear the old entries
     * before adding the new ones.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * page is the next page to request; it starts at 1 and is incremented in showUsers after each
     * successful result.
     */
    private int page = 1;
    private int showId;
    /**
     * This is the last response received; onLoadMore reads its user list and total page count.
     */
    private SUserListInfo userListInfo;
    /**
     * The adapter is bound to this same list object, so a refresh clears and refills it in place.
     */
    private List<SUserBaseInfo> userList;
    private SShowMenuPopup menuPopup;
    private GoBackReceiver goBackReceiver = new GoBackReceiver(this);
    private ProgressBar footerProgress;
    private Utils utils;

    /** 供监听器访问菜单弹窗 */
    public static SShowMenuPopup getMenuPopup(SShowPraiseListActivity activity) {
        return activity.menuPopup;
    }

    /** 供监听器访问用户列表 */
    public static List getUserList(SShowPraiseListActivity activity) {
        return activity.userList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("S_MENU_GO_BACK_HOME");
        filter.addAction("S_MENU_GO_BACK_SHOW_HOME");
        registerReceiver(goBackReceiver, filter);
        setContentView(R.layout.s_show_praise_list_main);
        utils = Utils.getInstance();
        // A missing extra gives -1, which is still sent with the request.
        showId = getIntent().getIntExtra("SHOW_ID", -1);
        initViews();
        // The first request asks for page 1; its result arrives in doTaskComplete.
        new SGetPraisedUserListTask(this, this).execute(showId, page);
    }

    private void initViews() {
        menuPopup = new SShowMenuPopup(this, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        menuPopup.addActionItem(R.drawable.search, "秀客首页");
        menuPopup.addActionItem(R.drawable.wight_original_style_menu_search,
                "搜索");
        menuPopup.addActionItem(R.drawable.wight_original_style_menu_load,
                "首页");
        menuPopup.setOnShowMenuItemClickListener(new MenuItemClickListener(this));
        super.initTitle("赞过的用户");
        Button backbt = (Button) findViewById(R.id.title_btn_left);
        backbt.setVisibility(View.VISIBLE);
        backbt.setOnClickListener(new BackButtonClickListener(this));
        listView = (XListView) findViewById(R.id.show_follow_listview);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ListItemClickListener(this));

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        footerView = layoutInflater.inflate(
                R.layout.s_show_praise_followlist_listfooter_layout, null);
        // The footer stays hidden until load-more or refresh shows it.
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.load_more_progress);
        loadMoreLayout = (LinearLayout) footerView
                .findViewById(R.id.load_more_layout);
        noMoreTextView = (TextView) footerView
                .findViewById(R.id.show_follow_promt);
    }

    private void showUsers(List<SUserBaseInfo> list) {
        // The first successful result creates the list and the adapter; later results reuse both.
        if (adapter != null && userList != null) {
            // Example: after pages 1 and 2 have loaded, page is 3; a refresh sets it to 1, this
            // branch clears the list and adds page 1, and page becomes 2.
            if (isRefreshing) {
                userList.clear();
                isRefreshing = false;
            }
            userList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            userList = new ArrayList<SUserBaseInfo>();
            userList.addAll(list);
            adapter = new SBrandFollowUserListAdapter(this, userList);
            listView.setAdapter(adapter);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(Utils.getInstance().formatDateTime1(
                System.currentTimeMillis()));
        // Because this also runs after the first load, page is already 2 when the first load-more
        // request is made.
        page++;
        isLoadingMore = false;

    }

    @Override
    public void onLoadMore() {
        // With no response yet, or an empty last page, load-more does nothing.
        if (userListInfo == null || userListInfo.getUserList() == null
                || userListInfo.getUserList().size() <= 0) {
            return;
        }
        // Example: with totalPage 3, page 3 is still fetched, but once page reaches 4 the no-more
        // text replaces the loading row.
        if (userListInfo.getTotalPage() < page) {
            SHelper.vis(footerView, noMoreTextView);
            SHelper.gone(loadMoreLayout);
            return;
        } else {
            // isLoadingMore stays true until showUsers or stopLoading clears it, so repeated
            // scroll events send only one request; when offline, nothing is sent.
            if (!isLoadingMore) {
                if (Utils.checkNetworkInfo(this)) {
                    isLoadingMore = true;
                    SHelper.vis(footerView, loadMoreLayout);
                    SHelper.gone(noMoreTextView);
                    new SGetPraisedUserListTask(this, this).execute(showId,
                            page);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefreshing) {
            if (Utils.checkNetworkInfo(this)) {
                // page is reset before the request so that page 1 is fetched and showUsers
                // increments from there.
                page = 1;
                isRefreshing = true;
                new SGetPraisedUserListTask(this, this).execute(showId, page);
                // 刷新的时候就显示正在加载
                SHelper.vis(footerView, loadMoreLayout);
                SHelper.gone(noMoreTextView);
                // The footer's loading row is shown, but its progress bar is hidden during a
                // refresh.
                SHelper.gone(footerProgress);
            } else {
                listView.stopRefresh();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads page 1 as a refresh, so the current list is
        // replaced when the result arrives.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (Utils.checkNetworkInfo(this)) {
                page = 1;
                isRefreshing = true;
                new SGetPraisedUserListTask(this, this).execute(showId, page);
            }
        }
    }

    @Override
    public void doTaskComplete(Object o) {
        if (o != null) {
            // The task's result is cast to SUserListInfo; a null result only stops the loading
            // indicators.
            userListInfo = (SUserListInfo) o;
            if (userListInfo.isResult()) {
                List<SUserBaseInfo> list = userListInfo.getUserList();
                showUsers(list);
            } else {
                // On a failed result, the server message is shown and both flags are reset; the
                // list and page counter are left unchanged.
                SToast.s(this, userListInfo.getErrorMsg());
                stopLoading();
            }
        } else {
            stopLoading();
        }
    }

    /**
     * Clearing both flags lets the next refresh or load-more send a new request.
     */
    private void stopLoading() {
        isLoadingMore = false;
        isRefreshing = false;
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(goBackReceiver);
        super.onDestroy();
    }
}
