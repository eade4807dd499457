package unnamed;

import com.valvovan.app.moduleshow.lableAttention.bean.LableAttenInfo;

/**
 * The label page, told when one page of the label's shows has loaded.
 */
public interface LableView {
    void onLableInfoLoaded(LableAttenInfo lableAttenInfo);
}
