package org.valvovan.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the online-service chat view: the chat is an outside service that is not part of
 * the app, so this view only says that it can't be reached. One view is kept for the app, as
 * OnlineServiceActivity expects (it removes the view from its layout when it closes).
 */
public class OnlineServiceView extends LinearLayout {
	private static OnlineServiceView instance;

	private OnlineServiceView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		TextView note = new TextView(context);
		note.setText("在线客服暂不可用，请拨打客服电话");
		addView(note);
	}

	public static OnlineServiceView getInstance(Context context) {
		if (instance == null) {
			instance = new OnlineServiceView(context.getApplicationContext());
		}
		return instance;
	}
}
