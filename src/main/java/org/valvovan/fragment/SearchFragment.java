/*
 * Builds a two-pane category browser: a first-level list on the left, and on the right either a
 * brand list or a second-level category list, each held by a child fragment. requestData starts
 * the first-level request. doTaskComplete receives the results of the background tasks, picks a
 * branch by each result's type, fills the adapter or a child fragment, and switches panes through
 * loadView. request_bool records whether the first-level list has loaded; until it has, onResume
 * and onHiddenChanged call requestData again. Because the instance is retained, the loaded list
 * and the selected row survive a view rebuild, and initView reattaches them.
 */
package org.valvovan.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import org.valvovan.activity.SearchActivity;
import org.valvovan.adapter.SearchFirstCatListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandListInfo;
import org.valvovan.info.BrandListInfo.BrandItemInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.SearchCatSecondListInfo;
import org.valvovan.info.SearchFirstCatListInfo;
import org.valvovan.info.SearchFirstCatListInfo.SearchFirstCatInfo;
import org.valvovan.task.GetBrandAttentionListTask;
import org.valvovan.task.GetBrandListTask;
import org.valvovan.task.GetSearchCat1ListTask;
import org.valvovan.task.GetSearchCat2ListTask;
import org.valvovan.task.GetTopicListTask;
import org.valvovan.util.DBHelper;
import org.valvovan.util.SPUtils;
import org.valvovan.util.Utils;

/**
 * Class NAME: SearchFragment
 * Description:主要负责品牌切换 分类切换
 *
 */
public class SearchFragment extends Fragment implements View.OnClickListener, ITaskCallbackListener {
	
	private LinearLayout search_cat_layout, xiu_not_network_layout;
	private ListView search_cat1_listview;
	private Utils util;//工具类

	/**
	 * Created once, when the first-level list first loads. While it is non-null, loadFirstCatData
	 * does nothing, and initView rebuilds it around the retained list.
	 */
	SearchFirstCatListAdapter firstCatAdapter;
	/*分类上的任务*/
	private GetSearchCat1ListTask getSearchCat1ListTask;//获取1级分类任务
	GetSearchCat2ListTask getSearchCat2ListTask;//获取2级分类任务
	/**
	 * After a successful load, its list starts with the brand entry added by loadFirstCatData, so
	 * row 0 is brands and row n is the server's row n-1.
	 */
	SearchFirstCatListInfo searchFirstCatListInfo;//1级分类实体
	private BrandListFragment brandListFragment;//品牌Fragment
	private Cat2Fragment cat2Fragment;//2级分类
	ListView search_cat2_listview;//2级目录数据
	private SearchCatSecondListInfo searchCatSecondListInfo;//返回的2级实体类信息
	
	private GetBrandListTask getBrandListTask;//获取品牌列表任务
	private FragmentManager fragmentManager;
	
