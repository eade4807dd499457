/*
 * Shows a drop-down menu anchored below a view, listing entries that have a title, an optional
 * icon and an optional new-message badge. Entries are added with addAction or addActionItem into
 * actionList, which is created on the first add. showMenu attaches the adapter on the first
 * display and only refreshes it afterwards. It does nothing while no entry exists. A row tap
 * reports the clicked row view and position to the MenuItemClickListener, then dismisses the
 * popup.
 */
package com.valvovan.commLib.widget.txtPopWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.commLib.R;

import java.util.ArrayList;
import java.util.List;

public class CommPopupMenuWindow extends PopupWindow {
	private Context mContext;
	private ListView s_show_menu_list;
	private List<ActionItem> actionList;
	private MenuItemClickListener onShowMenuItemClickListener;
	public static int ALIGN_LEFT = 1;
	public static int ALIGN_RIGHT = 0;

	public void setMenuItemClickListener(MenuItemClickListener clickListener) {
		this.onShowMenuItemClickListener = clickListener;
	}


	/**
	 * 将dp值转换为px值
	 */
	public static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Converts by density and rounds: at density 2.0, 130 dp gives 130 × 2 + 0.5 = 260.5,
		// which the int cast truncates to 260 px, so the added 0.5 rounds halves up.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 *
	 * @param context 上下文
	 * @param w 如果是-2 则默认是130*scale+0.5f
	 */
	public CommPopupMenuWindow(Context context, int w, int h) {
		this.mContext = context;
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT. Here it is replaced by a fixed
		// 130 dp width, while h is passed through unchanged.
		if (w == -2) {
			this.setWidth(dipToPx(context, 130));
		} else {
			this.setWidth(w);
		}
		this.setHeight(h);
		this.setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(mContext).inflate(R.layout.comm_pop_menu_layout, null);
		this.setContentView(view);



		this.setAnimationStyle(R.style.pop_menu_right_top_style);
		// This only wires the row click handler; showMenu attaches the adapter later.
		initMenuList(view);
	}

	private void initMenuList(View view) {
		s_show_menu_list = (ListView) view.findViewById(R.id.comm_pop_menu_list);
		s_show_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener runs before dismiss, and the position it receives equals the
				// entry's insertion index in actionList.
				if (onShowMenuItemClickListener != null) {
					onShowMenuItemClickListener.onMenuItemClick(view, position);

				}
				CommPopupMenuWindow.this.dismiss();

			}
		});
	}

	public void addAction(int imageResId, String title) {
		addActionItem(false, imageResId, title);
	}

	/**
	 * Entries are appended in call order, so the first entry added becomes position 0 in the menu.
	 */
	public void addActionItem(boolean isShowNewMessge,int imageResId,
			String itemTitle) {

		if (actionList == null) {
			actionList = new ArrayList<ActionItem>();
		}
		actionList.add(new ActionItem(isShowNewMessge, imageResId,
				itemTitle));

	}

	class ActionItem {
		/**
		 * An imageResId of -1 hides the icon row; addAction passes its argument through unchanged,
		 * so callers pass -1 for no icon.
		 */
		public int imageResId = -1;
		public String itemTitle;
		public boolean isNewMessge;
		public ActionItem(boolean isNewMessge, int imageResId, String itemTitle) {
			this.imageResId = imageResId;
			this.itemTitle = itemTitle;
			this.isNewMessge = isNewMessge;
		}
	}

	public void showMenu(View v) {
		// When no entry has ever been added, or the list is empty, the menu is not shown at all.
		if(null != actionList && actionList.size() > 0){
			// The adapter is created once. Later calls call notifyDataSetChanged so that entries
			// added since the last display are drawn.
			if(menuAdapter == null){
				menuAdapter = new SShowMenuListAdapter();
				s_show_menu_list.setAdapter(menuAdapter);
			}else{
				menuAdapter.notifyDataSetChanged();
			}
			showAsDropDown(v);
		}
	}

	private SShowMenuListAdapter menuAdapter;

	class SShowMenuListAdapter extends BaseAdapter{
		ViewHolder viewHolder;
		/**
		 * The row whose position equals selectPosition gets the half-transparent background; at
		 * the initial value of -1, no row matches.
		 */
		int selectPosition = -1;

		private SShowMenuListAdapter() {}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.comm_menu_item_layout
						, null);
				viewHolder = new ViewHolder();
				viewHolder.item_txt = (TextView) convertView
						.findViewById(R.id.item_txt);
				viewHolder.item_icon = (ImageView) convertView
						.findViewById(R.id.item_icon);
				viewHolder.item_new_message_iv = (ImageView) convertView
						.findViewById(R.id.item_new_message);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final ActionItem acitonItem = actionList
					.get(position);

			viewHolder.item_txt.setText(acitonItem.itemTitle);
			// Icon and badge visibility are set in both branches because convertView is recycled
			// and could otherwise keep the previous row's state.
			if (acitonItem.imageResId != -1) {
				viewHolder.item_icon
						.setImageResource(acitonItem.imageResId);
				viewHolder.item_icon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_icon.setVisibility(View.GONE);
			}
			if (acitonItem.isNewMessge) {
				viewHolder.item_new_message_iv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_new_message_iv.setVisibility(View.GONE);
			}
			if(position == selectPosition){
				convertView.setBackgroundResource(R.color.comm_menu_half_transparent);
			}else{
				convertView.setBackgroundResource(R.color.transport_color);
			}
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			// Both getItem and getCount tolerate a list that was never created, reporting null and
			// 0.
			if(actionList!= null)
				return actionList.get(position);
			return null;
		}

		@Override
		public int getCount() {
			if(actionList!= null)
				return actionList.size();
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			public ImageView item_icon;
			public TextView item_txt;
			public ImageView item_new_message_iv;
		}
	}
	public interface MenuItemClickListener {
		public void onMenuItemClick(View view, int position);
	}

	public void showMoreActions(View v) {
		showMenu(v);
	}
}
