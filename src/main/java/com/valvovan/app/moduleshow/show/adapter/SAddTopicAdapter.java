package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SAddTopicItemInfo;
import com.valvovan.app.moduleshow.show.bean.SAddTopicListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic picker's list: a "hot topics" heading with the hot ones, then an "all topics" heading
 * with the pages loaded so far. Headings are RelativeLayout rows (not topics); the topic chosen is
 * marked and kept in selectedInfo.
 */
public class SAddTopicAdapter extends BaseAdapter {

	private final Context context;
	private final List<SAddTopicItemInfo> hotTopics = new ArrayList<>();
	private final List<SAddTopicItemInfo> topics = new ArrayList<>();
	private int selectedTopicId = -1;
	public SAddTopicItemInfo selectedInfo;
	private OnTopicSelectedListener listener;

	public interface OnTopicSelectedListener {
		void onTopicSelected(boolean flag);
	}

	public SAddTopicAdapter(Context context) {
		this.context = context;
	}

	public void setOnTopicSelectedListener(OnTopicSelectedListener listener) {
		this.listener = listener;
	}

	/** Adds a loaded page (the hot topics come with the first). */
	public void setData(SAddTopicListInfo info, PullToRefreshListView listView) {
		if (info.getHotTopicList() != null) {
			for (SAddTopicListInfo.HotTopicListEntity e : info.getHotTopicList()) {
				hotTopics.add(new SAddTopicItemInfo(e.getTitle(), e.getTopicId(), e.getIsHot()));
			}
		}
		if (info.getTopicList() != null) {
			for (SAddTopicListInfo.TopicListEntity e : info.getTopicList()) {
				topics.add(new SAddTopicItemInfo(e.getTitle(), e.getTopicId(), e.getIsHot()));
			}
		}
		if (selectedInfo == null) {
			selectedInfo = find(selectedTopicId);
		}
		listView.onRefreshComplete();
	}

	/** Marks the topic; when it is in the list it becomes selectedInfo and the listener hears of it. */
	public void setSelectedTopicId(int topicId) {
		selectedTopicId = topicId;
		selectedInfo = find(topicId);
		if (selectedInfo != null && listener != null) {
			listener.onTopicSelected(true);
		}
		notifyDataSetChanged();
	}

	private SAddTopicItemInfo find(int topicId) {
		for (int i = 0; i < getCount(); i++) {
			SAddTopicItemInfo item = (SAddTopicItemInfo) getItem(i);
			if (item != null && item.getTopicId() == topicId) {
				return item;
			}
		}
		return null;
	}

	private int hotRows() {
		return hotTopics.isEmpty() ? 0 : hotTopics.size() + 1;
	}

	@Override
	public int getCount() {
		return hotRows() + (topics.isEmpty() ? 0 : topics.size() + 1);
	}

	/** The topic of a row; null for a heading. */
	@Override
	public Object getItem(int position) {
		if (position < hotRows()) {
			return position == 0 ? null : hotTopics.get(position - 1);
		}
		int i = position - hotRows();
		return i == 0 ? null : topics.get(i - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) == null ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SAddTopicItemInfo item = (SAddTopicItemInfo) getItem(position);
		if (item == null) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.module_show_s_add_topic_head_item, null);
			}
			((TextView) convertView.findViewById(R.id.s_add_topic_head_tv))
					.setText(position == 0 && hotRows() > 0 ? "热门话题" : "全部话题");
			return convertView;
		}
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.module_show_s_add_topic_item, null);
		}
		((TextView) convertView.findViewById(R.id.s_add_topic_title_tv)).setText("#" + item.getTitle() + "#");
		convertView.findViewById(R.id.s_add_topic_selected_iv)
				.setVisibility(item.getTopicId() == selectedTopicId ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
