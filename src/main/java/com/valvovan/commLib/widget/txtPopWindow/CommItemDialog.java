/*
 * Shows a full-width popup that lists titled action items above a cancel button, with an optional
 * header row on top. Callers construct it, add ActionItem entries with addItem and set an
 * ItemClickListener before showing it. The adapter reads the same items list each time it binds
 * rows, so entries added after construction are drawn on the next layout. A row tap dismisses the
 * popup first and then reports the item and its index in items, corrected for the header. The
 * cancel button and a release above the dialog_out view also dismiss it.
 */
package com.valvovan.commLib.widget.txtPopWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.commLib.R;

import java.util.ArrayList;

public class CommItemDialog extends PopupWindow {
	private Activity context;
	private View mMenuView;
	private ListView string_list;
	private Button bt_cancel;
	private ItemClickListener mItemOnClickListener;
	private ArrayList<ActionItem> items = new ArrayList<ActionItem>();

	public CommItemDialog(Activity context) {
		this(context, null);
	}

	/**
	 * A non-null headString is inflated as a ListView header, which shifts every list position up
	 * by one; the click handler below undoes that shift.
	 */
	public CommItemDialog(Activity context, final String headString) {
		super(context);

		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.comm_string_pop_layout, null);
		bt_cancel = (Button) mMenuView.findViewById(R.id.bt_cancel);
		string_list = (ListView) mMenuView.findViewById(R.id.flv);
		// A transparent selector removes the default pressed highlight on rows.
		string_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		if (headString != null) {
			View head = inflater.inflate(R.layout.comm_string_pop_head, null);
			((TextView) head.findViewById(R.id.tv_head)).setText(headString);
			string_list.addHeaderView(head);
		}
		string_list.setAdapter(ShareAdapter);
		string_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				CommItemDialog.this.dismiss();
				if (mItemOnClickListener != null) {
					// With a header, position 0 is the header itself and is ignored; for example,
					// position 3 maps to items index 2 and reports index 2 to the listener.
					if (headString == null) {
						mItemOnClickListener.onActionItemClick(items.get(position), position);
					}else if(position > 0){
						mItemOnClickListener.onActionItemClick(items.get(position - 1), position - 1);
					}

				}
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommItemDialog.this.dismiss();
				// The analytics event is sent only when the first item's title equals one fixed
				// string; the size, null and instanceof checks guard the cast and the equals call.
				if(items.size() > 0 &&
						ShareAdapter.getItem(0) != null &&
						ShareAdapter.getItem(0) instanceof ActionItem &&
						((ActionItem) ShareAdapter.getItem(0)).mTitle.equals("拍照")){
					Log.e("Clayx", "persondata_image_cancel");
					MobclickAgent.onEvent(context, "persondata_image_cancel");
				}
			}
		});
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// Outside touches and focus are enabled so the popup can be dismissed without choosing an
		// item.
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.CommPopupAnimation);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View v_menu = mMenuView.findViewById(R.id.dialog_out);
				// An ACTION_UP whose y is above the top edge of dialog_out dismisses the popup;
				// returning true consumes every touch on the root view.
				int height = v_menu.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Null arguments are ignored, and duplicates are kept and shown twice; list order is insertion
	 * order.
	 */
	public void addItem(ActionItem items) {
		if (items != null) {
			this.items.add(items);
		}
	}

	public void setItemClickListener(ItemClickListener listener) {
		this.mItemOnClickListener = listener;
	}

	public interface ItemClickListener {
		void onActionItemClick(ActionItem item, int position);
	}

	/**
	 * The list position doubles as the item id, and getItem returns the ActionItem so the cancel
	 * handler can inspect the first title.
	 */
	private BaseAdapter ShareAdapter = new BaseAdapter() {
		ViewHolder viewHolder;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.comm_string_pop_item, null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			viewHolder.tv_item.setText(items.get(position).mTitle);
			return convertView;
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			private TextView tv_item;
		}
	};

	/**
	 * A list entry in which only mTitle is displayed by this adapter; a drawableRes of 0 leaves
	 * mDrawable null.
	 */
	public static class ActionItem {
		public Drawable mDrawable;
		public CharSequence mTitle;
		public CharSequence hint;
		public ActionItem(Activity context, CharSequence title, int drawableRes,CharSequence hintValue) {
			this.mTitle = title;
			if (drawableRes != 0) {
				mDrawable = context.getResources().getDrawable(drawableRes);

			}
			this.hint = hintValue;
		}

	}

}
