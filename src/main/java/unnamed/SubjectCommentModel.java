/*
 * Each action puts its fields into a parameter map and passes its path under the shared base to
 * one request helper. The helper runs the HTTP request on the io scheduler, parses the JSON into
 * an SBean and calls back on the main thread. A null parse gives an empty SBean rather than null,
 * and exceptions reach onError with their message.
 */
package unnamed;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The comment actions of a subject on the show server: write, delete (own comments) and report.
 * Each answers the server's SBean, a failed request an SBean with result false.
 */
public class SubjectCommentModel {
    /**
     * Paths are appended to this directly, so it has to keep its trailing slash.
     */
    private static final String BASE = "https://show.shopguide.example/subjectComment/";

    public void submitComment(String subjectId, String content, DataCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("content", content);
        request("addComment.shtml", params, callback);
    }

    public void deleteComment(String commentId, DataCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        request("deleteComment.shtml", params, callback);
    }

    public void reportComment(String subjectId, String commentId, String reportCause, DataCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("commentId", commentId);
        params.put("reportCause", reportCause);
        request("reportComment.shtml", params, callback);
    }

    private void request(String path, Map<String, String> params, DataCallback callback) {
        Observable.fromCallable(() -> {
            // The bean goes to onSuccess whatever its result flag says; reading the flag is left
            // to the callback.
            SBean bean = JsonParser.parse(OkHttpUtil.request(BASE + path, params), SBean.class);
            return bean == null ? new SBean() : bean;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onError(e.getMessage()));
    }
}
