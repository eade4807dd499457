/*
 * Keeps the list as one comma-joined string under the key "ids", rebuilt on every save.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the ids of the goods last opened, newest first, at most 20.
 */
public class RecentGoodsHelper {
    private static final String SP_NAME = "recent_goods";
    private static final int MAX = 20;

    public static void saveGoodsId(Context context, String goodsId) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        StringBuilder ids = new StringBuilder(goodsId);
        // The count includes the new id, so at most 19 older ids follow it.
        int count = 1;
        for (String id : sp.getString("ids", "").split(",")) {
            // Skips the empty piece that splitting "" gives and any older copy of the id; for
            // example, "b,a" plus "a" gives "a,b".
            if (id.length() > 0 && !id.equals(goodsId) && count < MAX) {
                ids.append(",").append(id);
                count++;
            }
        }
        sp.edit().putString("ids", ids.toString()).apply();
    }

}
