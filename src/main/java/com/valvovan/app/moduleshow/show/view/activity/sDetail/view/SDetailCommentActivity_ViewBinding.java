/*
 * Connects SDetailCommentActivity's six view fields and its send button to views found by id under
 * a given root, and undoes that in unbind. The constructor looks up each required view, stores it
 * on the target, then wraps the send button in a DebouncingOnClickListener that forwards to
 * target.onClick. unbind may succeed only once: it nulls the fields, removes the click listener
 * and drops the target, and any later call throws.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.pla.PLALoadMoreListView;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.moduleshow.R;

public class SDetailCommentActivity_ViewBinding<T extends SDetailCommentActivity> implements Unbinder {
    /**
     * Held until unbind runs; after that it is null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View sendCommentButton;

    @UiThread
    public SDetailCommentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call fails when the id is missing from the layout or the
        // view has another type, and the quoted field name appears in that failure.
        target.sDetailCommonList = Utils.findRequiredViewAsType(source, R.id.s_detail_common_list, "field 'sDetailCommonList'", PLALoadMoreListView.class);
        target.sDetailCommonListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.s_detail_common_list_swipe_layout, "field 'sDetailCommonListSwipeLayout'", XSwipeRefreshLayout.class);
        target.sDetailSendcommentEt = Utils.findRequiredViewAsType(source, R.id.s_detail_sendcomment_et, "field 'sDetailSendcommentEt'", EditText.class);
        target.sDetailCommenEmptyLt = Utils.findRequiredViewAsType(source, R.id.s_detail_commen_empty_lt, "field 'sDetailCommenEmptyLt'", LinearLayout.class);
        target.pageTitleBackRip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'pageTitleBackRip'", RippleView.class);
        target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.s_detail_sendcomment_button, "method 'onClick'");
        sendCommentButton = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap calls onClick and sends the comment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is checked for null so that a second unbind throws instead of writing to a
        // cleared target.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.sDetailCommonList = null;
        target.sDetailCommonListSwipeLayout = null;
        target.sDetailSendcommentEt = null;
        target.sDetailCommenEmptyLt = null;
        target.pageTitleBackRip = null;
        target.pageTitleText1 = null;

        sendCommentButton.setOnClickListener(null);
        sendCommentButton = null;

        this.target = null;
    }
}
