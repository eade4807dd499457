/*
 * Presenter contract for the subject tab: the model's page load without its callback.
 */
package unnamed;

public interface ShowSubjectPresenter {
    void loadSubject(int pageNum, boolean showLoading);
}
