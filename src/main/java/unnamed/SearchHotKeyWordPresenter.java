package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.db.DBHelper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;

/**
 * Hot words, and the search history kept on the phone (saved, read, cleared).
 */
public interface SearchHotKeyWordPresenter {
    void loadHotKeyWords();

    void searchHotKeyWords(SearchWordLabelListInfo labelListInfos, int preIndex, String key, String num, String client, int forbideTag);

    void searchHotKeyWordsInDb(DBHelper dbHelper, SearchWordLabelListInfo listInfos, int preIndex);

    void loadHotKeyWordsByType(int type);
}
