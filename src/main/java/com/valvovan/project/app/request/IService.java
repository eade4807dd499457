/*
 * Declares the app's service operations, grouped by comment blocks into user, home, order,
 * order-return, cart, search and goods-detail sections. Each method takes a string parameter map
 * and a BaseRequestCallback and returns void, so results arrive only through the callback. Unlike
 * BaseRequestInterface, no method takes a Class<T> or a cache flag, so implementations must choose
 * the target class and caching themselves.
 */
package com.valvovan.project.app.request;

import java.util.Map;

/**
 * Extends the raw BaseService, so its T is not tied to BaseService's parameter. Because T is fixed
 * per IService instance, one instance delivers a single result type to all of these callbacks.
 * Callers that need different response types need differently parameterized instances.
 */
public interface IService<T> extends BaseService {

    /**
     * user start
     */
    public void login(Map<String, String> data, BaseRequestCallback<T> callback);
    public void register(Map<String, String> data, BaseRequestCallback<T> callback);
    public void unionLogin(Map<String, String> data, BaseRequestCallback<T> callback);
    public void resetPwd(Map<String, String> data, BaseRequestCallback<T> callback);
    public void modifyPwd(Map<String, String> data, BaseRequestCallback<T> callback);
    public void modifyUserInfo(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getOrderCount(Map<String, String> data, BaseRequestCallback<T> callback);

    /**
     * The validate, bound and unbound account methods share the map-plus-callback shape. Their map
     * keys are defined by the implementation and the server, not by this interface.
     */
    public void validateAccount(Map<String, String> data, BaseRequestCallback<T> callback);
    public void boundAccount(Map<String, String> data, BaseRequestCallback<T> callback);
    public void unboundAccount(Map<String, String> data, BaseRequestCallback<T> callback);

    public void getUserInfo(Map<String, String> data, BaseRequestCallback<T> callback);
    public void editUserInfo(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getAddressList(Map<String, String> data, BaseRequestCallback<T> callback);

    public void orderGetCouponList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getCoupon(Map<String, String> data, BaseRequestCallback<T> callback);
    public void feedback(Map<String, String> data, BaseRequestCallback<T> callback);
    public void appCheckUpdate(Map<String, String> data, BaseRequestCallback<T> callback);
    public void siteMailRead(Map<String, String> data, BaseRequestCallback<T> callback);
    public void setDefaultAddress(Map<String, String> data, BaseRequestCallback<T> callback);
    public void deleteAddress(Map<String, String> data, BaseRequestCallback<T> callback);
    public void editAddress(Map<String, String> data, BaseRequestCallback<T> callback);
    public void addAddress(Map<String, String> data, BaseRequestCallback<T> callback);

    /**
     * The three verification methods below also take only a map and callback. Any code or image
     * arrives as T through onSuccess.
     */
    public void getSmsCode(Map<String, String> data, BaseRequestCallback<T> callback);
    public void verifySmsCode(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getImageVerify(Map<String, String> data, BaseRequestCallback<T> callback);

    public void getSiteMailList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getCouponList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getCollectGoodsList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getInvoiceList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getBalanceList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getBalanceCount(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getIntegralList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getIntegralCount(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getFollowBrandList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getFollowMerchantList(Map<String, String> data, BaseRequestCallback<T> callback);

    public void followMerchant(Map<String, String> data, BaseRequestCallback<T> callback);
    public void cancelFollowMerchant(Map<String, String> data, BaseRequestCallback<T> callback);
    public void followBrand(Map<String, String> data, BaseRequestCallback<T> callback);
    public void followDeleteBrand(Map<String, String> data, BaseRequestCallback<T> callback);
    public void addGoodsCollect(Map<String, String> data, BaseRequestCallback<T> callback);
    public void removeGoodsCollect(Map<String, String> data, BaseRequestCallback<T> callback);
    public void saveInvoice(Map<String, String> data, BaseRequestCallback<T> callback);

    /**
     * user end
     */

    /**
     * home start
     */
    public void getHomeChannel(Map<String, String> data,BaseRequestCallback<T> callback);
    /**
     * Overload taking a channel name String instead of a parameter map. The implementation decides
     * how the name becomes request parameters.
     */
    public void getHomeChannel(String channelName,BaseRequestCallback<T> callback);

    /**
     * home end
     */

    /**
     * shopping order start
     */
    public void getPayList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getPaySign(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderCreate(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getOrderList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getOrderDetail(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderCancel(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderConfirmTake(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderExpressTrack(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderDirectSettlement(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderCartSettlement(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderCreateDirect(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getOrderReturnList(Map<String, String> data, BaseRequestCallback<T> callback);

    /**
     * order - return start
     */
    public void orderApplyReturn(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderReturnExpressCom(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderReturnSubmit(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderReturnConfirmTake(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderReturnCancel(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderReturnUpdate(Map<String, String> data, BaseRequestCallback<T> callback);
    public void orderReturnDetail(Map<String, String> data, BaseRequestCallback<T> callback);

    /**
     * order - return end
     */

    /**
     * order end
     */

    /**
     * shopping cart start
     */
    public void addCart(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getCartList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void deleteCart(Map<String, String> data, BaseRequestCallback<T> callback);
    public void updateCartGoodsNum(Map<String, String> data, BaseRequestCallback<T> callback);
    public void cartChoose(Map<String, String> data, BaseRequestCallback<T> callback);

    public void getCartNum(Map<String, String> data, BaseRequestCallback<T> callback);

    /**
     * shopping cart end
     */


    /**
     * search start
     */


    public void goodsSearch(Map<String, String> data, BaseRequestCallback<T> callback);
    public void goodsSearchByPlan(Map<String, String> data, BaseRequestCallback<T> callback);

    /**
     * search end
     */


    /**
     * goods detail info start
     */

    public void getGoodsScreenInfo(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getGoodsDetailCoupon(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getGoodsDetail(Map<String, String> data, BaseRequestCallback<T> callback);
    public void getGoodsCommentList(Map<String, String> data,BaseRequestCallback<T> callback);

    public void getMyGoodsCommentList(Map<String, String> data, BaseRequestCallback<T> callback);
    public void goodsComment(Map<String, String> data, BaseRequestCallback<T> callback);

    /**
     * goods detail info  end
     */
}
