/*
 * Links the account screen's view to the model. attachView stores the view, takes its context and
 * builds the model, and the two request methods ask the model for data and pass each success
 * straight to the view. Failures are only logged with a prefix naming the request, so the view is
 * told nothing when a load fails. attachView must run before either request, since the model and
 * view fields are null until then.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.presenter;

import android.content.Context;

import com.valvovan.app.basexiu.bean.UserAccountInfo;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.model.IModelImpl;

import unnamed.DataCallback;
import unnamed.UserAccountView;

public class UserAccountPresenterImpl {
    private IModelImpl model;
    private Context context;
    private UserAccountView userAccountView;

    /**
     * 用于初始化一些上下文实例，如上下文、model实例等
     */
    public void attachView(UserAccountView userAccountView){
        this.userAccountView = userAccountView;
        this.context = this.userAccountView.getViewContext();
        model = new IModelImpl(context);
    }

    /**
     * (获取广告信息)
     */
    public void requestAdv() {
        // The model delivers on the main thread, so showAdv can touch views directly.
        model.loadAdvInfo(new DataCallback<AdvInfo>() {
            @Override
            public void onSuccess(AdvInfo advInfo) {
                handleAdvInfo(advInfo);
            }

            /**
             * 设置广告页面
             */
            public void handleAdvInfo(AdvInfo advInfo) {
                userAccountView.showAdv(advInfo);
            }

            @Override
            public void onFailure(String data) {
                XiuLogger.getInstance().e("UserAccountAdv--" + data);
            }
        });
    }


    /**
     * (查询用户账户信息)
     */
    public void requestAccountInfo() {
        model.loadAccountInfo(new DataCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(UserAccountInfo userAccountInfo) {
                handleAccountInfo(userAccountInfo);
            }

            /**
             * 设置用户账户信息
             */
            public void handleAccountInfo(UserAccountInfo userAccountInfo) {
                userAccountView.showUserAccount(userAccountInfo);
            }

            @Override
            public void onFailure(String data) {
                // Only logged. The text is the model's failure message, so a failed load logs as
                // UserAccount--Data is null!.
                XiuLogger.getInstance().e("UserAccount--" + data);
            }
        });
    }

}
