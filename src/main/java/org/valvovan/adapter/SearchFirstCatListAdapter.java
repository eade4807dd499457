/*
 * Binds first-level category entries to rows showing each name, and marks the one row whose index
 * equals the stored selection with a visible icon and green text. The selection is read only while
 * getView binds a row, so after setSelect the list must redraw for the change to show.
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
import org.valvovan.info.SearchFirstCatListInfo.SearchFirstCatInfo;

public class SearchFirstCatListAdapter extends BaseAdapter{

	private Activity activity;
	private List<SearchFirstCatInfo> list;
	/**
	 * Index of the highlighted row, starting at the first; a value outside 0..getCount()-1 leaves
	 * every row plain.
	 */
	private int select = 0;
	
	public SearchFirstCatListAdapter(Activity activity,List<SearchFirstCatInfo> list){
		this.activity = activity;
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
	
	public void setSelect(int select){
		this.select = select;
	}
	
	public int getSelect(){
		return select;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SearchFirstCatListAdapterViewHolder holder;
		// With no recycled row, the layout is inflated once and its two views are cached in a
		// holder kept as the tag, so recycled rows skip findViewById.
		if(convertView==null){
			LayoutInflater mInflater = LayoutInflater.from(activity.getBaseContext());  
			holder = new SearchFirstCatListAdapterViewHolder(this);
			convertView = mInflater.inflate(R.layout.search_first_cat_list_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.search_first_cat_list_item_text);
			holder.image = (ImageView) convertView.findViewById(R.id.search_first_cat_list_item_ic);
			convertView.setTag(holder);
		}else{
			holder = (SearchFirstCatListAdapterViewHolder) convertView.getTag();
		}
		
		SearchFirstCatInfo mSearchFirstCatInfo = list.get(position);
		
		holder.text.setText(mSearchFirstCatInfo.getName());
		
		// Both branches set icon and color so a recycled row loses an old highlight; e.g. with
		// select 2, only position 2 shows the icon.
		if(position == select){
			holder.image.setVisibility(View.VISIBLE);
			holder.text.setTextColor(activity.getResources().getColor(R.color.green));
		}else{
			holder.image.setVisibility(View.INVISIBLE);
			holder.text.setTextColor(activity.getResources().getColor(R.color.graySize));
		}
		
		return convertView;
	}

}
