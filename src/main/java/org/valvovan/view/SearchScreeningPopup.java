/*
 * Drop-down filter panel that swaps three pages inside one FrameLayout: a top-level list of
 * entries, a list of attribute values, and an expandable catalog list. show() fills the top-level
 * list and adds either that page or, for a single entry with exeType 0, the catalog page directly.
 * Tapping a top-level row removes that page and loads the attribute or catalog page, whose title
 * row leads back to it. Picking a catalog child or an attribute value reports type 1 or 2 with an
 * id, an index and a name through the listener, then dismisses. Dismissing collapses catalog
 * groups and empties the container, so the next show() starts from a blank page.
 */
package org.valvovan.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.BrandCatalogAdapter;
import org.valvovan.adapter.BrandPopupAllAdapter;
import org.valvovan.adapter.BrandPopupAttAdapter;
import org.valvovan.info.AttributesInfo;
import org.valvovan.info.BrandAllInfo;
import org.valvovan.info.BrandCatalogsInfo;

/**
 * 搜索界面 筛选按钮弹出框
 * 
 */
public class SearchScreeningPopup extends PopupWindow {

	Context mContext;

	public static final int TITLE_LEFT = 0X00;
	public static final int TITLE_RIGHT = 0X01;
	protected final int LIST_PADDING = 10;
	private View view;
	private ListView all_listview;
	private BrandPopupAllAdapter allAdapter;
	/**
	 * Top-level entries, created by setAllData() or the first show() and afterwards only cleared
	 * and refilled, so the adapter built over it in show() keeps seeing the same list object.
	 */
	List<BrandAllInfo> allList;
	/**
	 * Catalog groups, each holding its own child list; the catalog adapter and the child click
	 * handler both index into it by group and child position.
	 */
	List<BrandCatalogsInfo> catList;
	/**
	 * 属性
	 */
	List<AttributesInfo> attList;
	/** 为1时第一项显示属性 */
	int exeType = 0;
	private RelativeLayout brand_popup_list_title_layout;
	private View all_view;
	private View att_view;
	private View catalog_view;
	private ListView att_listview;
	private ExpandableListView catalog_listview;
	private TextView brand_popup_att_title_name;

	private BrandCatalogAdapter catAdapter;
	private BrandPopupAttAdapter attAdapter;

	/**
	 * Page container; each transition removes the current page before adding the next, and
	 * restore() empties it on dismiss.
	 */
	FrameLayout layout;

	/**
	 * Must be set with setItemOnClickListener before a catalog child or attribute value is picked,
	 * because both click handlers call it without checking for null.
	 */
	OnItemOnClickListener mItemOnClickListener;

