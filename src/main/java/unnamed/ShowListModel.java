/*
 * Builds a parameter map for each request and sends all of them through one generic load step.
 * That step posts on the io scheduler, parses the JSON into the requested type and delivers the
 * result on the main thread. A parse that yields null is replaced by a fresh instance of the type,
 * so onSuccess never receives null. Any exception from posting, parsing or instantiation reaches
 * onFailure with its message.
 */
package unnamed;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.view.activity.showlist.bean.ShowListInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests of the show collection page, off the main thread with the answer on it: one page of a
 * collection (showCollectionId, pageNo, category), and collecting (first) or uncollecting (next)
 * the collection, as collect type "3".
 */
public class ShowListModel {
    /**
     * Sent as "type" by both collect requests, so adding and cancelling always carry the same
     * value.
     */
    static final String COLLECT_TYPE = "3";

    /**
     * The url comes from the caller, unlike the collect requests, whose endpoints are fixed in
     * this class. All three values are sent as strings.
     */
    public void requestShowList(String showListId, String page, String category, String url, DataCallback<ShowListInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("showCollectionId", showListId);
        params.put("pageNo", page);
        params.put("category", category);
        load(url, params, ShowListInfo.class, callback);
    }

    public void requestFirstPage(String showListId, DataCallback<ResponseInfo> callback) {
        load("https://show.shop.example/collect/addCollect.shtml", collectParams(showListId), ResponseInfo.class, callback);
    }

    public void requestNextPage(String showListId, DataCallback<ResponseInfo> callback) {
        load("https://show.shop.example/collect/cancelCollect.shtml", collectParams(showListId), ResponseInfo.class, callback);
    }

    /**
     * The collection id is sent under the key "showId", not "showCollectionId" as in the list
     * request.
     */
    private Map<String, String> collectParams(String showListId) {
        Map<String, String> params = new HashMap<>();
        params.put("showId", showListId);
        params.put("type", COLLECT_TYPE);
        return params;
    }

    private <T> void load(String url, Map<String, String> params, Class<T> type, DataCallback<T> callback) {
        Observable.fromCallable(() -> {
            T info = JsonParser.parse(OkHttpUtil.post(url, params), type);
            // newInstance needs an accessible no-argument constructor on T; without one it throws
            // and the failure branch runs instead.
            return info == null ? type.newInstance() : info;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(e.getMessage()));
    }
}
