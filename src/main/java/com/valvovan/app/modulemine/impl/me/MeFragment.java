/*
 * A screen fragment shows the signed-in user's account hub: profile header, asset counters,
 * order-status shortcuts, an item grid, an advert, a year-bill entry and a size-manager guide
 * popup. MePresenter, MessagePresenter and MyAssetsPresenter load data and call back into the
 * show* methods of the MeView, MessageView and MyAssetsView interfaces it implements. Data that
 * arrives before the layout exists is cached in fields and handed to MeCpsControl,
 * MeOrderInfoControl and MeGridInfoControl when createContentView builds them. Four app-wide
 * broadcasts registered in initEvents and unregistered in onDestroy refresh parts of the screen.
 * onHiddenChanged and onFragmentResume re-sync the whole screen with the login state.
 */
package com.valvovan.app.modulemine.impl.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseFragment;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.MeItemInfo;
import com.valvovan.app.basexiu.bean.MyAssertsInfoBean;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.bean.other.MessageCenterInfo;
import com.valvovan.app.basexiu.constant.VersionConstant;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.PopupUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.R2;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareInfo;
import com.valvovan.app.modulemine.impl.cps.view.CpsShareActivity;
import com.valvovan.app.modulemine.impl.me.bean.AttentionAndCollectNumInfo;
import com.valvovan.app.modulemine.impl.me.bean.MyXiuItemInfo;
import com.valvovan.app.modulemine.impl.me.controler.MeCpsControl;
import com.valvovan.app.modulemine.impl.me.controler.MeGridInfoControl;
import com.valvovan.app.modulemine.impl.me.controler.MeOrderInfoControl;
import com.valvovan.app.modulemine.impl.me.presenter.MePresenter;
import com.valvovan.app.modulemine.impl.me.presenter.MessagePresenter;
import com.valvovan.app.modulemine.impl.me.presenter.MyAssetsPresenter;
import com.valvovan.app.modulemine.impl.personalData.utils.SPUtils;
import com.valvovan.app.modulemine.impl.personalData.view.PersonalDataActivity;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.view.UserAccountActivity;
import com.valvovan.app.modulemine.impl.userCoupons.activity.MyCouponsCardManagerActivity;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponsListInfo;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.api.MineTrackApi;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.CommView.CommMyBillingPop;
import com.valvovan.commLib.widget.NewGridview;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import framework.loader.ModuleOperator;

import modules.shopping.bean.OrderAmountInfo;

import unnamed.LoginNavigator;
import unnamed.PageStatHelper;
import unnamed.ActivityLauncher;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.MeView;
import unnamed.MessageView;
import unnamed.MyAssetsView;
import unnamed.MessageCenterHelper;
import unnamed.EventStat;
import unnamed.ModuleInject;
import unnamed.ShoppingModule;

