/*
 * A drop-down filter popup that swaps three panes inside one FrameLayout: a top-level "all" list,
 * an expandable catalog list and an attribute list. show() fills or refreshes the all list, then
 * either adds that pane or, when it holds a single entry, opens the catalog pane directly. Row 0
 * of the all list leads to the catalog pane; any other row copies that entry's attributes into
 * attList and, if there are any, opens the attribute pane. Picking a catalog child or an attribute
 * reports it to the registered listener as type 1 or 2 and dismisses, and every dismissal
 * collapses catalog groups and empties the container.
 */
package org.valvovan.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.adapter.BrandCatalogAdapter;
import org.valvovan.adapter.BrandPopupAllAdapter;
import org.valvovan.adapter.BrandPopupAttAdapter;
import org.valvovan.info.AttributesInfo;
import org.valvovan.info.BrandAllInfo;
import org.valvovan.info.BrandCatalogsInfo;

public class ScreeningPopup extends PopupWindow {

	public final static int TITLE_LEFT = 0;
	public final static int TITLE_RIGHT = 1;
	private View view, catalog_view, att_view;
	View all_view;
	private ExpandableListView catalog_listview;
	private ListView all_listview, att_listview;
	private BrandCatalogAdapter catAdapter;
	private BrandPopupAllAdapter allAdapter;
	private BrandPopupAttAdapter attAdapter;
	private TextView brand_popup_att_title_name;
	private RelativeLayout brand_popup_list_title_layout;
	List<BrandAllInfo> allList;
	List<BrandCatalogsInfo> catList;
	List<AttributesInfo> attList;
	Context mContext;
	FrameLayout layout;
	int selectAttIndex;

	public ScreeningPopup(Context context, int width, int height) {
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);

		// Gives the window a background drawable, which PopupWindow relies on, together with
		// setOutsideTouchable, to dismiss on touches outside it.
		setBackgroundDrawable(new BitmapDrawable());

