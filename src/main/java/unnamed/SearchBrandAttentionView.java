package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;

/**
 * The followed brands of the signed-in user.
 */
public interface SearchBrandAttentionView {
    void showBrandInfo(BrandListInfo.BrandItemInfo info);

    void hideLoading();

    void showError();
}
