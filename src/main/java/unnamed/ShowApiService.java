/*
 * Declares the show home's GET requests as Retrofit calls that return RxJava Observables, with
 * each argument sent under the query name in its annotation. getAdv and getRecommendAdv hit the
 * same advert list path with the same parameters, so the advPlaceCode value the caller passes
 * decides which adverts come back.
 */
package unnamed;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.moduleshow.newShow.bean.NewSRecommendShowInfo;
import com.valvovan.app.moduleshow.newShow.bean.SubjectInfo;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The show home's requests (Retrofit); the base URL is set by each model.
 */
public interface ShowApiService {

    /**
     * The caller's type argument travels as advPlaceCode, and appType is passed through unchanged.
     */
    @GET("adv/getAdvList")
    Observable<AdvInfo> getAdv(@Query("advPlaceCode") String type, @Query("appType") String appType);

    @GET("adv/getAdvList")
    Observable<AdvInfo> getRecommendAdv(@Query("advPlaceCode") String type, @Query("appType") String appType);

    /**
     * pageNum is sent as pageNo, and sexTag goes as given.
     */
    @GET("show/getRecommendShowList")
    Observable<NewSRecommendShowInfo> getRecommendShowList(@Query("pageNo") int pageNum, @Query("deviceId") String deviceId, @Query("sexTag") String sexTag);

    @GET("show/getFollowShowList")
    Observable<SUserListInfo> getFollowShowList(@Query("pageNo") int pageNum, @Query("deviceId") String deviceId, @Query("version") String version);

    /**
     * pageSize is a String query value here, unlike the int page number.
     */
    @GET("subject/getSubjectList")
    Observable<SubjectInfo> getSubjectList(@Query("pageNo") int pageNum, @Query("pageSize") String pageSize, @Query("type") String type);
}
