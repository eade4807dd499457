/*
 * Draws product rows in one of two layouts, chosen by showTag, which is fixed in the constructor.
 * With showTag 1 the cart layout is used, and its buy button opens DetailActivity for that
 * product. Any other value uses the plain list layout, where no button is looked up. Each row
 * shows the image loaded through Utils, the name, the current price, the old price struck through
 * when it differs, the discount and an off-sale badge.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.activity.DetailActivity;
import org.valvovan.info.GoodsInfo;
import org.valvovan.util.Utils;

public class GoodsListAdapter extends BaseAdapter {

	Activity activity;
	private List<GoodsInfo> goodsList;
	private int showTag;
	private Utils util;

	public GoodsListAdapter(Activity activity, List<GoodsInfo> goodsList,
			int showTag) {
		this.activity = activity;
		this.goodsList = goodsList;
		util = Utils.getInstance();
		this.showTag = showTag;
	}

	@Override
	public int getCount() {
		return this.goodsList != null ? this.goodsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.goodsList != null ? this.goodsList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched on every call; it is used only when a new row is inflated.
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		ViewHolder holder = null;
		if (convertView == null) {
			// showTag never changes after construction, so recycled views always match the layout
			// chosen here.
			if (showTag == 1) {
				convertView = inflater.inflate(R.layout.cart_goods_list_item,
						null);
			} else {
				convertView = inflater.inflate(R.layout.goods_list_item, null);
			}

			holder = new ViewHolder();
			holder.goods_list_item_img = (ImageView) convertView
					.findViewById(R.id.goods_list_item_img);
			holder.goods_list_item_out_img = (ImageView) convertView
					.findViewById(R.id.goods_list_item_out_img);
			holder.goods_list_item_title = (TextView) convertView
					.findViewById(R.id.goods_list_item_title);
			holder.goods_list_item_now_price = (TextView) convertView
					.findViewById(R.id.goods_list_item_now_price);
			holder.goods_list_item_old_price = (TextView) convertView
					.findViewById(R.id.goods_list_item_old_price);
			holder.goods_list_item_agio = (TextView) convertView
					.findViewById(R.id.goods_list_item_agio);
			// The buy button is looked up only in the cart layout; otherwise it stays null, and
			// every later use is guarded by the same showTag == 1 check.
			if (showTag == 1) {
				holder.goods_list_item_buy = (Button) convertView
						.findViewById(R.id.goods_list_item_buy);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GoodsInfo info = (GoodsInfo) goodsList.get(position);
		util.loadGoodsListImage(activity, holder.goods_list_item_img, info.getGoodsImg());
		holder.goods_list_item_title.setText(info.getGoodsName());

		// The current price shown is getZsPrice, formatted by Utils with a ¥ prefix.
		holder.goods_list_item_now_price.setText("¥"+util.formatPrice(info.getZsPrice()));

		// When the current price equals the list price, the old-price view is hidden. Otherwise it
		// is shown, because a recycled row may have hidden it before.
		if (info.getZsPrice().equals(info.getPrice())) {
			holder.goods_list_item_old_price.setVisibility(View.GONE);
		} else {
			holder.goods_list_item_old_price.setVisibility(View.VISIBLE);
			// The list price is turned into a String by concatenation before formatting.
			holder.goods_list_item_old_price.setText("¥"+util.formatPrice(info.getPrice()+""));
			// setFlags replaces the paint's flags with strike-through plus anti-aliasing, so any
			// other flags the paint had are dropped.
			holder.goods_list_item_old_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 添加删除线
		}
		// The discount is shown followed by "折", e.g. 8 becomes "8折".
		holder.goods_list_item_agio.setText(info.getDiscount() + "折");
		// Both branches set the badge's visibility, and in the cart layout the button background,
		// so recycled rows never keep the previous product's state.
		if (info.getStateOnsale() == 0) {// 已下架
			if (showTag == 1) {
				holder.goods_list_item_buy
						.setBackgroundResource(R.drawable.bg_cart_fall_btn);
			}
			holder.goods_list_item_out_img.setVisibility(View.VISIBLE);
		} else {// 在售
			if (showTag == 1) {
				holder.goods_list_item_buy
						.setBackgroundResource(R.drawable.bg_cart_sold_btn);
			}
			holder.goods_list_item_out_img.setVisibility(View.GONE);
		}

		if (showTag == 1) {
			// The button passes the whole GoodsInfo under "goods" and the fixed source tag
			// "UC0010" under "goodsFrom".
			holder.goods_list_item_buy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					activity.startActivity(new Intent(activity,
							DetailActivity.class).putExtra("goods", info)
							.putExtra("goodsFrom", "UC0010"));

				}
			});
			// A focusable button inside a ListView row stops the row's own item clicks, so focus
			// is turned off here.
			holder.goods_list_item_buy.setFocusable(false);
		}
		return convertView;
	}

	public static class ViewHolder {
		public ImageView goods_list_item_img;
		public ImageView goods_list_item_out_img;
		public TextView goods_list_item_title;
		public TextView goods_list_item_summary;
		public TextView goods_list_item_now_price;
		public TextView goods_list_item_old_price;
		public TextView goods_list_item_agio;
		public Button goods_list_item_buy;
	}
}
