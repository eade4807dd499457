/*
 * Lists refund records, each row showing the refund number, type label, goods image, name and
 * attributes, and the status label and description. Up to two action buttons are shown depending
 * on status, express status and type. Clicks on the row body, the cancel button and the
 * delivery-number button go to the listener from setOrderRefundClickListener, with the record and
 * its position. The listener is checked on each click, so it may be set at any time.
 */
package com.valvovan.project.app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.project.app.R;
import com.valvovan.project.app.order.data.OrderRefundData;
import com.valvovan.project.app.tools.GlideUtils;

import java.util.List;

public class OrderRefundListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<OrderRefundData.DataBean.ResultBeanX> dataList;

    public OrderRefundListAdapter(Context context, List<OrderRefundData.DataBean.ResultBeanX> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_refund_layout, parent, false);
        return new OrderRefundListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        //条目点击事件
        viewHolder.llRefundItemContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onItemClick(dataList.get(position),position);
                }
            }
        });
        viewHolder.btnRefundCancelApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onCancleClick(dataList.get(position),position);
                }
            }
        });
        viewHolder.btnRefundDeliveryNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onDeliveryNumberClick(dataList.get(position),position);
                }
            }
        });

        //基础信息
        viewHolder.tvOrderRefundNumber.setText("服务单号："+dataList.get(position).getReturnId());
        viewHolder.tvOrderRefundStatus.setText(dataList.get(position).getTypeStr());

        //商品信息
        GlideUtils.loadImage(context,dataList.get(position).getProductSku().getMainImgUrl(), viewHolder.ivRefundGoods);
        viewHolder.tvRefundGoodsName.setText(dataList.get(position).getProductSku().getProductName());
        viewHolder.tvRefundGoodsSize.setText(dataList.get(position).getProductSku().getProductAttributeStr());

        //处理状态信息
        viewHolder.tvCheckStatus.setText(dataList.get(position).getStatusLabel());
        viewHolder.tvCheckStatusDesc.setText(dataList.get(position).getReturnsDesc());

        // Button rules by status. Status -1 shows the cancel button and hides the delivery button.
        // Status -2 or -3 hides the whole button row. Status 0 shows cancel, and shows delivery
        // only while the express status is 0. Status 1 or 2 hides the row. Any other status
        // changes no visibility.
        if(dataList.get(position).getStatus() == -1){
            viewHolder.llButtonLayout.setVisibility(View.VISIBLE);
            viewHolder.btnRefundCancelApply.setVisibility(View.VISIBLE);
            viewHolder.btnRefundDeliveryNumber.setVisibility(View.GONE);
        }else if(dataList.get(position).getStatus() == -2 || dataList.get(position).getStatus() == -3){
                viewHolder.llButtonLayout.setVisibility(View.GONE);
        }else{
            // With status 0 the delivery button appears only while the express status is 0.
            if(dataList.get(position).getStatus() == 0){
                  //判断是否已填定单号
                viewHolder.llButtonLayout.setVisibility(View.VISIBLE);
                viewHolder.btnRefundCancelApply.setVisibility(View.VISIBLE);
                if(dataList.get(position).getExpressStatus() == 0){
                    viewHolder.btnRefundDeliveryNumber.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.btnRefundDeliveryNumber.setVisibility(View.GONE);
                }
            }else if(dataList.get(position).getStatus() == 1 || dataList.get(position).getStatus() == 2){
                viewHolder.llButtonLayout.setVisibility(View.GONE);
            }
        }
        // This check runs after the status rules, so type 1 always ends with the delivery button
        // hidden. For example, status 0 with express status 0 and type 1 shows the row and the
        // cancel button, but not the delivery button.
        if(dataList.get(position).getType()==1){//退款只显示（取消退款申请）类型大于1都是为换货和退货流程
            viewHolder.btnRefundDeliveryNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. All click handling is set from
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_refund_number)
        TextView tvOrderRefundNumber;
        @BindView(R.id.tv_order_refund_status)
        TextView tvOrderRefundStatus;
        @BindView(R.id.iv_refund_goods)
        ImageView ivRefundGoods;
        @BindView(R.id.tv_refund_goods_name)
        TextView tvRefundGoodsName;
        @BindView(R.id.tv_refund_goods_desc)
        TextView tvRefundGoodsDesc;
        @BindView(R.id.tv_refund_goods_type)
        TextView tvRefundGoodsType;
        @BindView(R.id.tv_refund_goods_size)
        TextView tvRefundGoodsSize;
        @BindView(R.id.ll_refund_type)
        LinearLayout llRefundType;
        @BindView(R.id.tv_refund_goods_price)
        TextView tvRefundGoodsPrice;
        @BindView(R.id.tv_refund_goods_count)
        TextView tvRefundGoodsCount;
        @BindView(R.id.iv_status_arrow)
        ImageView ivStatusArrow;
        @BindView(R.id.tv_check_status)
        TextView tvCheckStatus;
        @BindView(R.id.tv_check_status_desc)
        TextView tvCheckStatusDesc;
        @BindView(R.id.btn_refund_cancel_apply)
        Button btnRefundCancelApply;
        @BindView(R.id.btn_refund_delivery_number)
        Button btnRefundDeliveryNumber;
        @BindView(R.id.ll_refund_item_content_layout)
        LinearLayout llRefundItemContentLayout;
        @BindView(R.id.ll_button_layout)
        LinearLayout llButtonLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This may be null; each click handler checks it before calling.
     */
    private OnOrderRefundClickListener mListener;

    public void setOrderRefundClickListener(OnOrderRefundClickListener listener){
        this.mListener = listener;
    }

    /**
     * Each callback receives the clicked record and the position captured when the row was bound.
     */
    public interface OnOrderRefundClickListener {
        //条目点击事件
        void onItemClick(OrderRefundData.DataBean.ResultBeanX bean,int position);
        //取消申请点击事件
        void onCancleClick(OrderRefundData.DataBean.ResultBeanX bean,int position);
        //填写快递单号点击事件
        void onDeliveryNumberClick(OrderRefundData.DataBean.ResultBeanX bean,int position);

    }
}
