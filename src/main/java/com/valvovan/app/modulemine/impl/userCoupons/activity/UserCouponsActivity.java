/*
 * Lets a shopper pick one coupon and, optionally, a super promotion for either a direct purchase
 * (goodsSn, goodsSku and number extras) or a cart checkout (goods extra), previews the discount,
 * and hands the choice back to the caller. Startup loads the coupon list into a ListView and
 * requests a first price calculation. Tapping a row first validates that coupon with the server,
 * and only a reply that still matches the last tapped row records it and triggers a recalculation.
 * Each recalculation updates the bottom discount text and the footer's super-promotion text, and
 * may leave a pending clickType that the next request applies before it sends. The choice lives in
 * shared fields (newCardId, newCardName, couponCardId, choose, isUseSuperPromotion,
 * superCouponName) that every request builder reads, and returnResult sends them back with result
 * code 999.
 */
package com.valvovan.app.modulemine.impl.userCoupons.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userCoupons.UserCounponsCache;
import com.valvovan.app.modulemine.impl.userCoupons.adapter.CouponsUseNewAdapter;
import com.valvovan.app.modulemine.impl.userCoupons.controller.CouponFooterController;
import com.valvovan.app.modulemine.impl.userCoupons.controller.CouponHeaderController;
import com.valvovan.app.modulemine.impl.userCoupons.info.CountAmountInfo;
import com.valvovan.app.modulemine.impl.userCoupons.info.ShoppingCalOrderInfo;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponsListInfo;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponseInfo;
import com.valvovan.app.modulemine.impl.userCoupons.task.CaculateOrderAmountTask;
import com.valvovan.app.modulemine.impl.userCoupons.task.GetCardCouponTask;
import com.valvovan.app.modulemine.impl.userCoupons.task.GetShoppingCalOrderByPostTask;
import com.valvovan.app.modulemine.impl.userCoupons.task.GetUserCouponsTask;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventUtil;
import unnamed.PageTrace;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 使用优惠券
 */

public class UserCouponsActivity extends BaseNewBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, ResultCallback {

    private TextView page_title_name_text;
    private ListView user_coupons_listview;
    private RelativeLayout page_title_back_rl;
    private CouponsUseNewAdapter userCouponsAdapter;
    /**
     * Last successful coupon list reply; refreshCouponList re-reads its list from here.
     */
    private UserCouponsListInfo userCouponsListInfo = null;
    private List<UserCouponseInfo> userCouponsList = null;
    /**
     * Set when a validation request is sent and cleared by resetSelectedCoupon; in the direct-buy
     * path with no card ids held, it blocks another request while it is still set.
     */
    private boolean choose = false;
    /**
     * Prefix for the bottom discount text; each price reply appends getPromoAmountNew to it.
     */
    private String favorablePriceStr = "当前选择优惠：¥";
    private RelativeLayout user_coupons_background;// 无优惠券的背景视图
    private TextView page_title_back_tv;
    private TextView register_login_text;
    /**
     * Coupon last accepted by the server; it is also published to UserCounponsCache.
     */
    private UserCouponseInfo userCouponseInfo;

    private LinearLayout user_coupons_ll;
    private TextView user_coupons_favorable_tv; // 底部价格

    private CouponHeaderController couponHeaderController;
    private CouponFooterController couponFooterController;
    private boolean isUseSuperPromotion = false;
    /**
     * Lets only the first successful cart calculation set superDefaultStr.
     */
    private boolean isFirst = true;
    /**
     * One-time guard so the header and footer are attached to the list only once, even though the
     * list reloads after a card activation.
     */
    private boolean isAddFooterAndHeader = true;
    /**
     * Same one-time guard for attaching the footer to user_coupons_ll in the no-coupon layout.
     */
    private boolean isAddLinearChild = true;
    /**
     * Super promotion text from the first calculation: null until that reply arrives, then the
     * text or an empty string; hasSuperDefault tests it.
     */
    private String superDefaultStr = null;
    /**
     * Super promotion text from the latest direct-buy calculation, empty when none; together with
     * superDefaultStr it decides whether the footer toggle may be used.
     */
    private String mSuperCouponStr = "";
    /**
     * Pending correction left by a calculation reply and consumed by resetClickState on the next
     * request: -1 means none, 0 means drop the coupon if the footer was the last action, 1 means
     * uncheck the super promotion.
     */
    private int clickType = -1;
    /**
     * True after a row tap and false after a footer toggle; resetClickState drops the coupon for
     * clickType 0 only when this is false.
     */
    private boolean isSupport = true;

