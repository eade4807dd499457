/*
 * Model contract that loads one page of subjects, answered through a ResultCallback.
 */
package unnamed;

public interface ShowSubjectModel {
    void loadSubject(int pageNum, boolean showLoading, ResultCallback resultCallback);
}
