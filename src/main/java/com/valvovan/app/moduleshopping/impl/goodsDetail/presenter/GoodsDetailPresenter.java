/*
 * Handles the goods detail screen's actions: stock query, adding and removing a favorite, the cart
 * count refresh, the add-to-cart animation, buy button state, share info and stat data. Network
 * calls run on an io thread, answer on the main thread and are held in one CompositeDisposable.
 * Cart updates end with message 0 on a Handler, which refreshes the badge. attachMainLayout must
 * come before playAddCartAnim for the dot to be drawn. release clears the requests and drops the
 * layout; after that, the animation only refreshes the badge.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.CartView.CartView;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.app.moduleshopping.impl.task.GetShoppingNumTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import modules.others.bean.ShareInfo;
import modules.shopping.bean.QueryStockInfo;
import modules.shopping.task.OthersHelpFactory;
import unnamed.DataCallback;
import unnamed.DisposableHandle;
import unnamed.JsonParser;
import unnamed.LoginNavigator;
import unnamed.StockObserver;
import unnamed.ToastUtil;

/**
 * 商品详情页的业务处理：库存查询、收藏、购物车数量、加购动画、分享信息和统计数据
 */
public class GoodsDetailPresenter {
    private DetailActivity activity;
    private RelativeLayout mainLayout;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public GoodsDetailPresenter(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks the server for the stock of one sku. Only error code "0" is passed on; any other answer
     * shows the server's message and completes, so the caller's guard is released.
     */
    public void queryStock(String url, String goodsSn, String goodsSku, StockObserver<QueryStockInfo> observer) {
        Observable.fromCallable(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("goodsSn", goodsSn);
            params.put("goodsSku", goodsSku);
            // The raw answer is parsed into a QueryStockInfo. A null parse becomes an empty one,
            // which still goes through the error code check below.
            QueryStockInfo info = JsonParser.parse(OkHttpUtil.get(url, params), QueryStockInfo.class);
            return info == null ? new QueryStockInfo() : info;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QueryStockInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the disposable to the shared set means release also cancels a pending
                // stock query.
                disposables.add(d);
                // The caller gets a handle over this query's own disposable, so it can cancel this
                // query without touching the others.
                observer.onSubscribe(new DisposableHandle() {
                    @Override
                    public void dispose() {
                        d.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(QueryStockInfo info) {
                // Only code "0" reaches the caller's onNext. For any other code, only onComplete
                // follows, so the caller sees completion with no value.
                if ("0".equals(info.getErrorCode())) {
                    observer.onNext(info);
                } else {
                    ToastUtil.show(activity, TextUtils.isEmpty(info.getErrorMsg()) ? "请求出错,请稍后再试" : info.getErrorMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error shows a general toast and is also passed to the caller.
                ToastUtil.show(activity, "请求出错,请稍后再试");
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    public void addCollect(Map<String, String> param, DataCallback<ResponseInfo> callback) {
        requestCollect("https://mportal.shop.example/favor/addFavorGoods.shtml", param, callback);
    }

    public void removeCollect(Map<String, String> param, DataCallback<ResponseInfo> callback) {
        requestCollect("https://mportal.shop.example/favor/delFavorGoods.shtml", param, callback);
    }

    private void requestCollect(String url, Map<String, String> param, DataCallback<ResponseInfo> callback) {
        // Entries are joined as key=value pairs with & between them, in the map's iteration order,
        // and values are appended as given. For example, a single entry goodsId=7 gives the query
        // goodsId=7.
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // Runs on an io thread and answers on the main thread. A null response becomes an empty
        // ResponseInfo, and an error reaches onFailure as the exception text.
        disposables.add(Observable.fromCallable(() -> {
            ResponseInfo info = new OthersHelpFactory().fetchResponseInfo(url, query.toString(), false);
            return info == null ? new ResponseInfo() : info;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(e.toString())));
    }

    /**
     * Reads the cart count from the server when logged in (the local cart is counted by the
     * handler itself), then lets the handler refresh the badge.
     */
    public void refreshCartNum(Handler handler) {
        // Either way the handler receives message 0; when logged in, it arrives only after the
        // count task calls back.
        if (LoginNavigator.isLogin(activity)) {
            new GetShoppingNumTask(activity, info -> handler.sendEmptyMessage(0)).executeTask();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    public void attachMainLayout(RelativeLayout layout) {
        this.mainLayout = layout;
    }

    /**
     * A dot flies from the cart icon position upward and fades; the badge is refreshed when it
     * ends.
     */
    public void playAddCartAnim(CartView cartView, ImageView cartIcon, Handler handler) {
        // Without a main layout, either never attached or already released, no dot is drawn and
        // the badge is refreshed at once.
        if (mainLayout == null) {
            handler.sendEmptyMessage(0);
            return;
        }
        int[] end = new int[2];
        // The icon's screen coordinates are used as translation offsets for the dot, which is
        // added at the layout's origin. For an icon at (900, 1700), the dot moves from (900, 1500)
        // to (900, 1700) over 600ms while fading from 1 to 0.
        cartIcon.getLocationOnScreen(end);
        final ImageView dot = new ImageView(activity);
        // The dot uses the same drawable as the cart icon.
        dot.setImageDrawable(cartIcon.getDrawable());
        mainLayout.addView(dot);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(end[0], end[0], end[1] - 200, end[1]));
        set.addAnimation(new AlphaAnimation(1, 0));
        set.setDuration(600);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dot.setVisibility(View.GONE);
                // The removal is posted instead of done here, so the layout's children do not
                // change from inside the animation callback; GONE hides the dot until then.
                mainLayout.post(() -> mainLayout.removeView(dot));
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        dot.startAnimation(set);
    }

    /**
     * A sold-out goods (or one that cannot be bought alone) keeps the buttons but disables them.
     */
    public void updateBuyButtons(GoodsDetailInfo info, Button addCart, Button buy, boolean canNotBuy) {
        // Both buttons are on when buying is possible or the goods supports ask-buy, and add to
        // cart is also off for goods that cannot be bought alone. For example, canNotBuy true
        // without ask-buy turns both off; canNotBuy false with not-alone true leaves only buy on.
        boolean enabled = !canNotBuy || info.isSupportAskBuy();
        addCart.setEnabled(enabled && !info.isNotSupportBuyAlone());
        buy.setEnabled(enabled);
    }

    public ShareInfo buildShareInfo(GoodsDetailInfo info, GoodsDetailSkuItemInfo primSku) {
        ShareInfo shareInfo = new ShareInfo();
        // A null info gives an empty ShareInfo rather than null.
        if (info == null) {
            return shareInfo;
        }
        shareInfo.setTitle("示例商城");
        shareInfo.setName(info.getGoodsName());
        // The share link is built from the goods id plus a fixed client parameter.
        shareInfo.setUrl("http://m.shop.example/product/" + info.getGoodsId() + ".html?m_cps_from_client=android");
        // The picture is the first image of the given sku; without one, the image stays unset.
        if (primSku != null && primSku.getImageList() != null && primSku.getImageList().size() > 0) {
            shareInfo.setImgUrl(primSku.getImageList().get(0));
        }
        return shareInfo;
    }

    /**
     * Feedback data sent with the stat events: "1" collect, "2" add to cart, "3" menu.
     */
    public String buildStatData(String type, GoodsDetailInfo info) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("fb_type", type);
            JSONArray items = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("item_id", info.getGoodsSn());
            item.put("category_id", info.getCategoryId());
            // A missing brand gives an empty brand_id.
            item.put("brand_id", info.getBrandInfo() != null ? info.getBrandInfo().getBrandId() : "");
            item.put("x_price", info.getZsPrice());
            items.put(item);
            // fb_detail holds the one-item array as a JSON string, not as a nested array.
            jso.put("fb_detail", items.toString());
            jso.put("site_id", "1003");
            jso.put("channel_id", "1003");
            jso.put("device_type", "2");
            jso.put("os_msg", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jso.toString();
    }

    /**
     * Request code 0 returns to buy now, 1 to collecting.
     */
    public void toLogin(int requestCode) {
        LoginNavigator.toLoginForResult(activity, requestCode);
    }

    /**
     * After release, playAddCartAnim falls back to an immediate badge refresh, and new requests
     * can still be made.
     */
    public void release() {
        disposables.clear();
        mainLayout = null;
    }
}
