/*
 * Forwards each account, address, wallet, order, cart, goods and settings request to one shared
 * BaseRequestInterface, through a lazily created singleton. Every method takes a Map of parameters
 * built by the caller and a BaseRequestCallback, and returns nothing, so results can only come
 * back through the callback. Read-style calls first turn the Map into a request string with
 * RequestParamsUtils and then call get. Write-style calls hand the raw Map to post, post2 or one
 * of the two search posts. Apart from that choice of request method and builder, the data class
 * passed alongside is the only thing that differs between calls, and no method here checks or
 * copies the Map.
 */
package com.valvovan.project.app.request;

import com.valvovan.project.app.account.data.ImageVerifyData;
import com.valvovan.project.app.account.data.LoginData;
import com.valvovan.project.app.account.data.RegisterData;
import com.valvovan.project.app.account.data.ResetPwdData;
import com.valvovan.project.app.account.data.SmsCodeData;
import com.valvovan.project.app.account.data.UserInfoData;
import com.valvovan.project.app.data.PayMethodData;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.goods.data.CartCommonData;
import com.valvovan.project.app.goods.data.CommentData;
import com.valvovan.project.app.goods.data.GoodsCouponData;
import com.valvovan.project.app.goods.data.GoodsDetailData;
import com.valvovan.project.app.goods.data.ScreenInfoData;
import com.valvovan.project.app.goods.data.ShoppingCartData;
import com.valvovan.project.app.home.data.CheckUpdateData;
import com.valvovan.project.app.home.data.HomeChannelData;
import com.valvovan.project.app.order.data.OrderApplyReturnData;
import com.valvovan.project.app.order.data.OrderCountData;
import com.valvovan.project.app.order.data.OrderCouponData;
import com.valvovan.project.app.order.data.OrderData;
import com.valvovan.project.app.order.data.OrderDetailData;
import com.valvovan.project.app.order.data.OrderExpressTrackData;
import com.valvovan.project.app.order.data.OrderPaySignData;
import com.valvovan.project.app.order.data.OrderRefundData;
import com.valvovan.project.app.order.data.OrderReturnDetailData;
import com.valvovan.project.app.order.data.OrderReturnExpressComData;
import com.valvovan.project.app.order.data.OrderSettlementData;
import com.valvovan.project.app.order.data.OrderSubmitData;
import com.valvovan.project.app.search.data.ProductSearchListData;
import com.valvovan.project.app.settings.data.BoundAccountBean;
import com.valvovan.project.app.settings.data.ModifyPwfData;
import com.valvovan.project.app.user.data.AccountBalanceData;
import com.valvovan.project.app.user.data.AddAddressData;
import com.valvovan.project.app.user.data.AddressData;
import com.valvovan.project.app.user.data.CollectBrandData;
import com.valvovan.project.app.user.data.CollectGoodsData;
import com.valvovan.project.app.user.data.CouponData;
import com.valvovan.project.app.user.data.FollowMerchantListData;
import com.valvovan.project.app.user.data.IntegralCountData;
import com.valvovan.project.app.user.data.IntegralData;
import com.valvovan.project.app.user.data.InvoiceData;
import com.valvovan.project.app.user.data.InvoiceSaveData;
import com.valvovan.project.app.user.data.MessageData;
import com.valvovan.project.app.user.data.MyAccountData;
import com.valvovan.project.app.user.data.MyGoodsCommentData;

import java.util.Map;

/**
 * 服务实现类
 */

public class ServiceImpl implements IService {
    /**
     * Holds the single instance. It is volatile so that the double-checked test in getInstance
     * cannot hand another thread a reference to an object whose constructor has not finished.
     */
    private static volatile ServiceImpl service;
    /**
     * Assigned once in the constructor and never reassigned. Every call made through the singleton
     * therefore shares the same RequestInterfaceImpl.
     */
    private BaseRequestInterface requestInterface;

    /**
     * Private, so getInstance is the only way code outside this class can obtain an instance.
     */
    private ServiceImpl() {
        requestInterface = new RequestInterfaceImpl();
    }

    /**
     * Returns the shared instance and creates it on first use. The outer null test skips the lock
     * once the field is set. The inner test runs while holding the lock, so two threads that both
     * saw null cannot each build an instance.
     */
    public static ServiceImpl getInstance() {
        if (null == service) {
            // The lock is the RequestParamsUtils class object, not this class. Any other code
            // synchronizing on that class object contends with the first call here.
            synchronized (RequestParamsUtils.class) {
                if (null == service) {
                    service = new ServiceImpl();
                }
            }
        }
        return service;
    }


