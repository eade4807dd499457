/*
 * Shows after-sale images from a list of url strings, loading each one through GlideUtils. A tap
 * on an image reports that image's current adapter position to the listener.
 */
package com.valvovan.project.app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovan.project.app.R;
import com.valvovan.project.app.tools.GlideUtils;

import java.util.List;

/**
 * 售后单的图片（网络地址），只读，点击预览
 */
public class ExchangeItemImgAdapter extends RecyclerView.Adapter<ExchangeItemImgAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mData;
    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    private final OnRecyclerViewItemClickListener listener;

    public ExchangeItemImgAdapter(Context context, List<String> data, OnRecyclerViewItemClickListener listener) {
        this.mContext = context;
        this.mData = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the item_comment_image row layout, which must contain iv_img.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GlideUtils.loadImage(mContext, mData.get(position), holder.ivImg);
        // Only the image is clickable, not the rest of the row.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and is NO_POSITION while the row is being
                // removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        ViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
