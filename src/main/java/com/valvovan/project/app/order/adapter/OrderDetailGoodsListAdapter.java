/*
 * Shows the goods lines of one order in a RecyclerView list, filling each row from an item bean
 * and passing taps to a single listener. Data arrives through the full constructor, or through
 * `setDataList` and `setOrderType` after the context-only constructor. Each row is inflated from
 * one layout and filled in `onBindViewHolder`. That method sets fixed texts first, then installs
 * default click handlers, then picks which action buttons show and what they do from the item's
 * status and, for status 1 only, the adapter's order type. Click handlers re-read `dataList` at
 * the bound position when tapped, so the list must still hold that item then.
 */
package com.valvovan.project.app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvovan.project.app.R;
import com.valvovan.project.app.order.data.OrderDetailData;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailGoodsListAdapter extends RecyclerView.Adapter<OrderDetailGoodsListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean> dataList;
    /**
     * Receiver of every row event; while it is null, each click handler in this adapter does
     * nothing.
     */
    private OnOrderDetailClickListener mListener;
    /**
     * Order-level type code, consulted only when an item's status is 1.
     */
    int orderType;
    List<String> goodsType;

    public OrderDetailGoodsListAdapter(Context context, int orderType, List<OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        this.orderType = orderType;
        goodsType = new ArrayList<>();
        goodsType.add("普通");
        goodsType.add("赠品");
        goodsType.add("预售");
    }

    public OrderDetailGoodsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        goodsType = new ArrayList<>();
        goodsType.add("普通");
        goodsType.add("赠品");
        goodsType.add("预售");
    }

    /**
     * Affects only rows bound after the call.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setDataList(List<OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout regardless of `viewType`; the holder binds its views in
        // its constructor.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods_layout, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide.with(context).load(dataList.get(position).getImgUrl()).into(holder.ivGoods);
        holder.tvGoodsName.setText(dataList.get(position).getGoodsStore());
        holder.tvGoodsDesc.setText(dataList.get(position).getPName());
        // The type text is cleared on every bind.
        holder.tvGoodsType.setText("");
        String skuName = dataList.get(position).getSkuName();
        // Multi-part SKU names are shown with semicolons, e.g. "S,Red" becomes "S;Red". A null
        // name clears the text view.
        if (skuName != null) {
            holder.tvGoodsSize.setText(skuName.replace(',',';'));
        } else {
            holder.tvGoodsSize.setText("");
        }
        // Trailing ".0" is cut from the price text: a price rendering as "12.0" shows "¥12", while
        // "12.5" stays "¥12.5".
        String price = dataList.get(position).getPrice()+"";
        holder.tvGoodsPrice.setText( "¥" +(price.endsWith(".0")?price.substring(0, price.indexOf(".0")):price) );
        // Quantity is prefixed with "x", e.g. a quantity of 3 shows "x3".
        holder.tvGoodsCount.setText("x" + dataList.get(position).getSkuQty());

        // The remark row is hidden when the remark is null or empty; otherwise it is shown with
        // the remark text.
        if(TextUtils.isEmpty(dataList.get(position).getReceiveRemark())) {
            holder.llMessageLayout.setVisibility(View.GONE);
        } else {
            holder.llMessageLayout.setVisibility(View.VISIBLE);
            holder.tvLeaveMessage.setText(dataList.get(position).getReceiveRemark());
        }

        // Handlers are created again on each bind and capture this bind's position; they fetch the
        // item from `dataList` at tap time.
        holder.rlOrderGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener) {
                    mListener.onGoodsItemClick(dataList.get(position), position);
                }
            }
        });
        holder.btnExchangeRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener) {
                    mListener.onExchangeRefundClick(dataList.get(position).getItemId());
                }
            }
        });
        // Restores the button's layout label, captured in the ViewHolder constructor, because the
        // status cases below overwrite it and a recycled holder would otherwise keep the previous
        // row's label.
        holder.btnExchangeRefund.setText(holder.exchangeRefundText);
        // Default evaluate handler: it writes the semicolon SKU form into the size text, then
        // calls `onEvaluateClick` with skuId, itemId, imgUrl, pName, pId and skuName in that
        // order. Status 1 with order type 50, and statuses 12, 22, 32 and 50, replace it below
        // with an `onLookEvaluateClick` handler.
        holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener) {
                    String skuNameTemp = dataList.get(position).getSkuName();
                    if(skuNameTemp!=null){
                        skuNameTemp = skuNameTemp.replace(',',';');
                        holder.tvGoodsSize.setText (skuNameTemp);
                    }
                    mListener.onEvaluateClick(dataList.get(position).getSkuId(),dataList.get(position).getItemId(),dataList.get(position).getImgUrl(),dataList.get(position).getPName(),dataList.get(position).getPId(),skuNameTemp);
                }
            }
        });

        // The item status decides the action buttons. For example, status 21 hides evaluate, shows
        // the exchange/refund button with a fixed label and removes its click handler. Statuses
        // 12, 22 and 32 do the same with their own labels, but also show evaluate wired to
        // `onLookEvaluateClick`. A status with no case changes nothing in this switch.
        switch (dataList.get(position).getStatus()){
            case 1:
                // With status 1, the order type decides. Types 10, 90, 100 and 20 hide the whole
                // operation bar. Type 40 shows evaluate with the default handler. Type 50 shows
                // evaluate wired to the look handler plus exchange/refund. Any other type shows
                // only exchange/refund.
                if(orderType == 10 || orderType ==90 || orderType ==100) {
                    holder.llOperation.setVisibility(View.GONE);
                }else if(orderType == 40) {
                    holder.llOperation.setVisibility(View.VISIBLE);
                    holder.btnEvaluate.setText("评价");
                    holder.btnEvaluate.setVisibility(View.VISIBLE);
                }
                else if(orderType == 20){
                    holder.llOperation.setVisibility(View.GONE);
                }
                else if(orderType == 50){
                    holder.llOperation.setVisibility(View.VISIBLE);
                    holder.btnEvaluate.setText("查看评价");
                    holder.btnEvaluate.setVisibility(View.VISIBLE);
                    // Replaces the default handler installed above, so a tap calls
                    // `onLookEvaluateClick`, whose argument order is skuId, pId, itemId, imgUrl,
                    // pName, skuName. It does not rewrite the size text.
                    holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != mListener) {
                                String skuNameTemp = dataList.get(position).getSkuName();
                                if(skuNameTemp!=null){
                                    skuNameTemp = skuNameTemp.replace(',',';');
                                }
                                mListener.onLookEvaluateClick(dataList.get(position).getSkuId(),dataList.get(position).getPId(),dataList.get(position).getItemId(),dataList.get(position).getImgUrl(),dataList.get(position).getPName(),skuNameTemp);
                            }
                        }
                    });
                    holder.btnExchangeRefund.setVisibility(View.VISIBLE);
                }else{
                    holder.llOperation.setVisibility(View.VISIBLE);
                    holder.btnEvaluate.setVisibility(View.GONE);
                    holder.btnExchangeRefund.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                holder.btnEvaluate.setVisibility(View.GONE);
                holder.btnExchangeRefund.setVisibility(View.VISIBLE);
                holder.btnExchangeRefund.setText("仅退款_处理中");
                // With its handler removed, the button shows only the status label; taps reach no
                // listener.
                holder.btnExchangeRefund.setOnClickListener(null);
                break;
            case 12:
                holder.btnEvaluate.setVisibility(View.VISIBLE);
                // Shows evaluate wired to the look handler in place of the default evaluate
                // handler.
                holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != mListener) {
                            String skuNameTemp = dataList.get(position).getSkuName();
                            if(skuNameTemp!=null){
                                skuNameTemp = skuNameTemp.replace(',',';');
                            }
                            mListener.onLookEvaluateClick(dataList.get(position).getSkuId(),dataList.get(position).getPId(),dataList.get(position).getItemId(),dataList.get(position).getImgUrl(),dataList.get(position).getPName(),skuNameTemp);
                        }
                    }
                });
                holder.btnExchangeRefund.setVisibility(View.VISIBLE);
                holder.btnExchangeRefund.setText("仅退款_处理完成");
                holder.btnExchangeRefund.setOnClickListener(null);
                break;
            case 21:
                holder.btnEvaluate.setVisibility(View.GONE);
                holder.btnExchangeRefund.setVisibility(View.VISIBLE);
                holder.btnExchangeRefund.setText("退货退款_处理中");
                holder.btnExchangeRefund.setOnClickListener(null);
                break;
            case 22:
                holder.btnEvaluate.setVisibility(View.VISIBLE);
                holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != mListener) {
                            String skuNameTemp = dataList.get(position).getSkuName();
                            if(skuNameTemp!=null){
                                skuNameTemp = skuNameTemp.replace(',',';');
                            }
                            mListener.onLookEvaluateClick(dataList.get(position).getSkuId(),dataList.get(position).getPId(),dataList.get(position).getItemId(),dataList.get(position).getImgUrl(),dataList.get(position).getPName(),skuNameTemp);
                        }
                    }
                });
                holder.btnExchangeRefund.setVisibility(View.VISIBLE);
                holder.btnExchangeRefund.setText("退货退款_处理完成");
                holder.btnExchangeRefund.setOnClickListener(null);
                break;
            case 31:
                holder.btnEvaluate.setVisibility(View.GONE);
                holder.btnExchangeRefund.setVisibility(View.VISIBLE);
                holder.btnExchangeRefund.setText("仅退货_处理中");
                holder.btnExchangeRefund.setOnClickListener(null);
                break;
            case 32:
                holder.btnEvaluate.setVisibility(View.VISIBLE);
                holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != mListener) {
                            String skuNameTemp = dataList.get(position).getSkuName();
                            if(skuNameTemp!=null){
                                skuNameTemp = skuNameTemp.replace(',',';');
                            }
                            mListener.onLookEvaluateClick(dataList.get(position).getSkuId(),dataList.get(position).getPId(),dataList.get(position).getItemId(),dataList.get(position).getImgUrl(),dataList.get(position).getPName(),skuNameTemp);
                        }
                    }
                });
                holder.btnExchangeRefund.setVisibility(View.VISIBLE);
                holder.btnExchangeRefund.setText("仅退货_处理完成");
                holder.btnExchangeRefund.setOnClickListener(null);
                break;
            case 40:
                // Status 40 keeps the default `onEvaluateClick` handler set before the switch and
                // leaves the exchange/refund button as it was.
                holder.llOperation.setVisibility(View.VISIBLE);
                holder.btnEvaluate.setText("评价");
                holder.btnEvaluate.setVisibility(View.VISIBLE);
                break;
            case 50:
                // Status 50 sets up evaluate like status 1 with order type 50, but leaves the
                // exchange/refund button's visibility unchanged.
                holder.llOperation.setVisibility(View.VISIBLE);
                holder.btnEvaluate.setText("查看评价");
                holder.btnEvaluate.setVisibility(View.VISIBLE);
                holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != mListener) {
                            String skuNameTemp = dataList.get(position).getSkuName();
                            if(skuNameTemp!=null){
                                skuNameTemp = skuNameTemp.replace(',',';');
                            }
                            mListener.onLookEvaluateClick(dataList.get(position).getSkuId(),dataList.get(position).getPId(),dataList.get(position).getItemId(),dataList.get(position).getImgUrl(),dataList.get(position).getPName(),skuNameTemp);
                        }
                    }
                });
                break;
        }

    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before `setDataList` is
        // called.
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.rl_order_goods_layout)
        RelativeLayout rlOrderGoodsLayout;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_desc)
        TextView tvGoodsDesc;
        @BindView(R.id.tv_goods_type)
        TextView tvGoodsType;
        @BindView(R.id.tv_goods_size)
        TextView tvGoodsSize;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @BindView(R.id.tv_leave_message)
        TextView tvLeaveMessage;
        @BindView(R.id.ll_operation)
        LinearLayout llOperation;
        @BindView(R.id.btn_evaluate)
        Button btnEvaluate;
        @BindView(R.id.btn_exchange_refund)
        Button btnExchangeRefund;
        @BindView(R.id.ll_message_layout)
        LinearLayout llMessageLayout;
        /**
         * The exchange/refund button's label as inflated from the layout, read once per holder and
         * restored on every bind.
         */
        CharSequence exchangeRefundText;

        ViewHolder(View view) {
            super(view);
            // Binding must come before reading `btnExchangeRefund`, which stays null until it is
            // bound.
            ButterKnife.bind(this, view);
            exchangeRefundText = btnExchangeRefund.getText();
        }
    }

    /**
     * Replaces any earlier listener; passing null silences every click handler.
     */
    public void setOnItemClickListener(OnOrderDetailClickListener listener) {
        mListener = listener;
    }

    /**
     * Row callbacks. `onEvaluateClick` and `onLookEvaluateClick` receive the same six values in
     * different orders, so an implementation must read them by the order declared here.
     */
    public interface OnOrderDetailClickListener {
        void onGoodsItemClick(OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean orderBean, int position);
        void onExchangeRefundClick(String id);
        void onEvaluateClick(String skuId, String id, String imgUrl, String name, String pId, String skuName);
        void onLookEvaluateClick(String skuId, String pId, String id, String imgUrl, String name, String skuName);
        void onLookExchangeRefundClick(String id);

    }

}
