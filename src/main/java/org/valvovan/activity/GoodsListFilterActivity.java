/*
 * Runs a goods filter screen: the user drills down a catalog tree of up to three levels in a grid
 * and picks attribute facets in an expandable list, and the choices go back to the caller.
 * onCreate reads the mode from "executeTag" and rebuilds earlier choices from the "filterList"
 * extra into catSelectMap and attSelectMap. getData and getAttributesData then start background
 * tasks, whose callbacks refill catList/currCatList and allList in place. Each attribute change
 * re-queries with parameters built from attSelectMap and the price and id fields. On confirm both
 * maps are flattened into FilterInfo records and returned as "filter_list".
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.adapter.GoodsListFilterAttributeAdapter;
import org.valvovan.adapter.GoodsListFilterAttributeAdapter.OnGoodsFilterAttributeListener;
import org.valvovan.adapter.GoodsListFilterCatalogAdapter;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;
import org.valvovan.info.BrandAllInfo;
import org.valvovan.info.BrandCatalogsInfo;
import org.valvovan.info.BrandCatalogsInfo.CatalogInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import org.valvovan.task.GetBrandAttributesListTask;
import org.valvovan.task.GetBrandCatalogListTask;
import org.valvovan.task.GetSearchAttributesListTask;
import org.valvovan.task.GetSearchCatalogListTask;
import org.valvovan.util.Utils;
import org.valvovan.util.ViewUtils;
import org.valvovan.util.XiuLog;
import org.valvovan.view.FlowExpandableListView;

/**
 * Handles its own button clicks, and receives catalog-list results from the catalog tasks through
 * doTaskComplete.
 */
public class GoodsListFilterActivity extends BaseActivity implements OnClickListener,ITaskCallbackListener {
	GridView filter_catalog_list;
	FlowExpandableListView filter_attribute_list;
	GoodsListFilterCatalogAdapter catalogAdapter;
	GoodsListFilterAttributeAdapter attributeAdapter;
	LinearLayout goods_filter_catalog_select_layout;
	/**
	 * Selected attribute entries, keyed by a group's getFacetDisplay value. The keys "品牌", "价格"
	 * and "发货地" are routed to their own request parameters and FilterInfo types. A price list
	 * holding a type 3 entry means a typed-in range rather than a preset id.
	 */
	Map<String, List<AttributesInfo>> attSelectMap;
	/**
	 * Chosen catalog nodes. The grid tap keys them by catLevel (1 to 3), initFilterData by the
	 * parsed parentId, and the breadcrumb handler by catalog id. Confirm writes each key back out
	 * as the FilterInfo parentId.
	 */
	Map<Integer,CatalogInfo> catSelectMap;
	/**
	 * Attribute groups shown in filter_attribute_list; once the adapter exists this same instance
	 * is cleared and refilled, never replaced, because the adapter holds it.
	 */
	List<BrandAllInfo> allList;
	/**
	 * Full top-level tree as loaded; the breadcrumb handlers walk it by catFirstIndex and
	 * catSecondIndex to rebuild deeper levels.
	 */
	List<CatalogInfo> catList;//品牌一级品类表
	/**
	 * The instance bound to catalogAdapter; it is refilled in place with the children of the node
	 * just chosen, so the grid always shows the next level down.
	 */
	List<CatalogInfo> currCatList;//当前显示品类表
	//品牌过滤条件
	String brandId="";
	String catId="";
	private String catName="";
	private String search_kw="";
	String pFilterId="";//保存筛选条件id值字符串
	String priceName="";//保存筛选条件名称
	String brandName="";//保存品牌名称
	/**
	 * Typed-in price range bounds sent as sPrice/ePrice; getPriceIdString may overwrite them from
	 * a type 3 entry in attSelectMap.
	 */
	String sPrice="";
	String ePrice="";
	private RelativeLayout goods_list_filter_catalog_title_layout;
	private LinearLayout goods_list_filter_catalog_layout;
	ImageView goods_list_filter_catalog_title_ic;
	/**
	 * Level the next grid tap selects at (1 to 3); loadSelectLayout also uses catLevel-1 as the
	 * breadcrumb slot and view id.
	 */
	int catLevel=1;//品类级别
	/**
	 * Positions of the chosen node at each level, used by the breadcrumb handlers to rebuild
	 * currCatList without searching.
	 */
	int catFirstIndex=-1;//品类一级索引
	int catSecondIndex=-1;//品类二级索引
	int catThirdIndex=-1;//品类三级索引
	/**
	 * Group most recently expanded, or -1; used to keep only one attribute group open at a time.
	 */
	int exeAttGroupIndex=-1;
	
