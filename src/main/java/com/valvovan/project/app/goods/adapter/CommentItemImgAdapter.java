/*
 * Shows the pictures of one comment in a RecyclerView, one item_comment_image view per entry in
 * the list it was given. Each bind loads that entry's image URL through GlideUtils into the row's
 * ImageView and sets a click handler that reports the tapped view and its position to the optional
 * listener; with no listener set, taps do nothing.
 */
package com.valvovan.project.app.goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.data.CommentData;
import com.valvovan.project.app.tools.GlideUtils;

import java.util.List;

public class CommentItemImgAdapter extends RecyclerView.Adapter<CommentItemImgAdapter.PicViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The caller's list is stored as is, not copied, so getImages hands back that same list.
     */
    private List<CommentData.DataBean.ResultBeanX.ImgsBean> mData;
    private Context mContext;
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public List<CommentData.DataBean.ResultBeanX.ImgsBean> getImages() {
        return mData;
    }

    public CommentItemImgAdapter(Context context, List<CommentData.DataBean.ResultBeanX.ImgsBean> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public CommentItemImgAdapter(Context context, List<CommentData.DataBean.ResultBeanX.ImgsBean> data, com.valvovan.project.app.goods.adapter.CommentItemImgAdapter.OnRecyclerViewItemClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.listener = listener;
    }

    @Override
    public CommentItemImgAdapter.PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicViewHolder(mInflater.inflate(R.layout.item_comment_image, parent, false));
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;

        public PicViewHolder(View itemView) {
            super(itemView);

            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(final int position) {
            // The handler is replaced on every bind so it carries the position of the entry now
            // shown; listener is read at click time, so setOnItemClickListener also takes effect
            // for rows already on screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            GlideUtils.loadImage(mContext,mData.get(position).getImgUrl(),iv_img);
        }


    }

    /**
     * Called with the tapped row view and that row's index in the image list.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
