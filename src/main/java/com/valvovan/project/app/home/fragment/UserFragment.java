/*
 * Shows the user profile tab: a header with name, level, avatar and balance, a one-row grid of
 * five order-status shortcuts, and a grid of six account shortcuts. onCreateView binds the views,
 * registers for EventBus events and builds both grids, then fetches data only when the user is
 * logged in. getData loads the user info and, through showView, chains the order-count and balance
 * requests. Those requests write into the shared orderItemList and the balance label. EventBus
 * events and showThisPage re-run parts of that chain. onDestroyView undoes the binding and the
 * registration.
 */
package com.valvovan.project.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.BindingMobileActivity;
import com.valvovan.project.app.account.LoginActivity;
import com.valvovan.project.app.account.data.UserInfoData;
import com.valvovan.project.app.account.event.LoginEvent;
import com.valvovan.project.app.account.event.RegisterEvent;
import com.valvovan.project.app.common.WebViewActivity;
import com.valvovan.project.app.data.UserContentItemData;
import com.valvovan.project.app.home.adapter.UserContentItemAdapter;
import com.valvovan.project.app.home.event.UserAccountEvent;
import com.valvovan.project.app.order.activity.OrderListActivity;
import com.valvovan.project.app.order.data.OrderCountData;
import com.valvovan.project.app.order.event.OrderStatusChangeEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.settings.AccountDataActivity;
import com.valvovan.project.app.settings.SettingActivity;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.tools.GlideUtils;
import com.valvovan.project.app.tools.PreferencesUtils;
import com.valvovan.project.app.user.activity.AddressListActivity;
import com.valvovan.project.app.user.activity.CollectListActivity;
import com.valvovan.project.app.user.activity.CouponListActivity;
import com.valvovan.project.app.user.activity.IntegralActivity;
import com.valvovan.project.app.user.activity.MessageActivity;
import com.valvovan.project.app.user.activity.MyAccountActivity;
import com.valvovan.project.app.user.data.AccountBalanceData;
import com.valvovan.project.app.view.GridItemDecoration;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.tv_user_chat)
    ImageView tvUserChat;
    @BindView(R.id.tv_user_setting)
    ImageView tvUserSetting;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.rl_all_order)
    RelativeLayout rlAllOrder;
    @BindView(R.id.order_recyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.other_recyclerView)
    RecyclerView otherRecyclerView;
    @BindView(R.id.arrow2)
    ImageView arrow2;
    @BindView(R.id.arrow)
    ImageView arrow;

    /**
     * Set in onCreateView and released, then set to null, in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Always holds the five order-status items in this order. Index i matches click position i and
     * the count written by getOrderCount.
     */
    private List<UserContentItemData> orderItemList;
    private UserContentItemAdapter orderItemAdapter;
    /**
     * Assigned only after a successful user-info response; showView reads it and assumes it is
     * non-null.
     */
    private UserInfoData.DataBean userInfo;

    /**
     * Attaches an empty argument Bundle; nothing in this class reads any arguments.
     */
    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user_layout, container, false);
        // Binding must happen before initView, which configures the bound RecyclerViews.
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so events arrive only while this view exists.
        EventBus.getDefault().register(this);

        initView();

        // Clears the stored session_id when the union_login_bind flag is present and equal to
        // "NO". This happens before the login check below.
        if (PreferencesUtils.getInstance().isContains("union_login_bind") && "NO"
                .equals(PreferencesUtils.getInstance().getString("union_login_bind", "NO"))) {
            PreferencesUtils.getInstance().put("session_id", "");
        }

        // When logged out, nothing is fetched and the header keeps the layout's defaults.
        if (BaseApplication.isLogin()) {
            getData();
        }

        return view;
    }

    private void initView() {
        orderItemList = new ArrayList<>();
        orderItemList.add(new UserContentItemData("待付款", R.drawable.ic_dfk, 0));
        orderItemList.add(new UserContentItemData("待发货", R.drawable.ic_dfh, 0));
        orderItemList.add(new UserContentItemData("待收货", R.drawable.ic_dsh, 0));
        orderItemList.add(new UserContentItemData("待评价", R.drawable.ic_dpj, 0));
        orderItemList.add(new UserContentItemData("售后服务", R.drawable.ic_shfw, 0));

        orderItemAdapter = new UserContentItemAdapter(getActivity(), orderItemList);
        // While logged in, positions 0 to 4 open the order list with type 10, 20, 30, 40 or 999,
        // the same codes whose counts getOrderCount fills. For example, tapping index 2 sends type
        // 30. Logged-out taps go to the login screen instead.
        orderItemAdapter.setOnItemClickListener(new UserContentItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserContentItemData data, int position) {
                if (BaseApplication.isLogin()) {
                    if (position == 0) {
                        startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("type", 10));
                    } else if (position == 1) {
                        startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("type", 20));
                    } else if (position == 2) {
                        startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("type", 30));
                    } else if (position == 3) {
                        startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("type", 40));
                    } else if (position == 4) {
                        startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("type", 999));
                    }
                } else {
                    ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                    return;
                }
            }
        });
        // A span count of 5 fits all five order items on a single row.
        orderRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        orderRecyclerView.setAdapter(orderItemAdapter);

        // Local list; its counts stay at 0 because nothing here updates them.
        List<UserContentItemData> otherList = new ArrayList<>();
        otherList.add(new UserContentItemData("收货地址", R.drawable.ic_address, 0));
        otherList.add(new UserContentItemData("我的账户", R.drawable.ic_my_account, 0));
        otherList.add(new UserContentItemData("我的卡券", R.drawable.ic_my_coupon, 0));
        otherList.add(new UserContentItemData("我的积分", R.drawable.ic_my_integral, 0));
        otherList.add(new UserContentItemData("收藏关注", R.drawable.ic_collect, 0));
        otherList.add(new UserContentItemData("帮助中心", R.drawable.ic_help_center, 0));

        UserContentItemAdapter otherItemAdapter = new UserContentItemAdapter(getActivity(), otherList);
        // Positions 0 to 4 each require login and otherwise open the login screen. Position 5
        // opens the help page in a WebView for anyone.
        otherItemAdapter.setOnItemClickListener(new UserContentItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserContentItemData data, int position) {
                if (position == 0) {
                    if (BaseApplication.isLogin()) {
                        ActivityUtil.startToActivity(getActivity(), AddressListActivity.class);
                    } else {
                        ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                } else if (position == 1) {
                    if (BaseApplication.isLogin()) {
                        ActivityUtil.startToActivity(getActivity(), MyAccountActivity.class);
                    } else {
                        ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                } else if (position == 2) {
                    if (BaseApplication.isLogin()) {
                        ActivityUtil.startToActivity(getActivity(), CouponListActivity.class);
                    } else {
                        ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                } else if (position == 3) {
                    if (BaseApplication.isLogin()) {
                        ActivityUtil.startToActivity(getActivity(), IntegralActivity.class);
                    } else {
                        ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                } else if (position == 4) {
                    if (BaseApplication.isLogin()) {
                        ActivityUtil.startToActivity(getActivity(), CollectListActivity.class);
                    } else {
                        ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                } else if (position == 5) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "http://static.store.example/help_app.html"));
                }
            }
        });

        // A span count of 4 lays the six items out as a row of four and a row of two, separated by
        // the divider built below from mContext.
        otherRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(1)
                .setColorResource(R.color.c_e4e6e5).setShowLastLine(false).build();
        otherRecyclerView.addItemDecoration(itemDecoration);
        otherRecyclerView.setAdapter(otherItemAdapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Acts only on a non-null response whose result code is "1". It stores the user data here
        // and in BaseApplication, then refreshes the header, which also starts the count and
        // balance requests. If the user has no phone number, it opens BindingMobileActivity with
        // the first non-null of the Weibo, WeChat and QQ account values as "uuid". If all three
        // are null, nothing is opened.
        ServiceManger.getInstance().getUserInfo(new BaseRequestCallback<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data) {
                if (data != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        userInfo = data.getData();
                        BaseApplication.getInstance().setUserInfoData(data);

                        showView();

                        //第三方登录
                        if (TextUtils.isEmpty(userInfo.getPhone())) {
                            Intent intent = new Intent(getActivity(), BindingMobileActivity.class);
                            if (userInfo.getAccountWeibo() != null) {
                                // The account value is cast to String, so a non-String value would
                                // throw ClassCastException here.
                                intent.putExtra("uuid", (String) userInfo.getAccountWeibo());
                                getActivity().startActivity(intent);
                            } else if (userInfo.getAccountWeixin() != null) {
                                intent.putExtra("uuid", (String) userInfo.getAccountWeixin());
                                getActivity().startActivity(intent);
                            } else if (userInfo.getAccountQq() != null) {
                                intent.putExtra("uuid", (String) userInfo.getAccountQq());
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to BaseFragment so it is tracked with this fragment.
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }

    /**
     * Must run only after userInfo is set. The level is shown with an "LV" prefix; for example,
     * member level 3 displays as "LV3".
     */
    private void showView() {
        tvUserName.setText(userInfo.getNickName());
        tvUserLevel.setText("LV" + userInfo.getMemberLevel());
        GlideUtils.loadCircleUserHeadImage(getContext(), userInfo.getPicUrl(), ivUserHead);

        // These two requests start only after the user info has loaded.
        getOrderCount();

        getAccountBalance();
    }

    /**
     * 获取订单数量
     */
    private void getOrderCount() {
        // Writes each status count into the existing item at the matching index (S10 to index 0,
        // up to S999 to index 4), then redraws the grid. This relies on initView having built the
        // list in that order. An unsuccessful response leaves the previous counts unchanged.
        ServiceManger.getInstance().getOrderCount(new BaseRequestCallback<OrderCountData>() {
            @Override
            public void onSuccess(OrderCountData data) {
                if (data != null && data.getResult() != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        orderItemList.get(0).setCount(data.getData().getS10());
                        orderItemList.get(1).setCount(data.getData().getS20());
                        orderItemList.get(2).setCount(data.getData().getS30());
                        orderItemList.get(3).setCount(data.getData().getS40());
                        orderItemList.get(4).setCount(data.getData().getS999());
                        orderItemAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * 获取余额
     */
    private void getAccountBalance() {
        // On result code "1", makes the balance label visible and prefixes the value with "¥"; for
        // example, a value of 25.5 shows as "¥25.5". The label is hidden again only by a logout
        // event.
        ServiceManger.getInstance().getBalanceCount(new BaseRequestCallback<AccountBalanceData>() {
            @Override
            public void onSuccess(AccountBalanceData data) {
                if (data != null) {
                    if (TextUtils.equals("1", data.getResult().getResult())) {
                        tvAccountBalance.setVisibility(View.VISIBLE);
                        tvAccountBalance.setText("¥" + data.getData().getPlb());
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
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }

    /**
     * Delivered on the main thread because it changes views. A true flag reloads everything
     * through getData. A false flag restores the logged-out header, hides the balance and zeroes
     * all five order counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.isBool()) {
            getData();
        } else {
            tvAccountBalance.setVisibility(View.GONE);
            ivUserHead.setImageResource(R.drawable.ic_user_head_default);
            tvUserName.setText("登录/注册");
            tvUserLevel.setText("点击登录");
            orderItemList.get(0).setCount(0);
            orderItemList.get(1).setCount(0);
            orderItemList.get(2).setCount(0);
            orderItemList.get(3).setCount(0);
            orderItemList.get(4).setCount(0);
            orderItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A registration triggers the same full reload as a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent event) {
        getData();
    }

    /**
     * Only the order counts are refetched; the header and balance are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChangeEvent(OrderStatusChangeEvent event) {
        getOrderCount();
    }

    /**
     * Only the balance is refetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAccountEvent(UserAccountEvent event) {
        getAccountBalance();
    }

    /**
     * The chat and settings icons open without a login check. The avatar, name, level, wallet and
     * all-orders entries each require login and otherwise open the login screen.
     */
    @OnClick({R.id.iv_user_head, R.id.tv_user_name, R.id.tv_user_level, R.id.tv_user_chat, R.id.tv_user_setting,
            R.id.rl_wallet, R.id.rl_all_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_head:
            case R.id.tv_user_name:
            case R.id.tv_user_level:
                if (BaseApplication.isLogin()) {
                    ActivityUtil.startToActivity(getActivity(), AccountDataActivity.class);
                } else {
                    ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                    return;
                }
                break;
            case R.id.tv_user_chat:
                ActivityUtil.startToActivity(getActivity(), MessageActivity.class);
                break;
            case R.id.tv_user_setting:
                ActivityUtil.startToActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.rl_wallet:
                if (BaseApplication.isLogin()) {
                    ActivityUtil.startToActivity(getActivity(), MyAccountActivity.class);
                } else {
                    ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                    return;
                }
                break;
            case R.id.rl_all_order:
                if (BaseApplication.isLogin()) {
                    // Unlike the grid items, this opens the order list with no "type" extra.
                    ActivityUtil.startToActivity(getActivity(), OrderListActivity.class);
                } else {
                    ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                    return;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Each time this tab is shown, a logged-in user's order counts are refreshed, so changes made
     * elsewhere appear without an event.
     */
    @Override
    public void showThisPage() {
        super.showThisPage();
        if (BaseApplication.isLogin()) {
            getOrderCount();
        }
    }

    /**
     * Unbinding nulls the view fields, and unregistering stops events from reaching those now-null
     * views.
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }
}
