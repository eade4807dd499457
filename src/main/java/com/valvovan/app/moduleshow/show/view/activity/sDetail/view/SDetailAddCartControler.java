/*
 * Handles the add-to-cart and buy-now actions of a goods detail page once a colour and size are
 * chosen. queryStockAndAdd asks the server for stock of a goods number and SKU on an IO thread,
 * then on the main thread drops failed answers and lets handleStockInfo see whether the server
 * substituted another SKU. dispatchAddToCart routes by the `from` value to addToCart or buyNow,
 * passing the server's stock info when a substitute exists, or null so the SKU given to the
 * constructor is used. Logged-out users get a ShoppingCartGoodsInfo stored through the injected
 * shopping module; logged-in users get a GetAddShoppingCartTask whose callback refreshes the cart
 * count. setFromIds and setShoppingCartUtils must be called before an action for sid/tid and count
 * refresh to apply.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.show.task.GetAddShoppingCartTask;
import com.valvovan.app.moduleshow.show.task.GetShoppingNumTask;
import com.valvovan.app.moduleshow.show.utils.ShoppingCartUtils;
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import unnamed.ClickTracker2;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.PageStatHelper;
import unnamed.JsonParser;
import unnamed.ResultCallback;
import unnamed.ShoppingModule;
import unnamed.ChannelUtils;
import unnamed.ToastUtil;
import unnamed.TrackingUtil;

/**
 * 添加购物车逻辑
 *
 */
public class SDetailAddCartControler {

    /**
     * Filled by ModuleOperator.inject in the constructor; buyNow checks it for null before use.
     */
    @ModuleInject(value = "Shopping")
    ShoppingModule shoppingModule;

    private Context mContext;
    /**
     * Colour and size indexes stay -1 when nothing is chosen, and addToCart then refuses to add.
     */
    private int colorIndex = -1;
    private int sizeIndex = -1;
    private CommUtil mUtils;
    /**
     * Selected SKU; it always supplies colour, size and image, and also price, numbers and stock
     * when the server reports no substitute.
     */
    private GoodsDetailSkuItemInfo selectSkuItem;
    private BaseXiuApplication app;
    private GoodsDetailInfo goodsInfo = null;
    /**
     * Source code sent as goodsFrom or goodsSource on every path; no shown code reassigns it.
     */
    private String goodsFrom = "UC0000";
    /**
     * Null until setFromIds; only the logged-in cart task replaces empty values with the
     * SidManager sid and the channel id.
     */
    private String fromSid;
    private String fromTid;

    private ShoppingCartUtils shoppingCartUtils;

    /**
     * Sent as referrerPageId with both buy-now and cart requests.
     */
    private String xiuPvPageId;

    public SDetailAddCartControler(Context context, int colorIndex, int sizeIndex,
                                   GoodsDetailSkuItemInfo selectSkuItem,
                                   BaseXiuApplication app, GoodsDetailInfo goodsInfo,
                                   String xiuPvPageId) {
        this.mContext = context;
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;
        this.selectSkuItem = selectSkuItem;
        this.app = app;
        this.goodsInfo = goodsInfo;
        this.xiuPvPageId = xiuPvPageId;
        this.mUtils = mUtils;
        // Runs the annotation-driven injection that sets shoppingModule.
        ModuleOperator.inject(this);
    }

    public void setShoppingCartUtils(ShoppingCartUtils shoppingCartUtils) {
        this.shoppingCartUtils = shoppingCartUtils;
    }

