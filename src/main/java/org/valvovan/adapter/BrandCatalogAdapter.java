/*
 * Backs a two-level expandable list of brand catalogs. Each BrandCatalogsInfo entry is a group,
 * and the entries of its getCatalogList are that group's children. Group rows show the catalog
 * name and item count and swap arrow and background with the expanded state that
 * ExpandableListView passes in. Child rows show name and count. Every lookup indexes straight into
 * the list, so each group's catalog list must be non-null.
 */
package org.valvovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.BrandCatalogsInfo;
import org.valvovan.info.BrandCatalogsInfo.CatalogInfo;

public class BrandCatalogAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<BrandCatalogsInfo> list;

	public BrandCatalogAdapter(Context context, List<BrandCatalogsInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent; the holder is created and stored in the tag only on this
			// first inflation.
			convertView = LayoutInflater.from(context).inflate(R.layout.brand_popup_catalog_child, null);
			holder = new ChildHolder();
			holder.brand_popup_catalog_child_name = (TextView) convertView.findViewById(R.id.brand_popup_catalog_child_name);
			holder.brand_popup_catalog_child_count = (TextView) convertView.findViewById(R.id.brand_popup_catalog_child_count);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// The cast requires that every entry in a group's catalog list be a CatalogInfo; any other
		// type throws ClassCastException here.
		CatalogInfo info = (CatalogInfo) list.get(groupPosition).getCatalogList().get(childPosition);
		holder.brand_popup_catalog_child_name.setText(info.getCatalogName());
		// Counts are wrapped in brackets, so an item count of 5 shows as "(5)".
		holder.brand_popup_catalog_child_count.setText("("+info.getItemCount()+")");
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.brand_popup_catalog_group, null);
			holder = new GroupHolder();
			holder.brand_popup_catalog_group_layout=(RelativeLayout)convertView.findViewById(R.id.brand_popup_catalog_group_layout);
			holder.brand_popup_catalog_group_name=(TextView)convertView.findViewById(R.id.brand_popup_catalog_group_name);
			holder.brand_popup_catalog_group_count=(TextView)convertView.findViewById(R.id.brand_popup_catalog_group_count);
			holder.brand_popup_catalog_group_ic=(ImageView)convertView.findViewById(R.id.brand_popup_catalog_group_ic);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		BrandCatalogsInfo info = list.get(groupPosition);
		holder.brand_popup_catalog_group_name.setText(info.getCatalogName());
		holder.brand_popup_catalog_group_count.setText("("+info.getItemCount()+")");
		// Both branches set the icon and the background together, so a recycled group row never
		// shows one state's arrow over the other state's background.
		if(isExpanded){
			holder.brand_popup_catalog_group_ic.setImageResource(R.drawable.brand_popup_catalog_arrow_up);
			holder.brand_popup_catalog_group_layout.setBackgroundResource(R.drawable.brand_popup_catalog_bg_up);
		}else{
			holder.brand_popup_catalog_group_ic.setImageResource(R.drawable.brand_popup_catalog_arrow_down);
			holder.brand_popup_catalog_group_layout.setBackgroundResource(R.drawable.brand_popup_catalog_bg_down);
		}
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return  list.get(groupPosition).getCatalogList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is the index within its group, so children in different groups share ids.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty catalog list gives zero children; the group still appears and can be expanded,
		// but nothing shows below it.
		return list.get(groupPosition).getCatalogList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions as well.
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true for every child keeps child rows enabled, so ExpandableListView delivers
		// child click events for all of them.
		return true;
	}

	/**
	 * Caches the two child TextViews so recycled child rows skip findViewById.
	 */
	class ChildHolder{
		TextView brand_popup_catalog_child_name,brand_popup_catalog_child_count;
	}

	/**
	 * Caches the group row's layout, arrow and two texts for reuse the same way.
	 */
	class GroupHolder{
		RelativeLayout brand_popup_catalog_group_layout;
		ImageView brand_popup_catalog_group_ic;
		TextView brand_popup_catalog_group_name,brand_popup_catalog_group_count;
	}

}
