/*
 * Builds a full-screen popup showing an optional title, an optional message and one right-hand
 * button from the comm_textview_alert_dlg layout. The shorter constructors forward to the
 * eight-argument one, passing null for missing texts and listeners and false for showCenter. That
 * constructor inflates the layout, fills or hides each view, then sizes and configures the window.
 * The caller shows it through PopupWindow's own show methods.
 */
package com.valvovan.commLib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.commLib.R;

/**
 * 自定义详情信息确认弹出窗口
 */
public class CommTextviewIOSDlg extends PopupWindow {

	/**
	 * Root of the inflated layout; it becomes the content view and may receive the close-on-touch
	 * listener.
	 */
	private View mMenuView;
	private TextView textMessage;
	private TextView title;
	/**
	 * The view with id bnConfirm, the single right-hand button.
	 */
	private TextView bnCancel;

	/**
	 * 
	 * @param txtDetail
	 *            详情内容
	 */
	public CommTextviewIOSDlg(Activity context, String txtDetail, boolean isShowCancel) {
		// With no title, label or listener, this gives a message-only popup whose 确定 button just
		// dismisses it.
		this(context, null, txtDetail, null, null, true, isShowCancel, false);
	}

	/**
	 * 
	 * @param txtDetail
	 *            详情内容
	 * @param rightListner
	 *            右侧按钮事件
	 */
	public CommTextviewIOSDlg(Activity context, String title, String txtDetail, View.OnClickListener rightListner,
							  boolean isShowCancel) {
		this(context, title, txtDetail, null, rightListner, true, isShowCancel, false);
	}

	/**
	 * 
	 * @param txtDetail
	 *            详情内容
	 * @param rightListner
	 *            右侧按钮事件
	 */
	public CommTextviewIOSDlg(Activity context, String title, String txtDetail,String txtRight  , View.OnClickListener rightListner,
							  boolean isShowCancel) {
		this(context, title, txtDetail,txtRight, rightListner, true, isShowCancel, false);
	}
	/**
	 * 
	 * @param txtDetail
	 *            详情内容
	 */
	public CommTextviewIOSDlg(Activity context, String title, String txtDetail, boolean isShowCancel) {
		this(context, title, txtDetail, null, null, true, isShowCancel, false);
	}

	/**
	 * 
	 * @param txtDetail
	 *            详情内容
	 * @param rightListner
	 *            右侧按钮事件
	 */
	public CommTextviewIOSDlg(Activity context, String title, String txtDetail, String txtRight,
							  View.OnClickListener rightListner, boolean canFinishWhenTouchOuter, boolean isShowCancel) {
		this(context, title, txtDetail, txtRight, rightListner, canFinishWhenTouchOuter, isShowCancel, false);
	}

	
	/**
	 * 
	 * @param rightListner
	 *            右侧按钮事件，为空时点击关闭窗口
	 * @param canFinishWhenTouchOuter
	 *            点击窗体时是否关闭
	 * @param showCenter
	 *            右侧按钮文字是否显示为黑色
	 */
	public CommTextviewIOSDlg(Context context, String title, String txtDetail,  String rightBtnText,
								  View.OnClickListener rightListner, final boolean canFinishWhenTouchOuter, boolean isShowCancel,
								  boolean showCenter) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.comm_textview_alert_dlg, null);
		this.title = (TextView) mMenuView.findViewById(R.id.title);
		textMessage = (TextView) mMenuView.findViewById(R.id.textMessage);
		bnCancel = (TextView) mMenuView.findViewById(R.id.bnConfirm);
		// A null label falls back to 确定, but an empty string is kept as given, leaving a blank
		// button.
		if (rightBtnText == null) {
			bnCancel.setText("确定");
		} else {
			bnCancel.setText(rightBtnText);
		}
		if(showCenter){
			bnCancel.setTextColor(ContextCompat.getColor(context,R.color.xiu_black));
		}
		// A supplied listener replaces the default dismiss, so it must close the popup itself when
		// that is wanted.
		if (rightListner != null) {
			bnCancel.setOnClickListener(rightListner);
		} else {
			bnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		// Null or empty detail hides the message view instead of leaving an empty block; the title
		// below follows the same rule.
		if (TextUtils.isEmpty(txtDetail)) {
			textMessage.setVisibility(View.GONE);
		} else {
			textMessage.setText(txtDetail);
			if (textMessage.getLineCount()==1){
				textMessage.setGravity(Gravity.CENTER);
			}
		}
		
		if (TextUtils.isEmpty(title)) {
			this.title.setVisibility(View.GONE);
		} else {
			this.title.setText(title);
		}
		// 设置弹出窗体的布局
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// The window is MATCH_PARENT both ways, so this listener sees touches anywhere on screen
		// that no clickable child takes, the message text included; it consumes them all and
		// closes the window when the finger lifts.
		if (canFinishWhenTouchOuter) {
			// 手指在弹出窗体上抬起时关闭窗口
			mMenuView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {

					mMenuView.findViewById(R.id.alertDlgRoot).getTop();

					event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						dismiss();
					}
					return true;
				}
			});
		}

	}

}
