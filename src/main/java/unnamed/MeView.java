/*
 * Callbacks through which the "me" page presenter fills the page, one section per method: sharing,
 * follow and favourite counts, coupons, order amounts, user data, the year bill and an advert; the
 * view also takes the inherited lifecycle view contract.
 */
package unnamed;

import com.valvovan.app.basexiu.bean.MeItemInfo;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareInfo;
import com.valvovan.app.modulemine.impl.me.bean.AttentionAndCollectNumInfo;
import com.valvovan.app.modulemine.impl.me.bean.MyXiuItemInfo;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponsListInfo;

import modules.shopping.bean.OrderAmountInfo;

/**
 * The "me" page as MePresenter drives it.
 */
public interface MeView extends LifeCycleContract.View2 {
    void showCpsShare(CpsShareInfo cpsShareInfo);

    void showAttentionCollectNum(AttentionAndCollectNumInfo info);

    void showMyXiuItemInfo(MyXiuItemInfo itemInfos);

    void showCoupons(UserCouponsListInfo couponsListInfo);

    void showOrderAmount(OrderAmountInfo orderAmountInfo);

    void showUserInfo();

    void hideLoading();

    /**
     * Gets only the year-bill entity of a MeItemInfo, not the whole item.
     */
    void showYearBill(MeItemInfo.YearBillEntity yearBillEntity);

    void showAdvert(AdvInfo advInfo);
}
