/*
 * Shows the user's shopping cart in a pull-to-refresh list with a bottom bar of totals, a
 * select-all toggle and a checkout button. Each edit (quantity, delete, tick, select all) goes to
 * the server through ServiceManger, and on success the fragment fetches the whole cart again
 * instead of patching rows locally. getData stores the response in dataBean and dataList, and
 * showData then rebinds the adapter and recomputes the select-all icon, the checkout button state
 * and its count. The adapter reports row actions back through the listener methods, and their
 * positions index into dataList. EventBus is registered in onCreateView and unregistered in
 * onDestroyView; cart and login events reload or swap the screen.
 */
package com.valvovan.project.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.LoginActivity;
import com.valvovan.project.app.account.event.LoginEvent;
import com.valvovan.project.app.goods.activity.GoodsDetailActivity;
import com.valvovan.project.app.goods.data.CartCommonData;
import com.valvovan.project.app.goods.data.ShoppingCartData;
import com.valvovan.project.app.goods.event.CartChangeEvent;
import com.valvovan.project.app.home.adapter.ShoppingCartAdapter;
import com.valvovan.project.app.home.event.HomeShowEvent;
import com.valvovan.project.app.order.activity.ConfirmOrderActivity;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's row callback interface, so taps on a row, its buttons and its checkbox
 * arrive here with a position into dataList.
 */
public class ShoppingCartFragment extends BaseFragment implements ShoppingCartAdapter.IonSlidingViewClickListener {


