/*
 * A full-screen PopupWindow that shows a confirm layout with an optional title, an optional
 * message and two buttons. Each shorter constructor forwards to the last one, passing null texts
 * and listeners where none are given and showSenter false. A button with no listener closes the
 * window; a given listener replaces that, so it must call dismiss itself if the window should
 * close. When outside touches are allowed, lifting a finger above or below the dialog root closes
 * the window.
 */
package com.valvovan.commLib.widget.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.commLib.R;

/**
 * 两个按钮的确认弹出窗口: the left button closes it, the right one runs the given listener.
 */
public class CommButtonIOSDlg extends PopupWindow {

	/**
	 * Root of the inflated layout, kept for the outside-touch check.
	 */
	private View mMenuView;

	public CommButtonIOSDlg(Context context, String txtDetail, View.OnClickListener rightListner,
							boolean canFinishWhenTouchOuter) {
		// Only the message and right listener are given, so both buttons show default labels and
		// the left button closes the window.
		this(context, null, txtDetail, null, null, rightListner, null, canFinishWhenTouchOuter, true, false);
	}

	public CommButtonIOSDlg(Context context, String txtDetail, String txtLeft, String txtRight,
							View.OnClickListener rightListner, boolean canFinishWhenTouchOuter) {
		this(context, null, txtDetail, txtLeft, txtRight, rightListner, null, canFinishWhenTouchOuter, true, false);
	}

	public CommButtonIOSDlg(Context context, String title, String txtDetail, String txtLeft, String txtRight,
							View.OnClickListener rightListner, boolean canFinishWhenTouchOuter) {
		this(context, title, txtDetail, txtLeft, txtRight, rightListner, null, canFinishWhenTouchOuter, true, false);
	}

	public CommButtonIOSDlg(Context context, String title, String txtDetail, String txtLeft, String txtRight,
							View.OnClickListener rightListner, View.OnClickListener leftListner,
							boolean canFinishWhenTouchOuter, boolean isShowCancel) {
		this(context, title, txtDetail, txtLeft, txtRight, rightListner, leftListner, canFinishWhenTouchOuter, isShowCancel, false);
	}

	/**
	 * @param rightListner 右侧按钮事件，为空时点击关闭窗口
	 * @param leftListner  左侧按钮事件，为空时点击关闭窗口
	 * @param canFinishWhenTouchOuter 点击窗体外时是否关闭
	 * @param isShowCancel 是否显示左侧(取消)按钮
	 * @param showCenter   右侧按钮文字是否加粗
	 */
	public CommButtonIOSDlg(Context context, String title, String txtDetail, String txtLeft, String txtRight,
							View.OnClickListener rightListner, View.OnClickListener leftListner,
							final boolean canFinishWhenTouchOuter, boolean isShowCancel, boolean showCenter) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.comm_button_alert_dlg, null);
		TextView titleView = (TextView) mMenuView.findViewById(R.id.title);
		TextView textMessage = (TextView) mMenuView.findViewById(R.id.textMessage);
		TextView bnCancel = (TextView) mMenuView.findViewById(R.id.bnCancel);
		TextView bnConfirm = (TextView) mMenuView.findViewById(R.id.bnConfirm);
		// Only null falls back to the default labels 取消 and 确定; an empty string stays empty.
		bnCancel.setText(txtLeft == null ? "取消" : txtLeft);
		bnConfirm.setText(txtRight == null ? "确定" : txtRight);
		// This only hides the left button; it still gets a click listener below.
		if (!isShowCancel) {
			bnCancel.setVisibility(View.GONE);
		}
		if (showCenter) {
			bnConfirm.getPaint().setFakeBoldText(true);
		}
		// Shared fallback for either button: it closes this popup.
		View.OnClickListener dismiss = new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		};
		bnCancel.setOnClickListener(leftListner != null ? leftListner : dismiss);
		bnConfirm.setOnClickListener(rightListner != null ? rightListner : dismiss);
		// A null or empty title hides the title view, so no blank line is left.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		if (TextUtils.isEmpty(txtDetail)) {
			textMessage.setVisibility(View.GONE);
		} else {
			textMessage.setText(txtDetail);
		}
		this.setContentView(mMenuView);
		// MATCH_PARENT in both directions makes the popup cover the screen, so touches outside the
		// dialog box still land on mMenuView.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		if (canFinishWhenTouchOuter) {
			// 手指在对话框外抬起时关闭窗口
			mMenuView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// The root is looked up on every touch, and only the vertical position is
					// compared, so lifting beside the box but within its height does not close it.
					View root = mMenuView.findViewById(R.id.alertDlgRoot);
					float y = event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP && (y < root.getTop() || y > root.getBottom())) {
						dismiss();
					}
					// Returning true consumes every touch on the root, whether inside or outside
					// the box.
					return true;
				}
			});
		}
	}
}
