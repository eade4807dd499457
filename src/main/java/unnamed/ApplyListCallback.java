package unnamed;

import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCApplyListInfo;

/**
 * Gets the loaded page of goods that can still be returned or exchanged.
 */
public interface ApplyListCallback {
    void onListLoaded(RCApplyListInfo listInfo);
}
