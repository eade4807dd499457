package unnamed;

import com.valvovan.app.basexiu.bean.other.AdvInfo;

/**
 * The view of the category list adverts.
 */
public interface AdvSubjectViewListener {
    void onSubjectLoaded(AdvInfo advInfo);

    void onSubjectFailed();
}
