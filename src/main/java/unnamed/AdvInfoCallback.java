package unnamed;

import com.valvovan.app.basexiu.bean.other.AdvInfo;

/**
 * Receives the label adverts shown over the category list.
 */
public interface AdvInfoCallback {
    void onAdvLabelLoaded(AdvInfo advInfo);
}
