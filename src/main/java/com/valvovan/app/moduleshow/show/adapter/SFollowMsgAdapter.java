/*
 * Binds a list of follow messages, one row each with the sender's avatar, nickname and send time,
 * and lets the user open a sender's profile or delete a message. getView renders unread rows
 * (readFlag 0) with a bold black follow label and read rows with a plain grey one. A long press
 * opens a one-item dialog that starts an SMsgTask delete request; only a successful result reaches
 * removeMessage, which drops the message from this adapter's list and from the hosting activity's
 * copy, then redraws. The constructor requires the context to be an SXiuKeMessageChildActivity,
 * because removeMessage calls back into it.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SMessageInfo;
import com.valvovan.app.moduleshow.show.task.SMsgTask;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.app.moduleshow.show.view.activity.SXiuKeMessageChildActivity;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 我和他/她的关注
 *
 */
public class SFollowMsgAdapter extends BaseAdapter {

    /**
     * Kept as the concrete activity type, not Context, so removeMessage can reach the activity's
     * own removeMessage; any other context type fails the cast in the constructor with a
     * ClassCastException.
     */
    SXiuKeMessageChildActivity mContext;
    List<SMessageInfo> messages;
    /**
     * Shared by every getView call and overwritten each time, so it only holds the holder of the
     * row being bound at that moment.
     */
    Holder holder;

    public SFollowMsgAdapter(List<SMessageInfo> messages, Context mContext) {
        this.messages = messages;
        this.mContext = (SXiuKeMessageChildActivity) mContext;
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
     * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards, or the
     * ListView keeps drawing with the old count and rows.
     */
    public void updateMessages(List<SMessageInfo> messages) {
        this.messages = messages;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SMessageInfo data = messages.get(position);
        // A recycled row already carries its Holder as a tag, so the view lookups run only when a
        // row is first inflated.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.module_show_s_followmsg_layout, null);
            holder = new Holder();

            holder.iv_head = (RoundImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            holder.tv_follow = (TextView) convertView.findViewById(R.id.tv_follow);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.tv_sendtime.setText(data.getSendTime());
        holder.tv_name.setText(data.getPetName());
        BaseImageLoaderUtils.getInstance().displayImage(mContext, holder.iv_head, data.getHeadPortrait(), R.drawable.xiu_head);

        // The label's style is reset in both branches because a recycled row may still carry the
        // previous message's bold or colour.
        if (data.getReadFlag() == 0) {
            holder.tv_follow.getPaint().setFakeBoldText(true);
            holder.tv_follow.setTextColor(mContext.getResources().getColorStateList(R.color.xiu_black));
        } else {
            holder.tv_follow.getPaint().setFakeBoldText(false);
            holder.tv_follow.setTextColor(mContext.getResources().getColorStateList(R.color.xiu_space_line));
        }
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender id is turned into a String through concatenation, so the user centre
                // receives it as a string extra under "user_id".
                mContext.startActivity(new Intent(mContext, SUserCenterActivity.class)
                        .putExtra("user_id", data.getSenderId() + ""));
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(data);
                // Returning true consumes the long press, so no ordinary click also fires on the
                // row after the dialog opens.
                return true;
            }
        });

        return convertView;
    }

    /**
     * Removing from the local list and from the activity keeps both copies the same size;
     * notifyDataSetChanged must come last so the redraw sees the shortened list.
     */
    public void removeMessage(SMessageInfo info) {
        messages.remove(info);
        mContext.removeMessage(info);
        notifyDataSetChanged();
    }

    private void showDeleteDialog(final SMessageInfo msg) {
        // The dialog reuses a list layout and fills it with a single "删除" entry, so any tap on
        // that list means delete.
        final Dialog dialog = new Dialog(mContext, R.style.xiu_dialog);
        final List<String> list = new ArrayList<String>();
        list.add("删除");
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_show_rc_because_dialog_layout, null);
        ListView listview = (ListView) view.findViewById(R.id.because_listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String msgId = msg.getId();
                // The callback ignores a null result, leaving the row in place. On success it
                // removes the row; on error code "4001" it clears cookies and opens login; any
                // other failure shows the server's error message as a toast.
                SMsgTask msgTask = new SMsgTask(mContext, new ResultCallback() {
                    @Override
                    public void onResult(Object object) {
                        if (object != null) {
                            SBean mbean = (SBean) object;
                            if (mbean.isResult()) {
                                removeMessage(msg);
                            } else if (mbean.getErrorCode().equals("4001")) {
                                CookieUtil.getInstance().clearCookies(mContext);
                                LoginNavigator.navigateToLogin(mContext);
                            } else {
                                ToastUtil.showToast(mContext, mbean.getErrorMsg());
                            }
                        }
                    }
                }, true);
                msgTask.startTask(new String[]{"https://api.shop.example/message/deleteMessage", msgId});
                // The dialog closes right after the request starts, without waiting for the
                // result; the row disappears only later, when the callback reports success.
                dialog.cancel();
            }
        });
        listview.setAdapter(new BaseAdapter() {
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
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row view is built on every call and convertView is ignored, which is
                // affordable because the list holds one entry.
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setBackgroundResource(R.drawable.module_show_rc_because_item_selector);
                LinearLayout.LayoutParams pams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView txt = new TextView(mContext);
                txt.setTextColor(mContext.getResources().getColor(R.color.xiu_black));
                txt.setText(list.get(position));
                txt.setTextSize(16);
                // Margins are in pixels: 30 above and below and 20 on the left, around text set to
                // 16 (scaled pixels by default).
                pams.bottomMargin = 30;
                pams.leftMargin = 20;
                pams.topMargin = 30;
                linearLayout.addView(txt, pams);
                return linearLayout;
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    class Holder {
        RoundImageView iv_head;
        TextView tv_name, tv_sendtime, tv_follow;

    }
}
