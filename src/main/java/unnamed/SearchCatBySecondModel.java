package unnamed;

/**
 * Loads the second-level categories under a parent id.
 */
public interface SearchCatBySecondModel {
    void getSecondCatList(String pid, DataCallback2 dataCallback2, boolean isShowSveral);
}
