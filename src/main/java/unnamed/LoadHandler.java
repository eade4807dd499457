package unnamed;

import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.valvovan.app.nativecomponent.bean.LoadMoreData;

/**
 * Fetches one more page of a native page's cards; runs off the main thread. Null when there is
 * nothing to add.
 */
public interface LoadHandler {
    LoadMoreData load(int page, Card card, String url);
}
