package unnamed;

import com.valvovan.app.basexiu.bean.CouponTargetInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 优惠券可用范围: the page (type and id) a coupon's rule applies to.
 */
public interface TargetRequest {
    @GET("coupon/getCouponTarget")
    Observable<CouponTargetInfo> getCouponTarget(@Query("ruleNumber") String ruleNumber);
}
