package unnamed;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetaiCommentInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetailInfo;

/**
 * The subject detail page as its presenters answer it: the subject, a page of comments, and the
 * results of collecting and of the comment actions.
 */
public interface SubjectView {
    void showLoading(boolean show);

    void showSubjectDetail(SubjectDetailInfo info);

    void onSubjectDetailRefreshed(SubjectDetailInfo info);

    void showSubjectComments(SubjectDetaiCommentInfo info);

    void onCollectResult(SBean bean, boolean collect);

    void onCommentSubmitted(SBean bean);

    void onCommentDeleted(SBean bean, String commentId);

    void onCommentReported(SBean bean);
}
