/*
 * View told when a page of a user's subjects has loaded.
 */
package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.info.SubjectUserInfo;

public interface SubjectUserView {
    void showSubjectUser(SubjectUserInfo info);
}
