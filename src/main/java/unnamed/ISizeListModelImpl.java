/*
 * Runs each size request on an io thread, maps the JSON answer through JsonParser.parse and hands
 * the bean to the callback on the main thread. Any failure goes down the error path and the
 * callback gets null, including a parse that yields null, since RxJava 2's fromCallable turns a
 * null return into an error.
 */
package unnamed;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleothers.other.sizeManager.info.SizeDeleteInfo;
import com.valvovan.app.moduleothers.other.sizeManager.info.SizeListInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The size manager's list: loads the saved sizes and deletes one. A failed request (no answer, or
 * one that cannot be read) reaches the callback as null.
 */
public class ISizeListModelImpl {
    private static final String LIST_URL = "https://mportal.shop.example/size/getUserSizeList";
    private static final String DELETE_URL = "https://mportal.shop.example/size/deleteUserSize";

    public void loadSizeList(ResultCallback callback) {
        // An exception thrown by OkHttpUtil.get inside the callable becomes an error event, so it
        // reaches the callback as null instead of escaping.
        Observable.fromCallable(() -> JsonParser.parse(OkHttpUtil.get(LIST_URL), SizeListInfo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, e -> callback.onResult(null));
    }

    public void deleteSize(String sizeId, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sizeId", sizeId);
        // The id goes as a POST form field, and the answer arrives as a SizeDeleteInfo or as null.
        Observable.fromCallable(() -> JsonParser.parse(OkHttpUtil.post(DELETE_URL, params), SizeDeleteInfo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, e -> callback.onResult(null));
    }
}
