package com.valvovan.app.moduleshow.show.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.commLib.widget.imgView.RoundImageView;

/**
 * Views the show pages build in code.
 */
public class ShowHelper {

	/**
	 * A talent's (达人) avatar in a praise row: the picture with the talent mark on its corner; a
	 * tap opens the talent's user centre.
	 */
	public static View createTalentHeadView(final Context context, String headPortrait, final String userId) {
		return createTalentHeadView(context, headPortrait, userId, SHelper.dip2px(context, 25.0F));
	}

	/** The same avatar, size pixels square (the brand page's follower row). */
	public static View createTalentHeadView(final Context context, String headPortrait, final String userId, int size) {
		FrameLayout layout = new FrameLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		lp.gravity = Gravity.CENTER;
		layout.setLayoutParams(lp);
		RoundImageView head = new RoundImageView(context);
		BaseImageLoaderUtils.getInstance().displayImage(context, head, headPortrait, R.drawable.xiu_head);
		layout.addView(head, new FrameLayout.LayoutParams(size, size));
		ImageView mark = new ImageView(context);
		mark.setImageResource(R.drawable.module_show_talent_mark);
		layout.addView(mark, new FrameLayout.LayoutParams(size / 3, size / 3, Gravity.RIGHT | Gravity.BOTTOM));
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, SUserCenterActivity.class).putExtra("user_id", userId));
			}
		});
		return layout;
	}
}
