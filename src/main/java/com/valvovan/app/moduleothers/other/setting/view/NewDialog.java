/*
 * Builds a dialog anchored to the bottom of the screen whose content is chosen by tag. Tag 1 shows
 * a two-line message with an optional title, close control and two buttons; any other tag shows a
 * row of three share entries instead. Tag 3 replaces that row with three payment rows, and tags 2
 * and 4 hide the first two entries when Utils reports an app as not installed. onCreate sizes the
 * window and then calls initView, which only reveals and wires views already present in
 * R.layout.dialog. Every tap goes through onClick, which cancels the dialog and, except for the
 * close controls, reports an index of 0, 1 or 2 to the IDialogCancelListener.
 */
package com.valvovan.app.moduleothers.other.setting.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.valvovan.R;
import org.valvovan.i.IDialogCancelListener;
import org.valvovan.util.Utils;

/**
 * The same index can mean a different choice depending on tag, so a caller has to remember which
 * tag it passed before it can interpret the index it receives.
 */
public class NewDialog extends AlertDialog implements View.OnClickListener {

	private Activity context;
	private String title;
	private String message1;
	private String message2;
	/**
	 * These are boxed Booleans, but they are only ever assigned from the constructors' primitive
	 * arguments, so they are never null when initView unboxes them.
	 */
	private Boolean hasTitle;
	private Boolean hasClose;
	private Boolean hasButtons;
	/**
	 * Selects the layout: 1 gives the message layout and any other value gives the share layout,
	 * with 2, 3 and 4 each adding their own changes on top of it.
	 */
	private int tag;

	/**
	 * Called from onClick for every control except the two close controls, so it must be non-null
	 * whenever one of those other controls can be tapped.
	 */
	private IDialogCancelListener dialogCancel;

	public NewDialog(Activity context, String title, String message1,
			String message2, boolean hasTitle, boolean hasClose,
			boolean hasButtons, int tag, IDialogCancelListener dialogCancel) {
		super(context);
		this.context = context;
		this.title = title;
		this.message1 = message1;
		this.message2 = message2;
		this.hasTitle = hasTitle;
		this.hasClose = hasClose;
		this.hasButtons = hasButtons;
		this.tag = tag;
		this.dialogCancel = dialogCancel;

	}

	/**
	 * Does the same as the first constructor but also passes a theme resource on to AlertDialog.
	 */
	public NewDialog(Activity context, String title, String message1,
			String message2, boolean hasTitle, boolean hasClose,
			boolean hasButtons, int tag, IDialogCancelListener dialogCancel,
			int theme) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.message1 = message1;
		this.message2 = message2;
		this.hasTitle = hasTitle;
		this.hasClose = hasClose;
		this.hasButtons = hasButtons;
		this.tag = tag;
		this.dialogCancel = dialogCancel;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be set before initView runs, because every findViewById there
		// looks inside this layout.
		this.setContentView(R.layout.dialog);

