/*
 * Inflates a ListView whose inner SalesAdapter reads salesList. onSelectThisPage starts one
 * GetHomeListTask, guarded by loaded, with this fragment as its callback. doTaskComplete then
 * replaces salesList with the returned list and refreshes the adapter, or clears loaded on null so
 * that the next selection tries again. setTpoicType must be called before the first selection,
 * because topicType goes into the request.
 */
package org.valvovan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SalesInfo;
import org.valvovan.task.GetHomeListTask;

/**
 * 首页_商场 one channel: the sales (topics) of the channel's topic type, loaded when the page is
 * first selected.
 */
public class MainItemFragment extends MainItemBaseFragment implements ITaskCallbackListener {
	private String topicType;
	private final List<SalesInfo> salesList = new ArrayList<SalesInfo>();
	private SalesAdapter adapter;
	/**
	 * loaded is set when a request starts, not when it finishes, so selecting the page again while
	 * loading does not start a second task.
	 */
	private boolean loaded;

	public void setTpoicType(String topicType) {
		this.topicType = topicType;
	}

	public String getTpoicType() {
		return topicType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_item_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.main_item_list_view);
		adapter = new SalesAdapter();
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onSelectThisPage() {
		if (!loaded) {
			loaded = true;
			// First page of the channel's sales (data type 4).
			new GetHomeListTask(getActivity(), this, false).execute("4", "1", topicType);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void doTaskComplete(Object obj) {
		if (obj == null) {
			// Nothing came back: the next selection tries again.
			loaded = false;
			return;
		}
		// Each result replaces the list instead of adding to it, so a retry never shows duplicate
		// rows.
		salesList.clear();
		// The cast is unchecked: the task must deliver SalesInfo elements, or getView fails when
		// it reads a row.
		salesList.addAll((List<SalesInfo>) obj);
		// If the result arrives before onCreateView, the data is still kept in salesList and shows
		// once the adapter is created, because the adapter reads that list.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private class SalesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return salesList.size();
		}

		@Override
		public SalesInfo getItem(int position) {
			return salesList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids are not stable when the list is replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and both the name and the image are set again on every
			// call, so no stale content stays.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_sale_row, parent, false);
			}
			SalesInfo info = getItem(position);
			((TextView) convertView.findViewById(R.id.main_item_sale_name)).setText(info.getName());
			Glide.with(parent.getContext()).load(info.getMobile_pic())
					.into((ImageView) convertView.findViewById(R.id.main_item_sale_img));
			return convertView;
		}
	}
}
