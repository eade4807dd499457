package unnamed;

import android.content.Context;

import com.valvovan.app.moduleshopping.impl.returnChange.bean.ExpressInfo;

/**
 * Gets the courier companies that match the typed name.
 */
public interface ExpressInfoCallback {
    void onExpressInfo(ExpressInfo data);

    Context getContext();
}
