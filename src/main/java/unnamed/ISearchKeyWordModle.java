package unnamed;

/**
 * Loads the suggestions of a keyword, of every kind or of one kind a page at a time.
 */
public interface ISearchKeyWordModle {
    void searchKeyWord(String searchKeyWord, String apiType, DataCallback2 callback);

    void searchKeyWordByPage(String searchKeyWord, String apiType, int pageNum, DataCallback2 callback);
}
