/*
 * Topic picker screen that pages topics from SAddTopicListTask into a pull-to-refresh list, marks
 * an already chosen topic, and returns the picked topic to the caller. Every request goes through
 * loadTopicList. Its answer comes back through onResult, which advances the page counter once per
 * request and hands the data to the adapter. Picking a row marks it in the adapter and closes the
 * screen half a second later. The result intent itself is set in onTopicSelected when the adapter
 * reports a selection.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SAddTopicAdapter;
import com.valvovan.app.moduleshow.show.bean.SAddTopicItemInfo;
import com.valvovan.app.moduleshow.show.bean.SAddTopicListInfo;
import com.valvovan.app.moduleshow.show.bean.STopicInfo;
import com.valvovan.app.moduleshow.show.task.SAddTopicListTask;

import java.util.concurrent.Semaphore;

import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 添加话题
 */
public class SAddTopicActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		SAddTopicAdapter.OnTopicSelectedListener, ResultCallback {

	private ImageView page_title_back_img;
	private TextView page_title_name_text;
	private PullToRefreshListView s_add_topic_list;
	private SAddTopicListInfo mInfo;
	private boolean isLoadingData;
	/**
	 * Next page to request; starts at 1 and is advanced only by onResult after a non-null answer.
	 */
	private int mCurrentPage = 1;
	/**
	 * Set after each request and cleared by the first non-null result, so one request advances
	 * mCurrentPage by one at most.
	 */
	private boolean isRequestData = false;
	private SAddTopicAdapter mAdapter;
	private int totalPage;
	private STopicInfo sTopicInfo;
	private Semaphore mFinish = new Semaphore(0);
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 无标题栏窗口
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.module_show_s_add_topic_layout);
		initViews();

		loadTopicList(1, 1);

		// The topic passed in by the caller, if any, is marked as selected in the adapter.
		sTopicInfo = (STopicInfo) getIntent().getSerializableExtra("stopic");
		if (sTopicInfo != null) {
			mAdapter.setSelectedTopicId(sTopicInfo.getTopicId());
		}

	}

	private void loadTopicList(int curPage, int params) {
		isLoadingData = false;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				isLoadingData = true;

			}

		}).start();

		// The page number and the second parameter are sent as strings; the answer arrives later
		// through this activity's onResult.
		new SAddTopicListTask(this, this).startTask(new String[] { curPage + "", params + "" });

		isRequestData = true;
	}

	private void initViews() {
		mAdapter = new SAddTopicAdapter(this);
		mAdapter.setOnTopicSelectedListener(this);
		s_add_topic_list = (PullToRefreshListView) this.findViewById(R.id.s_add_topic_list);
		s_add_topic_list.setOnItemClickListener(this);
		page_title_name_text = (TextView) this.findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("添加话题");

		page_title_back_img = (ImageView) this.findViewById(R.id.page_title_back_img);

		page_title_back_img.setOnClickListener(this);
		s_add_topic_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
			}
		});

		s_add_topic_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				if (mInfo != null) {
					// With totalPage 3, pages 1 to 3 load on successive pulls; after page 3
					// arrives mCurrentPage is 4, so the next pull goes to the no-more-data branch
					// instead.
					if (mCurrentPage <= totalPage) {
						loadTopicList(mCurrentPage, 0);

					} else {
						// The toast shows only when the list's own adapter reports the same count
						// as mAdapter.
						if (mAdapter.getCount() == refreshView.getRefreshableView().getAdapter().getCount()) {
							ToastUtil.showToast(SAddTopicActivity.this, "没有更多的数据了！");
						}
					}
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.page_title_back_img) {
			finish();
		}

	}

	@Override
	public void onResult(Object result) {
		isLoadingData = true;
		if (result != null) {
			if (isRequestData) {
				mCurrentPage += 1;
				isRequestData = false;
			}
			if (result instanceof SAddTopicListInfo) {
				showTopicList((SAddTopicListInfo) result, s_add_topic_list);
			}
		} else {
			ToastUtil.showToast(this, "获取数据为空");
		}
	}

	private void showTopicList(SAddTopicListInfo result, PullToRefreshListView gieListView) {
		mInfo = result;
		mAdapter.setData(result, gieListView);
		// Only the first result attaches the adapter and reads totalPage; later pages just go
		// through setData and a refresh.
		if (flag) {
			s_add_topic_list.setAdapter(mAdapter);
			totalPage = mInfo.getTotalPage();
			flag = false;
		}
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// Rows whose root view is a RelativeLayout are ignored; any other row is taken to hold a
		// SAddTopicItemInfo.
		if (view instanceof RelativeLayout) {
			return;
		}
		Object temp = arg0.getItemAtPosition(position);

		SAddTopicItemInfo info = (SAddTopicItemInfo) temp;

		mAdapter.setSelectedTopicId(info.getTopicId());
		// Closing waits 500 ms rather than finishing at once, so the new selection stays on screen
		// briefly.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SAddTopicActivity.this.finish();
			}
		}, 500);

	}

	private STopicInfo convertToTopicInfo(SAddTopicItemInfo temp) {
		STopicInfo topicInfo = new STopicInfo();
		topicInfo.setIsHot(temp.getIsHot() + "");
		topicInfo.setTopicId(temp.getTopicId());
		topicInfo.setTitle(temp.getTitle());

		return topicInfo;
	}

	/**
	 * Called back by the adapter. It builds an STopicInfo from the adapter's selected item and
	 * stores it as the RESULT_OK result under the same "stopic" key the screen reads on start, so
	 * the caller receives it when the screen finishes. Without this call the screen returns the
	 * platform default, RESULT_CANCELED.
	 */
	@Override
	public void onTopicSelected(boolean flag) {
		mAdapter.notifyDataSetChanged();
		SAddTopicItemInfo topicInfo = mAdapter.selectedInfo;
		// 通过setResult返回
		Intent i = new Intent();
		i.putExtra("stopic", convertToTopicInfo(topicInfo));
		setResult(RESULT_OK, i);
	}

}
