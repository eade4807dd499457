/*
 * Shows a paged list of sales entries under three tabs, "all", "man" and "women", which map to
 * request types "0", "2" and "3". Every load goes through a GetHomeListTask whose result comes
 * back to doTaskComplete and then to loadAllData, which replaces or appends to the shared
 * all_list. Tab switches and the retry button call clearData; pull-to-refresh calls onRefresh;
 * reaching the end calls onLoadMore. The flags all_bool, all_more_bool, all_refresh and
 * load_this_bool carry the state of the request in progress between these calls and the task
 * callback. When there is no network, a retry panel replaces the content layout.
 */
package org.valvovan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.activity.GoodsListActivity;
import org.valvovan.activity.Html5Activity;
import org.valvovan.adapter.ListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SalesInfo;
import org.valvovan.task.GetHomeListTask;
import org.valvovan.util.Utils;
import org.valvovan.view.XListView;
import org.valvovan.view.XListView.IXListViewListener;

public class RecommendFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ITaskCallbackListener, IXListViewListener{
	

	private RelativeLayout main_recommend_content_layout;
	private ImageView main_recommend_tab_position_img;
	private TextView tab_all_txt,tab_man_txt,tab_women_txt;
	private XListView allListView;
	private View allFooterView;
	private LinearLayout all_foot_layout;
	private TextView all_foot_txt;
	
	private LinearLayout r_xiu_not_network_layout;
	
	
	/**
	 * offset and bmpW are set in initImageView; changePage derives the distance between tabs from
	 * them.
	 */
	private int offset=0;//动画图片偏移量
	private int currIndex=0;//当前页卡编号
	private int bmpW;//横线图片宽度
	
	/**
	 * Next page to request. It starts at 1, goes up after each page is loaded, and is reset to 1
	 * by refresh and tab changes.
	 */
	private int allNum=1;
	
	/**
	 * Sent as the third task argument; changePage sets it to "0", "2" or "3".
	 */
	private String recommend_type="0";
	
	private ListAdapter allAdapter;
	private List<SalesInfo> all_list;
	
	/**
	 * While false, the next loaded page replaces the list instead of being appended; clearData
	 * sets it back to false.
	 */
	private boolean all_bool=false;
	/**
	 * True while a load-more request is running, so only one runs at a time; it is cleared when a
	 * list or a null result arrives.
	 */
	private boolean all_more_bool=false;
	/**
	 * False after a failed or non-list load; onResume and onHiddenChanged request again while it
	 * is false.
	 */
	private boolean load_this_bool=false;
	/**
	 * True between onRefresh and its result, so that loadAllData clears the list and stops the
	 * refresh header.
	 */
	private boolean all_refresh=false;

	private Utils util;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		util=Utils.getInstance();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view=inflater.inflate(R.layout.main_recommend, container, false);
		
		r_xiu_not_network_layout=(LinearLayout) view.findViewById(R.id.r_xiu_not_network_layout);
		Button r_xiu_not_network_refresh_btn=(Button) view.findViewById(R.id.r_xiu_not_network_refresh_btn);
		Button r_xiu_not_network_setting_btn=(Button) view.findViewById(R.id.r_xiu_not_network_setting_btn);
		r_xiu_not_network_refresh_btn.setOnClickListener(this);
		r_xiu_not_network_setting_btn.setOnClickListener(this);
		
		main_recommend_content_layout=(RelativeLayout) view.findViewById(R.id.main_recommend_content_layout);
		main_recommend_tab_position_img = (ImageView) view.findViewById(R.id.main_recommend_tab_position_img);
		tab_all_txt=(TextView) view.findViewById(R.id.main_recommend_tab_all_txt);
		tab_all_txt.setOnClickListener(this);
		tab_man_txt=(TextView) view.findViewById(R.id.main_recommend_tab_man_txt);
		tab_man_txt.setOnClickListener(this);
		tab_women_txt=(TextView) view.findViewById(R.id.main_recommend_tab_women_txt);
		tab_women_txt.setOnClickListener(this);
		
