/*
 * Shows second-level search categories in a list, reusing one adapter and backing list across
 * loads. loadSecondCatData scrolls to the top, then either builds the adapter on the first call
 * that has data or replaces the list contents and refreshes. onCreateView must run before any
 * load, since the list view comes from it.
 */
package org.valvovan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvovan.app.R;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.SearchCat2Adapter;
import org.valvovan.info.SearchCatSecondListInfo;
import org.valvovan.info.SearchCatSecondListInfo.SearchCatSecondInfo;

public class Cat2Fragment extends Fragment {

	// 2级分类
	public ListView search_cat2_listview;
	private SearchCat2Adapter secondCatAdapter;
	private List<SearchCatSecondInfo> catList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.searchcat2_fragment, container,
				false);
		search_cat2_listview = (ListView) view
				.findViewById(R.id.search_cat2_listview);
		return view;
	}

	public void loadSecondCatData(SearchCatSecondListInfo info) {
		search_cat2_listview.setSelection(0);
		// A first load with null info or no list leaves no adapter, so the next call starts here
		// again.
		if (secondCatAdapter == null) {
			if (info != null && info.getList() != null) {
				catList = new ArrayList<SearchCatSecondInfo>();
				catList.addAll(info.getList());
				secondCatAdapter = new SearchCat2Adapter(getActivity(), catList);
				search_cat2_listview.setAdapter(secondCatAdapter);
			}
		} else {
			// Later loads clear and refill the list object the adapter holds, so
			// notifyDataSetChanged is enough; null info leaves the list empty.
			if (catList != null) {
				catList.clear();
				if (info != null && info.getList() != null) {
					catList.addAll(info.getList());
				}
			} else {
				catList = new ArrayList<SearchCatSecondInfo>();
				if (info != null && info.getList() != null) {
					catList.addAll(info.getList());
				}
			}
			secondCatAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// Views, adapter and data are dropped before the superclass call.
		search_cat2_listview = null;
		secondCatAdapter = null;
		catList = null;
		super.onDestroy();
	}
}
