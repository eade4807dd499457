/*
 * Backs the list of system messages with a message list it shares with its fragment. For each row,
 * getView reuses or inflates a view and caches its children in the `holder` field, then styles the
 * text by read state. It shows or hides the avatar and picture, and bindItemAction picks the title
 * and click target from the service type. A long press opens a one-item dialog whose choice sends
 * a delete request. On success the message is removed from the adapter's list and from the
 * fragment, and the list is redrawn.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SMessageInfo;
import com.valvovan.app.moduleshow.show.task.SMsgTask;
import com.valvovan.app.moduleshow.show.view.activity.SShowTopicsDetailActivity;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;
import com.valvovan.app.moduleshow.show.view.fragment.SMyMsgFragment;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.LoginNavigator;
import unnamed.NumberParser;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 我的消息系统消息适配器
 *
 */
public class SSystemMsgAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; removeMessage removes from this list, and setMessages swaps
     * it without refreshing the view.
     */
    List<SMessageInfo> messages;
    Context mContext;
    /**
     * Reassigned on every getView call; bindItemAction reads this field instead of a parameter, so
     * it must run in getView after the holder for the current row is set.
     */
    Holder holder;
    SMyMsgFragment mFragment;

    /**
     * The fragment must be non-null because service type 301 clicks and removeMessage call into
     * it.
     */
    public SSystemMsgAdapter(List<SMessageInfo> messages, Context context, SMyMsgFragment fragment) {
        this.messages = messages;
        this.mContext = context;
        this.mFragment = fragment;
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
        // The id is the position, so ids shift when a message before a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the long-click and click listeners created below capture this row's message,
        // not whatever the recycled view showed before.
        final SMessageInfo data = messages.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.module_show_s_systemmsg_system_layout, null);
            holder.iv_head = (RoundImageView) convertView.findViewById(R.id.iv_head);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            holder.tv_titleORname = (TextView) convertView.findViewById(R.id.tv_titleOrName);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // Set again on every bind because a recycled row would otherwise keep the listener that
        // deletes the previous row's message.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(data);
                return true;
            }
        });
        holder.tv_sendtime.setText(data.getSendTime());
        holder.tv_content.setText(data.getContent());

        // A read flag of 0 gives black bold text; any other value gives grey plain text. Both
        // branches set the paint because a recycled TextView keeps the previous row's bold state.
        if (data.getReadFlag() == 0) {
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.xiu_black));
            TextPaint tp = holder.tv_content.getPaint();
            tp.setFakeBoldText(true);
        } else {
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.xiu_grey));
            TextPaint tp = holder.tv_content.getPaint();
            tp.setFakeBoldText(false);
        }
        String headPortrait = data.getHeadPortrait();
        // A null or empty avatar URL hides the avatar view; otherwise it is shown and loaded with
        // the head placeholder.
        if (TextUtils.isEmpty(headPortrait)) {
            SHelper.hideView(holder.iv_head);
        } else {
            SHelper.showViews(new View[]{holder.iv_head});
            BaseImageLoaderUtils.getInstance().loadImage(mContext, holder.iv_head, data.getHeadPortrait(), R.drawable.xiu_head);
        }

        // Runs for every service type; type 301 later loads the same URL into this view again with
        // a different placeholder.
        loadPicture(holder.iv_pic, data.getShowPicUrl());

        bindItemAction(data, convertView);
        return convertView;
    }

    private void bindItemAction(final SMessageInfo data, View convertView) {
        // The service type decides the title and the click target. 121 opens the link object as an
        // H5 URL. 122 parses it as a topic id. 123 parses it as a show id. 124 passes the object
        // id to the user centre as a string. 301 opens the rule page through the fragment. 11
        // shows the pet name and clears the click listener. Any other type parses the object id as a show
        // id.
        switch (data.getServiceType()) {
            case 121: //h5页面
                holder.tv_titleORname.setText(data.getTitle());
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openH5Page(data.getTitle(), data.getLinkObject());
                    }
                });
                break;
            case 122: //话题
                holder.tv_titleORname.setText(data.getTitle());
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int topicId = NumberParser.parseInt(data.getLinkObject());
                        mContext.startActivity(new Intent(mContext, SShowTopicsDetailActivity.class).putExtra("topicId", topicId));
                    }
                });
                break;
            case 123:  //秀描述
                holder.tv_titleORname.setText(data.getTitle());
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int showId = NumberParser.parseInt(data.getLinkObject());
                        mContext.startActivity(new Intent(mContext, SDetailActivity.class).putExtra("SHOW_ID", showId));

                    }
                });
                break;
            case 124:  //查看个人主页
                holder.tv_titleORname.setText(data.getTitle());
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String userId = data.getObjectId();
                        mContext.startActivity(new Intent(mContext, SUserCenterActivity.class).putExtra("user_id", userId));

                    }
                });
                break;
            case 301:
                // The picture is loaded a second time with the head placeholder instead of the
                // goods one; its visibility is left as loadPicture set it.
                BaseImageLoaderUtils.getInstance().loadImage(mContext, holder.iv_pic, data.getShowPicUrl(), R.drawable.xiu_head);
                holder.tv_titleORname.setText(data.getTitle());
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mFragment.openRulePage();
                    }
                });
                break;
            case 11:
                holder.tv_titleORname.setText(data.getPetName());
                // The listener is cleared so a recycled row does not keep a click action from
                // another service type.
                convertView.setOnClickListener(null);
                break;
            default:
                holder.tv_titleORname.setText(data.getTitle());
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Guards a null object id before parsing; a message with no object id
                        // gives a row whose click does nothing.
                        if (data != null && data.getObjectId() != null) {
                            int showId = NumberParser.parseInt(data.getObjectId());
                            mContext.startActivity(new Intent(mContext, SDetailActivity.class).putExtra("SHOW_ID", showId));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Null or empty URLs hide the view; any other URL is loaded with the goods placeholder and the
     * view is shown.
     */
    private void loadPicture(ImageView view, String pictureUrl) {
        /**
         * 加载商品图片
         */
        if (pictureUrl != null && !TextUtils.isEmpty(pictureUrl)) {
            BaseImageLoaderUtils.getInstance().loadImage(mContext, view, pictureUrl, R.drawable.goods_default_bg);
            SHelper.showViews(new View[]{view});
        } else {
            SHelper.hideView(view);
        }
    }

    /**
     * Builds an implicit intent by action name, so the page must be handled by an activity
     * registered for that action; from_flag is fixed at -1.
     */
    public void openH5Page(String title, String url) {
        Intent intent2 = new Intent().setAction("com.valvovan.app.html5activity");
        intent2.putExtra("title", title);
        intent2.putExtra("from_flag", -1);
        intent2.putExtra("url", url);
        ActivityLauncher.launch(mContext, intent2);
    }

    /**
     * Caches the row's child views and is stored as the row view's tag, so findViewById runs only
     * when a row is first inflated.
     */
    class Holder {
        RoundImageView iv_head;
        ImageView iv_pic;
        TextView tv_titleORname;
        TextView tv_content;
        TextView tv_sendtime;
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog(final SMessageInfo msg) {
        final Dialog dialog = new Dialog(mContext, R.style.xiu_dialog);
        // One entry, so any item click in the dialog means delete; the position is not checked.
        final List<String> list = new ArrayList<String>();
        list.add("删除");
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_show_rc_because_dialog_layout, null);
        ListView because_listview = (ListView) view.findViewById(R.id.because_listview);
        because_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                String messageId = msg.getId();
                // The callback ignores a null result. A true result removes the message, error
                // code 4001 clears cookies and opens login, and any other error shows the server
                // message as a toast.
                new SMsgTask(mContext, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null) {
                            SBean bean = (SBean) result;
                            if (bean.isResult()) {
                                removeMessage(msg);
                            } else {
                                if (bean.getErrorCode().equals("4001")) {
                                    CookieUtil.getInstance().clearCookies(mContext);
                                    LoginNavigator.navigateToLogin(mContext);
                                } else {
                                    ToastUtil.show(mContext, bean.getErrorMsg());
                                }
                            }
                        }
                    }
                }, true).execute("https://community.example/message/deleteMessage", messageId);
                // The dialog closes as soon as the request starts, without waiting for its result.
                dialog.cancel();
            }
        });
        // Builds a new row view on each call with no recycling, which only matters little because
        // the list holds one entry.
        BaseAdapter adapter = new BaseAdapter() {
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
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setBackgroundResource(R.drawable.module_show_rc_because_item_selector);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(mContext);
                tv.setTextColor(mContext.getResources().getColor(R.color.xiu_black));
                tv.setText(list.get(position));
                tv.setTextSize(16);
                // LayoutParams margins are in pixels, while setTextSize(16) above is in scaled
                // pixels.
                layoutParam.bottomMargin = 30;
                layoutParam.leftMargin = 20;
                layoutParam.topMargin = 30;
                linearLayout.addView(tv, layoutParam);
                return linearLayout;
            }
        };
        because_listview.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Removes by equals from this adapter's list, tells the fragment to drop the same message,
     * then redraws the list.
     */
    public void removeMessage(SMessageInfo msg) {
        messages.remove(msg);
        mFragment.removeMessage(msg);
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
     * show the new messages.
     */
    public void setMessages(List<SMessageInfo> messages) {
        this.messages = messages;

    }
}
