/*
 * Shows the coupons that can be applied to the order items passed in the starting intent, then
 * reports the user's choice through the default EventBus and closes. onCreate reads the item
 * quantities, product ids, prices and sku ids as lists. initViews sets up a pull-to-refresh list
 * whose refresh calls getDate. getDate sends those lists to the coupon service as comma-joined
 * strings, and the success callback hands the usable coupons to showData, which fills or refills
 * the adapter and shows or hides the no-coupon option. Tapping a coupon with status 0 posts that
 * coupon, while the no-coupon option posts a coupon with an empty id; both then finish the screen.
 */
package com.valvovan.project.app.order.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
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
import com.valvovan.project.app.order.adapter.OrderCouponListAdapter;
import com.valvovan.project.app.order.data.OrderCouponData;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UsableCouponListActivity extends BaseActivity implements OrderCouponListAdapter.OnItemClickListener {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.coupon_listView)
    RecyclerView recyclerView;
    @BindView(R.id.coupon_refreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_coupon)
    TextView tvNoCoupon;

    /**
     * Read from the intent extra of the same name and sent unchanged as a request parameter on
     * every load.
     */
    private String useCouponReceiveId;

    /**
     * Once created, this same list instance is held by the adapter, so showData only clears and
     * refills it and never replaces it.
     */
    private List<Object> dataList;
    private OrderCouponListAdapter listAdapter;
    private List<Integer> numList;
    private List<String> productList;
    private List<String> priceList;
    private List<String> skuIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView has to follow the window feature request above, because Android rejects
        // feature requests once content has been added. ButterKnife.bind then needs the inflated
        // layout to find the annotated views.
        setContentView(R.layout.activity_usable_coupon_list_layout);
        ButterKnife.bind(this);
        // The extras num, pid, price and sku must all be present, because getDate calls toString
        // on each of these lists without a null check.
        numList = getIntent().getIntegerArrayListExtra("num");
        productList = getIntent().getStringArrayListExtra("pid");
        priceList = getIntent().getStringArrayListExtra("price");
        skuIdList = getIntent().getStringArrayListExtra("sku");
        useCouponReceiveId = getIntent().getStringExtra("useCouponReceiveId");

        initViews();
    }

    protected void initViews() {
        initTitleViews();
        initBackButton();
        // The back arrow is hidden and the right-hand title text becomes a close action that
        // finishes the screen.
        title_back_layout.setVisibility(View.GONE);
        setBarTitle("可使用优惠券");
        title_iv_1.setVisibility(View.VISIBLE);
        title_iv_1.setText("关闭");
        title_iv_1.setTextColor(mContext.getResources().getColor(R.color.c_111111));
        title_iv_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Choosing no coupon is sent as a CanuseBean with an empty coupon id, so the subscriber
        // receives the same type as for a real choice.
        tvNoCoupon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //不使用优惠券
                OrderCouponData.DataBean.CanuseBean canuseBean = new OrderCouponData.DataBean.CanuseBean();
                canuseBean.setCouponId("");
                EventBus.getDefault().post(canuseBean);
                finish();
            }
        });

        // Paging is off, so loadMore is not expected to fire. Both callbacks reload the full list
        // anyway.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                RxImageTool.dp2px(10), getResources().getColor(R.color.c_f6f6f6)));
        //下拉刷新数据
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
        // The first load starts here through the refresh listener, since onCreate never calls
        // getDate directly.
        refreshLayout.autoRefresh();
    }

    /**
     * Kept as a field and overwritten key by key on each load, so every request carries the same
     * five keys.
     */
    private Map<String, String> params = new HashMap<>();

    private void getDate() {
        params.put("useCouponReceiveId", useCouponReceiveId);
        // A List's toString gives "[2, 1]". Cutting off the first and last characters leaves "2,
        // 1", so the elements are joined by a comma and a space. An empty list "[]" becomes an
        // empty string.
        params.put("num", numList.toString().substring(1, numList.toString().length() - 1));
        params.put("pId", productList.toString().substring(1, productList.toString().length() - 1));
        params.put("price", priceList.toString().substring(1, priceList.toString().length() - 1));
        params.put("skuId", skuIdList.toString().substring(1, skuIdList.toString().length() - 1));

        ServiceManger.getInstance().orderGetCouponList(params, new BaseRequestCallback<OrderCouponData>() {
            @Override
            public void onSuccess(OrderCouponData data) {
                if (data != null) {
                    // Only a result code of "1" counts as success. Any other code shows the server
                    // message as a toast and leaves the list as it was.
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        if (data.getData() != null) {
                            showData(data.getData().getCanuse());
                        } else {
                            // State 2 is the same state showData uses for an empty list, and the
                            // no-coupon option is hidden along with it.
                            refreshLayout.showView(2);
                            tvNoCoupon.setVisibility(View.GONE);
                        }
                    } else {
                        RxToast.info(data.getResult().getMessage());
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
                // Both indicators are stopped, because getDate is reached from either refresh or
                // loadMore.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                // Failure uses state 3 and hides the no-coupon option.
                refreshLayout.showView(3);
                tvNoCoupon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null list and an empty list both end in state 2 with the no-coupon option hidden. A
     * non-empty list shows state 0 with the option visible.
     */
    private void showData(List data) {
        if (data == null) {
            refreshLayout.showView(2);
            tvNoCoupon.setVisibility(View.GONE);
            return;
        }

        // The first call creates the backing list and the adapter and registers this activity as
        // the click listener. Later refreshes reuse both, so a new result replaces the rows in
        // place.
        if (listAdapter == null) {
            dataList = new ArrayList<>();
            dataList.addAll(data);
            listAdapter = new OrderCouponListAdapter(mContext, dataList);
            listAdapter.setItemClickListener(this);
            recyclerView.setAdapter(listAdapter);
        } else {
            dataList.clear();
            dataList.addAll(data);
            listAdapter.notifyDataSetChanged();
        }

        if (dataList.size() == 0) {
            refreshLayout.showView(2);
            tvNoCoupon.setVisibility(View.GONE);
        } else {
            refreshLayout.showView(0);
            tvNoCoupon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        // Only coupons whose status is 0 are posted. A tap on any other status does nothing and
        // keeps the screen open; for example, a CanuseBean with status 1 is ignored.
        if (data instanceof OrderCouponData.DataBean.CanuseBean) {
            OrderCouponData.DataBean.CanuseBean canuseBean = (OrderCouponData.DataBean.CanuseBean) data;
            if (canuseBean.getStatus() == 0) {
                EventBus.getDefault().post(canuseBean);
                finish();
            }
        } else if (data instanceof OrderCouponData.DataBean.NotuseBean) {
            OrderCouponData.DataBean.NotuseBean notuseBean = (OrderCouponData.DataBean.NotuseBean) data;
            if (notuseBean.getStatus() == 0) {
                EventBus.getDefault().post(notuseBean);
                finish();
            }
        }
    }
}
