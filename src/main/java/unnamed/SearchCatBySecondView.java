/*
 * View contract that receives the second-level category list to show.
 */
package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondListInfo;

public interface SearchCatBySecondView {
    void showSecondCatList(SearchCatSecondListInfo info);
}
