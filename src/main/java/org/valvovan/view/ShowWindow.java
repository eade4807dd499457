/*
 * Popup offering a customer-service button and a cancel button. The caller's click listener
 * handles the service button, and cancel dismisses the window. The window is sized from the
 * display at 1/1.2 of its width and height, and a release above the inner layout dismisses it.
 */
package org.valvovan.view;

import org.valvovan.R;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

/**
 * 客服选择弹出窗口
 */
public class ShowWindow extends PopupWindow {

	private Button btn_customer_service; 
	private Button btn_cancel; 
	View mMenuView;
	
	public ShowWindow(final Activity context, View.OnClickListener itemClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService( context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(2130903327, null);
		btn_customer_service = (Button) mMenuView .findViewById(R.id.btn_customer_service);
		btn_cancel = (Button) mMenuView .findViewById(R.id.btn_cancel);
		//取消则退出
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The window stays open after this click unless the caller's listener dismisses it.
		btn_customer_service.setOnClickListener(itemClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽和高
		int width = context.getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = context.getWindowManager().getDefaultDisplay()
				.getHeight();
		// Dividing by 1.2 and truncating gives about 83% of the display; for example, a width of
		// 1080 becomes 900 and a height of 1920 becomes 1600.
		this.setWidth((int)(width/1.2));
		this.setHeight((int)(height/1.2));
		
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(2131361815);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x0bffffff);	
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// A release above the top of the inner layout, in mMenuView coordinates, counts as
				// outside the dialog and dismisses it; every touch is consumed.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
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

}
