package unnamed;

import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The goods detail a show's goods block shows (Retrofit, on the builder's default host).
 */
public interface DetailApi {
    @GET("goods/getGoodsDetailV7")
    Observable<GoodsDetailInfo> getGoodsDetail(@Query("goodsId") String goodsId, @Query("deviceType") String deviceType);
}
