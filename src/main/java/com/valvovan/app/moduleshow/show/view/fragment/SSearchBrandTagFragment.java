/*
 * Lets the user pick a tag for the search-tag activity, either a brand or free text, and hands it
 * back as the activity result. onCreateView registers a receiver, loads brands from the local
 * brand database, starts the used-tags request and builds the views. Typing in the search box
 * swaps the brand list for a fuzzy-match list and offers the typed text as a new tag. Free text
 * that is not a known brand is first sent to the server for a sensitive-word check. Every pick
 * ends in selectBrand or selectCustomTag, which put an STagInfo in the result intent and finish
 * the activity. trimmedStr, written by the text watcher, is what the add-new-tag click reads, and
 * dbHelper stays open from loadUsedTags until onDestroy.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SBrandLikeQueryAdapter;
import com.valvovan.app.moduleshow.show.adapter.SBrandTagAdapter;
import com.valvovan.app.moduleshow.show.bean.SBrandInfo;
import com.valvovan.app.moduleshow.show.task.SCheckSensitiveWordTask;
import com.valvovan.app.moduleshow.show.task.SClearUsedTagsTask;
import com.valvovan.app.moduleshow.show.task.SGetUsedTagsTask;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.BrandTagSideBar;
import com.valvovan.app.moduleshow.show.view.activity.SSearchTagActivity;
import com.valvovan.commLib.widget.FlowLayout;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;

import java.util.ArrayList;
import java.util.List;

import modules.show.bean.STagInfo;
import modules.show.bean.STagListInfo;

import unnamed.BrandDbHelper;
import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 品牌搜索
 */
public class SSearchBrandTagFragment extends Fragment {

	private SSearchTagActivity mContext;
	
	BrandTagSideBar sideBar;
	TextView sideBarDialog;
	TextView addnewtagTextView;
	ListView brandListview;
	ListView likequeryListView;
	
	// 品牌列表数据
	List<SBrandInfo> brandListData;
	// 模糊查询品牌列表数据
	List<SBrandInfo> likeQueryListData;
	List<STagInfo> usedTagListData;
	
