/*
 * Retrofit interface that lists the user's collected subjects page by page. The page number and
 * page size are sent as query strings.
 */
package unnamed;

import com.valvovan.app.modulemine.impl.myCollectList.info.CollectSubjectInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 收藏的专题列表
 */
public interface CollectSubjectApi {
    @GET("favor/getFavorSubjectList.shtml")
    Observable<CollectSubjectInfo> fetchSubjects(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);
}