		// 获取window对象
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Gravity BOTTOM together with the width from Utils.getWidth stretches the dialog to that
		// width along the bottom edge.
		w.setGravity(Gravity.BOTTOM);
		lp.width = Utils.getInstance().getWidth(context);
		w.setAttributes(lp);
		initView();
	}

	private void initView() {
		if (hasTitle) {
			TextView title_tv = (TextView) findViewById(R.id.dialog_title);
			title_tv.setText(title);
			// The close text and close button are only shown and made clickable when a title is
			// also shown; with hasTitle false, hasClose has no effect.
			if (hasClose) {
				TextView dialog_close_tv = (TextView) findViewById(R.id.dialog_close_tv);
				Button dialog_close_btn = (Button) findViewById(R.id.dialog_close_btn);
				dialog_close_tv.setVisibility(View.VISIBLE);
				dialog_close_btn.setOnClickListener(this);
				dialog_close_tv.setOnClickListener(this);

			}
		}

		if (tag == 1) {
			LinearLayout message_linearout = (LinearLayout) findViewById(R.id.dialog_message);
			message_linearout.setVisibility(View.VISIBLE);
			TextView message1_tv = (TextView) findViewById(R.id.dialog_message_TextView01);
			message1_tv.setText(message1);
			TextView message2_tv = (TextView) findViewById(R.id.dialog_message_TextView02);
			message2_tv.setText(message2);
			// With a title and close control but no buttons, the second message line is centred;
			// the next block does the same for the opposite combination, and every other
			// combination keeps the layout's own params.
			if (hasTitle && hasClose && !hasButtons) {
				LayoutParams param = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				param.gravity = Gravity.CENTER;
				message2_tv.setLayoutParams(param);
			}
			if (!hasTitle && !hasClose && hasButtons) {
				LayoutParams param = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				param.gravity = Gravity.CENTER;
				message2_tv.setLayoutParams(param);
			}
			// Showing the buttons hides the dialog_close container, so in this layout the two
			// buttons and the close area are never visible at the same time.
			if (hasButtons) {
				LinearLayout mButtonsLayout = (LinearLayout) findViewById(R.id.dialog_buttons);
				mButtonsLayout.setVisibility(View.VISIBLE);
				RelativeLayout relativelayout_close = (RelativeLayout) findViewById(R.id.dialog_close);
				relativelayout_close.setVisibility(View.GONE);
				Button message_ok_button = (Button) findViewById(R.id.dialog_message_btn01);
				Button message_cancel_button = (Button) findViewById(R.id.dialog_message_btn02);
				message_ok_button.setOnClickListener(this);
				message_cancel_button.setOnClickListener(this);
			}
		} else {
			LinearLayout share_linearlayout = (LinearLayout) findViewById(R.id.dailog_share);
			RelativeLayout dailog_share_bottom = (RelativeLayout) findViewById(R.id.dailog_share_bottom);
			RelativeLayout relativelayout_close = (RelativeLayout) findViewById(R.id.dialog_close);
			share_linearlayout.setVisibility(View.VISIBLE);
			dailog_share_bottom.setVisibility(View.VISIBLE);
			relativelayout_close.setVisibility(View.GONE);
			ImageView image01 = (ImageView) findViewById(R.id.dailog_share_image01);
			ImageView image02 = (ImageView) findViewById(R.id.dailog_share_image02);
			ImageView image03 = (ImageView) findViewById(R.id.dailog_share_image03);
			TextView text01 = (TextView) findViewById(R.id.dailog_share_text01);
			TextView text02 = (TextView) findViewById(R.id.dailog_share_text02);
			TextView text03 = (TextView) findViewById(R.id.dailog_share_text03);

			// Each icon and its label share this listener, so tapping either part of an entry
			// reports the same index in onClick.
			image01.setOnClickListener(this);
			image02.setOnClickListener(this);
			image03.setOnClickListener(this);
			text01.setOnClickListener(this);
			text02.setOnClickListener(this);
			text03.setOnClickListener(this);

			// In tag 2 the icons and labels of the first two share entries are hidden when
			// isAppInstalled returns false for that name, which leaves only the third entry.
			if (tag == 2&&!Utils.getInstance().isAppInstalled(context, "微信")) {
				image01.setVisibility(View.GONE);
				image02.setVisibility(View.GONE);

				text01.setVisibility(View.GONE);
				text02.setVisibility(View.GONE);
			}
			// Tag 3 reuses the share panel: it shows the payment container, wires and labels its
			// three rows in code, and finally hides share_linearlayout, so only the bottom area
			// and the payment rows stay visible.
			if (tag == 3) {
				// 支付方式选项的容器
				LinearLayout pay_linearlayout = (LinearLayout) findViewById(2131166836);
				pay_linearlayout.setVisibility(View.VISIBLE);

				LinearLayout top_bank = (LinearLayout) findViewById(R.id.share_bottom_bank);
				LinearLayout top_alipay = (LinearLayout) findViewById(R.id.share_bottom_alipay);
				LinearLayout top_weixin = (LinearLayout) findViewById(R.id.share_bottom_weixin);

				top_bank.setOnClickListener(this);
				top_alipay.setOnClickListener(this);
				top_weixin.setOnClickListener(this);
				ImageView top_bank_ima = (ImageView) findViewById(R.id.share_bottom_bank_image);
				top_bank_ima.setImageResource(R.drawable.dialog_alipay);
				TextView top_bank_text = (TextView) findViewById(R.id.share_bottom_bank_text);
				top_bank_text.setText("银行卡支付");

				ImageView top_alipay_ima = (ImageView) findViewById(R.id.share_bottom_alipay_image);
				top_alipay_ima.setImageResource(R.drawable.dialog_alipay_short);
				TextView top_alipay_text = (TextView) findViewById(R.id.share_bottom_alipay_text);
				top_alipay_text.setText("支付宝");

				ImageView top_wieixn_ima = (ImageView) findViewById(R.id.share_bottom_weixin_image);
				top_wieixn_ima.setImageResource(R.drawable.dialog_weixin);
				TextView top_weixin_text = (TextView) findViewById(R.id.share_bottom_weixin_text);
				top_weixin_text.setText("微信支付");
				share_linearlayout.setVisibility(View.GONE);

			}
			// 分享商品
			if (tag == 4) {

				// Tag 4 sets all three share icons and labels in code and then applies the same
				// install check as tag 2.
				image01.setImageResource(R.drawable.xiu_weixin);
				image02.setImageResource(R.drawable.xiu_weixin_friend);
				image03.setImageResource(R.drawable.link);
				text01.setText("微信好友");
				text02.setText("朋友圈");
				text03.setText("复制链接");
				if (!Utils.getInstance().isAppInstalled(context, "微信")) {
					image01.setVisibility(View.GONE);
					image02.setVisibility(View.GONE);

					text01.setVisibility(View.GONE);
					text02.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Index mapping: the message buttons give 0 and 1, the share entries give 0, 1 and 2 in
		// order, and the payment rows give 0, 1 and 2 in the order initView wires them. Each case
		// cancels the dialog before it notifies the listener.
		switch (v.getId()) {
		case R.id.dialog_message_btn01:
			this.cancel();
			dialogCancel.onDialogCancel(0);
			break;
		case R.id.dialog_message_btn02:
			this.cancel();
			dialogCancel.onDialogCancel(1);
			break;
		case R.id.dailog_share_image01:
		case R.id.dailog_share_text01:
			this.cancel();
			dialogCancel.onDialogCancel(0);
			break;
		case R.id.dailog_share_image02:
		case R.id.dailog_share_text02:
			this.cancel();
			dialogCancel.onDialogCancel(1);
			break;
		case R.id.dailog_share_image03:
		case R.id.dailog_share_text03:
			this.cancel();
			dialogCancel.onDialogCancel(2);
			break;
		// The listener is not called here, so closing the dialog gives the caller no index at all.
		case R.id.dialog_close_btn:
			this.cancel();
			break;
		case R.id.dialog_close_tv:
			this.cancel();
			break;

		case R.id.share_bottom_bank:
			this.cancel();
			dialogCancel.onDialogCancel(0);
			break;
		case R.id.share_bottom_alipay:
			this.cancel();
			dialogCancel.onDialogCancel(1);
			break;
		case R.id.share_bottom_weixin:
			this.cancel();
			dialogCancel.onDialogCancel(2);
			break;

		}
	}
}
