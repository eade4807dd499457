package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.db.DBHelper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;

/**
 * Hot words from the server; the search history (from 1: of orders) in the phone's database.
 */
public interface ISearchHotKeyWordModle {
    void loadHotKeyWord(DataCallback2 callback);

    void saveSearchHint(SearchWordLabelListInfo searchDto, int type, String matchValue, String name, String accessAddress, int from);

    void loadSearchHistory(DBHelper dbHelper, SearchWordLabelListInfo searchDto, DataCallback2 callback, int from);

    void clearSearchHistory(int from);
}
