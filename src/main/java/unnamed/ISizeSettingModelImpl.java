package unnamed;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleothers.other.sizeManager.info.SizeSavedInfo;
import com.valvovan.app.moduleothers.other.sizeManager.info.UserSizeDetailInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The size manager's editor: loads one saved size, saves a size (new when sizeId is empty) and
 * removes one. A failed request (no answer, or one that cannot
 * be read) reaches the callback as null.
 */
public class ISizeSettingModelImpl {
    private static final String DETAIL_URL = "https://mportal.shop.example/size/getUserSizeDetail";
    private static final String SAVE_URL = "https://mportal.shop.example/size/saveUserSize";
    private static final String REMOVE_URL = "https://mportal.shop.example/size/deleteUserSize";

    public void loadUserSizeDetail(String sizeId, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sizeId", sizeId);
        request(() -> JsonParser.parse(OkHttpUtil.get(DETAIL_URL, params), UserSizeDetailInfo.class), callback);
    }

    /** Saves name, sex, height, weight and the measurements of the size sizeId (a new one when empty). */
    public void saveSize(String sizeId, Map<String, String> sizes, String name, String sex, ResultCallback callback) {
        Map<String, String> params = new HashMap<>(sizes);
        params.put("sizeId", sizeId == null ? "" : sizeId);
        params.put("name", name);
        params.put("sex", sex);
        request(() -> JsonParser.parse(OkHttpUtil.post(SAVE_URL, params), SizeSavedInfo.class), callback);
    }

    public void removeSize(String sizeId, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sizeId", sizeId);
        request(() -> JsonParser.parse(OkHttpUtil.post(REMOVE_URL, params), BaseResponseInfo.class), callback);
    }

    private void request(java.util.concurrent.Callable<? extends BaseResponseInfo> call, ResultCallback callback) {
        Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, e -> callback.onResult(null));
    }
}
