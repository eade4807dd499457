/*
 * Sends the user's feedback and loads the user's bound mobile number through FeedBackModel,
 * passing each result to the FeedBackView. Both calls return at once and report later through
 * DataCallback. setView must be called before either call, because the callbacks use the view
 * field without a null check.
 */
package com.valvovan.app.moduleothers.other.feedBack.presenter;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.user.UserInfo;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.util.Map;

import unnamed.DataCallback;
import unnamed.FeedBackModel;
import unnamed.FeedBackView;

public class FeedBackPresenterImpl {
    private FeedBackView view;
    /**
     * One model per presenter; both requests go through this instance.
     */
    private FeedBackModel impl = new FeedBackModel();
    public void setView(FeedBackView view){
        this.view = view;

    }

    public void submitFeedBack(Map<String, String> params) {


        impl.submitFeedBack(params,new DataCallback(){
            @Override
            public void onSuccess(Object result) {
                onResponse((ResponseInfo)result);
            }

            public void onResponse(ResponseInfo result) {
                view.onFeedBackResult(result);
            }

            // The view has no separate error method, so a failure is sent on the same result path
            // as a success, as a ResponseInfo with only its error message set.
            @Override
            public void onError(String message) {
                XiuLogger.netLogger().error(message);
                // The view gets the failure as a failed result with its message.
                ResponseInfo failed = new ResponseInfo();
                failed.setErrorMsg(message);
                onResponse(failed);
            }
        });
    }

    public void loadUserMobile() {
        view.showLoading(true);
        impl.loadUserInfo(new DataCallback(){
            @Override
            public void onSuccess(Object result) {
               onUserInfo((UserInfo)result);
            }

            // Outcomes: bound with a non-empty number gives showMobile(false, number); bound with
            // a null or empty number, or not bound, gives an editable field with the input prompt.
            // A null result only hides the loading indicator.
            public void onUserInfo(UserInfo result) {

                view.showLoading(false);
                if (result != null) {
                    if (result.isMobileBindStatus()) {
                        if (result.getMobile() == null || result.getMobile().length() == 0) {
                            view.showMobile(true,"请输入您的手机");
                        } else {
                            view.showMobile(false,result.getMobile());
                        }
                    } else {
                        view.showMobile(true,"请输入您的手机");

                    }

                }
            }

            // On failure only the loading indicator is hidden; showMobile is not called, so the
            // mobile field stays as it was.
            @Override
            public void onError(String message) {
                XiuLogger.netLogger().error(message);
                view.showLoading(false);
            }
        });
    }


}
