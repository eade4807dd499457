/*
 * Lists system messages, colours the text by each message's read flag, and varies the title,
 * picture and click action by service type. A long press on any row opens a dialog with one delete
 * option. The dialog's listener receives both the message and the dialog. removeMessage drops a
 * message from this adapter's list and from the owning SSystemMsgFragment, then redraws the list.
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
import org.brirovio.ui.fragment.SSystemMsgFragment;
import org.brirovio.util.SHelper;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.DeleteItemClickListener2;
import unnamed.DeleteOptionAdapter;
import unnamed.MessageLongClickListener;
import unnamed.SystemMsgClickListener;
import unnamed.SystemMsgHolder;
import unnamed.SystemMsgItemClickListener;

public class SSystemMsgAdapter extends BaseAdapter {

    /**
     * This field is public so that listener classes outside the package can read it.
     */
    public Context context;

    /**
     * The list must be non-null, because getCount, getItem and getView use it without a check.
     */
    List<SMessageInfo> messages;

    public SSystemMsgFragment fragment;

    /**
     * This field is reassigned on each getView call and holds the holder of the row bound last.
     */
    SystemMsgHolder holder;


    public SSystemMsgAdapter(List<SMessageInfo> messages, Context context, SSystemMsgFragment fragment) {
        this.messages = messages;
        this.context = context;
        this.fragment = fragment;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SMessageInfo message = messages.get(position);
        if (convertView == null) {
            holder = new SystemMsgHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.s_item_system_msg, null);
            holder.userAvatar = (RoundImageView) convertView.findViewById(R.id.user_avatar);
            holder.showImage = (ImageView) convertView.findViewById(R.id.moment_avatar);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (SystemMsgHolder) convertView.getTag();
        }
        // The listener is rebound on every call, so a long press always targets the message the
        // row currently shows.
        convertView.setOnLongClickListener(new MessageLongClickListener(this,message));
        holder.timeText.setText(message.getSendTime());
        holder.contentText.setText(message.getContent());
        // Read flag 0 uses text_dark, and any other value uses text_item. Both branches set a
        // colour, so a recycled row never keeps the old one.
        if (message.getReadFlag() == 0) {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.text_dark));
        } else {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.text_item));
        }
        // Only types 11, 204 and 301 set the title and picture. Only 204 and 301 install a click
        // listener; any earlier one is cleared first.
        holder.userAvatar.setVisibility(View.GONE);
        holder.showImage.setVisibility(View.GONE);
        holder.titleText.setText("");
        convertView.setOnClickListener(null);
        // A type 11 row shows the sender's avatar and nickname and is not clickable. A type 204
        // row shows the picture and title and opens through SystemMsgItemClickListener with this
        // message. Any other type leaves the title empty and both images hidden.
        switch (message.getServiceType()) {
            case 11:
                Utils.getInstance().loadUserHeadImage(context, holder.userAvatar, message.getHeadPortrait());
                SHelper.vis(holder.userAvatar);
                holder.titleText.setText(message.getPetName());
                break;
            case 204:
                Utils.getInstance().loadUserHeadImage(context, holder.showImage, message.getShowPicUrl());
                SHelper.vis(holder.showImage);
                holder.titleText.setText(message.getTitle());
                convertView.setOnClickListener(new SystemMsgItemClickListener(this, message));
                break;
            case 301:
                Utils.getInstance().loadUserHeadImage(context, holder.showImage, message.getShowPicUrl());
                SHelper.vis(holder.showImage);
                holder.titleText.setText(message.getTitle());
                // Unlike type 204, this listener receives only the adapter and not the message.
                convertView.setOnClickListener(new SystemMsgClickListener(this));
                break;
            default:
                break;
        }
        return convertView;
    }

    // Accessor for the listener classes, which live outside this package
    public static void accessShowDeleteDialog(SSystemMsgAdapter adapter, SMessageInfo message) {
        adapter.showDeleteDialog(message);
    }

    /**
     * The dialog content is a list layout whose adapter holds the single "删除" option.
     * setCanceledOnTouchOutside lets a tap outside close it without deleting anything.
     */
    private void showDeleteDialog(SMessageInfo message){
        Dialog delDialog = new Dialog(context,R.style.c_message_dialog);
        List<String> optionList = new ArrayList<>();
        optionList.add("删除");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_options,null);
        final ListView lv = (ListView) view.findViewById(R.id.content_lv);
        lv.setOnItemClickListener(new DeleteItemClickListener2(this, message,delDialog));
        DeleteOptionAdapter optionAdapter = new DeleteOptionAdapter(this,optionList);
        lv.setAdapter(optionAdapter);
        delDialog.setContentView(view);
        delDialog.setCanceledOnTouchOutside(true);
        delDialog.show();
    }


    /**
     * The message is removed by equals from this list, then from the fragment.
     * notifyDataSetChanged then redraws the list with one fewer row.
     */
    public void removeMessage(SMessageInfo message){
        messages.remove(message);
        fragment.remove(message);
        notifyDataSetChanged();
    }


    /**
     * This replaces the list without notifying, so the view only reflects it after
     * notifyDataSetChanged is called.
     */
    public void setMessages(List<SMessageInfo> messages) {
        this.messages = messages;
    }
}
