/*
 * Presenter contract that asks for the followed brands, passing a moreBool flag along.
 */
package unnamed;

public interface SearchBrandAttentionPresenter {
    void loadAttentionBrands(boolean moreBool);
}
