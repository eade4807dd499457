/*
 * Draws attribute filter choices as grid cells showing a name and an item count. A cell is
 * highlighted when its name appears in the selection list passed to setSelectItem. setSelectItem
 * only stores that list, so the caller must call notifyDataSetChanged for the highlights to
 * redraw.
 */
package org.valvovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import org.valvovan.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;

public class GoodsListFilterAttChildAdapter extends BaseAdapter {

	/**
	 * Null until setSelectItem is called, and while null no cell is highlighted.
	 */
	private List<AttributesInfo> selectList;
	private Context context;
	private List<AttributesInfo> list;

	public GoodsListFilterAttChildAdapter(Context context,
			List<AttributesInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Stores the caller's list by reference and does not trigger a redraw.
	 */
	public void setSelectItem(List<AttributesInfo> list) {
		this.selectList = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the grid shows no cells.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		if (view == null) {
			view = layoutInflater.inflate(R.layout.goods_filter_item_gridview,null);
			viewHolder = new ViewHolder();
			viewHolder.goods_filter_gridview_layout = (LinearLayout) view.findViewById(R.id.goods_filter_gridview_layout);
			viewHolder.goods_filter_gridview_name_txt = (TextView) view.findViewById(R.id.goods_filter_gridview_name_txt);
			viewHolder.goods_filter_gridview_count_txt = (TextView) view.findViewById(R.id.goods_filter_gridview_count_txt);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}
		AttributesInfo inf = list.get(position);
		// Selection is matched by name, not by object, so a selected "Red" highlights every row
		// named "Red". Both branches set the background and colors, so recycled cells are fully
		// reset.
		if (isHas(inf.getName())) {
			viewHolder.goods_filter_gridview_layout.setBackgroundResource(R.drawable.goods_filter_gridview_d_item_layout);//选中
			viewHolder.goods_filter_gridview_name_txt.setTextColor(context.getResources().getColor(2131427351));
			viewHolder.goods_filter_gridview_count_txt.setTextColor(context.getResources().getColor(2131427351));
		}else {
			viewHolder.goods_filter_gridview_layout.setBackgroundResource(R.drawable.goods_filter_gridview_item_layout);//不选中
			viewHolder.goods_filter_gridview_name_txt.setTextColor(context.getResources().getColor(R.color.black_txt));
			viewHolder.goods_filter_gridview_count_txt.setTextColor(context.getResources().getColor(R.color.gray_txt));
		}		
		viewHolder.goods_filter_gridview_name_txt.setText(inf.getName());
		// The count is shown in parentheses, e.g. 12 becomes "(12)".
		viewHolder.goods_filter_gridview_count_txt.setText("("+inf.getItemCount()+")");
		return view;
	}
	
	static class ViewHolder {
		LinearLayout goods_filter_gridview_layout;
		TextView goods_filter_gridview_name_txt;
		TextView goods_filter_gridview_count_txt;
	}
	
	/**
	 * Linear, case-sensitive scan of the selection by name for each drawn cell. A null selection
	 * list returns false.
	 */
	private boolean isHas(String name) {
		if (selectList != null) {
			Iterator<AttributesInfo> iterator = selectList.iterator();
			while (iterator.hasNext()) {
				AttributesInfo info = iterator.next();
				if (info.getName().equals(name)) {
					return true;
				}
			}
			return false;
		}else {
			return false;
		}
	}

}