	/**
	 * 构造
	 * 
	 * @param animationStyle弹出动画效果
	 * @param width弹出框宽度
	 * @param height弹出框高度
	 * @param exeType
	 *            为1时第一项显示属性
	 */
	public SearchScreeningPopup(Context context, int animationStyle, int width, int height, int exeType) {
		mContext = context;
		this.exeType = exeType;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		view = LayoutInflater.from(mContext).inflate(2130903275, null);
		setContentView(view);
		setAnimationStyle(animationStyle);
		// Clearing the container on every dismiss is what lets show() and loadCatalogView() add
		// their pages again without the views already having a parent.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				restore();

			}
		});
		// Runs after setContentView, because it looks up the page container inside the inflated
		// view; show() relies on all_listview created here.
		initUI();
	}
	/**
	 * 构造
	 * 
	 * @param context
	 * @param width
	 * @param height
	 */
	public SearchScreeningPopup(Context context, int width, int height) {

		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		view = LayoutInflater.from(mContext).inflate(2130903275, null);
		setContentView(view);
		// Uses a fixed animation style, where the five-argument constructor takes it as a
		// parameter; that constructor also stores exeType, while this one leaves it at 0.
		setAnimationStyle(2131361807);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				restore();

			}
		});
		initUI();

	}

	public SearchScreeningPopup(Context context) {
		// Sizes the window to wrap its content in both directions and keeps exeType at 0.
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initUI() {
		// 页面容器
		layout = (FrameLayout) view.findViewById(R.id.brand_popup_layout);
		// The top-level page is inflated once and reused on every show, so its list and adapter
		// survive between dismissals.
		all_view = LayoutInflater.from(mContext).inflate(2130903064, null);
		all_listview = (ListView) all_view.findViewById(R.id.brand_popup_all_listview);
		// 分类和属性的标题
		brand_popup_list_title_layout = (RelativeLayout) all_view.findViewById(R.id.brand_popup_list_title_layout);
		// The title row is hidden on the top-level page because there is no earlier page to return
		// to; the other pages use their title row as a back button.
		brand_popup_list_title_layout.setVisibility(View.GONE);
		// 点击监听
		all_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {

				// Row 0 opens the catalog page unless exeType is 1, in which case it behaves like
				// any other row. With exeType 0, tapping row 0 shows catalogs, while tapping row 2
				// shows the attributes of allList.get(2).
				if (position == 0) {
					if(exeType == 1){
						//显示属性
						if(attList != null){
							// attList is refilled in place from the tapped entry; an entry without
							// attributes leaves it empty.
							attList.clear();
							if(allList.get(position).getAttList() != null) attList.addAll(allList.get(position).getAttList());
						}else{
							attList = new ArrayList<AttributesInfo>();
							if(allList.get(position).getAttList() != null) attList.addAll(allList.get(position).getAttList());
						}
						// The page switches only when the entry has at least one attribute;
						// otherwise the top-level list stays visible, but the index below is still
						// recorded.
						if(allList.get(position).getAttList()!=null &&allList.get(position).getAttList().size()>0){
							
							all_view.setAnimation(AnimationUtils.loadAnimation(mContext, 2130968587));
							layout.removeView(all_view);
							loadAttView(allList.get(position).getFacetDisplay());
						}
						// The row index is kept so a later attribute pick can report which
						// top-level entry it came from.
						selectAttIndex = position;
						
					}else{
						
						all_view.setAnimation(AnimationUtils.loadAnimation(mContext, 2130968587));
						layout.removeView(all_view);
						loadCatalogView();
					}
				} else {
					if(attList != null){
						attList.clear();
						if(allList.get(position).getAttList() != null) attList.addAll(allList.get(position).getAttList());
					}else{
						attList = new ArrayList<AttributesInfo>();
						if(allList.get(position).getAttList() != null) attList.addAll(allList.get(position).getAttList());
					}
					if(allList.get(position).getAttList()!=null &&allList.get(position).getAttList().size()>0){
						
						all_view.setAnimation(AnimationUtils.loadAnimation(mContext, 2130968587));
						layout.removeView(all_view);
						loadAttView(allList.get(position).getFacetDisplay());
					}
					selectAttIndex = position;
				}

			}
		});

		// 三级菜单的布局
		catalog_view = LayoutInflater.from(mContext).inflate(2130903069, null);
		// 属性
		att_view = LayoutInflater.from(mContext).inflate(2130903066, null);

	}

	// 加载三级分类
	final void loadCatalogView() {
		// If no catalog data was ever set, nothing is added, so the container stays empty.
		if (catList != null) {
			// The first call wires the list, its adapter and its listeners; later calls only
			// refresh the adapter, which already holds catList.
			if (catalog_listview == null || catAdapter == null) {
				catalog_listview = (ExpandableListView) catalog_view.findViewById(R.id.brand_popup_catalog_listview);
				catAdapter = new BrandCatalogAdapter(mContext, catList);
				catalog_listview.setAdapter(catAdapter);
				((TextView) catalog_view.findViewById(R.id.brand_popup_list_title_name)).setText("分类");
				((RelativeLayout) catalog_view.findViewById(R.id.brand_popup_list_title_layout))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Going back is allowed only with more than one top-level entry;
								// with exactly one entry show() may have opened this page
								// directly, and the top-level list would offer nothing else.
								if (allList.size() > 1) {
									catalogOut();
								}
							}
						});
				// 点击监听
				catalog_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
							int childPosition, long id) {
						// Reports type 1, the child's catalog id as text, the group index and the
						// group name; for example, group 2, child 0 with id 57 yields
						// onItemClick(1, "57", 2, group name).
						mItemOnClickListener
								.onItemClick(1, catList.get(groupPosition).getCatalogList().get(childPosition)
										.getCatalogId()
										+ "", groupPosition,catList.get(groupPosition).getCatalogName());
						dismiss();
						return false;
					}
				});
			} else {
				catAdapter.notifyDataSetChanged();
			}
			// catalog_view must not be in the container already, since adding a view that has a
			// parent throws; catalogOut() and restore() remove it first.
			layout.addView(catalog_view);
			catalog_view.setAnimation(AnimationUtils.loadAnimation(mContext, 2130968595));
		}
	}

	// 选择的index
	int selectAttIndex;

	/** 加载属性数据 */
	final void loadAttView(String title) {
		if (attList != null) {
			// The first call wires the list and its listeners; later calls install a new adapter
			// over the refilled attList.
			if (att_listview == null || attAdapter == null) {
				att_listview = (ListView) att_view.findViewById(R.id.brand_popup_att_listview);
				attAdapter = new BrandPopupAttAdapter(mContext, attList);
				att_listview.setAdapter(attAdapter);
				brand_popup_att_title_name = (TextView) att_view.findViewById(R.id.brand_popup_list_title_name);
				// 点击监听
				((RelativeLayout) att_view.findViewById(R.id.brand_popup_list_title_layout))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								attOut();
							}
						});
				// 选择属性后隐藏popup
				att_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reports type 2, the attribute id as text, the top-level row recorded in
						// selectAttIndex, and the attribute name.
						mItemOnClickListener
								.onItemClick(2, attList.get(position).getId()
										+ "", selectAttIndex, attList.get(position).getName());
						dismiss();
					}
				});
			} else {
				attAdapter = new BrandPopupAttAdapter(mContext, attList);
				att_listview.setAdapter(attAdapter);
			}
			// The title is set on every call, so it follows whichever top-level entry was tapped.
			brand_popup_att_title_name.setText(title);
			layout.addView(att_view);
			att_view.setAnimation(AnimationUtils.loadAnimation(mContext, 2130968595));
		}
	}

	/**
	 * 刷新数据
	 * @param list
	 */
	public void notifyAllData(List<BrandAllInfo> list) {
		// Expects allAdapter to exist, which show() guarantees by building it before calling this
		// method.
		if (null != allList) {
			allList.clear();
			allList.addAll(list);
		}
		allAdapter.notifyDataSetChanged();
	}
	/**
	 * 设置数据
	 * @param list
	 */
	public void setAllData(List<BrandAllInfo> list) {
		// Can be called before show(): the list is created here and show() wraps it in an adapter
		// later.
		if (null != allList) {
			allList.clear();
			allList.addAll(list);
			if (null != allAdapter) {
				allAdapter.notifyDataSetChanged();
			}
		} else {
			allList = new ArrayList<BrandAllInfo>();
			allList.addAll(list);
		}
	}
	/**
	 * 刷新数据
	 * @param list
	 */
	public void notifyCatalogsData(List<BrandCatalogsInfo> list) {
		// Expects the catalog adapter to be built, which first happens when loadCatalogView() runs
		// with data.
		if (catList != null) {
			catList.clear();
			catList.addAll(list);
		} else {
			catList = new ArrayList<BrandCatalogsInfo>();
			catList.addAll(list);
		}
		catAdapter.notifyDataSetChanged();
	}
	/**
	 * 设置数据
	 * @param list
	 */
	public void setCatalogsData(List<BrandCatalogsInfo> list) {
		// Meant to be called before the catalog page is first loaded, because loadCatalogView()
		// does nothing while catList is null.
		if (null != catList) {
			catList.clear();
			catList.addAll(list);
			if (null != catAdapter) {
				catAdapter.notifyDataSetChanged();
			}
		} else {
			catList = new ArrayList<BrandCatalogsInfo>();
			catList.addAll(list);
		}
	}
	/**
	 * 刷新数据
	 * @param list
	 */
	public void notifyAttData(List<AttributesInfo> list) {
		// Expects attAdapter to exist, which first happens when loadAttView() runs.
		if (attList == null) {
			attList = new ArrayList<AttributesInfo>();
		}
		attList.clear();
		attList.addAll(list);
		attAdapter.notifyDataSetChanged();
	}
	/**
	 * 三级返回
	 */
	final void catalogOut() {
		// Reverses loadCatalogView(): the catalog page animates out, then the top-level page is
		// added back and animates in.
		catalog_view.setAnimation(AnimationUtils.loadAnimation(mContext, 2130968596));
		layout.removeView(catalog_view);
		layout.addView(all_view);
		all_view.setAnimation(AnimationUtils.loadAnimation(mContext, 2130968586));
	}
	/**
	 * 属性返回
	 */
	final void attOut() {
		// Same back transition as catalogOut(), but for the attribute page.
		att_view.setAnimation(AnimationUtils.loadAnimation(mContext, 2130968596));
		layout.removeView(att_view);
		layout.addView(all_view);
		all_view.setAnimation(AnimationUtils.loadAnimation(mContext, 2130968586));
	}

	/**
	 * 设置按钮的监听器
	 */
	public void setItemOnClickListener(OnItemOnClickListener mItemOnClickListener) {
		this.mItemOnClickListener = mItemOnClickListener;
		
	}

	/**
	 * 监听
	 */
	public interface OnItemOnClickListener {
		/**
		 * @param type  1是分类，2是属性
		 * @param id	id 
		 * @param name  name
		 */
		public void onItemClick(int type,String id, int position,String name);
	}
	/**
	 * 关闭时 恢复初始条件
	 */
	final void restore(){

		// The catalog list exists only after loadCatalogView() has built it; collapsing every
		// group makes the next visit open with all groups closed.
		if(catalog_listview != null){
			for (int i = 0; i < catList.size(); i++) {
				if(catalog_listview.isGroupExpanded(i)){
					catalog_listview.collapseGroup(i);
				}
			}
			catAdapter.notifyDataSetChanged();
		}
		// Removes whichever page is showing, so the following show() adds its page into an empty
		// container.
		layout.removeAllViews();

	}
	
	public void show(View anchor,List<BrandAllInfo> list){
		
		// The first show builds the adapter over allList; later shows refill the same list through
		// notifyAllData().
		if(allAdapter == null){
			if(null != allList){
				allList.clear();
				allList.addAll(list);
			}else {
				allList = new ArrayList<BrandAllInfo>();
				allList.addAll(list);
			}
			allAdapter = new BrandPopupAllAdapter(mContext, allList);
			all_listview.setAdapter(allAdapter);

		}else{
			notifyAllData(list);
		}
		
		//当只有一个分类且exeType为0的时候直接显示三级分类
		if(allList.size()==1 && exeType == 0){
			loadCatalogView();
			
		}else{
			layout.addView(all_view);
		}
		
		showAsDropDown(anchor);
	}

}
