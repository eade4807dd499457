package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The empty card at the end of a native page that makes Tangram ask for the next page (a
 * load-more card: "loadType" 1 with "hasMore").
 */
public class LoadMoreStyle {
    public static final String CARD_ID = "com.valvovan.load.more";

    public JSONObject build() {
        JSONObject card = new JSONObject();
        try {
            card.put("type", 1);
            card.put("id", CARD_ID);
            card.put("load", CARD_ID);
            card.put("loadType", 1);
            card.put("hasMore", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return card;
    }
}
