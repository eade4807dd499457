/*
 * Shows brand entries in rows inflated from item_collect_brand_layout, each with a logo loaded
 * through GlideUtils, a name and an introduction. Taps on the row and on the follow button are
 * passed to the registered OnItemClickListener with the entry and the position captured at bind
 * time. The listener must be set through setItemClickListener before any row is tapped, because
 * the click handlers call it without a null check.
 */
package com.valvovan.project.app.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.project.app.R;
import com.valvovan.project.app.tools.GlideUtils;
import com.valvovan.project.app.user.data.CollectBrandData;

import java.util.List;

public class CollectBrandListAdapter extends RecyclerView.Adapter<CollectBrandListAdapter.ViewHolder> {
    /**
     * The caller's list is used as given. Entries are read by index on each bind and again at tap
     * time.
     */
    private List<CollectBrandData.DataBean.BrandsBean> dataList;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(CollectBrandData.DataBean.BrandsBean data, int position);

        /**
         * Sent when the row's follow button is tapped.
         */
        void onCancleFollow(CollectBrandData.DataBean.BrandsBean data, int position);
    }

    public CollectBrandListAdapter(Context context, List<CollectBrandData.DataBean.BrandsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CollectBrandListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies layout params and RecyclerView adds the
        // view itself.
        View view = inflater.inflate(R.layout.item_collect_brand_layout, parent,false);
        CollectBrandListAdapter.ViewHolder holder = new CollectBrandListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CollectBrandListAdapter.ViewHolder holder, final int position) {
        // The logo is loaded into ivBrand through GlideUtils, using the adapter's context.
        GlideUtils.loadImage(context, dataList.get(position).getBrandLogo(), holder.ivBrand);
        holder.tvBrandName.setText(dataList.get(position).getBrandName());
        holder.tvBrandDesc.setText(dataList.get(position).getBrandIntroduce());

        // Handlers are set on each bind so they use this row's position. They look up the entry
        // when the tap happens, so they get whatever sits at that index at that moment.
        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancleFollow(dataList.get(position), position);
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(dataList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list.
        return dataList == null ? 0 : dataList.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A static nested holder, so it keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_brand)
        ImageView ivBrand;
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.tv_brand_desc)
        TextView tvBrandDesc;
        @BindView(R.id.btn_follow)
        Button btnFollow;
        @BindView(R.id.layout)
        RelativeLayout layout;

        ViewHolder(View view) {
            super(view);
            // Binds the @BindView fields before any bind call reads them.
            ButterKnife.bind(this, view);
        }
    }
}
