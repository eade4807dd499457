/*
 * Binds MessageCategorylistActivity's annotated view fields to the views in its layout. The
 * constructor looks up each id in source and assigns the view, with its type checked, to the
 * target's field. If a required view is missing or has the wrong type, ButterKnife throws, and the
 * error message carries the field description given here. unbind nulls every bound field and then
 * drops the target. Because of that, a second unbind call fails.
 */
package com.valvovan.app.moduleothers.other.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvovan.app.moduleothers.R;
import com.valvovan.commLib.widget.EmptyInfoLayout;

public class MessageCategorylistActivity_ViewBinding<T extends MessageCategorylistActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MessageCategorylistActivity_ViewBinding(T target, View source) {
		// The target is kept so that unbind can clear its fields later.
		this.target = target;

		target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
		target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", Button.class);
		target.messageCategoryList = Utils.findRequiredViewAsType(source, R.id.message_category_list, "field 'messageCategoryList'", PullToRefreshListView.class);
		target.listBackTop = Utils.findRequiredViewAsType(source, R.id.list_back_top, "field 'listBackTop'", Button.class);
		target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyInfoLayout.class);
		target.mBackButton = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'mBackButton'", RippleView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A cleared target means unbind has already run once, so a repeat call throws instead of
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.pageTitleText1 = null;
		target.rightButton = null;
		target.messageCategoryList = null;
		target.listBackTop = null;
		target.empty = null;
		target.mBackButton = null;

		this.target = null;
	}
}
