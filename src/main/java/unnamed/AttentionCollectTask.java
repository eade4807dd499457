package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.modulemine.impl.me.bean.AttentionAndCollectNumInfo;

import io.reactivex.Observable;

/**
 * Loads how many goods the user has favourited and how many labels and brands the user follows.
 */
public class AttentionCollectTask {
    private static final String URL = "https://mportal.shop.example/favor/getCollectAndFollowNum";
    private Context mContext;
    private boolean showDialog;

    public AttentionCollectTask(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    /**
     * An empty body or a failed parse completes without an item.
     */
    public Observable<AttentionAndCollectNumInfo> createObservable() {
        return Observable.create(emitter -> {
            String result = OkHttpUtil.get(URL);
            if (!Preconditions.isEmpty(result)) {
                AttentionAndCollectNumInfo info = JsonParser.parse(result, AttentionAndCollectNumInfo.class);
                if (info != null) {
                    emitter.onNext(info);
                }
            }
            emitter.onComplete();
        });
    }
}
