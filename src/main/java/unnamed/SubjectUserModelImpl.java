/*
 * Sends userId and the page number as strings and parses the reply into SubjectUserInfo off the
 * main thread. Back on the main thread, it checks the result flag before choosing which callback
 * to call.
 */
package unnamed;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.info.SubjectUserInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the show server for a user's subjects (userId, pageNum) off the main thread.
 */
public class SubjectUserModelImpl implements SubjectUserModel {

    @Override
    public void getSubjectUser(String userId, int page, DataCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNum", String.valueOf(page));
        Observable.fromCallable(() -> {
            SubjectUserInfo info = JsonParser.parse(OkHttpUtil.request("https://show.shopguide.example/subject/getUserSubjectList.shtml", params), SubjectUserInfo.class);
            // A null parse becomes an empty SubjectUserInfo so that isResult can still be called;
            // the new object's default flag then picks the branch.
            return info == null ? new SubjectUserInfo() : info;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.isResult()) {
                        callback.onSuccess(info);
                    } else {
                        // Both a refused request and a thrown exception end in onFailure, one with
                        // the server's message and the other with the exception's.
                        callback.onFailure(info.getErrorMsg());
                    }
                }, e -> callback.onFailure(e.getMessage()));
    }
}
