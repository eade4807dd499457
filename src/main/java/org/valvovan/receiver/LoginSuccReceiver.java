/*
 * Handles a login-success broadcast in two stages. First, when the user is logged in, it starts
 * background tasks: first-login reward reporting, reward sync, order-list loading, cart and order
 * refresh, member data refresh and push-device binding. Second, it reads an optional "forward_tag"
 * extra and opens the page mapped to that tag in a long if/else chain, so the first matching
 * branch wins. Several tags map to empty branches and open nothing. Page intents are created by
 * action string and get only FLAG_ACTIVITY_NEW_TASK, because the receiver context is not an
 * activity.
 */
package org.valvovan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.PushUtils;
import com.valvovan.app.moduleothers.other.html5.JSActionInterface;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.task.GetOrderListTask;

import framework.loader.ModuleOperator;

import org.valvovan.module.schemeJump.JumpAction;
import org.valvovan.task.BindXiuUserToBaiduPushDeviceTask;
import org.valvovan.task.FirstLoginAndStartTask;
import org.valvovan.util.SPUtils;
import org.valvovan.util.Utils;

import unnamed.ActivityLauncher;
import unnamed.LoginNavigator;
import unnamed.RewardSyncTask;
import unnamed.ModuleInject;
import unnamed.MineModule;
import unnamed.ShareModule;
import unnamed.ShoppingModule;

/**
 * 登录成功事件接受者，用于处理登录成功后跳转页面相关逻辑
 */
public class LoginSuccReceiver extends BroadcastReceiver {

    /**
     * Set on every broadcast from the "forward_tag" extra and only read inside the same onReceive
     * call.
     */
    private String forward;
    /**
     * Saved at the start of onReceive so the helper calls and launches below can use it.
     */
    private Context ctx;

    /**
     * Filled by ModuleOperator.inject in onReceive; the injected modules may stay null, so each
     * use is guarded.
     */
    @ModuleInject(name = "mine")
    MineModule mineModule;

    @ModuleInject(name = "other")
    ShareModule otherModule;

    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;

