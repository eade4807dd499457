/*
 * Binds one order's goods to list rows: each row shows name, colour, size, price, quantity and an
 * image, then decides which of three buttons to show. The return button depends on the item's
 * refund flag and the order status code, the return-history button on the item's refund record
 * count, and the logistics button on the goods count and the order's logistics flag. Clicks open
 * other activities with extras taken from both the item and the order. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valvovan.activity.GoodsCarryActivity;
import org.valvovan.activity.R;
import org.valvovan.activity.ReturnChangeActivity;
import org.valvovan.activity.ReturnChangeListActivity;
import org.valvovan.info.OrderInfo;
import org.valvovan.info.OrderInfo.OrderGoodsInfo;
import org.valvovan.util.Utils;

/**
 * 订单详情商品列表适配器
 *
 */
public class OrderGoodsListAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Read from the order once at construction, so it may be null; the null checks in getCount and
     * getItem then give an empty list.
     */
    private List<OrderGoodsInfo> goodsList;
    OrderInfo orderInfo;
    private Utils util;

    public OrderGoodsListAdapter(Activity activity, OrderInfo orderInfo) {
        super();
        this.activity = activity;
        this.goodsList = orderInfo.getGoodsList();
        this.orderInfo = orderInfo;
        // The shared Utils instance is used only to load goods images into rows.
        this.util = Utils.getInstance();
    }

    /**
     * 返回item的个数
     */
    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    /**
     * 返回指定item的对象
     */
    @Override
    public Object getItem(int position) {
        return goodsList != null ? goodsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回每一项的view对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_detail_goodslist_item, null);
            holder = new ViewHolder();

            holder.order_detail_goods_img = (ImageView) convertView.findViewById(R.id.order_detail_goods_img);
            holder.order_detail_goods_name = (TextView) convertView.findViewById(R.id.order_detail_goods_name);
            holder.order_detail_goods_color = (TextView) convertView.findViewById(R.id.order_detail_goods_color);
            holder.order_detail_goods_size = (TextView) convertView.findViewById(R.id.order_detail_goods_size);
            holder.order_detail_goods_money = (TextView) convertView.findViewById(R.id.order_detail_goods_money);
            holder.order_detail_goods_amount = (TextView) convertView.findViewById(R.id.order_detail_goods_amount);
            holder.order_detail_goods_carry_btn = (Button) convertView.findViewById(R.id.order_detail_goods_carry_btn);
            holder.order_detail_goods_return_btn = (Button) convertView.findViewById(R.id.order_detail_goods_return_btn);
            holder.order_detail_goods_rc_detail_btn = (Button) convertView.findViewById(R.id.order_detail_goods_rc_detail_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is final so the click listeners below can capture it. Because each bind sets
        // new listeners, a recycled row never launches actions for the item it showed before.
        final OrderGoodsInfo info = goodsList.get(position);

        // Amount, colour and size get fixed Chinese labels, and the discount price is shown after
        // a yuan sign.
        holder.order_detail_goods_amount.setText("数量:" + info.getGoodsAmount() + "件");
        holder.order_detail_goods_name.setText(info.getGoodsName());
        holder.order_detail_goods_color.setText("颜色:" + info.getColor());
        holder.order_detail_goods_size.setText("尺码:" + info.getSize());
        holder.order_detail_goods_money.setText("¥" + info.getDiscountPrice());
        // 加载商品图片
        util.loadGoodsListImage(activity, holder.order_detail_goods_img, info.getGoodsImg());
        // 退货按钮

        // 当前商品可退货且订单状态为500、600或700时，显示退货按钮
        if (info.isRefundFlag() && (orderInfo.getStatusCode() == 500 || orderInfo.getStatusCode() == 600 || orderInfo.getStatusCode() == 700)) {
            // The button is shown only when the item's refund flag is set and the order status is
            // exactly 500, 600 or 700. With status 400 it is hidden even if the flag is set.
            holder.order_detail_goods_return_btn.setVisibility(View.VISIBLE);
            // Opens the return/change screen for a result with request code 6. It passes the
            // refundable quantity rather than the purchased amount, and joins province, city, area
            // and address with no separator to form the address.
            holder.order_detail_goods_return_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //商品退换货
                    activity.startActivityForResult(
                            new Intent(activity, ReturnChangeActivity.class)
                                    .putExtra("exeTag", 1)
                                    .putExtra("orderId", orderInfo.getOrderId())
                                    .putExtra("orderCode", orderInfo.getOrderNo())
                                    .putExtra("orderDetailId", info.getOrderDetailId())
                                    .putExtra("goodsName", info.getGoodsName())
                                    .putExtra("goodsCount", info.getRefundableQuantity())
                                    .putExtra("userName", orderInfo.getReceiver())
                                    .putExtra("userMobile", orderInfo.getMobile())
                                    .putExtra("userAddress", new StringBuilder().append(orderInfo.getProvince())
                                            .append(orderInfo.getCity()).append(orderInfo.getArea()).append(orderInfo.getAddress()).toString())
                                    .putExtra("userPostCode", orderInfo.getPostCode())
                                    .putExtra("deliverType", info.getDeliverType()),
                            6); // 退换货请求码
                }
            });
            // A focusable button inside a list row keeps the row itself from receiving item
            // clicks, so focus is turned off after the button is shown.
            holder.order_detail_goods_return_btn.setFocusable(false);
        } else {
            // GONE collapses the space, and the recycled row must be reset here since it may have
            // shown the button for an earlier item.
            holder.order_detail_goods_return_btn.setVisibility(View.GONE);
        }

        // 退换货详情按钮
        if (info.getRefundRecord() > 0) {
            // Any refund record count above zero shows the history button. It opens the
            // return/change list with rc_flag 1, filtered by this item's order detail id.
            holder.order_detail_goods_rc_detail_btn.setVisibility(View.VISIBLE);
            holder.order_detail_goods_rc_detail_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, ReturnChangeListActivity.class)
                            .putExtra("rc_flag", 1)
                            .putExtra("orderDetailId", info.getOrderDetailId()));
                }
            });
            holder.order_detail_goods_rc_detail_btn.setFocusable(false);
        } else {
            holder.order_detail_goods_rc_detail_btn.setVisibility(View.GONE);
        }

        // 物流查询按钮
        if (goodsList.size() != 1 && orderInfo.getHasLogisticsInfo() != 0) {
            // Per-item logistics is offered only when the order holds more than one goods entry
            // and the logistics flag is nonzero. Within that case, only the value 1 makes the
            // button visible.
            if (orderInfo.getHasLogisticsInfo() == 1) {
                holder.order_detail_goods_carry_btn.setVisibility(View.VISIBLE);
                holder.order_detail_goods_carry_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The logistics screen is given the order id and this item's SKU code so
                        // it can show that item's shipment.
                        activity.startActivity(new Intent(activity, GoodsCarryActivity.class).putExtra("orderId", orderInfo.getOrderId()).putExtra("goodsSkuCode",
                                info.getSkuCode()));
                    }
                });
                holder.order_detail_goods_carry_btn.setFocusable(false);

            }
        } else {
            holder.order_detail_goods_carry_btn.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Holds the row's nine views so getView finds them once per inflated row.
     */
    public class ViewHolder {
        public TextView order_detail_goods_amount; // 商品数量
        public Button order_detail_goods_carry_btn; // 商品物流按钮
        public TextView order_detail_goods_color; // 商品颜色
        public ImageView order_detail_goods_img;// 商品图片
        public TextView order_detail_goods_money; // 商品金额
        public TextView order_detail_goods_name; // 商品名称
        public Button order_detail_goods_rc_detail_btn; // 退换货详情按钮
        public Button order_detail_goods_return_btn; // 退货按钮
        public TextView order_detail_goods_size; // 商品尺码
    }
}