		view = LayoutInflater.from(mContext).inflate(
				R.layout.brand_popup_base_layout, null);
		setContentView(view);
		setAnimationStyle(R.style.AnimationPreview);
		// Resetting on every dismiss leaves the container empty, so the next show() can add a pane
		// without it already having a parent.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				restore();
			}
		});
		initUI();
	}
	
	/**
	 * Same setup as the first constructor, except the caller chooses the window animation style.
	 */
	public ScreeningPopup(Context context, int animation, int width, int height) {
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);

		setBackgroundDrawable(new BitmapDrawable());

		view = LayoutInflater.from(mContext).inflate(
				R.layout.brand_popup_base_layout, null);
		setContentView(view);
		setAnimationStyle(animation);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				restore();
			}
		});
		initUI();
	}

	public ScreeningPopup(Context context) {
		this(context, ListPopupWindow.WRAP_CONTENT,
				ListPopupWindow.WRAP_CONTENT);
	}

	/**
	 * All three panes are inflated once here, but only the all pane is wired; the catalog and
	 * attribute panes get their adapters and listeners on their first load.
	 */
	private void initUI() {
		layout = (FrameLayout) view.findViewById(R.id.brand_popup_base_layout);

		all_view = LayoutInflater.from(mContext).inflate(
				R.layout.brand_popup_all_list, null);
		all_listview = (ListView) all_view
				.findViewById(R.id.brand_popup_all_list);

		brand_popup_list_title_layout = (RelativeLayout) all_view
				.findViewById(R.id.brand_popup_list_title_layout);
		// The all pane is the root pane, so its back-title bar is hidden.
		brand_popup_list_title_layout.setVisibility(View.GONE);

		all_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the catalog entry; every other row is an entry whose attributes
				// form the next pane.
				if (position == 0) {
					all_view.setAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.anim_out_left));
					layout.removeView(all_view);
					loadCatalogView();
				} else {
					// 获取属性数据
					if (null != attList) {
						attList.clear();
					} else {
						attList = new ArrayList<AttributesInfo>();
					}
					if (((BrandAllInfo) allList.get(position)).getAttList() != null) {
						attList
								.addAll(((BrandAllInfo) allList.get(position))
										.getAttList());
					}
					// An entry with a null or empty attribute list leaves the all pane in place,
					// though selectAttIndex is still updated below.
					if (((BrandAllInfo) allList.get(position)).getAttList() != null
							&& ((BrandAllInfo) allList.get(position))
									.getAttList().size() > 0) {
						all_view.setAnimation(AnimationUtils.loadAnimation(
								mContext, R.anim.anim_out_left));
						layout.removeView(all_view);
						loadAttView(((BrandAllInfo) allList.get(position))
								.getFacetDisplay());
					}
					// Kept so the attribute pane can report which all-list row its attributes came
					// from.
					selectAttIndex = position;
				}

			}
		});

		catalog_view = LayoutInflater.from(mContext).inflate(
				R.layout.brand_popup_catalog_list, null);
		att_view = LayoutInflater.from(mContext).inflate(
				R.layout.brand_popup_att_list, null);
	}

	private int select = -1;

	/**
	 * The first call builds the adapter and listeners; later calls only refresh the adapter. If
	 * catList is still null, nothing is added, and after a row-0 tap the container is left empty.
	 */
	final void loadCatalogView() {
		if (catList != null) {
			if (null != catalog_listview && null != catAdapter) {
				catAdapter.notifyDataSetChanged();
			} else {
				catalog_listview = (ExpandableListView) catalog_view
						.findViewById(R.id.brand_popup_catalog_list);
				catAdapter = new BrandCatalogAdapter(mContext, catList);
				catalog_listview.setAdapter(catAdapter);

				((TextView) catalog_view
						.findViewById(R.id.brand_popup_list_title_name))
						.setText("分类");
				((RelativeLayout) catalog_view
						.findViewById(R.id.brand_popup_list_title_layout))
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Going back is allowed only when the all list has more than one
								// entry; with one entry, show() opens this pane as the root.
								if (allList.size() > 1) {
									catalogOut();
								}
							}
						});
				catalog_listview
						.setOnChildClickListener(new OnChildClickListener() {

							@Override
							public boolean onChildClick(
									ExpandableListView parent, View v,
									int groupPosition, int childPosition,
									long id) {

								// Reports type 1 with the child's catalogId as a string, the group
								// position, and the group's name rather than the child's.
								mItemOnClickListener.onItemClick(
										1, catList
												.get(groupPosition)
												.getCatalogList().get(
														childPosition)
												.getCatalogId()
												+ "", groupPosition, catList
												.get(groupPosition)
												.getCatalogName());
								ScreeningPopup.this.dismiss();
								return false;
							}
						});
			}

			layout.addView(catalog_view);
			catalog_view.setAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.anim_in_right));
		}
	}

	final void loadAttView(String name) {
		if (attList != null) {
			// Both branches build a fresh adapter over attList. Only the first call looks up the
			// views and attaches the listeners.
			if (null != att_listview && null != attAdapter) {
				attAdapter = new BrandPopupAttAdapter(mContext, attList);
				att_listview.setAdapter(attAdapter);
			} else {
				att_listview = (ListView) att_view
						.findViewById(R.id.brand_popup_att_list);
				attAdapter = new BrandPopupAttAdapter(mContext, attList);
				att_listview.setAdapter(attAdapter);

				brand_popup_att_title_name = ((TextView) att_view
						.findViewById(R.id.brand_popup_list_title_name));
				((RelativeLayout) att_view
						.findViewById(R.id.brand_popup_list_title_layout))
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								attOut();
							}

						});
				att_listview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// Reports type 2 with the attribute id as a string, the all-list row saved
						// in selectAttIndex, and the attribute name.
						mItemOnClickListener.onItemClick(
								2, attList.get(
										position).getId()
										+ "", selectAttIndex, attList.get(
										position).getName());
						ScreeningPopup.this.dismiss();
					}
				});
			}

			// The title changes on every load, using the facet name passed by the all-list click.
			brand_popup_att_title_name.setText(name);
			layout.addView(att_view);
			att_view.setAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.anim_in_right));
		}
	}

	/**
	 * Call this only after show() has created allAdapter. If allList is still null, the new data
	 * is ignored and only the refresh happens.
	 */
	public void notifyAllData(List<BrandAllInfo> all) {
		if (null != allList) {
			allList.clear();
			allList.addAll(all);
		}
		allAdapter.notifyDataSetChanged();
	}

	/**
	 * The first call adopts the caller's list object itself, while later calls copy the new items
	 * into it.
	 */
	public void setAllData(List<BrandAllInfo> all) {
		if (null != allList) {
			allList.clear();
			allList.addAll(all);
		} else {
			allList = all;
		}
	}

	/**
	 * Requires catAdapter, which exists only after the catalog pane has been opened once.
	 */
	public void notifyCatalogsData(List<BrandCatalogsInfo> catalogs) {
		if (null != catList) {
			catList.clear();
			catList.addAll(catalogs);
		}
		catAdapter.notifyDataSetChanged();
	}

	/**
	 * Must run before the catalog pane is opened, because loadCatalogView shows nothing while
	 * catList is null.
	 */
	public void setCatalogsData(List<BrandCatalogsInfo> catalogs) {
		if (null != catList) {
			catList.clear();
			catList.addAll(catalogs);
		} else {
			catList = catalogs;
		}
	}

	/**
	 * Requires attAdapter, which exists only after the attribute pane has been opened once.
	 */
	public void notifyAttData(List<AttributesInfo> att) {
		if (null == attList) {
			attList = new ArrayList<AttributesInfo>();
		}

		attList.clear();
		attList.addAll(att);
		attAdapter.notifyDataSetChanged();
	}

	/**
	 * Back from the catalog pane: it slides out to the right while the all pane slides in from the
	 * left.
	 */
	final void catalogOut() {
		catalog_view.setAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.anim_out_right));

		layout.removeView(catalog_view);
		layout.addView(all_view);
		all_view.setAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.anim_in_left));
	}

	final void attOut() {
		att_view.setAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.anim_out_right));
		layout.removeView(att_view);
		layout.addView(all_view);
		all_view.setAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.anim_in_left));
	}

	/**
	 * A type of 1 means a catalog child was picked, and 2 means an attribute; index is the group
	 * position or the all-list row.
	 */
	public interface OnItemOnClickListener {
		public void onItemClick(int type, String tagId, int index, String name);
	}

	OnItemOnClickListener mItemOnClickListener;

	public void setItemOnClickListener(OnItemOnClickListener onItemClickListener) {
		this.mItemOnClickListener = onItemClickListener;
	}

	protected final int LIST_PADDING = 10;

	private Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	private boolean mIsDirty;

	private void populateActions() {
		mIsDirty = false;

		this.all_listview.setAdapter(allAdapter);

	}

	/**
	 * 恢复状态
	 */
	final void restore() {
		// catalog_listview is only created while catList is non-null, so catList can be iterated
		// here. Collapsing every group keeps expansion state from carrying into the next show.
		if (null != catalog_listview) {
			for (int i = 0; i < catList.size(); i++) {
				if (catalog_listview.isGroupExpanded(i)) {
					catalog_listview.collapseGroup(i);
				}
			}
			catAdapter.notifyDataSetChanged();
		}
		layout.removeAllViews();
	}

	/**
	 * The first call copies the list into allList and creates the adapter; later calls refresh the
	 * existing adapter through notifyAllData.
	 */
	public void show(View anchor, List<BrandAllInfo> list) {
		if (null == allAdapter) {
			if (null != allList) {
				allList.clear();
				allList.addAll(list);
			} else {
				allList = new ArrayList<BrandAllInfo>();
				allList.addAll(list);
			}
			allAdapter = new BrandPopupAllAdapter(mContext, allList);
			all_listview.setAdapter(allAdapter);
		} else {
			notifyAllData(list);
		}
		// For example, a one-entry list skips the all pane and opens the catalog pane as the root,
		// whose back tap then does nothing.
		if (allList.size() == 1) {
			loadCatalogView();
		} else {
			layout.addView(all_view);
		}

		showAsDropDown(anchor);
	}

	/**
	 * 设置选中位置
	 */
	public void setSelect(int select) {
		this.select = select;
	}

}