	/**
	 * 0, the default when the extra is missing, matches no case in getData or getAttributesData,
	 * so nothing is loaded.
	 */
	int execute=0;//1品牌，2搜索分类，3搜索
	private LinearLayout r_xiu_not_network_layout;
	private LinearLayout filter_content_layout;
	private GetBrandCatalogListTask getBrandCatalogListTask;
	private GetBrandAttributesListTask getBrandAttributesListTask;
	private GetSearchCatalogListTask getSearchCatalogListTask;
	private GetSearchAttributesListTask getSearchAttributesListTask;
	private ArrayList<FilterInfo> filterList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.hideSoftInput(GoodsListFilterActivity.this);
		setContentView(R.layout.goods_filter_list);
		execute=this.getIntent().getIntExtra("executeTag", 0);
		if(getIntent().hasExtra("catId")){
			catId=getIntent().getStringExtra("catId");
		}
		// initFilterData runs before initView and getData so the restored selections exist when
		// loadCatalogData checks catSelectMap and when the first attribute request builds its
		// parameters.
		filterList=getIntent().getParcelableArrayListExtra("filterList");
		if(filterList!=null&&filterList.size()>0){
			initFilterData();//初始化数据
		}
		initView();
		// Offline, only the no-network panel shows; its refresh button later reaches getData
		// through filterReset.
		if(Utils.getInstance().checkNetworkInfo(GoodsListFilterActivity.this)){
			r_xiu_not_network_layout.setVisibility(View.GONE);
			filter_content_layout.setVisibility(View.VISIBLE);
			getData();
			//获取属性数据
			if((attSelectMap!=null&& attSelectMap.size()>0)||!"".equals(pFilterId)||!"".equals(brandName)||!"".equals(catId)){
				getAttributesData();
			}
		}else{
			r_xiu_not_network_layout.setVisibility(View.VISIBLE);
			filter_content_layout.setVisibility(View.GONE);
		}
	}
	private void initView() {

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("筛选");

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button btnReset = (Button) findViewById(R.id.btnReset);
		Button btnConfirm = (Button) findViewById(R.id.btnConfirm);

		btnReset.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		
		r_xiu_not_network_layout=(LinearLayout)findViewById(R.id.r_xiu_not_network_layout);
		filter_content_layout=(LinearLayout)findViewById(R.id.filter_content_layout);		
		Button networkButtonSetting = (Button) findViewById(R.id.networkButtonSetting);
		Button networkButtonRefresh = (Button) findViewById(R.id.networkButtonRefresh);
		networkButtonSetting.setOnClickListener(this);
		networkButtonRefresh.setOnClickListener(this);
	
		goods_list_filter_catalog_title_layout=(RelativeLayout)findViewById(R.id.goods_list_filter_catalog_title_layout);
		goods_list_filter_catalog_title_layout.setOnClickListener(this);
		goods_list_filter_catalog_layout=(LinearLayout)findViewById(R.id.goods_list_filter_catalog_layout);
		goods_filter_catalog_select_layout=(LinearLayout)findViewById(R.id.goods_filter_catalog_select_layout);
		goods_list_filter_catalog_title_ic=(ImageView)findViewById(R.id.goods_list_filter_catalog_title_ic);
		
		filter_catalog_list = (GridView) findViewById(R.id.filter_catalog_list);
		filter_attribute_list = (FlowExpandableListView) findViewById(R.id.filter_attribute_list);
		// A grid tap records the chosen node at the current level, resets attribute choices,
		// re-queries attributes and moves the grid one level deeper.
		filter_catalog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(catSelectMap==null){
					catSelectMap=new HashMap<Integer, CatalogInfo>();
				}
				// currCatList is created by loadCatalogData, so the grid only has items after the
				// first catalog result arrives.
				final CatalogInfo catalogInfo=currCatList.get(position);
				XiuTrackerAPI.clickTrack(GoodsListFilterActivity.this,
						"dtype=search|action=filter|value=class|result="+catalogInfo.getCatalogId(), "android_click");
				switch (catLevel) {
				case 1:
					catFirstIndex=position;
					break;
				case 2:
					catSecondIndex=position;
					break;
				case 3:
					catThirdIndex=position;
					break;
				}
				// Keying by level means a second tap at the same level replaces that level's
				// earlier choice.
				catSelectMap.put(catLevel, catalogInfo);
				if(catalogInfo!=null){
					// Ids are compared in string form, so tapping the node already chosen does
					// nothing and starts no request.
					if(!(catalogInfo.getCatalogId()+"").equals(catId)){
						loadSelectLayout(catalogInfo.getCatalogName());
						catId=catalogInfo.getCatalogId()+"";//更新categoryId值
						// The category changed, so earlier attribute and price picks are dropped
						// before the new request reads attSelectMap, sPrice and ePrice.
						if(attSelectMap!=null)attSelectMap.clear();
						pFilterId=null;
						priceName=null;
						sPrice="";
						ePrice="";
						getAttributesData();//根据品类获取品牌
						// Levels 1 and 2 show the tapped node's children; level 3 has nothing
						// below it, so the grid is hidden through handler message 0 instead.
						if(catLevel!=3){
							currCatList.clear();
							currCatList.addAll(catalogInfo.getCatalogList());
							catalogAdapter.notifyDataSetChanged();
						}else{
							changeListVisibleState.sendEmptyMessage(0);
						}
						// catLevel stops at 3, so later taps at the third level replace the third
						// breadcrumb.
						if(catLevel==1){
							catLevel=2;
						}else if(catLevel==2){
							catLevel=3;
						}
					}
				}
			}
		});
		// Returning true consumes the click so the group does not toggle. A collapsed group with
		// selections cannot be expanded this way. An expanded group with selections re-queries,
		// and returning false then lets it collapse.
		filter_attribute_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
				if(attSelectMap!=null && attSelectMap.containsKey(allList.get(groupPosition).getFacetDisplay()) && !filter_attribute_list.isGroupExpanded(groupPosition)){
					if(attSelectMap.get(allList.get(groupPosition).getFacetDisplay()).size()>0){
						return true;
					}else{
						return false;
					}
				}else if(attSelectMap!=null && filter_attribute_list.isGroupExpanded(groupPosition) && attSelectMap.containsKey(allList.get(groupPosition).getFacetDisplay())){
					if(attSelectMap.get(allList.get(groupPosition).getFacetDisplay()).size()>0){
						if(execute==1){
							getAttributesData();//根据品类获取品牌
						}else if(execute==2){
							getSearchAttData("http://api.store.example/list/filterListByCID");
						}else if(execute==3){
							getSearchAttData("http://api.store.example/search/attrList");
						}
					}
				}
				return false;
			}
		});
		// Opening a group collapses the previously open one. If that one held selections,
		// attributes are re-queried so the list reflects them.
		filter_attribute_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if(exeAttGroupIndex!=-1 && exeAttGroupIndex!=groupPosition){
					if(filter_attribute_list.isGroupExpanded(exeAttGroupIndex)){
						filter_attribute_list.collapseGroup(exeAttGroupIndex);
						if(attSelectMap!=null && attSelectMap.containsKey(allList.get(exeAttGroupIndex).getFacetDisplay())){
							if(execute==1){
								getAttributesData();//根据品类获取品牌
							}else if(execute==2){
								getSearchAttData("http://api.store.example/list/filterListByCID");
							}else if(execute==3){
								getSearchAttData("http://api.store.example/search/attrList");
							}
						}
					}
					exeAttGroupIndex=groupPosition;
				}else{
					exeAttGroupIndex=groupPosition;
				}
			}
		});
	}
	
	/**
	 * Mode 1 loads the brand's catalog tree by the "brandId" extra. Mode 2 hides the catalog area
	 * and goes straight to attributes. Mode 3 loads the catalog tree for the "search_kw" keyword.
	 * Catalog results return through doTaskComplete.
	 */
	private void getData(){
		switch (execute) {
		case 1:
			brandId=this.getIntent().getStringExtra("brandId");
			getBrandCatalogListTask=new GetBrandCatalogListTask(GoodsListFilterActivity.this, GoodsListFilterActivity.this, false);
			getBrandCatalogListTask.execute(brandId);
			break;
		case 2:
			// Mode 2 takes catId from the intent every time, replacing any value initFilterData
			// restored.
			catId=getIntent().getStringExtra("catId");
			catName=getIntent().getStringExtra("catalog_name");
			this.goods_list_filter_catalog_layout.setVisibility(View.GONE);
			getAttributesData();
			break;
		case 3:
			search_kw=getIntent().getStringExtra("search_kw");
			catId=getIntent().getStringExtra("catId");
			getSearchCatalogListTask=new GetSearchCatalogListTask(GoodsListFilterActivity.this, GoodsListFilterActivity.this);
			getSearchCatalogListTask.execute(search_kw);
			break;
		}
	}
	/**
	 * 线程运行完成回调函数
	 */
	@Override
	public void doTaskComplete(Object obj) {
		// Only a non-empty list whose first element is a CatalogInfo is used; an empty or other
		// result leaves the grid as it was.
		if(obj!=null && obj instanceof ArrayList<?>){
			ArrayList<?> objList=(ArrayList<?>) obj;
			if(objList.size()>0){
				if(objList.get(0) instanceof CatalogInfo){
					loadCatalogData((ArrayList<CatalogInfo>) obj);
				}
			}
		}
	}
	/**
	 * 根据品类ID获取品牌和属性列表
	 */
	final void getAttributesData(){
		if(execute==1){
			getBrandAttributesListTask=new GetBrandAttributesListTask(GoodsListFilterActivity.this, new ITaskCallbackListener() {
				@Override
				public void doTaskComplete(Object obj) {
					if(obj!=null ){
						if(obj instanceof ArrayList<?>){
							ArrayList<?> proList=(ArrayList<?>) obj;
							if(proList!=null && proList.size()>0){
								if(proList.get(0) instanceof BrandAllInfo){
									loadAttributesData((ArrayList<BrandAllInfo>) obj);
								}
							}else{
								clearAttListData();
							}
						}
					}else{
						clearAttListData();
					}
				}
			}, false);
			getBrandAttributesListTask.execute(getBrandAttsParams());
		}else if(execute==2){
			getSearchAttributesListTask=new GetSearchAttributesListTask(GoodsListFilterActivity.this,new ITaskCallbackListener() {
				@Override
				public void doTaskComplete(Object obj) {
					if(obj!=null ){
						if(obj instanceof ArrayList<?>){
							ArrayList<?> proList=(ArrayList<?>) obj;
							if(proList!=null && proList.size()>0){
								if(proList.get(0) instanceof BrandAllInfo){
									loadAttributesData((ArrayList<BrandAllInfo>) obj);
								}
							}else{
								clearAttListData();
							}
						}
					}else{
						clearAttListData();
					}
				}
			});
			getSearchAttributesListTask.execute("http://api.store.example/list/filterListByCID",getSearchAttrParam());
		}else if(execute==3){
			getSearchAttData("http://api.store.example/search/attrList");
		}
	}
	/**
	 * Cancels a still-running search-attribute task before starting the next one, so a newer
	 * selection is queried on its own.
	 */
	final void getSearchAttData(String url){
		if(getSearchAttributesListTask!=null && !getSearchAttributesListTask.isCancelled()){
			getSearchAttributesListTask.cancel(true);
		}
		getSearchAttributesListTask=new GetSearchAttributesListTask(GoodsListFilterActivity.this,new ITaskCallbackListener() {
			@Override
			public void doTaskComplete(Object obj) {
				if(obj!=null ){
					if(obj instanceof ArrayList<?>){
						ArrayList<?> proList=(ArrayList<?>) obj;
						if(proList!=null && proList.size()>0){
							if(proList.get(0) instanceof BrandAllInfo){
								loadAttributesData((ArrayList<BrandAllInfo>) obj);
							}
						}else{
							clearAttListData();
						}
					}
				}else{
					clearAttListData();
				}
			}
		});
		getSearchAttributesListTask.execute(url,getSearchAttrParam());
	}
	
	/**
	 * Shows the "no goods match" toast and empties the groups, the selections and the typed-in
	 * range, so the next request goes out unfiltered.
	 */
	final void clearAttListData(){
		Toast.makeText(GoodsListFilterActivity.this, "找不到该筛选范围的商品，请修改后重新筛选", Toast.LENGTH_SHORT).show();
		sPrice = "";
		ePrice = "";
		if(allList!=null)allList.clear();
		if(attributeAdapter!=null)attributeAdapter.notifyDataSetChanged();
		if(attSelectMap!=null)attSelectMap.clear();
	}
	@SuppressLint("UseSparseArrays")
	private void initFilterData(){
		if(attSelectMap==null)attSelectMap=new HashMap<String, List<AttributesInfo>>();
		if(catSelectMap==null)catSelectMap=new HashMap<Integer, CatalogInfo>();
		for(int i=0;i<filterList.size();i++){
			if(filterList.get(i).type==0){
				catId=filterList.get(i).id;
				catName=filterList.get(i).name;
				CatalogInfo catInfo=new BrandCatalogsInfo().getCatalogInfo();
				catInfo.setCatalogId(Integer.parseInt(catId));
				catInfo.setCatalogName(catName);
				catInfo.setLevel(filterList.get(i).level);
				catSelectMap.put(Integer.parseInt(filterList.get(i).parentId), catInfo);
			}else{
				if(filterList.get(i).type==4){
					AttributesInfo info=new AttributesInfo();
					List<AttributesInfo> infoList=new ArrayList<AttributesInfo>();
					info.setStartPrice(filterList.get(i).startPrice);
					info.setEndPrice(filterList.get(i).endPrice);
					info.setType(3);
					infoList.add(info);
					attSelectMap.put(filterList.get(i).parentId, infoList);
				}else{
					attSelectMap.put(filterList.get(i).parentId, getInitSelectAttList(filterList.get(i),filterList.get(i).type));
				}
			}
		}
		filterList.clear();
	}
	/**
	 * Splits id and name on "|" (commas split too) and pairs them by index. For example id
	 * "12|15", name "Red|Blue" gives two entries 12/Red and 15/Blue. Names must split into at
	 * least as many parts as ids. indexOf(">0") treats a leading "|" as a single id. An empty id
	 * returns null, which the caller stores as the value. Type 5 records come back as type 4
	 * entries.
	 */
	private List<AttributesInfo> getInitSelectAttList(FilterInfo filterInfo,int type){
		List<AttributesInfo> infoList=null;
		if(filterInfo.id.indexOf("|")>0){
			infoList=new ArrayList<AttributesInfo>();
			String idArr[]=filterInfo.id.replace("|", ",").split(",");
			String nameArr[]=filterInfo.name.replace("|", ",").split(",");
			for(int i=0;i<idArr.length;i++){
				AttributesInfo info=new AttributesInfo();
				info.setId(idArr[i]);
				info.setName(nameArr[i]);
				if(type==5){
				  info.setType(4);
				}
				infoList.add(info);
			}
		}else{
			if(filterInfo.id.length()>0){
				infoList=new ArrayList<AttributesInfo>();
				AttributesInfo info=new AttributesInfo();
				info.setId(filterInfo.id);
				info.setName(filterInfo.name);
				if(type==5){
				  info.setType(4);
				}
				infoList.add(info);
			}
		}
		return infoList;
	}
	//加载品牌对应的品类列表
	private void loadCatalogData(List<CatalogInfo> tempCatList){
		if(catalogAdapter==null || catList==null){
			catList=new ArrayList<CatalogInfo>();
			currCatList=new ArrayList<CatalogInfo>();
			catList.addAll(tempCatList);
			currCatList.addAll(catList);
			catalogAdapter=new GoodsListFilterCatalogAdapter(GoodsListFilterActivity.this, currCatList);
			filter_catalog_list.setAdapter(catalogAdapter);
			if(catSelectMap!=null && catSelectMap.size()>0){
				loadSelectCatItem();
			}
		}else{
			catList.clear();;
			catList.addAll(tempCatList);
			currCatList.clear();
			currCatList.addAll(catList);
			catalogAdapter.notifyDataSetChanged();
		}
		if(catSelectMap!=null && catSelectMap.size()!=3){
			changeListVisibleState.sendEmptyMessage(1);
		}
	}
	/*根据已选品类恢复品类级联显示*/
	private void loadSelectCatItem() {
		for (Integer key : catSelectMap.keySet()) {
			CatalogInfo catalogInfo=catSelectMap.get(key);
			if(catalogInfo.getLevel()==1){
				for(int i=0;i<catList.size();i++){
					if(catalogInfo.getCatalogId()==catList.get(i).getCatalogId()){
						catFirstIndex=i;
						currCatList.clear();
						currCatList.addAll(catList.get(i).getCatalogList());
						catLevel=1;
						loadSelectLayout(catalogInfo.getCatalogName());
						catLevel=2;
						//加载二级品类
					}
				}
			}else if(catalogInfo.getLevel()==2){
				for(int i=0;i<catList.size();i++){
					for(int j=0;j<catList.get(i).getCatalogList().size();j++){
						if(catalogInfo.getCatalogId()==catList.get(i).getCatalogList().get(j).getCatalogId()){
							catFirstIndex=i;
							catSecondIndex=j;
							currCatList.clear();
							currCatList.addAll(catList.get(i).getCatalogList().get(j).getCatalogList());
							catLevel=1;
							loadSelectLayout(catList.get(i).getCatalogName());
							catLevel=2;
							loadSelectLayout(catalogInfo.getCatalogName());
							catLevel=3;
						}
					}
				}
			}else if(catalogInfo.getLevel()==3){
				for(int i=0;i<catList.size();i++){
					for(int j=0;j<catList.get(i).getCatalogList().size();j++){
						for(int k=0;k<catList.get(i).getCatalogList().get(j).getCatalogList().size();k++){
							if(catalogInfo.getCatalogId()==catList.get(i).getCatalogList().get(j).getCatalogList().get(k).getCatalogId()){
								catFirstIndex=i;
								catSecondIndex=j;
								catThirdIndex=k;
								currCatList.clear();
								currCatList.addAll(catList.get(i).getCatalogList().get(j).getCatalogList());
								catLevel=1;
								loadSelectLayout(catList.get(i).getCatalogName());
								catLevel=2;
								loadSelectLayout(catList.get(i).getCatalogList().get(j).getCatalogName());
								catLevel=3;
								loadSelectLayout(catalogInfo.getCatalogName());
							}
						}
					}
				}
				// A restored level-3 choice leaves nothing to pick, so the grid is hidden.
				changeListVisibleState.sendEmptyMessage(0);
			}
		}
	}
	@SuppressLint("HandlerLeak") 
	Handler changeListVisibleState=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==0){
				filter_catalog_list.setVisibility(View.GONE);
				goods_list_filter_catalog_title_ic.setImageResource(R.drawable.goods_filter_comm_down);
			}else if(msg.what==1){
				filter_catalog_list.setVisibility(View.VISIBLE);
				goods_list_filter_catalog_title_ic.setImageResource(R.drawable.goods_filter_title_up);
			}else{
				if(filter_catalog_list.getVisibility()==View.VISIBLE){
					filter_catalog_list.setVisibility(View.GONE);
					goods_list_filter_catalog_title_ic.setImageResource(R.drawable.goods_filter_comm_down);
				}else{
					filter_catalog_list.setVisibility(View.VISIBLE);
					goods_list_filter_catalog_title_ic.setImageResource(R.drawable.goods_filter_title_up);
				}
			}
		}
	};
	/**
	 * 加载属性列表
	 * @param tempList
	 */
	final void loadAttributesData(List<BrandAllInfo> tempList){
		if(attributeAdapter!=null && allList!=null){
			attributeAdapter.setSelectItem(attSelectMap);
			allList.clear();
			allList.addAll(tempList);
			attributeAdapter.notifyDataSetChanged();
		}else{
			allList=new ArrayList<BrandAllInfo>();
			allList.addAll(tempList);
			attributeAdapter=new GoodsListFilterAttributeAdapter(GoodsListFilterActivity.this, allList);
			attributeAdapter.setSelectItem(attSelectMap);
			filter_attribute_list.setAdapter(attributeAdapter);
			attributeAdapter.setOnGoodsFilterAttributeListener(new OnGoodsFilterAttributeListener() {
				@Override
				public void onClickAttribute(int groupPosition, int chidPosition) {
					if(attSelectMap==null)attSelectMap=new HashMap<String,List<AttributesInfo>>();
					XiuTrackerAPI.clickTrack(GoodsListFilterActivity.this,
							"dtype=search|action=filter|value="+allList.get(groupPosition).getFacetId()+"_"+allList.get(groupPosition).getFacetType()+
							"|label="+allList.get(groupPosition).getAttList().get(chidPosition).getName()+
							"|result="+allList.get(groupPosition).getAttList().get(chidPosition).getId(), "android_click");
					// isHas matches by id within the group's current selections; a group with no
					// entry counts as not selected.
					if(isHas(attSelectMap.get(allList.get(groupPosition).getFacetDisplay()),allList.get(groupPosition).getAttList().get(chidPosition).getId())){
						if(allList.get(groupPosition).getFacetType().equals("PRICE")){
							if(attSelectMap.get(allList.get(groupPosition).getFacetDisplay())!=null){
								attSelectMap.remove(allList.get(groupPosition).getFacetDisplay());
							}
						}else{
							removeSelectAttItem(attSelectMap.get(allList.get(groupPosition).getFacetDisplay()),allList.get(groupPosition).getAttList().get(chidPosition).getId());
						}
						attributeAdapter.setSelectItem(attSelectMap);
						attributeAdapter.notifyDataSetChanged();
					}else{
						if(allList.get(groupPosition).getFacetType().equals("PRICE")){
							//价格至多只有一条
							pFilterId=allList.get(groupPosition).getAttList().get(chidPosition).getId()+"";
							priceName=allList.get(groupPosition).getAttList().get(chidPosition).getName()+"";
							sPrice="";
							ePrice="";
							allList.get(groupPosition).getAttList().get(chidPosition).setType(1);
							if(attSelectMap.get(allList.get(groupPosition).getFacetDisplay())!=null){
								attSelectMap.get(allList.get(groupPosition).getFacetDisplay()).clear();
								attSelectMap.get(allList.get(groupPosition).getFacetDisplay()).add(allList.get(groupPosition).getAttList().get(chidPosition));
							}else{
								List<AttributesInfo> infoList=new ArrayList<AttributesInfo>();
								infoList.add(allList.get(groupPosition).getAttList().get(chidPosition));
								attSelectMap.put(allList.get(groupPosition).getFacetDisplay(),infoList);
							}
						}else if("BRAND".equals(allList.get(groupPosition).getFacetType())){
							// brandId keeps only the last brand picked and feeds the bId parameter
							// in mode 1; the search modes send every selected brand through
							// getBrandIdString instead.
							brandId=allList.get(groupPosition).getAttList().get(chidPosition).getId()+"";
							brandName=allList.get(groupPosition).getAttList().get(chidPosition).getName();
							allList.get(groupPosition).getAttList().get(chidPosition).setType(0);
							if(attSelectMap.get(allList.get(groupPosition).getFacetDisplay())!=null){
								attSelectMap.get(allList.get(groupPosition).getFacetDisplay()).add(allList.get(groupPosition).getAttList().get(chidPosition));
							}else{
								List<AttributesInfo> infoList=new ArrayList<AttributesInfo>();
								infoList.add(allList.get(groupPosition).getAttList().get(chidPosition));
								attSelectMap.put(allList.get(groupPosition).getFacetDisplay(),infoList);
							}
						}else if("DELIVER".equals(allList.get(groupPosition).getFacetType())){
							allList.get(groupPosition).getAttList().get(chidPosition).setType(4);
							if(attSelectMap.get(allList.get(groupPosition).getFacetDisplay())!=null){
								attSelectMap.get(allList.get(groupPosition).getFacetDisplay()).add(allList.get(groupPosition).getAttList().get(chidPosition));
							}else{
								List<AttributesInfo> infoList=new ArrayList<AttributesInfo>();
								infoList.add(allList.get(groupPosition).getAttList().get(chidPosition));
								attSelectMap.put(allList.get(groupPosition).getFacetDisplay(),infoList);
							}
						}else{
							if(attSelectMap.get(allList.get(groupPosition).getFacetDisplay())!=null){
								attSelectMap.get(allList.get(groupPosition).getFacetDisplay()).add(allList.get(groupPosition).getAttList().get(chidPosition));
							}else{
								List<AttributesInfo> infoList=new ArrayList<AttributesInfo>();
								infoList.add(allList.get(groupPosition).getAttList().get(chidPosition));
								attSelectMap.put(allList.get(groupPosition).getFacetDisplay(),infoList);
							}
						}
						attributeAdapter.setSelectItem(attSelectMap);
						attributeAdapter.notifyDataSetChanged();
					}
				}
				@Override
				public void onRemoveListener(String removeKey) {
					if(attSelectMap!=null && attSelectMap.containsKey(removeKey)){
						if("价格".equals(removeKey)){
							sPrice="";
							ePrice="";
						}
						attSelectMap.remove(removeKey);
						attributeAdapter.setSelectItem(attSelectMap);
						if(execute==1){
							getAttributesData();//根据品类获取品牌
						}else if(execute==2){
							getSearchAttData("http://api.store.example/list/filterListByCID");
						}else if(execute==3){
							getSearchAttData("http://api.store.example/search/attrList");
						}
					}
				}
				@Override
				public void onSelectPriceListener(String attKey,String sPrice,String ePrice) {
					if(attSelectMap==null)attSelectMap=new HashMap<String, List<AttributesInfo>>();
					GoodsListFilterActivity.this.sPrice=sPrice;
					GoodsListFilterActivity.this.ePrice=ePrice;
					if(attSelectMap.containsKey(attKey)){
						attSelectMap.get(attKey).clear();
						AttributesInfo info=new AttributesInfo();
						info.setType(3);
						info.setStartPrice(sPrice);
						info.setEndPrice(ePrice);
						info.setName(sPrice+"-"+ePrice+"元");
						attSelectMap.get(attKey).add(info);
						attributeAdapter.setSelectItem(attSelectMap);;
						attListCollapseGroup();
					}else{
						AttributesInfo info=new AttributesInfo();
						info.setType(3);
						info.setStartPrice(sPrice);
						info.setEndPrice(ePrice);
						info.setName(sPrice+"-"+ePrice+"元");
						List<AttributesInfo> infoList=new ArrayList<AttributesInfo>();
						infoList.add(info);
						attSelectMap.put(attKey, infoList);
						attributeAdapter.setSelectItem(attSelectMap);
						attListCollapseGroup();
					}
					if(execute==1){
						getAttributesData();//根据品类获取品牌
					}else if(execute==2){
						getSearchAttData("http://api.store.example/list/filterListByCID");
					}else if(execute==3){
						getSearchAttData("http://api.store.example/search/attrList");
					}
				}
				@Override
				public void onClickSelectText(int groupPosition) {
					if(attSelectMap!=null && filter_attribute_list.isGroupExpanded(groupPosition) && attSelectMap.containsKey(allList.get(groupPosition).getFacetDisplay())){
						attListCollapseGroup();
						if(execute==1){
							getAttributesData();//根据品类获取品牌
						}else if(execute==2){
							getSearchAttData("http://api.store.example/list/filterListByCID");
						}else if(execute==3){
							getSearchAttData("http://api.store.example/search/attrList");
						}
					}
				}
			});
		}
		// filterReset hides the list, so it is shown again once new data arrives.
		if(filter_attribute_list.getVisibility()==View.GONE){
			filter_attribute_list.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A null list counts as not containing the id.
	 */
	final boolean isHas(List<AttributesInfo> infoList,String proId){
		if(infoList!=null){
			for (AttributesInfo attributesInfo : infoList) {
				if(attributesInfo.getId().equals(proId))return true;
			}
		}
		return false;
	}
	/**
	 * 移除选中属性项
	 * @param infoList
	 * @param removeId
	 */
	final void removeSelectAttItem(List<AttributesInfo> infoList,String removeId){
		if(infoList!=null && infoList.size()>0){
			int index=-1;
			for(int i=0;i<infoList.size();i++){
				if(infoList.get(i).getId().equals(removeId)){
					index=i;
					break;
				}
			}
			if(index!=-1){
				infoList.remove(index);
			}
		}
	}
	
	/**
	 * 重置操作
	 */
	final void filterReset(){
		goods_filter_catalog_select_layout.removeAllViews();
		brandId="";
		catId="";
		catName="";
		search_kw="";
		pFilterId="";
		priceName="";
		brandName="";
		sPrice="";
		ePrice="";
		catLevel=1;
		if(attSelectMap!=null)attSelectMap.clear();
		if(catSelectMap!=null)catSelectMap.clear();
		if(allList!=null)allList.clear();
		if(catList!=null)catList.clear();
		if(currCatList!=null)currCatList.clear();
		if(getBrandCatalogListTask!=null && !getBrandCatalogListTask.isCancelled()){
			getBrandCatalogListTask.cancel(true);
		}
		if(getBrandAttributesListTask!=null && !getBrandAttributesListTask.isCancelled()){
			getBrandAttributesListTask.cancel(true);
		}
		if(getSearchCatalogListTask!=null && !getSearchCatalogListTask.isCancelled()){
			getSearchCatalogListTask.cancel(true);
		}
		if(getSearchAttributesListTask!=null && !getSearchAttributesListTask.isCancelled()){
			getSearchAttributesListTask.cancel(true);
		}
		filter_catalog_list.setVisibility(View.GONE);
		filter_attribute_list.setVisibility(View.GONE);
		getData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnReset:
			if(Utils.getInstance().checkNetworkInfo(GoodsListFilterActivity.this)){
				filterReset();
			}
			break;
		case R.id.goods_list_filter_catalog_title_layout:
			// Mode 2 has no catalog grid, so the title only toggles it in modes 1 and 3.
			if(execute==1 || execute==3){
				changeListVisibleState.sendEmptyMessage(2);
			}
			break;
		case R.id.btnConfirm:
			if(Utils.getInstance().checkNetworkInfo(GoodsListFilterActivity.this)){
				// Catalog nodes become type 0 records with the map key as parentId. Each type 3
				// price entry becomes a type 4 record with its bounds. Other entries in a group
				// are joined with "|", for example Color 12/Red and 15/Blue give
				// ("12|15","Red|Blue",1,"Color"). Price groups become type 2, brand 3 and delivery
				// 5; initFilterData reads this list back on the next open.
				if(filterList==null){
					filterList=new ArrayList<FilterInfo>();
				}else{
					filterList.clear();
				}
				if(catSelectMap!=null && catSelectMap.size()>0){
					Set<Integer> catSet=catSelectMap.keySet();
					for (Integer key : catSet) {
						CatalogInfo info=catSelectMap.get(key);
						FilterInfo filterInfo=new FilterInfo(info.getCatalogId()+"", info.getCatalogName(), 0, key+"", info.getLevel(), "", "");
						filterList.add(filterInfo);
					}
				}
				if(attSelectMap!=null && attSelectMap.size()>0){
					Set<String> attSet=attSelectMap.keySet();
					for (String key : attSet) {
						List<AttributesInfo> infoList=attSelectMap.get(key);
						StringBuffer idStr=new StringBuffer("");
						StringBuffer nameStr=new StringBuffer("");
						for (AttributesInfo info : infoList) {
							if(info.getType()==3){
								FilterInfo filterInfo=new FilterInfo("", info.getName(), 4, "价格", -1, info.getStartPrice(), info.getEndPrice());
								filterList.add(filterInfo);
							}else{
								idStr.append(info.getId()+"|");
								nameStr.append(info.getName()+"|");
							}
						}
						if(idStr.length()>0 && nameStr.length()>0){
							if("价格".equals(key)){
								FilterInfo filterInfo=new FilterInfo(idStr.substring(0, idStr.length()-1), nameStr.substring(0, nameStr.length()-1), 2, "价格", -1, "", "");
								filterList.add(filterInfo);
							}else if("品牌".equals(key)){
								FilterInfo filterInfo=new FilterInfo(idStr.substring(0, idStr.length()-1), nameStr.substring(0, nameStr.length()-1), 3, "品牌", -1, "", "");
								filterList.add(filterInfo);
							}else if("发货地".equals(key)){
								FilterInfo filterInfo=new FilterInfo(idStr.substring(0, idStr.length()-1), nameStr.substring(0, nameStr.length()-1), 5, "发货地", -1, "", "");
								filterList.add(filterInfo);
							}else{
								FilterInfo filterInfo=new FilterInfo(idStr.substring(0, idStr.length()-1), nameStr.substring(0, nameStr.length()-1), 1, key+"", -1, "", "");
								filterList.add(filterInfo);
							}
						}
					}
				}
				XiuLog.v("GoodsListFilterActivity-filterList:"+(filterList==null));
				// The result goes back under "filter_list", while the incoming selections were
				// read from "filterList".
				this.setResult(Activity.RESULT_OK, 
						new Intent().putParcelableArrayListExtra("filter_list", filterList));
				finish();
			}else{
				// Offline, confirm shows a toast and keeps the screen open with its selections.
				Toast.makeText(GoodsListFilterActivity.this, "未连接网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.networkButtonSetting:
		  startActivity(new Intent(Settings.ACTION_SETTINGS));
			break;
		case R.id.networkButtonRefresh:
			if(Utils.getInstance().checkNetworkInfo(GoodsListFilterActivity.this)){
				r_xiu_not_network_layout.setVisibility(View.GONE);
				filter_content_layout.setVisibility(View.VISIBLE);
				// Connection is back, so the screen is reloaded from scratch as if reset.
				filterReset();
			}						
			break;
		default:
			break;
		}
	}
	/**
	 * 品类级联布局
	 */
	final void loadSelectLayout(String name){
		View v=LayoutInflater.from(GoodsListFilterActivity.this).inflate(R.layout.filter_catalog_item, null);
		if(execute!=2){
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(view.getId()==0){
						goods_filter_catalog_select_layout.removeAllViews();
						filterReset();
					}else if(view.getId()==1){
						// Slot 2 is removed before slot 1 so that index 1 still names the intended
						// child.
						if(goods_filter_catalog_select_layout.getChildAt(2)!=null)goods_filter_catalog_select_layout.removeViewAt(2);
						if(goods_filter_catalog_select_layout.getChildAt(1)!=null)goods_filter_catalog_select_layout.removeViewAt(1);
						// The map is rebuilt with only the kept ancestor, keyed by its catalog id,
						// and catLevel is set so the next grid tap selects at level 2.
						catSelectMap.clear();;
						currCatList.clear();
						if(attSelectMap!=null)attSelectMap.clear();
						catLevel=2;
						// catFirstIndex must still point into catList from the earlier tap or
						// restore; catList is indexed directly here.
						currCatList.addAll(catList.get(catFirstIndex).getCatalogList());
						catSelectMap.put(catList.get(catFirstIndex).getCatalogId(), catList.get(catFirstIndex));
						catId=catList.get(catFirstIndex).getCatalogId()+"";
						getAttributesData();//根据品类获取品牌
					}else if(view.getId()==2){
						goods_filter_catalog_select_layout.removeViewAt(2);
						if(attSelectMap!=null)attSelectMap.clear();
						catSelectMap.clear();;
						currCatList.clear();
						catLevel=3;
						// Both indices must be valid for the current catList; the grid is refilled
						// with the chosen second-level node's children.
						currCatList.addAll(catList.get(catFirstIndex).getCatalogList().get(catSecondIndex).getCatalogList());
						catSelectMap.put(catList.get(catFirstIndex).getCatalogId(), catList.get(catFirstIndex));
						catSelectMap.put(catList.get(catFirstIndex).getCatalogList().get(catSecondIndex).getCatalogId(), catList.get(catFirstIndex).getCatalogList().get(catSecondIndex));
						catId=catList.get(catFirstIndex).getCatalogList().get(catSecondIndex).getCatalogId()+"";
						getAttributesData();//根据品类获取品牌
					}
					catalogAdapter.notifyDataSetChanged();
				}
			});
		}
		v.setId(catLevel-1);
		Button btn=(Button) v.findViewById(R.id.filter_catalog_item_btn);
		btn.setText(name);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width=dm.widthPixels/5;//按屏幕宽度计算布局宽度
		LayoutParams params=new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.rightMargin=3;
		// Only the slot being written is replaced; slots after it stay until a breadcrumb click
		// removes them.
		if(goods_filter_catalog_select_layout.getChildAt(catLevel-1)!=null){
			goods_filter_catalog_select_layout.removeViewAt(catLevel-1);
		}
		goods_filter_catalog_select_layout.addView(v, catLevel-1, params);
	}
	
	/**
	 * Collapses the group tracked by exeAttGroupIndex if it is open, then redraws;
	 * attributeAdapter and allList must already exist.
	 */
	final void attListCollapseGroup(){
		if(filter_attribute_list!=null){
			for (int i = 0; i < allList.size(); i++) {
				if(filter_attribute_list.isGroupExpanded(i) && exeAttGroupIndex==i){
					filter_attribute_list.collapseGroup(exeAttGroupIndex);
				}
			}
		}
		attributeAdapter.notifyDataSetChanged();
	}
	
  /**
   * Brand-mode parameters. fPrice is added before sPrice and ePrice because getPriceIdString may
   * copy a typed-in range into those fields, and each pair captures the field's value when it is
   * built.
   */
  private ArrayList<NameValuePair> getBrandAttsParams(){
  	ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
  	params.add(new BasicNameValuePair("bId", brandId));//品牌Id
  	params.add(new BasicNameValuePair("catId", catId));//品类Id
  	params.add(new BasicNameValuePair("fPrice", getPriceIdString()));//价格Id
  	params.add(new BasicNameValuePair("sPrice", sPrice));//起始价格
  	params.add(new BasicNameValuePair("ePrice", ePrice));//结束价格
  	params.add(new BasicNameValuePair("filter", getFilterIdString()));//属性Id
  	params.add(new BasicNameValuePair("dId", getDIdString()));//产地Id
  	params.add(new BasicNameValuePair("v", "2.0"));//版本号
  	return params;
  }
  /**
   * The keyword is sent only in mode 3. bId carries every selected brand id, and fPrice again
   * comes before sPrice and ePrice for the same capture order.
   */
  private ArrayList<NameValuePair> getSearchAttrParam(){
  	ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
  	if(execute==3)params.add(new BasicNameValuePair("kw", search_kw));
  	params.add(new BasicNameValuePair("catId", catId));
  	params.add(new BasicNameValuePair("bId", getBrandIdString()));//品牌
  	params.add(new BasicNameValuePair("filter", getFilterIdString()));//属性Id
  	params.add(new BasicNameValuePair("fPrice", getPriceIdString()));//价格Id
  	params.add(new BasicNameValuePair("sPrice", sPrice));//起始价格
  	params.add(new BasicNameValuePair("ePrice", ePrice));//结束价格
  	params.add(new BasicNameValuePair("dId", getDIdString()));//产地Id
  	params.add(new BasicNameValuePair("v", "2.0"));//版本号
  	return params;
  }
  /**
   * Joins ids within a group with "|" and groups with ";", skipping the brand, price and delivery
   * keys. For example Color {12,15} and Size {30} give "12|15;30", in HashMap key order.
   */
  private String getFilterIdString(){
  	if(attSelectMap!=null && attSelectMap.size()>0){
  		StringBuffer sb=new StringBuffer();
  		Set<String> keys=attSelectMap.keySet();
  		for (String key : keys) {
  			if(!"品牌".equals(key) && !"价格".equals(key) && !"发货地".equals(key)){
  				sb.append(getAttSelectIdString(attSelectMap.get(key))+";");
  			}
  		}
  		if(sb.length()>0 && sb.toString().endsWith(";")){
  			return sb.substring(0, sb.length()-1);
  		}
  	}
  	return "";
  }
  /**
   * Same joining as getFilterIdString but for the "品牌" key alone, so a single group gives ids
   * joined by "|".
   */
  private String getBrandIdString(){
  	if(attSelectMap!=null && attSelectMap.size()>0){
  		StringBuffer sb=new StringBuffer();
  		Set<String> keys=attSelectMap.keySet();
  		for (String key : keys) {
  			if("品牌".equals(key)){
  				sb.append(getAttSelectIdString(attSelectMap.get(key))+";");
  			}
  		}
  		if(sb.length()>0 && sb.toString().endsWith(";")){
  			return sb.substring(0, sb.length()-1);
  		}
  	}
  	return "";
  }
  /**
   * Same joining for the "发货地" key alone.
   */
  private String getDIdString(){
  	if(attSelectMap!=null && attSelectMap.size()>0){
  		StringBuffer sb=new StringBuffer();
  		Set<String> keys=attSelectMap.keySet();
  		for (String key : keys) {
  			if("发货地".equals(key)){
  				sb.append(getAttSelectIdString(attSelectMap.get(key))+";");
  			}
  		}
  		if(sb.length()>0 && sb.toString().endsWith(";")){
  			return sb.substring(0, sb.length()-1);
  		}
  	}
  	return "";
  }
  /**
   * If the price group holds a typed-in range (type 3 first entry), it copies the bounds into
   * sPrice and ePrice and returns "", so only one of fPrice or the range carries the price. It
   * reads get(0), so an empty price list would throw.
   */
  private String getPriceIdString(){
  	if(attSelectMap!=null && attSelectMap.size()>0){
  		StringBuffer sb=new StringBuffer();
  		Set<String> keys=attSelectMap.keySet();
  		for (String key : keys) {
  			if("价格".equals(key)){
  				if(attSelectMap.get(key).get(0).getType()!=3){
  					sb.append(getAttSelectIdString(attSelectMap.get(key))+";");
  				}else{
  					sPrice=attSelectMap.get(key).get(0).getStartPrice();
  					ePrice=attSelectMap.get(key).get(0).getEndPrice();
  					return "";
  				}
  			}
  		}
  		if(sb.length()>0 && sb.toString().endsWith(";")){
  			return sb.substring(0, sb.length()-1);
  		}
  	}
  	return "";
  }
  /**
   * Joins the ids with "|" and drops the trailing one, for example {12,15} gives "12|15"; null or
   * empty gives "".
   */
  private String getAttSelectIdString(List<AttributesInfo> infoList){
  	if(infoList!=null){
  		StringBuffer sb=new StringBuffer();
  		for (AttributesInfo info : infoList) {
  			sb.append(info.getId()+"|");
			}
  		if(sb.length()>0)return sb.substring(0, sb.length()-1);
  	}
  	return "";
  }
  
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
		
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		
		filter_catalog_list=null;
		filter_attribute_list=null;
		catalogAdapter=null;
		attributeAdapter=null;
		goods_filter_catalog_select_layout=null;
		goods_list_filter_catalog_title_layout=null;
		goods_list_filter_catalog_title_ic=null;
		allList=null;
		catList=null;
		brandId=null;
		catId=null;
		catName=null;
		search_kw=null;
		pFilterId=null;
		priceName=null;
		brandName=null;
		sPrice=null;
		ePrice=null;
		if(getBrandCatalogListTask!=null && !getBrandCatalogListTask.isCancelled()){
			getBrandCatalogListTask.cancel(true);
		}
		if(getBrandAttributesListTask!=null && !getBrandAttributesListTask.isCancelled()){
			getBrandAttributesListTask.cancel(true);
		}
		if(getSearchCatalogListTask!=null && !getSearchCatalogListTask.isCancelled()){
			getSearchCatalogListTask.cancel(true);
		}
		if(getSearchAttributesListTask!=null && !getSearchAttributesListTask.isCancelled()){
			getSearchAttributesListTask.cancel(true);
		}
		getBrandCatalogListTask=null;
		getBrandAttributesListTask=null;
		getSearchCatalogListTask=null;
		getSearchAttributesListTask=null;
		attSelectMap=null;
		catSelectMap=null;
		super.onDestroy();
	}
	
}
