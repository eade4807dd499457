/*
 * Presenter for a show's comments: it forwards list loads and comment posts to SCommentModleImpl.
 * On success it casts the model's untyped result to the type the CommentView expects and passes it
 * to the view. The model is created in the constructor from the view's context, so the view must
 * already be able to supply one.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.prenester;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.moduleshow.show.bean.SShowCommentListInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.modle.SCommentModleImpl;

import unnamed.CommentModel;
import unnamed.CommentPresenter;
import unnamed.CommentView;
import unnamed.DataCallback3;

public class SCommentPrenesterImpl implements CommentPresenter {


    private CommentView mCommenView;
    /**
     * Created once in the constructor and used for both requests.
     */
    private CommentModel sCommentModle;


    public SCommentPrenesterImpl(CommentView commenView) {
        mCommenView = commenView;
        sCommentModle = new SCommentModleImpl(commenView.getContext());
    }


    @Override
    public void loadCommentList(String showCode, String pageStart) {
        // The model decides how pageStart is used for paging; its result must be an
        // SShowCommentListInfo or the cast throws ClassCastException.
        sCommentModle.loadComments(showCode, pageStart, new DataCallback3() {
            @Override
            public void onSuccess(Object data) {
                mCommenView.onCommentListLoaded((SShowCommentListInfo) data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void postComment(String mMobile, String mToken,String mContent) {
        sCommentModle.postComment(mMobile, mToken, mContent, new DataCallback3() {
            @Override
            public void onSuccess(Object data) {
                // The model must report an SBean here, which is passed to the view unchanged.
                mCommenView.onCommentPosted((SBean) data);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
