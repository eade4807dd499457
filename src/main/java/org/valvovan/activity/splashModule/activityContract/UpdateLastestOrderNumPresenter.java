/*
 * Refreshes order-related counts after checking login. The constructor creates the splash model
 * and fills the two module fields by name through ModuleOperator. refreshLatestOrderNum asks the
 * model for login info and acts only on a successful ResponseInfo result. In that case it clears
 * the show count and the shopping cart, then starts GetShoppingNumTask.
 */
package org.valvovan.activity.splashModule.activityContract;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshopping.impl.task.GetShoppingNumTask;

import framework.loader.ModuleOperator;

import org.valvovan.activity.splashModule.model.SplashModelImpl;

import unnamed.ModuleInject;
import unnamed.ShoppingModule;
import unnamed.ShowModule;

public class UpdateLastestOrderNumPresenter {
    private Context mContext;
    private SplashModelImpl mModel;
    /**
     * Filled by ModuleOperator.inject; either field can stay null, which is why
     * refreshLatestOrderNum checks each one.
     */
    @ModuleInject(name = "show")
    ShowModule showModule;
    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;

    public UpdateLastestOrderNumPresenter(Context mContext) {
        this.mContext = mContext;
        this.mModel = new SplashModelImpl(this.mContext);
        ModuleOperator.inject(this);
    }

    public void refreshLatestOrderNum(){
        System.out.println("+++++checkLoginInfo");
        mModel.checkLoginInfo(responseInfo -> {
            // The response is cast to ResponseInfo, and only a true isResult continues to clearing
            // and refreshing.
            if (responseInfo != null && ((ResponseInfo) responseInfo).isResult()) {
                if (showModule != null) {
                    showModule.clearShowCount();
                }
                if (shoppingModule != null) {
                    shoppingModule.clearShoppingCart();
                }
                new GetShoppingNumTask(mContext).executeTask();

            }
        });
    }
}
