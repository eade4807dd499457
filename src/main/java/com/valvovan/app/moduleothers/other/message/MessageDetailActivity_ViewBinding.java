/*
 * Binds MessageDetailActivity's views for ButterKnife. The constructor finds each view by id under
 * the given root, checks its type and stores it in the matching field of the activity. unbind
 * nulls those fields again. The binding holds the activity in target until unbind, which can
 * succeed only once.
 */
package com.valvovan.app.moduleothers.other.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleothers.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field, taken from the description string,
        // when the id is missing under source or the view has another type.
        target.messageDetailTitle = Utils.findRequiredViewAsType(source, R.id.message_detail_title, "field 'messageDetailTitle'", TextView.class);
        target.messageDetailTime = Utils.findRequiredViewAsType(source, R.id.message_detail_time, "field 'messageDetailTime'", TextView.class);
        target.detailTitleLayout = Utils.findRequiredViewAsType(source, R.id.detail_title_layout, "field 'detailTitleLayout'", RelativeLayout.class);
        // The line field is a plain View, so it is fetched without a type check.
        target.messageDetailLine = Utils.findRequiredView(source, R.id.message_detail_line, "field 'messageDetailLine'");
        target.messageDetailImg = Utils.findRequiredViewAsType(source, R.id.message_detail_img, "field 'messageDetailImg'", ImageView.class);
        target.messageDetailContent = Utils.findRequiredViewAsType(source, R.id.message_detail_content, "field 'messageDetailContent'", TextView.class);
        target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", Button.class);
        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'mBackButton'", RippleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.messageDetailTitle = null;
        target.messageDetailTime = null;
        target.detailTitleLayout = null;
        target.messageDetailLine = null;
        target.messageDetailImg = null;
        target.messageDetailContent = null;
        target.pageTitleText1 = null;
        target.rightButton = null;
        target.mBackButton = null;

        // Dropping target releases the binding's reference to the activity.
        this.target = null;
    }
}
