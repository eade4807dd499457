/*
 * Draws cart line items and passes every user action to one IonSlidingViewClickListener; the
 * adapter never edits the items itself. Each bind fills a recycled holder from the item at that
 * position. It also reattaches click listeners that read the position at click time. The owner
 * applies checks, quantity changes, deletes and favorites to its own data, then calls setAllData
 * or a notify method so the rows redraw.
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
import com.valvovan.project.app.goods.data.ShoppingCartData;
import com.valvovan.project.app.tools.GlideUtils;

import java.util.List;

/**
 * 购物车商品：勾选、图片、名称、规格、单价、数量加减、删除和收藏；操作交给监听者
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ViewHolder> {

    private final Context mContext;
    private List<ShoppingCartData.DataBean.CartsBean.ItemBean> dataList;
    /**
     * Its methods are called without null checks, so it must be non-null.
     */
    private final IonSlidingViewClickListener mListener;

    public ShoppingCartAdapter(Context context, List<ShoppingCartData.DataBean.CartsBean.ItemBean> dataList,
                               IonSlidingViewClickListener listener) {
        this.mContext = context;
        this.dataList = dataList;
        this.mListener = listener;
    }

    public void setAllData(List<ShoppingCartData.DataBean.CartsBean.ItemBean> dataList) {
        // Replaces the list reference and redraws every row; passing null shows an empty list.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself while the row still gets
        // the parent's layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShoppingCartData.DataBean.CartsBean.ItemBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.getImgUrl(), holder.ivGoods);
        holder.tvGoodsName.setText(bean.getProductName());
        holder.tvGoodsSize.setText(bean.getSkuAttr());
        holder.tvGoodsPrice.setText("¥" + bean.getPrice());
        holder.tvGoodsCount.setText(String.valueOf(bean.getNum()));
        // The icon follows the item's current check flag and changes only after the owner updates
        // that flag and the row is bound again.
        holder.ivCheck.setImageResource(bean.isCheck() ? R.drawable.checkbox_check : R.drawable.checkbox_nor);
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the wanted new state, the inverse of the current flag, instead of
                // toggling the bean here.
                mListener.onCheckBoxClick(!bean.isCheck(), holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it stays correct after rows shift.
                // It is RecyclerView.NO_POSITION (-1) while the row is being removed, which
                // listeners need to handle.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.tvGoodsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPlusBtnCilck(v, holder.getAdapterPosition());
            }
        });
        holder.tvGoodsSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSubBtnCilck(v, holder.getAdapterPosition());
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeleteBtnCilck(v, holder.getAdapterPosition());
            }
        });
        holder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCollectBtnCilck(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be set up before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);

        void onCollectBtnCilck(View view, int position);

        void onPlusBtnCilck(View view, int position);

        void onSubBtnCilck(View view, int position);

        void onCheckBoxClick(boolean isCheck, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvGoodsSize;
        TextView tvGoodsPrice;
        TextView tvGoodsSub;
        TextView tvGoodsCount;
        TextView tvGoodsAdd;
        TextView tvDelete;
        TextView tvCollect;

        /**
         * Looks up every row view once when the holder is created, so binds avoid repeated
         * findViewById calls.
         */
        ViewHolder(View view) {
            super(view);
            ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            ivGoods = (ImageView) view.findViewById(R.id.iv_goods);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            tvGoodsSize = (TextView) view.findViewById(R.id.tv_goods_size);
            tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            tvGoodsSub = (TextView) view.findViewById(R.id.tv_goods_sub);
            tvGoodsCount = (TextView) view.findViewById(R.id.tv_goods_count);
            tvGoodsAdd = (TextView) view.findViewById(R.id.tv_goods_add);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            tvCollect = (TextView) view.findViewById(R.id.tv_collect);
        }
    }
}
