/*
 * Holds one pop-up entry: its title and hint as given, plus an icon loaded only for a nonzero
 * resource id, else left null.
 */
package org.valvovan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出框的一项: a title, an optional icon and a hint.
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;
	public CharSequence hint;

	public ActionItem(Context context, CharSequence title, int drawableRes, CharSequence hintValue) {
		this.mTitle = title;
		if (drawableRes != 0) {
			mDrawable = context.getResources().getDrawable(drawableRes);
		}
		this.hint = hintValue;
	}
}
