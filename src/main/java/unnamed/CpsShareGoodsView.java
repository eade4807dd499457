package unnamed;

import com.valvovan.app.modulemine.impl.cps.bean.CpsShareGoodsInfo;

/**
 * The share-goods page as CpsGoodsPresenter drives it.
 */
public interface CpsShareGoodsView {
    void onShareGoodsResult(CpsShareGoodsInfo cpsShareGoodsInfo);
}
