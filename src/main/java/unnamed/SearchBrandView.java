/*
 * View contract that receives a loaded brand list for display.
 */
package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;

public interface SearchBrandView {
    void showBrandList(BrandListInfo info);
}
