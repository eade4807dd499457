/*
 * Full-screen share sheet that lays out ActionItem entries in a grid, fed by
 * ShareTitlePopupAdapter reading shareItems. Items are added through addAction, and the adapter is
 * not notified on each add. Tapping a cell dismisses the window and passes the item and its
 * position to an optional TitlePopup listener. The cancel button, or a release above the share
 * panel, also dismisses it.
 */
package org.valvovan.view;

import org.valvovan.R;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class ShareTitlePopup extends PopupWindow {
	Activity context;
	/**
	 * Shared with the adapter, which reads it directly; addAction drops null items, so every entry
	 * here is non-null.
	 */
	ArrayList<ActionItem> shareItems = new ArrayList<ActionItem>();
	View mMenuView;
	
	TitlePopup.OnItemOnClickListener mItemOnClickListener;
	
	private GridView share_list;
	private Button share_cancle;

	/**
	 * Field initializers run before the constructor body, so the adapter exists when the grid is
	 * wired; it receives this popup and reads shareItems only when the grid asks for cells.
	 */
	private BaseAdapter ShareAdapter = new ShareTitlePopupAdapter(this);
	
	public ShareTitlePopup(final Activity context) {
		
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService( context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(2130903293, null);
		share_cancle = (Button) mMenuView .findViewById(R.id.share_cancle);
		share_list = (GridView) mMenuView.findViewById(R.id.share_list);

		//背景透明
		share_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		share_list.setAdapter(ShareAdapter);
		share_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The window closes before the listener runs, and the listener may be absent.
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(shareItems.get(position),
							position);
				}
				
			}
		});
		share_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(2131361815);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The top of the share panel is measured in mMenuView coordinates, the same space
				// as event.getY(). With the panel top at 800, a release at y 300 dismisses the
				// window and a release at y 900 does not.
				int height = mMenuView.findViewById(R.id.popup_share_share_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch on the background view is consumed, whether or not it dismissed the
				// window.
				return true;
			}
		});
		
	}

	public ActionItem getAction(int pos) {
		// Indexes shareItems directly, so a position outside 0 to size minus 1 throws
		// IndexOutOfBoundsException.
		return shareItems.get(pos);
	}

	/**
	 * 添加action
	 * 
	 * @param item
	 */
	 public void addAction(ActionItem item) {
	        if (item != null) {
	            shareItems.add( item);
	        }
	 }
	 
	 /**
	     * 设置弹出窗口点击的监听器
	     * 
	     * @param listener
	     */
	    public void setItemOnClickListener( TitlePopup.OnItemOnClickListener listener) {
	    	mItemOnClickListener = listener;
	    }
}
