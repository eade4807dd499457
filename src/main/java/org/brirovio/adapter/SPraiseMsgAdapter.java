/*
 * Binds praise messages to list rows and deletes them on request. getView fills a recycled
 * PraiseMsgViewHolder with the time, name, avatar and show picture, and styles unread messages.
 * Avatar clicks, picture clicks and long presses go to listener objects that receive this adapter
 * and the message. showDeleteMenu opens a dialog whose one action is wired to
 * DeleteItemClickListener. removeMessage drops the message from this list and from the owning
 * activity, then refreshes the rows.
 */
package org.brirovio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.R;

import java.util.ArrayList;
import java.util.List;

import org.brirovio.bean.SMessageInfo;
import org.brirovio.ui.activity.SXiuKeMessageChildActivity;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.ActionListAdapter;
import unnamed.DeleteItemClickListener;
import unnamed.PraiseMsgGoodsClickListener;
import unnamed.PraiseMsgHeadClickListener;
import unnamed.PraiseMsgLongClickListener;
import unnamed.PraiseMsgViewHolder;

public class SPraiseMsgAdapter extends BaseAdapter
{
    /**
     * The constructor casts the context to this activity, so any other context throws
     * ClassCastException.
     */
    public SXiuKeMessageChildActivity activity;

    /**
     * Held as given; the messages list must be non-null, because getCount and getView call it
     * directly.
     */
    List<SMessageInfo> messages;

    /**
     * Overwritten on every getView call, so it holds the holder of the last bound row.
     */
    PraiseMsgViewHolder viewHolder;

    public SPraiseMsgAdapter(List<SMessageInfo> messages, Context context)
    {
        super();
        this.messages = messages;
        this.activity = (SXiuKeMessageChildActivity) context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMessages(List<SMessageInfo> messages)
    {
        // Swaps the list without refreshing; the caller must call notifyDataSetChanged to redraw.
        this.messages = messages;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SMessageInfo message = messages.get(position);

        // A new row looks up its child views once and stores the holder as the tag for reuse.
        if (null == convertView)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.s_message_item, null);

            viewHolder = new PraiseMsgViewHolder(this);
            viewHolder.avatar = (RoundImageView) convertView.findViewById(R.id.message_icon);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.pic_show);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.red_point);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.message_content_text);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (PraiseMsgViewHolder) convertView.getTag();
        }

        viewHolder.timeText.setText(message.getSendTime());
        viewHolder.nameText.setText(message.getPetName());
        Utils.getInstance().loadUserHeadImage(activity, viewHolder.avatar, message.getHeadPortrait());
        Utils.getInstance().loadGoodsImage(activity, viewHolder.goodsImage, message.getShowPicUrl());

        // 未读消息加粗显示
        if (message.getReadFlag() == 0)
        {
            viewHolder.contentText.getPaint().setFakeBoldText(true);
            ColorStateList colors = activity.getResources().getColorStateList(R.color.tag_black_normal);
            viewHolder.contentText.setTextColor(colors);
        }
        else
        {
            viewHolder.contentText.getPaint().setFakeBoldText(false);
            ColorStateList colors = activity.getResources().getColorStateList(R.color.black);
            viewHolder.contentText.setTextColor(colors);
        }

        viewHolder.avatar.setOnClickListener(new PraiseMsgHeadClickListener(this, message));

        viewHolder.goodsImage.setOnClickListener(new PraiseMsgGoodsClickListener(this, message));

        // A long press on the whole row opens the delete menu through the listener.
        convertView.setOnLongClickListener(new PraiseMsgLongClickListener(this, message));

        return convertView;

    }

    /**
     * 删除一条消息
     * 
     * @param message
     */
    public void removeMessage(SMessageInfo message)
    {
        // Removes by equals from this list and also tells the activity, then refreshes so the row
        // disappears.
        messages.remove(message);
        activity.remove(message);
        notifyDataSetChanged();
    }

    /**
     * Static entry point so the long-press listener can open the private menu.
     */
    public static void showDeleteMenuFor(SPraiseMsgAdapter praiseMsgAdapter, SMessageInfo message)
    {
        praiseMsgAdapter.showDeleteMenu(message);
    }

    private void showDeleteMenu(final SMessageInfo message)
    {
        // Builds a dialog with a single delete action. Its listener receives the message and the
        // dialog, so it can remove the message and close the dialog.
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog2);
        List<String> actionItems = new ArrayList<String>();
        actionItems.add("删除");

        View view = LayoutInflater.from(activity).inflate(R.layout.s_actionsheet, null);
        ListView listview = (ListView) view.findViewById(R.id.action_list);
        listview.setOnItemClickListener(new DeleteItemClickListener(this, message, dialog));

        ActionListAdapter actionAdapter = new ActionListAdapter(this, actionItems);
        listview.setAdapter(actionAdapter);
        dialog.setContentView(view);
        // Touching outside the dialog closes it without deleting anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
