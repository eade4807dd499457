package com.valvovan.app.moduleshow.show.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valvovan.app.moduleshow.show.view.activity.SShowTopicsDetailActivity;

/**
 * Topic link inside text. It is drawn in mTopicColor (or the paint's link colour when unset)
 * without an underline and opens the topic detail screen when tapped.
 */
public class TopicClickableSpan extends ClickableSpan {

	Activity context;
	private int mTopicColor;
	/**
	 * 话题id
	 */
	long topicId;

	/**
	 * 点击话题监听器
	 */
	TopicClickListener onSpecailClick;

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(mTopicColor != 0 ? mTopicColor : ds.linkColor);
		ds.setUnderlineText(false); // 去除下划线
	}

	@Override
	public void onClick(View widget) {
		if (onSpecailClick != null)
			onSpecailClick.onTopicClick(topicId);

		// The detail screen is always opened, whether or not a listener is set. The id is sent as
		// an int extra.
		context.startActivity(new Intent(context, SShowTopicsDetailActivity.class).putExtra("topicId", (int) topicId));

	}

	/**
	 * 点击话题监听器
	 */
	public interface TopicClickListener {
		void onTopicClick(long topicId);
	}
}
