package unnamed;

import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The goods detail (its SKUs, colours and sizes) by goods id, for adding to the cart from a list.
 */
public interface GoodsDetailApi {
    @GET("goods/getGoodsDetailV7")
    Observable<GoodsDetailInfo> getGoodsDetail(@Query("goodsId") String goodsId, @Query("deviceType") String deviceType);
}
