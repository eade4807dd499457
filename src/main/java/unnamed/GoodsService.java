package unnamed;

import com.valvovan.app.basexiu.bean.other.AdvInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The portal's advert places of the shopping guide (category tab), for a sex tag.
 */
public interface GoodsService {
    @GET("adv/getAdvInfo")
    Observable<AdvInfo> getAdvInfo(@Query("advPlaceCode") String advPlaceCode, @Query("sexType") String sexType);
}
