package unnamed;

import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.valvovan.app.nativecomponent.bean.LoadMoreData;
import com.valvovan.app.nativecomponent.bean.UrlNativeComponetData;
import com.valvovan.app.nativecomponent.task.NativeComponentTsk;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches a further page of the native page at url; more pages follow while page is below the
 * page's total. No cells (null) when the page can't be had.
 */
public class CardLoader2 implements LoadHandler {
    @Override
    public LoadMoreData load(int page, Card card, String url) {
        UrlNativeComponetData data = NativeComponentTsk.fetch(url, String.valueOf(page));
        if (data == null || !data.isResult() || data.getJsonData() == null) {
            return new LoadMoreData(false, null);
        }
        try {
            return new LoadMoreData(page < data.getTotalPage(), new JSONArray(data.getJsonData()));
        } catch (JSONException e) {
            return new LoadMoreData(false, null);
        }
    }
}
