package unnamed;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.lableAttention.bean.LableAttenInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the show server for one page of a label's shows (labelId, pageNo, category) off the main
 * thread and hands the answer back on it.
 */
public class LableModel {

    public void loadLableInfo(String lableId, String page, String category, String url, DataCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("labelId", lableId);
        params.put("pageNo", page);
        params.put("category", category);
        Observable.fromCallable(() -> {
            LableAttenInfo info = JsonParser.parse(OkHttpUtil.post(url, params), LableAttenInfo.class);
            return info == null ? new LableAttenInfo() : info;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onError(e.getMessage()));
    }
}
