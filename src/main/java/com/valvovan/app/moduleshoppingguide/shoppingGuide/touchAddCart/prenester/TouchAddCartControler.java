/*
 * Checks stock for a chosen SKU and then adds it to the shopping bag, into the local cart for a
 * guest or through a server task for a logged-in user. checkStock runs the request off the main
 * thread, validateStockInfo drops failed replies, and handleStockResult decides whether the
 * server-changed SKU in the reply or the locally selected SKU is added. addGoodsToCart builds the
 * entry, shows a toast, plays the cart animation and sends a tracking report. Colour, size and SKU
 * are fixed at construction; sid and tid come from setSourceIds or fall back to the SidManager sid
 * and the channel id.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.prenester;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListShoppingCartHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.GoodsListActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.task.GetAddShoppingCartTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.task.GetShoppingNumTask;
import com.valvovan.clickstream.sdk.utils.SidManager;

import framework.loader.ModuleOperator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import modules.shopping.bean.QueryStockInfo;
import modules.shopping.bean.ShoppingCartGoodsInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ResultCallback;
import unnamed.PageStatHelper;
import unnamed.JsonParser;
import unnamed.ToastUtil;
import unnamed.TrackUtil;
import unnamed.ChannelUtils;
import unnamed.ModuleInject;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.ShoppingModule;

public class TouchAddCartControler {
    private Context mContext;
    /**
     * Indices of the chosen colour and size; -1 means not chosen, and addToCart then adds nothing.
     */
    private int colorIndex = -1;
    private int sizeIndex = -1;
    private GoodsDetailSkuItemInfo selectSkuItem;
    private BaseXiuApplication app;
    private GoodsDetailInfo goodsInfo = null;
    private String xiuPvPageId;
    /**
     * Default goods source: the guest path uses it only when GoodsListActivity.goodsFrom is empty,
     * while the logged-in path always sends this value.
     */
    private String goodsFrom = "UC0000";
    private GoodsListShoppingCartHolder cartHolder;

    /**
     * Filled by ModuleOperator.inject in the constructor; only the guest path uses it, for the
     * limit checks, the local cart and the cart refresh.
     */
    @ModuleInject(value = "Shopping")
    ShoppingModule shoppingModule;

    public TouchAddCartControler(Context mContext, int colorIndex, int sizeIndex,
                                 GoodsDetailSkuItemInfo selectSkuItem, BaseXiuApplication app,
                                 GoodsDetailInfo goodsInfo, String xiuPvPageId, GoodsListShoppingCartHolder cartHolder) {
        this.mContext = mContext;
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;
        this.selectSkuItem = selectSkuItem;
        this.app = app;
        this.goodsInfo = goodsInfo;
        this.xiuPvPageId = xiuPvPageId;
        this.cartHolder = cartHolder;
        // 这里注入shopping模块
        ModuleOperator.inject(this);
    }

    /**
     * Sends goodsSn and goodsSku to url on the io scheduler and handles the parsed reply on the
     * main thread. A reply that does not parse emits nothing, so neither a toast nor an add
     * follows. isFromCart must equal FROM_CART for anything to be added.
     */
    public void checkStock(String url, String goodSn, String goodsSku, final String isFromCart) {
        Observable.create((ObservableOnSubscribe<QueryStockInfo>) e -> {
            Map<String, String> map = new HashMap<>();
            map.put("goodsSn", goodSn);
            map.put("goodsSku", goodsSku);

            String result = OkHttpUtil.request(url, map);
            QueryStockInfo response = JsonParser.parse(result, QueryStockInfo.class);
            if (response != null) {
                e.onNext(response);
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(response -> validateStockInfo(response)).subscribe(response -> handleStockResult(response, isFromCart));
    }

    /**
     * Passes a reply only when its error code is the string "0"; any other code shows the server's
     * error message and stops the add.
     */
    private Boolean validateStockInfo(QueryStockInfo response) {
        if (null == response) {
            ToastUtil.show(mContext, "请求出错,请稍后再试");
            return false;
        }

        if (!"0".equals(response.getErrorCode())) {
            ToastUtil.show(mContext, response.getErrorMsg());
            return false;
        }
        return true;
    }

    /**
     * A changed reply with an empty goodsSku means the chosen colour and size is sold out; a
     * changed reply with a SKU adds the SKU the server returned; an unchanged reply adds the
     * locally selected SKU and passes no reply on.
     */
    private void handleStockResult(QueryStockInfo response, final String isFromCart) {
        if (response.isIsChange()) {
            if (TextUtils.isEmpty(response.getGoodsSku())) {
                ToastUtil.show(mContext, "此颜色尺码已售罄");
            } else {
                addFromSource(response, isFromCart, true);
            }
        } else {
            addFromSource(null, isFromCart, false);
        }
    }

    /**
     * Only the FROM_CART value leads to an add; any other value returns without effect, and a null
     * isFromCart throws. flag tells addToCart whether the reply's SKU data replaces the selected
     * SKU.
     */
    private void addFromSource(QueryStockInfo response, final String isFromCart, boolean flag) {
        if (isFromCart.equals(FROM_CART)) {
            if (flag) {
                addToCart(response, true);
            } else {
                addToCart(response, false);
            }
        }
    }


    private String fromSid;
    private String fromTid;

    public void setSourceIds(String fromSid, String fromTid) {
        this.fromSid = fromSid;
        this.fromTid = fromTid;
    }


    /**
     * Handles the server reply of the logged-in path; a null reply is ignored. On success the
     * toast shows at once and GetShoppingNumTask runs, and the animation plays only if that task
     * reports Boolean true. A failed reply shows its error message.
     */
    ResultCallback addCartCallback = new ResultCallback() {
        @Override
        public void onResult(Object param) {
            if (param != null) {
                ResponseInfo info = (ResponseInfo) param;
                if (info.isResult()) {
                    new GetShoppingNumTask(mContext, new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            if (result instanceof Boolean) {
                                boolean r = (boolean) result;
                                if (r) {
                                    playCartAnimation();
                                }
                            }
                        }
                    }).executeTask();
                    ToastUtil.show(mContext, "商品成功添加至购物袋");
                } else {
                    ToastUtil.showError(mContext, info.getErrorMsg());
                }
            }
        }
    };

    /**
     * Returns false without adding when either index is still -1, for example colorIndex 2 with
     * sizeIndex -1; otherwise returns what addGoodsToCart returns.
     */
    public boolean addToCart(QueryStockInfo response, boolean flag) {
        if (colorIndex != -1 && sizeIndex != -1) {
            if (flag) {
                return addGoodsToCart(response, true);
            } else {
                return addGoodsToCart(response, false);
            }

        } else {
            return false;
        }
    }

    /**
     * Guests get a local cart entry; logged-in users get a GetAddShoppingCartTask whose outcome
     * arrives later in addCartCallback. With flag true the goods number, SKU, id and price come
     * from the stock reply, which must then be non-null; with flag false they come from
     * selectSkuItem. Returns false only when a guest check rejects the add, and true otherwise,
     * even when the local cart refuses the entry or the server request is still pending. mContext
     * must be an Activity for the logged-in path.
     */
    private boolean addGoodsToCart(QueryStockInfo response, boolean flag) {
        String skuStr = selectSkuItem.getSkuSn();
        selectSkuItem.getKey();
        if (!app.getIsLogin()) {
            if (flag) {
                PageStatHelper.onEvent(mContext, "加入购物车", "加入购物车", response.getGoodsSn() + "#" + selectSkuItem.getGoodsName(), null);
            } else {
                PageStatHelper.onEvent(mContext, "加入购物车", "加入购物车", selectSkuItem.getGoodsSn() + "#" + selectSkuItem.getGoodsName(), null);
                // These limit and stock checks run only for a guest adding the selected SKU; a
                // guest adding a server-changed SKU skips them.
                if (!shoppingModule.checkLimit(mContext, goodsInfo.getGoodsId(), goodsInfo.getLimitSaleNum())) {
                    ToastUtil.showError(mContext, "已达到限购数量");
                    return false;
                }
                // Rejects when stock does not exceed the quantity already in the local cart, or
                // when that quantity has reached 10: stock 3 with 3 in the cart is rejected, and
                // so is stock 20 with 10 in the cart.
                if (selectSkuItem.getStock() <= shoppingModule.getCartCount(skuStr) || shoppingModule.getCartCount(skuStr) >= 10) {
                    ToastUtil.showError(mContext, "此商品库存不足");
                    return false;
                }
            }
            // This local shadows the goodsInfo field, which is therefore reached through
            // TouchAddCartControler.this.
            final ShoppingCartGoodsInfo goodsInfo = new ShoppingCartGoodsInfo();
            goodsInfo.setGoodsSku(skuStr);
            goodsInfo.setColor(selectSkuItem.getColor());
            goodsInfo.setGoodsName(TouchAddCartControler.this.goodsInfo.getGoodsName());
            if (selectSkuItem.getImageList() != null && selectSkuItem.getImageList().size() > 0) {
                goodsInfo.setGoodsImgUrl(selectSkuItem.getImageList().get(0));
            }
            goodsInfo.setGoodsId(TouchAddCartControler.this.goodsInfo.getGoodsId());
            goodsInfo.setLimitSaleNum(TouchAddCartControler.this.goodsInfo.getLimitSaleNum());
            goodsInfo.setActive(TouchAddCartControler.this.goodsInfo.getPromotionInfo());
            goodsInfo.setSize(selectSkuItem.getSize());
            goodsInfo.setQuantity(1);
            goodsInfo.setChecked("Y");

            if (Preconditions.isEmpty(GoodsListActivity.goodsFrom)) {
                goodsInfo.setGoodsSource(goodsFrom);
            } else {
                goodsInfo.setGoodsSource(GoodsListActivity.goodsFrom);
            }
            goodsInfo.setReferrerPageId(xiuPvPageId);
            goodsInfo.setSid(TextUtils.isEmpty(fromSid) ? SidManager.getInstance().getSid() : fromSid);
            goodsInfo.setTid(TextUtils.isEmpty(fromTid) ? ChannelUtils.getChannelId(mContext) : fromTid);
            // The id and SKU set here replace those set above. Double.valueOf throws if the price
            // string is not numeric, and nothing here catches it.
            if (flag) {
                goodsInfo.setGoodsSn(response.getGoodsSn());
                goodsInfo.setPurchasePriceNew(response.getZsPrice());
                goodsInfo.setAmount(Double.valueOf(response.getZsPrice()));
                goodsInfo.setGoodsId(response.getGoodsId());
                goodsInfo.setGoodsSku(response.getGoodsSku());
            } else {
                goodsInfo.setGoodsSn(selectSkuItem.getGoodsSn());
                goodsInfo.setPurchasePriceNew(selectSkuItem.getZsPrice());
                goodsInfo.setAmount(Double.valueOf(selectSkuItem.getZsPrice()));
                goodsInfo.setInventory(selectSkuItem.getStock());
                goodsInfo.setGoodsId(selectSkuItem.getGoodsId());
                goodsInfo.setGoodsSku(selectSkuItem.getSkuSn());
            }

            // A false return from the local cart is reported as exceeding the purchase limit, yet
            // the tracking and the cart refresh below still run.
            if (shoppingModule.addCartGoods(goodsInfo)) {
                ToastUtil.show(mContext, "商品成功添加至购物袋");
                playCartAnimation();
            } else {
                ToastUtil.show(mContext, "超过限购数量");
            }

            // The report of type "2" is built from the goods detail, not from the new cart entry.
            Map<String, String> map = new HashMap<>();
            map.put("data", buildReportJson("2", TouchAddCartControler.this.goodsInfo));
            TrackUtil.track(map);
            shoppingModule.refreshCart(mContext);
        } else {
            if (flag) {
                new GetAddShoppingCartTask((Activity) mContext, addCartCallback).executeTask(response.getGoodsSn(),
                        response.getGoodsSku(), "1", "Y", goodsFrom, xiuPvPageId,
                        TextUtils.isEmpty(fromSid) ? SidManager.getInstance().getSid() : fromSid,
                        TextUtils.isEmpty(fromTid) ? ChannelUtils.getChannelId(mContext) : fromTid);

            } else {
                new GetAddShoppingCartTask((Activity) mContext, addCartCallback).executeTask(selectSkuItem.getGoodsSn(), selectSkuItem.getSkuSn(),
                        "1", "Y", goodsFrom, xiuPvPageId,
                        TextUtils.isEmpty(fromSid) ? SidManager.getInstance().getSid() : fromSid,
                        TextUtils.isEmpty(fromTid) ? ChannelUtils.getChannelId(mContext) : fromTid);
            }

            Map<String, String> map = new HashMap<>();
            map.put("data", buildReportJson("2", TouchAddCartControler.this.goodsInfo));
            TrackUtil.track(map);
        }
        return true;
    }

    /**
     * Builds the tracking JSON; ids, type, price, app version and phone model are URL-encoded as
     * UTF-8, and fb_detail holds the encoded text of a one-item array. Any exception, such as a
     * null value reaching URLEncoder.encode, is caught and printed, so the returned string keeps
     * only the fields put before the failure.
     */
    String buildReportJson(String type, GoodsDetailInfo goodsDetailInfo) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("xres_uid", URLEncoder.encode(CommUtil.getInstance().getXresUid(), "utf-8"));
            jsonObj.put("user_id", URLEncoder.encode(BaseXiuApplication.getAppInstance().getUid(), "utf-8"));
            jsonObj.put("fb_type", URLEncoder.encode(type, "utf-8"));

            JSONArray arry = new JSONArray();
            JSONObject itemObj = new JSONObject();
            itemObj.put("item_id", URLEncoder.encode(goodsDetailInfo.getGoodsSn(), "utf-8"));
            itemObj.put("category_id", URLEncoder.encode(goodsDetailInfo.getCategoryId(), "utf-8"));
            itemObj.put("brand_id", URLEncoder.encode(goodsDetailInfo.getBrandInfo().getBrandId() + "", "utf-8"));
            itemObj.put("x_price", URLEncoder.encode(goodsDetailInfo.getZsPrice(), "utf-8"));
            arry.put(itemObj);

            jsonObj.put("fb_detail", URLEncoder.encode(arry.toString(), "utf-8"));
            jsonObj.put("site_id", "1003");
            jsonObj.put("channel_id", "1003");
            jsonObj.put("device_no", CommUtil.getDeviceNo(mContext));
            jsonObj.put("device_type", "2");
            jsonObj.put("app_ver", URLEncoder.encode(CommUtil.getInstance().getAppVersion((Activity) mContext), "utf-8"));
            jsonObj.put("phone_model", URLEncoder.encode(Build.MODEL, "utf-8"));
            jsonObj.put("os_msg", "android");
            jsonObj.put("longitude", "");
            jsonObj.put("latitude", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Does nothing when no cart holder was given.
     */
    private void playCartAnimation() {
        if (cartHolder != null) {
            cartHolder.addCartAnimation();
        }
    }

    /**
     * Source value that addFromSource requires before it adds; the presenter passes it to
     * checkStock.
     */
    public static String FROM_CART = "2";
}
