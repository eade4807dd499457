/*
 * Shows browsed goods using the collection row layout: name, price, image and a sold-out badge,
 * with the delete icon always hidden. getView inflates browse_product_item only when there is no
 * recycled view, caches the views in a ViewHolder tag, and rebinds each position. getCount and
 * getItem read the list directly, with no null check.
 */
package org.valvovan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.info.GoodsInfo;
import org.valvovan.util.Utils;

public class BrowseGoodsListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	/**
	 * The empty ArrayList is replaced by the constructor's argument, so the list passed in is the
	 * one displayed.
	 */
	private List<GoodsInfo> list = new ArrayList<GoodsInfo>();

	private Context context;

	private Utils util;

	/**
	 * The holder is shared across getView calls and is valid only for the row being bound.
	 */
	ViewHolder holder = null;

	public BrowseGoodsListAdapter(Context context, List<GoodsInfo> list) {
		super();
		this.context = context;
		this.list = list;
		util = Utils.getInstance();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			layoutInflater = LayoutInflater.from(this.context);
			convertView = layoutInflater.inflate(
					R.layout.browse_product_item, null);
			holder.my_collection_delitem=(ImageView) convertView.findViewById(R.id.my_collection_delitem);
			holder.my_collection_image = (ImageView) convertView
					.findViewById(R.id.my_collection_image);
			holder.my_collection_goodsname = (TextView) convertView
					.findViewById(R.id.my_collection_goodsname);
			holder.my_collection_goodsprice = (TextView) convertView
					.findViewById(R.id.my_collection_goodsprice);
			holder.my_collection_sell_outimg = (ImageView) convertView
					.findViewById(R.id.my_collection_sell_outimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsInfo goodsVo = list.get(position);
		holder.my_collection_goodsname.setText(goodsVo.getGoodsName());
		// Only prices ending in ".0" or ".00" go through formatPrice. For example, "59.0" is
		// formatted, while "59.5" is shown as ¥59.5 unchanged.
		if (goodsVo.getZsPrice().endsWith(".0")
				|| goodsVo.getZsPrice().endsWith(".00")) {
			holder.my_collection_goodsprice.setText("¥"
					+ util.formatPrice(goodsVo.getZsPrice()));
		} else {
			holder.my_collection_goodsprice.setText("¥"
					+ goodsVo.getZsPrice());
		}

		// The image URL falls back to getGoodsImg when getGoodsImgUrl is null.
		util.loadSalesImage(context, holder.my_collection_image,
				goodsVo.getGoodsImgUrl() == null ? goodsVo.getGoodsImg()
						: goodsVo.getGoodsImgUrl());
		// The shared layout's delete icon is always hidden, because this adapter attaches no
		// delete handling.
		holder.my_collection_delitem.setVisibility(View.GONE);
		// A positive stateOnsale means the item is on sale, and the badge is hidden. Zero or a
		// negative value shows the sold-out badge. Both branches set visibility because rows are
		// recycled.
		if (goodsVo.getStateOnsale() > 0) {
			holder.my_collection_sell_outimg.setVisibility(View.GONE);
		} else {
			holder.my_collection_sell_outimg.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public class ViewHolder {
		/**删除记录**/
		public ImageView my_collection_delitem;

		/**商品图片**/
		public ImageView my_collection_image;
		/**商品描述**/
		public TextView my_collection_goodsname;
		/**商品价格**/
		public TextView my_collection_goodsprice;
		/**商品是否在售**/
		public ImageView my_collection_sell_outimg;
	}

}
