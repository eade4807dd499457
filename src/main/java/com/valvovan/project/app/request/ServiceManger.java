/*
 * Routes every app backend call through one shared object: each public method stamps a fixed
 * remote method name into a string parameter map under the key "method" and forwards the map with
 * the caller's callback to the matching method of an IService. The IService comes from
 * ServiceImpl.getInstance(), fetched in the private constructor and fetched again by any method
 * that finds it null. Callers reach the methods only through getInstance(), which builds the
 * single instance lazily. Most methods write into the map the caller passes in, so that map must
 * be mutable and is changed by the call. A few build a fresh map or send a fixed URL instead.
 */
package com.valvovan.project.app.request;

import android.support.annotation.NonNull;

import com.valvovan.project.app.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * T only types the callbacks of the methods that declare BaseRequestCallback<T>. getInstance()
 * returns the raw type, so callers that use it get no compile-time check on T.
 */
public class ServiceManger<T> {

    /**
     * Holds the one shared instance. It is volatile so that a thread passing the unlocked null
     * test in getInstance() sees a fully constructed object rather than a partly published
     * reference.
     */
    private static volatile ServiceManger mServiceManger;
    /**
     * Receives every forwarded call. It is assigned only in this class: by the constructor and by
     * the lazy null checks at the top of each method. Once it holds a non-null service, nothing
     * here sets it back to null.
     */
    private IService service;

    // 首页推荐频道的接口地址
    private final String HOME_PAGE_CHANNEL_METHOD = "page.channel";
    // 检查新版本接口
    private final String APP_CHECK_UPDATE_METHOD = "version.get";

    // 用户模块
    private final String METHOD_USER_LOGIN = "user.login";
    /**
     * Each constant below is the value written under the key "method" by exactly one public
     * method. That key alone tells the backend which operation to perform, because most calls pass
     * through a shared IService entry point with a map.
     */
    private final String METHOD_UNION_LOGIN = "joint.login";
    private final String METHOD_REGISTER = "user.quick.register";
    private final String METHOD_SMS_CODE = "user.getcode";
    private final String METHOD_GET_IMAGE_CODE = "user.get.imgcode";
    private final String METHOD_VERIFY_SMS_CODE = "usercode.check";
    private final String METHOD_RESET_PASSWORD = "user.find.pwd";
    private final String METHOD_VALIDATE_ACCOUNT = "user.validateAccount";
    /**
     * The five address constants back the list, add, edit, delete and set-default calls. Only the
     * list call builds its own empty map; the others rely on the caller to supply the address
     * fields.
     */
    private final String ADDRESS_GET_LIST_METHOD = "memberDelivery.query";
    private final String ADDRESS_ADD_METHOD = "memberDelivery.add";
    private final String ADDRESS_EDIT_METHOD = "memberDelivery.modify";
    private final String ADDRESS_DELETE_METHOD = "memberDelivery.delete";
    private final String ADDRESS_SET_DEFAULT_METHOD = "memberDelivery.setDefault";
    private final String METHOD_GET_USER_INFO = "user.get";
    /**
     * This is the same string as SETTING_MODIFY_USERINFO further down. editUserInfo and
     * modifyUserInfo therefore send an identical "method" value, although they forward to
     * different IService methods.
     */
    private final String METHOD_EDIT_USER_INFO = "user.msg.edit";
    /**
     * The balance and integral pairs each split into a count call, which builds a fresh map, and a
     * list call, which takes the caller's map so paging or filter fields can travel with it.
     */
    private final String BALANCE_GET_COUNT_METHOD = "member.getAccountBalance";
    private final String BALANCE_GET_LIST_METHOD = "getMemberPlbRecord";
    private final String INTEGRAL_GET_LIST_METHOD = "getMemberPointRecord";
    private final String INTEGRAL_GET_COUNT_METHOD = "member.getAccumulatedPoints";
    private final String SITE_MAIL_GET_LIST_METHOD = "user.siteMail.get";
    private final String SITE_MAIL_READ_METHOD = "user.readSiteMail.post";
    private final String COUPON_GET_LIST_METHOD = "coupon.get";
    private final String INVOICE_SAVE_METHOD = "user.saveInvoiceInfo";
    private final String INVOICE_GET_LIST_METHOD = "user.findInvoiceInfo";
    private final String FOLLOW_BRAND_GET_LIST_METHOD = "brand.concerns";
    private final String COLLECT_GOODS_GET_LIST_METHOD = "product.favorProductList.get";
    private final String MY_GOODS_COMMENT_LIST_METHOD = "product.comment.getMyComment";
    private final String FOLLOW_MERCHANT_METHOD = "supplier.addconcern";
    private final String FOLLOW_CANCEL_MERCHANT_METHOD = "supplier.removeconcern";
    private final String GET_FOLLOW_MERCHANT_LIST_METHOD = "supplier.getconcernlist";
    private final String FEEDBACK_METHOD = "user.opinion";
    private final String GET_COUPON_METHOD = "coupon.receive";
    private final String METHOD_ACCOUNT_BANGDING = "accountBangding";
    private final String METHOD_ACCOUNT_UNBANGDING = "freeAccountBangding";

