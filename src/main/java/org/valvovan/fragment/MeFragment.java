/*
 * Builds the account tab: a retained fragment that shows login state, per-status order badges, a
 * cart count and a menu list, and routes each tap to another screen, sending a click-track event
 * first for most taps. onCreate marks the instance retained, onCreateView inflates the layout and
 * binds views, and onActivityCreated loads the avatar and registers three broadcast receivers on
 * the application context once. Each onResume re-reads login state from the application object to
 * swap the logged-in and logged-out panels and to refresh the badges and cart count. The receivers
 * refresh the same views when order counts, the avatar or the cart count change elsewhere.
 * onDestroy unregisters the receivers and drops the view references.
 */
package org.valvovan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import org.valvovan.activity.BrowseGoodsListActivity;
import org.valvovan.activity.CardManagerActivity;
import org.valvovan.activity.FeedBackActivity;
import org.valvovan.activity.MyXiuCollectionActivity;
import org.valvovan.activity.OnlineServiceActivity;
import org.valvovan.activity.OrderListActivity;
import org.valvovan.activity.PersonalDataActivity;
import org.valvovan.activity.RegisterActivity;
import org.valvovan.activity.ReturnChangeListActivity;
import org.valvovan.activity.ShoppingActivity;
import org.valvovan.activity.UserLoginActivity;
import org.valvovan.activity.XiuAccountManagerActivity;
import org.valvovan.activity.XiuSettingActivity;
import org.valvovan.adapter.MyXiuListAdapter;
import org.valvovan.info.OrderAmountInfo;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;
import org.valvovan.util.ViewUtils;
import com.valvovan.commLib.widget.BadgeView;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.BorderScrollView.OnScrollListener;
import com.valvovan.commLib.widget.FlowListView;
import com.valvovan.commLib.widget.imgView.RoundImageView;


/**
 * Implements OnClickListener itself, so one switch in onClick serves the top-bar button, avatar,
 * login and register buttons, order tiles, account panel and cart row; the menu list items and the
 * popup buttons use their own listeners.
 */
public class MeFragment extends Fragment implements OnClickListener {
    private Button my_xiu_register_btn, my_xiu_login_btn;
    /**
     * The four waiting-order tiles are both click targets and the anchors that the BadgeViews
     * attach to in initView; the after-service tile gets no badge.
     */
    private RelativeLayout my_xiu_msg_layout,
            my_xiu_wait_pay_layout, my_xiu_wait_send_layout,
            my_xiu_wait_take_layout, my_xiu_wait_comment_layout,
            my_xiu_all_order_layout, my_xiu_yes_login_layout,
            my_xiu_wait_afterservice_layout, my_xiu_no_login_layout,
            my_xiu_shopping_cart_layout;
    TextView xiu_name_text;
    RoundImageView my_xiu_user_ic;
    /**
     * Shows the combined cart count, and is hidden whenever that count is zero or less.
     */
    private Button my_xiu_shopping_cart_amount_ic;
    // 代付款　代收货　待发货
    private BadgeView wait_pay_badge, wait_take_badge, wait_send_badge,
            wait_comment_badge;
    BorderScrollView my_xiu_scrollview;
    FlowListView listview;
    XiuApplication app;

    Utils util;
    /**
     * Set true on every resume and on every show or hide change; the first scroll event after that
     * snaps the scroll view back to the top and clears the flag.
     */
    boolean first_load = true;
    /**
     * Created once in onActivityCreated. A non-null value also serves as the sign that all three
     * receivers are registered, and onDestroy unregisters all three.
     */
    private ChangeOrderICReceiver receiver;
    private ChangeUserFaceReceiver userFaceReceiver;
    private ChangeShoppingCartReceiver changeShoppingReceiver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = XiuApplication.getAppInstance();

