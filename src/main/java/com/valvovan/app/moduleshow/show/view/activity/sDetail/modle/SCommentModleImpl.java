/*
 * Implements CommentModel by running one background task per call and passing its result to the
 * callback, where a non-null result goes to onSuccess and null goes to onFailure. loadComments
 * passes the show id and page number as strings to the comment-list task. postComment passes show
 * id, comment id and content to a post task built with its flag set to true. Each call builds a
 * new task, and the stored Context is the only state they share.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.modle;

import android.content.Context;

import com.valvovan.app.moduleshow.show.task.SCommonByPostTask;
import com.valvovan.app.moduleshow.show.task.SGetShowCommentListTask;

import unnamed.CommentModel;
import unnamed.DataCallback3;

/**
 * @类描述：评论数据请求
 */
public class SCommentModleImpl implements CommentModel {

    private Context mContext;

    public SCommentModleImpl(Context context) {
        mContext = context;
    }

    @Override
    public void loadComments(String showId, String pageNum, final DataCallback3 dataCallback) {
        SGetShowCommentListTask mSGetShowCommentListTask = new SGetShowCommentListTask(mContext, result -> {
            if (result != null) {
                dataCallback.onSuccess(result);
            } else {
                dataCallback.onFailure();
            }
        });
        mSGetShowCommentListTask.startTask(new String[]{showId, pageNum});
    }

    @Override
    public void postComment(String showId, String commentId, String content, final DataCallback3 dataCallback) {
        SCommonByPostTask mSCommonByPostTask = new SCommonByPostTask(mContext, result -> {
            if (result != null) {
                dataCallback.onSuccess(result);
            } else {
                dataCallback.onFailure();
            }
        }, true);
        mSCommonByPostTask.startTask(new String[]{showId, commentId, content});
    }

}
