/*
 * Shows an order's logistics entries newest first: row 0 displays the last element of the list,
 * styled with the highlighted icon and colour as the current status, and later rows get the plain
 * style. Each inflated row stores a ViewHolder in its tag, so recycled rows skip the view lookups.
 */
package org.valvovan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.activity.R;
import org.valvovan.info.OrderCarryInfo;

/**
 * 订单详情的物流信息适配器
 *
 */
public class OrderDetailCarryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * The constructor replaces this empty list with the caller's list reference, so later changes
	 * to that list show up after a data-set refresh.
	 */
	private List<OrderCarryInfo> list = new ArrayList<OrderCarryInfo>();

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param list
	 */
	public OrderDetailCarryAdapter(Context context, List<OrderCarryInfo> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 返回item的个数
	 *
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 返回指定item的对象
	 *
	 */
	@Override
	public Object getItem(int position) {
		// This returns entries in list order, while getView reads them reversed, so getItem(0) is
		// the entry that is drawn in the last row.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回每一项的view对象
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 为每一行item加载布局
		if (convertView == null) {
			holder = new ViewHolder();
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(
					R.layout.order_detail_carry_item, null);
			// 获得控件对象
			holder.order_carry_area = (TextView) convertView
					.findViewById(R.id.order_detail_area);
			holder.order_carry_time = (TextView) convertView
					.findViewById(R.id.order_detail_time);
			holder.order_detail_choose = (ImageView)convertView.findViewById(R.id.order_detail_carry_choose);

			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取出holder
			holder = (ViewHolder) convertView.getTag();
		}
		// 倒序取出列表中的当前对象
		OrderCarryInfo info = list.get(list.size() - position-1);
		// The index is reversed: with 3 entries, position 0 reads index 2 and position 2 reads
		// index 0, so the list's last element is treated as the current status.
		if (position == 0) {
			//当position为0时，是当前的物流状态，使用突出显示的图标和字体颜色
			holder.order_detail_choose
					.setBackgroundResource(R.drawable.indent_icon_wl_a);
			// Both branches set the icon and both colours because a recycled row still carries the
			// style of the row it last showed.
			holder.order_carry_area.setTextColor(context
					.getResources().getColor(
							R.color.detail_wl));
			holder.order_carry_time.setTextColor(context
					.getResources().getColor(
							R.color.detail_wl));
		} else {
			//当position不为0时，是之前的物流状态，使用普通的图标和字体颜色
			holder.order_detail_choose
					.setBackgroundResource(R.drawable.indent_wl_d);
			holder.order_carry_area.setTextColor(context
					.getResources().getColor(R.color.detail));
			holder.order_carry_time.setTextColor(context
					.getResources().getColor(R.color.detail));
		}

		//获取条目里的数据
		String order_detail_area = info.getOrder_detail_area();
		String order_detial_carryTime = info.getOrder_detial_carryTime();
		// The area string is parsed as HTML, so markup in it is rendered, while the time is shown
		// as plain text.
		holder.order_carry_area.setText(Html.fromHtml(order_detail_area));
		holder.order_carry_time.setText(order_detial_carryTime);
		return convertView;
	}

	/**
	 * 订单详情物流ViewHolder
	 *
	 */
	class ViewHolder {
		// 物流地址
		TextView order_carry_area;
		// 物流时间
		TextView order_carry_time;
		ImageView order_detail_choose;
	}
}
