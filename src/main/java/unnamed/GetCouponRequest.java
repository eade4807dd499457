package unnamed;

import com.valvovan.app.basexiu.bean.GetCouponInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 领取站内优惠券: the coupon of the rule number goes to the signed-in user.
 */
public interface GetCouponRequest {
    @GET("coupon/receiveCoupon")
    Observable<GetCouponInfo> getCoupon(@Query("ruleNumber") String ruleNumber);
}
