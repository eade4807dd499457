/*
 * Lists catalog entries. Each row shows the catalog name and its item count in parentheses, and
 * row views are reused through a ViewHolder kept in the tag.
 */
package org.valvovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.BrandCatalogsInfo.CatalogInfo;

public class GoodsListFilterCatalogAdapter extends BaseAdapter{

	private Context context;
	private List<CatalogInfo> list;
	
	public GoodsListFilterCatalogAdapter(Context context, List<CatalogInfo> list) {
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, which keeps getView, which reads list directly, from being
		// asked for rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.goods_list_filter_catalog_item, null);
			holder = new ViewHolder();
			
			holder.goods_filter_gridview_layout = (LinearLayout)convertView.findViewById(R.id.goods_filter_gridview_layout);
			holder.goods_filter_gridview_name_txt = (TextView)convertView.findViewById(R.id.goods_filter_gridview_name_txt);
			holder.goods_filter_gridview_count_txt = (TextView)convertView.findViewById(R.id.goods_filter_gridview_count_txt);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CatalogInfo info = list.get(position);
		
		// Every row gets the same background, reapplied on each bind.
		holder.goods_filter_gridview_layout.setBackgroundResource(R.drawable.catalog_message_list_layout_select);
			
		
		holder.goods_filter_gridview_name_txt.setText(info.getCatalogName());
		// The count is wrapped in parentheses, so 12 shows as "(12)".
		holder.goods_filter_gridview_count_txt.setText("("+info.getItemCount()+")");
		
		return convertView;
	}

	class ViewHolder{
		LinearLayout goods_filter_gridview_layout;
		TextView goods_filter_gridview_name_txt;
		TextView goods_filter_gridview_count_txt;
	}

}
