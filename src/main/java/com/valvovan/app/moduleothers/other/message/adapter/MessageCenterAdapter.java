/*
 * Shows the message centre as category rows followed by one fixed community row. getCount adds one
 * to the category list, and getItem and getView treat every position from the list's size onward
 * as that extra row. getView fills each row through a ViewHolder stored as the view's tag. The
 * category list can be swapped with setMessageCenterList and the extra row's dot switched with
 * setSHowRefreshBadge; neither calls notifyDataSetChanged, so the change shows only once the list
 * is redrawn.
 */
package com.valvovan.app.moduleothers.other.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.message.bean.MessageCenterList;

import java.util.List;

import unnamed.NumberParser;

/**
 * Rows of the message centre: one per category with its newest message and an unread dot, then a
 * last row for the community messages, whose dot follows setSHowRefreshBadge.
 */
public class MessageCenterAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageCenterList.MessageCenterEntity> messageCenterList;
    /**
     * Read only for the extra last row.
     */
    private boolean showRefreshBadge;

    public MessageCenterAdapter(Context context, List<MessageCenterList.MessageCenterEntity> list) {
        this.mContext = context;
        this.messageCenterList = list;
    }

    public void setMessageCenterList(List<MessageCenterList.MessageCenterEntity> list) {
        this.messageCenterList = list;
    }

    public void setSHowRefreshBadge(boolean show) {
        this.showRefreshBadge = show;
    }

    @Override
    public int getCount() {
        // With three categories the count is 4: positions 0 to 2 are categories and position 3 is
        // the community row.
        return messageCenterList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The extra row has no entity, so null is returned for it.
        return position < messageCenterList.size() ? messageCenterList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.module_other_message_center_item, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is kept as the tag, so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < messageCenterList.size()) {
            MessageCenterList.MessageCenterEntity entity = messageCenterList.get(position);
            holder.name.setText(entity.getCategoryName());
            holder.content.setText(entity.getContent());
            holder.time.setText(entity.getPushTime());
            // The unread count arrives as text and is read by NumberParser; the dot shows only for
            // a count above zero.
            holder.unreadImg.setVisibility(NumberParser.parseInt(entity.getUnread()) > 0 ? View.VISIBLE : View.GONE);
        } else {
            // The extra row blanks content and time because a recycled view may still carry a
            // category's text.
            holder.name.setText("社区消息");
            holder.content.setText("");
            holder.time.setText("");
            holder.unreadImg.setVisibility(showRefreshBadge ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the four child views of one row, looked up once when the row is inflated.
     */
    public class ViewHolder {
        TextView name;
        TextView content;
        TextView time;
        ImageView unreadImg;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.message_center_item_name);
            content = (TextView) view.findViewById(R.id.message_center_item_content);
            time = (TextView) view.findViewById(R.id.message_center_item_time);
            unreadImg = (ImageView) view.findViewById(R.id.main_message_update_img);
        }
    }
}
