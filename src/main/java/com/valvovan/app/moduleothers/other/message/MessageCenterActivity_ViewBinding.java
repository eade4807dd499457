/*
 * Binds MessageCenterActivity's annotated view fields to its layout and routes clicks on
 * right_button to btnPop. The constructor assigns each typed view to the target. For right_button
 * it also keeps the view in a field and sets a ButterKnife DebouncingOnClickListener, which
 * filters out rapid repeat clicks. unbind reverses all of this. It nulls the fields and removes
 * the click listener from the saved view. A second unbind call throws.
 */
package com.valvovan.app.moduleothers.other.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleothers.R;
import com.valvovan.commLib.widget.EmptyInfoLayout;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
	protected T target;

	private View view2131493301;

	@UiThread
	public MessageCenterActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.messageCenterListView = Utils.findRequiredViewAsType(source, R.id.message_center_list, "field 'messageCenterListView'", ListView.class);
		target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'btnPop'");
		target.rightButton = Utils.castView(view, R.id.right_button, "field 'rightButton'", Button.class);
		// The view is kept so that unbind can remove the click listener from it later.
		view2131493301 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// castParam casts the clicked view to Button for btnPop's parameter, and the
				// method and parameter names are there for its error message.
				target.btnPop(Utils.castParam(p0, "doClick", 0, "btnPop", 0, Button.class));
			}
		});
		target.listBackTop = Utils.findRequiredViewAsType(source, R.id.list_back_top, "field 'listBackTop'", Button.class);
		target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyInfoLayout.class);
		target.mBackButton = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'mBackButton'", RippleView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A cleared target means unbind has already run once, so a repeat call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.messageCenterListView = null;
		target.pageTitleText1 = null;
		target.rightButton = null;
		target.listBackTop = null;
		target.empty = null;
		target.mBackButton = null;

		// Removing the listener stops later clicks from calling btnPop on the released activity.
		view2131493301.setOnClickListener(null);
		view2131493301 = null;

		this.target = null;
	}
}
