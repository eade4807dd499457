/*
 * Fetches the list of topic types with GetTopicTypeListTask and shows one child page per topic in
 * a ViewPager with a TabPageIndicator. request_bool records a successful load, and requesting
 * blocks overlapping fetches. onResume and onHiddenChanged start the fetch until it has succeeded.
 * On success the callback builds itemFragmentList, whose order and size match the topic list the
 * pager adapter reads, and then calls showPages. Page changes update currentIndex and tell each
 * child page whether it is shown.
 */
package org.valvovan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.TopicTypeListInfo;
import org.valvovan.task.GetTopicTypeListTask;
import org.valvovan.util.XiuLog;
import org.valvovan.view.TabPageIndicator;

/**
 * 描述：首页_商场
 */
public class MainFragment extends Fragment{

	View view;
	ViewPager viewPager;
	TabPageIndicator indicator;

	TopicTypeListInfo topicTypeListInfo;
	/**
	 * One page fragment per entry of topicTypeListInfo's topic list, in the same order.
	 */
	List<MainItemBaseFragment> itemFragmentList;
	
	/**
	 * Page shown first: the second tab by default. showPages resets it to 0 when there is only one
	 * topic.
	 */
	int currentIndex = 1;
	
	public MainFragment() {
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance survives configuration changes, keeping request_bool and the page list,
		// while the view is inflated again and onCreateView fills it from the kept pages.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.main_frag, container, false);
		if (request_bool) {
			showPages();
		}
		return view;
	}

	/**
	 * True after a response whose result flag was set. onCreateView then rebuilds the pager from
	 * the kept data.
	 */
	boolean request_bool = false;

	/**
	 * Cleared in the callback whatever the outcome, so a failed fetch can be tried again on the
	 * next resume or unhide.
	 */
	boolean requesting = false;

	private void requestData() {
		if (requesting) {
			return;
		}
		requesting = true;
		getTopicTypeListTask = new GetTopicTypeListTask(getActivity(),
				new ITaskCallbackListener() {
					@Override
					public void doTaskComplete(Object data) {
						requesting = false;
						if (data != null) {
							topicTypeListInfo = (TopicTypeListInfo) data;
							ResponseInfo responseInfo = topicTypeListInfo
									.getResponseInfo();
							
							// The broadcast goes out for every non-null response, before the
							// result flag is checked.
							getActivity().sendBroadcast(new Intent("XIU_FIND_HAS_UPDATE")
									.putExtra("find_version", topicTypeListInfo.getFindChannelVersion()));
							
							
							if (responseInfo.isResult()) {
								request_bool = true;
								itemFragmentList = new ArrayList<MainItemBaseFragment>();
								for (int i = 0; i < topicTypeListInfo
										.getTopicTypeList().size(); i++) {
									// Page type per topic: id "1" gives a MainItemSaleFragment.
									// Otherwise, isUrl 1 gives a MainItemHtmlFragment with the
									// topic URL, and anything else gives a MainItemFragment for
									// that topic id.
									if ("1".equals(topicTypeListInfo
											.getTopicTypeList().get(i)
											.getTopicId())) {
										MainItemSaleFragment fragment = new MainItemSaleFragment();
										fragment.setTpoicType(topicTypeListInfo
												.getTopicTypeList().get(i)
												.getTopicId());
										itemFragmentList.add(fragment);
									} else {
										if (topicTypeListInfo
												.getTopicTypeList().get(i)
												.getIsUrl() == 1) {
											MainItemHtmlFragment fragment = new MainItemHtmlFragment();
											fragment.setUrl(topicTypeListInfo
													.getTopicTypeList().get(i)
													.getUrl());
											itemFragmentList.add(fragment);
										} else {
											MainItemFragment fragment = new MainItemFragment();
											fragment.setTpoicType(topicTypeListInfo
													.getTopicTypeList().get(i)
													.getTopicId());
											itemFragmentList.add(fragment);
										}
									}
								}
								XiuLog.v("卖场分类数量：" + itemFragmentList.size());
								// showPages must run first. With a single topic it resets
								// currentIndex to 0, so get(currentIndex) does not ask for index 1
								// of a one-item list.
								showPages();
								itemFragmentList.get(currentIndex).onSelectThisPage();
							} else {
								Toast.makeText(getActivity(), responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
		getTopicTypeListTask.execute();
	}

	private void showPages() {
		// A new adapter over the child fragment manager is made on each call, since the view may
		// have been inflated again.
		MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(
				getChildFragmentManager());
		viewPager = (ViewPager) view
				.findViewById(R.id.goods_list_view_pager);
		indicator = (TabPageIndicator) view
				.findViewById(R.id.main_item_indicator);
		viewPager.setAdapter(adapter);

		if (topicTypeListInfo.getTopicTypeList().size() == 1) {
			currentIndex = 0;
		}

		// The limit equals the page count, so 5 topics keep all 5 pages alive and switching tabs
		// does not destroy them.
		viewPager.setOffscreenPageLimit(topicTypeListInfo.getTopicTypeList().size());
		indicator.setViewPager(viewPager, currentIndex);
		// The listener is attached after the initial page is set, so the
		// first page is selected by the caller instead.
		indicator.setOnPageChangeListener(pageChangeListener);
	}

	OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(final int position) {
			// Sends a click-stream event carrying the selected topic id.
			XiuTrackerAPI.clickTrack(getActivity(), "dtype=promotion|action=channel|value="
					+ topicTypeListInfo.getTopicTypeList().get(position).getTopicId(), "android_click");
			XiuLog.v("卖场分类个数:"+getChildFragmentManager().getFragments().size());
			
			currentIndex = position;
			// Stops when the page list is missing or shorter than the position.
			if (itemFragmentList == null || itemFragmentList.size() <= position)
				return;
			itemFragmentList.get(position).onSelectThisPage();
			itemFragmentList.get(position).onVisible();
			
			
			// Every other page is told it is hidden: with 4 pages and position 2, pages 0, 1 and 3
			// get onInvisible.
			for(int i = 0;i < itemFragmentList.size();i ++){
				if(i != position){
					itemFragmentList.get(i).onInvisible();
				}
				
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	class MainFragmentPagerAdapter extends FragmentPagerAdapter {
		public MainFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public MainItemBaseFragment getItem(int position) {
			// Returns the prebuilt fragment rather than creating one. getCount uses the topic list
			// size, which equals this list's size.
			return itemFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return topicTypeListInfo.getTopicTypeList().size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return topicTypeListInfo.getTopicTypeList().get(position).getTopicName();
		}
	}

	private GetTopicTypeListTask getTopicTypeListTask;
	
	@Override
	public void onResume() {
		// Fetches only until a load has succeeded; requestData itself ignores calls while a fetch
		// is running.
		if (!request_bool) {
			requestData();
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again after a hide does not pass through onResume, so the fetch is
		// also started here.
		if (!hidden && !request_bool) {
			requestData();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the fetch unless it is already cancelled, then drops the reference.
		if (getTopicTypeListTask != null && !getTopicTypeListTask.isCancelled()) {
			getTopicTypeListTask.cancel(true);
		}
		this.getTopicTypeListTask = null;
		super.onDestroy();
	}

	
}
