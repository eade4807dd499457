package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SMessageInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;

import java.util.List;

import unnamed.NumberParser;

/**
 * The comment messages: like the follow messages (who, when, delete on a long press), with the
 * comment's text and the picture of the show it is on; a tap on the picture opens the show.
 */
public class SCommentMsgAdapter extends SFollowMsgAdapter {

    public SCommentMsgAdapter(List<SMessageInfo> messages, Context context) {
        super(messages, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final SMessageInfo msg = messages.get(position);
        ((TextView) view.findViewById(R.id.tv_follow)).setText(msg.getContent());
        ImageView pic = (ImageView) view.findViewById(R.id.iv_pic);
        pic.setVisibility(View.VISIBLE);
        BaseImageLoaderUtils.getInstance().displayImage(mContext, pic, msg.getShowPicUrl(), R.drawable.goods_default_bg);
        pic.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, SDetailActivity.class)
                .putExtra("SHOW_ID", NumberParser.parseInt(msg.getLinkObject()))));
        return view;
    }
}
