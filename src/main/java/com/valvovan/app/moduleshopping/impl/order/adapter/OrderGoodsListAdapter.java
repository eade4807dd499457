/*
 * Fills one row per item of a single order's goods list, taken by reference from OrderInfo at
 * construction. Each row shows name, brand, colour, size, unit price, a computed subtotal and the
 * image. It can also show three buttons, each wired to open another screen: after-sale
 * (ReturnChangeActivity, for a result), after-sale records (ReturnChangeListActivity) and per-item
 * logistics (GoodsCarryActivity). Which buttons appear depends on item flags, the refund record
 * count, the order's logistics flag and the list size. The after-sale and records taps are first
 * reported to StatisticsTracker, and the goods heading is shown only on the first row.
 */
package com.valvovan.app.moduleshopping.impl.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.GoodsCarryActivity;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderGoodsInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeActivity;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeListActivity;

import java.util.List;

import unnamed.NumberParser;
import unnamed.PriceFormatter;
import unnamed.StatisticsTracker;

public class OrderGoodsListAdapter extends BaseAdapter {
	private Activity activity;
	private List<OrderGoodsInfo> goodsList;
	private OrderInfo orderInfo;

	public OrderGoodsListAdapter(Activity args, OrderInfo orderArgs) {
		this.activity = args;
		// A null goods list makes getCount return 0, so getView is never asked for rows.
		this.goodsList = orderArgs.getGoodsList();
		this.orderInfo = orderArgs;
	}

	@Override
	public int getCount() {
		if (null != goodsList)
			return goodsList.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if (null != goodsList)
			return goodsList.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.shopping_order_goods_list_new_item_layout, null);
			holder = new ViewHolder();

			holder.order_detail_goods_img = (ImageView) convertView
					.findViewById(R.id.order_detail_goods_img);

			holder.order_detail_goods_name = (TextView) convertView
					.findViewById(R.id.order_detail_goods_name);
			holder.order_detail_goods_color = (TextView) convertView
					.findViewById(R.id.order_detail_goods_color);
			holder.order_detail_goods_size = (TextView) convertView
					.findViewById(R.id.order_detail_goods_size);
			holder.order_detail_goods_money = (TextView) convertView
					.findViewById(R.id.order_detail_goods_money);
			holder.order_detail_goods_amount = (TextView) convertView
					.findViewById(R.id.order_detail_goods_amount);
			holder.order_detail_subtotal_txt = (TextView) convertView
					.findViewById(R.id.order_detail_subtotal_txt);
			holder.order_detail_brand_txt = (TextView) convertView
					.findViewById(R.id.order_detail_brand_txt);
			holder.order_goods_txt=(TextView) convertView
					.findViewById(R.id.order_goods_txt);
			holder.order_detail_goods_use_pkg = (RelativeLayout) convertView
					.findViewById(R.id.order_detail_goods_use_pkg);

			holder.order_detail_goods_carry_btn = (Button) convertView
					.findViewById(R.id.order_detail_goods_carry_btn);

