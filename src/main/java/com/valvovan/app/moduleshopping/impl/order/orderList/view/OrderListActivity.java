/*
 * Shows one category of shopping orders, chosen by the required "order_type" intent extra: 1, 2,
 * 3, 5 or 6. onCreate reads that type, then titles the page and binds views, then asks
 * OrderListPresenter to load orders. The presenter calls back into showOrders, which builds or
 * refreshes the adapter for that type. It also switches between the list and an empty-state
 * layout. Swipe refresh, load-more, later resumes and item clicks are all handed to the same
 * presenter. mOrderType is fixed after onCreate, and every branch keys off it.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.pla.XSwipeRefreshLayout;
import com.pla.progress.CircularProgressBar;
import com.recycleViewHelper.RecycleViewSpaceItemDecoration;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommMultiPayCallConfig;
import com.valvovan.app.moduleshopping.impl.order.orderList.presenter.AllAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderList.presenter.BaseAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderList.presenter.OrderListPresenter;
import com.valvovan.app.moduleshopping.impl.order.orderList.presenter.WaitCommentAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderList.presenter.WaitDeliverAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderList.presenter.WaitPayAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderList.presenter.WaitTakeOverAdapter;
import com.valvovan.commLib.widget.CommView.CommAppMarketPop;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.MarketHelper;
import unnamed.OrderListView;
import unnamed.PageTrace;
import unnamed.StatisticsTracker;

public class OrderListActivity extends BaseNewBaseActivity implements
        BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        CommMultiPayCallConfig.PayMethodHandler, OrderListView {
    @BindView(R.id.order_goods_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.page_title_name_text)
    TextView page_title_name_text;
    @BindView(R.id.order_list_refresh)
    XSwipeRefreshLayout order_list_refresh;
    @BindView(R.id.order_list_progressbar)
    CircularProgressBar order_list_progressbar;
    @BindView(R.id.comm_not_pay_list_layout)
    RelativeLayout mNotPayListLayout;
    @BindView(R.id.comm_not_pay_list_tv)
    TextView comm_not_pay_list_tv;
    @BindView(R.id.page_title_share)
    Button pageTitleIcon;

    /**
     * Set once by parseOrderType; the values handled are 1, 2, 3, 5 and 6.
     */
    private int mOrderType;
    /**
     * Created on the first showOrders call as the subclass matching mOrderType, then reused so
     * later results only replace its data.
     */
    private BaseAdapter mOrderListAdapter;
    private OrderListPresenter mPresenter;
    /**
     * Set only for type 3 when the "fromKefu" extra is true, and then passed into
     * WaitTakeOverAdapter.
     */
    private boolean isFromKefu = false;
    private String tag = "";

    //首次 onResume 时不重新加载订单
    private boolean isNotCallBack = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initRecyclerView, which calls loadOrders on it.
        mPresenter = new OrderListPresenter(this, this);
        // Must run before initViews, whose title switch reads mOrderType.
        parseOrderType(getIntent());
        // initViews binds the views, so it has to come before initRecyclerView touches
        // mRecyclerView.
        initViews();
        initRecyclerView();

    }


    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();

    }

    public void initViews() {
        setContentView(R.layout.shopping_order_goods_list_layout);
        ButterKnife.bind(this);
        // Default empty-state text; only the "fromKefu" case of type 3 replaces it.
        comm_not_pay_list_tv.setText("暂无此类订单");
        // Sets the page title from the order type; any other value leaves the title unset.
        switch (mOrderType) {
            case 1:
                page_title_name_text.setText("全部订单");
                // Only type 1 shows the search button in the title bar.
                initSearchButton();
                break;
            case 2:
                page_title_name_text.setText("待付款订单");
                break;
            case 3:
                if (getIntent().getBooleanExtra("fromKefu", false)) {
                    page_title_name_text.setText("物流查询");
                    isFromKefu = true;
                    comm_not_pay_list_tv.setText("您当前没有待收货的订单哦");
                } else {
                    page_title_name_text.setText("待收货订单");
                }
                break;
            case 5:
                page_title_name_text.setText("待发货订单");
                break;
            case 6:
                page_title_name_text.setText("待评论订单");
                break;
            default:break;
        }
    }

    private void initSearchButton() {
        SHelper.showViews(pageTitleIcon);
        pageTitleIcon.setBackgroundResource(R.drawable.shopping_search_selector);
    }


    @OnClick(R.id.page_title_share)
    void searchBtnClick() {
        // Opens the order search screen through an implicit intent with this action string.
        ActivityLauncher.startActivity(OrderListActivity.this, new Intent().setAction("com.valvovan.app.searchorderactivity"));
    }

    private void showMarketPopup() {
        // MarketHelper decides whether to show the popup, and markShown records the current
        // version name before it appears. The listener reports the market jump, then opens the
        // app's market page with this package name.
        if (MarketHelper.shouldShowMarketPop(this)) {
            MarketHelper.markShown(this, CommUtil.getVersionName(this));
            CommAppMarketPop appMarketPop = new CommAppMarketPop(this);
            appMarketPop.showAtLocation(page_title_name_text, Gravity.CENTER, 0, 0);
            appMarketPop.setAppMarketListener(() -> {
                CommUtil.onGoToMarket();
                CommUtil.goToMarket(this, getPackageName());
            });
        }
    }

    private void parseOrderType(Intent passedIn) {
        // A missing extra gives -1, so both an absent type and an explicit -1 throw at startup
        // rather than showing an untyped list.
        int intExtra = passedIn.getIntExtra("order_type", -1);
        if (-1 == intExtra) {
            throw new RuntimeException("请传入订单类型 order type!");
        }
        mOrderType = intExtra;
    }

    private void initRecyclerView() {
        RecycleviewLinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewSpaceItemDecoration(SHelper.dip2px(this, 10f)));
        // The first load starts here; the first onResume skips its own reload so the orders are
        // not fetched twice.
        mPresenter.loadOrders(mOrderType);
    }

    @Override
    public void showOrders(List<OrderListItemInfo> orderListItemInfos) {

        // Types 1 and 2 also write comeFrom into the static CommMultiPayCallConfig field. Type 6
        // is the only adapter that also receives the presenter's comment info. Type 6 is also the
        // only place the market popup can appear, and only when "isToMarket" is true.
        switch (mOrderType) {
            case 1:
                CommMultiPayCallConfig.comeFrom = 1;
                if (mOrderListAdapter == null) {
                    mOrderListAdapter = new AllAdapter(this, orderListItemInfos, mRecyclerView,
                            LayoutInflater.from(this).inflate(R.layout.shopping_order_goods_list_layout, null), this);

                    mOrderListAdapter.setOnItemClickListener(this);
                } else {
                    mOrderListAdapter.updateData(orderListItemInfos);
                }
                break;
            case 2:
                CommMultiPayCallConfig.comeFrom = 2;
                if (null == mOrderListAdapter) {
                    mOrderListAdapter = new WaitPayAdapter(this, orderListItemInfos, mRecyclerView,
                            LayoutInflater.from(this).inflate(R.layout.shopping_order_goods_list_layout, null), this);
                    mOrderListAdapter.setOnItemClickListener(this);
                } else {
                    mOrderListAdapter.updateData(orderListItemInfos);
                }
                break;
            case 3:
                if (null == mOrderListAdapter) {
                    mOrderListAdapter = new WaitTakeOverAdapter(this, orderListItemInfos, mRecyclerView,
                            LayoutInflater.from(this).inflate(R.layout.shopping_order_goods_list_layout, null), this, isFromKefu);
                    mOrderListAdapter.setOnItemClickListener(this);
                } else {
                    mOrderListAdapter.updateData(orderListItemInfos);
                }
                break;
            case 5:
                if (null == mOrderListAdapter) {
                    mOrderListAdapter = new WaitDeliverAdapter(this, orderListItemInfos, mRecyclerView,
                            LayoutInflater.from(this).inflate(R.layout.shopping_order_goods_list_layout, null), this);
                    mOrderListAdapter.setOnItemClickListener(this);
                } else {
                    mOrderListAdapter.updateData(orderListItemInfos);
                }
                break;
            case 6:
                if (mOrderListAdapter == null) {
                    mOrderListAdapter = new WaitCommentAdapter(this, orderListItemInfos, mPresenter.getCommentInfo(), mRecyclerView,
                            LayoutInflater.from(this).inflate(R.layout.shopping_order_goods_list_layout, null), this);
                    mOrderListAdapter.setOnItemClickListener(this);
                } else {
                    mOrderListAdapter.updateData(orderListItemInfos);
                }
                if (getIntent().getBooleanExtra("isToMarket", false)) {
                    showMarketPopup();
                }
                break;
            default:break;
        }

        // The adapter is set again on every call, including when it already exists and only its
        // data was replaced.
        mRecyclerView.setAdapter(mOrderListAdapter);
        mOrderListAdapter.notifyDataChanged();
        // An empty result, for example 0 items after a reload, hides the refresh layout and
        // progress bar and shows the empty-state layout. A non-empty one shows the list, installs
        // the refresh listener and turns load-more on.
        if (orderListItemInfos.size() == 0) {
            mNotPayListLayout.setVisibility(View.VISIBLE);
            order_list_refresh.setVisibility(View.GONE);
            order_list_progressbar.setVisibility(View.GONE);
        } else {
            mNotPayListLayout.setVisibility(View.GONE);
            order_list_refresh.setVisibility(View.VISIBLE);
            order_list_refresh.setOnRefreshListener(this);

            mPresenter.setLoadMoreEnabled(true, order_list_progressbar, mRecyclerView);
        }


    }

    @OnClick(R.id.page_title_back_img)
    public void clickBack(View view) {
        mPresenter.goBack();

    }


    @Override
    public void onItemClick(View view, int position) {

        // The statistics event is only sent when the list shows orders awaiting payment (type 2).
        if (isWaitPayOrder()) {
            //点击待支付订单
            StatisticsTracker.onEvent(this, "stay_lookorderdetail");
        }

        // The position is resolved against the presenter's own order list, not against the
        // adapter.
        mPresenter.openOrderDetail(mPresenter.getOrderList(), position);

    }

    private boolean isWaitPayOrder() {
        return mOrderType == 2;
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off first so it cannot run while the refresh is in progress.
        mPresenter.setLoadMoreEnabled(false, order_list_progressbar, mRecyclerView);

        mPresenter.refreshOrders(mOrderType, mOrderListAdapter, order_list_refresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @PageTrace
    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes right after onCreate's initial load, so it only clears the
        // flag. Every later resume re-attaches the view to the presenter and reloads the current
        // type.
        if (!isNotCallBack) {
            mPresenter.attachView(this);
            mPresenter.reloadOrders(mOrderType, mOrderListAdapter, order_list_refresh);
        } else {
            isNotCallBack = false;
        }
    }

    @PageTrace(state = StateType.PAUSE)
    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPayMethodSelected(String tag, int paymentMethod) {
    }

    @Override
    public void onCountChanged(int comeFrom, int payStatus) {
    }

    @Override
    public void onStatusChanged(int comeFrom, int payStatus, int cloudType) {
    }

    /**
     * Despite its name, this only turns the presenter's load-more on or off; it does not fetch
     * orders.
     */
    public void refreshOrders(boolean isSendCountRequery) {
        mPresenter.setLoadMoreEnabled(isSendCountRequery, order_list_progressbar, mRecyclerView);
    }
}
