/*
 * Lists collected goods with name, current price, struck-through original price, image, a sold-out
 * badge and an optional delete icon. Rows are recycled through a ViewHolder kept in the view tag;
 * the holder field is shared by the whole adapter and reassigned on every getView call. When index
 * is 1, delete icons are shown, and tapping one sends the row position to the supplied Handler.
 * Prices ending in ".0" or ".00" go through Utils.formatPrice, and all others are shown as
 * received.
 */
package org.valvovan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.info.CollectListInfo;
import org.valvovan.util.Utils;

/**
 * 收藏商品列表界面适配器
 */
public class MyXiuCollectionGoodsAdapter extends BaseAdapter {
	/** 商品数据集 */
	private List<CollectListInfo.CollectInfo> list = new ArrayList<CollectListInfo.CollectInfo>();
	/** 缓存 */
	ViewHolder holder = null;
	/** 布局填充器 */
	private LayoutInflater layoutInflater;
	/** 上下文 */
	private Context context;
	/** 工具类 */
	private Utils util;
	/** 显示状态，1 为显示删除按钮 */
	private int index;
	/** 处理器 */
	Handler handler;
	
	/**
	 * The passed list replaces the empty ArrayList set at the declaration, so a null argument
	 * makes getCount throw.
	 */
	public MyXiuCollectionGoodsAdapter(Context context,List<CollectListInfo.CollectInfo> list,int index,Handler handler) {
		this.context = context;
		this.list = list;
		util = Utils.getInstance();
		this.index = index;
		this.handler = handler;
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
		return position;
	}

	/** 设置显示状态 */
	public void setIndex(int index) {
		// Takes effect as rows are next bound by getView.
		this.index = index;
	}

	/** 商品列表显示数据绑定 */
	@SuppressLint("HandlerLeak")
	@Override
	public View getView(final int i, View view, ViewGroup parent) {

		// 视图为空
		if (view == null) {
			// 创建缓存对象
			holder = new ViewHolder();
			// 布局填充器
			layoutInflater = LayoutInflater.from(context);
			// 填充视图
			view = layoutInflater.inflate(R.layout.my_xiu_collection_goods_item,null);
			// 删除收藏
			holder.my_collection_delitem = (ImageView) view.findViewById(R.id.my_collection_delitem);
			// 图片initialize
			holder.my_collection_image = (ImageView) view.findViewById(R.id.my_collection_image);
			// 名字initialize
			holder.my_collection_goodsname = (TextView) view.findViewById(R.id.my_collection_goodsname);
			// 价格initialize
			holder.my_collection_goodsprice = (TextView) view.findViewById(R.id.my_collection_goodsprice);
			// 原价initialize
			holder.my_collection_goodsoriginalprice = (TextView) view.findViewById(R.id.my_collection_goodsoriginalprice);
			//给字段画线功能
			holder.my_collection_goodsoriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			// Looked up once at inflation, like the other holder views, and reused for every later
			// bind of this row.
			holder.my_collection_sell_outimg = (ImageView)view.findViewById(R.id.my_collection_sell_outimg);
			// 保存缓存
			view.setTag(holder);
		} else {
          // A reused row keeps the strike-through flag that was set on its paint when it was first
          // inflated, so the flag is not applied again here.
          holder = (ViewHolder) view.getTag();
		}

		//获取不同Items
		CollectListInfo.CollectInfo info = list.get(i);
		//商品名字
		holder.my_collection_goodsname.setText(info.getName());
		//商品价格
		if (info.getPrice().endsWith(".0") || info.getPrice().endsWith(".00")) {
			// For example, "199.00" ends with ".00" and goes through formatPrice, while "199.5" is
			// shown as "¥199.5". The price string must not be null, because endsWith is called on
			// it.
			holder.my_collection_goodsprice.setText("¥"+ util.formatPrice(info.getPrice()));
		} else {
			holder.my_collection_goodsprice.setText("¥"+ info.getPrice());
		}
		//商品原价
		if (info.getOriginalPrice().endsWith(".0")|| info.getOriginalPrice().endsWith(".00")) {
			// Same rule as the current price: "299.0" is formatted, while "299.9" is shown raw.
			holder.my_collection_goodsoriginalprice.setText("¥"+ util.formatPrice(info.getOriginalPrice()));
		} else {
			holder.my_collection_goodsoriginalprice.setText("¥"+ info.getOriginalPrice());
		}
		// The image is requested on every bind, so a recycled row gets the image for its new item.
		util.loadSalesImage(context, holder.my_collection_image, info.getImageUrl());
		//是否显示删除视图
		if (index == 1) {
			holder.my_collection_delitem.setVisibility(View.VISIBLE);
		} else {
			holder.my_collection_delitem.setVisibility(View.GONE);
		}
		//删除收藏商品点击
				holder.my_collection_delitem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
                // The handler receives the bound position as Message.what.
                handler.sendEmptyMessage(i);
                
					}
				});
		// A stock of 0 or below shows the sold-out overlay; both branches set the visibility so a
		// recycled row doesn't keep the badge from another item.
		if (info.getStock() < 1) {
			holder.my_collection_sell_outimg.setVisibility(View.VISIBLE);
		} else {
			holder.my_collection_sell_outimg.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 收藏商品视图内存标签
	 */
	public class ViewHolder {
		//商品图片
		public ImageView my_collection_image;
		//商品名字
		public TextView my_collection_goodsname;
		//商品价格
		public TextView my_collection_goodsprice;
		//商品原价
		public TextView my_collection_goodsoriginalprice;
		//商品删除标识
		public ImageView my_collection_delitem;
		//商品售空图片标
		public ImageView my_collection_sell_outimg;
		
	}
}
