package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetailInfo;

/**
 * Told when the subject's article has been built into the page.
 */
public interface SubjectDetailView {
    void onContentLoaded(SubjectDetailInfo info);
}
