/*
 * Fetches the message-center data with a MessageApi request tied to the activity lifecycle by
 * RxHelper and passes each non-null reply to the view. The constructor's context must be an
 * RxFragmentActivity, because loadMessages casts it.
 */
package com.valvovan.app.modulemine.impl.me.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import unnamed.ApiRequestFactory;
import unnamed.MessageApi;
import unnamed.MessageView;
import unnamed.RxHelper;

public class MessagePresenter  {
    private Context mContext;
    private MessageView mView;

    public MessagePresenter(Context context, MessageView view){
        this.mContext = context;
        this.mView = view;
    }

    public void loadMessages() {
        RxHelper.bindLifecycle((RxFragmentActivity) mContext, ApiRequestFactory.create(mContext, MessageApi.class).getMessageCenter())
                .subscribe(messageCenterInfo -> {
                    if(messageCenterInfo != null){
                        mView.showMessages(messageCenterInfo);
                    }
                });
    }
}