    /**
     * Parsing and the HTTP call run on the IO scheduler; when parsing gives null nothing is
     * emitted and the chain just completes, so no toast appears in that case.
     */
    public void queryStockAndAdd(String url, String goodsSn, String goodsSku, String from) {
        Observable.create((ObservableEmitter<Object> e) -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("goodsSn", goodsSn);
            params.put("goodsSku", goodsSku);
            String queryStockRes = OkHttpUtil.request(url, params);
            QueryStockInfo stockInfo = JsonParser.parse(queryStockRes, QueryStockInfo.class);
            if (stockInfo != null) e.onNext(stockInfo);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter((Predicate<Object>) o -> checkQueryResult((QueryStockInfo) o))
                .subscribe((Consumer<Object>) o -> handleStockInfo((QueryStockInfo) o, from));
    }

    /**
     * Only errorCode "0" passes; for example errorCode "1" shows the server's errorMsg and the
     * answer is dropped before handleStockInfo.
     */
    private Boolean checkQueryResult(QueryStockInfo stockInfo) {
        if (stockInfo == null) {
            ToastUtil.show(mContext, "请求出错,请稍后再试");
            return false;
        }
        if (!"0".equals(stockInfo.getErrorCode())) {
            ToastUtil.show(mContext, stockInfo.getErrorMsg());
            return false;
        }
        return true;
    }

    /**
     * A changed answer with an empty goodsSku means no substitute exists, so the user sees a
     * sold-out toast; an unchanged answer passes null so callees read selectSkuItem instead.
     */
    private void handleStockInfo(QueryStockInfo stockInfo, String from) {
        if (stockInfo.isIsChange()) {
            if (TextUtils.isEmpty(stockInfo.getGoodsSku())) {
                ToastUtil.show(mContext, "此颜色尺码已售罄");
            } else {
                dispatchAddToCart(stockInfo, from, true);
            }
        } else {
            dispatchAddToCart(null, from, false);
        }
    }

    /**
     * The two checks are separate; a `from` matching neither constant does nothing, and a null
     * `from` throws on equals.
     */
    private void dispatchAddToCart(QueryStockInfo stockInfo, String from, boolean isChange) {
        if (from.equals(SDetailActivity.FROM_CART)) {
            if (isChange) {
                addToCart(stockInfo, true);
            } else {
                addToCart(stockInfo, false);
            }
        }
        if (from.equals(SDetailActivity.FROM_BUY)) {
            if (isChange) {
                buyNow(stockInfo, true);
            } else {
                buyNow(stockInfo, false);
            }
        }
    }

    /**
     * 立即购买
     */
    private void buyNow(QueryStockInfo stockInfo, boolean isChange) {
        // A logged-out user is sent to login tagged submit_order and this call stops; it is not
        // retried here.
        if (!LoginNavigator.isLoggedIn(mContext)) {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "submit_order");
            LoginNavigator.openLogin((Activity) mContext, 0, bundle);
            return;
        }
        // The click is tracked with the originally selected SKU even when the server substituted
        // another.
        ClickTracker2.trackAddToCart(mContext, goodsInfo.getGoodsId(), selectSkuItem.getSkuSn(), getFromSid(), getFromTid());
        Bundle bundle = new Bundle();
        bundle.putString("newskuIndex", selectSkuItem.getKey());
        bundle.putString("newcolortext", selectSkuItem.getColor());
        bundle.putString("newsizetext", selectSkuItem.getSize());
        bundle.putString("goodsName", goodsInfo.getGoodsName());
        bundle.putString("goodsFrom", goodsFrom);
        if (goodsInfo.getBrandInfo() != null) {
            bundle.putString("brandId", goodsInfo.getBrandInfo().getBrandId());
        }
        if (goodsInfo.getCategoryId() != null) {
            bundle.putString("catalog_id", goodsInfo.getCategoryId());
        }
        // Falls back to the Chinese brand name when the English one is empty.
        if (TextUtils.isEmpty(goodsInfo.getBrandEnName())) {
            bundle.putString("brandName", goodsInfo.getBrandCnName());
        } else {
            bundle.putString("brandName", goodsInfo.getBrandEnName());
        }
        // Only SKU, goods number, price and goods id follow the substitute; colour and size text
        // above always come from selectSkuItem.
        if (isChange) {
            bundle.putString("goodsSku", stockInfo.getGoodsSku());
            bundle.putString("goodsSn", stockInfo.getGoodsSn());
            bundle.putString("price", stockInfo.getZsPrice());
            bundle.putString("goodsId", stockInfo.getGoodsId());
        } else {
            bundle.putString("goodsSku", selectSkuItem.getSkuSn());
            bundle.putString("goodsSn", selectSkuItem.getGoodsSn());
            bundle.putString("price", selectSkuItem.getZsPrice());
            bundle.putString("goodsId", selectSkuItem.getGoodsId());
        }
        bundle.putString("referrerPageId", xiuPvPageId);
        bundle.putString("sid", getFromSid());
        bundle.putString("tid", getFromTid());
        // Without an injected shopping module the confirm-order page is silently not opened.
        if (shoppingModule != null) {
            shoppingModule.openConfirmOrder(mContext, bundle);
        }
    }

    /**
     * Returns false with no message unless both indexes are set, e.g. colorIndex 2 and sizeIndex
     * -1; true means an add was attempted or a request started, not that it succeeded.
     */
    public boolean addToCart(QueryStockInfo stockInfo, boolean isChange) {
        if (colorIndex != -1 && sizeIndex != -1) {
            if (isChange) {
                return addGoodsToCart(stockInfo, true);
            } else {
                return addGoodsToCart(stockInfo, false);
            }
        }
        return false;
    }