    // 订单模块
    private final String ORDER_GET_LIST_METHOD = "order.list";
    /**
     * Return-related constants cover the whole return flow: apply, update, cancel, submit
     * shipping, confirm receipt and detail. Each maps to its own public method below.
     */
    private final String ORDER_RETURNS_GET_LIST_METHOD = "order.returns.list";
    private final String ORDER_GET_DETAIL_METHOD = "order.show";
    private final String ORDER_GET_COUNT_METHOD = "order.get.count";
    private final String ORDER_CONFIRM_TAKE_METHOD = "order.confirm";
    private final String ORDER_CREATE_DIRECT_METHOD = "order.create.direct";
    private final String ORDER_CANCEL_METHOD = "order.cancel";
    private final String ORDER_CREATE_METHOD = "order.create";
    private final String ORDER_GET_COUPON_METHOD = "order.coupon.get";
    private final String ORDER_APPLY_RETURN_METHOD = "order.toreturn";
    private final String ORDER_RETURN_UPDATE_METHOD = "order.return.update";
    private final String ORDER_RETURN_CANCEL_METHOD = "order.return.cancel";
    private final String ORDER_RETURN_SUBMIT_METHOD = "order.return";
    private final String ORDER_RETURN_CONFIRM_METHOD = "order.return.confirm";
    private final String ORDER_RETURN_DETAIL_METHOD = "order.get.return";
    /**
     * There are two settlement names and two creation names because cart-based and direct-purchase
     * checkouts go to different remote methods. Callers must pick the pair that matches the flow
     * they started.
     */
    private final String ORDER_SETTLE_CART_METHOD = "order.settlement";
    private final String ORDER_SETTLE_DIRECT_METHOD = "order.settlement.direct";
    private final String ORDER_EXPRESS_COM_METHOD = "express.suppliers";
    private final String ORDER_EXPRESS_TRACK_METHOD = "express.getTrackingByOrderId";
    /**
     * PAY_GET_SIGN is used by getPaySign with caller fields. PAY_GET_TYPE is used by getPayList,
     * which also adds a fixed "type" entry.
     */
    private final String PAY_GET_SIGN = "pay.sign";
    private final String PAY_GET_TYPE = "pay.type";

    // 商品模块
    private final String METHOD_GET_GOODS_DETAIL = "product.newDetail.get";
    private final String GOODS_DETAIL_GET_COUPON_METHOD = "product.coupon.get";
    private final String FOLLOW_BRAND_METHOD = "brand.addconcern";
    private final String FOLLOW_DELETE_BRAND_METHOD = "brand.delconcern";
    private final String GOODS_LIST_SCREEN_INFO_METHOD = "product.getScreen";
    private final String GOODS_GET_COMMENT_LIST_METHOD = "product.getCommentList";
    private final String GOODS_COMMENT_METHOD = "product.comment.save";
    private final String GOODS_ADD_COLLECT_METHOD = "product.addFavorProduct.post";
    private final String GOODS_REMOVE_COLLECT_METHOD = "product.removeFavorProduct.post";

    // 购物车模块
    private final String CART_GET_LIST_METHOD = "cart.getList";
    private final String CART_ADD_METHOD = "cart.add";
    private final String CART_DELETE_METHOD = "cart.del";
    private final String CART_UPDATE_NUM_METHOD = "cart.updateNum";
    private final String CART_GET_NUM_METHOD = "cart.num";
    private final String CART_CHOOSE_METHOD = "cart.check";

