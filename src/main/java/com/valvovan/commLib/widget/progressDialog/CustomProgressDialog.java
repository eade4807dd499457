/*
 * A dialog on its own style and layout whose image view carries the given frame animation as
 * background; outside touches don't cancel it by default. The animation runs only while the dialog
 * window has focus.
 */
package com.valvovan.commLib.widget.progressDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.valvovan.commLib.R;

/**
 * 加载中对话框: a frame animation in the middle of the screen.
 */
public class CustomProgressDialog extends Dialog {

	private final ImageView loadingImageView;

	/**
	 * @param frameResId 帧动画 (animation-list) 资源
	 */
	public CustomProgressDialog(Context context, int frameResId) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.comm_progress_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
		loadingImageView.setBackgroundResource(frameResId);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// An AnimationDrawable can't start before its window is attached, so it starts on focus
		// gain and stops on focus loss; a background that is not a frame animation just stays
		// still.
		Drawable drawable = loadingImageView.getBackground();
		if (drawable instanceof AnimationDrawable) {
			if (hasFocus) {
				((AnimationDrawable) drawable).start();
			} else {
				((AnimationDrawable) drawable).stop();
			}
		}
	}
}
