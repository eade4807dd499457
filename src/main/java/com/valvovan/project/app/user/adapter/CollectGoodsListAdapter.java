/*
 * Shows collected products in rows inflated from item_collect_goods_layout. Each bind loads the
 * main image through GlideUtils and sets the product name and sub name. Taps on the row and on the
 * follow button go to the OnItemClickListener registered through setItemClickListener, with the
 * entry and the bind-time position. The handlers call the listener without a null check, so it
 * must be set before rows can be tapped.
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
import com.valvovan.project.app.user.data.CollectGoodsData;

import java.util.List;

public class CollectGoodsListAdapter extends RecyclerView.Adapter<CollectGoodsListAdapter.ViewHolder> {
    /**
     * The caller's list is used as given and read by index both on bind and at tap time.
     */
    private List<CollectGoodsData.DataBean.ProductListBean> dataList;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(CollectGoodsData.DataBean.ProductListBean data, int position);

        /**
         * Sent when the row's follow button is tapped.
         */
        void onCancleFollow(CollectGoodsData.DataBean.ProductListBean data, int position);
    }

    public CollectGoodsListAdapter(Context context, List<CollectGoodsData.DataBean.ProductListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CollectGoodsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot false leaves attaching to
        // RecyclerView.
        View view = inflater.inflate(R.layout.item_collect_goods_layout, parent, false);
        CollectGoodsListAdapter.ViewHolder holder = new CollectGoodsListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CollectGoodsListAdapter.ViewHolder holder, final int position) {

        // Handlers are replaced on each bind so they capture this row's position. Setting them
        // before the content makes no difference, since they run only on a later tap.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(dataList.get(position), position);
            }
        });
        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancleFollow(dataList.get(position), position);
            }
        });
        // The main image is loaded into ivGoods through GlideUtils, using the adapter's context.
        GlideUtils.loadImage(context, dataList.get(position).getMainImgUrl(), holder.ivGoods);
        holder.tvGoodsName.setText(dataList.get(position).getProductName());
        holder.tvGoodsDesc.setText(dataList.get(position).getSubName());
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null.
        return dataList == null ? 0 : dataList.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_desc)
        TextView tvGoodsDesc;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.btn_follow)
        Button btnFollow;
        @BindView(R.id.layout)
        RelativeLayout layout;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }
}
