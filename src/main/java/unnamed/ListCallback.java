package unnamed;

import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCListInfo;

/**
 * Gets the loaded page of after-sales requests.
 */
public interface ListCallback {
    void onListLoaded(RCListInfo info);
}
