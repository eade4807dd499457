/*
 * Shows a paged list of after-sales records for the logged-in user, or a single record when opened
 * with a non-zero rc_flag. Requests go through IReturnPresenter, and every answer comes back to
 * onListLoaded through the ListCallback interface. pageNum, totalPage, isComplete and isUp are
 * shared between the scroll listener, loadData and onListLoaded, and together they decide when the
 * next page is fetched. Pull-to-refresh, and returning from any started-for-result screen, both
 * reload from page 1.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.pla.XSwipeRefreshLayout;
import com.pla.progress.CircularProgressBar;
import com.recycleViewHelper.RecycleViewSpaceItemDecoration;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCListInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.presenter.IReturnPresenter;
import com.valvovan.app.moduleshopping.impl.returnChange.presenter.ReturnChangeListAdapter;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListCallback;
import unnamed.LoginNavigator;
import unnamed.ToastUtil;

public class ReturnChangeListActivity extends BaseNewActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ListCallback {

    /**
     * Page number sent to loadList, counted from 1. It is raised before a next-page request, reset
     * to 1 on refresh, and lowered again when that page fails.
     */
    private int pageNum = 1;
    private ReturnChangeListAdapter adapter;
    private List<RCInfo> rcList;
    private RCListInfo rcListInfo;
    /**
     * Taken from the "rc_flag" extra. With 0 the screen pages through loadList; any other value
     * makes one loadDetail call with orderDetailId, and scroll paging is skipped.
     */
    private int flag = 0;
    private String orderDetailId = "";
    /**
     * Set from the last onScrolled delta, so a next page is only fetched after scrolling toward
     * the end. A zero dy also counts as true.
     */
    private boolean isUp = false;
    /**
     * Makes the blocking progress dialog show only once, on the first logged-in load.
     */
    private boolean isFirst = true;
    /**
     * Taken from the last successful response. It stays 0 until one arrives, so scroll paging
     * before that only shows the no-more tip.
     */
    private int totalPage;
    /**
     * Blocks a second page request while one is in flight. It is cleared before a page is asked
     * for and set again once the response arrives.
     */
    private boolean isComplete=true;//是否加载完成

    /**
     * These views are filled in by ButterKnife.bind in initView. comm_not_pay_list_layout is the
     * empty-state layout, shown when page 1 comes back with no items.
     */
    @BindView(R.id.comm_not_pay_list_layout)
    RelativeLayout comm_not_pay_list_layout;

    @BindView(R.id.page_title_text_1)
    TextView page_title_text_1;
    @BindView(R.id.comm_not_pay_list_tv)
    TextView comm_not_pay_list_tv;
    @BindView(R.id.page_title_share)
    TextView page_title_share;
    @BindView(R.id.retuurnchange_list_refresh)
    XSwipeRefreshLayout retuurnchange_list_refresh;
    @BindView(R.id.returnchange_list_recyclerview)
    RecyclerView returnchange_list_recyclerview;
    @BindView(R.id.returnchange_list_progressbar)
    CircularProgressBar returnchange_list_progressbar;
    @BindView(R.id.page_title_back_rip)
    RippleView page_title_back_rip;
    private IReturnPresenter presenter;
    private ReturnChangeListActivity mAct;


    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Extras are read from the bundle when there is one. Otherwise rc_flag falls back to
        // getIntExtra with a default of 0.
        Bundle parameters = intent.getExtras();
        if (parameters != null) {
            flag = parameters.getInt("rc_flag", 0);
            orderDetailId = parameters.getString("orderDetailId");
        } else {
            flag = intent.getIntExtra("rc_flag", 0);
            intent.getStringExtra("orderDetailId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_rc_list_new_layout;
    }

    @Override
    protected void initData() {
        mAct = this;
        // The presenter must exist before loadData, because loadData calls it directly. The first
        // load resets to page 1.
        presenter = new IReturnPresenter(this);
        loadData(flag, true);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // onListLoaded ignores every response while rcList is null, so results only take effect
        // once this list exists and until onDestroy clears it.
        rcList = new ArrayList<>();
        page_title_back_rip.setOnRippleCompleteListener(rippleView -> finish());
        page_title_text_1.setText("售后服务");
        comm_not_pay_list_tv.setText("没有相关信息");
        SHelper.showViews(new View[]{page_title_share});
        page_title_share.setText("申请售后");
        page_title_share.setOnClickListener(this);

        // Passes this activity as the refresh listener, so a pull gesture ends up in onRefresh.
        BaseXiuApplication.setSwipeRefresh(this, retuurnchange_list_refresh, this);
        RecyclerView.LayoutManager lm = new RecycleviewLinearLayoutManager(this);
        returnchange_list_recyclerview.setLayoutManager(lm);
        returnchange_list_recyclerview.addItemDecoration(new RecycleViewSpaceItemDecoration(SHelper.dp2px(this, 10.0f)));
        returnchange_list_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (flag == 0) {
                    // Fires when the last visible item is within the final two positions and the
                    // last scroll went down. For example, with 20 items a last visible index of 18
                    // meets the test (18 >= 20 - 2).
                    if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 2 && isUp) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (isComplete) {//加载完毕了才新增page请求
                                isComplete = false;
                                // With totalPage 3, a request is made only while pageNum is 1 or
                                // 2. At pageNum 3 a tip is shown instead.
                                if (pageNum < totalPage) {
                                    returnchange_list_progressbar.setVisibility(View.VISIBLE);
                                    pageNum++;
                                    loadData(flag, false);
                                }else {
                                    ToastUtil.showTip(ReturnChangeListActivity.this,"没有更多数据了");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    isUp = false;
                } else {
                    isUp = true;
                }
            }

        });
    }

    /**
     * reset returns to page 1. The blocking dialog appears only on the first logged-in call. Nothing is
     * requested unless the user is logged in, so a logged-out user gets no response at all.
     */
    private void loadData(int flag, boolean reset) {
        if (reset) {
            pageNum = 1;
        }
        // The dialog is shown only for a logged-in user. It is dismissed in onListLoaded on the
        // first filled result, on an empty result or on a failure.
        if (isFirst && LoginNavigator.isLogin(this)) {
            ProgressDialogManager.show(mAct);
            isFirst = false;
        }

        if (LoginNavigator.isLogin(this)) {
            if (flag == 0) {
                // Asks for 20 records per page. The third argument is passed through unchanged.
                presenter.loadList(pageNum, 20, -1);
            } else {
                // Detail mode sends one request for orderDetailId. pageNum plays no part in it.
                presenter.loadDetail(orderDetailId);
            }
        }
    }

    @Override
    protected View getBackView() {
        return null;
    }

    @Override
    protected void releaseViews() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores requestCode and resultCode. Any screen this activity started for result, such as
        // the detail screen with request code 1 or 2, leads to a reload from page 1 when the user
        // is logged in.
        if (LoginNavigator.isLogin(this)) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping rcList makes any late onListLoaded call do nothing.
        adapter = null;
        rcList = null;
        rcListInfo = null;
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.page_title_share) {
            // Started without a request code, so returning from the apply screen does not trigger
            // the refresh in onActivityResult.
            mAct.startActivity(new Intent(mAct, ReturnChangeApplyListActivity.class));
        }
    }

    @Override
    public void onListLoaded(RCListInfo info) {
        if (info != null) {
            if (rcList != null) {
                this.rcListInfo = info;
                ResponseInfo responseInfo = rcListInfo.getResponseInfo();
                if (responseInfo.isResult()) {
                    totalPage = responseInfo.getTotalPage();
                    if (info.getList() != null && info.getList().size() > 0) {
                        // The first non-empty result creates the adapter and the item click
                        // handler. Later results take the else branch and only update the list.
                        if (adapter == null) {
                            rcList.addAll(info.getList());
                            adapter = new ReturnChangeListAdapter(this);
                            adapter.setList(rcList);
                            returnchange_list_recyclerview.setAdapter(adapter);
                            adapter.setItemListener((view, position) -> {
                                if (flag == 0) {
                                    // The request code is 1 in list mode and 2 in detail mode.
                                    // onActivityResult refreshes the same way for both.
                                    startActivityForResult(new Intent(this, ReturnChangeDetailActivity.class).putExtra("rc_detail_code", rcList.get(position).getCode()), 1);
                                } else {
                                    startActivityForResult(new Intent(this, ReturnChangeDetailActivity.class).putExtra("rc_detail_code", rcList.get(position).getCode()), 2);
                                }
                            });
                            ProgressDialogManager.dismiss();
                            returnchange_list_recyclerview.setVisibility(View.VISIBLE);
                        } else {
                            // A page-1 result, from a refresh, replaces the list; later pages are
                            // appended. For example, page 2 adds 20 items to the first 20, making
                            // 40.
                            if (pageNum == 1) {
                                rcList.clear();
                            }
                            rcList.addAll(info.getList());
                            adapter.setList(rcList);
                            retuurnchange_list_refresh.setRefreshing(false);
                        }
                        isComplete = true;
                        returnchange_list_progressbar.setVisibility(View.GONE);
                        retuurnchange_list_refresh.setRefreshing(false);
                        comm_not_pay_list_layout.setVisibility(View.GONE);
                    } else {
                        // A missing or empty first page shows the empty-state layout.
                        ProgressDialogManager.dismiss();
                        retuurnchange_list_refresh.setRefreshing(false);
                        returnchange_list_progressbar.setVisibility(View.GONE);
                        isComplete = true;
                        // Only an empty page 1 clears the list and shows the empty-state layout.
                        // An empty later page leaves the loaded items in place.
                        if (pageNum == 1) {
                            rcList.clear();
                            if (adapter != null) {
                                adapter.setList(rcList);
                            }
                            comm_not_pay_list_layout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A 4001 return code is treated as a lost login. The login flag and cookies
                    // are cleared, login is started with forward_tag "rc_list", and this screen
                    // closes.
                    if ("4001".equals(responseInfo.getRetCode())) {
                        LoginNavigator.setLogin(false);
                        CookieUtil.getInstance().clearCookies(this);
                        Bundle b = new Bundle();
                        b.putString("forward_tag", "rc_list");
                        LoginNavigator.startLogin(this, b);
                        finish();
                    } else {
                        ToastUtil.show(this, responseInfo.getErrorMsg());
                        ProgressDialogManager.dismiss();
                        retuurnchange_list_refresh.setRefreshing(false);
                        returnchange_list_progressbar.setVisibility(View.GONE);
                        isComplete = true;
                        // A failed next page is asked for again on the next scroll.
                        if (pageNum > 1) pageNum--;
                    }
                }
            }
        } else if (rcList != null) {
            // A null response gets the same cleanup and page rollback as a failed one.
            ProgressDialogManager.dismiss();
            retuurnchange_list_refresh.setRefreshing(false);
            returnchange_list_progressbar.setVisibility(View.GONE);
            isComplete = true;
            if (pageNum > 1) pageNum--;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1. Because the adapter already exists, the page-1 result then replaces
        // rcList rather than adding to it.
        loadData(flag, true);
    }
}