    @BindView(R.id.title_back_layout)
    RelativeLayout titleBackLayout;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.title_iv_1)
    TextView titleIv1;

    @BindView(R.id.tv_shopping_cart_all_choose)
    TextView tvShoppingCartAllChoose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.tv_shopping_cart_discount)
    TextView tvShoppingCartDiscount;
    @BindView(R.id.tv_shopping_cart_amount)
    TextView tvShoppingCartAmount;
    @BindView(R.id.btn_buy)
    Button btnBuy;


    /**
     * Set in onCreateView and released in onDestroyView, where it is nulled so a second release
     * does nothing.
     */
    Unbinder unbinder;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Item list from the last successful cart response. It is null before the first load, and the
     * adapter is given this same list reference.
     */
    private List<ShoppingCartData.DataBean.CartsBean.ItemBean> dataList = null;
    /**
     * Mirrors the select-all icon. A tap on the toggle flips it, and checkAllChoose recomputes it
     * after each load.
     */
    private boolean isAllChoose = false;
    /**
     * True when at least one item is ticked; checkAllChoose uses it to enable the checkout button.
     */
    private boolean hasChoose = false;
    private ShoppingCartData.DataBean dataBean;
    /**
     * When true, the title bar shows a back button that finishes the host activity.
     */
    private boolean inActivity;
    /**
     * Kept so that a rebuilt view can remove the old decoration before adding a new one, which
     * stops dividers from stacking.
     */
    private RecycleViewDivider divider;

    public static ShoppingCartFragment newInstance(Bundle bundle) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to true when the "is_activity" argument is missing.
        inActivity = getArguments().getBoolean("is_activity", true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view held by the base class when it already exists, so views are inflated
        // only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shopping_cart_layout, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with unregister in onDestroyView, so subscriber methods run only
        // while the ButterKnife views are bound.
        EventBus.getDefault().register(this);
        initTitleView();
        initView();
        // When logged in, autoRefresh fires the listener's refresh(), which calls getData.
        // Otherwise the bottom bar is hidden and the state view holding btn_go_buy becomes a login
        // prompt.
        if (BaseApplication.isLogin()) {
            refreshLayout.autoRefresh();
        } else {
            bottomLayout.setVisibility(View.GONE);
            refreshLayout.showView(2);
            ((Button) refreshLayout.getView(2).findViewById(R.id.btn_go_buy)).setText("去登录");
            refreshLayout.getView(2).findViewById(R.id.btn_go_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked again at click time, because the user may have logged in
                    // since the prompt was shown.
                    if (BaseApplication.isLogin()) {
                        EventBus.getDefault().post(new HomeShowEvent(0));
                        ActivityUtil.finishOtherActivity();
                    } else {
                        ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                    }
                }
            });
        }
        return view;
    }

    private void initTitleView() {
        //初始化title
        if (inActivity) {
            titleBackLayout.setVisibility(View.VISIBLE);
            titleBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            titleBackLayout.setVisibility(View.GONE);
        }

        titleNameTv.setText("购物车");

        tvShoppingCartAllChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and icon at once, then sends the new state for every item. On
                // success the cart reloads and checkAllChoose sets the icon from the server's
                // data.
                if (!isAllChoose) {
                    isAllChoose = true;
                    tvShoppingCartAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_check), null, null, null);
                } else {
                    isAllChoose = false;
                    tvShoppingCartAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_nor), null, null, null);
                }
                chooseAllEvent(isAllChoose);
            }
        });
    }

    private void initView() {
        // The button starts disabled and greyed, and stays so until checkAllChoose finds a ticked
        // item.
        btnBuy.setEnabled(false);
        btnBuy.setBackgroundResource(R.color.c_dadfdf);
        // Load-more is off because one request returns the whole cart.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getData();
            }

            @Override
            public void loadMore() {
            }
        });
        //初始化recycleview
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置分隔线
        if (divider != null) {
            recyclerView.removeItemDecoration(divider);
        }
        // Draws a 10dp vertical gap between rows in the c_f6f6f6 colour.
        divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, RxImageTool.dp2px(10), getResources().getColor(R.color.c_f6f6f6));
        recyclerView.addItemDecoration(divider);
    }

    /**
     * 获取购物车商品列表
     */
    private void getData() {
        ServiceManger.getInstance().getCartList(new BaseRequestCallback<ShoppingCartData>() {
            @Override
            public void onSuccess(ShoppingCartData data) {
                // A null body or result shows the error state, whose retry button runs
                // autoRefresh. A result code other than "1" leaves the screen unchanged.
                if (data != null && data.getResult() != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        // A response with no carts counts as empty: the empty-state view is shown
                        // and the totals, select-all icon and checkout button are reset.
                        if (data.getData() != null && data.getData().getCarts() != null) {
                            dataBean = data.getData();
                            dataList = data.getData().getCarts().getItem();
                            tvShoppingCartDiscount.setText("总额：¥" + data.getData().getTotalPrice() + "  优惠额：¥" + data.getData().getCouponPrice());
                            tvShoppingCartAmount.setText("合计：¥" + data.getData().getTotalPayPrice());
                            showData();
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                            refreshLayout.showView(2);
                            ((Button) refreshLayout.getView(2).findViewById(R.id.btn_go_buy)).setText("去挑选");
                            refreshLayout.getView(2).findViewById(R.id.btn_go_buy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post(new HomeShowEvent(0));
                                    ActivityUtil.finishOtherActivity();
                                }
                            });
                            isAllChoose = false;
                            tvShoppingCartAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_nor), null, null, null);
                            // The coupon amount from the server is still shown when data exists
                            // but has no carts.
                            tvShoppingCartDiscount.setText("总额：¥0  优惠额：¥" + (data.getData() != null ? data.getData().getCouponPrice() : "0"));
                            tvShoppingCartAmount.setText("合计：¥0");
                            btnBuy.setText("结算（0）");
                            btnBuy.setEnabled(false);
                            btnBuy.setBackgroundResource(R.color.c_dadfdf);
                        }
                    }
                } else {
                    refreshLayout.showView(3);
                    refreshLayout.getView(3).findViewById(R.id.error_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshLayout.autoRefresh();
                        }
                    });
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to BaseFragment through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Ends the pull-to-refresh animation started by autoRefresh or by a user pull.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void showData() {
        // A null or empty item list takes the empty-state branch, even when the response itself
        // succeeded.
        if (dataList != null && dataList.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            refreshLayout.showView(0);
            // The adapter is created once. Later loads pass the new list through setAllData, so
            // the RecyclerView keeps the same adapter.
            if (shoppingCartAdapter == null) {
                shoppingCartAdapter = new ShoppingCartAdapter(getActivity(), dataList, this);
                recyclerView.setAdapter(shoppingCartAdapter);
            } else {
                shoppingCartAdapter.setAllData(dataList);
            }
            // Icon and button state are recomputed from the new items before the count text is
            // set.
            checkAllChoose();
            showCountData();
        } else {
            tvShoppingCartAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_nor), null, null, null);
            bottomLayout.setVisibility(View.GONE);
            refreshLayout.showView(2);
            refreshLayout.getView(2).findViewById(R.id.btn_go_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new HomeShowEvent(0));
                    ActivityUtil.finishOtherActivity();
                }
            });
        }
        // This runs after showCountData and overwrites the locally summed count with the server's
        // totalCheckNum. For example, ticked items with quantities 2 and 3 first show 5, then
        // whatever the server reports.
        if (dataBean != null) {
            btnBuy.setText("结算（" + dataBean.getTotalCheckNum() + "）");
        }

    }


    @Override
    public void onItemClick(View view, int position) {
        // Opens the product page for the tapped row, passing its product id as "product_id".
        startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("product_id", dataList.get(position).getPId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        // Guards against callbacks that arrive before the first load has filled dataList.
        if (dataList == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Deletes by sku. On success the fragment posts CartChangeEvent and also reloads, and
        // because it subscribes to that event itself, getData runs a second time.
        map.put("skuId", dataList.get(position).getSkuId());
        ServiceManger.getInstance().deleteCart(map, new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onSuccess(CartCommonData data) {
                if (data != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        RxToast.success("删除成功");
                        EventBus.getDefault().post(new CartChangeEvent());
                        refreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    @Override
    public void onCollectBtnCilck(View view, int position) {

    }

    @Override
    public void onPlusBtnCilck(View view, int position) {
        if (dataList == null) {
            return;
        }
        // The try block catches any exception thrown while the request is built, such as a bad
        // position, and logs it instead of crashing.
        try {
            // Sends the absolute new quantity, not a delta. A row holding 3 sends "4". If the
            // server rejects it, the text in data.getData() is shown as a toast.
            int newNum = dataList.get(position).getNum() + 1;
            Map<String, String> map = new HashMap<>();
            map.put("skuId", dataList.get(position).getSkuId());
            map.put("num", newNum + "");
            ServiceManger.getInstance().updateCartGoodsNum(map, new BaseRequestCallback<CartCommonData>() {
                @Override
                public void onSuccess(CartCommonData data) {
                    if (data != null) {
                        if (TextUtils.equals("1", data.getResult().getResult())) {
                            refreshLayout.autoRefresh();
                            EventBus.getDefault().post(new CartChangeEvent());
                        } else {
                            RxToast.showToast(data.getData());
                        }
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mDialog.showProgressDialog("加载中……");
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    mDialog.dissmissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubBtnCilck(View view, int position) {
        if (dataList == null) {
            return;
        }
        try {
            int num = dataList.get(position).getNum();
            // The quantity only goes down while it is above 1. At 1 a toast is shown and no
            // request is sent, so removing an item goes through delete.
            if (num > 1) {
                Map<String, String> map = new HashMap<>();
                map.put("skuId", dataList.get(position).getSkuId());
                map.put("num", (num - 1) + "");
                ServiceManger.getInstance().updateCartGoodsNum(map, new BaseRequestCallback<CartCommonData>() {
                    @Override
                    public void onSuccess(CartCommonData data) {
                        if (data != null) {
                            if (TextUtils.equals("1", data.getResult().getResult())) {
                                refreshLayout.autoRefresh();
                                EventBus.getDefault().post(new CartChangeEvent());
                            } else {
                                RxToast.showToast(data.getData());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mDialog.showProgressDialog("加载中……");
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        mDialog.dissmissDialog();
                    }
                });
            } else {
                RxToast.showToast("不能再少了");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckBoxClick(final boolean isCheck, final int positon) {
        if (dataList == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Sends one sku under the plural "skuIds" key, the same endpoint that select-all calls
        // with a comma-separated list.
        map.put("skuIds", dataList.get(positon).getSkuId());
        map.put("check", isCheck ? "1" : "0");
        ServiceManger.getInstance().cartChoose(map, new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onSuccess(CartCommonData data) {
                if (data != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        // On success the flag is set locally so the row updates before the reload
                        // returns. On failure the opposite of the requested state is written back,
                        // undoing the checkbox change. Both paths then refresh the icon, the rows
                        // and the count.
                        ShoppingCartFragment.this.getData();
                        dataList.get(positon).setCheck(isCheck);
                    } else {
                        dataList.get(positon).setCheck(!isCheck);
                    }
                    checkAllChoose();
                    shoppingCartAdapter.notifyDataSetChanged();
                    showCountData();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }


    /**
     * 设置“全选”图标和结算按钮状态
     */
    private void checkAllChoose() {
        if (dataList == null) {
            return;
        }
        // Stops at the first unticked item and sets false. A fully ticked list ends true. For
        // [ticked, unticked, ticked] the loop stops at the second item. An empty list leaves the
        // earlier value.
        for (ShoppingCartData.DataBean.CartsBean.ItemBean dataBean : dataList) {
            if (!dataBean.isCheck()) {
                isAllChoose = false;
                break;
            } else {
                isAllChoose = true;
            }
        }
        if (isAllChoose) {
            tvShoppingCartAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_check), null, null, null);
        } else {
            tvShoppingCartAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_nor), null, null, null);
        }
        // Becomes true at the first ticked item. An empty list leaves the earlier value.
        for (ShoppingCartData.DataBean.CartsBean.ItemBean bean : dataList) {
            if (bean.isCheck()) {
                hasChoose = true;
                break;
            } else {
                hasChoose = false;
            }
        }
        // Enables checkout with the dark c_111111 background only when something is ticked, and
        // otherwise greys it out with c_dadfdf.
        if (hasChoose) {
            btnBuy.setEnabled(true);
            btnBuy.setBackgroundResource(R.color.c_111111);
        } else {
            btnBuy.setEnabled(false);
            btnBuy.setBackgroundResource(R.color.c_dadfdf);
        }
    }

    /**
     * 全选或全不选
     */
    private void chooseAllEvent(final boolean isCheck) {
        if (dataList == null) {
            return;
        }
        // Joins every sku with a trailing comma, for example "a,b,c,", and the substring below
        // drops the last comma to give "a,b,c".
        StringBuffer buffer = new StringBuffer();
        for (ShoppingCartData.DataBean.CartsBean.ItemBean dataBean : dataList) {
            buffer.append(dataBean.getSkuId());
            buffer.append(",");
        }
        Map<String, String> map = new HashMap<>();
        map.put("skuIds", buffer.substring(0, buffer.length() - 1));
        map.put("check", isCheck ? "1" : "0");
        ServiceManger.getInstance().cartChoose(map, new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onSuccess(CartCommonData data) {
                if (data != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        // On success the whole cart is fetched again, so row checks and the icon
                        // follow the server's state.
                        ShoppingCartFragment.this.getData();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /***
     * 展示结算数量数据
     */
    private void showCountData() {
        if (dataList == null) {
            return;
        }
        // Adds up quantities, not rows. Ticked rows with quantities 2 and 3 plus an unticked row
        // give 5.
        int count = 0;
        for (ShoppingCartData.DataBean.CartsBean.ItemBean dataBean : dataList) {
            if (dataBean.isCheck()) {
                count += dataBean.getNum();
            }
        }
        btnBuy.setText("结算（" + count + "）");
    }


    /**
     * Runs on the main thread, so it can update views. It also receives events this fragment posts
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartChangeEvent(CartChangeEvent event) {
        getData();
    }

    /**
     * Reloads the cart after a login. When logged out, it shows the same login prompt as
     * onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (BaseApplication.isLogin()) {
            refreshLayout.autoRefresh();
        } else {
            bottomLayout.setVisibility(View.GONE);
            refreshLayout.showView(2);
            ((Button) refreshLayout.getView(2).findViewById(R.id.btn_go_buy)).setText("去登录");
            refreshLayout.getView(2).findViewById(R.id.btn_go_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseApplication.isLogin()) {
                        EventBus.getDefault().post(new HomeShowEvent(0));
                        ActivityUtil.finishOtherActivity();
                    } else {
                        ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Unregisters with the view teardown, so events stop before the bound views go away.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * The button is only enabled when an item is ticked. Login is still checked, and the order
     * screen is opened with "from" set to "shopping_cart".
     */
    @OnClick(R.id.btn_buy)
    public void onViewClicked() {
        if (BaseApplication.isLogin()) {
            startActivity(new Intent(getActivity(), ConfirmOrderActivity.class).putExtra("from", "shopping_cart"));
        } else {
            ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
        }
    }
}
