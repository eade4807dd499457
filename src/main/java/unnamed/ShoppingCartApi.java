package unnamed;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingCartPageInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The cart's requests (Retrofit): recalculate the cart for the goods sent, and move goods from the
 * cart to the favourites.
 */
public interface ShoppingCartApi {

    @FormUrlEncoded
    @POST("https://mportal.shop.example/shoppingCart/calcCartDetail.shtml")
    Observable<ShoppingCartPageInfo> getCartInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://mportal.shop.example/shoppingCart/moveToFavor.shtml")
    Observable<ResponseInfo> deleteGoods(@FieldMap Map<String, String> params);
}
