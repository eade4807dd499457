package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.presenter;

import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.info.SubjectUserInfo;

import unnamed.DataCallback;
import unnamed.SubjectUserModel;
import unnamed.SubjectUserModelImpl;
import unnamed.SubjectUserView;

/**
 * Passes model results to the view. Null results are dropped; a failure is logged and reaches the
 * view as a result that is not a success, with the failure's message.
 */
public class ISubjectUserPresenter {

    private SubjectUserView view;
    private SubjectUserModel impl;

    public ISubjectUserPresenter(SubjectUserView view) {
        this.view = view;
        this.impl = new SubjectUserModelImpl();
    }

    /**
     * 加载话题情数据
     * @param userId
     * @param page
     */
    public void loadSubjectUser(String userId , int page) {
        impl.getSubjectUser(userId, page, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((SubjectUserInfo)object);
            }

            public void handleResult(SubjectUserInfo result) {
                if (result != null) {
                    view.showSubjectUser(result);
                }
            }

            @Override
            public void onFailure(String message) {
                XiuLogger.getInstance().e(message);
                SubjectUserInfo failed = new SubjectUserInfo();
                failed.setErrorMsg(message);
                view.showSubjectUser(failed);
            }
        });
    }
}
