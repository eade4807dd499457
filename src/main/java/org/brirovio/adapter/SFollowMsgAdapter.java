/*
 * Lists follow notifications on a message screen, whose context must be a
 * SXiuKeMessageChildActivity because the constructor casts it. Each row shows the sender's avatar,
 * name and time; unread content (read flag 0) is bold black, and read content is plain gray.
 * Avatar taps and row long-presses go to Follow* listener objects built with this adapter and the
 * row's message. Deletion goes through a one-item dialog, and removeMessage updates this list and
 * the activity, then refreshes.
 */
package org.brirovio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.brirovio.bean.SMessageInfo;
import org.brirovio.ui.activity.SXiuKeMessageChildActivity;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.FollowAvatarClickListener;
import unnamed.FollowDeleteDialogListAdapter;
import unnamed.FollowDeleteItemClickListener;
import unnamed.FollowHolder;
import unnamed.FollowLongClickListener;

public class SFollowMsgAdapter extends BaseAdapter {
  List<SMessageInfo> msgs;
  /**
   * Shared across getView calls and reassigned on each one, so it refers only to the last bound
   * row.
   */
  FollowHolder holder;
  public SXiuKeMessageChildActivity activity;

  public SFollowMsgAdapter(List<SMessageInfo> msgs, Context context) {
    super();
    this.msgs = msgs;
    // Any other context type fails here with a ClassCastException.
    this.activity = (SXiuKeMessageChildActivity) context;
  }

  @Override
  public int getCount() {
    return msgs.size();
  }

  @Override
  public Object getItem(int position) {
    return msgs.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Replaces the list without notifying, so callers must refresh the list view.
   */
  public void setMessages(List<SMessageInfo> msgs) {
    this.msgs = msgs;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final SMessageInfo msg = msgs.get(position);
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(
          R.layout.sxk_list_item_follow_msg, null);
      holder = new FollowHolder(this);
      holder.avatar = (RoundImageView) convertView.findViewById(R.id.sxk_msg_avatar);
      holder.nameText = (TextView) convertView.findViewById(R.id.show_userName);
      holder.timeText = (TextView) convertView.findViewById(R.id.sxk_msg_send_time);
      holder.contentText = (TextView) convertView.findViewById(R.id.sxk_msg_content);
      convertView.setTag(holder);
    } else {
      holder = (FollowHolder) convertView.getTag();
    }
    holder.timeText.setText(msg.getSendTime());
    holder.nameText.setText(msg.getPetName());
    Utils.getInstance().loadUserHeadImage(activity, holder.avatar,
        msg.getHeadPortrait());

    // Both branches set weight and colour, so a recycled row never keeps the previous message's
    // styling.
    if (msg.getReadFlag() == 0) { // 未读
      holder.contentText.getPaint().setFakeBoldText(true);
      holder.contentText.setTextColor(activity.getResources().getColorStateList(
          R.color.sxk_common_black));
    } else {
      holder.contentText.getPaint().setFakeBoldText(false);
      holder.contentText.setTextColor(activity.getResources().getColorStateList(
          R.color.sxk_common_gray));
    }

    // New listeners on each bind tie clicks to the message now shown in this row.
    holder.avatar.setOnClickListener(new FollowAvatarClickListener(this, msg));
    convertView.setOnLongClickListener(new FollowLongClickListener(this, msg));

    return convertView;
  }

  /**
   * The message is removed from this list and from the activity before the refresh, so the redrawn
   * list no longer includes it.
   */
  public void removeMessage(SMessageInfo msg) {
    msgs.remove(msg);
    activity.remove(msg);
    notifyDataSetChanged();
  }

  // Lets the long-click listener open the delete dialog.
  public static void showDeleteDialog(SFollowMsgAdapter adapter, SMessageInfo msg) {
    adapter.showDeleteDialog(msg);
  }

  private void showDeleteDialog(final SMessageInfo msg) {
    final Dialog deleteDialog = new Dialog(activity,
        R.style.fullHeightDialogStyle);
    // A one-entry list, "删除", is shown through FollowDeleteDialogListAdapter. Its click listener
    // is given the message and the dialog.
    final ArrayList<String> items = new ArrayList<String>();
    items.add("删除");
    View view = LayoutInflater.from(activity).inflate(
        R.layout.dialog_detail_comment_delete, null);
    ListView listView = (ListView) view.findViewById(R.id.sxk_dialog_list_view);
    listView.setOnItemClickListener(new FollowDeleteItemClickListener(this, msg,
        deleteDialog));
    listView.setAdapter(new FollowDeleteDialogListAdapter(this, items));
    deleteDialog.setContentView(view);
    // Touching outside the dialog dismisses it without deleting anything.
    deleteDialog.setCanceledOnTouchOutside(true);
    deleteDialog.show();
  }
}
