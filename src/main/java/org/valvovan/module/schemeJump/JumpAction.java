/*
 * Turns a URL from an in-app link, push message or web page into a screen launch. dispatchUrl
 * trims the URL and records a criteo CPS channel with a timestamp. It then tries the custom xiuApp
 * scheme table, then the store web-address table, and finally hands any other http/https URL to an
 * asynchronous native-component lookup, which opens either a native component screen or a standard
 * HTML5 page. Each open* helper takes an id from the query string or the file name, and account
 * screens are gated on login: guests get a forward_tag bundle handed to the login flow instead.
 * Every launch goes through startIntent, which adds the main screen when MainActivity is not
 * running, and tracking takes effect only after handleNativeComponentUrl has set the instance's
 * native-component flag.
 */
package org.valvovan.module.schemeJump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleothers.other.message.task.MessageUpdateReadTask;
import com.valvovan.app.moduleothers.other.zxing.XiuScanCaptureActivity;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.GoodsListActivity;
import com.valvovan.app.nativecomponent.bean.UrlNativeComponetData;
import com.valvovan.app.nativecomponent.task.NativeComponentTsk;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.api.StandH5TrackAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;

import org.valvovan.activity.MainActivity;
import org.valvovan.activity.SearchGoodsListActivity;
import org.valvovan.info.Bean;
import org.valvovan.util.Utils;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.PriceFormatter;
import unnamed.ActivityLauncher;
import unnamed.NumberParser;
import unnamed.PermissionHelper;
import unnamed.AdvClickStats;
import unnamed.UrlParamParser;
import unnamed.ClickStatUtils;
import unnamed.ChannelUtil;
import unnamed.EventStat;

/**
 * Holds one context and two flags for its whole life. The native-component flag is set once and
 * never cleared, so an instance that has handled a native-component URL keeps tracking on every
 * later dispatch.
 */
public class JumpAction {
    /**
     * Set to true only by handleNativeComponentUrl and never reset. While it is false, trackEvent
     * and trackPage return without touching the session id or the H5 tracker.
     */
    private boolean isFromNativeComponent;
    /**
     * Used for every launch, login redirect, tracking call and async task; the scan branch of
     * routeWebUrl also casts it to Activity.
     */
    private Context context;
    /**
     * When false, withNativeFlags adds FLAG_ACTIVITY_NEW_TASK to every intent this instance
     * launches.
     */
    private boolean isFromActivity;

    public JumpAction(Context context) {
        this(context, true);
    }

    /**
     * Pass false for an application or service context so that every launch gets a new task.
     */
    public JumpAction(Context context, boolean isFromActivity) {
        this.context = context;
        this.isFromActivity = isFromActivity;
    }

    /**
     * The flag is set before dispatch so the open* helpers can record their page labels.
     * trackSource runs after dispatch, so a non-empty source from the URL is the last value given
     * to the session id, replacing any label a helper set while routing.
     */
    public void handleNativeComponentUrl(String str) {
        this.isFromNativeComponent = true;
        dispatchUrl(str);
        trackSource(str);
    }