			holder.order_detail_goods_return_btn = (Button) convertView
					.findViewById(R.id.order_detail_goods_return_btn);
			holder.order_detail_goods_rc_detail_btn = (Button) convertView
					.findViewById(R.id.order_detail_goods_rc_detail_btn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Packaging display depends on the order, not the item, so every row shows or hides it
		// alike.
		if (orderInfo.isUseProductPackaging()) {
			holder.order_detail_goods_use_pkg.setVisibility(View.VISIBLE);
			holder.order_detail_goods_use_pkg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
				}
			});
		} else {
			holder.order_detail_goods_use_pkg.setVisibility(View.GONE);
		}
		
		// 设置数据源
		final OrderGoodsInfo goodsInfo = goodsList.get(position);
		holder.order_detail_goods_amount.setText(goodsInfo.getGoodsAmount());
		holder.order_detail_brand_txt.setText(goodsInfo.getBrandEnName());
		holder.order_detail_goods_name.setText(goodsInfo.getGoodsName());
		holder.order_detail_goods_color.setText(goodsInfo.getColor());
		holder.order_detail_goods_size.setText(goodsInfo.getSize());
		// The discount price is the unit price; the subtotal is it times the quantity.
		holder.order_detail_goods_money.setText("¥"+goodsInfo.getDiscountPrice());
		// Unit price times quantity, formatted with PriceFormatter. For example, a discount price
		// of "99.5" and an amount of "2" give 199.0, which is passed as "199.0".
		holder.order_detail_subtotal_txt.setText("¥"+PriceFormatter.format(String.valueOf(NumberParser.toDouble(goodsInfo.getDiscountPrice())*NumberParser.toInt(goodsInfo.getGoodsAmount()))));
		
		BaseImageLoaderUtils.getInstance().displayImage(activity, holder.order_detail_goods_img,goodsInfo.getGoodsImg(),R.drawable.goods_default_bg);
		// The after-sale button appears only for items flagged refundable. Otherwise it is hidden
		// so a reused row drops it.
		if(goodsInfo.isRefundFlag()){
			holder.order_detail_goods_return_btn.setVisibility(View.VISIBLE);
			holder.order_detail_goods_return_btn
					.setOnClickListener(new View.OnClickListener()
			{
						@Override
						public void onClick(View v) {
				StatisticsTracker.trackEvent(activity,"allorder_orderdatail_aftersale");
				Bundle bundle = new Bundle();
				// These bundle keys are what ReturnChangeActivity receives. Renaming one changes
				// what that screen gets.
				bundle.putInt("exeTag", 1);
				bundle.putString("orderId", orderInfo.getOrderId());
				bundle.putString("orderCode", orderInfo.getOrderNo());
				bundle.putString("orderDetailId",goodsInfo.getOrderDetailId());
				bundle.putString("goodsName", goodsInfo.getGoodsName());
				// The refundable quantity is passed, not the ordered amount, so the return screen
				// can offer at most that many.
				bundle.putInt("goodsCount", goodsInfo.getRefundableQuantity());
				bundle.putString("userName", orderInfo.getReceiver());
				bundle.putString("userMobile", orderInfo.getMobile());
				// The address parts are joined with no separators: province, city, area, then
				// street address.
				bundle.putString("userAddress", orderInfo.getProvince()
						+ orderInfo.getCity() + orderInfo.getArea()
						+ orderInfo.getAddress());
				bundle.putString("userPostCode", orderInfo.getPostCode());
				bundle.putInt("deliverType", goodsInfo.getDeliverType());
				bundle.putString("refundRemark",goodsInfo.getRefundRemark());
				bundle.putBoolean("replaceFlag", goodsInfo.isReplaceFlag());
				// Request code 6 routes the result back to the hosting activity's onActivityResult
				// under that code.
				activity.startActivityForResult(
						new Intent(activity, ReturnChangeActivity.class)
								.putExtras(bundle), 6);
			}
		});
			// Focusable buttons inside a ListView row can stop the row itself from receiving item
			// clicks, so focus is turned off.
			holder.order_detail_goods_return_btn.setFocusable(false);
		}else{
			holder.order_detail_goods_return_btn.setVisibility(View.GONE);
		}
		// The goods heading shows only above the first row and is hidden on the others, so reused
		// views don't repeat it.
		if (position == 0) {
			SHelper.show(new View[]{holder.order_goods_txt});
		}else{
			SHelper.hide(holder.order_goods_txt);
		}
		// The records button appears only when the item has at least one refund record.
		if(goodsInfo.getRefundRecord()>0){
			holder.order_detail_goods_rc_detail_btn
					.setVisibility(View.VISIBLE);
			holder.order_detail_goods_rc_detail_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
					StatisticsTracker.trackEvent(activity,"allorder_orderdatail_afterlook");
					Intent intent = new Intent(activity,
							ReturnChangeListActivity.class);
					Bundle bundle=new Bundle();
					// rc_flag 1 and the order detail id tell the records screen which item's
					// records to list.
					bundle.putInt("rc_flag", 1);
					bundle.putString("orderDetailId", goodsInfo.getOrderDetailId());
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			});
			holder.order_detail_goods_rc_detail_btn.setFocusable(false);
		}else{
			holder.order_detail_goods_rc_detail_btn.setVisibility(View.GONE);
		}

		// A single-item order never shows the per-item logistics button.
		if (goodsList.size() == 1) {
			holder.order_detail_goods_carry_btn.setVisibility(View.GONE);
		} else {
			// A value of 0 hides the button and 1 shows and wires it. Any other non-zero value
			// leaves the button as the reused row had it.
			if (orderInfo.getHasLogisticsInfo() != 0) {
				if (orderInfo.getHasLogisticsInfo() == 1) {
					holder.order_detail_goods_carry_btn
							.setVisibility(View.VISIBLE);

					holder.order_detail_goods_carry_btn
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
						// The order id and the item's SKU code pick out which item's shipment to
						// show.
						activity.startActivity(new Intent(activity, GoodsCarryActivity.class)
								.putExtra("orderId", orderInfo.getOrderId())
								.putExtra("goodsSkuCode", goodsInfo.getSkuCode()));
									}
							});
					holder.order_detail_goods_carry_btn.setFocusable(false);
				}
			} else {
				holder.order_detail_goods_carry_btn
						.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Caches every view of a goods row, so getView looks them up only when a row is first
	 * inflated.
	 */
	public class ViewHolder {
		public TextView order_detail_goods_name;
		public TextView order_detail_goods_color;
		public TextView order_detail_goods_size;
		public TextView order_detail_goods_money;
		public TextView order_detail_goods_amount;
		public TextView order_detail_subtotal_txt;
		public TextView order_detail_brand_txt;
		public ImageView order_detail_goods_img;
		public TextView order_goods_txt; 

		public RelativeLayout order_detail_goods_use_pkg;

		public Button order_detail_goods_return_btn;
		public Button order_detail_goods_rc_detail_btn;
		public Button order_detail_goods_carry_btn;
	}

}
