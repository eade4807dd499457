package unnamed;

import com.valvovan.app.moduleshopping.impl.order.bean.NewOrderListInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The buyer's orders of a status type (queryType), one page.
 */
public interface OrderListService {
    @GET("myorder/getOrderListRemote.shtml")
    Observable<NewOrderListInfo> getOrderList(@Query("queryType") int type);
}