		tab_all_txt.setSelected(true);
		
		allListView=(XListView) view.findViewById(R.id.main_recommend_all_list);
		allListView.setXListViewListener(this);
		allListView.setFocusable(true);

		// The footer starts GONE and is only shown by onLoadMore.
		allFooterView=LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null);
		allFooterView.setVisibility(View.GONE);
		all_foot_layout=(LinearLayout) allFooterView.findViewById(R.id.main_load_more_load_layout);
		all_foot_txt=(TextView) allFooterView.findViewById(R.id.main_load_more_load_txt);
		
		initAllView();
		
		initImageView();
		
		// Initial load of page 1 for the "all" tab.
		requestData(false);
		
		return view;
	}
	
	
	private void initAllView(){
		allListView.addFooterView(allFooterView);
		
		// Pauses image loading during touch scrolling but not during flings, and forwards scroll
		// events to the list's own mScrollListener so XListView keeps its scroll handling.
		allListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false,allListView.mScrollListener));
		allListView.setOnItemClickListener(this);
		
		addRecycleHideHolderView();
	}

	@Override
	public void onRefresh() {
		// Back to page 1; all_refresh makes loadAllData clear the old rows before adding the new
		// ones.
		allNum=1;
		all_refresh=true;
		
		(new GetHomeListTask(getActivity(), this, true)).execute("4",allNum+"",recommend_type);
	}

	@Override
	public void onLoadMore() {

		if(all_list!=null && all_list.size()>0){
			// allNum is the next page, so once it passes the total page count of the first item,
			// every page has been loaded. With 3 pages, loading page 3 makes allNum 4, and 3 < 4
			// shows the end text without a request.
			if(all_list.get(0).getTotalPage()<allNum){
				allFooterView.setVisibility(View.VISIBLE);
				all_foot_layout.setVisibility(View.INVISIBLE);
				all_foot_txt.setVisibility(View.VISIBLE);
				
			}else{
				// Skips the request while one is already running or when there is no network.
				if(!all_more_bool && Utils.checkNetworkInfo(getActivity())){
					all_more_bool=true;
					
	    			allFooterView.setVisibility(View.VISIBLE);
	    	   		all_foot_layout.setVisibility(View.VISIBLE);
	    	   		all_foot_txt.setVisibility(View.INVISIBLE);
	    	   		
	    	   		requestData(true);
				}
			}
		}
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_recommend_tab_all_txt:
			// Tapping the selected tab does nothing; the retry button below reloads even the
			// current tab.
			if(currIndex!=0) 
				clearData(0);
			break;
		case R.id.main_recommend_tab_man_txt:
			if(currIndex!=1) 
				clearData(1);
			break;
		case R.id.main_recommend_tab_women_txt:
			if(currIndex!=2) 
				clearData(2);
			break;
		case R.id.r_xiu_not_network_refresh_btn:
			clearData(currIndex);
			break;
		case R.id.r_xiu_not_network_setting_btn:
			this.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			
			break;

		default:
			break;
		}
	}
	/**
	 * Scrolls to the top, resets paging and empties the list before loading. changePage must run
	 * before requestData because it sets recommend_type, which the request sends.
	 */
	private void clearData(int current_index){
		
		allListView.setSelection(0);
		allListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		
		allNum=1;
		all_bool=false;
		if(all_list!=null){
			all_list.clear();
		}
		
		allFooterView.setVisibility(View.GONE);
		all_foot_layout.setVisibility(View.INVISIBLE);
		all_foot_txt.setVisibility(View.INVISIBLE);
		changePage(current_index);
		requestData(false);
	}
	/**
	 * Merges one page into the list in one of three ways: it replaces the rows after a tab change,
	 * replaces them and stops the header after a refresh, or appends them after a load-more. The
	 * first result creates the adapter over all_list, so later changes to all_list show up after
	 * notifyDataSetChanged.
	 */
	private void loadAllData(List<SalesInfo> list){
		if(r_xiu_not_network_layout.getVisibility()==View.VISIBLE){
			r_xiu_not_network_layout.setVisibility(View.GONE);
			main_recommend_content_layout.setVisibility(View.VISIBLE);
		}
		
		if(allAdapter!=null && all_list!=null){
			if(!all_bool){
				all_list.clear();
				all_bool=true;
				all_list.addAll(list);

				allAdapter.notifyDataSetChanged();
			}else if(all_refresh){
				all_list.clear();
				onLoad();
				all_refresh=false;
				
				all_list.addAll(list);
				allAdapter.notifyDataSetChanged();
			}else{
				all_list.addAll(list);
				allAdapter.getCount();
				allAdapter.notifyDataSetChanged();
			}
		}else{
			all_list=new ArrayList<SalesInfo>();
			all_list.addAll(list);
			allAdapter=new ListAdapter(getActivity(), all_list);
			
			allListView.setAdapter(allAdapter);
			
			all_bool=true;
			if(all_refresh){
				onLoad();
				all_refresh=false;
			}else{
				String loadTime = "刚刚";
				allListView.setRefreshTime(loadTime);
			}
		}
			
		// Counts the page as loaded whichever branch ran, so the next request asks for the
		// following page.
		allNum++;
		
		if(all_more_bool){
			allFooterView.setVisibility(View.GONE);
			all_foot_layout.setVisibility(View.INVISIBLE);
			all_more_bool=false;
		}
	}
	@Override
	public void doTaskComplete(Object result) {
		try {
			if(result!=null){
				if(result instanceof ArrayList){
					load_this_bool=true;
					loadAllData((List<SalesInfo>) result);
				}else{
					load_this_bool=false;
				}
			}else{
				if(all_more_bool){
					allFooterView.setVisibility(View.GONE);
					all_foot_layout.setVisibility(View.INVISIBLE);
					all_foot_txt.setVisibility(View.INVISIBLE);
					all_more_bool=false;
				}
				if(all_refresh){
					onLoad();
					all_refresh=false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position,long id) {
		if(Utils.checkNetworkInfo(getActivity())){
			List<SalesInfo> list=all_list;
			// Positions are offset by one: positions 1 through size map to indices 0 through
			// size-1, and the footer row at size+1 fails this check.
			if(position<=list.size()){
				int content_type=list.get(position-1).getContent_type();
				// Types 1 and 3 open the goods list; types 2 and 4 open the web page; any other
				// type does nothing.
				if(content_type==1 || content_type==3){
					this.startActivity(new Intent(getActivity(), GoodsListActivity.class)
															.putExtra("activity_id", list.get(position-1).getActivity_id())
															.putExtra("activity_name", list.get(position-1).getName())
															.putExtra("activity_img", list.get(position-1).getMobile_pic())
															.putExtra("goodsFrom", "UC0010")
							);
				}else if(content_type==2 || content_type==4){
					if(content_type==4){
						// For type 4 the page address is built from the activity id and stored on
						// the item before it is passed on with from_flag 1.
						String url="http://m.shop.example/cx/actset.html?setId="+list.get(position-1).getActivity_id();
						list.get(position-1).setUrlH5(url);
						this.startActivity(new Intent(getActivity(), Html5Activity.class).putExtra("saleinfo", (Serializable) list.get(position-1)).putExtra("from_flag", 1));
					}else{
				    	this.startActivity(new Intent(getActivity(), Html5Activity.class).putExtra("saleinfo", (Serializable) list.get(position-1)).putExtra("from_flag", 0));
					}
				}
				
			}
		}
		
	}
	
	
	/**
	 * A first-page request marks the fragment as loaded even before the task finishes; without
	 * network it shows the retry panel and clears that mark so that onResume tries again.
	 */
	private void requestData(boolean is_more){
		
		if(!is_more){
			load_this_bool=true;
		}

		if(Utils.checkNetworkInfo(getActivity().getApplicationContext())){
			(new GetHomeListTask(getActivity(), this, is_more)).execute("4",allNum+"",recommend_type);
		}else{
			load_this_bool=false;
			r_xiu_not_network_layout.setVisibility(View.VISIBLE);
			main_recommend_content_layout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Stops the pull-to-refresh header and sets its time label.
	 */
	private void onLoad() {
		allListView.stopRefresh();
        String loadTime = "刚刚";
        allListView.setRefreshTime(loadTime);
	}
	/**
	 * 改变页卡
	 * @param current_index
	 */
	private void changePage(int current_index){
		try {
		Animation animation =null;
		// Each tab slot is bmpW plus two offsets wide. On a 1080-pixel-wide screen, bmpW is 320
		// and offset is 20, so one is 360 and two is 720.
		int one = offset * 2 + bmpW;//页卡1 -> 页卡2 偏移量
		int two = one * 2;//页卡1 -> 页卡3 偏移量
		// Selecting the current tab creates no animation, so the refresh button leaves the
		// indicator where it is.
		switch(current_index){
			case 0:
				recommend_type="0";
				tab_man_txt.setSelected(false);
				tab_women_txt.setSelected(false);
				tab_all_txt.setSelected(true);
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				recommend_type="2";
				tab_all_txt.setSelected(false);
				tab_women_txt.setSelected(false);
				tab_man_txt.setSelected(true);
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				}else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				recommend_type="3";
				tab_all_txt.setSelected(false);
				tab_man_txt.setSelected(false);
				tab_women_txt.setSelected(true);
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				}else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			currIndex = current_index;
			if(animation!=null){
				// The indicator stays at the end position of the animation, which is its only
				// record of the selected tab.
				animation.setFillAfter(true);//True:图片停在动画结束位置
				animation.setDuration(300);
				main_recommend_tab_position_img.startAnimation(animation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// currIndex is updated even if building the animation throws.
			currIndex = current_index;
		}
	}

	/**
	 * 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据
	 */
	private void initImageView() {
		/**
		 * 获取分辨率宽度
		 */
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The indicator is one third of the screen width less 40 pixels, with a 20-pixel left
		// margin to centre it in its slot.
		bmpW = dm.widthPixels/3-40;//获取图片宽度
		offset = 20;
		
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(bmpW, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin=20;
		main_recommend_tab_position_img.setLayoutParams(params);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Retries when the fragment becomes visible again after a failed or missing load.
		if(!hidden && !load_this_bool)
			requestData(false);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(!load_this_bool)
			requestData(false);
	}
	@Override
	public void onDestroy() {
		// Drops view and data references as the fragment is destroyed.
		main_recommend_content_layout=null;
		main_recommend_tab_position_img=null;
		tab_all_txt=null;
		tab_man_txt=null;
		tab_women_txt=null;
		allListView=null;
		allFooterView=null;
		all_foot_layout=null;
		all_foot_txt=null;
	
		r_xiu_not_network_layout=null;
		
		allAdapter=null;
		all_list=null;
		
		super.onDestroy();
	}
	/**
	 * When a row moves to the scrap heap, its image is cleared so the row stops holding the
	 * bitmap; rows without a holder tag are skipped.
	 */
	private void addRecycleHideHolderView(){
		allListView.setRecyclerListener(new AbsListView.RecyclerListener() {
			
			@Override
			public void onMovedToScrapHeap(View view) {
				ListAdapter.ViewHolder holder=(ListAdapter.ViewHolder) view.getTag();
				if(holder !=null){
					holder.home_sales_list_item_img.setImageDrawable(null);
				}
			}
		});
	}
}
