/*
 * Shows a paged list of friends found either through phone contacts or through Sina Weibo, with
 * the source chosen once from a boolean intent extra. initViews sets the title and loads page 1
 * with type 1 (phone) or 2 (Weibo), then installs pull-down and pull-up handlers that call
 * loadFriends again. loadFriends runs SGetUserFriendShowListTask with the type and page as
 * strings. Its callback ends the refresh, advances mCurrentPage and picks which empty-state
 * layouts to show before handing the data to showFriends. friends_flag decides whether showFriends
 * builds a fresh adapter and reads totalPage, or feeds the current adapter.
 */
package com.valvovan.app.moduleshow.show.view.activity.sUerCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SUserFriendListAdapter;
import com.valvovan.app.moduleshow.show.bean.SUserFindFriendInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SGetUserFriendShowListTask;
import com.valvovan.commLib.widget.FlowListView;

import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 好友秀列表
 */
public class SUserFriendListActivity extends SActivity implements View.OnClickListener {


    /**
     * Next page for pull-up to request. It starts at 1, is reset to 1 by pull-down, and gains one
     * on each non-null result while isRequestData is set, so after page 1 arrives it holds 2.
     */
    private int mCurrentPage = 1;
    /**
     * Raised after a task is started and cleared by the next non-null result, which is the only
     * place mCurrentPage is incremented.
     */
    private boolean isRequestData = false;
    private boolean isLoadingData = false;  //防止多次加载
    /**
     * Page count read from the first list shown after a (re)load; pull-up stops once mCurrentPage
     * exceeds it.
     */
    private int totalPage;
    private Button user_find_wb_button;
    private LinearLayout not_data_phone_contacts_layout, not_data_wb_layout;
    private RelativeLayout not_data_show_layout;
    private PullToRefreshScrollView pullRefreshScrollview;
    private FlowListView s_user_friend_list;
    private SUserFriendListAdapter mAdapter;
    /**
     * Last info passed to showFriends; while it is null, pull-up does not load anything.
     */
    private SUserFindFriendInfo mInfo;
    /**
     * True means the next showFriends creates a new adapter and re-reads totalPage; it is set
     * again by pull-down.
     */
    private boolean friends_flag = true;