    private boolean addGoodsToCart(QueryStockInfo stockInfo, boolean isChange) {
        String goodsSkuSn = selectSkuItem.getSkuSn();
        String key = selectSkuItem.getKey();
        // Logged-out users store the item through the shopping module instead of the server task
        // below.
        if (!app.getIsLogin()) {
            if (isChange) {
                PageStatHelper.trackEvent(mContext, "加入购物车", "加入购物车", stockInfo.getGoodsSn() + "#" + selectSkuItem.getGoodsName(), null);
            } else {
                PageStatHelper.trackEvent(mContext, "加入购物车", "加入购物车", selectSkuItem.getGoodsSn() + "#" + selectSkuItem.getGoodsName(), null);
                // Limit and stock checks run only for an unchanged SKU; a substitute skips them.
                if (!shoppingModule.checkLimit(mContext, goodsInfo.getGoodsId(), goodsInfo.getLimitSaleNum())) {
                    ToastUtil.showError(mContext, "已达到限购数量");
                    return false;
                }
                // Rejects when the cart already holds as many as are in stock, or ten or more of
                // this SKU; e.g. stock 3 with 3 in the cart fails, and 10 in the cart fails even
                // with stock 50.
                if (selectSkuItem.getStock() <= shoppingModule.getCartCount(goodsSkuSn)
                        || shoppingModule.getCartCount(goodsSkuSn) >= 10) {
                    ToastUtil.showError(mContext, "此商品库存不足");
                    return false;
                }
            }
            // One unit, marked checked, is added per call.
            ShoppingCartGoodsInfo shoppingCartInfo = new ShoppingCartGoodsInfo();
            shoppingCartInfo.setGoodsSku(goodsSkuSn);
            shoppingCartInfo.setColor(selectSkuItem.getColor());
            shoppingCartInfo.setGoodsName(goodsInfo.getGoodsName());
            if (selectSkuItem.getImageList() != null && selectSkuItem.getImageList().size() > 0) {
                shoppingCartInfo.setGoodsImgUrl(selectSkuItem.getImageList().get(0));
            }
            // goodsId and goodsSku set here are overwritten below by the substitute or selected
            // SKU values.
            shoppingCartInfo.setGoodsId(goodsInfo.getGoodsId());
            shoppingCartInfo.setLimitSaleNum(goodsInfo.getLimitSaleNum());
            shoppingCartInfo.setActive(goodsInfo.getPromotionInfo());
            shoppingCartInfo.setSize(selectSkuItem.getSize());
            shoppingCartInfo.setQuantity(1);
            shoppingCartInfo.setChecked("Y");
            shoppingCartInfo.setGoodsSource(goodsFrom);
            shoppingCartInfo.setReferrerPageId(xiuPvPageId);
            shoppingCartInfo.setSid(getFromSid());
            shoppingCartInfo.setTid(getFromTid());
            if (isChange) {
                shoppingCartInfo.setGoodsSn(stockInfo.getGoodsSn());
                shoppingCartInfo.setPurchasePriceNew(stockInfo.getZsPrice());
                // A price that is not a number makes Double.valueOf throw and aborts the add.
                shoppingCartInfo.setAmount(Double.valueOf(stockInfo.getZsPrice()));
                shoppingCartInfo.setGoodsId(stockInfo.getGoodsId());
                shoppingCartInfo.setGoodsSku(stockInfo.getGoodsSku());
            } else {
                shoppingCartInfo.setGoodsSn(selectSkuItem.getGoodsSn());
                shoppingCartInfo.setPurchasePriceNew(selectSkuItem.getZsPrice());
                shoppingCartInfo.setAmount(Double.valueOf(selectSkuItem.getZsPrice()));
                // Inventory is recorded only for the selected SKU, since the stock answer is not
                // read for it here.
                shoppingCartInfo.setInventory(selectSkuItem.getStock());
                shoppingCartInfo.setGoodsId(selectSkuItem.getGoodsId());
                shoppingCartInfo.setGoodsSku(selectSkuItem.getSkuSn());
            }
            // A false result shows the limit toast, yet tracking and cart refresh still run and
            // the method returns true.
            boolean result = shoppingModule.addCartGoods(shoppingCartInfo);
            if (result) {
                ToastUtil.show(mContext, "商品成功添加至购物袋");
                if (shoppingCartUtils != null) {
                    shoppingCartUtils.refreshCartCount();
                }
            } else {
                ToastUtil.show(mContext, "超过限购数量");
            }
            // Tracking type "2" is built from goodsInfo, so it describes the page item even when a
            // substitute was added.
            Map<String, String> map = new HashMap<>();
            map.put("data", buildTrackingJson("2", goodsInfo));
            TrackingUtil.track(map);
            shoppingModule.refreshCart(mContext);
            return true;
        } else {
            // The task array order is goods number, SKU, quantity "1", checked "Y", source, page
            // id, sid, tid; the result arrives later in addCartCallback, so true here does not
            // mean success.
            if (isChange) {
                new GetAddShoppingCartTask((Activity) mContext, addCartCallback).startTask(new String[]{
                        stockInfo.getGoodsSn(),
                        stockInfo.getGoodsSku(),
                        "1",
                        "Y",
                        goodsFrom,
                        xiuPvPageId,
                        TextUtils.isEmpty(fromSid) ? SidManager.getInstance().getSid() : fromSid,
                        TextUtils.isEmpty(fromTid) ? ChannelUtils.getChannelId(mContext) : fromTid
                });
            } else {
                new GetAddShoppingCartTask((Activity) mContext, addCartCallback).startTask(new String[]{
                        selectSkuItem.getGoodsSn(),
                        selectSkuItem.getSkuSn(),
                        "1",
                        "Y",
                        goodsFrom,
                        xiuPvPageId,
                        TextUtils.isEmpty(fromSid) ? SidManager.getInstance().getSid() : fromSid,
                        TextUtils.isEmpty(fromTid) ? ChannelUtils.getChannelId(mContext) : fromTid
                });
            }
            Map<String, String> map = new HashMap<>();
            map.put("data", buildTrackingJson("2", goodsInfo));
            TrackingUtil.track(map);
            return true;
        }
    }