	EditText searchEditText;
	View brandFooterView;
	SBrandTagAdapter brandtagAdapter;
	SBrandLikeQueryAdapter brandLikeQueryAdapter;
	LinearLayout addtagLayout;
	FrameLayout brandLayout;
	String trimmedStr;
	LinearLayout llHeader;
	ImageView iv_clearet;
	private CommTextviewIOSDlg commTextviewIOSDlg;
	FlowLayout headerFlow;
	ImageView iv_cleartag;
	BrandDbHelper dbHelper;
	BaseXiuApplication app;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.module_show_s_search_tag_layout, container, false);
		// The cast means this fragment can only be hosted by SSearchTagActivity; any other host
		// throws ClassCastException here.
		mContext = (SSearchTagActivity)getActivity();
		
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("S_MENU_GO_BACK_BRAND_HOME");
		filter.addAction("S_MENU_GO_BACK_SHOW_HOME");
		// Paired with unregisterReceiver in onDestroy; either action makes BrandAndShowReceiver
		// finish the host activity.
		mContext.registerReceiver(brandAndShowReceiver, filter);
		
		app = BaseXiuApplication.getAppInstance();

		// 初始化
		loadUsedTags();
		// loadUsedTags runs first so brandListData and likeQueryListData exist before initViews
		// hands them to the adapters.
		initViews(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化品牌数据并获取常用标签
	 */
	private void loadUsedTags() {
		// The helper opened here serves the list, fuzzy queries and brand lookups, and is closed
		// only in onDestroy.
		dbHelper = new BrandDbHelper(mContext);
		brandListData = dbHelper.getAllBrands();
		// Starts empty so the fuzzy-match adapter has a list; the text watcher replaces it on each
		// non-empty input.
		likeQueryListData = new ArrayList<SBrandInfo>();
		
		new SGetUsedTagsTask(mContext, new ResultCallback() {
			@Override
			public void onResult(Object result) {
				if (null != result) {
					STagListInfo tagListInfo = (STagListInfo) result;
					if (tagListInfo.isResult()) {
						usedTagListData = tagListInfo.getTags();
						showUsedTags(usedTagListData);
					} else {
						// On error code 4001 the user is marked logged out, login is started with
						// forward_tag "ssearch_tag", and this screen is finished; any other
						// failure only shows the server message.
						if (tagListInfo.getErrorCode().equals("4001")) {
							LoginNavigator.setLoggedIn(false);
							Bundle bundle = new Bundle();
							bundle.putString("forward_tag", "ssearch_tag");
							LoginNavigator.startLogin(app.getApplicationContext(), bundle);
							mContext.finish();
						} else {
							ToastUtil.showToast(mContext, tagListInfo.getErrorMsg());
						}
					}
				}
			}
		}).executeTask(new Integer[0]);
	}
	
	/**
	 * 显示常用搜索标签
	 */
	protected void showUsedTags(List<STagInfo> usedTagListData2) {
		// Skips the work when initViews has not set these views or onDestroy has already nulled
		// them, so a late callback does not touch released views.
		if (sideBar == null || brandListview == null) {
			return;
		}
		headerFlow = (FlowLayout) llHeader.findViewById(R.id.s_usedtag_flow);
		
		// With tags, one TextView per tag goes into the FlowLayout, all sharing one set of 5-pixel
		// margins, and the header is attached once after the loop; with none, no header is added
		// and the side bar count is 0.
		if (usedTagListData2.size() > 0) {
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			layoutParams.topMargin = 5;
			layoutParams.bottomMargin = 5;
			for (int i = 0; i < usedTagListData2.size(); i++) {
				TextView tvc = new TextView(mContext);
				tvc.setTextSize(15);
				tvc.setText(usedTagListData2.get(i).getName());
				tvc.setTextColor(Color.BLACK);
				tvc.setBackgroundDrawable(getResources().getDrawable(R.drawable.module_show_search_history_item_bt));
				tvc.setOnClickListener(this.usedTagListener);
				headerFlow.addView(tvc, layoutParams);
				// The side bar is told there is one header row, matching the single llHeader added
				// below.
				sideBar.setHeadCount(1);
			}
			this.brandListview.addHeaderView(this.llHeader);
		} else {
			sideBar.setHeadCount(0);
		}
	}
	
	/**
	 * 清空常用标签
	 */
	private void clearUsedTags() {
		new SClearUsedTagsTask(mContext, new ResultCallback() {
			@Override
			public void onResult(Object result) {
				if (null != result) {
					SBean resultBean = (SBean) result;
					if (resultBean.isResult()) {
						// Nulling the list makes the text watcher treat the user as having no used
						// tags.
						usedTagListData = null;
						if (brandListview != null) {
							brandListview.removeHeaderView(llHeader);
							// The side bar head count is reset once the server confirms the clear.
							sideBar.setHeadCount(0);
						}
					} else {
						if (resultBean.getErrorCode().equals("4001")) {
							LoginNavigator.setLoggedIn(false);
							Bundle bundle = new Bundle();
							bundle.putString("forward_tag", "ssearch_tag");
							LoginNavigator.startLogin(app.getApplicationContext(), bundle);
							mContext.finish();
						} else {
							ToastUtil.showToast(mContext, resultBean.getErrorMsg());
						}
					}
				}
			}
		}).executeTask(new Integer[0]);
	}

	/**
	 * 初始化
	 */
	private void initViews(View view) {
		((TextView) view.findViewById(R.id.s_searchtag_finish)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SUtil.hideSoftInput(v, mContext);
				mContext.finish();
			}
		});

		addtagLayout = (LinearLayout) view.findViewById(R.id.s_searchtag_addtag_layout);
		brandLayout = (FrameLayout) view.findViewById(R.id.s_searchtag_brand_layout);

		// 搜索品牌
		searchEditText = (EditText) view.findViewById(R.id.s_searchtag_et);
		iv_clearet = (ImageView) view.findViewById(R.id.s_searchtag_clear_iv);
		// 品牌列表
		brandtagAdapter = new SBrandTagAdapter(mContext, brandListData);
		brandListview = (ListView) view.findViewById(R.id.s_searchtag_listview);

		// 事先添加尾部并隐藏
		brandFooterView = LayoutInflater.from(mContext).inflate(R.layout.comm_listview_footer, null);
		brandFooterView.setVisibility(View.GONE);
		brandListview.addFooterView(brandFooterView);
		brandListview.setAdapter(brandtagAdapter);
		// 常用搜索标签
		llHeader = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.module_show_s_search_tag_usedtag_header, null);
		// 字母索引表
		sideBar = (BrandTagSideBar) view.findViewById(R.id.s_searchtag_sideBar);
		sideBarDialog = (TextView) view.findViewById(R.id.s_searchtag_sidebar_dialog);
		sideBar.setTextView(sideBarDialog);
		// The side bar drives brandListview; its head count is set later to 0 or 1 depending on
		// whether the used-tag header is shown.
		sideBar.setListView(brandListview);
		// 添加新标签
		addnewtagTextView = (TextView) view.findViewById(R.id.s_searchtag_addnewtag_tv);

		// 模糊查询品牌列表
		likequeryListView = (ListView) view.findViewById(R.id.s_searchtag_likequery_listview);
		brandLikeQueryAdapter = new SBrandLikeQueryAdapter(mContext, likeQueryListData);
		likequeryListView.setAdapter(brandLikeQueryAdapter);

		// The clear icon is in the header layout, so it is only reachable while the used-tag
		// header is attached.
		iv_cleartag = (ImageView) llHeader.findViewById(R.id.s_usedtag_cleartag);
		iv_cleartag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearUsedTags();
			}
		});

		iv_clearet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEditText.setText("");
			}
		});
		
		// 品牌列表点击事件
		brandListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include header rows; with the used-tag header present, tapping
				// position 0 (the header) gives -1 and is ignored, and position 3 maps to
				// brandListData index 2.
				int tempPosition = position - brandListview.getHeaderViewsCount();
				if (tempPosition < 0) {
					return;
				}

				SBrandInfo data = brandListData.get(position - brandListview.getHeaderViewsCount());
				// Falls back to the Chinese name when the brand name is empty.
				String brandName = TextUtils.isEmpty(data.getBrandName()) ? data.getCnName() : data.getBrandName();
				selectBrand(brandName, data);
			}

		});

		/**
		 * 搜索框监听
		 */
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 搜索框数据处理
				trimmedStr = searchEditText.getText().toString().trim();
				
				// When CommUtil.getCharLength reports more than 30, the last character is dropped;
				// setText fires this watcher again, so trimming repeats until the count is 30 or
				// less.
				if (CommUtil.getCharLength(trimmedStr) > 30) {
					ToastUtil.showToast(mContext, "最多可输入30个字符");
					searchEditText.setText(trimmedStr.substring(0, trimmedStr.length() - 1));
					// Moves the cursor to the end after the text is replaced.
					searchEditText.setSelection(searchEditText.getText().toString().length());
					return;
				}

				// Empty input hides the add-tag row and clear icon and shows the full brand list
				// again.
				if (TextUtils.isEmpty(trimmedStr)) {
					/**
					 * 搜索框没数据 1.隐藏“添加新标签”和清除按钮 2.显示品牌列表
					 */
					SHelper.hide(addtagLayout, iv_clearet);
					if (usedTagListData == null || usedTagListData.size() == 0) {
						SHelper.hide(brandLayout);
					} else {
						SHelper.show(new View[]{brandLayout});
					}
					
					SHelper.show(new View[]{brandLayout});
				} else {
					/**
					 * 搜索框有数据 1.清除按钮，添加新标签出现 2.品牌列表隐藏,显示模糊搜索品牌的列表
					 */
					SHelper.show(new View[]{addtagLayout, iv_clearet});
					SHelper.hide(brandLayout);
					SHelper.hide(brandLayout);
					addnewtagTextView.setText("添加新标签: " + trimmedStr);

					/**
					 * 查询品牌
					 */
					if (trimmedStr.getBytes().length == trimmedStr.length()) {
						likeQueryListData = dbHelper.likeQuery(trimmedStr, false);
						brandLikeQueryAdapter.setData(likeQueryListData, false);
					} else {
						likeQueryListData = dbHelper.likeQuery(trimmedStr, true);
						brandLikeQueryAdapter.setData(likeQueryListData, true);
					}

					// The adapter is refreshed after setData so the new matches are drawn.
					brandLikeQueryAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		/**
		 * 添加新标签
		 */
		addnewtagTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//1.先在本地品牌库里查找，如果找到，就当品牌标签处理
				final SBrandInfo data = dbHelper.findBrand(trimmedStr);
				
				if(data != null){
					// 品牌标签
					selectBrand(trimmedStr, data);
				} else {
					// 非品牌标签，请求服务器验证敏感字
					new SCheckSensitiveWordTask(mContext, new ResultCallback() {
						
						@Override
						public void onResult(Object result) {
							if(null != result) {
								SBean resultBean = (SBean)result;
								
								if(resultBean.isResult()) {
									// 非品牌标签
									selectCustomTag(trimmedStr);
								} else {
									// 敏感字存在，弹出提示
									if(resultBean.getErrorCode().equals("212001")) {
										
										commTextviewIOSDlg = new CommTextviewIOSDlg(mContext, resultBean.getErrorMsg(), false);
										commTextviewIOSDlg.showAtLocation(addnewtagTextView, Gravity.CENTER, 0, 0);
									} else {
										ToastUtil.showToast(mContext, resultBean.getErrorMsg());
									}
								}
							}
						}
					}, false).executeTask(new String[]{trimmedStr});
				}
			}
		});

		// 模糊查询列表点击事件
		likequeryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This list has no header rows, so the position indexes likeQueryListData
				// directly.
				SBrandInfo data = likeQueryListData.get(position);
				if (!TextUtils.isEmpty(data.getBrandName()))
					selectBrand(data.getBrandName(), data);
				else {
					selectBrand(data.getCnName(), data);
				}
			}
		});
	}
	
	
	/**
	 * 选择品牌标签
	 */
	public void selectBrand(String brandName, SBrandInfo data) {
		STagInfo tagInfo = new STagInfo();
		tagInfo.setObjectId(data.getBrandId());
		// Type 2 marks a brand tag carrying the brand id; the name is passed through
		// dbHelper.formatBrandName.
		tagInfo.setType(2);
		tagInfo.setName(dbHelper.formatBrandName(brandName));

		// 返回选中的标签
		Intent intent = new Intent();
		// The caller reads the chosen tag from the "intent_tag_select" extra with RESULT_OK.
		intent.putExtra("intent_tag_select", tagInfo);
		mContext.setResult(Activity.RESULT_OK, intent);
		mContext.finish();
	}
	
	
	/**
	 * 选择非品牌标签
	 */
	public void selectCustomTag(String tagName) {
		STagInfo tagInfo = new STagInfo();
		// Type 1 marks a free-text tag; no object id is set and the name is used as given.
		tagInfo.setType(1);
		tagInfo.setName(tagName);

		Intent intent = new Intent();
		intent.putExtra("intent_tag_select", tagInfo);
		mContext.setResult(Activity.RESULT_OK, intent);
		mContext.finish();
	}
	
	
	/**
	 * 常用标签点击监听
	 */
	private View.OnClickListener usedTagListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//1.先在本地品牌库里查找，如果找到，就当品牌标签处理
			final String tagName = ((TextView)v).getText().toString().trim();
			// A used tag follows the same brand-first lookup as a new tag, but a non-brand used
			// tag skips the sensitive-word check.
			SBrandInfo brandInfo = dbHelper.findBrand(tagName);
			
			if(null != brandInfo){
				// 品牌标签
				selectBrand(tagName, brandInfo);
			} else {
				// 非品牌标签
				selectCustomTag(tagName);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must stay paired with the registration in onCreateView.
		mContext.unregisterReceiver(brandAndShowReceiver);
		// Nulling the views makes the null checks in showUsedTags and clearUsedTags skip UI work
		// for callbacks that arrive after destruction.
		sideBar = null;
		sideBarDialog = null;
		addnewtagTextView = null;
		brandListview = null;
		likequeryListView = null;
		brandListData = null;
		likeQueryListData = null;
		usedTagListData = null;
		searchEditText = null;
		brandFooterView = null;
		brandtagAdapter = null;
		brandLikeQueryAdapter = null;
		addtagLayout = null;
		brandLayout = null;
		trimmedStr = null;
		iv_cleartag = null;
		if (dbHelper != null) {
			// Closes the database helper opened in loadUsedTags.
			dbHelper.close();
		}
		dbHelper = null;
	}

	class BrandAndShowReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both registered actions lead here; the action is not checked and the host activity
			// is always finished.
			mContext.finish();
		}
	}
	
	/**
	 * Created with the fragment instance, so it exists before onCreateView registers it and is the
	 * same object onDestroy unregisters.
	 */
	private BrandAndShowReceiver brandAndShowReceiver = new BrandAndShowReceiver();
	
}
