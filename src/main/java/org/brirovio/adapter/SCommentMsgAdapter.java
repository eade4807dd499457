/*
 * Lists comment notifications on a message screen, whose context must be a
 * SXiuKeMessageChildActivity because the constructor casts it. Each row shows the sender's avatar,
 * name, time and a show picture; unread content (read flag 0) is bold black, and read content is
 * plain gray. Avatar taps, picture taps and row long-presses go to listener objects built with
 * this adapter and the row's message. A long press leads to a one-item delete dialog, and
 * removeMessage drops the message from this list and from the activity, then refreshes.
 */
package org.brirovio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.brirovio.bean.SMessageInfo;
import org.brirovio.ui.activity.SXiuKeMessageChildActivity;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.DeleteDialogListAdapter;
import unnamed.MsgAvatarClickListener;
import unnamed.MsgDeleteItemClickListener;
import unnamed.MsgGoodsClickListener;
import unnamed.MsgHolder;
import unnamed.MsgLongClickListener;

/**
 * [评论消息列表] <br/>
 */
public class SCommentMsgAdapter extends BaseAdapter {

  List<SMessageInfo> messages;
  /**
   * Shared across getView calls, so it holds only the holder of the last bound row. Each call
   * reassigns it before using it.
   */
  MsgHolder holder;
  public SXiuKeMessageChildActivity activity;

  public SCommentMsgAdapter(List<SMessageInfo> messages, Context context) {
    super();
    this.messages = messages;
    // Any other context type fails here with a ClassCastException.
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
  
  /**
   * Only swaps the reference; callers must call notifyDataSetChanged.
   */
  public void setMessages(List<SMessageInfo> messages) {
    this.messages = messages;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final SMessageInfo msg = messages.get(position);
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(
          R.layout.sxk_list_item_comment_msg, null);
      holder = new MsgHolder(this);
      holder.avatar = (RoundImageView) convertView.findViewById(R.id.sxk_msg_avatar);
      holder.goodsImage = (ImageView) convertView.findViewById(R.id.sxk_msg_goods_img);
      holder.nameText = (TextView) convertView.findViewById(R.id.show_userName);
      holder.timeText = (TextView) convertView.findViewById(R.id.sxk_msg_send_time);
      holder.contentText = (TextView) convertView.findViewById(R.id.sxk_msg_content);
      convertView.setTag(holder);
    } else {
      holder = (MsgHolder) convertView.getTag();
    }
    holder.timeText.setText(msg.getSendTime());
    holder.nameText.setText(msg.getPetName());
    Utils.getInstance().loadUserHeadImage(activity, holder.avatar,
        msg.getHeadPortrait());
    Utils.getInstance().loadGoodsImage(activity, holder.goodsImage,
        msg.getShowPicUrl());

    // Both branches set weight and colour, so a recycled row never keeps the previous message's
    // read styling.
    if (msg.getReadFlag() == 0) { // 未读
      holder.contentText.getPaint().setFakeBoldText(true);
      holder.contentText.setTextColor(activity.getResources().getColorStateList(
          R.color.sxk_common_black));
    } else {
      holder.contentText.getPaint().setFakeBoldText(false);
      holder.contentText.setTextColor(activity.getResources().getColorStateList(
          R.color.sxk_common_gray));
    }

    // Listeners are rebuilt on each bind so they refer to the message now shown, not the one the
    // recycled view first held.
    holder.avatar.setOnClickListener(new MsgAvatarClickListener(this, msg));
    holder.goodsImage.setOnClickListener(new MsgGoodsClickListener(this, msg));
    convertView.setOnLongClickListener(new MsgLongClickListener(this, msg));

    return convertView;
  }

  // Lets the long-click listener open the delete dialog.
  public static void showDeleteDialog(SCommentMsgAdapter adapter, SMessageInfo msg) {
    adapter.showDeleteDialog(msg);
  }

  private void showDeleteDialog(final SMessageInfo msg) {
    final Dialog deleteDialog = new Dialog(activity,
        R.style.fullHeightDialogStyle);
    // The dialog's list has one entry, "删除". Its click listener receives both the message and the
    // dialog.
    final ArrayList<String> items = new ArrayList<String>();
    items.add("删除");
    View view = LayoutInflater.from(activity).inflate(
        R.layout.dialog_detail_comment_delete, null);
    ListView listView = (ListView) view.findViewById(R.id.sxk_dialog_list_view);
    listView.setOnItemClickListener(new MsgDeleteItemClickListener(this, msg,
        deleteDialog));
    listView.setAdapter(new DeleteDialogListAdapter(this, items));
    deleteDialog.setContentView(view);
    // Touching outside the dialog dismisses it without deleting.
    deleteDialog.setCanceledOnTouchOutside(true);
    deleteDialog.show();
  }

  public void removeMessage(SMessageInfo msg) {
    // The message is removed from this list and from the activity, and only then is the view
    // refreshed, so the redraw no longer includes it.
    messages.remove(msg);
    activity.remove(msg);
    notifyDataSetChanged();
  }
}
