package unnamed;

import com.valvovan.app.modulemine.impl.cps.bean.CpsShareRankInfo;
import com.valvovan.app.modulemine.impl.cps.bean.UserPhoneNumInfo;

/**
 * The share-cashback page as CpsSharePresenter drives it.
 */
public interface CpsShareView {
    void onShareRankResult(CpsShareRankInfo cpsShareRankInfo);

    void onUserPhoneResult(UserPhoneNumInfo userPhoneNumInfo);
}