    // 个人中心的设置模块
    private final String SETTING_MODIFY_PASSWORD = "edit.user.pwd";
    /**
     * It shares its value with METHOD_EDIT_USER_INFO, so changing one without the other makes the
     * two user-info entry points diverge.
     */
    private final String SETTING_MODIFY_USERINFO = "user.msg.edit";

    /**
     * Double-checked locking: the first null test avoids taking the class lock once the instance
     * exists. The second test, inside the lock, stops two threads that both saw null from each
     * constructing an instance.
     */
    public static ServiceManger getInstance() {
        if(mServiceManger == null) {
            synchronized (ServiceManger.class) {
                // Re-checked under the lock because another thread may have finished construction
                // between the outer test and acquiring the monitor.
                if(mServiceManger == null) {
                    // Builds a raw ServiceManger, so the type argument of the shared instance is
                    // never fixed. Generic callbacks passed later are not checked against any real
                    // T.
                    mServiceManger = new ServiceManger();
                }
            }
        }
        return mServiceManger;
    }

    /**
     * It is private, so the singleton from getInstance() is the only way to obtain an instance. It
     * eagerly asks ServiceImpl for its instance, and every method's own null check then only
     * matters if that first fetch returned null.
     */
    private ServiceManger() {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
    }

    /**
     * Unlike the map-based calls, this sends no "method" key. It passes a complete fixed URL with
     * the query already in it, so the service hits that address directly and the caller supplies
     * nothing but the callback.
     */
    public void getHomeChannel(@NonNull BaseRequestCallback<T> baseRequestCallback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // The code value is part of the URL string itself. Changing which content block is loaded
        // means editing this literal, not passing a parameter.
        String url = "http://cms.mall.example/operationContent/getByCode?code=app_home_bar";
        service.getHomeChannel(url, baseRequestCallback);
    }

    /**
     * app检查新版本
     * @param callback
     */
    public void appCheckUpdate(@NonNull BaseRequestCallback<T> callback) {
        // Every public method repeats this guard before use, so a null service left by the
        // constructor is retried on each call rather than causing a NullPointerException on the
        // forward.
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // A fresh map is used because the caller supplies no parameters. All three entries are set
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("method", APP_CHECK_UPDATE_METHOD);
        // The value is sent as a fixed string on every update check. It is not taken from the
        // device or the caller.
        params.put("clientType", "2");
        // Appending an empty string turns the numeric version code into text, for example a
        // version code of 12 becomes "12", since the map holds only strings.
        params.put("versionNo", BaseApplication.getInstance().getVersionCode() + "");
        service.appCheckUpdate(params, callback);
    }

    /**
     * 用户登陆
     * @param params
     */
    public void login(@NonNull Map<String, String> params, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Writes into the caller's own map. Any "method" entry already in it is overwritten, and
        // the caller will see this key if it reuses the map afterwards. An unmodifiable map would
        // make put throw UnsupportedOperationException.
        params.put("method", METHOD_USER_LOGIN);
        service.login(params, callback);
    }

    /**
     * 联合登陆
     */
    public void unionLogin(@NonNull  Map<String, String> params, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Sent with the joint login name. It uses the same caller-supplied map pattern as the
        // plain login, so the two differ only in the method value and the IService method called.
        params.put("method", METHOD_UNION_LOGIN);
        service.unionLogin(params, callback);
    }

    /**
     * 获取用户信息
     * @param callback
     */
    public void getUserInfo(@NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // No caller fields are needed to read the user profile, so an empty map is built and only
        // the method name is added.
        Map<String, String> params = new HashMap<>();
        params.put("method", METHOD_GET_USER_INFO);
        service.getUserInfo(params, callback);
    }

    /**
     * 获取图片验证码
     * @param params
     * @param callback
     */
    public void getImageVerify(@NonNull Map<String, String> params, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // The image code request and the SMS code request below both take caller maps. The fields
        // the backend needs, such as the target account, must already be present before this put.
        params.put("method", METHOD_GET_IMAGE_CODE);
        service.getImageVerify(params, callback);
    }

    /**
     * 请求验证码
     * @param params
     */
    public void getSmsCode(@NonNull Map<String, String> params, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Overwrites the caller's "method" entry if present. Callers that send several requests
        // with one map get the last method written.
        params.put("method", METHOD_SMS_CODE);
        service.getSmsCode(params, callback);
    }