    //用来判断，当前是手机通讯录好友还是新浪微博好友
    private boolean isUserPhoneFriendFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_show_s_user_friend_list_layout);
        resetShareIndexes();
        initViews();
    }

    /**
     * 获取发送数据源类型
     */
    private void resetShareIndexes() {
        Intent startIntent = getIntent();
        // With no intent or no extra, the flag stays false and the Weibo list is loaded.
        if (startIntent != null) {
            //点击了通讯录好友
            isUserPhoneFriendFlag = startIntent.getBooleanExtra("find_new_friend_name", false);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        pullRefreshScrollview = (PullToRefreshScrollView) findViewById(R.id.user_refresh_scrollview);
        s_user_friend_list = (FlowListView) findViewById(R.id.s_user_friend_list);
        not_data_phone_contacts_layout = (LinearLayout) findViewById(R.id.not_data_phone_contacts_layout);
        not_data_wb_layout = (LinearLayout) findViewById(R.id.not_data_wb_layout);
        not_data_show_layout = (RelativeLayout) findViewById(R.id.not_data_show_layout);
        user_find_wb_button = (Button) findViewById(R.id.user_find_wb_button);

        //隐藏右侧按钮
        findViewById(R.id.right_button).setVisibility(View.INVISIBLE);

        //消灭焦点
        s_user_friend_list.setFocusable(false);


        // The first load uses page 1 and non-pull mode; type 1 is phone contacts, 2 is Weibo.
        if (isUserPhoneFriendFlag) {
            //通过通讯录过来的
            setPageTitle("手机通讯好友");
            loadFriends(1, 1, false);
        } else {
            //通过微博过来的
            setPageTitle("新浪微博好友");
            loadFriends(2, 1, false);
        }


        //初始化监听器
        initListeners();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        user_find_wb_button.setOnClickListener(this);
        pullRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts from page 1, and friends_flag makes showFriends rebuild the
                // adapter.
                friends_flag = true;
                mCurrentPage = 1;
                if (isUserPhoneFriendFlag) {
                    loadFriends(1, 1, true);
                } else {
                    loadFriends(2, 1, true);
                }
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // Nothing loads before a list is shown or after the last page. For example, with
                // totalPage 3, pages 2 and 3 load, then mCurrentPage becomes 4 and pull-up stops.
                if (mInfo == null || mCurrentPage > totalPage) {
                } else {
                    if (isUserPhoneFriendFlag) {
                        // isLoadingData blocks a second pull-up while one is pending. Every
                        // result clears it.
                        if (!isLoadingData) {
                            isLoadingData = true;
                            loadFriends(1, mCurrentPage, true);
                        }
                    } else {
                        if (!isLoadingData) {
                            isLoadingData = true;
                            loadFriends(2, mCurrentPage, true);
                        }
                    }
                }
            }
        });
    }


    /**
     * 读取好友列表
     *
     * @param type 1 通过手机  2  通过新浪
     * @param page 默认页数1
     */
    private void loadFriends(int type, int page, boolean isPullMode) {
        new SGetUserFriendShowListTask(this, new ResultCallback() {
            @Override
            public void onResult(Object data) {

                // The spinner and loading flag are cleared on every callback, even with null data,
                // so a failed pull-up can be retried.
                if (pullRefreshScrollview != null) {
                    pullRefreshScrollview.onRefreshComplete();
                }
                isLoadingData = false;

                if (data != null) {

                    if (isRequestData) {
                        mCurrentPage += 1;
                        isRequestData = false;
                    }

                    SUserFindFriendInfo info = (SUserFindFriendInfo) data;
                    // A false result shows the returned error message and leaves the list
                    // unchanged.
                    if (info.isResult()) {
                        //请求数据成功


                        if (isUserPhoneFriendFlag) {
                            //通过通讯录过来的
                            //result true   showerFriends   0   notShowerFriends  有数据

                            if (info.getShowerFriends().size() > 0) {
                                SHelper.visible(new View[]{s_user_friend_list});
                                showFriends(info, s_user_friend_list);
                            } else if (info.getNotShowerFriends() != null && info.getNotShowerFriends().size() > 0) {
                                // Phone friends without shows: the no-data prompts appear, and the
                                // list still gets this data bound.
                                SHelper.visible(new View[]{not_data_phone_contacts_layout});
                                SHelper.visible(new View[]{not_data_show_layout});
                                SHelper.visible(new View[]{s_user_friend_list});
                                showFriends(info, s_user_friend_list);
                            } else {
                                SHelper.visible(new View[]{s_user_friend_list});
                                showFriends(info, s_user_friend_list);
                            }

                        } else {
                            //通过微博过来的

                            if (info.getShowerFriends() != null && info.getShowerFriends().size() > 0) {
                                SHelper.visible(new View[]{s_user_friend_list});
                                showFriends(info, s_user_friend_list);
                            } else {
                                // No Weibo friends with shows: only the Weibo prompt is shown;
                                // showFriends is skipped, so mInfo and totalPage keep their
                                // earlier values.
                                SHelper.visible(new View[]{not_data_wb_layout});
                                SHelper.gone(s_user_friend_list);
                            }
                        }

                    } else {
                        ToastUtil.show(SUserFriendListActivity.this, info.getErrorMsg());
                    }

                }

            }
        }, isPullMode).executeTask(new String[]{type + "", page + ""});

        // Set once the task has been started; the callback uses it to advance the page counter
        // only once per request.
        isRequestData = true;
    }


    /**
     * 显示好友列表
     *
     * @param mInfo 底层数据
     * @param view  控件
     */
    private void showFriends(SUserFindFriendInfo mInfo, FlowListView view) {
        isLoadingData = false;
        this.mInfo = mInfo;

        if (friends_flag) {
            mAdapter = new SUserFriendListAdapter(SUserFriendListActivity.this, isUserPhoneFriendFlag);
            s_user_friend_list.setAdapter(mAdapter);
            // totalPage comes only from the first result after a reset; later pages do not update
            // it.
            totalPage = this.mInfo.getTotalPage();
            friends_flag = false;
        }
        // Every result, first or later, is passed with the list view to the adapter's
        // bindFriendList, then the list is redrawn.
        mAdapter.bindFriendList(mInfo, view);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The Weibo find button only closes this screen.
        if (v.getId() == R.id.user_find_wb_button) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Drops references to views, adapter and last info once the activity is destroyed.
        super.onDestroy();
        s_user_friend_list = null;
        mAdapter = null;
        user_find_wb_button = null;
        mInfo = null;
        not_data_phone_contacts_layout = null;
        not_data_wb_layout = null;
    }
}
