package unnamed;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.MyAssertsInfoBean;
import com.valvovan.app.basexiu.bean.UserAccountInfo;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.bean.other.MessageCenterInfo;
import com.valvovan.app.basexiu.bean.other.XiuCommandQueryInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Requests of the "me" area: unread messages, the user's assets, the account balance and an
 * advert slot.
 */
public interface MessageApi {
    @GET("message/getUnReadMsgInfo")
    Observable<MessageCenterInfo> getMessageCenter();

    @GET("user/getMyAssets")
    Observable<MyAssertsInfoBean> getMyAssets();

    @GET("withDraw/getWithDrawAmountInfo.shtml")
    Observable<UserAccountInfo> getAccountInfo();

    @GET("adv/getAdvList")
    Observable<AdvInfo> getAdv(@Query("advPlaceCode") String advPlaceCode);

    /** 秀口令: what a share link copied to the clipboard points at. */
    @GET("xiuCommand/queryXiuCommand")
    Observable<XiuCommandQueryInfo> queryXiuCommand(@Query("url") String url);

    /** The buyer confirms that the goods of an order arrived. */
    @GET("myorder/confirmReceipt.shtml")
    Observable<ResponseInfo> confirmReceipt(@Query("orderId") String orderId);
}