    /**
     * 校验验证码
     */
    public void verifySmsCode(@NonNull Map<String, String> params, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Verification goes through its own method name, so a caller that wants to check a code
        // before resetting a password makes this call first and resetPwd after it succeeds.
        // Nothing in this class enforces that order.
        params.put("method", METHOD_VERIFY_SMS_CODE);
        service.verifySmsCode(params, callback);
    }

    /**
     * 重置密码
     * @param params
     */
    public void resetPwd(@NonNull Map<String, String> params, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Only the method name is added. The new password and whatever proof the backend expects
        // come entirely from the caller's map.
        params.put("method", METHOD_RESET_PASSWORD);
        service.resetPwd(params, callback);
    }

    /**
     * 注册请求
     * @param params
     */
    public void register(@NonNull Map<String, String> params, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Uses the quick-register method name. Field validation, including whether the account
        // already exists, is left to the caller, who can run validateAccount first.
        params.put("method", METHOD_REGISTER);
        service.register(params, callback);
    }

    /**
     * 验证帐号是否存在
     * @param account
     * @param callback
     */
    public void validateAccount(@NonNull String account, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Builds its own map rather than accepting one, so the only fields sent are the method
        // name and the account.
        Map<String, String> params = new HashMap<>();
        params.put("method", METHOD_VALIDATE_ACCOUNT);
        // The account string is sent under the short key "mb". If the caller passes an empty
        // string, it is forwarded as is, because no check is made here.
        params.put("mb", account);
        service.validateAccount(params, callback);
    }

    /**
     * 帐号绑定
     * @param params
     * @param callback
     */
    public void boundAccount(@NonNull Map<String, String> params, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Binding and the following unbinding call take the same shape of caller map and differ
        // only in the method value and the IService method used.
        params.put("method", METHOD_ACCOUNT_BANGDING);
        service.boundAccount(params, callback);
    }

    /**
     * 帐号免费绑定
     * @param params
     * @param callback
     */
    public void unboundAccount(@NonNull Map<String, String> params, @NonNull BaseRequestCallback<T> callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", METHOD_ACCOUNT_UNBANGDING);
        service.unboundAccount(params, callback);
    }

    /**
     * Takes a raw BaseRequestCallback, so any callback type is accepted without an unchecked
     * warning at the call site, unlike the methods that declare BaseRequestCallback<T>.
     */
    public void getAddressList(@NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // The address list needs no caller fields, so it starts from an empty map.
        Map<String, String> params = new HashMap<>();
        params.put("method", ADDRESS_GET_LIST_METHOD);
        service.getAddressList(params, callback);
    }

    public void addAddress(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // The caller's map is expected to carry the new address fields. This method adds only the
        // method name.
        params.put("method", ADDRESS_ADD_METHOD);
        service.addAddress(params, callback);
    }

    /**
     * 编辑地址信息
     * @param params
     * @param callback
     */
    public void editAddress(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Edit shares the add call's map layout in practice, but goes to a different method name.
        // The backend tells the two apart only by this value.
        params.put("method", ADDRESS_EDIT_METHOD);
        service.editAddress(params, callback);
    }

    /**
     * 删除地址信息
     * @param params
     * @param callback
     */
    public void deleteAddress(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Whatever identifies the address to delete must already be in the caller's map. Nothing
        // here checks for it.
        params.put("method", ADDRESS_DELETE_METHOD);
        service.deleteAddress(params, callback);
    }

    /**
     * 设置默认收货地址
     * @param callback
     */
    public void setDefaultAddress(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Default selection is a separate remote method, so editing an address through editAddress
        // does not by itself change which one is default.
        params.put("method", ADDRESS_SET_DEFAULT_METHOD);
        service.setDefaultAddress(params, callback);
    }

    /**
     * 获取账户余额
     */
    public void getBalanceCount(@NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        Map<String, String> params = new HashMap<>();
        // The balance total takes no parameters, so a new map holding only the method name is
        // sent.
        params.put("method", BALANCE_GET_COUNT_METHOD);
        service.getBalanceCount(params, callback);
    }

