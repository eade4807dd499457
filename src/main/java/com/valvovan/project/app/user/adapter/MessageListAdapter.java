/*
 * Lists site messages in a RecyclerView, one inflated row per item with time, title, content and
 * an optional image. The time is formatted as year.month.day hour:minute. The image view is hidden
 * when the item has no image URL. A click on the row container is passed, with the item and its
 * position, to the listener set through setItemClickListener.
 */
package com.valvovan.project.app.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.RxTimeTool;
import com.valvovan.project.app.R;
import com.valvovan.project.app.tools.GlideUtils;
import com.valvovan.project.app.user.data.MessageData;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<MessageData.DataBean.ResultBeanX> dataList;
    private Context context;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(MessageData.DataBean.ResultBeanX model, int position);
    }

    public MessageListAdapter(Context context,List<MessageData.DataBean.ResultBeanX> dataList){
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_site_message_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //SimpleDateFormat 是一个具体的类，用于以区域设置敏感的方式格式化和分析日期。
        //SimpleDateFormat 允许格式化（date -> text）、句法分析（text -> date）和规范化
        holder.tvMessageTime.setText(RxTimeTool.milliseconds2String(dataList.get(position).getCreateTime(),new SimpleDateFormat("yyyy.MM.dd HH:mm")));
        holder.tvMessageTitle.setText(dataList.get(position).getTitle());
        holder.tvMessageContent.setText(dataList.get(position).getContent());

        // Visibility is set in both branches because holders are reused. A row that showed an
        // image must be hidden again when it is rebound to an item without one. A null URL also
        // counts as empty.
        if (TextUtils.isEmpty(dataList.get(position).getImgUrl())){
            holder.ivMessage.setVisibility(View.GONE);
        }else{
            holder.ivMessage.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context,dataList.get(position).getImgUrl(),holder.ivMessage);
        }

        // A new click listener is attached on each bind, replacing the one left from the holder's
        // previous item.
        holder.llMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding still gets
                // clicks. With none set, clicks do nothing.
                if (mListener != null){
                    mListener.onItemClick(dataList.get(position),position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Passing null stops clicks from being passed on.
     */
    public void setItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    /**
     * The fields are package-private so the binding class in this package can set and clear them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_message_layout)
        LinearLayout llMessageLayout;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.iv_message)
        ImageView ivMessage;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
