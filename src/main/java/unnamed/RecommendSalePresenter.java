package unnamed;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingRecommendSaleInfo;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the promotions shown in an empty cart. A failed request gives an empty answer (result
 * false), so the page hides the banner.
 */
public class RecommendSalePresenter {

    public Observable<ShoppingRecommendSaleInfo> loadRecommendSale() {
        return Observable.fromCallable(() -> {
            ShoppingRecommendSaleInfo info = JsonParser.parse(
                    OkHttpUtil.get("https://mportal.shop.example/cx/getTopicTypeList.shtml", new HashMap<String, String>()),
                    ShoppingRecommendSaleInfo.class);
            return info == null ? new ShoppingRecommendSaleInfo() : info;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
