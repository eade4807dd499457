package unnamed;

import com.valvovan.app.moduleothers.other.customerService.bean.CommonQuestionInfo;

/**
 * The contact-service page as its presenter sees it.
 */
public interface CustomerServiceView {
    void onQuestionsLoaded(CommonQuestionInfo commonQuestionInfo);
}
