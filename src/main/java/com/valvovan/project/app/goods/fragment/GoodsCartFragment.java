/*
 * Shows the user's shopping cart as a pull-to-refresh list loaded from the server. The user can
 * change quantities, delete items, tick items one at a time or all at once, and go to checkout.
 * Quantity, delete and tick changes are sent to the server first. On success the cart is fetched
 * again by getData, either directly or through refreshLayout.autoRefresh, which replaces dataList
 * and dataBean and calls showData to rebuild the list, select-all icon, totals and buy button.
 * Login state is checked when the view is created and on each LoginEvent. When logged out, the
 * empty view is reused as a login prompt.
 */
package com.valvovan.project.app.goods.fragment;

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
 * Acts as the adapter's click listener; every position passed to these callbacks is an index into
 * dataList.
 */
public class GoodsCartFragment extends BaseFragment implements ShoppingCartAdapter.IonSlidingViewClickListener{
    /**
     * onCreate reads the "is_activity" flag from getArguments() without a null check, so extras
     * should be non-null.
     */
    public static GoodsCartFragment newInstance(Bundle extras) {
        GoodsCartFragment cartFragment = new GoodsCartFragment();
        cartFragment.setArguments(extras);
        return cartFragment;
    }
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.title_back_layout)
    RelativeLayout titleBackLayout;
    @BindView(R.id.title_iv_1)
    TextView titleIv1;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.refresh_layout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_shopping_cart_all_choose)
    TextView tvShoppingCartAllChoose;
    @BindView(R.id.tv_shopping_cart_discount)
    TextView tvShoppingCartDiscount;
    @BindView(R.id.tv_shopping_cart_amount)
    TextView tvShoppingCartAmount;


    /**
     * True when the fragment fills its own activity, which makes the back button visible and able
     * to finish that activity.
     */
    private boolean inActivity;
    /**
     * Items from the last successful load that had carts; null until then, and replaced whole on
     * each such load.
     */
    private List<ShoppingCartData.DataBean.CartsBean.ItemBean> dataList = null;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Tracks the select-all icon; the select-all click flips it at once, and checkAllChoose
     * recomputes it from the items.
     */
    private boolean isAllChoose = false;
    /**
     * True when at least one item is ticked; checkAllChoose sets it and uses it to enable or
     * disable the buy button.
     */
    private boolean hasChoose = false;
    /**
     * Whole data block of the last successful load; showData reads its total checked count for the
     * buy button label.
     */
    private ShoppingCartData.DataBean dataBean;
    /**
     * Kept so that a later initView call can remove the previous decoration before adding a new
     * one, rather than stacking gaps.
     */
    private RecycleViewDivider divider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true when the flag is absent, so the back button shows unless a caller
        // passes false.
        inActivity = getArguments().getBoolean("is_activity",true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field is inherited and reused when the fragment's view is recreated, but views
        // are bound again on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shopping_cart_layout, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView so each view lifetime registers this subscriber
        // once.
        EventBus.getDefault().register(this);
        initTitleView();
        initView();
        if (BaseApplication.isLogin()) {
            // Triggers the refresh listener set in initView, which calls getData.
            refreshLayout.autoRefresh();
        }else {
            // view index 2 is the empty view
            bottomLayout.setVisibility(View.GONE);
            refreshLayout.showView(2);
            ((Button)refreshLayout.getView(2).findViewById(R.id.btn_go_buy)).setText("去登录");
            refreshLayout.getView(2).findViewById(R.id.btn_go_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked again at click time, since the user may have logged in
                    // after this prompt was shown.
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
        // The back button is shown only when hosted in its own activity; when embedded, there is
        // nothing for it to finish.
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
                // Flips the flag and the icon at once, before the server answers; chooseAllEvent
                // then sends the new state, and a successful reply reloads the cart.
                if (!isAllChoose) {
                    isAllChoose = true;
                    tvShoppingCartAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_check),null,null,null);

                }else {
                    isAllChoose = false;
                    tvShoppingCartAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_nor),null,null,null);
                }
                chooseAllEvent(isAllChoose);
            }
        });
    }

    private void initView() {
        // The buy button starts disabled and grey until checkAllChoose finds a ticked item.
        btnBuy.setEnabled(false);
        btnBuy.setBackgroundResource(R.color.c_dadfdf);
        // The cart is loaded in a single request, so loading more is switched off and loadMore is
        // left empty.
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

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (divider != null) {
            recyclerView.removeItemDecoration(divider);
        }
        // Gaps of 10dp between rows.
        divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, RxImageTool.dp2px(10f), getResources().getColor(R.color.c_f6f6f6));
        recyclerView.addItemDecoration(divider);
    }

    private void getData() {
        // Loads the cart. The outcome chooses the error view, the content view via showData, or
        // the empty view; onEnd stops the refresh indicator.
        ServiceManger.getInstance().getCartList(new BaseRequestCallback<ShoppingCartData>() {
            @Override
            public void onSuccess(ShoppingCartData shoppingCartData) {
                // With no body or no result block, the error view is shown, and its retry button
                // starts another auto-refresh.
                if (shoppingCartData == null || shoppingCartData.getResult() == null) {
                    // view index 3 is the network error view
                    refreshLayout.showView(3);
                    refreshLayout.getView(3).findViewById(R.id.error_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshLayout.autoRefresh();
                        }
                    });
                    return;
                }
                // Only a result code of "1" is handled; any other code leaves the screen as it
                // was, apart from the refresh indicator stopping.
                if (TextUtils.equals("1", shoppingCartData.getResult().getResult())) {
                    // Carts can be present with an empty item list; showData covers that by
                    // switching to the empty view.
                    if (shoppingCartData.getData() != null && shoppingCartData.getData().getCarts() != null) {
                        dataBean = shoppingCartData.getData();
                        dataList = shoppingCartData.getData().getCarts().getItem();

                        // Total and discount amounts come straight from the server and are not
                        // computed from the items here.
                        tvShoppingCartDiscount.setText("总额：¥" + shoppingCartData.getData().getTotalPrice() + "  优惠额：¥" +shoppingCartData.getData().getCouponPrice());
                        tvShoppingCartAmount.setText("合计：¥" + shoppingCartData.getData().getTotalPayPrice());
                        showData();
                    } else {
                        // With no carts, the empty view offers a browse button and the footer is
                        // reset: icon unticked, totals zero, checkout count 0 and disabled. The
                        // coupon amount is taken from the data when present, otherwise "0".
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
                        tvShoppingCartDiscount.setText("总额：¥0  优惠额：¥" + (shoppingCartData.getData() != null ? shoppingCartData.getData().getCouponPrice() : "0"));
                        tvShoppingCartAmount.setText("合计：¥0");
                        btnBuy.setText("结算（0）");
                        btnBuy.setEnabled(false);
                        btnBuy.setBackgroundResource(R.color.c_dadfdf);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to BaseFragment's addDisposable; each request callback in
                // this class does the same.
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * Fills the list and footer from dataList, then sets the select-all icon, buy button state and
     * checkout count.
     */
    private void showData() {
        if (dataList != null && dataList.size() > 0) {
            // view index 0 is the content view
            bottomLayout.setVisibility(View.VISIBLE);
            refreshLayout.showView(0);
            // The adapter is created once; later loads hand the new list to setAllData instead of
            // replacing the adapter.
            if (shoppingCartAdapter == null) {
                shoppingCartAdapter = new ShoppingCartAdapter(getActivity(), dataList, this);
                recyclerView.setAdapter(shoppingCartAdapter);
            } else {
                shoppingCartAdapter.setAllData(dataList);
            }
            // Order matters: checkAllChoose sets the icon and enables the button, then
            // showCountData writes a locally summed count.
            checkAllChoose();
            showCountData();
        } else {
            tvShoppingCartAllChoose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.checkbox_nor), null, null, null);
            bottomLayout.setVisibility(View.GONE);
            refreshLayout.showView(2);
            // Only the click handler is set here, so the button keeps whatever label it last had.
            refreshLayout.getView(2).findViewById(R.id.btn_go_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new HomeShowEvent(0));
                    ActivityUtil.finishOtherActivity();
                }
            });

        }

        // Overwrites the count from showCountData with the server's checked total. For example,
        // with a checked item of num 2 the local label reads 2, then dataBean's value replaces it.
        if (dataBean != null) {
            btnBuy.setText("结算（" + dataBean.getTotalCheckNum() + "）");
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Opens product details for the tapped item's product id. FLAG_ACTIVITY_NEW_TASK is added
        // to the intent.
        startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("product_id", dataList.get(position).getPId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Deletes the item's sku on the server; a progress dialog covers the request from onStart to
     * onEnd.
     */
    @Override
    public void onDeleteBtnCilck(View view, int position) {
        if (dataList == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("skuId", dataList.get(position).getSkuId());
        ServiceManger.getInstance().deleteCart(params, new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onSuccess(CartCommonData cartCommonData) {
                // A null reply or any result code other than "1" is dropped without a message.
                if (cartCommonData == null || !TextUtils.equals("1", cartCommonData.getResult().getResult())) {
                    return;
                }
                RxToast.success("删除成功");
                // Other cart listeners are notified, and this fragment is one of them through
                // cartChangeEvent, so the cart may load twice.
                EventBus.getDefault().post(new CartChangeEvent());
                refreshLayout.autoRefresh();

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
     * Collect clicks are received but do nothing.
     */
    @Override
    public void onCollectBtnCilck(View view, int position) {

    }

    /**
     * Asks the server for quantity plus one, for example num 3 is sent as "4". The local item is
     * left unchanged and the reload shows the new number.
     */
    @Override
    public void onPlusBtnCilck(View view, int position) {
        if (dataList == null) {
            return;
        }
        // Only exceptions raised while building and sending the request are caught here; the
        // callback runs later, outside this try.
        try {
            int nm = dataList.get(position).getNum() + 1;
            Map<String, String> params = new HashMap<>();
            params.put("skuId", dataList.get(position).getSkuId());
            params.put("num", nm + "");
            ServiceManger.getInstance().updateCartGoodsNum(params, new BaseRequestCallback<CartCommonData>() {
                @Override
                public void onSuccess(CartCommonData cartCommonData) {
                    if (cartCommonData == null) {
                        return;
                    }
                    if (TextUtils.equals("1", cartCommonData.getResult().getResult())) {
                        refreshLayout.autoRefresh();
                        EventBus.getDefault().post(new CartChangeEvent());
                    } else {
                        // On a non-success code, the reply's data field is shown as the toast
                        // text.
                        RxToast.showToast(cartCommonData.getData());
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

    /**
     * Asks the server for quantity minus one, but only while num is above 1. For example 2 is sent
     * as "1", while 1 only shows a toast, so this button never sends a value below 1.
     */
    @Override
    public void onSubBtnCilck(View view, int position) {
        if (dataList == null) {
            return;
        }
        try {
            int nm = dataList.get(position).getNum();
            if (nm > 1) {
                Map<String, String> params = new HashMap<>();
                params.put("skuId", dataList.get(position).getSkuId());
                params.put("num", (nm-1) + "");
                ServiceManger.getInstance().updateCartGoodsNum(params, new BaseRequestCallback<CartCommonData>() {
                    @Override
                    public void onSuccess(CartCommonData cartCommonData) {
                        if (cartCommonData == null) {
                            return;
                        }
                        if (TextUtils.equals("1", cartCommonData.getResult().getResult())) {
                            refreshLayout.autoRefresh();
                            EventBus.getDefault().post(new CartChangeEvent());
                        } else {
                            RxToast.showToast(cartCommonData.getData());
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

    /**
     * Sends one sku under the same "skuIds" key that chooseAllEvent uses for a comma-joined list,
     * with "1" or "0" for the check state.
     */
    @Override
    public void onCheckBoxClick(final boolean isCheck, final int positon) {
        if (dataList == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("skuIds", dataList.get(positon).getSkuId());
        params.put("check", isCheck ? "1" : "0");
        ServiceManger.getInstance().cartChoose(params, new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onSuccess(CartCommonData cartCommonData) {
                if (cartCommonData == null) {
                    return;
                }
                // On success the cart is reloaded and the local flag is also set, so the list and
                // footer update before the reload returns.
                if (TextUtils.equals("1", cartCommonData.getResult().getResult())) {
                    getData();
                    dataList.get(positon).setCheck(isCheck);
                } else {
                    // On any other code the item is set to the opposite of isCheck.
                    dataList.get(positon).setCheck(!isCheck);
                }

                checkAllChoose();

                shoppingCartAdapter.notifyDataSetChanged();
                showCountData();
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
     * Derives the select-all icon and the buy button state from the items' check flags.
     */
    private void checkAllChoose() {
        if (dataList == null){
            return;
        }
        // isAllChoose ends true only if every item is ticked; the loop stops at the first unticked
        // one. For example, [ticked, unticked, ticked] gives false.
        for (ShoppingCartData.DataBean.CartsBean.ItemBean itemBean : dataList) {
            if (!itemBean.isCheck()) {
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

        // hasChoose ends true as soon as one ticked item is found; [ticked, unticked, ticked]
        // gives true, so buy is enabled. With an empty list neither loop runs and both flags keep
        // their earlier values.
        for (ShoppingCartData.DataBean.CartsBean.ItemBean itemBean : dataList) {
            if (itemBean.isCheck()) {
                hasChoose = true;
                break;
            } else {
                hasChoose = false;
            }
        }
        if (hasChoose) {
            btnBuy.setEnabled(true);
            btnBuy.setBackgroundResource(R.color.c_111111);
        } else {
            btnBuy.setEnabled(false);
            btnBuy.setBackgroundResource(R.color.c_dadfdf);
        }
    }


    /**
     * Sends every item's sku in one request to tick or untick them all; a successful reply reloads
     * the cart.
     */
    private void chooseAllEvent(final boolean check) {
        if (dataList == null){
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (ShoppingCartData.DataBean.CartsBean.ItemBean itemBean : dataList) {
            stringBuffer.append(itemBean.getSkuId());
            stringBuffer.append(",");
        }

        Map<String, String> params = new HashMap<>();
        // The loop adds a comma after every sku, and substring drops the last one, for example
        // "a,b," becomes "a,b".
        params.put("skuIds", stringBuffer.substring(0, stringBuffer.length() - 1));
        params.put("check", check ? "1" : "0");
        ServiceManger.getInstance().cartChoose(params, new BaseRequestCallback<CartCommonData>() {
            @Override
            public void onSuccess(CartCommonData cartCommonData) {
                if (cartCommonData == null || !TextUtils.equals("1", cartCommonData.getResult().getResult())) {
                    return;
                }
                getData();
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
     * Sums the quantities of ticked items into the checkout label; for example, ticked items with
     * num 2 and 1 give 3.
     */
    private void showCountData() {
        if (dataList == null) {
            return;
        }
        int count =0;
        for (ShoppingCartData.DataBean.CartsBean.ItemBean itemBean : dataList) {
            if (itemBean.isCheck()) {
                count = count + itemBean.getNum();
            }
        }
        btnBuy.setText("结算（" + count + "）");
    }

    /**
     * Runs on the main thread, since getData's callbacks update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartChangeEvent(CartChangeEvent event){
        getData();
    }

    /**
     * Follows the login branch of onCreateView: reload when logged in, otherwise show the login
     * prompt in the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event){
        if (BaseApplication.isLogin()) {
            refreshLayout.autoRefresh();
        }else {
            bottomLayout.setVisibility(View.GONE);
            refreshLayout.showView(2);
            ((Button)refreshLayout.getView(2).findViewById(R.id.btn_go_buy)).setText("去登录");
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
        // Views are unbound and the unbinder cleared before super, and EventBus is unregistered so
        // no event reaches this fragment after its view is gone.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick(R.id.btn_buy)
    public void onViewClicked() {
        // Logged-in users go to order confirmation with "from" set to "shopping_cart"; others are
        // sent to login first.
        if (BaseApplication.isLogin()) {
            startActivity(new Intent(getActivity(), ConfirmOrderActivity.class).putExtra("from", "shopping_cart"));
        } else {
            ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
        }
    }

}
