/*
 * Bridges JavaScript in a hosted WebView to native screens. A page calls these methods to open
 * goods, brand, topic or show pages, start login, pay, scan or share, and to log or report click
 * ids. Results that arrive later go back to the page as JavaScript calls. The host activity routes
 * login and payment results into the static callbacks using REQ_CODE_LOGIN and REQ_CODE_PAY. Share
 * results go through cbShareResult, which uses isShareCbFlag so that only one result is sent for
 * each share request.
 */
package com.valvovan.app.moduleothers.other.html5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleothers.other.zxing.XiuScanCaptureActivity;
import com.valvovan.clickstream.sdk.api.StandH5TrackAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;

import framework.loader.ModuleOperator;

import modules.others.bean.ShareInfo;

import unnamed.ShareCallback;
import unnamed.LoginNavigator;
import unnamed.PageStatHelper;
import unnamed.PayHelper;
import unnamed.ShareHelper;
import unnamed.ShareLauncher;
import unnamed.WebViewHelper;
import unnamed.ModuleInject;
import unnamed.MineModule;
import unnamed.ShoppingModule;
import unnamed.JumpModule;
import unnamed.ShowModule;

/**
 * H5页面跳转原生页面调用
 *
 */
public class JSActionInterface {
    //H5交互的前缀
    public static String JSACTION_PRFIX = "jsAction";
    //h5交互 原生分享
    static final String MESSAGE_STR = "message";
    static final String QQ_STR = "qq";
    static final String QQ_ZONE_STR = "qqzone";
    static final String WEIXIN_FRIEND_STR = "wxfriend";

    //h5交互 原生分享
    static final String WEIXIN_SHARE_STR = "module_other_weixin";
    static final String WEIBO_STR = "module_other_weibo";
    static final String COPY_LINK_STR = "copylink";
    /**
     * Request codes the host activity must match in onActivityResult to route results back to this
     * class; StanderHtml5PageActivity compares against both.
     */
    public static final int REQ_CODE_PAY = 10030;
    public static final int REQ_CODE_LOGIN = 10031;
    //H5登陆字段
    public static String H5_FORWARD_LOGIN = "h5_login";
    /**
     * Set by cbShareResult after the first result of a share, and cleared before each new share,
     * so a later onSuccess, onFailure or onCancel for the same share does not notify the page
     * again.
     */
    private boolean isShareCbFlag = false;
    //优惠券标示
    public static boolean isBackCouponUI;

    /**
     * Prefix for the scripts built in this class, such as "javascript:payResult( 1)", passed to
     * WebViewHelper.loadJs.
     */
    public static String JS_PRIFIX    = "javascript:";
    private Activity  context;
    private WebView curWebview;



    /**
     * These module fields are not assigned anywhere else in this class; the jump methods that use
     * them rely on the injection in the constructor.
     */
    @ModuleInject(value="mine")
    MineModule mineModule;
    @ModuleInject(value="Guiding")
    JumpModule shoppingGuideModule;
    @ModuleInject(value="Shopping")
    ShoppingModule shoppingModule;
    @ModuleInject(value="show")
    ShowModule showModule;

    /**
     * The activity is kept for starting screens, finishing and posting results, and the WebView is
     * the page that share results are sent to. ModuleOperator.inject runs last, after both fields
     * are set.
     */
    public JSActionInterface(Activity context,WebView curWebview){

        this.context = context;
        this.curWebview = curWebview;
        ModuleOperator.inject(this);
    }

    /**
     *  h5跳转活动
     * @param activityId
     * @param activityName
     * @param activityImg
     */
    @JavascriptInterface
    public void jumpGoodsListAction(String activityId,String activityName,String activityImg){
        // Calls trim() on activityId, so this line needs a non-null id; the other two values are
        // only joined into the log text.
        XiuLogger.jsCallLogger().info("js调用，activity_id："+activityId.trim()+",activity_name:"+activityName+",activity_img:"+activityImg);
        shoppingGuideModule.openActivityGoodsList(context,activityId,activityName,activityImg);
    }