    /**
     * Ignores a null result; on success it starts a cart count fetch and shows the success toast
     * at once without waiting for the count, otherwise it shows the server error.
     */
    ResultCallback addCartCallback = new ResultCallback() {
        @Override
        public void onResult(Object object) {
            if (object != null) {
                ResponseInfo responseInfo = (ResponseInfo) object;
                if (responseInfo.isResult()) {
                    new GetShoppingNumTask(mContext, new ResultCallback() {
                        @Override
                        public void onResult(Object object) {
                            // The count fetch finishes later, so a finishing activity is skipped
                            // before touching the cart badge.
                            if (((Activity) mContext).isFinishing()) {
                                return;
                            }
                            if (object instanceof Boolean && (Boolean) object) {
                                if (shoppingCartUtils != null) {
                                    shoppingCartUtils.refreshCartCount();
                                }
                            }
                        }
                    }).executeTask();
                    ToastUtil.show(mContext, "商品成功添加至购物袋");
                } else {
                    ToastUtil.showError(mContext, responseInfo.getErrorMsg());
                }
            }
        }
    };

    /**
     * Every user and item value is URL-encoded as UTF-8, and fb_detail is a one-item JSON array
     * encoded again as a string; an exception, such as a null category or brand info, stops
     * filling and the partly filled object is still returned.
     */
    String buildTrackingJson(String fb_type, GoodsDetailInfo pi) {
        JSONObject tracking = new JSONObject();
        try {

            tracking.put("xres_uid", URLEncoder.encode(CommUtil.getInstance().getXresUid(), "utf-8"));
            tracking.put("user_id", URLEncoder.encode(BaseXiuApplication.getAppInstance().getUid(), "utf-8"));
            tracking.put("fb_type", URLEncoder.encode(fb_type, "utf-8"));

            JSONArray items = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("item_id", URLEncoder.encode(pi.getGoodsSn(), "utf-8"));
            item.put("category_id", URLEncoder.encode(pi.getCategoryId(), "utf-8"));
            // String concatenation turns the brand id into text, giving "null" when the id itself
            // is null.
            item.put("brand_id", URLEncoder.encode("" + pi.getBrandInfo().getBrandId(), "utf-8"));
            item.put("x_price", URLEncoder.encode(pi.getZsPrice(), "utf-8"));
            items.put(item);
            tracking.put("fb_detail", URLEncoder.encode(items.toString(), "utf-8"));

            // Site, channel, device type and OS are fixed values; longitude and latitude are
            // always sent empty.
            tracking.put("site_id", "1003");
            tracking.put("channel_id", "1003");
            tracking.put("device_no", CommUtil.getDeviceNo(mContext));
            tracking.put("device_type", "2");
            tracking.put("app_ver", URLEncoder.encode(
                    CommUtil.getInstance().getAppVersion((Activity) mContext), "utf-8"));
            tracking.put("phone_model",
                    URLEncoder.encode(android.os.Build.MODEL, "utf-8"));
            tracking.put("os_msg", "android");
            tracking.put("longitude", "");
            tracking.put("latitude", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tracking.toString();
    }

    /**
     * Call before an action; values set later do not affect requests already sent.
     */
    public void setFromIds(String fromSid, String fromTid) {
        this.fromSid = fromSid;
        this.fromTid = fromTid;
    }

    /**
     * Returns the raw value, possibly null; only the logged-in cart task substitutes defaults.
     */
    private String getFromSid() {
        return this.fromSid;
    }

    private String getFromTid() {
        return this.fromTid;
    }

}
