/*
 * On subscription, posts a form to the URL in params[0] and emits the parsed
 * UserExistStateResponse. The constructor hands context, isShowDialog and the varargs to
 * BaseRxTask, which holds them as params. The Observable runs the blocking request inside create,
 * so the thread it runs on depends on the subscriber.
 */
package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.BaseRxTask;
import com.valvovan.app.modulelogin.bean.UserExistStateResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送登录验证码（短信或语音）：params[0] 地址，params[1] 表单 "k=v&k=v"。
 */
public class SendCodeTask extends BaseRxTask<UserExistStateResponse, String> {

    public SendCodeTask(Context context, boolean isShowDialog, String... p) {
        super(context, isShowDialog, p);
    }

    @Override
    protected String getRequestUrl() {
        return params[0];
    }

    @Override
    protected Observable<UserExistStateResponse> createObservable() {
        return Observable.create((ObservableOnSubscribe<UserExistStateResponse>) emitter -> {
            Map<String, String> form = new HashMap<String, String>();
            // Each pair must contain '='. Only the first '=' splits, so "a=1&b=x=y" gives a → "1"
            // and b → "x=y". A later duplicate key overwrites an earlier one.
            for (String pair : params[1].split("&")) {
                int i = pair.indexOf('=');
                form.put(pair.substring(0, i), pair.substring(i + 1));
            }
            String res = OkHttpUtil.post(getRequestUrl(), form);
            UserExistStateResponse response = JsonParser.parse(res, UserExistStateResponse.class);
            // An unparsable reply emits nothing and the stream only completes.
            if (response != null) {
                emitter.onNext(response);
            }
            emitter.onComplete();
        });
    }
}