        util = Utils.getInstance();
        // Runs after onCreateView, so my_xiu_user_ic is already bound. It sits before the early
        // return, so the avatar is reloaded on every activity creation even when the receivers are
        // already registered.
        util.loadUserHeadImage(getActivity(), my_xiu_user_ic,
                app.getUserFaceUrl());
        // The fragment is retained, so this runs again after a configuration change. The
        // receivers are created and registered only once.
        if (receiver != null) {
            return;
        }
        receiver = new ChangeOrderICReceiver();
        userFaceReceiver = new ChangeUserFaceReceiver();
        changeShoppingReceiver = new ChangeShoppingCartReceiver();
        // Registered on the application context rather than the activity, so they stay registered
        // across activity recreation of the retained fragment; they must be unregistered through
        // the same context.
        getActivity().getApplicationContext().registerReceiver(receiver,
                new IntentFilter("XIU_CHANGE_ORDER_AMOUNT"));
        getActivity().getApplicationContext().registerReceiver(userFaceReceiver,
                new IntentFilter("XIU_CHANGE_USER_FACE"));
        getActivity()
                .getApplicationContext()
                .registerReceiver(
                        changeShoppingReceiver,
                        new IntentFilter(
                                "XIU_CHANGE_SHOPPING_CART_COUNT"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置为true,当配置发生变化时,fragment不会重新创建
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        app = XiuApplication.getAppInstance();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_my_xiu, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds every view the fragment later touches and wires the listeners. The badges are created
     * here, so changeOrderIC and onRestart depend on initView having run first.
     */
    private void initView(View view) {
        ((ImageView) view.findViewById(R.id.topbar_detail_ic))
                .setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.topbar_title_name)).setText("我的账户");

        // onClick sends taps on this top-bar button to the settings screen.
        Button bt = (Button) view.findViewById(R.id.topbar_xiaoxi_ib);
        bt.setVisibility(View.VISIBLE);
        bt.setBackgroundResource(R.drawable.bt_xiaoxi_selector2);
        bt.setOnClickListener(this);

        view.findViewById(R.id.topbar_share_ic).setVisibility(View.GONE);

        my_xiu_scrollview = (BorderScrollView) view
                .findViewById(R.id.my_xiu_scrollview);
        // Any scroll while first_load is true is reset to 0 once. For example, a scroll to y=300
        // reported right after onResume is undone, while the next scroll keeps its position.
        my_xiu_scrollview.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (first_load) {
                    my_xiu_scrollview.setScrollY(0);
                    first_load = false;
                }
            }
        });
        my_xiu_msg_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_msg_layout);
        my_xiu_msg_layout.setBackgroundDrawable(ViewUtils.readBitMap8888(
                getActivity(), R.drawable.bg_my_xiu_msg));
        my_xiu_user_ic = (RoundImageView) view.findViewById(R.id.my_xiu_user_ic);
        my_xiu_user_ic.setOnClickListener(this);
        xiu_name_text = (TextView) view.findViewById(R.id.xiu_name_text);
        my_xiu_login_btn = (Button) view.findViewById(R.id.my_xiu_login_btn);
        my_xiu_login_btn.setOnClickListener(this);
        my_xiu_register_btn = (Button) view
                .findViewById(R.id.my_xiu_register_btn);
        my_xiu_register_btn.setOnClickListener(this);
        my_xiu_wait_pay_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_wait_pay_layout);
        my_xiu_wait_pay_layout.setOnClickListener(this);
        my_xiu_wait_take_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_wait_take_layout);
        my_xiu_wait_take_layout.setOnClickListener(this);
        my_xiu_wait_send_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_wait_send_layout);
        my_xiu_wait_send_layout.setOnClickListener(this);
        my_xiu_wait_comment_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_wait_comment_layout);
        my_xiu_wait_comment_layout.setOnClickListener(this);
        my_xiu_all_order_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_all_order_layout);
        my_xiu_all_order_layout.setOnClickListener(this);
        my_xiu_wait_afterservice_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_wait_afterservice_layout);
        my_xiu_wait_afterservice_layout.setOnClickListener(this);
        // One badge per waiting-order tile, each sized 12 below; their text and visibility are
        // changed only by changeOrderIC and onRestart.
        wait_pay_badge = new BadgeView(getActivity(), my_xiu_wait_pay_layout);
        wait_take_badge = new BadgeView(getActivity(), my_xiu_wait_take_layout);
        wait_send_badge = new BadgeView(getActivity(), my_xiu_wait_send_layout);
        wait_comment_badge = new BadgeView(getActivity(),
                my_xiu_wait_comment_layout);
        wait_pay_badge.setTextSize(12);
        wait_take_badge.setTextSize(12);
        wait_send_badge.setTextSize(12);
        wait_comment_badge.setTextSize(12);

        my_xiu_yes_login_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_yes_login_layout);
        my_xiu_yes_login_layout.setOnClickListener(this);
        // The logged-out panel gets no click listener of its own; its login and register buttons
        // handle the taps.
        my_xiu_no_login_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_no_login_layout);
        my_xiu_shopping_cart_layout = (RelativeLayout) view
                .findViewById(R.id.my_xiu_shopping_cart_layout);
        my_xiu_shopping_cart_layout.setOnClickListener(this);
        my_xiu_shopping_cart_amount_ic = (Button) view
                .findViewById(R.id.my_xiu_shopping_cart_amount_ic);
        listview = (FlowListView) view.findViewById(R.id.lv_myxiu);
        // Row order in MyXiuListAdapter must match the hard-wired positions in onItemClick below.
        listview.setAdapter(new MyXiuListAdapter(getActivity()));
        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Positions map to rows: 0 opens the card manager, 1 the collection list, 2 the
                // browse history, 3 feedback and 4 the customer-service popup; any other position
                // does nothing.
                switch (position) {
                    case 0:
                        XiuTrackerAPI.clickTrack(
                                getActivity(),
                                "dtype=myxiu|action=mycoupons|value="
                                        + app.getUid() + "|label=我的优惠券",
                                "android_click");
                        // With no network, as judged by checkNetworkInfo, the tap is tracked but
                        // nothing opens. Logged-out users are sent to the login screen carrying
                        // forward_tag card_list instead.
                        if (Utils.getInstance().checkNetworkInfo(getActivity())) {
                            if (app.getIsLogin()) {
                                startActivity(new Intent(getActivity(),
                                        CardManagerActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(),
                                        UserLoginActivity.class).putExtra(
                                        "forward_tag", "card_list"));
                            }
                        }
                        break;
                    case 1:
                        XiuTrackerAPI.clickTrack(getActivity(),
                                "dtype=myxiu|action=mycollection|value="
                                        + app.getUid() + "|label=我的关注",
                                "android_click");
                        // Same pattern as the card case: the network is required, and logged-out
                        // users go to login with forward_tag collect_list.
                        if (Utils.getInstance().checkNetworkInfo(getActivity())) {
                            if (app.getIsLogin()) {
                                startActivity(new Intent(getActivity(),
                                        MyXiuCollectionActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(),
                                        UserLoginActivity.class).putExtra(
                                        "forward_tag", "collect_list"));
                            }
                        }
                        break;
                    case 2:
                        XiuTrackerAPI.clickTrack(
                                getActivity(),
                                "dtype=myxiu|action=myhistory|value="
                                        + app.getUid() + "|label=浏览记录",
                                "android_click");
                        // Browse history needs a network but no login.
                        if (Utils.getInstance().checkNetworkInfo(getActivity()))
                            startActivity(new Intent(getActivity(),
                                    BrowseGoodsListActivity.class));
                        break;
                    case 3:
                        XiuTrackerAPI.clickTrack(getActivity(),
                                "dtype=myxiu|action=feedback|value="
                                        + app.getUid() + "|label=我要吐槽",
                                "android_click");
                        // Feedback opens with no network or login check.
                        startActivity(new Intent(getActivity(), FeedBackActivity.class));
                        break;
                    case 4:
                        XiuTrackerAPI.clickTrack(getActivity(),
                                "dtype=myxiu|action=customer-service|value="
                                        + app.getUid(), "android_click");
                        // ServicePopup shows itself from its constructor, so the new object does
                        // not need to be kept.
                        new ServicePopup(getActivity(), listview);

                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * Full-screen popup anchored at the bottom, offering online service, a phone call or cancel.
     * Constructing it shows it at once, and each button dismisses it after acting. As an inner
     * class it uses the enclosing fragment's startActivity and getActivity.
     */
    class ServicePopup extends PopupWindow {
        public ServicePopup(Context ctx, View parentView) {
            super();
            View popview = View.inflate(ctx, R.layout.service_popup_view, null);
            Animation animation = AnimationUtils.loadAnimation(ctx,
                    R.anim.push_bottom_in_2);
            // The whole popup view and its inner panel each start an entry animation as it
            // appears.
            popview.startAnimation(animation);
            LinearLayout layout = (LinearLayout) popview
                    .findViewById(R.id.service_popup_view);
            Animation bottom_out = AnimationUtils.loadAnimation(ctx,
                    R.anim.push_bottom_in);
            layout.startAnimation(bottom_out);
            // 将整个popupwindow设置为全屏,如果只设置为layout,点击背景消失popwindow无效
            this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
            this.setHeight(WindowManager.LayoutParams.FILL_PARENT);
            // 可获取焦点
            this.setFocusable(true);
            // 允许点击窗口外部区域
            this.setOutsideTouchable(true);
            this.setContentView(popview);
            // Shown before the buttons are wired; the listeners set just after still apply because
            // taps are only delivered later on the UI thread.
            this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            this.update();
            // 在线客服
            Button btn_online_serice = (Button) popview
                    .findViewById(R.id.online_service);
            btn_online_serice.setText("在线客服");
            // 拨打客服热线
            Button btn_call_phone = (Button) popview.findViewById(R.id.call_phone);
            btn_call_phone.setText("拨打客服热线");
            // 取消
            Button btn_cancel = (Button) popview.findViewById(R.id.cancel);
            // 在线客服
            btn_online_serice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the screen through the fragment, then closes the popup so it is not
                    // left over the new screen's return path.
                    startActivity(new Intent(getActivity(),
                            OnlineServiceActivity.class));
                    dismiss();
                }
            });
            // 拨打客服热线
            btn_call_phone.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the fixed hotline number filled in;
                    // the user still places the call, so no call permission is involved.
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse("tel:" + "4000000000"));
                    startActivity(i);
                    dismiss();
                }
            });
            // 取消
            btn_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Each case sends a click-track event tagged with the current uid before navigating, except
     * the plain login and register buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_xiaoxi_ib:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=sets|value=" + app.getUid(),
                        "android_click");
                startActivity(new Intent(getActivity(), XiuSettingActivity.class));
                break;
            case R.id.my_xiu_wait_pay_layout:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=payment|value=" + app.getUid()
                                + "|label=待付款", "android_click");
                // Order-list filter codes passed through startActivityToOrder as order_type: 1
                // all, 2 awaiting payment, 5 awaiting shipment, 3 awaiting receipt, 6 awaiting
                // comment.
                startActivityToOrder(2);
                break;
            case R.id.my_xiu_wait_send_layout:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=staydelivery|value=" + app.getUid()
                                + "|label=待发货", "android_click");
                startActivityToOrder(5);
                break;
            case R.id.my_xiu_wait_take_layout:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=delivery|value=" + app.getUid()
                                + "|label=待收货", "android_click");
                startActivityToOrder(3);
                break;
            case R.id.my_xiu_wait_comment_layout:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=staycomments|value=" + app.getUid()
                                + "|label=待评论", "android_click");
                startActivityToOrder(6);
                break;
            case R.id.my_xiu_all_order_layout:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=order-list|value=" + app.getUid()
                                + "|label=全部订单", "android_click");
                startActivityToOrder(1);
                break;
            // The account panel and the avatar send the same mymanager action but open different
            // screens; only the avatar path checks the network.
            case R.id.my_xiu_yes_login_layout:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=mymanager|value=" + app.getUid(),
                        "android_click");
                startActivity(new Intent(getActivity(), XiuAccountManagerActivity.class));
                break;
            case R.id.my_xiu_user_ic:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=mymanager|value=" + app.getUid(),
                        "android_click");
                if (Utils.getInstance().checkNetworkInfo(getActivity())) {
                    startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                }
                break;
            case R.id.my_xiu_login_btn:
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;
            case R.id.my_xiu_register_btn:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.my_xiu_shopping_cart_layout:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=cart|value=" + app.getUid()
                                + "|label=购物车", "android_click");
                startActivity(new Intent(getActivity(), ShoppingActivity.class));
                break;
            // Needs a network; logged-out users go to login with forward_tag rc_list instead of
            // the return and exchange list.
            case R.id.my_xiu_wait_afterservice_layout:
                XiuTrackerAPI.clickTrack(getActivity(),
                        "dtype=myxiu|action=service-record|value="
                                + app.getUid() + "|label=售后服务", "android_click");
                if (Utils.getInstance().checkNetworkInfo(getActivity())) {
                    if (app.getIsLogin()) {
                        startActivity(new Intent(getActivity(),
                                ReturnChangeListActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(),
                                UserLoginActivity.class).putExtra(
                                "forward_tag", "rc_list"));
                    }
                }
                break;
        }
    }

    /**
     * Logged-in users go straight to the order list. Others go to login with forward_tag
     * order_list and the same order_type; for example, tapping the pay tile while logged out sends
     * order_type 2 to UserLoginActivity.
     */
    private void startActivityToOrder(int orderType) {
        if (app.getIsLogin())
            startActivity(new Intent(getActivity(), OrderListActivity.class)
                    .putExtra("order_type", orderType));
        else
            startActivity(new Intent(getActivity(), UserLoginActivity.class)
                    .putExtra("forward_tag", "order_list").putExtra(
                            "order_type", orderType));
    }

    /**
     * Reads the counts cached on the application object; a null info leaves every badge as it was.
     * Each count above zero is written as text, so 3 unpaid orders shows "3", while zero or a
     * negative count hides that badge.
     */
    final void changeOrderIC() {
        OrderAmountInfo info = app.getOrderAmountInfo();
        if (info != null) {
            // 待付款订单数量
            if (info.getDelayPayOrder() > 0) {
                wait_pay_badge.setText(info.getDelayPayOrder() + "");
                wait_pay_badge.show();
            } else
                wait_pay_badge.hide();
            // 待收货订单数量
            if (info.getDelived() > 0) {
                wait_take_badge.setText(info.getDelived() + "");
                wait_take_badge.show();
            } else
                wait_take_badge.hide();
            // 待发货订单数量
            if (info.getDelayDelive() > 0) {
                wait_send_badge.setText(info.getDelayDelive() + "");
                wait_send_badge.show();
            } else
                wait_send_badge.hide();
            // 待评论订单数量
            if (info.getWaitCommentOrdersCount() > 0) {
                wait_comment_badge.setText(info.getWaitCommentOrdersCount()
                        + "");
                wait_comment_badge.show();
            } else
                wait_comment_badge.hide();
        }
    }

    /**
     * The cart total is the local database sum plus, only when logged in, the count cached on the
     * application object. For example, 2 local items and a cached 5 show 7 for a logged-in user
     * and 2 for a guest. Any exception is caught and ignored, and the display then stays as it
     * was.
     */
    public void changeShoppingNumStatus() {

        try {
            DBHelper db = new DBHelper(getActivity());
            Cursor cursor = db.queryShoppingCartSum();
            // The sum query is read as a single row whose column 0 holds the local count.
            cursor.moveToFirst();
            int shopping_count;
            if (app.getIsLogin()) {
                shopping_count = app.getShoppingCartCount() + cursor.getInt(0);
            } else {
                shopping_count = cursor.getInt(0);
            }
            if (shopping_count > 0) {
                my_xiu_shopping_cart_amount_ic.setVisibility(View.VISIBLE);
                my_xiu_shopping_cart_amount_ic.setText(shopping_count + "");
            } else {
                my_xiu_shopping_cart_amount_ic.setVisibility(View.GONE);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }

    }

    /**
     * Refreshes the order badges on each XIU_CHANGE_ORDER_AMOUNT broadcast.
     */
    class ChangeOrderICReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            changeOrderIC();
        }
    }

    /**
     * On XIU_CHANGE_USER_FACE it reloads the avatar and also refreshes the nickname from the
     * application object.
     */
    class ChangeUserFaceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            util.loadUserHeadImage(getActivity(), my_xiu_user_ic,
                    app.getUserFaceUrl());// 调用改变图片的方法
            xiu_name_text.setText(app.getUserNickName());
        }
    }

    /**
     * Recomputes the cart count on each XIU_CHANGE_SHOPPING_CART_COUNT broadcast.
     */
    class ChangeShoppingCartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            changeShoppingNumStatus();
        }
    }

    /**
     * Re-arms the scroll reset on each change of visibility, whether the fragment is being shown
     * or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        first_load = true;
        super.onHiddenChanged(hidden);
    }

    /**
     * Private and unrelated to the lifecycle method of the same name; onResume is its only caller.
     * It swaps the panels by app.getIsLogin and refreshes the nickname and badges for a logged-in
     * user.
     */
    private void onRestart() {

        if (app.getIsLogin()) {
            xiu_name_text.setText(app.getUserNickName());
            my_xiu_yes_login_layout.setVisibility(View.VISIBLE);
            my_xiu_no_login_layout.setVisibility(View.GONE);
            changeOrderIC();
        } else {
            my_xiu_yes_login_layout.setVisibility(View.GONE);
            my_xiu_no_login_layout.setVisibility(View.VISIBLE);
            // All four badges are hidden when logged out, so counts shown before logging out do
            // not stay visible.
            wait_comment_badge.hide();
            wait_pay_badge.hide();
            wait_take_badge.hide();
            wait_send_badge.hide();
        }
        // Refreshed in both states, since the local database part of the count applies even to a
        // logged-out user.
        changeShoppingNumStatus();

    }

    // 友盟统计
    @Override
    public void onResume() {
        super.onResume();
        onRestart();
        // Re-armed after the refresh so the first scroll after returning snaps to the top.
        first_load = true;

        // Reports the resume and a page start named MyXiuActivity to MobclickAgent.
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("MyXiuActivity");
    }

    @Override
    public void onDestroy() {
        // A retained fragment's onDestroy runs once, when its activity finishes for good, which
        // pairs it with the one-time registration in onActivityCreated; the same application
        // context is used to unregister.
        getActivity().getApplicationContext().unregisterReceiver(receiver);
        getActivity().getApplicationContext().unregisterReceiver(
                userFaceReceiver);
        getActivity().getApplicationContext().unregisterReceiver(
                changeShoppingReceiver);
        // Receivers are unregistered first so that no broadcast reaches these fields after they
        // are cleared; afterwards the retained instance holds no view references.
        listview = null;
        my_xiu_wait_pay_layout = null;
        my_xiu_wait_take_layout = null;
        my_xiu_wait_send_layout = null;
        my_xiu_wait_comment_layout = null;
        my_xiu_all_order_layout = null;
        my_xiu_yes_login_layout = null;
        my_xiu_no_login_layout = null;
        my_xiu_shopping_cart_layout = null;
        xiu_name_text = null;
        my_xiu_user_ic = null;
        wait_pay_badge = null;
        wait_send_badge = null;
        wait_take_badge = null;
        wait_comment_badge = null;
        my_xiu_shopping_cart_amount_ic = null;
        my_xiu_login_btn = null;
        my_xiu_register_btn = null;
        my_xiu_scrollview = null;
        my_xiu_msg_layout = null;
        super.onDestroy();

    }
}
