package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.CouponGoodsListInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The goods a coupon rule (activityId) applies to, a page (pageNum) at a time.
 */
public interface CouponGoodsApi {
    @GET("coupon/getCouponGoodsList")
    Observable<CouponGoodsListInfo> getCouponGoodsList(@Query("pageNum") String pageNum, @Query("activityId") String activityId);
}
