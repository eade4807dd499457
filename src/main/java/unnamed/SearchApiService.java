/*
 * Declares the search requests as Retrofit GET endpoints that return RxJava Observables. It covers
 * hot words for a site and channel, keyword suggestions (all at once or page by page) and an order
 * search by key and type. Each argument goes out as the query parameter named in its annotation.
 */
package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.NewOrderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchHotLableListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The search service: hot words, and the suggestions of a keyword (all kinds, or one kind a page
 * at a time).
 */
public interface SearchApiService {
    /**
     * With encoded = true, Retrofit sends q as given without percent-encoding it, so callers must
     * pass it already encoded.
     */
    @GET("recommend/hot_sug")
    Observable<SearchHotLableListInfo> searchHotKeyword(@Query("siteId") String siteId, @Query("channelId") String channelId, @Query(value = "q", encoded = true) String query);

    @GET("suggest/labels")
    Observable<SearchWordLabelListInfo> searchKeyWord(@Query("kw") String kw, @Query("client") String client, @Query("v") String version, @Query("type") String type);

    /**
     * Uses the same path as searchKeyWord, but sends page and pageSize and no client.
     */
    @GET("suggest/labels")
    Observable<SearchWordLabelListInfo> searchKeyWordByPage(@Query("kw") String kw, @Query("type") String type, @Query("v") String version, @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("myorder/searchOrderList.shtml")
    Observable<NewOrderInfo> searchOrders(@Query("orderKey") String orderKey, @Query("orderType") String orderType);
}
