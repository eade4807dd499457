/*
 * Screen that lists shipment tracking entries. onCreate binds the views, sets the title and
 * installs a pull-to-refresh listener whose callbacks do nothing. initData fills the company and
 * tracking-number labels from dataBean and shows its trace list as a divided vertical list.
 * Tapping the mobile label opens a confirm dialog, and either of its buttons simply closes it.
 */
package com.valvovan.project.app.order.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.order.adapter.ExpressTrackListAdapter;
import com.valvovan.project.app.order.data.OrderLogisticsData;
import com.valvovan.project.app.view.RecycleViewDivider;

public class OrderLogisticsListActivity extends BaseActivity {

    @BindView(R.id.logistics_list_refreshLayout)
    PullToRefreshLayout logisticsListRefreshLayout;
    @BindView(R.id.tv_logistics_name)
    TextView tvLogisticsName;
    @BindView(R.id.tv_logistics_mobile)
    TextView tvLogisticsMobile;
    @BindView(R.id.tv_logistics_number)
    TextView tvLogisticsNumber;
    @BindView(R.id.tv_logistics_send)
    TextView tvLogisticsSend;
    @BindView(R.id.logistics_listView)
    RecyclerView logisticsListView;

    /**
     * Source for initData, which dereferences it directly, so it must be set before initData runs.
     */
    private OrderLogisticsData.DataBean dataBean;
    private ExpressTrackListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_list_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("查看物流");

        // Both callbacks are empty, so pulling down or loading more fetches nothing new.
        logisticsListRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {

            }
        });

    }

    private void initData() {
        tvLogisticsName.setText("快递公司：" + dataBean.getExpressSign());
        tvLogisticsNumber.setText("快递单号：" + dataBean.getOddNumber());
        // The trace list is passed to the adapter as it is. The layout manager and divider are set
        // before the adapter is attached.
        listAdapter = new ExpressTrackListAdapter(mContext, dataBean.getTraceList());
        logisticsListView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 10 dp converted to pixels and drawn in the c_f6f6f6 colour resource.
        logisticsListView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, RxImageTool.dp2px(10), getResources().getColor(R.color.c_f6f6f6)));
        logisticsListView.setAdapter(listAdapter);

    }


    /**
     * Bound to the tv_logistics_mobile view. Every tap opens a new dialog.
     */
    @OnClick(R.id.tv_logistics_mobile)
    public void onViewClicked() {
        showDialog();
    }

    private void showDialog() {
        // The dialog is declared final so the button listeners can close it.
        final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
        rxDialogSureCancel.getTitleView().setText("确定拨打电话？");
        // The content is a fixed literal and is not taken from dataBean.
        rxDialogSureCancel.getContentView().setText("13000000000");
        // The confirm button only closes the dialog, the same as cancel. No dial intent is
        // started.
        rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.show();
    }
}
