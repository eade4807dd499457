/*
 * Binds a list of BrandGoodsInfo items to list rows, using one of two row layouts chosen by
 * showTag. getView inflates a layout only when no recycled view is passed in, keeps the child
 * views in a ViewHolder stored as the view's tag, and then refills the title, prices, discount and
 * sold-out badge on every call. When showTag is 1, the row also has a buy button, and tapping it
 * starts the goods detail screen for that item's id. getCount and getItem treat a null list as
 * empty.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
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
import org.valvovan.info.BrandGoodsInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import org.valvovan.util.Utils;

/**
 * 品牌页-商品列表Adapter
 *
 */
public class BrandGoodsListAdapter extends BaseAdapter {
	private static final String TAG = BrandGoodsListAdapter.class
			.getSimpleName();

	Activity activity;

	private List<BrandGoodsInfo> goodsList;

	private Utils util = Utils.getInstance();

	/**
	 * A value of 1 selects the recommend layout with a buy button, and any other value selects the
	 * plain product layout without one. The field has no setter, so recycled rows always match the
	 * layout chosen at construction.
	 */
	private int showTag;

	public BrandGoodsListAdapter(Activity activity,
			List<BrandGoodsInfo> goodsList, int showTag) {
		this.activity = activity;
		this.goodsList = goodsList;
		this.showTag = showTag;
	}

	@Override
	public int getCount() {
		return goodsList != null ? goodsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goodsList != null ? goodsList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG, "getView" + position);
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// The layout is chosen only at inflation time, so a recycled convertView keeps the
			// layout it was first built with.
			if (showTag == 1) {
				convertView = layoutInflater.inflate(
						R.layout.product_list_recommand_item, null);
			} else {
				convertView = layoutInflater.inflate(
						R.layout.product_list_item, null);
			}

			viewHolder = new ViewHolder();
			viewHolder.goods_list_item_img = (ImageView) convertView
					.findViewById(R.id.goods_list_item_img);
			viewHolder.goods_list_item_out_img = (ImageView) convertView
					.findViewById(R.id.goods_list_item_out_img);
			viewHolder.goods_list_item_title = (TextView) convertView
					.findViewById(R.id.goods_list_item_title);
			viewHolder.goods_list_item_now_price = (TextView) convertView
					.findViewById(R.id.goods_list_item_now_price);
			viewHolder.goods_list_item_old_price = (TextView) convertView
					.findViewById(R.id.goods_list_item_old_price);
			viewHolder.goods_list_item_agio = (TextView) convertView
					.findViewById(R.id.goods_list_item_agio);
			// goods_list_item_buy is looked up only in the recommend layout and stays null
			// otherwise, so every later use of it sits behind the same showTag == 1 check.
			if (showTag == 1) {
				viewHolder.goods_list_item_buy = (Button) convertView
						.findViewById(R.id.goods_list_item_buy);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BrandGoodsInfo info = goodsList.get(position);
		util.loadGoodsListImage(activity, viewHolder.goods_list_item_img,
				info.getImgUrl());
		viewHolder.goods_list_item_title.setText(info.getName());
		// The numeric price is turned into a string by appending "" before formatPrice formats it,
		// and the yuan sign is then prefixed.
		viewHolder.goods_list_item_now_price.setText("¥"
				+ util.formatPrice(info.getShowPrice() + ""));
		// Equal show and market prices mean there is no markdown, so the old price is hidden;
		// otherwise it is shown struck through. Both branches set visibility because a reused
		// holder may carry the previous item's state.
		if (info.getShowPrice() == info.getMktPrice()) {
			viewHolder.goods_list_item_old_price.setVisibility(View.GONE);
		} else {
			viewHolder.goods_list_item_old_price.setVisibility(View.VISIBLE);
			viewHolder.goods_list_item_old_price.setText("¥"
					+ util.formatPrice(info.getMktPrice() + ""));
			// setFlags replaces the paint's whole flag set, leaving only strike-through and
			// anti-aliasing.
			viewHolder.goods_list_item_old_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG);
		}
		// The discount value is shown followed by the character 折.
		viewHolder.goods_list_item_agio.setText(info.getDisCount() + "折");
		// Both branches set the button background and the sold-out badge, so a recycled row never
		// keeps the previous item's sold-out look.
		if (info.isSoldOut()) {
			if (showTag == 1) {
				viewHolder.goods_list_item_buy
						.setBackgroundResource(R.drawable.buy_already);
			}
			viewHolder.goods_list_item_out_img.setVisibility(View.VISIBLE);
		} else {
			if (showTag == 1) {
				viewHolder.goods_list_item_buy
						.setBackgroundResource(R.drawable.buynowbtnbg);
			}
			viewHolder.goods_list_item_out_img.setVisibility(View.GONE);
		}
		if (showTag == 1) {
			// A new listener is attached on each bind and replaces the old one, so each click
			// reads this row's info rather than that of an item the view showed earlier.
			viewHolder.goods_list_item_buy
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							SimpleGoodsVO goodsInfo = new SimpleGoodsVO();
							goodsInfo.setGoodsId(info.getId());

							// The detail screen is started by action string, with a SimpleGoodsVO
							// carrying only the goods id under "goods" and the value 2 under
							// "getGoodsBy".
							activity.startActivity(new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods",
									goodsInfo).putExtra("getGoodsBy", 2));
						}
					});

			// A focusable button inside a list row would take focus from the row, so the button is
			// made non-focusable to keep the row's own item clicks working.
			viewHolder.goods_list_item_buy.setFocusable(false);
		}
		return convertView;
	}

	/**
	 * 品牌页-商品列表ViewHolder
	 *
	 */
	public class ViewHolder {
		public ImageView goods_list_item_img;

		public TextView goods_list_item_title;

		public TextView goods_list_item_now_price;

		public TextView goods_list_item_old_price;

		public TextView goods_list_item_agio;

		public TextView goods_list_item_summary;

		public Button goods_list_item_buy;

		public ImageView goods_list_item_out_img;
	}
}
