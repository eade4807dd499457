/*
 * Sends the cart's network requests and applies their results to the in-memory cart model and the
 * local database. syncGoods posts goods as JSON on the io scheduler and clears the local table on
 * success. removeGoods and requestCart call a ShoppingCartApi service wrapped by RxLoadingWrapper.
 * deleteGoods uses a server call for logged-in users and a database-only removal otherwise.
 * getCartDetails sends the local goods to fetch page data. The private helpers serialize goods
 * into the JSON arrays and comma-separated lists these requests carry.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.model;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingCartPageInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modules.shopping.bean.ShoppingCartGoodsInfo;
import modules.shopping.task.OthersHelpTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.JsonParser;
import unnamed.ToastUtil;
import unnamed.ShoppingCartApi;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * <P>Description:购物车网络请求 </p>
 *
 */
public class ShoppingCartRequest {
    /**
     * Used for database access, login checks, toasts and request building. removeGoods,
     * getCartDetails and requestCart cast it to Activity, so it must be one for those calls.
     */
    private Context ctx;

    public interface PageResultCallback {
        void onResult(ShoppingCartPageInfo data);
    }

    public ShoppingCartRequest(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * 同步购物车商品数据
     */
    public void syncGoods(final List<ShoppingCartGoodsInfo> allGoods, final ResultCallback callback) {
        String goodsJson = toJsonString(allGoods);
        Map<String, String> params = new HashMap<>();
        params.put("goods", goodsJson);
        // The blocking HTTP call runs on the io scheduler and the result is handled on the main
        // thread. When parsing yields null, only onComplete is sent, so neither consumer runs and
        // callback receives nothing.
        Observable.create(new ObservableOnSubscribe<ResponseInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseInfo> emitter) throws Exception {
                String json = OkHttpUtil.request("https://mportal.shop.example/shoppingCart/synGoods.shtml", params);
                ResponseInfo info = JsonParser.parse(json, ResponseInfo.class);
                if (info != null) {
                    emitter.onNext(info);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo responseInfo) {
                // The local table is cleared only when the server reports that the sync succeeded.
                if (responseInfo.isResult()) {
                    new ShoppingCartDbOpretion(ctx).clearTable();
                }
                callback.onResult(responseInfo);
            }
        }, new Consumer<Throwable>() {
            // A network or parse failure reaches the callback as null.
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                callback.onResult(null);
            }
        });
    }

    public void removeGoods(final ShoppingCartModel mode, final ResultCallback callback, final ShoppingCartGoodsInfo checkedGoods) {
        ShoppingCartApi request = (ShoppingCartApi) new RequestBuilder<>(ctx).service(ShoppingCartApi.class).configure().build();
        // If the builder returns null, the method returns without calling callback.
        if (request == null) return;

        RxLoadingWrapper wrapper = new RxLoadingWrapper((Activity) ctx);
        wrapper.wrap(request.deleteGoods(buildDeleteParams(mode, checkedGoods))).subscribe(new Consumer<ResponseInfo>() {
            @Override
            public void accept(ResponseInfo info) {
                if (info == null) {
                    callback.onResult(false);
                    return;
                }
                // On success the same goods that were sent are removed from the model's list: the
                // wrapped single item, or all checked goods when checkedGoods is null.
                if (info.isResult()) {
                    if (checkedGoods != null) {
                        List<ShoppingCartGoodsInfo> lists = mode.wrapGoods(checkedGoods);
                        mode.getGoodsList().removeAll(lists);
                    } else {
                        mode.getGoodsList().removeAll(mode.getCheckedGoodsList());
                    }

                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        });
    }

    public void deleteGoods(ShoppingCartModel shoppingCartModel, final List<ShoppingCartGoodsInfo> selectedPositionList, final ResultCallback deleteResult) {
        if (Preconditions.isEmpty(selectedPositionList)) {
            deleteResult.onResult(false);
            return;
        }
        // Logged in: the server deletes the listed skus first. Only after a positive result are
        // those goods passed to saveGoodsList and dropped from the model.
        if (LoginNavigator.isLogin(ctx)) {
            //登录了
            new OthersHelpTask(ctx, new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    ResponseInfo responseInfo = (ResponseInfo) data;
                    if (responseInfo == null) {
                        deleteResult.onResult(false);
                        return;
                    }

                    if (responseInfo.isResult()) {
                        new ShoppingCartDbOpretion(ctx).saveGoodsList(selectedPositionList);
                        shoppingCartModel.getGoodsList().removeAll(selectedPositionList);
                        deleteResult.onResult(true);
                    } else {
                        deleteResult.onResult(false);
                    }
                }
            }).start(new String[]{"https://mportal.shop.example/shoppingCart/delGoods.shtml", buildSkuQuery(selectedPositionList)});
            return;
        }

        //未登录
        if (shoppingCartModel.isGoodsListEmpty()) {
            deleteResult.onResult(false);
            return;
        }

        // Logged out: the model's checked goods are used, not selectedPositionList. They leave the
        // list only when saveGoodsToDb returns true.
        List<ShoppingCartGoodsInfo> removeCacheData = shoppingCartModel.getCheckedGoodsList();
        if (shoppingCartModel.saveGoodsToDb(removeCacheData)) {
            shoppingCartModel.getGoodsList().removeAll(removeCacheData);
            deleteResult.onResult(true);
        } else {
            deleteResult.onResult(false);
        }
    }

    public void getCartDetails(ShoppingCartModel shoppingCartModel, final ResultCallback getCartDetailResult) {
        List<ShoppingCartGoodsInfo> local = shoppingCartModel.getLocalGoods();
        HashMap<String, String> params = new HashMap<>();
        params.put("goods", toJsonString(local));
        GetShoppingListTask task = new GetShoppingListTask((Activity) ctx, true);
        // Only a success consumer is subscribed. A null getCartDetailResult simply drops the page.
        task.getShoppingList("https://mportal.shop.example/shoppingCartV2/getCartDetails.shtml", params).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShoppingCartPageInfo>() {
            @Override
            public void accept(ShoppingCartPageInfo pageInfo) {
                if (null != getCartDetailResult) {
                    getCartDetailResult.onResult(pageInfo);
                }
            }
        });
    }

    /**
     * A null list gives "[]". An exception partway through keeps the items already added.
     */
    public String toJsonString(List<ShoppingCartGoodsInfo> allGoods) {
        JSONArray array = new JSONArray();
        try {
            if (allGoods != null) {
                for (int i = 0; i < allGoods.size(); i++) {
                    array.put(toJson(allGoods.get(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * concernPrice comes from the new purchase price. A JSONException stops filling, and the
     * object is returned with the fields put so far.
     */
    public JSONObject toJson(ShoppingCartGoodsInfo goods) {
        JSONObject object = new JSONObject();
        try {
            object.put("goodsSn", goods.getGoodsSn());
            object.put("goodsSku", goods.getGoodsSku());
            object.put("goodsId", goods.getGoodsId());
            object.put("concernPrice", goods.getPurchasePriceNew());
            object.put("quantity", goods.getQuantity());
            object.put("checked", goods.getChecked());
            object.put("goodsSource", goods.getGoodsSource());
            object.put("referrerPageId", goods.getReferrerPageId());
            object.put("sid", goods.getSid());
            object.put("tid", goods.getTid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private String buildSkuQuery(List<ShoppingCartGoodsInfo> selectedPositionList) {
        StringBuffer params = new StringBuffer();
        params.append("goodsSkus=");
        for (ShoppingCartGoodsInfo item : selectedPositionList) {
            params.append(item.getGoodsSku());
            params.append(",");
        }
        // Drops the trailing comma left by the loop.
        params.deleteCharAt(params.length() - 1);
        return params.toString();
    }

    /**
     * Uses either the single goods item or every checked item. For A (id 1) and B (id 2) it gives
     * goodsSkus "A,B" and goodsIds "1,2". The list must be non-empty, since deleteCharAt(-1) on an
     * empty buffer throws.
     */
    private Map<String, String> buildDeleteParams(ShoppingCartModel mode, ShoppingCartGoodsInfo checkedGoods) {
        StringBuffer goodsSkus = new StringBuffer();
        StringBuffer goodsIds = new StringBuffer();
        List<ShoppingCartGoodsInfo> deleteGoods = null;
        if (checkedGoods == null) {
            deleteGoods = mode.getCheckedGoodsList();
        } else {
            deleteGoods = mode.wrapGoods(checkedGoods);
        }
        HashMap<String, String> params = new HashMap<>();
        for (ShoppingCartGoodsInfo goods : deleteGoods) {
            goodsSkus.append(goods.getGoodsSku());
            goodsSkus.append(",");
            goodsIds.append(goods.getGoodsId());
            goodsIds.append(",");
        }
        goodsSkus.deleteCharAt(goodsSkus.length() - 1);
        goodsIds.deleteCharAt(goodsIds.length() - 1);
        params.put("goodsSkus", goodsSkus.toString());
        params.put("goodsIds", goodsIds.toString());

        return params;
    }

    /**
     * 请求购物车页面数据
     */
    public void requestCart(ShoppingCartModel mode, final PageResultCallback callback) {
        ShoppingCartApi request = (ShoppingCartApi) new RequestBuilder<>(ctx).service(ShoppingCartApi.class).configure().build();
        if (request == null) return;

        RxLoadingWrapper wrapper = new RxLoadingWrapper((Activity) ctx);
        wrapper.wrap(request.getCartInfo(buildCartParams(mode))).subscribe(new Consumer<ShoppingCartPageInfo>() {
            @Override
            public void accept(ShoppingCartPageInfo info) {
                // A null page is ignored. A failed result shows the server's error message and
                // does not call back.
                if (info == null) return;
                if (info.isResult()) {
                    if (callback != null) {
                        callback.onResult(info);
                    }
                } else {
                    ToastUtil.show(ctx, info.getErrorMsg());
                }
            }
        });
    }

    private Map<String, String> buildCartParams(ShoppingCartModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("goods", buildGoodsJson(model));
        return params;
    }

    /**
     * Logged out, the goods come from the local database; logged in, from the model. Either way
     * each sku is looked up in the model and its fields are taken from the model's copy.
     */
    private String buildGoodsJson(ShoppingCartModel model) {
        List<ShoppingCartGoodsInfo> cacheDatas;
        ShoppingCartDbOpretion dbOperation = new ShoppingCartDbOpretion(ctx);
        if (!LoginNavigator.isLogin(ctx)) {
            //未登录
            cacheDatas = dbOperation.queryGoods();
        } else {
            //登录
            cacheDatas = model.getGoodsList();
        }

        // An empty source gives "" instead of "[]".
        if (Preconditions.isEmpty(cacheDatas)) {
            return "";
        }
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < cacheDatas.size(); i++) {
                JSONObject object = new JSONObject();
                ShoppingCartGoodsInfo goods;
                ShoppingCartGoodsInfo cacheData = cacheDatas.get(i);
                goods = model.findGoods(cacheData.getGoodsSku());
                // A sku that the model does not hold is skipped.
                if (goods == null) {
                    continue;
                }

                object.put("goodsSn", goods.getGoodsSn());
                object.put("goodsSku", goods.getGoodsSku());
                object.put("quantity", goods.getQuantity());
                object.put("checked", goods.getChecked());
                object.put("goodsSource", Preconditions.isTextEmpty(goods.getGoodsSource()) ? "" : goods.getGoodsSource());

                dbOperation.putConcernPrice(object, goods);
                // An empty changed value is sent as "Y". A null value leaves the key out, because
                // JSONObject.put with null removes the mapping.
                if ("".equals(goods.getChanged())) {
                    object.put("changed", "Y");
                } else {
                    object.put("changed", goods.getChanged());
                }
                object.put("id", goods.getShoppingCartId());
                // sid and tid are sent only when non-empty. referrerPageId is always put.
                if (!Preconditions.isTextEmpty(goods.getSid())) {
                    object.put("sid", goods.getSid());
                }
                if (!Preconditions.isTextEmpty(goods.getTid())) {
                    object.put("tid", goods.getTid());
                }
                object.put("referrerPageId", goods.getReferrerPageId());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = array.toString();
        return json;
    }

    /**
     * Returns "" when there are no checked goods, otherwise a JSON array of toJson entries.
     */
    public String buildCheckedJson(ShoppingCartModel mode) {

        JSONArray array = new JSONArray();
        try {
            List<ShoppingCartGoodsInfo> goodslist = mode.getCheckedGoodsList();
            if (goodslist != null && !goodslist.isEmpty()) {
                for (ShoppingCartGoodsInfo goods : goodslist) {
                    // Each item is checked again for "Y", so goods in the checked list with any
                    // other value are left out.
                    if ("Y".equals(goods.getChecked())) {
                        array.put(toJson(goods));
                    }
                }
            } else {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return array.toString();
    }

}
