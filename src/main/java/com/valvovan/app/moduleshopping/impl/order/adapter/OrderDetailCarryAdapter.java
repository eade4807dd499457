/*
 * Lists the logistics entries of an order detail page in reverse order, so the last element of the
 * list appears first. The first row is highlighted with the choose1 background and black text, and
 * the other rows use grey. An entry whose area text contains the tracking-number label gets that
 * number coloured and underlined, and passed to CommUtil.attachTrackingNumber. Any other entry is
 * rendered as HTML. The same end rule from trackingNumberEnd sets both the highlighted range and
 * the attached substring, so the two always match.
 */
package com.valvovan.app.moduleshopping.impl.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderCarryInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailCarryAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * The constructor replaces this initial list with the caller's list. A null argument therefore
	 * makes getCount throw.
	 */
	private List<OrderCarryInfo> list = new ArrayList<OrderCarryInfo>();
	private Context context;

	public OrderDetailCarryAdapter(Context context, List<OrderCarryInfo> list) {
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
		
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The inflater is created only when a new row has to be inflated.
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(
					R.layout.shopping_order_detail_carry_list_item_layout, null);

			holder.order_carry_area = (TextView) convertView
					.findViewById(R.id.order_detail_area);

			holder.order_carry_time = (TextView) convertView
					.findViewById(R.id.order_detail_carrytime);
            
			holder.order_detail_choose=(ImageView) convertView.findViewById(R.id.order_detail_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

	
		// The index is mirrored. With 3 entries, position 0 shows index 2 and position 2 shows
		// index 0.
		OrderCarryInfo info = list.get(list.size() - position - 1);
		// Both branches set the background and both text colours, so a reused row never keeps the
		// highlight from another position.
		if(position==0){
			//根据position的值来设置item的背景图
			holder.order_detail_choose.setBackgroundResource(R.drawable.shopping_order_detail_item_choose1);
			holder.order_carry_area.setTextColor(context.getResources().getColor(R.color.xiu_black));
			holder.order_carry_time.setTextColor(context.getResources().getColor(R.color.xiu_black));
		}else{
			holder.order_detail_choose.setBackgroundResource(R.drawable.shopping_order_detail_item_choose);
			holder.order_carry_area.setTextColor(context.getResources().getColor(R.color.xiu_grey));
			holder.order_carry_time.setTextColor(context.getResources().getColor(R.color.xiu_grey));
		}
		
		String area = info.getOrderDetailArea();
		// This relies on the number sitting between the first full-width colon and the next
		// full-width comma, or the end of the text when there is none. For example, in
		// "快递单号：12345，…" that is "12345".
		if (area.contains("快递单号：")) {
			highlightTrackingNumber(holder.order_carry_area,area);
			// The context is cast to Activity here, so a non-Activity context fails only when an
			// entry with a tracking number is shown.
			CommUtil.attachTrackingNumber((Activity) context, holder.order_carry_area, area.substring(area.indexOf("：") + 1 , trackingNumberEnd(area)));
		} else {
			// Entries without the tracking label are parsed as HTML, so any markup in them is
			// rendered rather than shown literally.
			holder.order_carry_area.setText(Html.fromHtml(area));
		}

		String time = info.getOrderDetialCarryTime();
		holder.order_carry_time.setText(time);

		return convertView;
	}

	/**
	 * 单号高亮
	 * @param txtView
     * @param area
     */
	private void highlightTrackingNumber(TextView txtView,String area){
		// Both spans cover the same range that getView passes on as the number, starting just
		// after the first full-width colon.
		SpannableStringBuilder builder = new SpannableStringBuilder(area);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.xiu_text_blue));
		UnderlineSpan underSpan = new UnderlineSpan();
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour and underline from spreading onto text
		// inserted at either edge of the range.
		builder.setSpan(redSpan, area.indexOf("：") + 1, trackingNumberEnd(area), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(underSpan, area.indexOf("：") + 1 , trackingNumberEnd(area), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtView.setText(builder);
	}

	/**
	 * Returns the index of the first full-width comma after the colon, or the text length when
	 * there is none. For "快递单号：12345" the colon is at 4 and there is no comma, so it returns 10
	 * and the range is 5 to 10, which is "12345".
	 */
	private static int trackingNumberEnd(String area) {
		int end = area.indexOf("，", area.indexOf("：") + 1);
		return end < 0 ? area.length() : end;
	}
	class ViewHolder {
		private TextView order_carry_area;
		private TextView order_carry_time;
		private ImageView order_detail_choose;
		
	}

}
