package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;

import com.valvovan.app.moduleshow.show.bean.SMessageInfo;

import java.util.List;

/**
 * The praise messages: who praised which show (its picture opens it), deleted on a long press.
 */
public class SPraiseMsgAdapter extends SCommentMsgAdapter {

    public SPraiseMsgAdapter(List<SMessageInfo> messages, Context context) {
        super(messages, context);
    }
}
