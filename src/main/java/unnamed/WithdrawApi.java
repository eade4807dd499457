package unnamed;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

/**
 * The withdrawal requests: the SMS code to the bound mobile, and the application itself
 * (withDrawAmount, bankAcctId, mobile, verifyCode).
 */
public interface WithdrawApi {
    @FormUrlEncoded
    @POST("withDraw/sendWithDrawVerifyCode.shtml")
    Observable<BaseResponseInfo> sendVerifyCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("withDraw/addWithDrawInfo.shtml")
    Observable<BaseResponseInfo> applyWithdraw(@FieldMap Map<String, String> params);
}
