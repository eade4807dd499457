/*
 * Builds a popup whose content is a vertical dark list. Each addActionItem appends a white text
 * row with a left icon and binds the row's index at that moment. A click dismisses the popup first
 * and then tells the listener. It is focusable and outside-touchable with a transparent
 * background, so an outside touch or the back key closes it.
 */
package org.brirovio.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 右上角菜单: a drop-down list of icon-and-title items under the anchor; a click closes it and
 * reports the item's position in the order the items were added.
 */
public class SShowMenuPopup extends PopupWindow {
	private final Context context;
	private final LinearLayout list;
	private OnShowMenuItemClickListener listener;

	public SShowMenuPopup(Context context, int width, int height) {
		super(width, height);
		this.context = context;
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.DKGRAY);
		setContentView(list);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background is what lets outside touches and the back key dismiss a
		// PopupWindow on older platform versions.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void addActionItem(int iconResId, String title) {
		// The new row's index equals the number of rows already added, so the first item reports 0
		// and the third reports 2.
		final int position = list.getChildCount();
		TextView item = new TextView(context);
		item.setText(title);
		item.setTextColor(Color.WHITE);
		item.setGravity(Gravity.CENTER_VERTICAL);
		// Padding is in raw pixels, not dp, so the rows look tighter on dense screens.
		item.setPadding(24, 16, 24, 16);
		item.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the listener runs, so the listener may reopen or replace the
				// popup.
				dismiss();
				if (listener != null) {
					listener.onMenuItemClick(v, position);
				}
			}
		});
		list.addView(item);
	}

	public void setOnShowMenuItemClickListener(OnShowMenuItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		// Drops below the anchor's bottom-left corner with no offset.
		showAsDropDown(anchor);
	}

	public interface OnShowMenuItemClickListener {
		void onMenuItemClick(View view, int position);
	}
}
