/*
 * Adapts a list of category messages to rows inflated from one layout, filling time, title and
 * text, and showing the picture only when the entry has a URL. The list passed in is held
 * directly, so the count and rows follow whatever that list holds when the view asks for them.
 */
package com.valvovan.app.moduleothers.other.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.message.bean.MessageCenterList;

import java.util.List;

/**
 * Rows of one category's messages: time, title, text and picture when there is one.
 */
public class MessageCategoryListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageCenterList.MessageCateGoryEntity> list;

    public MessageCategoryListAdapter(Context context, List<MessageCenterList.MessageCateGoryEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; every field below is set again on each call,
            // so no value from the previous row remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.module_other_message_category_item, parent, false);
        }
        MessageCenterList.MessageCateGoryEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.message_category_item_time)).setText(entity.getPushTime());
        ((TextView) convertView.findViewById(R.id.message_category_item_title)).setText(entity.getTitle());
        ((TextView) convertView.findViewById(R.id.message_category_item_content)).setText(entity.getContent());
        ImageView img = (ImageView) convertView.findViewById(R.id.message_category_item_img);
        // A null or empty URL hides the picture with GONE, so the row closes up instead of keeping
        // a blank space. Both branches set the visibility because the row may be recycled from one
        // that showed a picture.
        if (entity.getMsgPicUrl() != null && entity.getMsgPicUrl().length() > 0) {
            img.setVisibility(View.VISIBLE);
            BaseImageLoaderUtils.getInstance().displayImage(mContext, img, entity.getMsgPicUrl());
        } else {
            img.setVisibility(View.GONE);
        }
        return convertView;
    }
}
