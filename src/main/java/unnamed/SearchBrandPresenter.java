/*
 * Presenter contract that requests one page of brands of a given type.
 */
package unnamed;

public interface SearchBrandPresenter {
    void loadBrandList(int pageNum, int type, boolean moreBool);
}