    /**
     * 获取余额列表
     * @param params
     * @param callback
     */
    public void getBalanceList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }

        // The caller's map is used so paging or range fields reach the backend. Only the method
        // key is added here.
        params.put("method", BALANCE_GET_LIST_METHOD);
        service.getBalanceList(params, callback);
    }

    /**
     * 获取积分列表
     */
    public void getIntegralList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }

        // Mirrors getBalanceList: the caller controls paging through its own map, and this method
        // adds only the method key.
        params.put("method", INTEGRAL_GET_LIST_METHOD);
        service.getIntegralList(params, callback);
    }

    /**
     * 获取累计积分
     */
    public void getIntegralCount(@NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        Map<String, String> params = new HashMap<>();
        // The accumulated points total, like the balance total, is fetched with an empty map apart
        // from the method name.
        params.put("method", INTEGRAL_GET_COUNT_METHOD);
        service.getIntegralCount(params, callback);
    }

    /**
     * 获取站内信列表
     * @param params
     * @param callback
     */
    public void getSiteMailList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }

        // The list of in-site messages takes caller paging fields. Marking one read is a separate
        // call, siteMailRead.
        params.put("method", SITE_MAIL_GET_LIST_METHOD);
        service.getSiteMailList(params, callback);
    }

    /**
     * 站内信阅读
     * @param params
     * @param callback
     */
    public void siteMailRead(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }

        // The caller's map must identify which message to mark. The read state changes only
        // through this call, not through listing.
        params.put("method", SITE_MAIL_READ_METHOD);
        service.siteMailRead(params, callback);
    }

    /**
     * 获取优惠券列表
     * @param params
     * @param callback
     */
    public void getCouponList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }

        // This lists the user's coupons. Claiming one goes through getCoupon, and coupons usable
        // on a particular order come from orderGetCouponList.
        params.put("method", COUPON_GET_LIST_METHOD);
        service.getCouponList(params, callback);
    }

    /**
     * 保存发票资料信息
     * @param params
     * @param callback
     */
    public void saveInvoice(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Saving and listing invoice details share the same caller-map pattern. Save sends the
        // fields to store, and list typically sends paging.
        params.put("method", INVOICE_SAVE_METHOD);
        service.saveInvoice(params, callback);
    }

    /**
     * 获取发票资料信息
     * @param params
     * @param callback
     */
    public void getInvoiceList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", INVOICE_GET_LIST_METHOD);
        service.getInvoiceList(params, callback);
    }

    /**
     * 获取关注品牌列表
     * @param params
     * @param callback
     */
    public void getFollowBrandList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // This lists the followed brands. Following and unfollowing a brand are separate calls
        // further down: followBrand and followDeleteBrand.
        params.put("method", FOLLOW_BRAND_GET_LIST_METHOD);
        service.getFollowBrandList(params, callback);
    }

    /**
     * 获取收藏商品列表
     * @param params
     * @param callback
     */
    public void getCollectGoodsList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Lists favourited goods. Adding and removing favourites go through addGoodsCollect and
        // removeGoodsCollect.
        params.put("method", COLLECT_GOODS_GET_LIST_METHOD);
        service.getCollectGoodsList(params, callback);
    }

    /**
     * 获取我的商品评论列表
     * @param params
     * @param callback
     */
    public void getMyGoodsCommentList (@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Returns only the current user's comments. Comments on a product are fetched through
        // getGoodsCommentList instead.
        params.put("method", MY_GOODS_COMMENT_LIST_METHOD);
        service.getMyGoodsCommentList(params, callback);
    }

    /**
     * 编辑用户信息
     * @param params
     * @param callback
     */
    public void editUserInfo(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        // The parameter is a raw Map, so the put below compiles with an unchecked warning, and a
        // caller may pass a map with non-string values, which are forwarded unchanged.
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Sends the same method value as modifyUserInfo but calls editUserInfo on the service.
        // Whichever IService method is used decides any difference in handling.
        params.put("method", METHOD_EDIT_USER_INFO);
        service.editUserInfo(params, callback);
    }

    /**
     * 关注商户
     * @param params
     * @param callback
     */
    public void followMerchant(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Follow and cancel-follow for merchants use separate method names. Sending follow twice
        // is not de-duplicated here, so any duplicate handling is up to the backend.
        params.put("method", FOLLOW_MERCHANT_METHOD);
        service.followMerchant(params, callback);
    }

    /**
     * 取消关注商户
     * @param params
     * @param callback
     */
    public void cancelFollowMerchant(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", FOLLOW_CANCEL_MERCHANT_METHOD);
        service.cancelFollowMerchant(params, callback);
    }

    /**
     * 获取关注商户列表
     * @param params
     * @param callback
     */
    public void getFollowMerchantList (@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // The merchant follow list takes the caller's map, for example paging fields, and adds
        // only the method name.
        params.put("method", GET_FOLLOW_MERCHANT_LIST_METHOD);
        service.getFollowMerchantList(params, callback);
    }

    /**
     * 意见反馈
     * @param params
     * @param callback
     */
    public void feedback (@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // The feedback content comes entirely from the caller's map. This method adds nothing but
        // the method key.
        params.put("method", FEEDBACK_METHOD);
        service.feedback(params, callback);
    }

    /**
     * 领取优惠券
     * @param params
     * @param callback
     */
    public void getCoupon(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Claims a coupon, distinct from getCouponList, which lists coupons already held. The
        // caller's map identifies which coupon to claim.
        params.put("method", GET_COUPON_METHOD);
        service.getCoupon(params, callback);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }

        // The order list filters such as status or page live in the caller's map. The returns list
        // is fetched separately through getOrderReturnList.
        params.put("method", ORDER_GET_LIST_METHOD);
        service.getOrderList(params, callback);
    }

    /**
     * 获取订单退换列表
     * @param params
     * @param callback
     */
    public void getOrderReturnList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }

        params.put("method", ORDER_RETURNS_GET_LIST_METHOD);
        service.getOrderReturnList(params, callback);
    }

    /**
     * 获取订单详情
     * @param params
     * @param callback
     */
    public void getOrderDetail(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }

        // The caller's map must identify the order. The shared service, not this class, handles a
        // missing or unknown id.
        params.put("method", ORDER_GET_DETAIL_METHOD);
        service.getOrderDetail(params, callback);
    }

    /**
     * 订单数量统计
     */
    public void getOrderCount(@NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // The order count needs no input, so a new map is created holding only the method name.
        Map<String, String> params = new HashMap<>();
        params.put("method", ORDER_GET_COUNT_METHOD);
        service.getOrderCount(params, callback);
    }

    /**
     * 确认收货
     * @param params
     * @param callback
     */
    public void orderConfirmTake(@NonNull  Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }

        // Confirms receipt of a normal order. Confirming receipt of a returned item is the
        // separate orderReturnConfirmTake call, with its own method name.
        params.put("method", ORDER_CONFIRM_TAKE_METHOD);
        service.orderConfirmTake(params, callback);
    }

    /**
     * 直接购买产品下单
     * @param params
     * @param callback
     */
    public void orderCreateDirect(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Direct purchase creates an order from the fields in the map rather than from the cart.
        // It is usually preceded by orderDirectSettlement, though nothing here enforces the order.
        params.put("method", ORDER_CREATE_DIRECT_METHOD);
        service.orderCreateDirect(params, callback);
    }

    /**
     * 订单取消
     * @param params
     * @param callback
     */
    public void orderCancel(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Cancellation takes the order identifier from the caller's map. Nothing is validated
        // before forwarding.
        params.put("method", ORDER_CANCEL_METHOD);
        service.orderCancel(params, callback);
    }

    /**
     * 下单
     * @param params
     * @param callback
     */
    public void orderCreate(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Creates an order from the cart, the counterpart of orderCreateDirect. It is normally
        // preceded by orderCartSettlement.
        params.put("method", ORDER_CREATE_METHOD);
        service.orderCreate(params, callback);
    }

    /**
     * 获取可以使用的优惠券列表
     * @param params
     * @param callback
     */
    public void orderGetCouponList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Lists the coupons applicable to the order being placed, as opposed to all coupons the
        // user holds from getCouponList.
        params.put("method", ORDER_GET_COUPON_METHOD);
        service.orderGetCouponList(params, callback);
    }

    /**
     * 订单申请退货,订单申请换购
     * @param params
     * @param callback
     */
    public void orderApplyReturn(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // One method name covers both return and exchange requests. The caller's map fields must
        // tell the backend which one is meant.
        params.put("method", ORDER_APPLY_RETURN_METHOD);
        service.orderApplyReturn(params, callback);
    }

    /**
     * 修改退货单
     * @param params
     * @param callback
     */
    public void orderReturnUpdate(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Update, cancel, submit, confirm and detail for returns each send a distinct name. The
        // return record to act on must be identified in every caller map.
        params.put("method", ORDER_RETURN_UPDATE_METHOD);
        service.orderReturnUpdate(params, callback);
    }

    /**
     * 取消退货
     * @param params
     * @param callback
     */
    public void orderReturnCancel(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", ORDER_RETURN_CANCEL_METHOD);
        service.orderReturnCancel(params, callback);
    }

    /**
     * 退货提交物流
     * @param params
     * @param callback
     */
    public void orderReturnSubmit(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Submits shipping details for an item being returned. The carrier list used to fill them
        // comes from orderReturnExpressCom.
        params.put("method", ORDER_RETURN_SUBMIT_METHOD);
        service.orderReturnSubmit(params, callback);
    }

    /**
     * 确认收货
     * @param params
     * @param callback
     */
    public void orderReturnConfirmTake(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Confirms receipt on the return flow. It is distinct from orderConfirmTake, which targets
        // the original order.
        params.put("method", ORDER_RETURN_CONFIRM_METHOD);
        service.orderReturnConfirmTake(params, callback);
    }

    /**
     * 获取退货详情
     * @param params
     * @param callback
     */
    public void orderReturnDetail(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", ORDER_RETURN_DETAIL_METHOD);
        service.orderReturnDetail(params, callback);
    }

    /**
     * 获取快递公司列表
     * @param callback
     */
    public void orderReturnExpressCom(@NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // The carrier list needs no input, so the map carries only the method name.
        Map<String, String> params = new HashMap<>();
        params.put("method", ORDER_EXPRESS_COM_METHOD);
        service.orderReturnExpressCom(params, callback);
    }

    /**
     * 快递跟踪信息
     * @param params
     * @param callback
     */
    public void orderExpressTrack(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Tracking is looked up by order. The caller's map must carry the order identifier, since
        // only the method key is added.
        params.put("method", ORDER_EXPRESS_TRACK_METHOD);
        service.orderExpressTrack(params, callback);
    }

    /**
     * 购物车订单结算
     * @param params
     * @param callback
     */
    public void orderCartSettlement(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Cart settlement computes the checkout from the cart contents. The direct variant below
        // takes the product fields from the map instead.
        params.put("method", ORDER_SETTLE_CART_METHOD);
        service.orderCartSettlement(params, callback);
    }

    /**
     * 直接购买产品结算
     * @param params
     * @param callback
     */
    public void orderDirectSettlement(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", ORDER_SETTLE_DIRECT_METHOD);
        service.orderDirectSettlement(params, callback);
    }

    /**
     * 获取支付请求参数
     * @param params
     * @param callback
     */
    public void getPaySign(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Requests the signed payment parameters for an order. The caller's map carries the order
        // and chosen payment type, as listed by getPayList.
        params.put("method", PAY_GET_SIGN);
        service.getPaySign(params, callback);
    }

    /**
     * 获取支付列表信息
     */
    public void getPayList(@NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        Map<String, String> params = new HashMap<>();
        // The "type" entry is fixed to "app" for every call, so the caller cannot request payment
        // options for another client type through this method.
        params.put("type", "app");
        params.put("method", PAY_GET_TYPE);
        service.getPayList(params, callback);
    }

    /**
     * 获取商品详情数据
     */
    public void getGoodsDetail(@NonNull Map<String, String> params, @NonNull BaseRequestCallback<T> baseRequestCallback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // One of the few methods typed with BaseRequestCallback<T>. The product identifier must be
        // in the caller's map before forwarding.
        params.put("method", METHOD_GET_GOODS_DETAIL);
        service.getGoodsDetail(params, baseRequestCallback);
    }

    /**
     * 获取商品详情页面优惠券列表数据
     * @param params
     * @param callback
     */
    public void getGoodsDetailCoupon(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Coupons shown on the product page are fetched separately from the product detail call. A
        // page that needs both makes two calls.
        params.put("method", GOODS_DETAIL_GET_COUPON_METHOD);
        service.getGoodsDetailCoupon(params, callback);
    }

    /**
     * 关注品牌
     * @param callback
     */
    public void followBrand(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", FOLLOW_BRAND_METHOD);
        // Following a brand and unfollowing it use paired method names. The caller's map
        // identifies the brand in both cases.
        service.followBrand(params, callback);
    }

    /**
     * 取消关注品牌
     * @param params
     * @param callback
     */
    public void followDeleteBrand(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", FOLLOW_DELETE_BRAND_METHOD);
        service.followDeleteBrand(params, callback);
    }

    /**
     * 商品搜索接口
     * @param params
     * @param callback
     */
    public void goodsSearch(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Unlike almost every other method, this adds no "method" entry. The map is forwarded
        // exactly as the caller built it, so any key the search request needs must already be in
        // it.
        service.goodsSearch(params, callback);
    }

    /**
     * 按专题查询商品列表
     * @param params
     * @param callback
     */
    public void goodsSearchByPlan(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Also forwards the caller's map untouched, with no method name added here. The plan or
        // topic identifier and any search fields are entirely the caller's responsibility.
        service.goodsSearchByPlan(params, callback);
    }

    /**
     * 获取商品筛选信息
     */
    public void getGoodsScreenInfo(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Fetches the filter options for a goods list. The caller's map carries the context, such
        // as a category or keyword.
        params.put("method", GOODS_LIST_SCREEN_INFO_METHOD);
        service.getGoodsScreenInfo(params, callback);
    }

    /**
     * 商品评论接口
     * @param params
     * @param callback
     */
    public void goodsComment(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Saves a goods comment. The caller's map supplies the content and the order or product it
        // belongs to.
        params.put("method", GOODS_COMMENT_METHOD);
        service.goodsComment(params, callback);
    }

    /**
     * 获取商品评论列表
     * @param params
     * @param callback
     */
    public void getGoodsCommentList(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", GOODS_GET_COMMENT_LIST_METHOD);
        service.getGoodsCommentList(params, callback);
    }

    /**
     * 添加收藏
     * @param params
     * @param callback
     */
    public void addGoodsCollect(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Adding and removing a favourite go to different names. Calling add twice is forwarded
        // twice, because no local state tracks favourites.
        params.put("method", GOODS_ADD_COLLECT_METHOD);
        service.addGoodsCollect(params, callback);
    }

    /**
     * 删除收藏
     * @param params
     * @param callback
     */
    public void removeGoodsCollect(@NonNull Map<String, String> params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", GOODS_REMOVE_COLLECT_METHOD);
        service.removeGoodsCollect(params, callback);
    }

    /**
     * 获取购物车列表
     */
    public void getCartList(@NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Reads the whole cart with no caller input, so only the method name is sent.
        Map<String, String> params = new HashMap<>();
        params.put("method", CART_GET_LIST_METHOD);
        service.getCartList(params, callback);
    }

    /**
     * 添加产品到购物车
     * @param params
     * @param callback
     */
    public void addCart(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Adds a product to the cart using the raw caller map. The quantity and product fields are
        // forwarded unchanged.
        params.put("method", CART_ADD_METHOD);
        service.addCart(params, callback);
    }

    /**
     * 删除购物车商品信息
     */
    public void deleteCart(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        params.put("method", CART_DELETE_METHOD);
        service.deleteCart(params, callback);
    }

    /**
     * 更新购物车商品数量
     * @param params
     * @param callback
     */
    public void updateCartGoodsNum(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Updates a quantity. No range check is made here, so a zero or negative count in the map
        // reaches the backend as given.
        params.put("method", CART_UPDATE_NUM_METHOD);
        service.updateCartGoodsNum(params, callback);
    }

    /**
     * 获取购物车数量
     */
    public void getCartNum(@NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // The cart badge count needs no input, so a fresh map holds only the method name.
        Map<String, String> params = new HashMap<>();
        params.put("method", CART_GET_NUM_METHOD);
        service.getCartNum(params, callback);
    }

    /**
     * 购物车选择功能
     * @param params
     * @param callback
     */
    public void cartChoose(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Toggles which cart lines are selected. The caller's map states which lines and whether
        // they are selected.
        params.put("method", CART_CHOOSE_METHOD);
        service.cartChoose(params, callback);
    }

    /**
     * 修改密码
     * @param params
     * @param callback
     */
    public void modifyPwd(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Password change from settings uses its own method name, separate from resetPwd, which
        // follows the code-verification path.
        params.put("method", SETTING_MODIFY_PASSWORD);
        service.modifyPwd(params, callback);
    }

    /**
     * 修改用户信息
     * @param params
     * @param callback
     */
    public void modifyUserInfo(@NonNull Map params, @NonNull BaseRequestCallback callback) {
        if(service == null) {
            service = ServiceImpl.getInstance();
        }
        // Sends the same "method" value as editUserInfo, so both entry points reach the same
        // remote operation. Only the IService method called differs.
        params.put("method", SETTING_MODIFY_USERINFO);
        service.modifyUserInfo(params, callback);
    }
}
