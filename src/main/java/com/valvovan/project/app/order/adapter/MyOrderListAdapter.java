/*
 * Shows a flat list of order rows in a RecyclerView. Each order is spread over a head row, one
 * goods row per item and a foot row, and the row kind comes from the runtime class of each element
 * in the shared list. getItemViewType maps that class to a view type, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills it. The int type given at
 * construction picks the foot buttons: -1 decides per order from its status, while 10, 20, 30, 40
 * and 999 each apply one fixed set. Button and row clicks go to the OnOrderClickListener set
 * through setOrderClickListener, and do nothing while none is set.
 */
package com.valvovan.project.app.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valvovan.project.app.R;
import com.valvovan.project.app.order.data.OrderItemFootData;
import com.valvovan.project.app.order.data.OrderItemGoodsData;
import com.valvovan.project.app.order.data.OrderItemHeadData;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private final int HEAD_VIEW_TYPE = 1;
    private final int GOODS_VIEW_TYPE = 2;
    private final int FOOT_VIEW_TYPE = 3;
    private Context context;
    /**
     * The caller's list is kept as given and read on every bind and every click. Elements that are
     * neither head nor goods data are treated as foot rows, so they must be OrderItemFootData or
     * the cast in onBindViewHolder fails.
     */
    private List<Object> dataList;
    private LayoutInflater inflater;
    private OrderItemHeadData headData;
    private OnOrderClickListener mListener;
    private List<String> goodsType;
    /**
     * List mode chosen by the caller: -1 binds foot buttons from each order's status,
     * 10/20/30/40/999 use a fixed set, and 999 also replaces the status text in head rows.
     */
    private int type;

    public MyOrderListAdapter(Context context, List<Object> data, int type) {
        this.context = context;
        this.dataList = data;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        // Three fixed goods labels (normal, gift, presale), filled once at construction.
        goodsType = new ArrayList<>();
        goodsType.add("普通");
        goodsType.add("赠品");
        goodsType.add("预售");
    }

    /**
     * 根据不同的item，返回不同的类型，以区分显示内容
     */
    @Override
    public int getItemViewType(int position) {
        // The checks run in order head, goods, then fallback, so any element matching neither
        // class gets FOOT_VIEW_TYPE.
        if (dataList.get(position) instanceof OrderItemHeadData) {
            return HEAD_VIEW_TYPE;
        } else if (dataList.get(position) instanceof OrderItemGoodsData) {
            return GOODS_VIEW_TYPE;
        } else {
            return FOOT_VIEW_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the three codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEAD_VIEW_TYPE:
                // Inflating with the parent and attachToRoot false gives the row layout params
                // from the RecyclerView while leaving the attaching to the RecyclerView itself.
                holder = new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_head_layout, parent, false));
                break;
            case GOODS_VIEW_TYPE:
                holder = new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_goods_layout, parent, false));
                break;
            case FOOT_VIEW_TYPE:
                holder = new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_foot_layout, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            final OrderItemHeadData data = (OrderItemHeadData) dataList.get(position);
            // Each head bind overwrites this field, so it holds the head bound most recently, not
            // necessarily one that is on screen.
            headData = (OrderItemHeadData) dataList.get(position);
            ((HeadViewHolder) holder).orderNum.setText("订单号：" + data.getOrderId());
            // In after-sales mode (999) every head shows the fixed return/exchange label instead
            // of the order's own status text.
            if (this.type == 999) {//售后
                ((HeadViewHolder) holder).state.setText("退/换货");
            } else {
                ((HeadViewHolder) holder).state.setText(data.getStatusStr());
            }
        } else if (holder instanceof GoodsViewHolder) {
            final OrderItemGoodsData data = (OrderItemGoodsData) dataList.get(position);
            // Glide loads the image asynchronously into the ImageView, and a later load into the
            // same recycled view replaces the earlier request.
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(data.getImgUrl());
            builder.into(((GoodsViewHolder) holder).goods);
            ((GoodsViewHolder) holder).goodsCount.setText("x" + String.valueOf(data.getSkuQty()));
            ((GoodsViewHolder) holder).goodsName.setText(data.getGoodsStore());
            ((GoodsViewHolder) holder).goodsDesc.setText(data.getpName());
            ((GoodsViewHolder) holder).goodsPrice.setText("¥" + String.valueOf(data.getPrice()));
            ((GoodsViewHolder) holder).goodsSize.setText(data.getSkuName().replace(',',';'));
            ((GoodsViewHolder) holder).goodsType.setText("");
            ((GoodsViewHolder) holder).leaveMessage.setHint("");//清空留言备注
            ((GoodsViewHolder) holder).leaveMessage.setInputType(InputType.TYPE_NULL);
        } else if (holder instanceof FootViewHolder) {
            final OrderItemFootData data = (OrderItemFootData) dataList.get(position);
            ((FootViewHolder) holder).goodsCount.setText("共" + String.valueOf(data.getTotalQty()) + "件商品");
            ((FootViewHolder) holder).price.setText("应付款¥" + String.valueOf(data.getPrice()));
            // A zero freight hides the freight line. Otherwise it is shown with
            // String.valueOf(double), so 8 appears as "含运费¥8.0".
            if (data.getTransferPrice() == 0) {
                ((FootViewHolder) holder).transferPrice.setVisibility(View.GONE);
            } else {
                ((FootViewHolder) holder).transferPrice.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).transferPrice.setText("含运费¥" + String.valueOf(data.getTransferPrice()));
            }
            // In mode -1 every branch sets each button it cares about to visible or gone. Holders
            // are recycled, so a foot bound earlier for another status would otherwise keep that
            // status's buttons.
            switch (this.type) {
                case -1://全部订单
                    // Awaiting payment: cancel and pay are shown, and the price keeps the
                    // amount-payable label set above.
                    if (data.getStatus() == 10) {//待付款。
                        ((FootViewHolder) holder).setVisibility(true);
                        ((FootViewHolder) holder).receipt.setVisibility(View.GONE);
                        ((FootViewHolder) holder).evaluate.setVisibility(View.GONE);
                        ((FootViewHolder) holder).cancel.setVisibility(View.VISIBLE);
                        ((FootViewHolder) holder).cancel.setBackgroundResource(R.drawable.shape_order_item_bg);
                        ((FootViewHolder) holder).cancel.setTextColor(context.getResources().getColor(R.color.c_111111));
                        ((FootViewHolder) holder).cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    // data is final and captured per bind, so the callback reports
                                    // the order this holder showed when the button was pressed.
                                    mListener.onCancleClick(data.getOrderId());
                                }
                            }
                        });
                        ((FootViewHolder) holder).pay.setVisibility(View.VISIBLE);
                        ((FootViewHolder) holder).pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onPayClick(data.getOrderId(), data.getPrice());
                                }
                            }
                        });
                    } else if (data.getStatus() == 20) {//待发货
                        ((FootViewHolder) holder).price.setText("实付款¥" + String.valueOf(data.getPrice()));
                        ((FootViewHolder) holder).setVisibility(true);
                        ((FootViewHolder) holder).receipt.setVisibility(View.GONE);
                        ((FootViewHolder) holder).evaluate.setVisibility(View.GONE);
                        ((FootViewHolder) holder).pay.setVisibility(View.GONE);
                        ((FootViewHolder) holder).cancel.setVisibility(View.VISIBLE);
                        ((FootViewHolder) holder).cancel.setBackgroundResource(R.drawable.shape_order_item_btn_black_bg);
                        ((FootViewHolder) holder).cancel.setTextColor(context.getResources().getColor(R.color.c_ffffff));
                        ((FootViewHolder) holder).cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onCancleClick(data.getOrderId());
                                }
                            }
                        });
                    } else if (data.getStatus() == 30) {//待收货
                        ((FootViewHolder) holder).price.setText("实付款¥" + String.valueOf(data.getPrice()));
                        ((FootViewHolder) holder).setVisibility(true);
                        ((FootViewHolder) holder).cancel.setVisibility(View.GONE);
                        ((FootViewHolder) holder).evaluate.setVisibility(View.GONE);
                        ((FootViewHolder) holder).pay.setVisibility(View.GONE);
                        ((FootViewHolder) holder).receipt.setVisibility(View.VISIBLE);
                        ((FootViewHolder) holder).receipt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onReceiptClick(data.getOrderId());
                                }
                            }
                        });
                    } else if (data.getStatus() == 40) {//待评价
                        ((FootViewHolder) holder).price.setText("实付款¥" + String.valueOf(data.getPrice()));
                        ((FootViewHolder) holder).setVisibility(true);
                        ((FootViewHolder) holder).cancel.setVisibility(View.GONE);
                        ((FootViewHolder) holder).receipt.setVisibility(View.GONE);
                        ((FootViewHolder) holder).pay.setVisibility(View.GONE);
                        ((FootViewHolder) holder).evaluate.setVisibility(View.VISIBLE);
                        ((FootViewHolder) holder).evaluate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.onEvaluateClick(data.getOrderId());
                                }
                            }
                        });
                    } else if (data.getStatus() == 50) {//交易完成
                        ((FootViewHolder) holder).price.setText("实付款¥" + String.valueOf(data.getPrice()));
                        ((FootViewHolder) holder).setVisibility(true);
                        ((FootViewHolder) holder).cancel.setVisibility(View.GONE);
                        ((FootViewHolder) holder).receipt.setVisibility(View.GONE);
                        ((FootViewHolder) holder).pay.setVisibility(View.GONE);
                        ((FootViewHolder) holder).evaluate.setVisibility(View.GONE);
                    } else if (data.getStatus() == 90) {//已删除
                        ((FootViewHolder) holder).setVisibility(false);
                    } else if (data.getStatus() == 99) {
                        ((FootViewHolder) holder).setVisibility(false);
                    } else if (data.getStatus() == 100) {//已关闭
                        ((FootViewHolder) holder).setVisibility(false);
                    } else if (data.getStatus() == 999) {//售后
                        ((FootViewHolder) holder).setVisibility(false);
                    }
                    break;
                // Fixed awaiting-payment mode: cancel and pay are shown and wired, and the other
                // buttons are not touched here.
                case 10:
                    ((FootViewHolder) holder).cancel.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onCancleClick(data.getOrderId());
                            }
                        }
                    });
                    ((FootViewHolder) holder).pay.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onPayClick(data.getOrderId(), data.getPrice());
                            }
                        }
                    });
                    break;
                // Fixed awaiting-shipment mode: paid label and the black-style cancel button.
                case 20:
                    ((FootViewHolder) holder).price.setText("实付款¥" + String.valueOf(data.getPrice()));
                    ((FootViewHolder) holder).cancel.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).cancel.setBackgroundResource(R.drawable.shape_order_item_btn_black_bg);
                    ((FootViewHolder) holder).cancel.setTextColor(context.getResources().getColor(R.color.c_ffffff));
                    ((FootViewHolder) holder).cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onCancleClick(data.getOrderId());
                            }
                        }
                    });
                    break;
                case 30:
                    ((FootViewHolder) holder).price.setText("实付款¥" + String.valueOf(data.getPrice()));
                    ((FootViewHolder) holder).receipt.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).receipt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onReceiptClick(data.getOrderId());
                            }
                        }
                    });
                    break;
                case 40:
                    ((FootViewHolder) holder).price.setText("实付款¥" + String.valueOf(data.getPrice()));
                    ((FootViewHolder) holder).evaluate.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onEvaluateClick(data.getOrderId());
                            }
                        }
                    });
                    break;
                // Fixed after-sales mode: every foot row is collapsed, leaving only heads and
                // goods visible.
                case 999://售后
                    ((FootViewHolder) holder).setVisibility(false);
                    break;
            }
        }
        // Set on every bind, so a recycled row always reports its current item. position is the
        // one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Stays empty only if the holder is none of the three holder types.
                    String itemId = "";
                    if (holder instanceof HeadViewHolder) {
                        itemId = ((OrderItemHeadData) dataList.get(position)).getOrderId();
                    } else if (holder instanceof GoodsViewHolder) {
                        // A goods row reports its parent order id, so tapping a goods line refers
                        // to its order rather than to the item.
                        itemId = ((OrderItemGoodsData) dataList.get(position)).getOrderParentId();
                    } else if (holder instanceof FootViewHolder) {
                        itemId = ((OrderItemFootData) dataList.get(position)).getOrderId();
                    }
                    mListener.onItemClick(itemId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data exists.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Click handlers read mListener when clicked, not when bound, so a listener set after binding
     * still gets clicks from rows already on screen.
     */
    public void setOrderClickListener(OnOrderClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks carry the order id of the row. The item-click callback gets the order id for head
     * and foot rows and the parent order id for goods rows.
     */
    public interface OnOrderClickListener {
        /**
         * price is the foot's displayed amount for that order.
         */
        void onPayClick(String itemId, double price);

        void onCancleClick(String itemId);

        void onReceiptClick(String itemId);

        void onEvaluateClick(String itemId);

        void onExchangeRemoveClick(String itemId);

        void onRepeatClick(String itemId);

        void onItemClick(String itemId);
    }

    /**
     * Looks up the goods row views once per holder so binding only sets their content.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView goods;
        private TextView goodsName;
        private TextView goodsDesc;
        private TextView goodsType;
        private TextView goodsSize;
        private EditText leaveMessage;
        private TextView goodsPrice;
        private TextView goodsCount;

        private GoodsViewHolder(View itemView) {
            super(itemView);
            goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsDesc = (TextView) itemView.findViewById(R.id.tv_goods_desc);
            goodsType = (TextView) itemView.findViewById(R.id.tv_goods_type);
            goodsSize = (TextView) itemView.findViewById(R.id.tv_goods_size);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            goodsCount = (TextView) itemView.findViewById(R.id.tv_goods_count);
            leaveMessage = (EditText) itemView.findViewById(R.id.et_leave_message);
        }
    }

    /**
     * Holds the order number and status views of a head row.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNum;
        private TextView state;

        private HeadViewHolder(View itemView) {
            super(itemView);
            orderNum = (TextView) itemView.findViewById(R.id.tv_order_number);
            state = (TextView) itemView.findViewById(R.id.tv_order_status);
        }
    }

    /**
     * Holds the foot row's total, freight, price and four action buttons, which onBindViewHolder
     * shows or hides by status or list mode.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout foot;
        private TextView goodsCount;
        private TextView transferPrice;
        private TextView price;
        private Button cancel;
        private Button pay;
        private Button receipt;
        private Button evaluate;

        private FootViewHolder(View itemView) {
            super(itemView);
            foot = (RelativeLayout) itemView.findViewById(R.id.rl_foot);
            goodsCount = (TextView) itemView.findViewById(R.id.tv_goods_count);
            transferPrice = (TextView) itemView.findViewById(R.id.tv_transfer_price);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            cancel = (Button) itemView.findViewById(R.id.btn_cancel_order);
            pay = (Button) itemView.findViewById(R.id.btn_pay);
            evaluate = (Button) itemView.findViewById(R.id.btn_evaluate);
            receipt = (Button) itemView.findViewById(R.id.btn_receipt);
        }

        /**
         * Collapses or restores the whole foot row. Hiding sets GONE and also zero width and
         * height in the RecyclerView layout params, so the hidden row takes up no space. Showing
         * restores WRAP_CONTENT height and MATCH_PARENT width, which undoes a collapse left on a
         * recycled holder.
         */
        public void setVisibility(boolean visibile) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibile) {
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // The changed params are passed back through setLayoutParams so the row is laid out
            // again with its new size.
            itemView.setLayoutParams(param);
        }
    }
}
