package unnamed;

import com.valvovan.app.basexiu.bean.MyAssertsInfoBean;

/**
 * Receives the user's assets: coupons, points, balance, cashback.
 */
public interface MyAssetsView {
    void showMyAssets(MyAssertsInfoBean myAssertsInfoBean);
}
