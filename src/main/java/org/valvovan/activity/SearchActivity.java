/*
 * Runs the product search screen. It has a keyword box with live suggestions, a row of past
 * searches read from a local database, and a group of hot keywords fetched once when the screen is
 * built. Typing non-blank text sends a hint request, and its answer comes back through
 * doTaskComplete, which swaps the history and hot content for the suggestion list; clearing the
 * text brings that content back. Every way of choosing a search (Enter, the search button, a
 * suggestion, a history entry or a hot word) first writes a record through saveSearchNotes and
 * then starts a screen picked by the entry's type. getSearchCacheList rebuilds the history row by
 * reading back the columns that saveSearchNotes stored, so both must agree on what each column
 * holds.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.SearchHintAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SalesInfo;
import org.valvovan.info.SearchHintListInfo;
import org.valvovan.info.SearchHintListInfo.SearchHintInfo;
import org.valvovan.task.GetSearchHintListTask;
import org.valvovan.task.GetSearchHotListTask;
import org.valvovan.util.DBHelper;
import org.valvovan.util.ViewUtils;
import com.valvovan.commLib.widget.FlowListView;
import org.valvovan.view.FlowRadioGroup;

/**
 * 搜索
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		ITaskCallbackListener {
	EditText search_edittext;
	ImageView search_edit_delete_btn;
	private Button search_empty_btn;// 清空
	/**
	 * The hint request currently in flight, if any; it is replaced on each non-blank text change
	 * and cancelled before a new one starts or when the screen is destroyed.
	 */
	GetSearchHintListTask getSearchHintListTask;
	/**
	 * Holds the latest hint response set by doTaskComplete; it also supplies the SearchHintInfo
	 * objects that saveSearchNotes and getSearchCacheList fill in, so it has to be non-null while
	 * those run.
	 */
	private SearchHintListInfo searchHintListInfo = new SearchHintListInfo();
	/**
	 * Backing list of searchHintAdapter, created on the first non-empty hint result and then
	 * cleared and refilled in place so the adapter keeps the same list; item clicks index into it
	 * by position.
	 */
	List<SearchHintInfo> searchHintList;
	FlowListView search_hint_listview;
	private SearchHintAdapter searchHintAdapter;
	private LinearLayout search_history_layout;// 搜索历史记录
	private LinearLayout search_history_item_layout;// 搜索历史
	private FlowRadioGroup search_hot_word_layout;// 热卖搜索
	LinearLayout search_content_layout;
	LinearLayout search_hot_layout;// 热卖搜索

	/**
	 * Marks a search in the sid trail: level 1 starts a step with what was searched ("关键字:…"),
	 * level 2 tags the step with what was chosen from it ("品牌:…", "分类:…").
	 */
	public static void logSearchAction(int level, String tag) {
		// Level 1 goes to addSid and any other level goes to setSidTag, so a level of 0 or 3 acts
		// as a tag, not as a new step.
		if (level == 1) {
			com.valvovan.clickstream.sdk.utils.SidManager.getInstance().addSid(tag);
		} else {
			com.valvovan.clickstream.sdk.utils.SidManager.getInstance().setSidTag(tag);
		}
	}

	/**
	 * Prefixes the url with the link label and passes the level through unchanged, so the same
	 * level rule as in logSearchAction decides whether it opens a step or tags one.
	 */
	public static void logSearchUrl(int level, String url) {
		logSearchAction(level, "链接:" + url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		// Every view lookup and listener is set up here, and the hot-keyword request is started
		// here, so the screen fetches hot words once per creation.
		initView();
	}

	private void initView() {
		// 返回
		ImageView search_back_btn = (ImageView) findViewById(R.id.search_back_btn);
		// Hides the keyboard before finishing so it does not stay open over the previous screen.
		search_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtils.hideSoftInput(SearchActivity.this);
				finish();
			}
		});

		// 搜索
		Button search_btn = (Button) findViewById(R.id.search_btn);
		// The search button and both clear buttons share this activity's onClick, which tells them
		// apart by view id.
		search_btn.setOnClickListener(this);

		// 清空搜索历史
		search_empty_btn = (Button) findViewById(R.id.search_empty_btn);
		search_empty_btn.setOnClickListener(this);
		search_edit_delete_btn = (ImageView) findViewById(R.id.search_edit_delete_btn);
		search_edit_delete_btn.setOnClickListener(this);
		search_edittext = (EditText) findViewById(R.id.search_edittext);
		search_content_layout = (LinearLayout) findViewById(R.id.search_content_layout);
		search_history_layout = (LinearLayout) findViewById(R.id.search_history_layout);
		search_history_item_layout = (LinearLayout) findViewById(R.id.search_history_item_layout);
		search_hot_layout = (LinearLayout) findViewById(R.id.search_hot_layout);
		search_hot_word_layout = (FlowRadioGroup) findViewById(R.id.search_hot_word_layout);
		// 输入搜索关键词
		search_edittext.setOnKeyListener(new View.OnKeyListener() {
			// Reacts to Enter only when the trimmed text is non-blank. It saves a plain keyword
			// record (type 0), opens the result list, then empties the box and rebuilds history so
			// the new entry shows at once. It returns false, so the key event still reaches the
			// EditText's own handling.
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 按下回车键
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& !"".equals(search_edittext.getText().toString()
								.trim())) {
					ViewUtils.hideSoftInput(SearchActivity.this);
					saveSearchNotes(0, search_edittext.getText().toString()
							.trim(), "", "", 0, "", "", -1);
					startActivity(new Intent(SearchActivity.this,
							SearchGoodsListActivity.class).putExtra(
							"search_type", 0).putExtra("search_kw",
							search_edittext.getText().toString().trim()).putExtra("goodsFrom", "UC1020"));
					// Clearing the text fires the TextWatcher below, which hides the suggestion
					// list and cancels any pending hint request.
					search_edittext.setText("");
					getSearchCacheList();
					setEasyTracker("SearchGoodsListActivity");
				}
				return false;
			}
		});

		// 监听输入框中的文字
		this.search_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text hides the delete icon and the suggestion list and brings back the
				// history and hot content; any non-empty text, even only spaces, shows the delete
				// icon.
				if (s != null && s.length() > 0) {
					search_edit_delete_btn.setVisibility(View.VISIBLE);
				} else {
					search_edit_delete_btn.setVisibility(View.GONE);
					search_hint_listview.setVisibility(View.GONE);
					search_content_layout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only non-blank text starts a hint request. The previous request is cancelled
				// first, so an earlier, slower query is asked to stop before the new one is sent;
				// blank text (a cleared or submitted box) cancels it too, so no late hint list
				// covers the history and hot sections.
				if (!"".equals(search_edittext.getText().toString().trim())) {
					if (getSearchHintListTask != null) {
						getSearchHintListTask.cancel(true);
					}
					getSearchHintListTask = new GetSearchHintListTask(
							SearchActivity.this, SearchActivity.this);
					getSearchHintListTask.execute(search_edittext.getText()
							.toString().trim());
				} else if (getSearchHintListTask != null) {
					getSearchHintListTask.cancel(true);
				}
			}
		});

		search_hint_listview = (FlowListView) findViewById(R.id.search_hint_listview);
		// A suggestion is saved and opened by its type. Type 3 is a topic, whose URL, id and name
		// go into the display, category-id and category-name slots of the record. Type 2 opens the
		// brand screen, type 1 opens the result list with search_type 2 and the category, and any
		// other type opens a keyword search with search_type 0.
		search_hint_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 完成搜索
				ViewUtils.hideSoftInput(SearchActivity.this);
				// Non-topic suggestions are saved with an empty image and a content type of -1,
				// the same values the keyword paths use.
				if (searchHintList.get(position).getType() != 3) {
					saveSearchNotes(searchHintList.get(position).getType(),
							searchHintList.get(position).getDisplay(),
							searchHintList.get(position).getOclassId(),
							searchHintList.get(position).getOclassName(),
							searchHintList.get(position).getBrandId(),
							searchHintList.get(position).getBrandName(), "", -1);
				} else {
					saveSearchNotes(searchHintList.get(position).getType(),
							searchHintList.get(position).getTopicUrl(),
							searchHintList.get(position).getTopicId() + "",
							searchHintList.get(position).getTopicName(),
							searchHintList.get(position).getBrandId(),
							searchHintList.get(position).getBrandName(),
							searchHintList.get(position).getTopicImg(),
							searchHintList.get(position)
									.getTopicContentType());
				}

				if (searchHintList.get(position).getType() == 3) {
					// Topic content type 2 opens the H5 page at the topic's own URL with from_flag
					// 0, type 4 builds the page URL from the topic id and uses from_flag 1, and
					// any other content type opens the topic's goods list.
					if (searchHintList.get(position).getTopicContentType() == 2) {
						// 促销H5
						SalesInfo saleinfo = new SalesInfo();
						saleinfo.setUrlH5(searchHintList.get(position)
								.getTopicUrl());
						saleinfo.setName(searchHintList.get(position)
								.getTopicName());
						saleinfo.setMobile_pic(searchHintList.get(position)
								.getTopicImg());
						startActivity(new Intent("moduleothers.other.html5.StanderHtml5PageActivity").putExtra("url", saleinfo.getUrlH5()).putExtra("title", saleinfo.getName()).putExtra("saleinfo", saleinfo).putExtra("from_flag", 0));
					} else if (searchHintList.get(position)
							.getTopicContentType() == 4) {
						// h5 套装
						SalesInfo saleinfo = new SalesInfo();
						saleinfo.setUrlH5("http://m.shop.example/cx/actset.html?setId="
								+ searchHintList.get(position).getTopicId());
						saleinfo.setName(searchHintList.get(position)
								.getTopicName());
						saleinfo.setMobile_pic(searchHintList.get(position)
								.getTopicImg());
						startActivity(new Intent("moduleothers.other.html5.StanderHtml5PageActivity").putExtra("url", saleinfo.getUrlH5()).putExtra("title", saleinfo.getName()).putExtra("saleinfo", saleinfo).putExtra("from_flag", 1));
					} else {
						// 专场
						startActivity(new Intent("com.valvovan.app.moduleshoppingguide.goodsList.ui.GoodsListActivity").putExtra(
								"activity_id",
								searchHintList.get(position).getTopicId() + "")
								.putExtra("activity_name",
										searchHintList.get(position)
												.getTopicName()).putExtra(
										"activity_img",
										searchHintList.get(position)
												.getTopicImg()).putExtra("goodsFrom", "UC1020"));
					}
				} else if (searchHintList.get(position).getType() == 2) {
					// 品牌
					startActivity(new Intent("com.valvovan.app.BrandGoodsListActivity").putExtra("brand_id",
							searchHintList.get(position).getBrandId() + "")
							.putExtra("brand_name",
									searchHintList.get(position).getBrandName()));
				} else if (searchHintList.get(position).getType() == 1) {
					// 类目全检索
					startActivity(new Intent(SearchActivity.this,
							SearchGoodsListActivity.class).putExtra(
							"search_type", 2).putExtra("search_kw",
							searchHintList.get(position).getDisplay()).putExtra(
							"search_kw_catid",
							searchHintList.get(position).getOclassId()).putExtra(
							"search_kw_catname",
							searchHintList.get(position).getOclassName()));
				} else {
					startActivity(new Intent(SearchActivity.this,
							SearchGoodsListActivity.class).putExtra(
							"search_type", 0).putExtra("search_kw",
							searchHintList.get(position).getDisplay()).putExtra(
							"search_kw_catid",
							searchHintList.get(position).getOclassId()).putExtra(
							"search_kw_catname",
							searchHintList.get(position).getOclassName()));
				}
				
				// 自定义搜索点击统计
				XiuTrackerAPI.clickTrack(SearchActivity.this, "dtype=search|action=custom|value="+searchHintList.get(position).getDisplay()+"|label=\u81ea\u5b9a\u4e49\u641c\u7d22", "android_click");
				setEasyTracker("SearchGoodsListActivity");
				// After a pick the suggestion list is hidden and the history and hot content is
				// shown again, so returning to this screen does not show stale suggestions.
				search_hint_listview.setVisibility(View.GONE);
				search_content_layout.setVisibility(View.VISIBLE);
			}

		});
		// History is loaded at start-up, before the hot-keyword request, which calls back later.
		getSearchCacheList();
		// The hot-keyword task reports to this anonymous listener rather than to the activity's
		// doTaskComplete, so its results never land in searchHintListInfo or the suggestion list.
		new GetSearchHotListTask(this, new ITaskCallbackListener() {
			@Override
			public void doTaskComplete(Object resObj) {
				// The hot section is hidden when the answer is null, of another type or
				// unsuccessful; a successful but empty list is hidden by loadSearchHotList
				// instead.
				if (resObj != null && resObj instanceof SearchHintListInfo) {
					SearchHintListInfo searchHintListInfo = (SearchHintListInfo) resObj;
					if (searchHintListInfo.isResult()) {
						loadSearchHotList(searchHintListInfo.getList());
					} else {
						search_hot_layout.setVisibility(View.GONE);
					}
				} else {
					search_hot_layout.setVisibility(View.GONE);
				}
			}

		}, false).execute();
	}

	/**
	 * Only called with a non-empty hint list. It swaps the history and hot content for the
	 * suggestion list, then either refills the existing backing list and notifies the adapter or,
	 * the first time, creates the list and adapter and attaches them.
	 */
	private void loadHintData() {
		search_content_layout.setVisibility(View.GONE);
		search_hint_listview.setVisibility(View.VISIBLE);
		if (searchHintAdapter != null && searchHintList != null) {
			searchHintList.clear();
			searchHintList.addAll(searchHintListInfo.getList());
			searchHintAdapter.notifyDataSetChanged();
		} else {
			searchHintList = new ArrayList<SearchHintInfo>();
			searchHintList.addAll(searchHintListInfo.getList());
			searchHintAdapter = new SearchHintAdapter(this, searchHintList);
			search_hint_listview.setAdapter(searchHintAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn: {// 搜索按钮
			// Blank or all-space text does nothing. Unlike the Enter path, this one leaves the
			// text in the box and does not rebuild the history row.
			if (!"".equals(search_edittext.getText().toString().trim())) {
				// 完成搜索
				// 自定义搜索点击统计
				XiuTrackerAPI.clickTrack(this, "dtype=search|action=custom|value="+search_edittext.getText().toString().trim()+"|label=\u81ea\u5b9a\u4e49\u641c\u7d22", "android_click");
				saveSearchNotes(0, search_edittext.getText().toString().trim(),
						"", "", 0, "", "", -1);
				startActivity(new Intent(this, SearchGoodsListActivity.class)
						.putExtra("search_type", 0).putExtra("search_kw",
								search_edittext.getText().toString().trim()));
				search_hint_listview.setVisibility(View.GONE);
				search_content_layout.setVisibility(View.VISIBLE);
				setEasyTracker("SearchGoodsListActivity");
			}
		}
			break;
		case R.id.search_edit_delete_btn:// 清空搜索
			// Setting empty text also runs the TextWatcher. The history row is then reloaded from
			// the database so any entry saved since it was last built appears.
			search_edittext.setText("");
			search_hint_listview.setVisibility(View.GONE);
			search_content_layout.setVisibility(View.VISIBLE);
			getSearchCacheList();
			break;
		case R.id.search_empty_btn:// 清空搜索历史
			// Clears the on-screen history and hides its section before deleting the stored rows,
			// so the view is empty even if the database call fails.
			XiuTrackerAPI.clickTrack(this, "dtype=search|action=delete-history|label=搜索历史", "android_click");
			search_history_item_layout.removeAllViews();
			search_history_layout.setVisibility(View.GONE);
			DBHelper dbhelper = new DBHelper(this);
			dbhelper.delete("search_table", 0);
			dbhelper.close();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存搜索内容
	 * 
	 * @param OclassId
	 * @param OclassName
	 * @param BrandId
	 */
	final void saveSearchNotes(int type, String title, String OclassId,
			String OclassName, int BrandId, String BrandName,
			String topicImgUrl, int topicContentType) {
		// Fills one SearchHintInfo with the given fields and hands it to DBHelper. For a topic
		// (type 3), callers pass the topic URL as title, the topic id as text in OclassId and the
		// topic name in OclassName; getSearchCacheList reads those columns back by the same type
		// rule. The match value is always stored as empty.
		SearchHintInfo sinfo = searchHintListInfo.getSearchHintInfo();
		sinfo.setType(type);
		sinfo.setDisplay(title);
		sinfo.setMatchValue("");
		sinfo.setOclassId(OclassId);
		sinfo.setOclassName(OclassName);
		sinfo.setBrandId(BrandId);
		sinfo.setBrandName(BrandName);
		sinfo.setTopicImg(topicImgUrl);
		sinfo.setTopicContentType(topicContentType);
		// A DBHelper is opened for each save and closed right after, so no database handle
		// outlives the call.
		DBHelper dbhelper = new DBHelper(this);
		dbhelper.saveSearchNotes(sinfo);
		dbhelper.close();
	}

	// 异步加载搜索提示结果
	@Override
	public void doTaskComplete(Object resObj) {
		// Callback for GetSearchHintListTask. A successful answer with at least one item shows the
		// suggestions. A successful but empty answer changes nothing on screen. A failed one shows
		// its error message as a short toast. A null or wrong-type answer is ignored. The field is
		// replaced whenever the answer is a SearchHintListInfo, even a failed one.
		if (resObj != null && resObj instanceof SearchHintListInfo) {
			searchHintListInfo = (SearchHintListInfo) resObj;
			if (searchHintListInfo.isResult()) {
				if (searchHintListInfo.getList() != null
						&& searchHintListInfo.getList().size() > 0) {
					loadHintData();
				}
			} else {
				Toast.makeText(this, searchHintListInfo.getErrorMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 获取搜索历史记录
	final void getSearchCacheList() {
		// Reads every stored search with fixed column positions: 1 match value, 5 type, 2 to 4
		// display and category (or topic URL, id and name when the type is 3), 7 brand id, 6 brand
		// name, 8 image, 9 content type. The list is built and shown only when at least one row
		// exists, so an empty table leaves the current history row as it is. Any exception is
		// printed and swallowed.
		try {
			DBHelper dbhelper = new DBHelper(this);
			Cursor cursor = dbhelper.querySearchNotes();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				SearchHintInfo searchHintInfo;
				List<SearchHintInfo> cacheList = new ArrayList<SearchHintInfo>();
				do {
					searchHintInfo = searchHintListInfo.getSearchHintInfo();
					searchHintInfo.setMatchValue(cursor.getString(1));
					searchHintInfo.setType(cursor.getInt(5));
					if (searchHintInfo.getType() != 3) {
						searchHintInfo.setDisplay(cursor.getString(2));
						searchHintInfo.setOclassId(cursor.getString(3));
						searchHintInfo.setOclassName(cursor.getString(4));
					} else {
						searchHintInfo.setTopicUrl(cursor.getString(2));
						// Topic rows keep their id as text in column 3, written by saveSearchNotes
						// from getTopicId() + "", so it is parsed back to an int here.
						searchHintInfo.setTopicId(Integer.parseInt(cursor
								.getString(3)));
						searchHintInfo.setTopicName(cursor.getString(4));
					}
					searchHintInfo.setBrandId(cursor.getInt(7));
					searchHintInfo.setBrandName(cursor.getString(6));
					searchHintInfo.setTopicImg(cursor.getString(8));
					searchHintInfo.setTopicContentType(cursor.getInt(9));
					cacheList.add(searchHintInfo);
				} while (cursor.moveToNext());
				loadSearchCacheList(cacheList);
			}
			cursor.close();
			dbhelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 加载搜索历史记录
	private void loadSearchCacheList(List<SearchHintInfo> searchCacheList) {
		// An empty or null list hides the whole history section. Otherwise the old buttons are
		// removed and one button is added per entry, in cursor order.
		if (searchCacheList != null && searchCacheList.size() > 0) {
			search_history_layout.setVisibility(View.VISIBLE);
			if (search_history_item_layout.getChildCount() > 0) {
				search_history_item_layout.removeAllViews();
			}
			for (int i = 0; i < searchCacheList.size(); i++) {
				Button searchCacheItem = new Button(this);
				final SearchHintInfo info = searchCacheList.get(i);
				// Topic entries show the topic name because their display slot holds a URL. For
				// other entries, text of 30 or more characters is cut to its first 30 plus "...":
				// 35 characters show as 30 + "...", and exactly 30 also gain the "...".
				if (info.getType() == 3) {
					searchCacheItem.setText(info.getTopicName());
				}else{
					if (info.getDisplay().length() >= 30) {
						searchCacheItem.setText(info.getDisplay().substring(0, 30)
								+ "...");
					} else {
						searchCacheItem.setText(info.getDisplay());
					}
				}

				searchCacheItem.setTextColor(getResources().getColor(
						R.color.txt_color));
				searchCacheItem.setBackgroundResource(R.drawable.search_bt_bk);
				// These width and ellipsize settings also cut long text visually, on top of the
				// character cut above.
				searchCacheItem.setMaxEms(30);
				searchCacheItem.setSingleLine();
				// TextUtils.TruncateAt.END在结尾省略
				searchCacheItem.setEllipsize(TextUtils.TruncateAt.END);
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mParams.gravity = Gravity.CENTER;
				mParams.rightMargin = 5;
				// Each button's listener holds its own final entry, so a click opens the entry it
				// was built for even after the list is rebuilt.
				searchCacheItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewUtils.hideSoftInput(SearchActivity.this);
						onItemClick(info);
					}
				});
				search_history_item_layout.addView(searchCacheItem, mParams);
			}
		} else {
			search_history_layout.setVisibility(View.GONE);
		}
	}

	// 加载热卖关键词
	final void loadSearchHotList(List<SearchHintInfo> searchHotList) {
		// Same build pattern as the history row. A null or empty list hides the hot section, and
		// otherwise the old words are removed and one button is added per keyword.
		if (searchHotList != null && searchHotList.size() > 0) {
			search_hot_layout.setVisibility(View.VISIBLE);
			if (search_hot_word_layout.getChildCount() > 0) {
				search_hot_word_layout.removeAllViews();
			}
			for (int i = 0; i < searchHotList.size(); i++) {
				Button searchHotWordItem = new Button(this);
				final SearchHintInfo info = searchHotList.get(i);
				searchHotWordItem.setText(info.getDisplay());
				searchHotWordItem.setTextColor(getResources().getColor(
						R.color.txt_color));
				searchHotWordItem.setBackgroundResource(R.drawable.search_bt_bk);
				searchHotWordItem.setMaxEms(30);
				searchHotWordItem.setSingleLine();
				// TextUtils.TruncateAt.END在结尾省略
				searchHotWordItem.setEllipsize(TextUtils.TruncateAt.END);
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mParams.setMargins(5, 5, 5, 0);
				searchHotWordItem.setLayoutParams(mParams);
				// A hot word is always treated as a plain keyword search (type 0), whatever type
				// the server sent. It is saved and the history row is rebuilt before the result
				// list opens.
				searchHotWordItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 热卖搜索点击统计
						XiuTrackerAPI.clickTrack(SearchActivity.this, "dtype=search|action=hotkey|value="+info.getDisplay()+"|label=\u70ed\u5356\u641c\u7d22", "android_click");
						ViewUtils.hideSoftInput(SearchActivity.this);
						saveSearchNotes(0, info.getDisplay(), "", "", 0, "",
								"", -1);
						getSearchCacheList();
						startActivity(new Intent(SearchActivity.this,
								SearchGoodsListActivity.class).putExtra(
								"search_type", 0).putExtra("search_kw",
								info.getDisplay()));
					}
				});
				search_hot_word_layout.addView(searchHotWordItem, mParams);
			}
		} else {
			search_hot_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 搜索历史记录点击
	 * 
	 * @param info
	 */
	final void onItemClick(final SearchHintInfo info) {
		// Re-saves the chosen history entry, which passes its stored image and content type
		// through unchanged, then opens the same screen a suggestion of that type would open.
		XiuTrackerAPI.clickTrack(this, "dtype=search|action=history|value="+info.getDisplay()+"|label=\u641c\u7d22\u5386\u53f2", "android_click");
		// For a topic the URL, id and name go back into the display and category slots, matching
		// how getSearchCacheList split them on reading.
		if (info.getType() != 3) {
			saveSearchNotes(info.getType(), info.getDisplay(),
					info.getOclassId(), info.getOclassName(),
					info.getBrandId(), info.getBrandName(), info.getTopicImg(),
					info.getTopicContentType());
		} else {
			saveSearchNotes(info.getType(), info.getTopicUrl(), info
					.getTopicId()
					+ "", info.getTopicName(), info.getBrandId(), info
					.getBrandName(), info.getTopicImg(), info
					.getTopicContentType());
		}
		if (info.getType() == 3) {
			if (info.getTopicContentType() == 2) {
				// 促销H5
				SalesInfo saleinfo = new SalesInfo();
				saleinfo.setUrlH5(info.getTopicUrl());
				saleinfo.setName(info.getTopicName());
				saleinfo.setMobile_pic(info.getTopicImg());
				startActivity(new Intent("moduleothers.other.html5.StanderHtml5PageActivity").putExtra("url", saleinfo.getUrlH5()).putExtra("title", saleinfo.getName()).putExtra("saleinfo", saleinfo)
						.putExtra("from_flag", 0));
			} else if (info.getTopicContentType() == 4) {
				// h5 套装
				SalesInfo saleinfo = new SalesInfo();
				saleinfo.setUrlH5("http://m.shop.example/cx/actset.html?setId="
						+ info.getTopicId());
				saleinfo.setName(info.getTopicName());
				saleinfo.setMobile_pic(info.getTopicImg());
				startActivity(new Intent("moduleothers.other.html5.StanderHtml5PageActivity").putExtra("url", saleinfo.getUrlH5()).putExtra("title", saleinfo.getName()).putExtra("saleinfo", saleinfo)
						.putExtra("from_flag", 1));
			} else {
				// 专场
				startActivity(new Intent("com.valvovan.app.moduleshoppingguide.goodsList.ui.GoodsListActivity").putExtra("activity_id",
						info.getTopicId() + "").putExtra("activity_name",
						info.getTopicName()).putExtra("activity_img",
						info.getTopicImg()).putExtra("goodsFrom", "UC1020"));
			}
		} else if (info.getType() == 2) {
			// 品牌
			startActivity(new Intent("com.valvovan.app.BrandGoodsListActivity").putExtra("brand_id",
					info.getBrandId() + "").putExtra("brand_name",
					info.getBrandName()));
		} else if (info.getType() == 1) {
			// 类目全检索
			startActivity(new Intent(SearchActivity.this,
					SearchGoodsListActivity.class).putExtra("search_type", 2)
					.putExtra("search_kw", info.getDisplay()).putExtra(
							"search_kw_catid", info.getOclassId()).putExtra(
							"search_kw_catname", info.getOclassName()));
		} else {
			startActivity(new Intent(SearchActivity.this,
					SearchGoodsListActivity.class).putExtra("search_type", 0)
					.putExtra("search_kw", info.getDisplay()).putExtra(
							"search_kw_catid", info.getOclassId()).putExtra(
							"search_kw_catname", info.getOclassName()));
		}
	}

	@Override
	protected void onDestroy() {
		// The pending hint request is cancelled before the view fields are cleared, so its result
		// is not delivered into a dismantled screen.
		if (getSearchHintListTask != null) {
			getSearchHintListTask.cancel(true);
		}
		getSearchHintListTask = null;
		search_empty_btn = null;
		search_edit_delete_btn = null;
		search_edittext = null;
		search_hint_listview = null;
		searchHintListInfo = null;
		searchHintAdapter = null;
		searchHintList = null;
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page view tracking runs on every resume, so coming back from a result screen counts as
		// another view of this page.
		XiuTrackerAPI.pvTrack(this, "SearchPage");
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SearchActivity");
	}

	/**
	 * Ends the page timing that onResume starts, so the two calls stay paired across each visit.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SearchActivity");
	}
	
	/**
	 * easytracker 页面统计
	 * @param className
	 */
	final void setEasyTracker(String className){
		 // Sets the Google Analytics screen name to the given value and sends an app-view hit, so
		 // the hit is counted for that screen and not for this activity.
		 Tracker DefaultTracker = EasyTracker.getInstance(this);
		 DefaultTracker.set("&cd", className);
		 DefaultTracker.send(MapBuilder.createAppView().build());
	}
	
}
