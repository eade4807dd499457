/*
 * Holds a single TouchImage, built with the screen width and height from Utils, centered in a
 * frame. Its image comes from the given path and is loaded through Utils. The view is as wide as
 * the screen, and its height wraps the content.
 */
package org.valvovan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.valvovan.util.Utils;

@SuppressLint("ViewConstructor")
public class ViewArea extends FrameLayout {

	private TouchImage touchView;
	private int imgDisplayW, imgDisplayH, imgW, imgH;

	public ViewArea(Context context, String path) {
		super(context);

		imgDisplayW = Utils.getInstance().getWidth(context);
		imgDisplayH = Utils.getInstance().getHeight(context);
		touchView = new TouchImage(context, imgDisplayW, imgDisplayH);
		Utils.getInstance().loadSizesImage(context, touchView, path);
		LayoutParams params = new LayoutParams(imgDisplayW,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		touchView.setLayoutParams(params);
		addView(touchView);
	}
}
