package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.GoodsInfo;

/**
 * The "mine" module as other modules reach it (registered as "mine"): addresses, coupons, browse
 * history and the member data after a login.
 */
public interface MineModule extends Module, ModuleLifecycle {
    String getUserData(Context context);

    void refresh(Context context, String userId);

    void openAddressAdd(Activity activity, Bundle bundle, int requestCode);

    void openSelectAddress(Activity activity, Bundle bundle, int requestCode);

    void openChooseCoupon(Activity activity, Bundle bundle, int requestCode);

    void openMyCoupons(Context context, Bundle bundle, int requestCode);

    AddressInfo getSelectedAddress(Context context);

    void setSelectedAddress(Context context, AddressInfo addressInfo);

    void requestAddressList(Context context, ResultCallback callback);

    void saveBrowseHistory(Context context, GoodsInfo goodsInfo);

    void loadBrowseHistory(Context context, int page, ResultCallback callback);
}