    /**
     * The login check, the background tasks and the page jump run in that order; a missing bundle
     * or tag only skips the jump, never the tasks.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        this.ctx = context;
        // Must run before the module fields are read below, otherwise they are still null.
        ModuleOperator.inject(this);
        // A broadcast that arrives while logged out does nothing at all, not even the jump.
        if(!LoginNavigator.isLoggedIn(ctx)){
            return;
        }
        //3.统计奖励
        new FirstLoginAndStartTask(ctx).execute(
                "https://mportal.shop.example/app/rewardFirstLogin",
                Utils.getDeviceId(ctx),
                "android",
                CommUtil.getInstance().getChannel(ctx, true),
                Utils.getInstance().getVersionName(ctx)
        );
        new RewardSyncTask().execute();
        new GetOrderListTask(context, null, 0).execute(0);

        //5.更新购物车与订单数据
        if (shoppingModule != null) {
            shoppingModule.refreshCart(context);
            shoppingModule.preloadOrderList(context);
        }
        //更新会员数据
        if (mineModule != null) {
            // The member data is fetched from the module and passed back to it, so the refresh
            // uses the module's own current user.
            mineModule.refresh(context, mineModule.getUserData(ctx));
        }
        //6.绑定百度推送渠道
        new BindXiuUserToBaiduPushDeviceTask(context, 1).execute();
        // The bind task above always runs; if the device is not yet bound, push registration is
        // started, and if it is, the bind task is started a second time.
        if (!PushUtils.isBind(context)) {
            Utils.getInstance().registerPush(context, XiuApplication.getAppInstance());
        } else {
            new BindXiuUserToBaiduPushDeviceTask(context, 1).execute();
        }

        // Without extras there is no jump target, so the method ends after the background work.
        Bundle bundle = intent.getExtras();
        // 8.如果无需页面跳转，则直接返回
        if (bundle == null) {
            return;
        }
        forward = bundle.getString("forward_tag");
        if (forward == null || "".equals(forward)){
            return;
        }
        // order_type defaults to 1 when absent, and fromKefu is forwarded only when it is true.
        if ("order_list".equals(forward)) {
            int orderType = bundle.getInt("order_type", 1);
            Intent orderListIntent = new Intent("moduleshopping.impl.order.orderList.view.OrderListActivity");
            orderListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            orderListIntent.putExtra("order_type", orderType);
            if (bundle.getBoolean("fromKefu", false)) {
                orderListIntent.putExtra("fromKefu", true);
            }
            ActivityLauncher.launch(ctx, orderListIntent);
        } else if ("submit_order".equals(forward)) {

        } else if ("feed_back".equals(forward)) { //反馈页面
            // Each setNewTaskFlag call leaves the intent with NEW_TASK as its only flag.
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleothers.other.customerService.FeedBackActivity")));
        } else if ("collect_list".equals(forward)) {//收藏列表
            // Opens the follow list for the current uid with relationship_type 1.
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("com.valvovan.app.myxiufollowactivity").
                    putExtra("user_id", XiuApplication.getAppInstance().getUid()).
                    putExtra("relationship_type", 1)));
        } else if ("submit_collection".equals(forward)) {
        } else if ("my_find_friends".equals(forward)) { //查找好友
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleshow.show.view.activity.sUerCenter.SUserFindFriendActivity")));
        } else if ("my_collect".equals(forward)) { //我的收藏
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("modulemine.impl.myCollectList.view.MyCollectListActivity")));
        } else if ("home_find".equals(forward)) { //首页发现

        } else if ("rc_list".equals(forward)) { //退换货列表
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleshopping.impl.returnChange.view.ReturnChangeListActivity")));
        } else if ("buyapply_list".equals(forward)) { //代购申请列表
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("mine.activity.SMyBuyApplyListActivity")));
        } else if ("xiu_account".equals(forward)) { //秀平台账户
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("modulemine.userAccount.accountInfo.view.UserAccountActivity")));
        } else if ("card_list".equals(forward)) { // 优惠券
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("modulemine.impl.userCoupons.activity.MyCouponsCardManagerActivity")));
        } else if ("shopping_cart".equals(forward) || "shopping_cart_edit".equals(forward)) { // 购物车列表
        } else if ("shakeAndShake".equals(forward)) { // 摇一摇
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleothers.other.shakeAndShake.ShakeAndShakeNewActivity")));
        } else if ("browse_goods_list".equals(forward)) { // 记录列表
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("modulemine.impl.goodsBroserHistory.BrowseGoodsListActivity")));
        } else if ("upload_id_card".equals(forward)) { // 身份证上传。
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleshopping.impl.order.UploadIdCardActivity")));
        } else if ("personal_data".equals(forward)) {
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("com.valvovan.app.personaldataactivity")));
        } else if ("message_center".equals(forward)) { //消息中心
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleothers.other.message.MessageCenterActivity")));
        } else if ("ssearch_tag".equals(forward)) { // 搜索活动;tag
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleshow.show.view.activity.SSearchTagActivity")));
        } else if ("shome_show".equals(forward)) { // 首页
        } else if ("sbuy_goods".equals(forward)) {//去购买 ；
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleshow.show.view.activity.SGoodsListActivity")));
        } else if ("sfollow_show".equals(forward) || "brand_show".equals(forward)) { //品牌的show
        } else if ("brand_show_list".equals(forward)) { // show 发布
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleshow.show.view.activity.SShowPublishingActivity")));
        } else if ("topic_show".equals(forward)) {//秀 发布
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleshow.show.view.activity.SShowPublishingActivity")));
        } else if ("show_detail".equals(forward) || "s_brand_home".equals(forward) ||
                "brand_show".equals(forward) || "show_brandRecommened".equals(forward) ||
                "follow_brand_user_list".equals(forward) || "follow_focus_user_list".equals(forward)) { //品牌关注列表
        } else if ("show_user_center".equals(forward)) { //show用户主页

            // Opens the current user's own show home page, identified by the app's uid.
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleshow.show.view.activity.SUserCenterActivity").
                    putExtra("user_id", XiuApplication.getAppInstance().
                            getUid())));
        } else if ("show_user_center_relationship".equals(forward)) {//show用户关系列表

        } else if ("exclusive_setting".equals(forward)) {


            //cps邀请
        } else if ("cps_list".equals(forward)) {
            // Records the first-login flag once; later cps_list jumps find it already true and
            // skip the write.
            if (!SPUtils.getInstance().getBoolean(ctx, "is_firstlogin")) {
                SPUtils.getInstance().putBoolean(ctx, "is_firstlogin", true);
            }

            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("modulemine.impl.cps.CpsShareActivity")));

        } else if ("order_detail".equals(forward)) {
            // Without an "order_info" extra nothing opens; when present it is read back as a
            // Serializable and cast to OrderInfo.
            if (bundle.get("order_info") != null) {
                OrderInfo orderInfo = (OrderInfo) bundle.getSerializable("order_info");
                Intent intent1 = new Intent("moduleshopping.impl.order.OrderDetailActivity");
                intent1.putExtra("order_info", orderInfo);
                ActivityLauncher.launch(ctx, setNewTaskFlag(intent1));
            }
        } else if ("find_friends".equals(forward)) {//查找好友
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleshow.show.view.activity.sUerCenter.SUserFindFriendActivity")));
        } else if ("message_center".equals(forward)) {//消息中心
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleothers.other.message.MessageCenterActivity")));
        } else if (JSActionInterface.H5_FORWARD_LOGIN.equals(forward)) {
        } else if ("myxiu_h5_item".equals(forward)) {//h5跳转
            // A missing URL means no page opens; the URL is passed on as the "url" extra.
            String my_socre_url = bundle.getString("my_socre_url");
            if (my_socre_url != null) {
                Intent h5Intent = new Intent("moduleothers.other.html5.StanderHtml5PageActivity");
                h5Intent.putExtra("url", my_socre_url).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityLauncher.launch(ctx, h5Intent);
            }
        } else if ("shake_shake".equals(forward)) {//摇一摇
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("moduleothers.other.shakeAndShake.ShakeAndShakeNewActivity")));
        } else if ("count_error".equals(forward)) {//帐号被冻结
            // An account-freeze result is routed through the app's scheme dispatcher to the "me"
            // page rather than launched as an intent.
            JumpAction jumpAction = new JumpAction(ctx, false);
            jumpAction.dispatchUrl("xiuApp://xiu.app.index/openwith?page=me");
        } else if ("user_creditCenter".equals(forward)){//积分中心页面
            ActivityLauncher.launch(ctx, setNewTaskFlag(new Intent("modulemine.impl.creditModule.CreditActivity")));
        } else if("scan_login".equals(forward)){//扫码登录
            // Scan login needs both the injected module and a non-empty URL; if either is missing
            // the tag is ignored.
            String url = bundle.getString("scan_login_url");
            if(otherModule != null && !TextUtils.isEmpty(url)){
                otherModule.handleScanLogin(ctx,url);
            }
        } else if ("returnchange_apply".equals(forward)) {//退换货申请列表
            Intent returnChangeIntent = new Intent("com.valvovan.app.moduleshopping.impl.returnChangeList.view.ReturnChangeApplyListActivity");
            if (bundle.getBoolean("fromKefu", false)) {
                returnChangeIntent.putExtra("fromKefu", true);
            }
            // Unlike the other branches, this one calls startActivity on the context directly
            // instead of going through ActivityLauncher.
            ctx.startActivity(setNewTaskFlag(returnChangeIntent));
        } else if ("size_manager".equals(forward)){
            ActivityLauncher.launch(ctx,setNewTaskFlag(new Intent("moduleothers.other.sizeManager.view.SizeListActivity")));
        }
    }


    /**
     * Uses setFlags, not addFlags, so any flag already on the intent is replaced by NEW_TASK
     * alone.
     */
    private Intent setNewTaskFlag(Intent intent) {
        return intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

}
