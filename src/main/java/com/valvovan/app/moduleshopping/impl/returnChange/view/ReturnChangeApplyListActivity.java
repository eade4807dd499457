/*
 * Shows the paged list of orders that can get after-sales requests, with pull-to-refresh and
 * automatic loading of the next page while scrolling. loadPage asks the presenter for 20 items per
 * page, and the reply arrives in onListLoaded, which appends it to rcList and records totalPage.
 * rcList is shared with the adapter. Stopping the scroll within two items of the end, after a
 * downward scroll, requests the next page; isComplete and isLoadingMore keep one such request in
 * flight, and a failure rolls pageNum back. A refresh restarts from page 1 with an emptied list,
 * and is refused while a next-page load is pending.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pla.XSwipeRefreshLayout;
import com.pla.progress.CircularProgressBar;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCApplyListInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.presenter.IReturnApplyPresenter;
import com.valvovan.app.moduleshopping.impl.returnChange.presenter.ReturnChangeApplyListAdapter;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ToastUtil;
import unnamed.ApplyListCallback;

/**
 * Receives the refresh gesture, the back-button click and the presenter's list reply through the
 * three interfaces.
 */
public class ReturnChangeApplyListActivity extends BaseNewActivity implements
        SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, ApplyListCallback {

    // ========================================================================================
    // 属性
    // ========================================================================================
    @BindView(R.id.comm_not_pay_list_layout)
    RelativeLayout comm_not_pay_list_layout;

    /**
     * Empty-state message; its text depends on the fromKefu intent extra.
     */
    @BindView(R.id.comm_not_pay_list_tv)
    TextView comm_not_pay_list_tv;

    @BindView(R.id.page_title_back_img)
    ImageView page_title_back_img;

    @BindView(R.id.page_title_text_1)
    TextView page_title_text_1;

    /**
     * Pull-to-refresh container; its spinner is stopped after every successful or failed reply.
     */
    @BindView(R.id.retuurnchange_list_refresh)
    XSwipeRefreshLayout retuurnchange_list_refresh;

    @BindView(R.id.returnchange_list_recyclerview)
    RecyclerView returnchange_list_recyclerview;

    /**
     * Bottom progress bar, shown only while a next-page request is pending.
     */
    @BindView(R.id.returnchange_list_progressbar)
    CircularProgressBar returnchange_list_progressbar;

    private IReturnApplyPresenter presenter;

    /**
     * The most recent non-null reply.
     */
    private RCApplyListInfo rcListInfo;

    /**
     * All items loaded so far across pages. The adapter is given this same list, and it is cleared
     * when loadPage restarts from page 1.
     */
    private List<RCApplyListInfo.ListDataEntity> rcList;// 列表

    private ReturnChangeApplyListAdapter adapter;

    /**
     * One-based number of the last requested page. It is increased before a next-page request and
     * decreased again if that request fails.
     */
    private int pageNum = 1;

    /**
     * Page count from the last successful reply; it stays 0 until then, so a scroll trigger before
     * that shows only the no-more-data toast.
     */
    private int totalPage;

    /**
     * Makes only the very first load show the blocking progress dialog.
     */
    private boolean  isFirst = true;

    /**
     * True when the last scroll delta was zero or positive, meaning a move toward the end of the
     * list.
     */
    private boolean isUp = false;

    /**
     * Cleared while a next-page request is pending and set again when its response arrives. It
     * stops repeated triggers from the same idle scroll.
     */
    private boolean isComplete = true;

    /**
     * True while a next-page request is pending.
     */
    private boolean isLoadingMore = false;

    private ReturnChangeApplyListActivity mAct;

    // ========================================================================================
    // 生命周期
    // ========================================================================================
    @Override
    protected int getLayoutId() {
        return R.layout.shopping_rc_list_new_layout;
    }

    @Override
    protected void initData() {
        // mAct must be set before loadPage, which passes it to the progress dialog.
        mAct = this;
        presenter = new IReturnApplyPresenter(this);
        // The first load goes through the reset path, which forces page 1 and empties rcList.
        loadPage(1,true);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        page_title_back_img.setOnClickListener(this);
        comm_not_pay_list_tv.setText("没有相关信息");
        // Entry with fromKefu set changes the title and the empty-state text.
        if(getIntent().getBooleanExtra("fromKefu",false)){
            page_title_text_1.setText("退换货");
            comm_not_pay_list_tv.setText("您当前没有符合可以退换货的订单哦");
        }else{
            page_title_text_1.setText("申请售后");
        }
        rcList = new ArrayList<RCApplyListInfo.ListDataEntity>();
        BaseXiuApplication.setSwipeRefresh(this, retuurnchange_list_refresh, this);
        final RecycleviewLinearLayoutManager lm =  new RecycleviewLinearLayoutManager(this);
        returnchange_list_recyclerview.setLayoutManager(lm);
        returnchange_list_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For example, with 20 items at positions 0 to 19, a last visible position of 18
                // meets the near-end condition (18 >= 20 - 2).
                int lastVisibleItem = ((LinearLayoutManager) lm)
                        .findLastVisibleItemPosition();
                int totalItemCount = lm.getItemCount();
                if (lastVisibleItem >= totalItemCount - 2
                        && isUp == true && newState==RecyclerView.SCROLL_STATE_IDLE && isComplete) {
                    isComplete = false;
                    // For example, with pageNum 1 and totalPage 3, the page number becomes 2 and
                    // page 2 is requested. At the last page only the toast appears, and isComplete
                    // stays false until the next reply.
                    if (pageNum < totalPage) {
                        returnchange_list_progressbar.setVisibility(View.VISIBLE);
                        pageNum++;
                        isLoadingMore = true;
                        loadPage(pageNum,false);
                    } else {
                        ToastUtil.showMessage(ReturnChangeApplyListActivity.this, "没有更多数据了");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records only the direction of the last scroll, which onScrollStateChanged reads
                // once the list settles.
                if (dy < 0) {
                    isUp = false;
                } else {
                    isUp = true;
                }
            }
        });
    }

    /**
     * With req true, page is forced to 1, pageNum is reset and rcList is cleared before the
     * request, whatever page was passed in.
     */
    private void loadPage(int page,boolean req){
        if(req){
            page = 1;
            pageNum = 1;
            rcList.clear();
        }
        if(isFirst){
            ProgressDialogManager.show(mAct);
            isFirst = false;
        }
        // Every request asks for 20 items.
        presenter.loadApplyList(page,20);
    }

    // ========================================================================================
    // Override
    // ========================================================================================
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ========================================================================================
    // Event
    // ========================================================================================
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The back image closes the list without setting a result.
        if (i == R.id.page_title_back_img) {
            finish();
        }
    }

    // ========================================================================================
    // Callback
    // ========================================================================================
    @Override
    public void onListLoaded(RCApplyListInfo listInfo) {
        // The flag is read before being cleared so that the failure path still knows whether to
        // roll back pageNum.
        boolean wasLoadingMore = isLoadingMore;
        isLoadingMore = false;
        // A successful page is appended to rcList, and the adapter is created on the first
        // non-empty page. A failed or null result stops the loading indicators. An empty page shows
        // the "no data" layout.
        if(listInfo != null){
            rcListInfo = listInfo;
            if(rcListInfo.isResult()){
                // totalPage is replaced on every successful reply.
                totalPage = rcListInfo.getTotalPage();
                if(rcListInfo.getListData() != null){
                    rcList.addAll(rcListInfo.getListData());
                }
                if(listInfo.getListData() != null && listInfo.getListData().size() > 0){
                    if(adapter == null) {
                        adapter = new ReturnChangeApplyListAdapter(this);
                        adapter.setData(rcList);
                        returnchange_list_recyclerview.setAdapter(adapter);
                        returnchange_list_recyclerview.setVisibility(View.VISIBLE);
                        // The blocking dialog is dismissed here only when the adapter is first
                        // created.
                        ProgressDialogManager.dismiss();
                    }else{
                        adapter.setData(rcList);
                    }
                    comm_not_pay_list_layout.setVisibility(View.GONE);
                }else{
                    ProgressDialogManager.dismiss();
                    if(adapter != null){
                        adapter.setData(rcList);
                    }
                    comm_not_pay_list_layout.setVisibility(View.VISIBLE);
                }
                // Re-arms the scroll trigger once a successful reply has been handled.
                isComplete = true;
                returnchange_list_progressbar.setVisibility(View.GONE);
                // The refresh spinner is stopped after every successful page.
                retuurnchange_list_refresh.setRefreshing(false);
            }else if("4001".equals(rcListInfo.getErrorCode())){
                // An error code of "4001" clears the login state and cookies, opens login with
                // forward_tag "rc_list", and closes this list.
                LoginNavigator.setLoginState(false);
                CookieUtil.getInstance().clearCookies(this);
                Bundle bundle = new Bundle();
                bundle.putString("forward_tag", "rc_list");
                LoginNavigator.toLoginWithBundle(ReturnChangeApplyListActivity.this, bundle);
                finish();
            }else{
                // Other failures show the server message, then run the shared cleanup.
                ToastUtil.showMessage(mAct,rcListInfo.getErrorMsg());
                onLoadFailed(wasLoadingMore);
            }
        }else{
            onLoadFailed(wasLoadingMore);
        }
    }
    @Override
    public void onRefresh() {
        // Refusing a refresh while a next-page request is pending stops the reset from racing with
        // that page's append.
        if(isLoadingMore){
            retuurnchange_list_refresh.setRefreshing(false);
            return;
        }
        // Because req is true, the page is reset to 1 whatever pageNum holds.
        loadPage(pageNum,true);
    }

    /**
     * Stops every loading indicator. If the failed request was for a next page, pageNum goes back
     * one and the scroll trigger is re-armed; for example, a failed page 2 returns pageNum to 1,
     * so the next trigger asks for page 2 again.
     */
    private void onLoadFailed(boolean wasLoadingMore){
        ProgressDialogManager.dismiss();
        retuurnchange_list_refresh.setRefreshing(false);
        returnchange_list_progressbar.setVisibility(View.GONE);
        if(wasLoadingMore){
            pageNum--;
            isComplete = true;
        }
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initExtras() {

    }
}
