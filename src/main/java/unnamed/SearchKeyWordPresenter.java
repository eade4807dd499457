package unnamed;

/**
 * Asks for the suggestions of what is typed: of every kind, or of one kind (searchType).
 */
public interface SearchKeyWordPresenter {
    void searchKeyWord(String kw, String num);

    void searchKeyWordByType(String kw, String num, int type);
}
