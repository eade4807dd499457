/*
 * Grid adapter for profile entries. Each cell shows the item's icon and title, and a count badge
 * only when the count is above zero. Clicks pass the data object captured at bind time and the
 * current position to an optional listener.
 */
package com.valvovan.project.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.project.app.R;
import com.valvovan.project.app.data.UserContentItemData;

import java.util.List;

/**
 * 个人中心的入口网格：图标、名称，数量大于0时显示角标
 */
public class UserContentItemAdapter extends RecyclerView.Adapter<UserContentItemAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<UserContentItemData> dataList;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public UserContentItemAdapter(Context context, List<UserContentItemData> dataList) {
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_user_content_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UserContentItemData data = dataList.get(position);
        holder.ivItemIcon.setImageResource(data.getIconRes());
        holder.tvItemTitle.setText(data.getTitle());
        // Both branches set visibility because holders are reused. Without the GONE branch, a
        // badge from an earlier item could show on a zero or negative count.
        if (data.getCount() > 0) {
            holder.tvItemCount.setVisibility(View.VISIBLE);
            holder.tvItemCount.setText(String.valueOf(data.getCount()));
        } else {
            holder.tvItemCount.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the item captured at bind time together with the live adapter
                    // position.
                    onItemClickListener.onItemClick(data, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(UserContentItemData data, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItemIcon;
        TextView tvItemTitle;
        TextView tvItemCount;

        ViewHolder(View view) {
            super(view);
            ivItemIcon = (ImageView) view.findViewById(R.id.iv_item_icon);
            tvItemTitle = (TextView) view.findViewById(R.id.tv_item_title);
            tvItemCount = (TextView) view.findViewById(R.id.tv_item_count);
        }
    }
}
