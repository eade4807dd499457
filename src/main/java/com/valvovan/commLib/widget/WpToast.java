/*
 * Builds system toasts from the application context. Most builders center the toast on screen with
 * an optional vertical offset in pixels; makeText_2 places it at the bottom center instead. The
 * builders return the Toast without showing it; show builds a centered one and shows it at once.
 */
package com.valvovan.commLib.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 居中显示的提示
 */
public class WpToast {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		// A zero offset keeps the toast exactly centered.
		return makeTextMargin(context, text, duration, 0);
	}

	/** @param yOffset 距中心的纵向偏移(px) */
	public static Toast makeText(Context context, CharSequence text, int duration, int yOffset) {
		return makeTextMargin(context, text, duration, yOffset);
	}

	public static Toast makeText_2(Context context, CharSequence text, int duration) {
		// Using the application context keeps the toast from holding on to the caller's activity.
		Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return toast;
	}

	public static Toast makeTextMargin(Context context, CharSequence text, int duration, int yOffset) {
		Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.setGravity(Gravity.CENTER, 0, yOffset);
		return toast;
	}

	public static Toast makeTextWithOffset(Context context, CharSequence text, int duration, int yOffset) {
		return makeTextMargin(context, text, duration, yOffset);
	}

	/** A toast shown for the given time in milliseconds: long from 3.5 s on, else short. */
	public static Toast makeTimedText(Context context, CharSequence text, int yOffset, int millis) {
		// Only the two system durations exist: 3500 ms or more gives LENGTH_LONG, while e.g. 2000
		// gives LENGTH_SHORT.
		return makeTextMargin(context, text, millis >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, yOffset);
	}

	public static void show(Context context, CharSequence text, int duration) {
		makeText(context, text, duration).show();
	}
}