    /**
     * Builds the request string from the Map with getRequestDataForGet and pairs it with
     * HomeChannelData.
     */
    @Override
    public void getHomeChannel(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), HomeChannelData.class, callBack);
    }

    /**
     * Overload for a caller that already holds a complete request string. It goes straight to get
     * and skips RequestParamsUtils, so nothing that builder would contribute is applied.
     */
    @Override
    public void getHomeChannel(String url, BaseRequestCallback callBack) {
        requestInterface.get(url, HomeChannelData.class, callBack);
    }

    /**
     * Update check follows the same get path as the home channel, paired with CheckUpdateData.
     */
    @Override
    public void appCheckUpdate(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), CheckUpdateData.class, callBack);
    }

    @Override
    public void login(Map map, BaseRequestCallback callBack) {
        // Uses post2 rather than post. Register is the only other method here that does, so a
        // change to post2 reaches just these two entry points.
        requestInterface.post2(map, LoginData.class, callBack, false);
    }

    @Override
    public void unionLogin(Map map, BaseRequestCallback callBack) {
        // Pairs with the same LoginData type as login, but is sent through post instead of post2.
        requestInterface.post(map, LoginData.class, callBack, false);
    }

    @Override
    public void getUserInfo(Map map, BaseRequestCallback callBack) {
        // Fetching the profile uses get. Editing and modifying it further down use post with the
        // same UserInfoData type.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), UserInfoData.class, callBack);
    }

    @Override
    public void getImageVerify(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ImageVerifyData.class, callBack);
    }

    @Override
    public void getSmsCode(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), SmsCodeData.class, callBack);
    }

    @Override
    public void verifySmsCode(Map map, BaseRequestCallback callBack) {
        // Pairs with ResultCommonBean, the type shared with validateAccount, deleteAddress and
        // many of the follow, collect and cancel calls below.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ResultCommonBean.class, callBack);
    }

    @Override
    public void resetPwd(Map map, BaseRequestCallback callBack) {
        // Password reset posts with its own ResetPwdData type. modifyPwd, further down, expects
        // ModifyPwfData instead.
        requestInterface.post(map, ResetPwdData.class, callBack, false);
    }

    @Override
    public void register(Map map, BaseRequestCallback callBack) {
        // Registration shares the post2 path with login but pairs with RegisterData.
        requestInterface.post2(map, RegisterData.class, callBack, false);
    }

    @Override
    public void validateAccount(Map map, BaseRequestCallback callBack) {
        // Shares this exact call, get plus ResultCommonBean, with verifySmsCode. Only the Map
        // contents set the two apart.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ResultCommonBean.class, callBack);
    }

    /**
     * 获取用户的地址列表
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getAddressList(Map map, BaseRequestCallback callBack) {
        // Address list reads go through get, so the Map first passes through getRequestDataForGet.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), AddressData.class, callBack);
    }

    /**
     * 保存地址
     */
    @Override
    public void addAddress(Map map, BaseRequestCallback callBack) {
        // addAddress and editAddress make identical calls, post plus AddAddressData. The two
        // differ only in what the caller puts in the Map.
        requestInterface.post(map, AddAddressData.class, callBack, false);
    }

    /**
     * 保存编辑地址
     */
    @Override
    public void editAddress(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, AddAddressData.class, callBack, false);
    }

    /**
     * 删除地址
     *
     * @param map
     * @param callBack
     */
    @Override
    public void deleteAddress(Map map, BaseRequestCallback callBack) {
        // Deletion is sent via get, not post, so its Map passes through getRequestDataForGet like
        // a read.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ResultCommonBean.class, callBack);
    }

    /**
     * 设置默认地址
     *
     * @param map
     * @param callBack
     */
    @Override
    public void setDefaultAddress(Map map, BaseRequestCallback callBack) {
        // Setting the default address is identical in shape to deleteAddress. Only the Map
        // contents separate them.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ResultCommonBean.class, callBack);
    }

    /**
     * 我的钱包中账户余额统计信息获取
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getBalanceCount(Map map, BaseRequestCallback callBack) {
        // Count and list for the balance use different types: AccountBalanceData here,
        // MyAccountData in getBalanceList.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), AccountBalanceData.class, callBack);
    }

    /**
     * 我的钱包中账户余额列表获取
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getBalanceList(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), MyAccountData.class, callBack);
    }

    @Override
    public void getIntegralList(Map map, BaseRequestCallback callBack) {
        // Unlike most list reads in this class, the integral list is a post. Its companion
        // getIntegralCount uses get.
        requestInterface.post(map, IntegralData.class, callBack, false);
    }

    @Override
    public void getIntegralCount(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), IntegralCountData.class, callBack);
    }

    /**
     * 站内信息
     */
    @Override
    public void getSiteMailList(Map map, BaseRequestCallback callBack) {
        // Site mail is read with get, while marking it read in siteMailRead uses post.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), MessageData.class, callBack);
    }

    /**
     * 标记站内信已读
     */
    @Override
    public void siteMailRead(Map map, BaseRequestCallback callBack) {
        // Posts the raw Map and pairs with ResultCommonBean.
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    /**
     * 获取优惠券列表
     */
    @Override
    public void getCouponList(Map map, BaseRequestCallback callBack) {
        // The coupon list uses get with CouponData. Claiming one in getCoupon uses post with
        // ResultCommonBean.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), CouponData.class, callBack);
    }

    @Override
    public void saveInvoice(Map map, BaseRequestCallback callBack) {
        // Saving pairs with InvoiceSaveData, a different type from the InvoiceData that
        // getInvoiceList uses.
        requestInterface.post(map, InvoiceSaveData.class, callBack, false);
    }

    /**
     * 获取发票列表
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getInvoiceList(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), InvoiceData.class, callBack);
    }

    /***
     * 获取品牌关注列表
     * @param map
     * @param callBack
     */
    @Override
    public void getFollowBrandList(Map map, BaseRequestCallback callBack) {
        // Brand follows are listed with get. The goods collect list that follows is fetched with
        // post.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), CollectBrandData.class, callBack);
    }

    /**
     * 获取单品关注列表
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getCollectGoodsList(Map map, BaseRequestCallback callBack) {
        // Posts the Map directly, so RequestParamsUtils does not touch it.
        requestInterface.post(map, CollectGoodsData.class, callBack, false);
    }

    /**
     * 获取单品评论列表
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getMyGoodsCommentList(Map map, BaseRequestCallback callBack) {
        // The user's own goods comments are posted and paired with MyGoodsCommentData. This
        // differs from getGoodsCommentList, which uses get with CommentData.
        requestInterface.post(map, MyGoodsCommentData.class, callBack, false);
    }

    /**
     * 编辑用户
     *
     * @param map
     * @param callBack
     */
    @Override
    public void editUserInfo(Map map, BaseRequestCallback callBack) {
        // Identical in shape to modifyUserInfo, post plus UserInfoData. Either one reaches the
        // same request path.
        requestInterface.post(map, UserInfoData.class, callBack, false);
    }

    /**
     * 关注商户
     *
     * @param map
     * @param callBack
     */
    @Override
    public void followMerchant(Map map, BaseRequestCallback callBack) {
        // followMerchant and cancelFollowMerchant make identical post calls. Which action is meant
        // rests on the Map contents alone.
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }


    /**
     * 取消关注商户
     *
     * @param map
     * @param callBack
     */
    @Override
    public void cancelFollowMerchant(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    /**
     * 获取商户关注列表
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getFollowMerchantList(Map map, BaseRequestCallback callBack) {
        // Lists followed merchants with get and FollowMerchantListData. Following and unfollowing
        // themselves use post.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), FollowMerchantListData.class, callBack);
    }

    @Override
    public void getCoupon(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    /**
     * 获取订单列表
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getOrderList(Map map, BaseRequestCallback callBack) {
        // Order list, detail and count all use get, each paired with its own order data type.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), OrderData.class, callBack);
    }

    /**
     * 获取我的订单详情
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getOrderDetail(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), OrderDetailData.class, callBack);
    }

    /**
     * 订单数量
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getOrderCount(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), OrderCountData.class, callBack);
    }

    /**
     * 用户确认收货
     *
     * @param map
     * @param callBack
     */
    @Override
    public void orderConfirmTake(Map map, BaseRequestCallback callBack) {
        // Confirming receipt changes state but still goes through get and getRequestDataForGet.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ResultCommonBean.class, callBack);
    }

    /**
     * 直接购买并提交
     *
     * @param map
     * @param callBack
     */
    @Override
    public void orderCreateDirect(Map map, BaseRequestCallback callBack) {
        // orderCreateDirect and orderCreate send identical calls, post plus OrderSubmitData. The
        // Map must carry whatever separates a direct purchase from a cart purchase.
        requestInterface.post(map, OrderSubmitData.class, callBack, false);
    }

    /**
     * 取消订单
     */
    @Override
    public void orderCancel(Map map, BaseRequestCallback callBack) {
        // Cancelling uses get, unlike the submit calls around it, which use post.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ResultCommonBean.class, callBack);
    }

    /**
     * 购物车购买提交
     */
    @Override
    public void orderCreate(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, OrderSubmitData.class, callBack, false);
    }

    //获取订单使用优惠券接口
    @Override
    public void orderGetCouponList(Map map, BaseRequestCallback callBack) {
        // Coupons usable on an order are posted and paired with OrderCouponData. This is separate
        // from the goods-detail coupon call.
        requestInterface.post(map, OrderCouponData.class, callBack, false);
    }

    //更新快递信息
    @Override
    public void orderReturnUpdate(Map map, BaseRequestCallback callBack) {
        // Updating return shipping posts the Map and pairs with ResultCommonBean.
        // orderReturnSubmit has the same shape.
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    //退货申请取消
    @Override
    public void orderReturnCancel(Map map, BaseRequestCallback callBack) {
        // Return cancel and return confirm-receipt both use get with ResultCommonBean.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ResultCommonBean.class, callBack);
    }

    //提交退货信息
    @Override
    public void orderReturnSubmit(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    //退货申请用户确认收货
    @Override
    public void orderReturnConfirmTake(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ResultCommonBean.class, callBack);
    }


    //退货申请详情
    @Override
    public void orderReturnDetail(Map map, BaseRequestCallback callBack) {
        // Return detail is read with get and paired with OrderReturnDetailData.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), OrderReturnDetailData.class, callBack);
    }


    //退货快递公司
    @Override
    public void orderReturnExpressCom(Map map, BaseRequestCallback callBack) {
        // Lists express companies for a return, via get and OrderReturnExpressComData.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), OrderReturnExpressComData.class, callBack);
    }


    //订单快递状态查询
    @Override
    public void orderExpressTrack(Map map, BaseRequestCallback callBack) {
        // Tracking is read with get and paired with OrderExpressTrackData.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), OrderExpressTrackData.class, callBack);
    }

    //购物车结算
    @Override
    public void orderCartSettlement(Map map, BaseRequestCallback callBack) {
        // Cart settlement and direct settlement make identical calls, post plus
        // OrderSettlementData. Only the Map differs.
        requestInterface.post(map, OrderSettlementData.class, callBack, false);
    }

    //立即购买结算
    @Override
    public void orderDirectSettlement(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, OrderSettlementData.class, callBack, false);
    }

    //获取签名值接口
    @Override
    public void getPaySign(Map map, BaseRequestCallback callBack) {
        // Fetches the payment signature with get and pairs it with OrderPaySignData.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), OrderPaySignData.class, callBack);
    }


    /**
     * 获取支付方式列表
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getPayList(Map map, BaseRequestCallback callBack) {
        // The payment method list is posted rather than fetched with get, and pairs with
        // PayMethodData.
        requestInterface.post(map, PayMethodData.class, callBack, false);
    }

    /**
     * 获取商品详情
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getGoodsDetail(Map map, BaseRequestCallback callBack) {
        // Goods detail and its coupon info are both read with get through getRequestDataForGet.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), GoodsDetailData.class, callBack);
    }

    /**
     * 得到优惠券信息
     *
     * @param map
     * @param callBack
     */
    @Override
    public void getGoodsDetailCoupon(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), GoodsCouponData.class, callBack);
    }

    /**
     * 品牌关注
     *
     * @param map
     * @param callBack
     */
    @Override
    public void followBrand(Map map, BaseRequestCallback callBack) {
        // Following a brand uses get, while followDeleteBrand uses post, so the two send their Map
        // through different paths.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ResultCommonBean.class, callBack);
    }

    /**
     * 品牌取消关注
     *
     * @param map
     * @param callBack
     */
    @Override
    public void followDeleteBrand(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    /**
     * 商品搜索接口
     *
     * @param map
     * @param callBack
     */
    @Override
    public void goodsSearch(Map map, BaseRequestCallback callBack) {
        // Search uses the dedicated postSearch, which takes no trailing boolean argument, unlike
        // post and post2.
        requestInterface.postSearch(map, ProductSearchListData.class, callBack);
    }

    /**
     * 商品通过搜索方案接口
     */
    @Override
    public void goodsSearchByPlan(Map map, BaseRequestCallback callBack) {
        // Plan-based search has its own postSearchByPlan entry but pairs with the same
        // ProductSearchListData type as goodsSearch.
        requestInterface.postSearchByPlan(map, ProductSearchListData.class, callBack);
    }

    /**
     * 获取分类筛选接口
     */
    @Override
    public void getGoodsScreenInfo(Map map, BaseRequestCallback callBack) {
        // Filter options for a category are read with get and paired with ScreenInfoData.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ScreenInfoData.class, callBack);
    }

    /**
     * 评论接口
     */
    @Override
    public void goodsComment(Map map, BaseRequestCallback callBack) {
        // Posting a comment returns ResultCommonBean. Reading comments uses get with CommentData.
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    /**
     * 获取评论列表接口
     */
    @Override
    public void getGoodsCommentList(Map map, BaseRequestCallback callBack) {
        // The only call in this class that builds its request string with
        // getRequestDataNoSessionForGet instead of getRequestDataForGet. What the two builders do
        // differently is decided in RequestParamsUtils.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataNoSessionForGet(map), CommentData.class, callBack);
    }

    /**
     * 加入商品收藏
     */
    @Override
    public void addGoodsCollect(Map map, BaseRequestCallback callBack) {
        // Adding and removing a goods collect make identical post calls. The Map contents decide
        // which one happens.
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    /**
     * 取消商品收藏
     */
    @Override
    public void removeGoodsCollect(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    /**
     * 获取购物车列表
     */
    @Override
    public void getCartList(Map map, BaseRequestCallback callBack) {
        // The cart list pairs with ShoppingCartData. The other cart calls below all pair with
        // CartCommonData.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), ShoppingCartData.class, callBack);
    }

    @Override
    public void addCart(Map map, BaseRequestCallback callBack) {
        // Adding to the cart uses get, as do deleteCart, updateCartGoodsNum and getCartNum, each
        // with CartCommonData.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), CartCommonData.class, callBack);
    }

    /**
     * 移除购物车商品
     *
     * @param map
     * @param callBack
     */
    @Override
    public void deleteCart(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), CartCommonData.class, callBack);
    }

    @Override
    public void updateCartGoodsNum(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), CartCommonData.class, callBack);
    }

    @Override
    public void getCartNum(Map map, BaseRequestCallback callBack) {
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), CartCommonData.class, callBack);
    }

    @Override
    public void cartChoose(Map map, BaseRequestCallback callBack) {
        // cartChoose is the only cart call here that uses post.
        requestInterface.post(map, CartCommonData.class, callBack, false);
    }

    @Override
    public void modifyPwd(Map map, BaseRequestCallback callBack) {
        // Password change posts and pairs with ModifyPwfData.
        requestInterface.post(map, ModifyPwfData.class, callBack, false);
    }

    @Override
    public void modifyUserInfo(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, UserInfoData.class, callBack, false);
    }

    @Override
    public void feedback(Map map, BaseRequestCallback callBack) {
        // Feedback posts the raw Map and pairs with ResultCommonBean.
        requestInterface.post(map, ResultCommonBean.class, callBack, false);
    }

    @Override
    public void boundAccount(Map map, BaseRequestCallback callBack) {
        // Binding pairs with BoundAccountBean, while unboundAccount pairs with LoginData, the same
        // type as login.
        requestInterface.post(map, BoundAccountBean.class, callBack, false);
    }

    @Override
    public void unboundAccount(Map map, BaseRequestCallback callBack) {
        requestInterface.post(map, LoginData.class, callBack, false);
    }

    @Override
    public void orderApplyReturn(Map map, BaseRequestCallback callBack) {
        // The return application is read with get and paired with OrderApplyReturnData.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), OrderApplyReturnData.class, callBack);
    }

    @Override
    public void getOrderReturnList(Map map, BaseRequestCallback callBack) {
        // The return list pairs with OrderRefundData rather than an OrderReturn type, and is read
        // with get.
        requestInterface.get(RequestParamsUtils.getInstance().getRequestDataForGet(map), OrderRefundData.class, callBack);
    }


}