    /**
     * Null or empty URLs are ignored. Surrounding whitespace is trimmed before routing, so a link
     * with a leading space still matches its pattern.
     */
    public void dispatchUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        routeUrl(url.trim());
    }

    /**
     * Only person-center links are handled here: the profile opens (or login starts), and then the
     * push message named by pushId and pushIndex is marked read. Any other URL, including other
     * xiuApp links, is ignored.
     */
    public void handleOpenWith(String url, String pushId, String pushIndex) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.personcenter/openwith")) {
            openPersonCenter(url);
            updateMessageRead(pushId, pushIndex);
        }
    }

    /**
     * Sends pushId and pushIndex, in that order, as the task's string arguments; the task is built
     * with its third constructor argument set to true.
     */
    private void updateMessageRead(String pushId, String pushIndex) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object object) {
                if (object != null && object instanceof Bean && ((Bean) object).isResult()) {
                }
            }
        };
        MessageUpdateReadTask task = new MessageUpdateReadTask(context, callback, true);
        task.executeTask(new String[]{pushId, pushIndex});
    }

    private void routeUrl(String url) {
        // The channel is saved only when m_cps_from_channel equals criteo in any letter case,
        // together with the current time in milliseconds. This runs before routing, so the channel
        // is recorded even if no screen opens.
        String cpsChannelKey = Uri.parse(url).getQueryParameter("m_cps_from_channel");
        if (cpsChannelKey != null && cpsChannelKey.equalsIgnoreCase("criteo")) {
            ChannelUtil.saveChannel(context, cpsChannelKey);
            ChannelUtil.saveChannelTime(context, System.currentTimeMillis());
        }
        if (routeAppScheme(url)) {
            return;
        }
        if (routeWebUrl(url)) {
            return;
        }
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            // The lookup is asynchronous: the task gets the URL and "1", and the screen is chosen
            // only when its result arrives, so routeUrl returns before anything launches.
            NativeComponentTsk componentTsk = new NativeComponentTsk(context, object -> {
                UrlNativeComponetData nativeComponetData = (UrlNativeComponetData) object;
                // A null result, or one not marked native, falls through to the HTML5 page, so any
                // result the callback receives opens one screen or the other.
                if (!Preconditions.isNull(nativeComponetData) && nativeComponetData.isNative()) {
                    Intent intent = new Intent("org.valvovan.activity.NativeComponentActivity");
                    intent.putExtra("url", url);
                    intent.putExtra("nativeComponetData", nativeComponetData);
                    startIntent(context, withNativeFlags(intent));
                    return;
                }
                Intent intent2 = new Intent("moduleothers.other.html5.StanderHtml5PageActivity");
                intent2.putExtra("url", url);
                startIntent(context, withNativeFlags(intent2));
            });
            componentTsk.executeTask(new String[]{url, "1"});
        }
    }

    /**
     * Each check is a case-insensitive substring match anywhere in the URL, so the first matching
     * pattern wins. For example, a goods-detail link whose query string contains xiu.app.index
     * would open the home screen, because that pattern is tested first and has no scheme prefix. A
     * new pattern must be placed before any broader pattern that also appears in its URLs.
     */
    private boolean routeAppScheme(String url) {
        XiuLogger.getInstance().debug("JumpAction" + url);
        if (containsIgnoreCase(url, "xiu.app.index")) {
            openHome(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.askbuy")) {
            openAskBuy();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.mbrand.catgoodslist/openwith")) {
            openCategoryList(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.newgoodscustomized")) {
            openNewGoodsCustomized();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.shareformoney")) {
            openShareForMoney();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.subjectdetail")) {
            openSubjectDetail(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.showdetail")) {
            openShowDetail(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.myorders")) {
            openMyOrders(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.orderDetail")) {
            openOrderDetail(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.mycoupons")) {
            openMyCoupons(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.goodsdetail")) {
            openGoodsDetail(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.topicgoodslist")) {
            openSaleList(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.topicdetail")) {
            openTopicDetail(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.findfriend")) {
            openFindFriend(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.mbrand/openwith")) {
            openBrandList(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.showerrecommend")) {
            // Recommendation links are redirected to the home screen with page=showHome rather
            // than opening a screen of their own.
            openHome("xiuApp://xiu.app.index/openwith?page=showHome");
            return true;
        }
        // Only the shake-and-shake page is matched here; other discover pages, such as page=scan,
        // continue on to routeWebUrl.
        if (containsIgnoreCase(url, "xiuApp://xiu.app.discover/openwith?page=shakeAndShake")) {
            // Sets the session id only; no page track is sent, and nothing is recorded unless the
            // instance came from a native component.
            trackEvent("摇一摇:discover", false);
            if (XiuApplication.getAppInstance().getIsLogin()) {
                Intent intent = new Intent("moduleothers.other.shakeAndShake.ShakeAndShakeNewActivity");
                startIntent(context, withNativeFlags(intent));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("forward_tag", "shake_shake");
                // Guests are sent to login with forward_tag shake_shake instead of the shake
                // screen.
                LoginNavigator.login(context, bundle);
            }
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.personcenter/openwith")) {
            openPersonCenter(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.collection/openwith")) {
            openCollection();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.follow/openwith")) {
            openFollow();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.browsingrecord/openwit")) {
            openBrowsingHistory();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.customerservice/openwith")) {
            openCustomerService();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.feedback/openwith")) {
            openFeedback();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.privilegeinvite/openwith")) {
            openPrivilegeInvite();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.virtualaccount/openwith")) {
            openVirtualAccount();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.userCreditCenter/openwith")) {
            openCreditCenter();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.queryshowcolletionlist/openwith")) {
            openShowCollectionList(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.querylabelshowlist/openwith")) {
            openLabelShowList(url);
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.sizeAssist/openwith")) {
            openSizeAssist();
            return true;
        }
        if (containsIgnoreCase(url, "xiuApp://xiu.app.mbrand.searchgoodslist/openwith")) {
            openSearchGoodsList(url);
            return true;
        }
        return false;
    }

    /**
     * Matches store web addresses by host and path fragments and maps them onto the same helpers
     * as the xiuApp scheme, so a web link and its app-scheme form open the same screen. It runs
     * after routeAppScheme, so a URL containing patterns of both kinds goes to the app-scheme
     * handler.
     */
    private boolean routeWebUrl(String url) {
        if (containsIgnoreCase(url, "mbrand.store.example/list-")) {
            openCategoryList(url);
            return true;
        }
        if (containsIgnoreCase(url, "m.store.example/subject/subjectDetail.html?subjectId")) {
            openSubjectDetail(url);
            return true;
        }
        if (containsIgnoreCase(url, "mbrand.store.example/kw-")) {
            openKeywordGoodsList(url);
            return true;
        }
        if (containsIgnoreCase(url, "m.store.example/show/showDetail.html?")) {
            openShowDetail(url);
            return true;
        }
        if (containsIgnoreCase(url, "m.store.example/product/")) {
            openGoodsDetail(url);
            return true;
        }
        if (containsIgnoreCase(url, "m.store.example/cx/")) {
            openSaleList(url);
            return true;
        }
        if (containsIgnoreCase(url, "m.store.example/show/showCollection.html?")) {
            openShowCollectionList(url);
            return true;
        }
        if (containsIgnoreCase(url, "m.store.example/show/tagCollection.html?")) {
            openLabelShowList(url);
            return true;
        }
        // The scanner opens from the permission callback, not directly. The cast requires an
        // Activity context, and any exception from the cast or the request is swallowed, in which
        // case no scanner opens.
        if (containsIgnoreCase(url, "xiuApp://xiu.app.discover/openwith?page=scan")) {
            try {
                PermissionHelper.request(
                        (Activity) context,
                        granted -> openScanCapture(),
                        new String[]{"android.permission.CAMERA"});
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Lowercases both strings with the default locale before the substring test. A null src throws
     * NullPointerException, which callers avoid by rejecting empty URLs first.
     */
    public static boolean containsIgnoreCase(String src, String what) {
        return src.toLowerCase().contains(what.toLowerCase());
    }

    /**
     * Bypasses startIntent, so no extra main-screen intent is added. The whole parsed URL travels
     * as the Uri extra para, carrying query values such as page=showHome.
     */
    public void openHome(String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("para", Uri.parse(url));
        ActivityLauncher.start(context, withNativeFlags(intent));
    }

    /**
     * There is no login check here, so the screen opens for guests as well.
     */
    public void openNewGoodsCustomized() {
        trackEvent("新品专享:newgoodscustomized", false);
        Intent intent = new Intent("modulemine.impl.myExclusive.view.NewsExclusiveActivity");
        startIntent(context, withNativeFlags(intent));
    }

    /**
     * The click event is sent before the login check, so it is recorded for guests as well as
     * signed-in users.
     */
    public void openAskBuy() {
        XiuTrackerAPI.trackEvent(context,
                "dtype=myxiu|action=cart|value=" + UserSharepreference.getInstance().getUserId(context) + "|label=我的求购",
                "android_click");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("mine.activity.SMyBuyApplyListActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "buyapply_list");
            LoginNavigator.startLoginActivity(context, null, 0, bundle);
        }
    }

    public void openShareForMoney() {
        trackEvent("分享返现:shareformoney", false);
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("modulemine.impl.cps.CpsShareActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "cps_list");
            LoginNavigator.startLoginActivity(context, null, 0, bundle);
        }
    }

    /**
     * The URL is lowercased before parsing so the query key matches in any letter case. The id
     * value is lowercased too, which leaves a numeric id unchanged before NumberParser.parse.
     */
    public void openTopicDetail(String url) {
        try {
            Uri uri = Uri.parse(url.toLowerCase());
            String topicId = uri.getQueryParameter("showtopicid");
            if (Preconditions.isEmpty(topicId)) {
                return;
            }
            trackPage("话题:" + topicId);
            Intent intent = new Intent("moduleshow.show.view.activity.SShowTopicsDetailActivity");
            intent.putExtra("topicId", NumberParser.parse(topicId));
            startIntent(context, withNativeFlags(intent));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Lowercasing the URL lets showid match whatever its case in the link. An empty id ends the
     * method with no launch, and parse or launch failures are logged rather than thrown.
     */
    public void openShowDetail(String url) {
        try {
            Uri uri = Uri.parse(url.toLowerCase());
            String showId = uri.getQueryParameter("showid");
            if (TextUtils.isEmpty(showId)) {
                showId = uri.getQueryParameter("showId");
            }
            if (Preconditions.isEmpty(showId)) {
                return;
            }
            trackPage("秀详情:" + showId);
            Intent intent = new Intent("com.valvovan.app.sdetailactivity");
            intent.putExtra("SHOW_ID", NumberParser.parse(showId));
            startIntent(context, withNativeFlags(intent));
        } catch (Exception e) {
            XiuLogger.getInstance().error(e);
        }
    }

    /**
     * The brand id comes from the id query parameter, or otherwise from the URL's file name
     * exactly as PriceFormatter.getFileName returns it. The optional from parameter is forwarded
     * as goodsFrom and may be null.
     */
    public void openBrandList(String url) {
        try {
            Uri uri = Uri.parse(url);
            String brandId = uri.getQueryParameter("id");
            String goodsFrom = uri.getQueryParameter("from");
            if (TextUtils.isEmpty(brandId)) {
                brandId = PriceFormatter.getFileName(url);
            }
            if (TextUtils.isEmpty(brandId)) {
                return;
            }
            trackPage("品牌列表:" + brandId);
            Intent intent = new Intent("com.valvovan.app.BrandGoodsListActivity");
            intent.putExtra("brand_id", brandId);
            intent.putExtra("goodsFrom", goodsFrom);
            startIntent(context, withNativeFlags(intent));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Both the tracker event and the EventStat event fire before the login check, whatever the
     * outcome.
     */
    public void openMyCoupons(String url) {
        XiuTrackerAPI.trackEvent(context,
                "dtype=myxiu|action=mycoupons|value=" + UserSharepreference.getInstance().getUserId(context) + "|label=我的优惠券",
                "android_click");
        EventStat.onEvent(context, "myzoushow_coupon");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("modulemine.impl.userCoupons.activity.MyCouponsCardManagerActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "card_list");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    /**
     * The category id comes from the id parameter, or else from a file name containing list- and a
     * dot. For example, list-123.html gives substring(5, 8) = 123. A missing id on both paths ends
     * the method without a launch.
     */
    public void openCategoryList(String url) {
        try {
            Uri uri = Uri.parse(url);
            String catalogId = uri.getQueryParameter("id");
            if (TextUtils.isEmpty(catalogId)) {
                String path = PriceFormatter.getFileName(url);
                if (!TextUtils.isEmpty(path) && path.contains("list-") && path.contains(".")) {
                    // Index 5 skips the five characters of list-, which assumes the name begins
                    // with that prefix.
                    catalogId = path.substring(5, path.indexOf("."));
                }
            }
            if (TextUtils.isEmpty(catalogId)) {
                return;
            }
            trackPage("商品分类列表:" + catalogId);
            Intent intent = new Intent("moduleshoppingguide.shoppingGuide.goodsList.ui.SearchCategoryGoodsListActivity");
            // 1: the category mode of the search results screen (SearchGoodsListActivity).
            intent.putExtra("search_type", 1);
            intent.putExtra("catalog_id", catalogId);
            startIntent(context, withNativeFlags(intent));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openKeywordGoodsList(String str) {
        String keyword = null;
        if (TextUtils.isEmpty(null)) {
            return;
        }
        Intent intent = new Intent("moduleshoppingguide.shoppingGuide.goodsList.ui.SearchCategoryGoodsListActivity");
        intent.putExtra("search_kw", keyword);
        intent.putExtra("search_type", 2);
        startIntent(context, withNativeFlags(intent));
    }

    /**
     * The id comes from the id parameter, or else from the file name before its first dot; for
     * example, 10234.html gives 10234. goodsFrom prefers orderGoodsFrom. When that is empty, a
     * file-name id falls back to the from parameter, while a parameter id falls back to the static
     * GoodsListActivity.goodsFrom.
     */
    public void openGoodsDetail(String url) {
        try {
            SimpleGoodsVO goods = new SimpleGoodsVO();
            Uri uri = Uri.parse(url);
            String goodsId = uri.getQueryParameter("id");
            String goodsFrom = null;
            try {
                goodsFrom = uri.getQueryParameter("orderGoodsFrom");
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(goodsId)) {
                String tmp = PriceFormatter.getFileName(url);
                if (tmp != null && tmp.contains(".")) {
                    // Splits on the escaped dot; a name such as .html yields an empty first part,
                    // which the empty check below rejects.
                    goodsId = tmp.split("\\.")[0];
                }
                if (Preconditions.isEmpty(goodsFrom)) {
                    goodsFrom = uri.getQueryParameter("from");
                }
            } else if (Preconditions.isEmpty(goodsFrom)) {
                // This is shared static state: the value last stored by the goods list screen, so
                // the result depends on which list set it most recently.
                goodsFrom = GoodsListActivity.goodsFrom;
            }
            if (TextUtils.isEmpty(goodsId)) {
                return;
            }
            trackPage("商品:" + goodsId);
            goods.setGoodsId(goodsId);
            Intent intents = new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity");
            intents.putExtra("goods", goods).putExtra("goodsFrom", goodsFrom);
            startIntent(context, withNativeFlags(intents));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The sale id is the id parameter, or else the file name before its first dot; for example,
     * 5566.html gives 5566. A file name that is empty or has no dot ends the method without a
     * launch.
     */
    public void openSaleList(String url) {
        try {
            Uri uri = Uri.parse(url);
            String activityId = uri.getQueryParameter("id");
            String from = uri.getQueryParameter("from");
            if (TextUtils.isEmpty(activityId)) {
                String tmp = PriceFormatter.getFileName(url);
                if (TextUtils.isEmpty(tmp) || !tmp.contains(".")) {
                    return;
                }
                activityId = tmp.split("\\.")[0];
            }
            trackPage("卖场:" + activityId);
            openActivityGoodsList(activityId, from);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Used only by openSaleList. goodsFrom is null when the link had no from parameter.
     */
    private void openActivityGoodsList(String activityId, String from) {
        Intent intent = new Intent("com.valvovan.app.moduleshoppingguide.goodsList.ui.GoodsListActivity");
        intent.putExtra("activity_id", activityId);
        intent.putExtra("goodsFrom", from);
        startIntent(context, withNativeFlags(intent));
    }

    /**
     * Only the exact key subjectId is read, with no case fallback. There is no try block here,
     * unlike the neighbouring helpers, so anything thrown reaches the caller of dispatchUrl.
     */
    public void openSubjectDetail(String url) {
        String subjectId = Uri.parse(url).getQueryParameter("subjectId");
        if (Preconditions.isEmpty(subjectId)) {
            return;
        }
        trackPage("专题:" + subjectId);
        Intent intent = new Intent("com.valvovan.app.subjectdetailactivity");
        intent.putExtra("subjectId", NumberParser.parse(subjectId));
        startIntent(context, withNativeFlags(intent));
    }

    /**
     * The URL's content is not read; the login state alone decides between the friend finder and
     * login.
     */
    public void openFindFriend(String url) {
        try {
            if (XiuApplication.getAppInstance().getIsLogin()) {
                Intent intent = new Intent("moduleshow.show.view.activity.sUerCenter.SUserFindFriendActivity");
                startIntent(context, withNativeFlags(intent));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("forward_tag", "find_friends");
                LoginNavigator.startLogin(context, null, 0, bundle);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * order_type 1 is passed both to the list screen and in the login bundle.
     */
    private void openMyOrders(String url) {
        try {
            if (XiuApplication.getAppInstance().getIsLogin()) {
                Intent intent = new Intent("moduleshopping.impl.order.orderList.view.OrderListActivity");
                intent.putExtra("order_type", 1);
                startIntent(context, withNativeFlags(intent));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("forward_tag", "order_list");
                bundle.putInt("order_type", 1);
                LoginNavigator.startLogin(context, null, 0, bundle);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The order id is taken as-is from the id parameter and may be null. For a guest, the
     * OrderInfo is put in the login bundle with putSerializable, together with forward_tag
     * order_detail and order_type 1.
     */
    private void openOrderDetail(String url) {
        try {
            Uri uri = Uri.parse(url);
            String orderId = uri.getQueryParameter("id");
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setOrderId(orderId);
            if (XiuApplication.getAppInstance().getIsLogin()) {
                Intent intent = new Intent("moduleshopping.impl.order.OrderDetailActivity");
                intent.putExtra("order_info", orderInfo);
                startIntent(context, withNativeFlags(intent));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("forward_tag", "order_detail");
                bundle.putInt("order_type", 1);
                bundle.putSerializable("order_info", orderInfo);
                LoginNavigator.startLogin(context, null, 0, bundle);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The userId parameter is forwarded as user_id on both paths and is null if absent. Any
     * exception is swallowed, so a failure opens nothing and reports nothing.
     */
    private void openPersonCenter(String str) {
        String userId;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            Uri uri = Uri.parse(str);
            userId = uri.getQueryParameter("userId");
            if (XiuApplication.getAppInstance().getIsLogin()) {
                Intent intent = new Intent("moduleshow.show.view.activity.SUserCenterActivity");
                intent.putExtra("user_id", userId);
                startIntent(context, withNativeFlags(intent));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("forward_tag", "show_user_center");
                bundle.putString("user_id", userId);
                LoginNavigator.startLogin(context, null, 0, bundle);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The statistics event is sent before the login check.
     */
    private void openCollection() {
        EventStat.onEvent(context, "myzoushow_collection");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("modulemine.impl.myCollectList.view.MyCollectListActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "collect_list");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    /**
     * The follow list belongs to the signed-in user: user_id comes from the application's uid, not
     * from the URL.
     */
    private void openFollow() {
        EventStat.onEvent(context, "myzoushow_guanzhu");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("com.valvovan.app.myxiufollowactivity");
            intent.putExtra("user_id", XiuApplication.getAppInstance().getUid());
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "follow_list");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    private void openBrowsingHistory() {
        EventStat.onEvent(context, "myzoushow_historylook");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("modulemine.impl.goodsBroserHistory.BrowseGoodsListActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "browsing_histories");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    /**
     * Unlike the other account events, this tracker value has no label part; the event is still
     * sent before the login check.
     */
    private void openCustomerService() {
        XiuTrackerAPI.trackEvent(context,
                "dtype=myxiu|action=customer-service|value=" + UserSharepreference.getInstance().getUserId(context),
                "android_click");
        EventStat.onEvent(context, "myzoushow_contactservice");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("moduleothers.other.customerService.CustomerServiceActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "customer_service");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    private void openFeedback() {
        XiuTrackerAPI.trackEvent(context,
                "dtype=myxiu|action=feedback|value=" + UserSharepreference.getInstance().getUserId(context) + "|label=我要吐槽",
                "android_click");
        EventStat.onEvent(context, "myzoushow_tucao");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("moduleothers.other.customerService.FeedBackActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "feed_backs");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    private void openPrivilegeInvite() {
        XiuTrackerAPI.trackEvent(context,
                "dtype=myxiu|action=privilege|value=" + UserSharepreference.getInstance().getUserId(context) + "|label=特权邀请",
                "android_click");
        EventStat.onEvent(context, "tequan");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("com.valvovan.app.modulemine.impl.chuangke.RecordtHtml5Activity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "privilege_invite");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    /**
     * The id is read from showcolletionid, or else from showColletionId, and no empty check
     * follows. "" + null turns a missing id into the text null for ClickStatUtils.log, while
     * AdvClickStats and the intent receive null itself.
     */
    private void openShowCollectionList(String str) {
        String showColletionId;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            Uri uri = Uri.parse(str);
            showColletionId = uri.getQueryParameter("showcolletionid");
            if (TextUtils.isEmpty(showColletionId)) {
                showColletionId = uri.getQueryParameter("showColletionId");
            }
            ClickStatUtils.log("" + showColletionId);
            AdvClickStats.record(context, showColletionId);
            Intent intent = new Intent("com.valvovan.app.showlistactivity");
            intent.putExtra("SHOWLIST_ID", showColletionId);
            startIntent(context, withNativeFlags(intent));
        } catch (Exception ignored) {
        }
    }

    /**
     * labelid is tried before labelId. The resulting id may be null and the screen is launched
     * regardless, with a fixed from value of 100.
     */
    private void openLabelShowList(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            Uri uri = Uri.parse(str);
            String labelId = uri.getQueryParameter("labelid");
            if (TextUtils.isEmpty(labelId)) {
                labelId = uri.getQueryParameter("labelId");
            }
            String label = labelId;
            Intent intent = new Intent("com.valvovan.app.lableactivity");
            intent.putExtra("LABLE_ID", label).putExtra("from", 100);
            startIntent(context, withNativeFlags(intent));
        } catch (Exception ignored) {
        }
    }

    /**
     * This event is recorded under dtype mymanager rather than myxiu, and it is sent before the
     * login check.
     */
    private void openVirtualAccount() {
        XiuTrackerAPI.trackEvent(context,
                "dtype=mymanager|action=myaccount|value=" + UserSharepreference.getInstance().getUserId(context) + "|label=账户余额",
                "android_click");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("modulemine.userAccount.accountInfo.view.UserAccountActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "xiu_account");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    /**
     * Sends both an EventStat event and a session-id label before the login check.
     */
    private void openCreditCenter() {
        EventStat.onEvent(context, "myzoushow_signin");
        trackEvent("积分签到:userCreditCenter", false);
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("modulemine.impl.creditModule.CreditActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "user_creditCenter");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    private void openSizeAssist() {
        EventStat.onEvent(context, "myzoushow_size");
        if (XiuApplication.getAppInstance().getIsLogin()) {
            Intent intent = new Intent("moduleothers.other.sizeManager.view.SizeListActivity");
            startIntent(context, withNativeFlags(intent));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "size_manager");
            LoginNavigator.startLogin(context, null, 0, bundle);
        }
    }

    /**
     * Reached only from the camera-permission callback in routeWebUrl.
     */
    private void openScanCapture() {
        Intent intent = new Intent(context, XiuScanCaptureActivity.class);
        startIntent(context, withNativeFlags(intent));
    }

    /**
     * keyword is required. isShowSearch defaults to true when absent; Uri.getBooleanQueryParameter
     * reads false or 0 as false and any other value as true. The keyword also serves as the page
     * label.
     */
    private void openSearchGoodsList(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            Uri uri = Uri.parse(str);
            String keyword = uri.getQueryParameter("keyword");
            String from = uri.getQueryParameter("from");
            boolean isShowSearch = uri.getBooleanQueryParameter("isShowSearch", true);
            if (Preconditions.isEmpty(keyword)) {
                return;
            }
            trackPage("促销:" + keyword);
            Intent intent = new Intent(context, SearchGoodsListActivity.class);
            intent.putExtra("search_kw", keyword)
                    .putExtra("isShowSearch", isShowSearch)
                    .putExtra("goodsFrom", from)
                    .putExtra("search_type", 2);
            startIntent(context, withNativeFlags(intent));
        } catch (Exception e) {
            XiuLogger.getInstance().error(e);
        }
    }

    /**
     * Without an Activity context, Android requires FLAG_ACTIVITY_NEW_TASK to start an
     * activity, so it is added whenever the owner said it is not an Activity. With the
     * one-argument constructor the context is assumed to be an Activity and the intent is left
     * unchanged.
     */
    private Intent withNativeFlags(Intent intent) {
        if (isFromActivity) {
            return intent;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * When MainActivity is not running, the main-screen intent is passed to
     * ActivityLauncher.startAll ahead of the target; otherwise only the target starts. The context
     * parameter shadows the field, but every caller passes the field.
     */
    private void startIntent(Context context, Intent intent) {
        if (!Utils.isActivityRunning(context, MainActivity.class)) {
            ActivityLauncher.startAll(context, new
                    Intent[]{new Intent("com.valvovan.app.mainactivity"), intent});
        } else {
            ActivityLauncher.start(context, intent);
        }
    }

    /**
     * Takes the source from the URL through UrlParamParser and records it as a page only when it
     * is non-empty.
     */
    private void trackSource(String url) {
        String source = UrlParamParser.getSource(url);
        if (Preconditions.isEmpty(source)) {
            return;
        }
        trackPage(source);
    }

    /**
     * The parameter named context is the tracking label, not an Android context.
     */
    private void trackPage(String context) {
        trackEvent(context, true);
    }

    /**
     * Does nothing unless the instance came through handleNativeComponentUrl. Then the label
     * becomes the session id, and for pages StandH5TrackAPI.track is called with the field's
     * Android context after the id has been set.
     */
    private void trackEvent(String context, boolean isPage) {
        if (!this.isFromNativeComponent) {
            return;
        }
        SidManager.getInstance().setSid(context);
        if (isPage) {
            StandH5TrackAPI.track(this.context);
        }
    }
}
