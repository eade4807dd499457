/*
 * Drops a list of ActionItem rows below an anchor view. addAction and cleanAction change the list
 * and mark it dirty; show() binds the shared adapter to the ListView only when dirty, then opens
 * the popup. A row tap dismisses first, then hands the item and index to the listener. Row 0 shows
 * a switch image chosen by its hint; later rows show a check image only at the setSelect index.
 */
package org.valvovan.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.valvovan.R;
import org.valvovan.util.Utils;

public class SalesGoodsListFilterPopup extends PopupWindow {

	ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	Activity mContext;
	private int mScreenHeight;
	OnItemOnClickListener mItemOnClickListener;
	private ListView mListView;
	/**
	 * Set when the list changes and cleared by populateActions, so show() attaches the adapter
	 * only after a change.
	 */
	private boolean mIsDirty;
	public final static int TITLE_LEFT = 0;
	public final static int TITLE_RIGHT = 1;
	protected final int LIST_PADDING = 10;
	private Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	/**
	 * -1 matches no position, so no row after the first shows its check image until setSelect is
	 * called.
	 */
	int select = -1;

	/**
	 * 默认的构造函数，直接全屏显示。
	 * 
	 * @param activity
	 */

	public SalesGoodsListFilterPopup(Activity activity) {
		// With both sizes MATCH_PARENT the popup covers the screen, and the blank
		// empty_action_layout area acts as the close target.
		this(activity, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public SalesGoodsListFilterPopup(Activity activity, int width, int height) {
		mContext = activity;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		mScreenHeight = Utils.getInstance().getHeight(mContext);

		this.setWidth(width);
		this.setHeight(height);

		this.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.scroll_item_cover_bg));

		this.setContentView(LayoutInflater.from(mContext).inflate(
				R.layout.pop_spinner_layout, null));

		initUI();
	}

	/**
	 * orientation 参数不使用，与三参数的构造函数相同。
	 * 
	 * @param activity
	 * @param orientation
	 */
	public SalesGoodsListFilterPopup(Activity activity, int orientation,
			int width, int height) {
		this(activity, width, height);

	}

	private void initUI() {
		mListView = (ListView) getContentView().findViewById(R.id.filter_list);
		mListView.setFocusable(false);

		// 处理列表点击
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int index, long id) {
						// The item is looked up in actionItems by the tapped index after
						// dismissing.
						dismiss();
						if (mItemOnClickListener != null)
							mItemOnClickListener.onItemClick(
									actionItems.get(index), index);
					}
				});

		// 加入空白区域，点击可以关闭
		RelativeLayout _rl = (RelativeLayout) getContentView().findViewById(
				R.id.empty_action_layout);
		_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		LinearLayout _ll = (LinearLayout) getContentView().findViewById(
				R.id.action_layout);
		// 不然会全屏显示，除了popWindow，剩下的地方接触就自动关闭。
		_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	/**
	 * 添加action item
	 * 
	 * @param action
	 */
	public void addAction(ActionItem action) {
		// Null is ignored and leaves the dirty flag untouched.
		if (action != null) {
			actionItems.add(action);
			mIsDirty = true;
		}
	}
	
	public void notifyPopupData(){
		// Only refreshes rows already bound; before show() has first attached the adapter this has
		// no visible effect.
		baseAdapter.notifyDataSetChanged();
	}

	public void cleanAction() {
		// Clearing an already empty list does not mark it dirty.
		if (!actionItems.isEmpty()) {
			actionItems.clear();
			mIsDirty = true;
		}
	}

	/**
	 * 得到指定位置的action item
	 * 
	 * @param position
	 * @return
	 */
	public ActionItem getAction(int position) {
		if (position < 0 || position >= actionItems.size())
			return null;
		return actionItems.get(position);
	}

	/**
	 * 设置监听器。
	 * 
	 * @param listener
	 */
	public void setItemOnClickListener(OnItemOnClickListener listener) {
		mItemOnClickListener = listener;
	}

	private void populateActions() {
		mIsDirty = false;

		mListView.setAdapter(baseAdapter);

	}

	public interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param view
	 */
	public void show(View view) {
		view.getLocationOnScreen(mLocation);

		// mRect holds the anchor's screen bounds; an anchor at (20, 100) that is 200 by 48 gives
		// left 20, top 100, right 220, bottom 148.
		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
				mLocation[1] + view.getHeight());

		if (mIsDirty) {
			populateActions();
		}

		// The y offset is measured from the anchor's bottom edge, so the popup opens right below it.
		this.showAsDropDown(view, 0, 0);
	}

	/**
	 * As a field initializer it exists before the constructor body runs, and it reads actionItems
	 * live, so its count and rows follow the current list.
	 */
	private BaseAdapter baseAdapter = new BaseAdapter() {

		class ViewHolder{
			public TextView spinner_item_content;
			public ImageView spinner_item_img;
		}

		// One holder field is shared by all calls and reassigned at the start of each, so it is
		// valid only within one getView call.
		ViewHolder viewHolder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.spinner_item, null);
				viewHolder = new ViewHolder();
				viewHolder.spinner_item_img = (ImageView) convertView
						.findViewById(R.id.spinner_item_img);
				viewHolder.spinner_item_content = (TextView) convertView
						.findViewById(R.id.spinner_item_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.spinner_item_content.setText(actionItems.get(position).mTitle);
			// Row 0 always shows its image as a switch: on when its hint equals "onlyOnSale", off
			// otherwise; select never applies to it.
			if(position == 0){
				viewHolder.spinner_item_img.setVisibility(View.VISIBLE);
				if("onlyOnSale".equals(actionItems.get(position).hint)){
					viewHolder.spinner_item_img.setImageResource(R.drawable.t10switch_100);
				}else{
					viewHolder.spinner_item_img.setImageResource(R.drawable.t10switch_0);
				}
			}else{
				// Other rows show the check only at the selected index, e.g. select 2 shows it on
				// row 2 and hides it on rows 1 and 3; INVISIBLE still reserves the image's space.
				viewHolder.spinner_item_img.setImageResource(R.drawable.selectbuttonbg);
				//是否有默认选中加勾
				if(select == position){
					viewHolder.spinner_item_img.setVisibility(View.VISIBLE);
				}else{
					viewHolder.spinner_item_img.setVisibility(View.INVISIBLE);	
				}
			}

			
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return actionItems.get(position);
		}

		@Override
		public int getCount() {
			return actionItems.size();
		}

	};

	/**
	 * 设置默认选中的
	 * @param select
	 */
	public void setSelect(int select){
		// Only stores the index; call updateList to redraw rows already shown.
		this.select = select;
	}

	public void updateList() {
		baseAdapter.notifyDataSetChanged();
	}

}
