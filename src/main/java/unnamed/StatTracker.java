package unnamed;

import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the user's feedback on goods ("data": what was done with which goods) to the
 * recommendation service, in the background; a failed send is dropped.
 */
public class StatTracker {
    public static void track(Map<String, String> data) {
        Map<String, String> params = new HashMap<>(data);
        Observable.fromCallable(() -> String.valueOf(OkHttpUtil.post("http://xres.shop.example:8088/xclk/fb", params)))
                .subscribeOn(Schedulers.io())
                .subscribe(r -> { }, Throwable::printStackTrace);
    }

    /** The show collection page shown, counted with the analytics SDK. */
    public static void trackPage(android.content.Context context) {
        com.umeng.analytics.MobclickAgent.onResume(context);
    }

    /** A show of a collection tapped, for the click stream. */
    public static void trackShow(android.content.Context context, String showId) {
        ClickReporter.reportShowClick(context, showId);
    }
}
