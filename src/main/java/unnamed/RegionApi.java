package unnamed;

import com.valvovan.app.modulemine.impl.address.bean.RegionCodeInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Looks up the region codes of a located "province,city,district".
 */
public interface RegionApi {
    @GET("address/getRegionCode")
    Observable<RegionCodeInfo> getRegionCode(@Query("regionNames") String regionNames);
}
