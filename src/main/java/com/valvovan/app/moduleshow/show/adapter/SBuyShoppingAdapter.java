package com.valvovan.app.moduleshow.show.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SGoodInfo;

import java.util.List;

/**
 * [达人秀商品adapter] The goods the user bought (or, with isFollow, follows): picture, name, price.
 */
public class SBuyShoppingAdapter extends BaseAdapter {
	private final List<SGoodInfo> goods;
	private final Activity activity;
	private final boolean isFollow;

	public SBuyShoppingAdapter(Activity activity, List<SGoodInfo> goods, boolean isFollow) {
		this.activity = activity;
		this.goods = goods;
		this.isFollow = isFollow;
	}

	@Override
	public int getCount() {
		return goods != null ? goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.module_show_list_item_buy_shopping, null);
		}
		SGoodInfo good = goods.get(position);
		BaseImageLoaderUtils.getInstance().displayImage(activity, (ImageView) convertView.findViewById(R.id.show_img),
				isFollow ? good.getGoodsImg() : good.getBuyGoodsImg());
		((TextView) convertView.findViewById(R.id.show_goodName)).setText(good.getGoodsName());
		((TextView) convertView.findViewById(R.id.show_goodPrice)).setText("¥" + good.getGoodsPrice());
		return convertView;
	}
}
