package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts which kind of suggestion was chosen (analytics): 0/2 category, 1 brand, 3 sale, 4 subject.
 */
public class SearchEventTracker {

    public static void trackHintType(Context context, int type) {
        MobclickAgent.onEvent(context, "search_hint_type_" + type);
    }
}
