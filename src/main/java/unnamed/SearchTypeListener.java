package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;

/**
 * What was chosen on a search page: a suggestion, the "search for" tip, or a hot word.
 */
public interface SearchTypeListener {
    void onHintSelected(SearchWordLabelListInfo.SearchHintInfo hintItem);

    void onKeywordSearch(String str);

    void onHotWordSelected(String str);
}
