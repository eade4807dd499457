/*
 * Connects a SubjectView to an ISubjectDataModelImpl: each public method starts one model request
 * and maps its DataCallback to a view update. Results arrive on the main thread, and each success
 * handler checks the view for null first, so a reply that arrives after detachView is ignored.
 * Errors are only logged, except that a failed initial detail load also hides the loading
 * indicator.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.presenter;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetaiCommentInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetailInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.model.ISubjectDataModelImpl;

import unnamed.BasePresenter;
import unnamed.DataCallback;
import unnamed.SubjectView;

/**
 * attachView must be called before any load, otherwise view and impl are null. detachView releases
 * the view reference, so callbacks arriving later are dropped.
 */
public class ISubjectDataPresenterImpl implements BasePresenter<SubjectView> {

    private SubjectView view;
    private ISubjectDataModelImpl impl;

    @Override
    public void attachView(SubjectView v) {
        view = v;
        impl = new ISubjectDataModelImpl();
    }

    @Override
    public void loadSubjectDetail(String id, String url) {
        // The loading indicator is turned off in both the success and the error path.
        view.showLoading(true);
        impl.getSubjectDetail(id, url, new DataCallback(){
            @Override
            public void onSuccess(Object object) {
                handleDetail((SubjectDetailInfo) object);
            }

            public void handleDetail(SubjectDetailInfo info) {
                // When the view was detached before the reply arrived, this returns before hiding
                // the indicator, since there is no view left to update.
                if (view == null) return;
                view.showLoading(false);
                view.showSubjectDetail(info);
            }

            @Override
            public void onError(String error) {
                XiuLogger.getLogger().e(error.toString());
                if (view != null) view.showLoading(false);
            }
        });
    }

    @Override
    public void refreshSubjectDetail(String id, String url) {
        // Unlike loadSubjectDetail, a refresh shows no loading indicator. It hands the result to
        // onSubjectDetailRefreshed and leaves the first-load display path alone.
        impl.getSubjectDetail(id, url, new DataCallback(){
            @Override
            public void onSuccess(Object object) {
                handleDetail((SubjectDetailInfo) object);
            }

            public void handleDetail(SubjectDetailInfo info) {
                if (view != null) view.onSubjectDetailRefreshed(info);
            }

            @Override
            public void onError(String error) {
                XiuLogger.getLogger().e(error.toString());
            }
        });
    }

    @Override
    public void loadSubjectComments(String id, String url, String page) {
        // The page is passed through as a string. The model sends it as pageNum and keeps it in
        // its shared parameter map, so later detail requests also carry it.
        impl.getSubjectComments(id, url, page, new DataCallback(){
            @Override
            public void onSuccess(Object object) {
                handleComments((SubjectDetaiCommentInfo) object);
            }

            public void handleComments(SubjectDetaiCommentInfo info) {
                if (view != null) view.showSubjectComments(info);
            }

            @Override
            public void onError(String error) {
                XiuLogger.getLogger().e(error.toString());
            }
        });
    }

    @Override
    public void detachView() {
        // Only the view is cleared. The model instance is kept, so requests already running still
        // finish, and their success callbacks find no view.
        view = null;
    }

    @Override
    public void addCollect(String showId, String type) {
        impl.addCollect(showId, type, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((SBean) object);
            }

            public void handleResult(SBean sBean) {
                // The boolean tells the view that this result came from adding a collect.
                // cancelCollect passes false to the same method.
                if (view != null) view.onCollectResult(sBean, true);
            }

            @Override
            public void onError(String error) {
                XiuLogger.getLogger().e(error);
            }
        });
    }

    @Override
    public void cancelCollect(String showId, String type) {
        impl.cancelCollect(showId, type, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((SBean) object);
            }

            public void handleResult(SBean sBean) {
                if (view != null) view.onCollectResult(sBean, false);
            }

            @Override
            public void onError(String error) {
                XiuLogger.getLogger().e(error);
            }
        });
    }
}
