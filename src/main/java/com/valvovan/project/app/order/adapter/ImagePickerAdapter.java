/*
 * Shows picked images in a grid, with a trailing "add" tile while fewer than maxImgCount images
 * are held. setImages copies the given list and appends an empty ImageItem as that tile, recording
 * this in isAdded. getImages strips the tile off again, so callers only get real images. Taps go
 * to two listeners that are set separately: image and add taps call onItemClick, and delete taps
 * call onItemDelClick. Both listeners share one interface type, so each listener object has to
 * implement both methods.
 */
package com.valvovan.project.app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;
import com.valvovan.project.app.R;
import com.valvovan.project.app.tools.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片网格：不足最大张数时最后一格为“添加”（点击位置为 -1），每张图片可删除
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    /**
     * Passed to onItemClick in place of a position when the add tile is tapped; a real image
     * reports its index, 0 or more.
     */
    private static final int IMAGE_ITEM_ADD = -1;
    private final Context mContext;
    private final int maxImgCount;
    private List<ImageItem> mData;
    /**
     * True exactly when the last entry of mData is the placeholder and not a real image.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;
    private OnRecyclerViewItemClickListener delListener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    /**
     * data must not be null, since the ArrayList copy constructor throws on null. Example: with
     * maxImgCount 3 and 2 images there are 3 tiles and the last one is "add"; with 3 images there
     * are 3 tiles and no add tile.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if (mData.size() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        // Refreshes the whole grid because the count may have changed by more than one.
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (isAdded) {
            // Returns a copy without the placeholder. Without a placeholder, the internal list
            // itself is returned, so edits by the caller then change the adapter's data.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        }
        return mData;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemDelClickListener(OnRecyclerViewItemClickListener delListener) {
        this.delListener = delListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The placeholder is always last, so it is recognised by its index and not by the contents
        // of the empty ImageItem.
        final boolean isAddTile = isAdded && position == getItemCount() - 1;
        if (isAddTile) {
            holder.ivImg.setImageResource(R.drawable.ic_add_image);
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(mContext, mData.get(position).path, holder.ivImg);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
        // The position is read when the tap happens, not when the row is bound, so it still
        // matches after items move without a rebind; isAddTile, however, is fixed at bind time.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, isAddTile ? IMAGE_ITEM_ADD : holder.getAdapterPosition());
                }
            }
        });
        // ivDelete is hidden on the add tile, so only real images report a delete. Because the
        // placeholder is last, the position given equals the image's index in getImages().
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delListener != null) {
                    delListener.onItemDelClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemDelClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivDelete;

        ViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
