package unnamed;

import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.valvovan.app.basexiu.net.OkHttpUtil;

/**
 * The cells of a card whose "load" is a link answering them as a JSON array; an empty array for
 * any other card or when the link gives nothing.
 */
public class PageLoader implements CardDataProvider {
    @Override
    public String provide(Card card) {
        if (card.load != null && card.load.startsWith("http")) {
            String json = OkHttpUtil.get(card.load);
            if (json != null) {
                return json;
            }
        }
        return "[]";
    }
}
