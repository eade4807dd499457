package unnamed;

/**
 * The subject detail presenter: attached to its view, it loads the subject and its comments and
 * collects or uncollects it.
 */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();

    void loadSubjectDetail(String id, String url);

    void refreshSubjectDetail(String id, String url);

    void loadSubjectComments(String id, String url, String page);

    void addCollect(String showId, String type);

    void cancelCollect(String showId, String type);
}
