/*
 * Shows each settlement item as a row with image, name, size, price and count, plus an optional
 * message box. Text typed into that box is written back into the item and reported to the
 * listener. The constructor supplies the context and the item list. setReceiveRemark supplies a
 * map from store id to remark text, which pre-fills the box. Because binding itself sets the box's
 * text while the watcher is attached, the listener from setOnItemClickListener must be set before
 * the first row is bound.
 */
package com.valvovan.project.app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.project.app.R;
import com.valvovan.project.app.order.data.OrderSettlementData;
import com.valvovan.project.app.tools.GlideUtils;

import java.util.List;
import java.util.Map;

//商品item
public class OrderGoodsListAdapter extends RecyclerView.Adapter<OrderGoodsListAdapter.ViewHolder> {

    private Context context;

    private List<OrderSettlementData.DataBean.StoresBean.ItemsBean> dataList;

    /**
     * This map is keyed by store id, not item, so every item of the same store shows the same
     * pre-filled remark.
     */
    private Map<String,String> remarkMap;

    public OrderGoodsListAdapter(Context context, List<OrderSettlementData.DataBean.StoresBean.ItemsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setReceiveRemark(Map<String, String> unReceiveRemarkMap) {
        this.remarkMap = unReceiveRemarkMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_goods_layout, null);
        return new OrderGoodsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderSettlementData.DataBean.StoresBean.ItemsBean bean = dataList.get(position);
        //商品信息
        GlideUtils.loadImage(context, bean.getImgUrl(), holder.ivGoods);
        holder.tvGoodsName.setText(bean.getPName());
        holder.tvGoodsDesc.setText("");
        // Concatenating with an empty string turns the count into text, so the CharSequence
        // overload of setText is used.
        holder.tvGoodsCount.setText(""+bean.getSkuQty());
        // Whole prices lose their trailing ".0", while other prices are shown as they stand. For
        // example, 12.0 becomes "12.0" and then "¥12", and 12.5 becomes "¥12.5".
        String goodsPrice = bean.getPrice()+"";
        holder.tvGoodsPrice.setText("¥"+(goodsPrice.endsWith(".0")?goodsPrice.substring(0,goodsPrice.indexOf(".0")):goodsPrice));
        holder.tvGoodsSize.setText(bean.getSkuName());
        //备注信息
        if(bean.isShowMessage()){
            holder.llMessageLayout.setVisibility(View.VISIBLE);
        } else {
            holder.llMessageLayout.setVisibility(View.GONE);
        }
        // A recycled holder keeps its EditText. The watcher from the previous bind is detached
        // here so that edits are not also written into the item that holder showed before.
        if(holder.textWatcher != null){
            holder.etLeaveMessage.removeTextChangedListener(holder.textWatcher);
        }
        // The watcher captures this bind's item, so each edit goes to the item currently shown in
        // the row.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is stored on the item only when its message layout is shown. The
                // listener is told of every change either way.
                if(bean.isShowMessage()){
                    bean.setLeaveMessage(s.toString());
                }
                mListener.onEditMessage(bean,s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The watcher is attached before the text is set below, so that setText fires
        // onTextChanged. This copies the pre-filled remark into the item and notifies the
        // listener.
        holder.etLeaveMessage.addTextChangedListener(holder.textWatcher);

        // If the item's store id is in a non-empty map, its remark is shown. For example,
        // {"s1":"hi"} with store "s1" shows "hi" with the cursor at index 2. Every other case
        // clears the box, which also removes text left over from a recycled row.
        if(remarkMap != null && remarkMap.size() > 0){
            if(remarkMap.containsKey(bean.getStoreId())){
                holder.etLeaveMessage.setText(remarkMap.get(bean.getStoreId()));
                holder.etLeaveMessage.setSelection(remarkMap.get(bean.getStoreId()).length());
            }else{
                holder.etLeaveMessage.setText("");
            }
        }else{
            holder.etLeaveMessage.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    private OnItemClickListener mListener;
    /**
     * onEditMessage receives the item and the box's full current text on every change.
     */
    public interface OnItemClickListener {
        void onItemClick(OrderSettlementData.DataBean.StoresBean.ItemsBean bean);
        void onEditMessage(OrderSettlementData.DataBean.StoresBean.ItemsBean bean, String msg);
    }

    /**
     * Holds the bound row views and the watcher currently attached to the message box.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_desc)
        TextView tvGoodsDesc;
        @BindView(R.id.tv_goods_size)
        TextView tvGoodsSize;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @BindView(R.id.ll_message_layout)
        LinearLayout llMessageLayout;
        @BindView(R.id.et_leave_message)
        EditText etLeaveMessage;
        /**
         * The watcher is remembered so the next bind of this holder can detach it before attaching
         * a new one.
         */
        TextWatcher textWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
