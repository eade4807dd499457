/*
 * Presenter contract that requests the second-level categories under a parent id.
 */
package unnamed;

public interface SearchCatBySecondPresenter {
    void requestSecondCatList(String pid, boolean isShowSveral);
}