	/**
	 * Set only when a first-level reply reports success; a failed reply or a missing network
	 * leaves it false so the request is retried.
	 */
	private boolean request_bool = false;//用来判断一进Activity是否请求分类网络数据----成功则为true;
	/**
	 * Lets onResume skip the followed-brand refresh on the first resume, when loadFirstCatData
	 * will start that load itself.
	 */
	private boolean isFirstOnResume = true;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		util = Utils.getInstance();
		
	}
	 /**
	  * Retaining the instance keeps the fields, including the loaded list and the adapter, across
	  * a configuration change while the view itself is recreated.
	  */
	 public void onCreate(Bundle savedInstanceState) {
	        //让fragment保存状态
	        super.onCreate(savedInstanceState);
			/*
			 * 方法传入的参数为true时,说明此fragment在系统横竖屏切换时不会被销毁，还继续存在
			 */
	        setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xiu_search_tab_layout,
				container, false);

		initView(view);
		
		return view;
	}
	
	private void initView(View view){
		//网络成功后线性布局
		search_cat_layout = (LinearLayout) view
				.findViewById(R.id.search_cat_layout);
		//网络失败布局
		xiu_not_network_layout = (LinearLayout) view.findViewById(R.id.xiu_not_network_layout);
		Button refreshServer = (Button) view.findViewById(R.id.refreshServer);
		Button networkSetting = (Button) view.findViewById(R.id.networkSetting);
		refreshServer.setOnClickListener(this);
		networkSetting.setOnClickListener(this);
		
		//点击搜索栏跳转搜索页面
		LinearLayout search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
		search_layout.setOnClickListener(this);
		//分类父级(1级)listview
		search_cat1_listview = (ListView) view.findViewById(R.id.search_cat1_listview);
		// Non-null only when the view is rebuilt for a retained instance. The old selection is
		// read first, then a new adapter for the current activity is given that selection back, so
		// the highlighted row survives a rotation.
		if (firstCatAdapter != null) {
			int select = firstCatAdapter.getSelect();
			firstCatAdapter = new SearchFirstCatListAdapter(getActivity(), searchFirstCatListInfo.getList());
			firstCatAdapter.setSelect(select);
			search_cat1_listview.setAdapter(firstCatAdapter);
		}
		//1级分类点击
		search_cat1_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(search_cat2_listview != null){
					//回到顶部
					search_cat2_listview.setSelection(0);
				}
				// Tapping the row that is already selected does nothing; otherwise any
				// second-level request still running is cancelled before a new one starts.
				if (firstCatAdapter.getSelect() != position) {
					firstCatAdapter.setSelect(position);
					firstCatAdapter.notifyDataSetChanged();
					
					if (getSearchCat2ListTask != null) {
						getSearchCat2ListTask.cancel(true);
					}
					//根据id获取二级标题list				
					if (position != 0) {
						SearchFirstCatInfo searchFirstCatInfo = searchFirstCatListInfo.getList().get(position);
						//统计点击并加载二级栏目
						XiuTrackerAPI.clickTrack(getActivity(),
								"dtype=search|action=channel|value="+ searchFirstCatInfo.getId(),
								"android_click");

						getSearchCat2ListTask = new GetSearchCat2ListTask(getActivity(), SearchFragment.this);
						getSearchCat2ListTask.execute(searchFirstCatInfo.getId());
					} else {
						loadView(0);
					}
				}
			}
		});

		search_cat2_listview = (ListView) view.findViewById(R.id.search_cat2_listview);
		search_cat2_listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null));
		// Each call adds new brand and second-level fragments to the same container through the
		// child manager; loadView then decides which one is visible.
		fragmentManager = getChildFragmentManager();
		
		cat2Fragment = new Cat2Fragment();
		brandListFragment = new BrandListFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.list_content, brandListFragment);
		transaction.add(R.id.list_content, cat2Fragment);
		transaction.commit();
	}
	//请求分类数据
	public void requestData() {
		// The offline screen can appear only until loadFirstCatData has recorded a successful load
		// through SPUtils; after that the request is sent even without a network.
		if (!SPUtils.getFirstSarchOpen(getActivity())) {//第一次进入分类界面
			if (!Utils.getInstance().checkNetworkInfo(XiuApplication
					.getAppInstance().getApplicationContext())) {
				search_cat_layout.setVisibility(View.GONE);
				xiu_not_network_layout.setVisibility(View.VISIBLE);
				return;
			}
		}
		/*加载1级分类数据*/
		getSearchCat1ListTask = new GetSearchCat1ListTask(getActivity(), SearchFragment.this);
		getSearchCat1ListTask.execute();
		
		// If the local topic table is empty, the topic list is fetched in the background; the
		// cursor and helper are closed either way.
		DBHelper dbHelper = new DBHelper(getActivity());
		Cursor cursor = dbHelper.query("topic_table", 0);
		//获取主题栏目表中的数据
		if (cursor.getCount() <= 0) {
			//获取主题栏目列表
			new GetTopicListTask(getActivity()).execute();
		}
		cursor.close();
		dbHelper.close();
	}
	//0显示品牌，2全部隐藏，其他显示二级分类
	final void loadView(int i){
		// Choosing 0 also starts GetBrandListTask with argument 1 when brandListFragment.bool is
		// false. Each call commits its own transaction.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (i == 0) {//品牌
			transaction.show(brandListFragment);
			transaction.hide(cat2Fragment);
			if (!brandListFragment.bool) {
				getBrandListTask = new GetBrandListTask(getActivity(), SearchFragment.this);//加载品牌数据信息
				getBrandListTask.execute(1);
			}
		}else if(i==2) {
			transaction.hide(cat2Fragment);
			transaction.hide(brandListFragment);
		} else {//二级分类
			transaction.show(cat2Fragment);
			transaction.hide(brandListFragment);
		}
		transaction.commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_layout:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;

			case R.id.refreshServer:
				requestData();
				break;

			case R.id.networkSetting:
				startActivity(new Intent(Settings.ACTION_SETTINGS));
				break;
				
			default:
				break;
			}
	}

	//加载1级分类数据
	private void loadFirstCatData(){
		// Runs only once per instance, because firstCatAdapter stays non-null until onDestroy, so
		// the brand entry (id -1) is inserted a single time.
		if(firstCatAdapter == null && searchFirstCatListInfo != null && searchFirstCatListInfo.getList() != null){
			SearchFirstCatInfo searchFirstCatInfo = searchFirstCatListInfo.getSearchFirstCatInfo();
			searchFirstCatInfo.setId("-1");
			searchFirstCatInfo.setName("品牌");
			searchFirstCatListInfo.getList().add(0,searchFirstCatInfo);
			firstCatAdapter = new SearchFirstCatListAdapter(getActivity(),searchFirstCatListInfo.getList());
			search_cat1_listview.setAdapter(firstCatAdapter);
			
			//标记用户不是第一次进入分类界面
			SPUtils.setFirstSarchOpen(getActivity(), true);
			
			//加载品牌数据信息
			if (searchFirstCatListInfo.getList().size() > 0) {
				getBrandListTask = new GetBrandListTask(getActivity(), SearchFragment.this);
				getBrandListTask.execute(1);//只传一个参数
				if (Utils.checkNetworkInfo(getActivity()) && XiuApplication.getAppInstance().getIsLogin()) {//有网络且登录
					//加载用户关注品牌
					new GetBrandAttentionListTask(getActivity(), SearchFragment.this).execute();
				}
			}
		}
	}
	@Override
	public void doTaskComplete(Object object) {
		// Any exception thrown while updating is printed and swallowed, which leaves the screen as
		// it was.
		try {
			if (object != null) {
				if(object instanceof SearchFirstCatListInfo){
					//加载1级栏目数据
					if (search_cat_layout.getVisibility() == View.GONE) {
						search_cat_layout.setVisibility(View.VISIBLE);
						xiu_not_network_layout.setVisibility(View.GONE);
					}
					searchFirstCatListInfo = (SearchFirstCatListInfo) object;
					if(searchFirstCatListInfo.isResult()){
						request_bool = true;
						loadFirstCatData();
					} else  {
						Toast.makeText(getActivity(), searchFirstCatListInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}else if(object instanceof SearchCatSecondListInfo){
					//加载二级栏目数据
					searchCatSecondListInfo = (SearchCatSecondListInfo) object;
					if(searchCatSecondListInfo.isResult()){
						// The second-level pane is made visible before cat2Fragment receives the
						// data; a failure only shows the server message.
						loadView(1);
						cat2Fragment.loadSecondCatData(searchCatSecondListInfo);
					} else {
						Toast.makeText(getActivity(), searchCatSecondListInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}else if(object instanceof BrandListInfo){
					BrandListInfo brandListInfo = (BrandListInfo) object;
					ResponseInfo responseInfo = brandListInfo.getResponse();
					if (responseInfo.isResult()) {
						/*加载品牌数据*/
						brandListFragment.loadbrandData(brandListInfo.getList());
						loadView(0);
					} else  {
						Toast.makeText(getActivity(), responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}else if(object instanceof BrandItemInfo){//获取用户关注品牌，task返回的是Item
					BrandItemInfo brandItemInfo = (BrandItemInfo) object;
					// A failed followed-brand reply is dropped without a message.
					if (brandItemInfo.getResponseInfo().isResult()) {
						brandListFragment.loadAttentionBrandData(brandItemInfo);//加载用户的关注品牌信息
					}
				}
			} else {
				// A null result from any task empties the brand list and hides both child panes.
				brandListFragment.loadbrandData(null);
				loadView(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again retries the first-level request only while request_bool is
		// false.
		if (!hidden && !request_bool) {//不隐藏的时候就请求分类数据
			requestData();	
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!request_bool) {
			requestData();		
		}
		// After the first resume, followed brands are fetched again for a logged-in user and
		// removed from the brand list otherwise, so a change of login state shows up on return.
		if(isFirstOnResume){
			isFirstOnResume = false;
		}else if (XiuApplication.getAppInstance().getIsLogin()) {
			new GetBrandAttentionListTask(getActivity(),SearchFragment.this).execute();
		}else if(!XiuApplication.getAppInstance().getIsLogin()){
			brandListFragment.removeAttentionBrand();
		}
	}
	
	@Override
	public void onDestroy() {
		// Only the category and brand-list tasks are cancelled here; the topic and followed-brand
		// tasks are not tracked. The view and data references are dropped afterwards.
		if (getSearchCat2ListTask != null) {
			getSearchCat2ListTask.cancel(true);
		}
		if (getSearchCat1ListTask != null) {
			getSearchCat1ListTask.cancel(true);
		}
		if (getBrandListTask != null) {
			getBrandListTask.cancel(true);
		}
		
		search_cat_layout = null;
		xiu_not_network_layout = null;
		search_cat1_listview = null;
		search_cat2_listview = null;
		
		firstCatAdapter = null;
		searchFirstCatListInfo = null;
		searchCatSecondListInfo = null;
		
		fragmentManager = null;
		cat2Fragment = null;
		brandListFragment = null;
		
		super.onDestroy();
	}
	
}
