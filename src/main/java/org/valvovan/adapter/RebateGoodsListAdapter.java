/*
 * Shows one row per RebateGoodsInfo in the given list. Each row is inflated once and keeps its
 * views in a RebateGoodsListAdapter$ViewHolder tag. On every bind the row gets the goods image via
 * Utils, the product name, and the paid price and rebate amount with ¥ prefixes. It also gets a
 * reason line that appears only for rebate status 3.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.RebateGoodsListInfo;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

public class RebateGoodsListAdapter extends BaseAdapter{
	private Activity activity;
	private List<RebateGoodsListInfo.RebateGoodsInfo> goodsList;
	private Utils util;
	
	public RebateGoodsListAdapter(Activity activity, List<RebateGoodsListInfo.RebateGoodsInfo> goodsList){
		this.activity = activity;
		this.goodsList = goodsList;
		util = Utils.getInstance();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a list widget never asks getView for a row and the
		// unchecked goodsList.get below is not reached.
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
		// The inflater is fetched from the activity on each call, whether or not a new row is
		// inflated.
		LayoutInflater inflater = LayoutInflater.from(activity);
		RebateGoodsListAdapter$ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(2130903184, null);
			holder = new RebateGoodsListAdapter$ViewHolder(this);
			holder.rebate_detail_goods_img = (ImageView) convertView.findViewById(R.id.rebate_detail_goods_img);
			holder.rebate_detail_goods_name = (TextView) convertView.findViewById(R.id.rebate_detail_goods_name);
			holder.rebate_detail_order_money = (TextView) convertView.findViewById(R.id.rebate_detail_order_money);
			holder.rebate_detail_rebate_money = (TextView) convertView.findViewById(R.id.rebate_detail_rebate_money);
			holder.rebate_detail_because = (TextView) convertView.findViewById(R.id.rebate_detail_because);
			convertView.setTag(holder);
		}else{
			holder = (RebateGoodsListAdapter$ViewHolder) convertView.getTag();
		}
		
		RebateGoodsListInfo.RebateGoodsInfo gif = goodsList.get(position);
		util.loadGoodsImage(activity, holder.rebate_detail_goods_img, gif.getItemImageUrl());
		holder.rebate_detail_goods_name.setText(gif.getProductName());
		holder.rebate_detail_order_money.setText("支付金额：¥"+gif.getFinalPrice());
		holder.rebate_detail_rebate_money.setText("返利：¥"+gif.getRebateAmount());
		// Each row's rebate status is logged through XiuLog.e every time it binds.
		XiuLog.e("商品返利状态:"+gif.getRebateStatus());
		// Visibility is set in both branches because rows are recycled. With status 3 and remark R
		// the line reads 原因：R and is made visible. Any other status hides it with GONE, so it
		// takes no space.
		if(gif.getRebateStatus() == 3){
			holder.rebate_detail_because.setText("原因："+gif.getRemark());
			holder.rebate_detail_because.setVisibility(View.VISIBLE);
		}else{
			holder.rebate_detail_because.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