/**
 * The fragment is its own click listener for every tappable header, counter and order layout, and
 * the view target of three presenters, so one object holds all UI state.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener,
        MeView, MessageView, MyAssetsView {
    /**
     * Makes the first scroll event after the screen is shown snap back to the top (see
     * setupScrollListener); set again each time the screen becomes visible or resumes.
     */
    private boolean first_load = true;
    @BindView(R2.id.page_title_text_1)
    TextView page_title_text_1;
    @BindView(R2.id.left_button)
    Button left_button;
    @BindView(R2.id.right_button)
    Button right_button;
    @BindView(R2.id.my_xiu_yes_login_layout)
    RelativeLayout my_xiu_yes_login_layout;
    @BindView(R2.id.my_xiu_no_login_layout)
    RelativeLayout my_xiu_no_login_layout;

    @BindView(R2.id.my_xiu_user_ic)
    RoundImageView my_xiu_user_ic;

    @BindView(R2.id.xiu_name_text)
    TextView xiu_name_text;
    @BindView(R2.id.xiu_level_text)
    TextView xiu_level_text;
    @BindView(R2.id.xiu_level_text_layout)
    RelativeLayout xiu_level_text_layout;
    @BindView(R2.id.my_xiu_balances_layout)
    LinearLayout my_xiu_balances_layout;
    @BindView(R2.id.my_xiu_coupons_layout)
    LinearLayout my_xiu_coupons_layout;
    @BindView(R2.id.my_xiu_points_layout)
    LinearLayout my_xiu_points_layout;
    @BindView(R2.id.my_xiu_fanli_layout)
    LinearLayout my_xiu_fanli_layout;
    @BindView(R2.id.my_billing_layout)
    RelativeLayout myBillinglayout;


    /**
     * Counter TextViews are filled with a value plus a unit by showMyAssets, and reset to zero
     * values while logged out.
     */
    @BindView(R2.id.my_xiu_balances_text)
    TextView my_xiu_balances_text;//用户现有余额
    @BindView(R2.id.my_xiu_coupons_text)
    TextView my_xiu_coupons_text;//我的优惠卷
    @BindView(R2.id.my_xiu_points_text)
    TextView my_xiu_points_text;//我的积分
    @BindView(R2.id.my_xiu_share_money_text)
    TextView my_xiu_share_money_text;//分享赚钱，累计有多少元

    @BindView(R2.id.main_message_update_img)
    ImageView main_message_update_img;//消息中心待读消息
    @BindView(R2.id.my_adv_iv)
    ImageView my_adv_iv;
    @BindView(R2.id.my_adv_layout)
    RelativeLayout my_adv_layout;
    @BindView(R2.id.my_xiu_swipe_layout)
    SwipeRefreshLayout my_xiu_swipe_layout;
    @BindView(R2.id.my_xiu_scrollview)
    BorderScrollView my_xiu_scrollview;
    @BindView(R2.id.xiu_line6)
    ImageView xiu_line6;
    @BindView(R2.id.xiu_line7)
    ImageView xiu_line7;
    @BindView(R2.id.my_xiu_item_gv)
    NewGridview my_xiu_item_gv;
    @BindView(R2.id.my_xiu_login_btn)
    Button my_xiu_login_btn;
    @BindView(R2.id.my_xiu_wait_pay_layout)
    RelativeLayout my_xiu_wait_pay_layout;
    @BindView(R2.id.my_xiu_wait_take_layout)
    RelativeLayout my_xiu_wait_take_layout;
    @BindView(R2.id.my_xiu_wait_send_layout)
    RelativeLayout my_xiu_wait_send_layout;
    @BindView(R2.id.my_xiu_wait_comment_layout)
    RelativeLayout my_xiu_wait_comment_layout;
    @BindView(R2.id.my_xiu_all_order_layout)
    RelativeLayout my_xiu_all_order_layout;
    @BindView(R2.id.my_xiu_wait_afterservice_layout)
    RelativeLayout my_xiu_wait_afterservice_layout;
    @BindView(R2.id.my_billing_iv)
    ImageView myBillingIv;

    /**
     * Cached presenter results. The show* callbacks may run before createContentView, so these
     * keep the last value to pass into the controls when they are built.
     */
    private CpsShareInfo mCpsInfo;
    /**
     * Also read on billing entry clicks, so it must be non-null whenever the billing layout is
     * visible.
     */
    private MeItemInfo.YearBillEntity yearBillEntity;
    private MyXiuItemInfo mItemInfos;
    private OrderAmountInfo mOrderAmountInfo;
    private AdvInfo mAdvInfo;


    /**
     * Created in initData; initEvents and the refresh paths call it, so initData has to run before
     * them.
     */
    private MePresenter mePresenter;
    private MessagePresenter messagePresenter;
    private BaseXiuApplication app;
    /**
     * Application context set in initParams; used for image loading, preferences and receiver
     * registration, and the same context must be used to unregister in onDestroy.
     */
    private Context mContext;

    /**
     * The four receivers are registered in initEvents and unregistered in onDestroy; each
     * onReceive touches controls or views built in createContentView.
     */
    private ChangeOrderICReceiver receiver;//订单图标的广播
    private ChangeUserFaceReceiver userFaceReceiver;
    private ChangeShoppingCartReceiver changeShoppingReceiver;
    private ChangeRecordReceiver changeRecordReceiver;
    private MyAssetsPresenter assertsPresenter;
    private CommMyBillingPop commMyBillingPop;

    /**
     * Filled by ModuleOperator.injectFields in initData rather than by a constructor;
     * showOrderAmount checks it for null before use.
     */
    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;

    /**
     * Wraps the popup built by showSizeManagerPop; showSizeManagerGuide needs it, so
     * showSizeManagerPop must be called first.
     */
    private PopupUtil sizeManagerPopUtil;

    public MeFragment() {
    }

    @Override
    protected void initParams() {
        super.initParams();
        app = BaseXiuApplication.getAppInstance();
        // Takes the application context rather than the activity so the registered receivers and
        // image loads are tied to the app.
        mContext = getActivity().getApplicationContext();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Relies on mePresenter created in initData; if initEvents ran first this call would hit a
        // null field.
        mePresenter.loadMeItemInfo();
        receiver = new ChangeOrderICReceiver();
        userFaceReceiver = new ChangeUserFaceReceiver();
        changeShoppingReceiver = new ChangeShoppingCartReceiver();
        changeRecordReceiver = new ChangeRecordReceiver();
        registerAppReceiver(receiver, "XIU_CHANGE_ORDER_AMOUNT");
        registerAppReceiver(userFaceReceiver, "XIU_CHANGE_USER_FACE");
        registerAppReceiver(changeShoppingReceiver, "XIU_CHANGE_SHOPPING_AMOUNT");
        registerAppReceiver(changeRecordReceiver, "XIU_RECORD_MESSAGE");
    }

    /**
     * Passed as the flags argument of the three-argument registerReceiver on API 33 (TIRAMISU) and
     * later, where a flag is needed; older releases use the two-argument overload.
     */
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;

    /**
     * Registers one receiver for a single action string on mContext, choosing the overload by SDK
     * level.
     */
    private void registerAppReceiver(BroadcastReceiver broadcastReceiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(broadcastReceiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            mContext.registerReceiver(broadcastReceiver, filter);
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // Both bindView and setView receive this fragment, wiring it as the presenter's view
        // before any load call below can report back.
        mePresenter = new MePresenter();
        mePresenter.bindView(this);
        mePresenter.setView(this);
        // Injects the module fields annotated with ModuleInject, such as shoppingModule, before
        // any presenter result can reach showOrderAmount.
        ModuleOperator.injectFields(this, MeFragment.class);
        // These loads may answer before the layout exists; their callbacks cache results in fields
        // and skip the control updates when the controls are still null.
        mePresenter.showMyXiuItems();
        mePresenter.loadCpsShare();
        mePresenter.loadCouponsAndOrders();
        mePresenter.loadAdvert();
        mePresenter.loadUserInfo();
        // The message and asset presenters are built last and take the activity, not mContext;
        // their first loads come from onHiddenChanged, onFragmentResume or a pull-to-refresh.
        messagePresenter = new MessagePresenter(getActivity(), this);
        assertsPresenter = new MyAssetsPresenter(getActivity(), this);
    }

    /**
     * Built in createContentView from the cached data fields; null until then, which the show*
     * callbacks check before updating them.
     */
    private MeCpsControl meCpsControl;
    private MeOrderInfoControl meOrderInfoControl;
    private MeGridInfoControl meGridInfoControl;

    @Override
    public void showCpsShare(CpsShareInfo cpsShareInfo) {
        // Cached first so a control built later starts from this value; when the control exists it
        // is updated and its onResume re-renders.
        this.mCpsInfo = cpsShareInfo;
        if (meCpsControl != null) {
            meCpsControl.setCpsShareInfo(mCpsInfo);
            meCpsControl.onResume();
        }
    }

    @Override
    public void showCoupons(UserCouponsListInfo couponsListInfo) {
        if (meGridInfoControl != null) {
            meGridInfoControl.updateCouponBadge(couponsListInfo);
        }
    }

    @Override
    public void showOrderAmount(OrderAmountInfo orderAmountInfo) {
        // Hands the counts to the shopping module with the activity context, then caches them for
        // MeOrderInfoControl's constructor.
        if (shoppingModule != null) {
            shoppingModule.setOrderAmountInfo(getContext(), orderAmountInfo);
        }
        this.mOrderAmountInfo = orderAmountInfo;
    }

    @Override
    public void showMessages(MessageCenterInfo msgInfo) {
        // A null result keeps the unread dot as it was.
        if (msgInfo == null) {
            return;
        }
        // The dot shows for any unread count above zero, e.g. 3 shows it and 0 hides it.
        if (msgInfo.getUnReadQty() > 0) {
            SHelper.showViews(main_message_update_img);
        } else {
            SHelper.hideViews(main_message_update_img);
        }
    }

    @Override
    public void showMyXiuItemInfo(MyXiuItemInfo itemInfos) {
        // Cached even if the grid control does not exist yet, so createContentView can build the
        // grid with it.
        this.mItemInfos = itemInfos;
        if (meGridInfoControl != null) {
            XiuLogger.getLogger().debug(app.getIsLogin() + "getIsMaker+ " + UserSharepreference.getInstance().isMaker(mContext));
            // Logging out clears the stored maker flag, so line6 stays hidden until a later
            // XIU_RECORD_MESSAGE broadcast sets it again.
            if (!app.getIsLogin()) {
                UserSharepreference.getInstance().setMaker(mContext, false);
                meGridInfoControl.setLine6Visible(false);
            } else {
                meGridInfoControl.setLine6Visible(UserSharepreference.getInstance().isMaker(mContext));
            }
            meGridInfoControl.setItemInfos(mItemInfos);
            // The adapter is rebuilt after the new item list is set, so the grid reflects both the
            // list and the line6 state.
            meGridInfoControl.initAdapter();
        }
    }

    /**
     * Acts only when logged in: the entry and its divider show with the bill image when a year
     * bill exists and hide when it does not. The logged-out hiding is done in refreshMyXiuData.
     */
    private void updateBillingEntry() {
        if (app.getIsLogin()) {
            if (yearBillEntity != null) {
                SHelper.showViews(myBillinglayout, xiu_line7);
                BaseImageLoaderUtils.getInstance().displayImage(mContext, myBillingIv, yearBillEntity.getYearBillImg2URL());
            } else {
                SHelper.hideViews(myBillinglayout, xiu_line7);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Ends the refresh indicator turned on by a pull-to-refresh; the null check covers calls
        // after onDestroy cleared the layout field.
        setSwipeRefreshing(false);
    }

    @Override
    public void showUserInfo() {
        BaseImageLoaderUtils.getInstance().displayImageWithDefault(mContext, my_xiu_user_ic, app.getUserFaceUrl(), R.drawable.xiu_head);
    }

    @Override
    public void showYearBill(MeItemInfo.YearBillEntity yearBillEntity) {
        // Stored before the login check so a billing click or later popup can use it; when logged
        // out nothing is shown.
        this.yearBillEntity = yearBillEntity;
        if (app.getIsLogin()) {
            updateBillingEntry();
            // The popup opens only while the billing-pop preference still allows it;
            // showBillingPop clears that preference when it first builds the popup.
            if (SPUtils.isShowBillingPop(mAct)) {
                showBillingPop();
            }
        }
    }


    @Override
    public void showAttentionCollectNum(AttentionAndCollectNumInfo info) {
        // Badges update only when the result is non-null and flagged successful; a failed result
        // leaves them as they were.
        if (info != null && info.isResult()) {
            meGridInfoControl.updateCollectAndFollowBadges(info);
        }

    }


    @Override
    public void showAdvert(final AdvInfo advInfo) {
        // Cached before the view check so createContentView can replay it through showAdvert once
        // the views are bound.
        this.mAdvInfo = advInfo;
        if (my_adv_layout == null || my_adv_iv == null) {
            return;
        }
        // Only the first advert is used; an empty or null list leaves the layout's visibility
        // unchanged.
        if (advInfo != null && advInfo.getAdvList() != null &&
                advInfo.getAdvList().size() > 0) {
            my_adv_layout.setVisibility(View.VISIBLE);
            BaseImageLoaderUtils.getInstance().displayImage(getActivity(), my_adv_iv,
                    advInfo.getAdvList().get(0).getPicPath());
            // The click prefers the in-app address over the web address; when both are null or
            // empty the click does nothing.
            my_adv_iv.setOnClickListener(v -> {
                if (!Preconditions.isNullOrEmpty(advInfo.getAdvList().get(0).getXiuAppUrl())) {
                    JumpActionReflectUtils.jumpPage(getActivity(), advInfo.getAdvList().get(0).getXiuAppUrl());
                } else if (!Preconditions.isNullOrEmpty(advInfo.getAdvList().get(0).getHttpUrl())) {
                    JumpActionReflectUtils.jumpPage(getActivity(), advInfo.getAdvList().get(0).getHttpUrl());
                }
            });
        }
    }

    private PopupWindow sizeManagerPop;
    /**
     * Mirrors the fragment's visibility: true when shown, false when hidden.
     */
    private boolean isShowSizeManagerShadow = true;

    /**
     * Builds a new popup for the grid position on each call. When it shows, the window is dimmed
     * to half alpha and the scroll view jumps to the bottom so the grid is in view.
     */
    public void showSizeManagerPop(int position) {
        sizeManagerPop = meGridInfoControl.createShadowPopupWindow(getActivity(), position);
        sizeManagerPopUtil = new PopupUtil(sizeManagerPop, getActivity());
        sizeManagerPopUtil.setOnShowListener(() -> {
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            layoutParams.alpha = 0.5f;
            getActivity().getWindow().setAttributes(layoutParams);
            if (my_xiu_scrollview != null) {
                my_xiu_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Position picks the horizontal anchor against the grid: 0 and 1 start, 2 centre, 3 end, each
     * 55 dp up from the bottom. Any other value shows nothing. The keys and version constant are
     * the same in every case.
     */
    public void showSizeManagerGuide(int position) {
        switch (position) {
            case 0:
            case 1:
                sizeManagerPopUtil.showOnceAtLocation(my_xiu_item_gv, "mine_size_manager", "firstIn",
                        "firstShow", Gravity.START | Gravity.BOTTOM, 0, SHelper.dip2px(getActivity(), 55f),
                        VersionConstant.ME_SIZE_MANAGER_GUIDE);
                break;
            case 2:
                sizeManagerPopUtil.showOnceAtLocation(my_xiu_item_gv, "mine_size_manager", "firstIn",
                        "firstShow", Gravity.BOTTOM, 0,
                        SHelper.dip2px(getActivity(), 55f), VersionConstant.ME_SIZE_MANAGER_GUIDE);
                break;
            case 3:
                sizeManagerPopUtil.showOnceAtLocation(my_xiu_item_gv, "mine_size_manager", "firstIn",
                        "firstShow", Gravity.END | Gravity.BOTTOM, 0, SHelper.dip2px(getActivity(), 55f),
                        VersionConstant.ME_SIZE_MANAGER_GUIDE);
                break;
            default:
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so presenters calling getContext get an activity rather than
        // the fragment's own wrapper context.
        return getActivity();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // ButterKnife must bind before any BindView field is used; every line below depends on it.
        View view = inflater.inflate(R.layout.module_mine_my_xiu_new_layout, parent, false);
        ButterKnife.bind(this, view);
        // Uses app and mContext set in initParams, so initParams must have run first.
        BaseImageLoaderUtils.getInstance().displayImageWithDefault(mContext, my_xiu_user_ic, app.getUserFaceUrl(), R.drawable.xiu_head);
        page_title_text_1.setText("我的");
        setupScrollListener();
        setupSwipeRefresh();
        // Controls start from whatever presenter data was cached before the view existed; any of
        // these may still be null and is filled later by the show* callbacks.
        meCpsControl = new MeCpsControl(mCpsInfo, mAct, view);
        meCpsControl.updateFanliVisibility();
        meOrderInfoControl = new MeOrderInfoControl(mOrderAmountInfo, mAct, view);
        meOrderInfoControl.initBadgeViews();
        meGridInfoControl = new MeGridInfoControl(mItemInfos, mAct, my_xiu_item_gv, xiu_line6);
        meGridInfoControl.initAdapter();
        // Replays an advert that arrived before the views were bound, when showAdvert returned
        // early.
        showAdvert(mAdvInfo);
        my_xiu_yes_login_layout.setOnClickListener(this);
        my_xiu_user_ic.setOnClickListener(this);
        right_button.setOnClickListener(this);
        left_button.setOnClickListener(this);
        my_xiu_login_btn.setOnClickListener(this);
        my_xiu_wait_pay_layout.setOnClickListener(this);
        my_xiu_wait_take_layout.setOnClickListener(this);
        my_xiu_wait_send_layout.setOnClickListener(this);
        my_xiu_wait_comment_layout.setOnClickListener(this);
        my_xiu_all_order_layout.setOnClickListener(this);
        my_xiu_wait_afterservice_layout.setOnClickListener(this);
        xiu_level_text_layout.setOnClickListener(this);
        myBillinglayout.setOnClickListener(this);
        my_xiu_coupons_layout.setOnClickListener(this);
        my_xiu_points_layout.setOnClickListener(this);
        my_xiu_balances_layout.setOnClickListener(this);
        my_xiu_fanli_layout.setOnClickListener(this);
        // Runs after all listeners are set so the header matches the current login state on first
        // display.
        updateLoginState();
        return view;
    }


    /**
     * A pull refreshes login-dependent data; when logged out a pull reloads nothing.
     */
    private void setupSwipeRefresh() {
        my_xiu_swipe_layout.setColorSchemeResources(R.color.gplus_color_1, R.color.gplus_color_2,
                R.color.gplus_color_3, R.color.gplus_color_4);
        my_xiu_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe's own indicator is stopped at once. When logged in it is switched on
                // again through setSwipeRefreshing and left for hideLoading to stop. When
                // logged out, a pull reloads nothing.
                my_xiu_swipe_layout.setRefreshing(false);
                if (app.getIsLogin()) {
                    // Refreshes coupons and orders, profile, item info, cart badge, messages and
                    // assets; the cart badge is read right after refreshCart is called.
                    setSwipeRefreshing(true);
                    mePresenter.loadCouponsAndOrders();
                    mePresenter.loadUserInfo();
                    mePresenter.loadMeItemInfo();
                    shoppingModule.refreshCart(mContext);
                    meGridInfoControl.updateCartBadge(shoppingModule);
                    messagePresenter.loadMessages();
                    assertsPresenter.loadMyAssets();
                }

            }
        });
    }

    /**
     * Null-checked because onDestroy clears the layout field while presenter callbacks may still
     * call hideLoading.
     */
    private void setSwipeRefreshing(boolean b) {
        if (my_xiu_swipe_layout != null) {
            my_xiu_swipe_layout.setRefreshing(b);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is refused with a toast while offline, before any tracking or navigation.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(getActivity(), "暂无网络请设置!");
            return;
        }
        if (v.getId() == R.id.my_xiu_login_btn) {
            LoginNavigator.toLogin(getActivity());
        } else if (v.getId() == R.id.my_xiu_wait_pay_layout) {//待付款
            XiuTrackerAPI.trackEvent(getActivity(), "dtype=myxiu|action=payment"
                    + "|value=" + app.getUid() + "|label=待付款", "android_click");
            // The number is the order_type extra for the order list: 2 pay pending, 3 to receive,
            // 5 to ship, 6 to review, 1 all orders.
            jumpOrderList(2);
        } else if (v.getId() == R.id.my_xiu_wait_take_layout) {//待收货
            XiuTrackerAPI.trackEvent(getActivity(), "dtype=myxiu|action=delivery"
                    + "|value=" + app.getUid() + "|label=待收货", "android_click");
            jumpOrderList(3);
        } else if (v.getId() == R.id.my_xiu_wait_send_layout) {//待发货
            XiuTrackerAPI.trackEvent(getActivity(), "dtype=myxiu|action=staydelivery"
                    + "|value=" + app.getUid() + "|label=待发货", "android_click");
            jumpOrderList(5);
        } else if (v.getId() == R.id.my_xiu_wait_comment_layout) {//待评论
            XiuTrackerAPI.trackEvent(getActivity(), "dtype=myxiu|action=staycomments"
                    + "|value=" + app.getUid() + "|label=待评论", "android_click");
            jumpOrderList(6);
        } else if (v.getId() == R.id.my_xiu_all_order_layout) {//全部订单
            XiuTrackerAPI.trackEvent(getActivity(), "dtype=myxiu|action=order-list"
                    + "|value=" + app.getUid() + "|label=全部订单", "android_click");
            jumpOrderList(1);
        } else if (v.getId() == R.id.left_button) {
            // Opening the message center while logged in hides the unread dot at once; logged out,
            // it goes to login with a forward_tag so the flow can return to the message center.
            MessageCenterHelper.onEnter();
            MineTrackApi.trackMessageClick(getActivity());
            if (app.getIsLogin()) {
                ActivityLauncher.start(getActivity()
                        , new Intent("moduleothers.other.message.MessageCenterActivity"));
                SHelper.hideViews(main_message_update_img);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("forward_tag", "message_center");
                LoginNavigator.toLoginWithForward(getActivity(), bundle);
            }

        } else if (v.getId() == R.id.right_button) {
            XiuTrackerAPI.trackEvent(getActivity(), "dtype=myxiu|action=sets"
                    + "|value=" + app.getUid(), "android_click");
            ActivityLauncher.start(getActivity()
                    , new Intent("moduleothers.other.setting.XiuSettingActivity"));

        } else if (v.getId() == R.id.my_xiu_yes_login_layout) {//个人信息
            XiuTrackerAPI.trackEvent(getActivity(), "dtype=myxiu|action=mymanager"
                    + "|value=" + app.getUid(), "android_click");
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                return;
            }
            if (app.getIsLogin()) {
                // Logged-out taps on the profile header do nothing; this layout is shown only in
                // the logged-in state by updateLoginState.
                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
            }
        } else if (v.getId() == R.id.xiu_level_text_layout) {
            showUserLevelDescription();
        } else if (v.getId() == R.id.my_xiu_wait_afterservice_layout) {// 售后服务
            XiuTrackerAPI.trackEvent(getActivity(), "dtype=myxiu|action=service-record"
                    + "|value=" + app.getUid() + "|label=售后服务", "android_click");
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                return;
            }
            if (app.getIsLogin()) {
                ActivityLauncher.start(getActivity(), new Intent("moduleshopping.impl.returnChange.view.ReturnChangeListActivity"));
            } else {
                Bundle bunble = new Bundle();
                bunble.putString("forward_tag", "rc_list");
                LoginNavigator.toLoginWithForward(getActivity(), bunble);
            }
        } else if (v.getId() == R.id.my_xiu_fanli_layout) {//分享返现
            XiuTrackerAPI.trackEvent(getActivity(), "dtype=myxiu|action=share-rebate"
                    + "|value=" + app.getUid() + "|label=分享返现", "android_click");
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                return;
            }
            if (app.getIsLogin()) {
                EventStat.onEvent(mAct, "myzoushow_sharegetmoney");
                startActivity(new Intent(getActivity(), CpsShareActivity.class));
                // Marks the first visit to the share page in preferences; it is only ever set to
                // true here.
                if (!SPUtils.getInstance().getBoolean(getActivity(), "is_firstlogin")) {
                    SPUtils.getInstance().putBoolean(getActivity(), "is_firstlogin", true);
                }
            } else {
                Bundle bunble = new Bundle();
                bunble.putString("forward_tag", "cps_list");
                LoginNavigator.toLoginWithForward(getActivity(), bunble);
            }
        } else if (v.getId() == R.id.my_billing_layout) {
            // Reads the year-bill URL; updateBillingEntry shows this entry only when
            // yearBillEntity is set.
            JumpActionReflectUtils.jumpPage(mContext, yearBillEntity.getYearBillUrl());
        } else if (v.getId() == R.id.my_xiu_coupons_layout) { //我的优惠卷
            XiuTrackerAPI.trackEvent(mAct, "dtype=myxiu|action=mycoupons"
                    + "|value=" + UserSharepreference.getInstance().getUserId(mAct) + "|label=我的优惠券", "android_click");
            EventStat.onEvent(mAct, "myzoushow_coupon");
            if (!NetworkUtils.isNetworkAvailable(mAct)) {
                return;
            }
            // From here on the login check goes through LoginNavigator.isLogin on the activity
            // instead of app.getIsLogin.
            if (LoginNavigator.isLogin(mAct)) {
                mAct.startActivity(new Intent(mAct,
                        MyCouponsCardManagerActivity.class));
            } else {
                Bundle bunble = new Bundle();
                bunble.putString("forward_tag", "card_list");
                LoginNavigator.toLoginWithForward(mAct, bunble);
            }

        } else if (v.getId() == R.id.my_xiu_points_layout) {//我的积分
            if (LoginNavigator.isLogin(mAct)) {
                // Logged in, the points page opens through jumpToUrl; logged out, the same URL
                // goes into the login bundle under my_socre_url so the flow can open it after
                // login.
                jumpToUrl("http://m.store.example/H5/integral/index.html");
            } else {
                Bundle bunble = new Bundle();
                bunble.putString("forward_tag", "myxiu_h5_item");
                bunble.putString("my_socre_url",
                        "http://m.store.example/H5/integral/index.html");
                LoginNavigator.toLoginWithForward(mAct, bunble);
            }
        } else if (v.getId() == R.id.my_xiu_balances_layout) {//账户余额
            XiuTrackerAPI.trackEvent(mAct, "dtype=mymanager|action=myaccount"
                    + "|value=" + UserSharepreference.getInstance()
                    .getUserId(mAct) + "|label=账户余额", "android_click");
            if (!NetworkUtils.isNetworkAvailable(mAct)) return;
            if (LoginNavigator.isLogin(mAct)) {
                mAct.startActivity(new Intent(mAct,
                        UserAccountActivity.class));
            } else {
                Bundle bunble = new Bundle();
                bunble.putString("forward_tag", "xiu_account");
                LoginNavigator.toLoginWithForward(mAct, bunble);
            }
        }
    }

    private void jumpToUrl(String url) {
        JumpActionReflectUtils.jumpPage(mAct, url);
    }

    /**
     * The first call clears the billing-pop preference and builds the popup with its click and
     * image-loading callbacks. Later calls only swap the image, so the listeners are set once.
     */
    private void showBillingPop() {
        if (yearBillEntity != null) {
            if (commMyBillingPop == null) {
                SPUtils.setShowBillingPop(mAct, false);
                commMyBillingPop = new CommMyBillingPop(mContext, yearBillEntity.getYearBillImg1URL(), myBillinglayout);
                commMyBillingPop.setMyBillingListener(new CommMyBillingPop.BillingListener() {
                    @Override
                    public void onBillingClick() {
                        // A tap on the popup closes it, clears the preference again and opens the
                        // year-bill page; a background tap only clears the preference.
                        commMyBillingPop.closePop();
                        SPUtils.setShowBillingPop(mAct, false);
                        JumpActionReflectUtils.jumpPage(mContext, yearBillEntity.getYearBillUrl());
                    }

                    @Override
                    public void onBackgroundClick() {
                        SPUtils.setShowBillingPop(mAct, false);
                    }
                });
                commMyBillingPop.setShowHandleIvData(new CommMyBillingPop.BillingImageLoader() {
                    @Override
                    public void load(String url, ImageView myBillingIv) {
                        BaseImageLoaderUtils.getInstance().displayImage(mContext, myBillingIv, url);
                    }
                });
            } else {
                commMyBillingPop.updateImage(yearBillEntity.getYearBillImg1URL());
            }

        }
    }

    /**
     * Logged in, opens the order list filtered by status; logged out, puts the same status into
     * the login bundle so the flow can open that filter after login.
     */
    public void jumpOrderList(int status_tpye) {
        if (LoginNavigator.isLogin(mAct)) {
            ActivityLauncher.start(getActivity(), new Intent("moduleshopping.impl.order.orderList.view.OrderListActivity").putExtra("order_type", status_tpye));
        } else {
            Bundle bunble = new Bundle();
            bunble.putString("forward_tag", "order_list");
            bunble.putInt("order_type", status_tpye);
            LoginNavigator.toLoginWithForward(getActivity(), bunble);
        }
    }


    /**
     * 跳转到用户等级说明页
     */
    public void showUserLevelDescription() {
        // With no stored level URL the tap does nothing.
        if (!TextUtils.isEmpty(UserSharepreference.getInstance().getLevelUrl(mContext))) {
            ActivityLauncher.start(getActivity(), new Intent("moduleshow.show.view.activity.SHtml5Activity").putExtra("title", "用户等级说明").putExtra("url", UserSharepreference.getInstance().getLevelUrl(mContext)));
        }
    }

    private void setupScrollListener() {
        // On the first scroll event after first_load is set, the view is forced back to the top
        // and the flag cleared; later scrolls pass through.
        my_xiu_scrollview.setOnScrollListener(scroll -> {
            if (first_load) {
                my_xiu_scrollview.setScrollY(0);
                first_load = false;
            }
        });
    }

    @Override
    public void showMyAssets(MyAssertsInfoBean myAssertsInfoBean) {
        // A null data object leaves all counters unchanged.
        MyAssertsInfoBean.AssertsInfo assertsInfo = myAssertsInfoBean.getData();
        if (assertsInfo != null) {
            String coupons = assertsInfo.getCoupons();
            String integral = assertsInfo.getIntegral();
            String acctMoney = assertsInfo.getAcctMoney();
            String payAmount = assertsInfo.getPayAmount();
            // Each counter gets its unit only when its value is non-null, e.g. coupons "3" shows
            // "3张"; a null value keeps the previous text.
            if (coupons != null) {
                my_xiu_coupons_text.setText(coupons + "张");
            }
            if (integral != null) {
                my_xiu_points_text.setText(integral + "分");
            }
            if (acctMoney != null) {
                my_xiu_balances_text.setText(acctMoney + "元");
            }
            if (payAmount != null) {
                my_xiu_share_money_text.setText(payAmount + "元");
            }
        }

    }

    /**
     * 登录前和登陆后，界面改变
     */
    public void updateLoginState() {
        // Logged in shows nickname and level (level text hidden when no level name is stored);
        // logged out shows the login layout and button.
        if (app.getIsLogin()) {
            SHelper.setText(xiu_name_text, app.getUserNickName());
            if (TextUtils.isEmpty(UserSharepreference.getInstance().getLevelName(mContext))) {
                SHelper.hideViews(xiu_level_text);
            } else {
                SHelper.showViews(xiu_level_text);
                xiu_level_text.setText(UserSharepreference.getInstance().getLevelName(mContext));
            }
            SHelper.showViews(my_xiu_yes_login_layout);
            SHelper.hideViews(my_xiu_no_login_layout);
        } else {// 没有登录
            SHelper.showViews(my_xiu_no_login_layout);
            SHelper.showViews(my_xiu_login_btn);
            SHelper.hideViews(my_xiu_yes_login_layout);
        }
    }


    /**
     * Re-syncs the header and controls with the login state. Logged out, it hides the billing
     * entry, clears order, coupon and first-two-item badges and hides line6. The fanli visibility
     * is refreshed in both cases.
     */
    private void refreshMyXiuData() {
        updateLoginState();
        if (app.getIsLogin()) {
            mePresenter.loadUserInfo();
            meOrderInfoControl.refreshBadges();
            mePresenter.loadCpsShare();
            mePresenter.loadCouponsAndOrders();
            meGridInfoControl.setLine6Visible(UserSharepreference.getInstance().isMaker(mContext));
            meGridInfoControl.updateCartBadge(shoppingModule);
        } else {
            SHelper.hideViews(myBillinglayout, xiu_line7);
            meOrderInfoControl.hideAllBadges();
            meGridInfoControl.updateCouponBadge((UserCouponsListInfo) null);
            meGridInfoControl.setLine6Visible(false);
            meGridInfoControl.resetFirstTwoItemBadges();
        }
        meCpsControl.updateFanliVisibility();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Set before and after the refresh so scroll events caused by the reload do not clear the
        // flag before the user's first scroll.
        first_load = true;
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (app.getIsLogin()) {
                //标识滚动到最上面
                my_xiu_scrollview.fullScroll(ScrollView.FOCUS_UP);
                messagePresenter.loadMessages();
                assertsPresenter.loadMyAssets();
            } else {
                // Logged out, counters are shown as zero and the unread dot hidden instead of
                // loading assets and messages.
                my_xiu_coupons_text.setText("0张");
                my_xiu_points_text.setText("0分");
                my_xiu_balances_text.setText("0元");
                my_xiu_share_money_text.setText("0元");
                SHelper.hideViews(main_message_update_img);
            }
            if (mePresenter != null && app.getIsLogin()) {
                mePresenter.loadMeItemInfo();
            }
            MineTrackApi.trackPageShow(mContext);
            MineTrackApi.trackPageExposure(mContext);
            EventStat.onEvent(mAct, "myzoushow");
            refreshMyXiuData();
            first_load = true;
        }
        if (hidden) {
            isShowSizeManagerShadow = false;
        } else {
            isShowSizeManagerShadow = true;
        }
        if (!hidden) {
            // Maps the stored position into 0 to 3 for the guide anchor, e.g. sizePos 6 gives 2, a
            // centred guide.
            int itemPos = sizePos % 4;
            showSizeManagerPop(itemPos);
            // The guide is shown only when the popup was built for this position.
            if (sizeManagerPop != null) {
                showSizeManagerGuide(itemPos);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same application context used in registerAppReceiver; the receivers
        // reference the controls released just after.
        mePresenter.clearContext();
        mContext.unregisterReceiver(receiver);
        mContext.unregisterReceiver(userFaceReceiver);
        mContext.unregisterReceiver(changeShoppingReceiver);
        mContext.unregisterReceiver(changeRecordReceiver);
        meCpsControl.clearViews();
        meOrderInfoControl.releaseViews();
        meGridInfoControl.releaseRootView();
        mePresenter.releaseViewRefs();
        // Bound views are cleared after the controls and presenter drop their references.
        my_xiu_wait_pay_layout = null;
        my_xiu_wait_take_layout = null;
        my_xiu_wait_send_layout = null;
        my_xiu_wait_comment_layout = null;
        my_xiu_all_order_layout = null;
        my_xiu_yes_login_layout = null;
        my_xiu_no_login_layout = null;

        xiu_name_text = null;
        my_xiu_user_ic = null;
        my_xiu_login_btn = null;
        my_xiu_swipe_layout = null;
        my_xiu_scrollview = null;
        super.onDestroy();
    }

    private final String tag = "MeFragment_UserInfoReceiver:";

    /**
     * Redraws the avatar, nickname and level from stored user data whenever XIU_CHANGE_USER_FACE
     * arrives; it hides the whole level layout, not only the text.
     */
    class ChangeUserFaceReceiver extends BroadcastReceiver {
        private ChangeUserFaceReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseImageLoaderUtils.getInstance().displayImageWithDefault(mContext, my_xiu_user_ic, app.getUserFaceUrl(), R.drawable.xiu_head);
            xiu_name_text.setText(app.getUserNickName());
            if (TextUtils.isEmpty(UserSharepreference.getInstance().getLevelName(mContext))) {
                SHelper.hideViews(xiu_level_text_layout);
            } else {
                SHelper.showViews(xiu_level_text_layout);
                xiu_level_text.setText(UserSharepreference.getInstance().getLevelName(mContext));
            }
        }
    }

    class ChangeShoppingCartReceiver extends BroadcastReceiver {
        private ChangeShoppingCartReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A cart change updates the grid's cart badge from the shopping module and reloads the
            // share data.
            meGridInfoControl.updateCartBadge(shoppingModule);
            mePresenter.loadCpsShare();
        }
    }

    class ChangeRecordReceiver extends BroadcastReceiver {
        private ChangeRecordReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as not a maker; the stored flag then drives line6 visibility
            // in showMyXiuItemInfo and refreshMyXiuData.
            boolean isMaker = intent.getBooleanExtra("ismarke", false);
            UserSharepreference.getInstance().setMaker(mContext, isMaker);
        }
    }

    /**
     * Grid position used for the size-manager guide; only its value modulo 4 is read.
     */
    private int sizePos = 0;

    class ChangeOrderICReceiver extends BroadcastReceiver {
        private ChangeOrderICReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // XIU_CHANGE_ORDER_AMOUNT refreshes the order badges and the fanli entry's visibility.
            meOrderInfoControl.refreshBadges();
            meCpsControl.updateFanliVisibility();
        }
    }

    @Override
    public void onFragmentResume() {
        // Same visible-state refresh as onHiddenChanged, without the item-info reload, followed by
        // page statistics.
        if (app.getIsLogin()) {
            //标识滚动到最上面
            my_xiu_scrollview.fullScroll(ScrollView.FOCUS_UP);
            messagePresenter.loadMessages();
            assertsPresenter.loadMyAssets();
        } else {
            my_xiu_coupons_text.setText("0张");
            my_xiu_points_text.setText("0分");
            my_xiu_balances_text.setText("0元");
            my_xiu_share_money_text.setText("0元");
            SHelper.hideViews(main_message_update_img);
        }
        refreshMyXiuData();
        first_load = true;
        // Page statistics start here under fixed page names for the analytics library and
        // PageStatHelper.
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("MyXiuActivity");
        PageStatHelper.onPageStart(getActivity(),"MeFragment");
    }
}
