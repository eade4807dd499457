/*
 * Feeds a ListView with a mixed list in which String entries become date header rows and every
 * other entry becomes a goods row. getItemViewType picks the kind for each position.
 * getViewTypeCount tells the list there are two kinds, so recycled views stay with their own kind.
 * getView fills a time row itself or hands the row to createGoodsItemView. Both row kinds keep
 * their child views in a ViewHolder stored as the row's tag, so a recycled row skips findViewById,
 * and goods rows show brand, name, a ¥ price, image and a sold-out mark.
 */
package com.valvovan.app.moduleothers.other.zxing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleothers.R;

import java.util.List;

import unnamed.PriceFormatter;

/**扫描历史列表适配器
 * @note 
 * 列表项为 String 时显示浏览时间，否则显示商品项
 */
public class XiuScanHistoryListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so changes the caller makes to this list show after notifyDataSetChanged;
	 * each position indexes straight into it.
	 */
	private final List<Object> list;
	/**
	 * Set only when a goods row is first inflated; time rows use View.inflate instead.
	 */
	private LayoutInflater layoutInflater;
	
	public XiuScanHistoryListAdapter(Context context,List<Object> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// A String is type 0 (time header) and anything else is type 1, including GoodsInfo; both
		// values must stay below getViewTypeCount.
		if (!(list.get(position) instanceof String)) {
			return 1;
		}else{
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
		case 0://显示浏览时间
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.module_other_scan_history_time_item_layout, null);
				holder.browse_goods_date = (TextView) convertView.findViewById(R.id.browse_goods_date);
				convertView.setTag(holder);
			} else {
				// A recycled row without the date TextView is replaced by a fresh time layout, and
				// its old holder object is reused and given the new TextView.
				if (convertView.findViewById(R.id.browse_goods_date) == null) {
					ViewHolder holder = (ViewHolder) convertView.getTag();
                    convertView = View.inflate(context, R.layout.module_other_scan_history_time_item_layout, null);
                    holder.browse_goods_date = (TextView) convertView.findViewById(R.id.browse_goods_date);
                    convertView.setTag(holder);
				}
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			Object object = list.get(position);
			// The header text is the String entry itself, through toString.
			viewHolder.browse_goods_date.setText(object.toString());
			break;
		case 1://显示商品项
			// null goes in for the holder argument, which the helper never reads; it takes or
			// creates its own holder from the tag.
			convertView = createGoodsItemView(position, convertView, null);
			break;
		default:
			break;
		}
		return convertView;
	}
	
	private View createGoodsItemView(int position,View convertView,ViewHolder holder){		
		ViewHolder holders;
		if (convertView == null) {
			holders = new ViewHolder();
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.module_other_scan_history_goods_list_item_layout, null);
			holders.my_collection_delitem = (ImageView) convertView.findViewById(R.id.my_collection_delgoodsitem);
			holders.my_collection_image = (ImageView)convertView.findViewById(R.id.my_collection_goodsimage);
			holders.my_collection_goodsname = (TextView)convertView.findViewById(R.id.my_collection_goodsname);
			holders.my_collection_goodsprice = (TextView)convertView.findViewById(R.id.my_collection_goodsprice);
			holders.my_collection_brandname = (TextView)convertView.findViewById(R.id.my_collection_brandname);
			holders.my_collection_sell_outimg = (ImageView)convertView.findViewById(R.id.my_collection_sell_outimg);
			convertView.setTag(holders);
		}else {
			holders = (ViewHolder) convertView.getTag();	
		}
		// A non-String entry that is not a GoodsInfo keeps whatever the recycled view showed
		// before, or the blank layout on first inflation.
		if (getItem(position) instanceof GoodsInfo) {
			GoodsInfo goodsInfo = (GoodsInfo)getItem(position);
			holders.my_collection_brandname.setText(goodsInfo.getBrandName());
			holders.my_collection_goodsname.setText(goodsInfo.getGoodsName());
			// Only prices ending in ".0" or ".00", such as "199.00", go through PriceFormatter; a
			// price like "199.50" is shown unchanged as "¥199.50".
			if (goodsInfo.getZsPrice().endsWith(".0")||goodsInfo.getZsPrice().endsWith(".00")) {
				holders.my_collection_goodsprice.setText("¥"+PriceFormatter.format(goodsInfo.getZsPrice()));
			}else {
				holders.my_collection_goodsprice.setText("¥"+goodsInfo.getZsPrice());
			}
			BaseImageLoaderUtils.getInstance().displayImage(context, holders.my_collection_image, goodsInfo.getGoodsImgUrl());
			holders.my_collection_delitem.setVisibility(View.GONE);//先不显示删除按钮
			
			// Both branches set visibility because recycled rows carry their last state; a
			// stateOnsale of 0 or less shows the sold-out image.
			if (goodsInfo.getStateOnsale()>0) {
				holders.my_collection_sell_outimg.setVisibility(View.GONE);
			}else {
				holders.my_collection_sell_outimg.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	

	/**
	 * One holder type serves both row kinds: time rows fill only browse_goods_date, and goods rows
	 * fill the other six fields.
	 */
	public class ViewHolder{
		public ImageView my_collection_delitem;
		public ImageView my_collection_image;
		public TextView my_collection_goodsname;
		public TextView my_collection_goodsprice;
		public TextView my_collection_brandname;
		public ImageView my_collection_sell_outimg;
		public TextView browse_goods_date;
	}
}
