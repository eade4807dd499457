/*
 * Renders a list of SearchCatSecondInfo groups, each row a group name above a grid of its child
 * entries. getView binds a fresh SearchCatItemGridAdapter to the row's grid. It also sets a click
 * listener that opens SearchGoodsListActivity for the tapped child. The tap is then recorded
 * through Google Analytics via setEasyTracker and through XiuTrackerAPI.clickTrack.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.List;

import org.valvovan.R;
import org.valvovan.activity.SearchGoodsListActivity;
import org.valvovan.info.SearchCatSecondListInfo$SearchCatSecondInfo;
import com.valvovan.commLib.widget.NewGridview;

public class SearchCat2Adapter extends BaseAdapter {
	private List<SearchCatSecondListInfo$SearchCatSecondInfo> list;
	Activity activity;
	public SearchCat2Adapter(Activity activity,
			List<SearchCatSecondListInfo$SearchCatSecondInfo> list) {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchCat2Adapter$ViewHolder holder;
		if (convertView == null) {
			holder = new SearchCat2Adapter$ViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(2130903277, null);
			holder.search_cat2_item_text = (TextView) convertView
					.findViewById(R.id.search_cat2_item_text);
			holder.search_cat2_item_gridview = (NewGridview) convertView.findViewById(R.id.search_cat2_item_gridview);
			convertView.setTag(holder);
		}else{
			holder = (SearchCat2Adapter$ViewHolder) convertView.getTag();
		}
		final SearchCatSecondListInfo$SearchCatSecondInfo gi = list.get(position);
		holder.search_cat2_item_text.setText(gi.getName());
		
		// The grid adapter and listener are replaced on every bind because a recycled row's grid
		// would otherwise still show, and open, the previous group's children.
		holder.search_cat2_item_gridview.setAdapter(new SearchCatItemGridAdapter(activity, gi.getList()));
		// With true, true the shared ImageLoader pauses while the grid scrolls and while it
		// flings, resuming when it settles; null chains no further scroll listener.
		holder.search_cat2_item_gridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null));
		holder.search_cat2_item_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This position shadows getView's and is the tapped grid cell, while the final gi
				// is this row's group. Only the first cell appends the group name: cell "X" in
				// group "Y" sends "XY", and other cells send just their own name.
				activity.startActivity(new Intent(activity, SearchGoodsListActivity.class)
					.putExtra("search_type", 1)
					.putExtra("goodsFrom", "UC1010")
					.putExtra("catalog_id", gi.getList().get(position).getId())
					.putExtra("catalog_name", 
							position == 0 
							? gi.getList().get(position).getName()+gi.getName()
							: gi.getList().get(position).getName()));
				
				// Tracking runs after startActivity is called; the click event's result field
				// carries the tapped child's id.
				setEasyTracker("SearchCatGoodsListActivity");
				XiuTrackerAPI.clickTrack(activity,
						"dtype=search|action=to-class|result="
								+ gi.getList().get(position).getId()
								+ "|label=品类名", "android_click");
			}
		});
		return convertView;
	}

	/**
	 * Sets the tracker's &cd field to screenName, then sends an app-view hit built by MapBuilder,
	 * so the view is reported under that name.
	 */
	final void setEasyTracker(String screenName) {
		Tracker nPtracker = EasyTracker.getInstance(activity);
		nPtracker.set("&cd", screenName);
		nPtracker.send(MapBuilder.createAppView().build());
	}
}