    /**
     * js 调到摇一摇
     */
    @JavascriptInterface
    public void jumpShakeAction() {
        // A logged-in user goes straight to the shake screen, and NEW_TASK is set on that intent.
        // Otherwise login starts with a forward tag naming the screen. The statistics event below
        // is recorded in both cases.
        if (LoginNavigator.isLogin(context)) {
            context.startActivity(new Intent("moduleothers.other.shakeAndShake.ShakeAndShakeNewActivity")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Bundle b = new Bundle();
            b.putString("forward_tag", "shakeAndShake");
            LoginNavigator.startLogin(context, b);
        }
        PageStatHelper.onEvent(context, "摇一摇", "摇一摇",  "摇一摇",null);

    }


    /**
     * js 调到扫一扫
     */
    @JavascriptInterface
    public void jumpScanAction() {
        context.startActivity(new Intent(context,XiuScanCaptureActivity.class));
        PageStatHelper.onEvent(context, "扫一扫", "扫一扫",  "扫一扫",null);
    }


    /**
     *  h5跳转专题
     * @param topicId
     * @param topicName
     * @param topicImg
     */
    @JavascriptInterface
    public void jumpTopicGoodsListAction(String topicId,String topicName ,String topicImg){
        shoppingGuideModule.openActivityGoodsList(context, topicId, topicName, topicImg);
    }

    /**
     * 根据商品id跳转商品详情
     */
    @JavascriptInterface
    public void jumpGoodsDetailByIdAction(String goodsId){
        // Only the goods id is set on the value object; the by-SN variant below sets only the SN,
        // so openGoodsDetail gets exactly one key.
        SimpleGoodsVO simpleGoodsVO = new SimpleGoodsVO();
        simpleGoodsVO.setGoodsId(goodsId);
        shoppingModule.openGoodsDetail(context,simpleGoodsVO);

    }

    /**
     * 根据商品sn跳转商品详情
     * @param goodsSn
     */
    @JavascriptInterface
    public void jumpGoodsDetailBySNAction(String goodsSn){

        SimpleGoodsVO simpleGoodsVO = new SimpleGoodsVO();
        simpleGoodsVO.setGoodsSn(goodsSn);
        shoppingModule.openGoodsDetail(context, simpleGoodsVO);
    }
    /**
     * Static, so the latest state reported by any page is shared by every instance and stays after
     * this page closes; it is only set here.
     */
    public static String currrentState;
    @JavascriptInterface
    public  void isCanHtmlHorizationMove(String currrentState){
        XiuLogger.jsCallLogger().info("isCanMove :"+currrentState);
        JSActionInterface.currrentState = currrentState;
    }
    /**
     *跳转品牌列表
     * @param brandId
     * @param brandName
     */
    @JavascriptInterface
    public void jumpBrandGoodsListAction(String brandId ,String brandName){
        shoppingGuideModule.openBrandGoodsList(context,brandId, brandName);
    }

    /**
     *跳转分类列表
     * @param catId
     * @param catName
     */
    @JavascriptInterface
    public void jumpCatGoodsListAction(String catId ,String catName){
        shoppingGuideModule.openCategoryGoodsList(context,catId, catName);
    }

    /**
     * js 调到优惠券
     */
    @JavascriptInterface
    public void jumpMyCouponsAction() {
        // Logged-in users open the coupon list directly; others go to login with a forward tag
        // instead.
        if (LoginNavigator.isLogin(context)) {
            mineModule.openMyCoupons(context, null, 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "card_list");
            LoginNavigator.startLogin(context, bundle);
        }
    }

    /**
     * 显示详情
     * @param showId
     */
    @JavascriptInterface
    public void jumpShowDetailAction(String showId){
        showModule.openShowDetail(context,showId);
    }


    /**
     * 全局关闭后退方法
     */
    @JavascriptInterface
    public void closeThisPage(){
        // Finishes the host activity and then sends a broadcast with this fixed action to any
        // receivers listening for it.
        context.finish();
        context.sendBroadcast(new Intent("xiu.scan.finish.action"));

    }

    /**
     *  跳转登陆
     */
    @JavascriptInterface
    public void jumpLogin() {
        // Started for a result with REQ_CODE_LOGIN, so the host's onActivityResult can call
        // cbActivityResultLogin when login returns.
        Bundle bundle = new Bundle();
        bundle.putString("forward_tag", H5_FORWARD_LOGIN);
        LoginNavigator.startLoginForResult(context, REQ_CODE_LOGIN,
                bundle);
    }

    /**
     * 登陆回调
     *
     * @param context
     * @param appUrl
     * @param mWebview
     */
    public static void cbActivityResultLogin(Activity context, String appUrl, WebView mWebview) {
        // Defaults to 0 and becomes 1 only when the user is logged in. Cookies are synced into the
        // WebView first, so the page sees the session when loginResult(1) runs.
        int code = 0;
        if (LoginNavigator.isLogin(context)) {
            CookieUtil.getInstance().syncCookie(context, appUrl, mWebview);
            code = 1;
        }

        WebViewHelper.loadJs(context, mWebview, JS_PRIFIX + "loginResult(" + code + ")");
    }

    /**
     * js 调起支付
     */
    @JavascriptInterface
    public void jumpPay(String payType, String payParam) {
        // Invalid parameters return without starting payment and without sending any payResult to
        // the page.
        if (!PayHelper.checkPayParams(payType, payParam)) {
            return;
        }
        // Case-insensitive, so "wechatpay_app" also becomes "WeChat"; any other type is passed to
        // PayHelper unchanged.
        String payChannel = payType.equalsIgnoreCase("WECHATPAY_APP") ? "WeChat" : payType;
        PayHelper.startPay(context, REQ_CODE_PAY, payChannel, "app", payParam);
    }
    @JavascriptInterface
    public void callBackNewCoupon(){
        // Static flag, only ever set to true in this class; other code reads and clears it.
        isBackCouponUI = true;

    }
    public static void cbActivityResultPayResult(Activity context,WebView mWebview,int requestCode, int resultCode, Intent data){
        // Outcomes: with data for the pay request, payResult 0 plus RESULT_OK sends 1 and
        // payResult 1 or 2 sends 0. Any other payResult, including the default -1 or 0 without
        // RESULT_OK, sends nothing. Missing data or another request code sends 0.
        if(requestCode == REQ_CODE_PAY && data != null){
            int payResult = data.getIntExtra("payResult", -1);
            if (resultCode == Activity.RESULT_OK && payResult == 0) {// 支付成功
                cbPayResult(context,mWebview,1);
            } else if (payResult == 1 ||payResult ==2) {// 支付失败或取消
                cbPayResult(context,mWebview,0);
            }
        }else{
            cbPayResult(context,mWebview,0);
        }

    }
    public static void cbPayResult(Activity context,WebView mWebview,int payResult) {
        WebViewHelper.loadJs(context, mWebview, JS_PRIFIX + "payResult( "  + payResult  + ")");
    }



    /**
     * jsAction 分享 --通用接口
     * @param linkTitle
     * @param shareContent
     * @param imageUrl
     */
    @JavascriptInterface
    public void jumpShare(final String linkTitle, final String shareContent, final String imageUrl,final String url) {
        XiuLogger.h5Logger().debug("jumpShare分享--------->");
        String changeLinkTitle;
        String changeShareContent;
        String changeImageUrl;

        // Empty title and content become "", and a missing image falls back to a fixed default
        // logo address.
        changeLinkTitle = TextUtils.isEmpty(linkTitle) ? "" : linkTitle;
        changeShareContent = TextUtils.isEmpty(shareContent) ? "" : shareContent;
        changeImageUrl = TextUtils.isEmpty(imageUrl) ? "http://m.shop.example/static/css/img/transfer/logo.png" : imageUrl;
        // The client marker is appended only when the formatted URL is non-empty; an empty URL is
        // left as it is.
        String changeUrl = CommUtil.getInstance().formatShareUrl(url);
        if (!Preconditions.isNullOrEmpty(changeUrl)) {
            changeUrl = changeUrl + "m_cps_from_client=android";
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(changeLinkTitle);
        shareInfo.setDescription(changeShareContent);
        shareInfo.setImgUrl(changeImageUrl);
        shareInfo.setUrl(changeUrl);
        // Cleared before the share starts so that this share's first callback can notify the page.
        isShareCbFlag = false;
        ShareHelper.share(context, shareInfo, curWebview, 3, "", new ShareCallback() {
            @Override
            public void onSuccess() {
                cbShareResult(context,1);
            }

            @Override
            public void onFailure() {
                cbShareResult(context,0);
            }

            @Override
            public void onCancel() {
                cbShareResult(context,0);
            }
        });
    }


    /**
     *jsAction 分享 --按分享类型接口
     * @param shareCategory 分享类型：qq weixin weibo
     * @param linkTitle
     * @param shareContent
     * @param imageUrl
     * @param url
     */
    @JavascriptInterface
    public void jumpShareWithType(final String shareCategory,final String linkTitle, final String shareContent, final String imageUrl,final String url){
        XiuLogger.h5Logger().debug("调起分享--------->");
        isShareCbFlag = false;
        ShareInfo shareInfo = ShareHelper.buildShareInfo(linkTitle, shareContent,
                imageUrl, url);
        int type;
        int ShareType;
        // First maps the page's category string to an internal index. For example "qq" gives 2,
        // and an unknown string gives -1.
        switch (shareCategory) {
            //微信
            case WEIXIN_SHARE_STR:
                type = 0;
                break;
            //微信朋友圈
            case WEIXIN_FRIEND_STR:
                type = 1;
                break;
            //微博
            case WEIBO_STR:
                type = 4;
                break;
            //QQ
            case QQ_STR:
                type = 2;
                break;
            //QQ空间
            case QQ_ZONE_STR:
                type = 3;
                break;
            //短信
            case MESSAGE_STR:
                type = 5;
                break;
            //复制链接
            case COPY_LINK_STR:
                type = 6;
                break;
            default:
                type = -1;
                break;
        }

        // Then maps the index to the ShareLauncher type: 0→1, 1→2, 2→3, 3→4, 4→5, 5→6, 6→7. So
        // "qq" becomes 3, and an unknown category (-1) falls back to 1, the same as the WeChat
        // value.
        switch (type) {
            case 6:
                ShareType = 7;
                break;
            case 5:
                ShareType = 6;
                break;
            case 2:
                ShareType = 3;
                break;
            case 3:
                ShareType = 4;
                break;
            case 4:
                ShareType = 5;
                break;
            case 1:
                ShareType = 2;
                break;
            case 0:

                ShareType = 1;
                break;
            default:
                ShareType = 1;
                break;
        }
        ShareLauncher.share(context,ShareType,shareInfo,null,3,new ShareCallback(){
            @Override
            public void onSuccess() {
                cbShareResult(context,1);
            }

            @Override
            public void onFailure() {
                cbShareResult(context,0);
            }

            @Override
            public void onCancel() {
                cbShareResult(context,0);
            }
        });
    }

    /**
     * Success sends shareResult( 1), failure and cancel send shareResult( 0). Only the first call
     * after a share starts is delivered, because the flag is set before the script is loaded.
     */
    private void cbShareResult(Activity context, int shareResult) {
        if(isShareCbFlag){
            return;
        }
        isShareCbFlag = true;
        String js = JS_PRIFIX + "shareResult( " + shareResult + ")";
        XiuLogger.h5Logger().debug("ShareCallBack----------->");
        WebViewHelper.loadJs(context, curWebview, js);
    }

    /**
     * H5调用告知原生点击ID的方法
     *
     * @param programId
     */
    @JavascriptInterface
    public  void transmitClickId(String programId) {
        // The one-argument form treats the click as not long, so it only records the id.
        transmitClickId(programId, false);
    }

    @JavascriptInterface
    public  void transmitClickId(String programId, boolean isLong) {
        XiuLogger.h5Logger().debug("收到H5点击id"+programId);
        // The id is always added to the shared sid list; a click is tracked only when isLong is
        // true.
        SidManager.getInstance().addSid(programId);
        
        if (isLong) {
            StandH5TrackAPI.trackClick(context);
        }
    }

    /**
     * H5打印android日志
     * TAG 可空
     *
     * @param message
     */
    @JavascriptInterface
    public void jsLog(String message) {
        jsLog(null, message);
    }

    /**
     * H5打印android日志
     * TAG 可空
     *
     * @param tag
     * @param message
     */
    @JavascriptInterface
    public void jsLog(String tag, String message) {
        // Nothing is logged when both tag and message are null or empty. With no tag the default
        // logger is used; otherwise a logger for that tag.
        if (Preconditions.isNullOrEmpty(tag) && Preconditions.isNullOrEmpty(message)) {
            return;
        }
        if (Preconditions.isNullOrEmpty(tag)) {
            XiuLogger.defaultLogger().debug(message);
        } else {
            XiuLogger.withTag(tag).debug(message);
        }
    }




}
