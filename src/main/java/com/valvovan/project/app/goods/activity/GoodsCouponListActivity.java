/*
 * Lists the coupons a product offers and lets the user claim one. onCreate binds views and stores
 * the "productId" extra, then initViews starts an automatic refresh. The refresh runs getDate,
 * which requests coupons for that id, and showData puts the reply into one reused adapter and
 * switches between the content and empty views. Tapping a row calls onItemClick, which claims the
 * coupon. On success it posts the tapped bean on the default EventBus and refreshes the list
 * again. Every request's Disposable is passed to addDisposable.
 */
package com.valvovan.project.app.goods.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.goods.adapter.GoodsCouponListAdapter;
import com.valvovan.project.app.goods.data.GoodsCouponData;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：商品可领取的优惠券列表
 */
public class GoodsCouponListActivity extends BaseActivity implements GoodsCouponListAdapter.OnItemClickListener {


    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.coupon_listView)
    RecyclerView recyclerView;
    @BindView(R.id.coupon_refreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.title_name_tv)
    TextView title_name_tv;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private GoodsCouponListAdapter listAdapter;
    /**
     * A single map reused for every list request; getDate overwrites "pId" each time.
     */
    private Map<String, String> params = new HashMap<>();
    private String productId;
    /**
     * The list the adapter displays. It is created once and then cleared and refilled in place, so
     * the adapter keeps the same reference.
     */
    private List<GoodsCouponData.DataBean> dataList;

    protected void initViews() {
        title_name_tv.setText("可领取优惠券");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Load-more is turned off, but the listener still handles loadMore by reloading the whole
        // list.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, RxImageTool.dp2px(10), getResources().getColor(R.color.c_f6f6f6)));
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getDate();
            }

            @Override
            public void loadMore() {
                getDate();
            }
        });
        // Starts the first load; without this the list stays empty until the user pulls.
        refreshLayout.autoRefresh();
    }

    /**
     * A result code of "1" counts as success. Null data then shows the empty view, and any other
     * code shows the server message as a toast and leaves the current list as it is. A null model
     * does nothing.
     */
    private void getDate() {
        params.put("pId", productId);
        ServiceManger.getInstance().getGoodsDetailCoupon(params, new BaseRequestCallback<GoodsCouponData>() {

            @Override
            public void onSuccess(GoodsCouponData model) {
                if (model != null) {
                    if (TextUtils.equals("1", model.getResult().getResult())) {
                        if (model.getData() != null) {
                            showData(model.getData());
                        } else {
                            // empty view
                            refreshLayout.showView(2);
                        }

                    } else {
                        RxToast.info(model.getResult().getMessage());

                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Runs when each request ends, so both indicators stop whichever way the request
                // finished.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * showView(2) is the empty view and showView(0) the content view, matching the notes below.
     */
    private void showData(List<GoodsCouponData.DataBean> list) {
        if (list == null) {
            refreshLayout.showView(2);
            return;
        }

        // The first call builds the adapter over a copy of the reply, and later calls refresh that
        // same copy. For example, a reply of 3 coupons followed by one of 0 clears the rows and
        // switches to the empty view.
        if (listAdapter == null) {
            dataList = new ArrayList<>();
            dataList.addAll(list);
            listAdapter = new GoodsCouponListAdapter(mContext, dataList);
            listAdapter.setItemClickListener(this);
            recyclerView.setAdapter(listAdapter);
        } else {
            dataList.clear();
            dataList.addAll(list);
            listAdapter.notifyDataSetChanged();
        }
        // 2: empty view, 0: content view
        if (dataList.size() == 0) {
            refreshLayout.showView(2);
        } else {
            refreshLayout.showView(0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_goods_coupon_list_layout);
        ButterKnife.bind(this);
        // Must be read before initViews, because the auto-refresh started there puts this id into
        // the request.
        productId = getIntent().getStringExtra("productId");
        initViews();
    }

    @Override
    public void onItemClick(GoodsCouponData.DataBean data, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("couponId", data.getCouponId());
        map.put("ticketId", data.getTicketId());
        ServiceManger.getInstance().getCoupon(map, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }

            @Override
            public void onSuccess(ResultCommonBean bean) {
                if (bean != null) {
                    if (TextUtils.equals("1", bean.getResult().getResult())) {
                        RxToast.success("领取成功");
                        // Subscribers receive the tapped coupon bean itself, and the list then
                        // reloads to show the new state.
                        EventBus.getDefault().post(data);
                        refreshLayout.autoRefresh();
                    } else {
                        RxToast.info(bean.getResult().getMessage());
                    }
                }
            }
        });
    }
}