    private String goodsSn, goodsSku, couponCardId, newCardId, newCardName, number, goods, vipLevel, superCouponName;
    /**
     * Adapter index of the last tapped row; checkCallback drops replies for any other row. Both
     * fields are always set together here.
     */
    private int index, unUseIndex; // 点击的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extras are read before any request because hasGoods and the request
        // builders use them, and views exist before replies arrive. The coupon list and the first
        // price request run in parallel, and the price path is chosen only by whether the goods
        // extra is present.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_mine_user_coupons_layout);

        readIntentExtras();
        initViews();

        new GetUserCouponsTask(this, this, true).execute(1, 1, 1, 1); // 获取优惠券
        if (!hasGoods()) {
            requestOrderAmount();
        } else {
            requestCalOrder(0);
        }
    }

    /**
     * 读取意图附带数据
     */
    public void readIntentExtras() {
        // Requires the launching intent to carry extras, since getExtras returns null otherwise
        // and the next line would throw; cardId and cardName restore a coupon chosen earlier.
        Bundle extras = this.getIntent().getExtras();
        number = extras.getString("number");
        newCardId = extras.getString("cardId");
        newCardName = extras.getString("cardName");
        goodsSn = extras.getString("goodsSn");
        goodsSku = extras.getString("goodsSku");
        goods = extras.getString("goods");
        vipLevel = extras.getString("vipLevel");
        superCouponName = extras.getString("superCouponName");
        // A super coupon name passed in means the promotion starts selected.
        if (!Preconditions.isNullOrEmpty(superCouponName))
            isUseSuperPromotion = true;
    }

    /**
     * 有超级优惠券
     */
    public boolean hasSuperCoupon() {
        return !Preconditions.isNullOrEmpty(superCouponName);
    }

    /**
     * 有超级默认优惠券
     */
    public boolean hasSuperDefault() {
        return !Preconditions.isNullOrEmpty(superDefaultStr);
    }

    /**
     * 有会员等级
     */
    public boolean hasVipLevel() {
        // A level of "0" counts as no membership, which hides the super promotion in the footer.
        return !Preconditions.isNullOrEmpty(vipLevel) && !vipLevel.equals("0");
    }

    /**
     * 有商品信息
     */
    public boolean hasGoods() {
        return !Preconditions.isNullOrEmpty(goods);
    }

    private void initViews() {

        page_title_back_tv = findViewById(R.id.page_title_back_tv);
        page_title_back_tv.setOnClickListener(this);

        user_coupons_background = findViewById(R.id.user_coupons_background);
        page_title_back_rl = findViewById(R.id.page_title_back_rl);
        page_title_name_text = findViewById(R.id.page_title_name_text);
        page_title_name_text.setText("使用优惠");
        register_login_text = findViewById(R.id.register_login_text);
        // The title bar's right button is reused as an activate-card entry, and onClick opens
        // ActivateCardActivity.
        register_login_text.setVisibility(View.VISIBLE);
        register_login_text.setText("激活");
        register_login_text.setOnClickListener(this);

        // 底部价格
        user_coupons_favorable_tv = findViewById(R.id.user_coupons_favorable_tv);
        user_coupons_favorable_tv.setText(favorablePriceStr + "0");

        user_coupons_ll = findViewById(R.id.user_coupons_ll);
        user_coupons_listview = findViewById(R.id.user_coupons_listview);
        // Adapter rows are shifted by one against ListView positions, so position 0 is ignored and
        // position - 1 indexes userCouponsList; rows marked unusable after a failed check do
        // nothing.
        user_coupons_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) return;
                // Marks a row tap as the latest action for resetClickState.
                isSupport = true;
                if (!userCouponsAdapter.isItemUnusable(position - 1)) {
                    if (hasGoods()) {
                        // Cart path: tapping the row already selected deselects it and
                        // recalculates with no coupon, unless UserCounponsCache.isFirstCoupon is
                        // set, in which case the row is validated again.
                        if (position - 1 == userCouponsAdapter.getSelectedIndex() && !UserCounponsCache.isFirstCoupon) { // 如果当前点击的就是上次用过的优惠
                            resetSelectedCoupon();
                            requestCalOrder(0);
                        } else {
                            index = position - 1;
                            unUseIndex = position - 1;
                            // The old highlight is cleared at once, but newCardId keeps the
                            // previous coupon until the server accepts the new one.
                            clearAdapterSelection();
                            couponCardId = userCouponsList.get(position - 1).getCardId();
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("cardCode", couponCardId);
                            map.put("goods", goods);
                            // Validates the tapped card against the cart goods. Example: tap row
                            // 2, then row 4 before the first reply comes back; index is then 4, so
                            // the row 2 reply is discarded.
                            new OthersHelpByPostTask(UserCouponsActivity.this, checkCallback(index, onValidShoppingListCanUse)).executeTask("https://mportal.shop.example/shoppingCart/validateCardCoupon", map);
                            choose = true;
                        }
                    } else {
                        // Direct-buy path with no coupon held yet; choose keeps a second request
                        // from being sent while it is still set.
                        if (newCardId == null && couponCardId == null) {
                            if (!choose) {
                                index = position - 1;
                                unUseIndex = position - 1;
                                clearAdapterSelection();
                                couponCardId = userCouponsList.get(position - 1).getCardId();
                                // The execute arguments are the card id plus the goods serial and
                                // quantity taken from the intent.
                                new GetCardCouponTask(UserCouponsActivity.this, checkCallback(index, onDirectBuyingListCanUse)).execute(couponCardId, goodsSn, number);
                                choose = true;
                            }
                        } else {
                            // 已经选择了优惠选择其他情况
                            if (position - 1 != userCouponsAdapter.getSelectedIndex()) {
                                index = position - 1;
                                unUseIndex = position - 1;
                                clearAdapterSelection();
                                couponCardId = userCouponsList.get(position - 1).getCardId();
                                new GetCardCouponTask(UserCouponsActivity.this, checkCallback(index, onDirectBuyingListCanUse)).execute(couponCardId, goodsSn, number);
                                choose = true;
                            } else { // 再次点击已选优惠则取消
                                resetSelectedCoupon();
                                requestCalculateAmount(0);
                            }
                        }
                    }
                }
            }
        });

        // The title back area returns the selection, unlike the hardware back key handled in
        // onKeyDown.
        page_title_back_rl.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                returnResult();
            }
        });

        // The controllers are built here but attached only when the coupon list first arrives.
        couponFooterController = new CouponFooterController(this);
        couponHeaderController = new CouponHeaderController(this);
    }

    /**
     * Null-safe because clicks and replies can come before the list has loaded.
     */
    public void clearAdapterSelection() {
        if (userCouponsAdapter != null) {
            userCouponsAdapter.setSelectedIndex(-1);
            userCouponsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears only the coupon choice; the super promotion state is kept.
     */
    public void resetSelectedCoupon() {
        clearAdapterSelection();
        newCardId = null;
        newCardName = null;
        couponCardId = null;
        choose = false;
    }

    /**
     * Used by the footer's no-coupon action to return with neither a coupon nor the super
     * promotion.
     */
    public void resetAllSelection() {
        resetSelectedCoupon();
        isUseSuperPromotion = false;
        superCouponName = "";
    }

    public void returnResult() {
        // The caller receives result code 999 with the coupon id and name, which are null when
        // nothing is chosen, plus the super promotion name and flag.
        Intent i = new Intent();
        i.putExtra("cardId", newCardId);
        i.putExtra("cardName", newCardName);
        i.putExtra("superCouponName", superCouponName);
        i.putExtra("isUseSuperPromotion", isUseSuperPromotion);
        setResult(999, i);
        finish();
    }

    private void refreshCouponList() {

        // Picks one of three layouts. The empty layout is used only when no adapter exists yet;
        // once one exists, an empty reload takes the list branch and shows an empty list with its
        // header and footer.
        if (userCouponsList != null) {
            // 优惠券展示逻辑
            if (userCouponsList.size() == 0 && userCouponsAdapter == null) {
                // Members with no coupons still get the footer, placed in user_coupons_ll, so they
                // can toggle the super promotion or pick no coupon.
                if (hasVipLevel()) { // 没有优惠券但有会员等级
                    user_coupons_listview.setVisibility(View.GONE);
                    user_coupons_favorable_tv.setVisibility(View.VISIBLE);
                    user_coupons_ll.setVisibility(View.VISIBLE);
                    user_coupons_background.setVisibility(View.GONE);
                    if (isAddLinearChild) {
                        setupFooter();
                        couponFooterController.setOnNoCouponClickListener(view -> {
                            resetAllSelection();
                            returnResult();
                        });
                        couponFooterController.attachTo(user_coupons_ll); // 展示底部footer
                        isAddLinearChild = false;
                    }
                } else { // 没有优惠券也没有会员等级
                    user_coupons_background.setVisibility(View.VISIBLE);
                    user_coupons_listview.setVisibility(View.GONE);
                    user_coupons_favorable_tv.setVisibility(View.GONE);
                }
            }
            // 有优惠券的情况
            else {
                user_coupons_listview.setVisibility(View.VISIBLE);
                user_coupons_favorable_tv.setVisibility(View.VISIBLE);
                user_coupons_ll.setVisibility(View.GONE);
                user_coupons_background.setVisibility(View.GONE);
                // Re-reads the list from the reply held in userCouponsListInfo, which onResult has
                // just assigned.
                userCouponsList = userCouponsListInfo.getUserCounponseListInfo();
                // 列表的footer和header初次加载
                if (isAddFooterAndHeader) {
                    couponHeaderController.attachTo(user_coupons_listview);
                    setupFooter();
                    couponFooterController.setOnNoCouponClickListener(view -> {
                        resetAllSelection();
                        returnResult();
                    });
                    couponFooterController.attachTo(user_coupons_listview); // 展示底部footer
                    isAddFooterAndHeader = false;
                }
                // A new adapter is built on every reload, which loses earlier selection and
                // unusable marks; onResult then restores the selection from newCardId.
                userCouponsAdapter = new CouponsUseNewAdapter(userCouponsList, this);
                user_coupons_listview.setAdapter(userCouponsAdapter);

            }
        }
    }

    /**
     * 根据会员等级设置footer的推荐优惠
     */
    public void setupFooter() {
        // The checkbox starts checked only when a super coupon name came in the intent, and its
        // text uses superDefaultStr if the first calculation has already returned.
        if (hasVipLevel()) {
            couponFooterController.setSuperPromotionVisible(true);
            couponFooterController.setSuperPromotionChecked(hasSuperCoupon());
            // 展示footer的超级优惠的描述
            if (superDefaultStr != null) {
                couponFooterController.setSuperPromotionText(superDefaultStr);
            }
            // A toggle is refused when neither the first nor the latest calculation offered a
            // super promotion. Otherwise it flips the name and flag and recalculates with type 1.
            couponFooterController.setOnSuperPromotionClickListener(view -> {
                if (!hasSuperDefault() && Preconditions.isNullOrEmpty(mSuperCouponStr)) {
                    ToastUtil.show(this, "不享受此优惠");
                    return;
                }
                // Marks the footer as the latest action, which lets a pending clickType 0 drop the
                // coupon on the next request.
                isSupport = false;
                if (couponFooterController.isSuperPromotionChecked()) {
                    superCouponName = "";
                    isUseSuperPromotion = false;
                    couponFooterController.setSuperPromotionChecked(false);
                } else {
                    superCouponName = "推荐优惠";
                    isUseSuperPromotion = true;
                    couponFooterController.setSuperPromotionChecked(true);
                }
                if (hasGoods()) {
                    requestCalOrder(1);
                } else {
                    requestCalculateAmount(1);
                }
            });
        } else {
            couponFooterController.setSuperPromotionVisible(false);
        }
    }

    @Override
    public void onResult(Object result) {
        // Replies that arrive after finish are ignored.
        if (isActivityAlive(this)) {
            // Only the coupon list task delivers here; price and validation replies use their own
            // callbacks.
            if (result != null
                    && result instanceof UserCouponsListInfo) {
                userCouponsListInfo = (UserCouponsListInfo) result;

                ResponseInfo responseInfo = userCouponsListInfo.getResponseInfo();

                if (responseInfo != null && responseInfo.isResult()) {

                    userCouponsList = userCouponsListInfo.getUserCounponseListInfo();
                    refreshCouponList();
                    // Restores the highlight for the coupon held from the intent or an earlier
                    // choice by matching card ids; if ids repeat, the last match wins.
                    if (newCardId != null) {
                        // 当这个优惠券在使用的时候
                        for (int i = 0; i < userCouponsList.size(); i++) {
                            if (newCardId.equals(userCouponsList.get(i).getCardId())) {
                                userCouponsAdapter.setSelectedIndex(i);
                                userCouponsAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // With no coupon held, no row is highlighted.
                        if (userCouponsAdapter != null) {
                            userCouponsAdapter.setSelectedIndex(-1);
                            userCouponsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * isDestroyed needs API 17, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isActivityAlive(UserCouponsActivity activity) {
        if (activity == null) {
            return false;
        }

        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Passes a coupon check reply on only while its row is still the last tapped one.
     */
    private ResultCallback checkCallback(final int position, final ResultCallback callback) {
        // Captures the row index at send time and compares it with index at reply time.
        return new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (position == index) {
                    callback.onResult(result);
                }
            }
        };
    }

    /**
     * 直接购买接口
     * 直接购买的计算优惠
     */
    ResultCallback onDirectBuyingListCanUse = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            // Success makes the tapped row the selection, clears its unusable mark, publishes it
            // to UserCounponsCache, names it by the first line of its rule text and recalculates
            // with type 0. Failure clears the selection, marks the row unusable so later taps skip
            // it, and toasts getMessage, or getErrorMsg when that is null.
            if (result != null && result instanceof ResponseInfo) {
                ResponseInfo responseInfo = (ResponseInfo) result;
                String error = null;
                if (responseInfo.isResult()) {
                    userCouponseInfo = userCouponsList.get(index);
                    userCouponsAdapter.setItemUnusable(unUseIndex, false);
                    userCouponsAdapter.setSelectedIndex(index);
                    UserCounponsCache.userCouponseInfo = userCouponseInfo;
                    newCardId = userCouponseInfo.getCardId();
                    String cardMsg = "";
                    if (userCouponseInfo.getCardRuleLists().contains("\n")) {
                        // Example: a rule text of two lines, "Save 10" then "Over 100", gives the
                        // name "Save 10".
                        cardMsg = userCouponseInfo.getCardRuleLists().split("\n")[0];
                    } else {
                        cardMsg = userCouponseInfo.getCardRuleLists();
                    }
                    newCardName = cardMsg;
                    requestCalculateAmount(0);
                } else {
                    resetSelectedCoupon();
                    userCouponsAdapter.setItemUnusable(unUseIndex, true);
                    if (responseInfo.getMessage() != null) {
                        error = responseInfo.getMessage();
                    } else {
                        error = responseInfo.getErrorMsg();
                    }
                    ToastUtil.show(UserCouponsActivity.this, error);
                }

            }
        }
    };

    /**
     * 购物车接口
     * 购物车的计算优惠
     */
    ResultCallback onValidShoppingListCanUse = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            // Unlike the direct-buy callback, this one casts without a type check, so it expects
            // ResponseInfo replies only.
            if (result != null && !isFinishing()) {
                ResponseInfo responseInfo = (ResponseInfo) result;
                String errorStr = null;
                if (responseInfo.isResult()) {
                    userCouponseInfo = userCouponsList.get(index);
                    userCouponsAdapter.setItemUnusable(unUseIndex, false);
                    userCouponsAdapter.setSelectedIndex(index);
                    UserCounponsCache.userCouponseInfo = userCouponseInfo;
                    // This analytics event is logged only for cart coupons.
                    EventUtil.onEvent(UserCouponsActivity.this, "order_usecoupon_add");
                    newCardId = userCouponseInfo.getCardId();
                    String cardMsg = "";
                    if (userCouponseInfo.getCardRuleLists().contains("\n")) {
                        cardMsg = userCouponseInfo.getCardRuleLists().split("\n")[0];
                    } else {
                        cardMsg = userCouponseInfo.getCardRuleLists();
                    }
                    newCardName = cardMsg;
                    requestCalOrder(0);
                } else {
                    // The recalculation is built before resetSelectedCoupon runs, so it carries
                    // whatever newCardId held at that moment, which is the previously accepted
                    // coupon rather than the rejected one.
                    requestCalOrder(0);
                    userCouponsAdapter.setItemUnusable(unUseIndex, true);
                    resetSelectedCoupon();
                    if (responseInfo.getMessage() != null)
                        errorStr = responseInfo.getMessage();
                    else
                        errorStr = responseInfo.getErrorMsg();

                    ToastUtil.show(UserCouponsActivity.this, errorStr);
                }
            }
        }
    };

    /**
     * 获取订单金额（直接购买）
     */
    private void requestOrderAmount() {
        // First direct-buy calculation, sent with no coupon and "0" in the super promotion slot,
        // so its super activity text shows what is offered by default.
        String[] parame = {goodsSn, goodsSku, number, "", "0", "0", "0"};
        new CaculateOrderAmountTask(this, new ResultCallback() {

            @Override
            public void onResult(Object result) {
                if (result != null && result instanceof CountAmountInfo) {
                    CountAmountInfo info = (CountAmountInfo) result;
                    if (info.getResponseInfo().isResult()) {
                        // The default offer becomes superDefaultStr, or an empty string when none,
                        // before the real calculation with the current selection runs.
                        if (!Preconditions.isNullOrEmpty(info.getSuperActivitys())) {
                            superDefaultStr = info.getSuperActivitys();
                        } else {
                            superDefaultStr = "";
                        }
                        requestCalculateAmount(0);
                    }
                }
            }
        }).execute(parame);
    }


    /**
     * Positional parameters for CaculateOrderAmountTask; newCardId is null here when no coupon is
     * held.
     */
    private String[] buildOrderAmountParams() {
        // 0 普通优惠 1 超级优惠
        return new String[]{goodsSn, goodsSku, number, newCardId, "0", "0", isUseSuperPromotion ? "1" : "0"};
    }

    private void resetClickState() {
        // Applies the correction left by the previous reply and then clears it. Example: a coupon
        // reply with no super text but a default offer sets clickType 0; the user then taps the
        // footer, so isSupport is false and the next request drops the coupon and sends only the
        // super promotion.
        if (clickType == 0 && !isSupport) { // 选择优惠
            resetSelectedCoupon();
        }
        if (clickType == 1) { // 选择超级优惠
            superCouponName = "";
            isUseSuperPromotion = false;
            couponFooterController.setSuperPromotionChecked(false);
        }
        clickType = -1;
    }

    /**
     * 直接购买接口
     * 底部计算价格的参数
     */
    private void requestCalculateAmount(final int type) {
        // Must run first, because buildOrderAmountParams is evaluated after it in the execute call
        // below, so any reset changes what is sent.
        resetClickState();
        new CaculateOrderAmountTask(this, new ResultCallback() {

            @Override
            public void onResult(Object result) {
                if (result != null && result instanceof CountAmountInfo) {
                    CountAmountInfo info = (CountAmountInfo) result;
                    if (info.getResponseInfo().isResult()) {
                        user_coupons_favorable_tv.setText(favorablePriceStr + info.getPromoAmountNew());
                        if (!Preconditions.isNullOrEmpty(info.getSuperActivitys())) {
                            mSuperCouponStr = info.getSuperActivitys();
                            couponFooterController.setSuperPromotionText(info.getSuperActivitys());
                        } else {
                            mSuperCouponStr = "";
                            couponFooterController.setSuperPromotionText("");
                        }
                        // After a coupon change (type 0), losing a super offer that existed by
                        // default unchecks the promotion and leaves clickType 0; with no offer at
                        // all, it is unchecked and nothing is left pending.
                        if (type == 0) {
                            if (Preconditions.isNullOrEmpty(info.getSuperActivitys()) && !Preconditions.isNullOrEmpty(superDefaultStr)) {
                                clickType = 0;
                                superCouponName = "";
                                isUseSuperPromotion = false;
                                couponFooterController.setSuperPromotionChecked(false);
                            }
                            if (Preconditions.isNullOrEmpty(info.getSuperActivitys()) && Preconditions.isNullOrEmpty(superDefaultStr)) { // 去除优惠券
                                clickType = -1;
                                superCouponName = "";
                                isUseSuperPromotion = false;
                                couponFooterController.setSuperPromotionChecked(false);
                            }
                        }
                        // After a footer toggle (type 1), a reply with no offer leaves clickType
                        // 1, so the next request unchecks the promotion again.
                        if (type == 1) { // 使用超级优惠券
                            if (Preconditions.isNullOrEmpty(info.getSuperActivitys())) {
                                clickType = 1;
                            }
                        }
                    }
                }
            }
        }).execute(buildOrderAmountParams());
    }

    /**
     * 购物车接口
     * 底部计算价格的参数
     */
    private void requestCalOrder(final int type) {
        // Same correction step as in the direct-buy request; it runs before the map reads
        // newCardId and isUseSuperPromotion.
        resetClickState();
        String isChoose = null;
        if (isUseSuperPromotion) {
            isChoose = "1";
        } else {
            isChoose = "0";
        }

        String url = "https://mportal.shop.example/shoppingCart/calOrder.shtml";
        Map<String, String> map = new HashMap<String, String>();
        map.put("couponCode", newCardId);
        map.put("isVirtualPay", "0");
        map.put("goods", goods);
        map.put("hasSelectSuperPromotion", isChoose);
        new GetShoppingCalOrderByPostTask(this, new ResultCallback() {

            @Override
            public void onResult(Object result) {
                if (result != null && result instanceof ShoppingCalOrderInfo) {
                    ShoppingCalOrderInfo info = (ShoppingCalOrderInfo) result;
                    ResponseInfo responseInfo = info.getResponseInfo();
                    // A reply without a response info is ignored, which leaves the price text
                    // unchanged.
                    if (responseInfo == null) {
                        return;
                    }
                    if (responseInfo.isResult()) {
                        user_coupons_favorable_tv.setText(favorablePriceStr + info.getPromoAmountNew());
                        // This tests only for null, so an empty text passes through as-is; the
                        // cart path never updates mSuperCouponStr, so the footer gate relies on
                        // superDefaultStr here.
                        if (info.getSuperActivitys() != null) {
                            couponFooterController.setSuperPromotionText(info.getSuperActivitys());
                            // 刚进入结算页面才赋值
                            if (isFirst) {
                                superDefaultStr = info.getSuperActivitys();
                                isFirst = false;
                            }
                        } else {
                            couponFooterController.setSuperPromotionText("");
                            if (isFirst) {
                                superDefaultStr = "";
                                isFirst = false;
                            }
                        }
                        // The type 0 and type 1 follow-ups match those in requestCalculateAmount.
                        if (type == 0) {
                            if (Preconditions.isNullOrEmpty(info.getSuperActivitys()) && !Preconditions.isNullOrEmpty(superDefaultStr)) {
                                clickType = 0;
                                superCouponName = "";
                                isUseSuperPromotion = false;
                                couponFooterController.setSuperPromotionChecked(false);
                            }
                            if (Preconditions.isNullOrEmpty(info.getSuperActivitys()) && Preconditions.isNullOrEmpty(superDefaultStr)) { // 去除优惠券
                                clickType = -1;
                                superCouponName = "";
                                isUseSuperPromotion = false;
                                couponFooterController.setSuperPromotionChecked(false);
                            }
                        }
                        if (type == 1) { // 使用超级优惠券
                            if (Preconditions.isNullOrEmpty(info.getSuperActivitys())) {
                                clickType = 1;
                            }
                        }
                    }
                }
            }
        }).execute(url, map, null);
    }

    @PageTrace(pageName = "UserCouponActivity")
    @Override
    public void onResume() {
        super.onResume();
    }

    @PageTrace(pageName = "UserCouponActivity", state = StateType.PAUSE)
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        onPageStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Both scroll callbacks are required by OnScrollListener and do nothing here.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }


    public void onClick(View v) {
        if (v.getId() == R.id.register_login_text) { // 激活
            // Request code 1 ties the activation screen to onActivityResult.
            startActivityForResult(new Intent(UserCouponsActivity.this, ActivateCardActivity.class), 1);
        }

        if (v.getId() == R.id.page_title_back_tv) { // 返回
            returnResult();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful activation, the list jumps to the top and reloads; the reply goes
        // through onResult, which rebuilds the adapter and restores the highlight.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            user_coupons_listview.requestFocusFromTouch();
            user_coupons_listview.setSelection(0);
            new GetUserCouponsTask(this, this, false).execute(1, 1, 1, 1);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by returning true, and the back key finishes without returnResult,
        // so the selection extras are not set on this path.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops references to views, lists and selection ids before the base teardown.
        page_title_name_text = null;
        user_coupons_listview = null;
        page_title_back_rl = null;
        userCouponsAdapter = null;
        userCouponsListInfo = null;
        userCouponsList = null;
        userCouponseInfo = null;
        user_coupons_background = null;

        goodsSn = null;
        couponCardId = null;
        newCardId = null;
        newCardName = null;
        number = null;
        super.onDestroy();
    }
}
