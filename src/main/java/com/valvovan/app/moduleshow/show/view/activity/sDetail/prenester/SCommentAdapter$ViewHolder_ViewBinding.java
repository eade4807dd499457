/*
 * Binds the ten view fields of a comment-row holder to child views of the row layout, and clears
 * them again on unbind. The constructor finds each child by resource id, checks its type and
 * stores it in the target's field, then keeps the target. unbind nulls every field and then drops
 * the target, so a second call to unbind finds no target and throws.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.prenester;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshow.R;
import com.valvovan.commLib.widget.imgView.RoundImageView;

/**
 * T is bounded by the adapter's ViewHolder so that the package-private fields assigned below are
 * reachable from this class.
 */
public class SCommentAdapter$ViewHolder_ViewBinding<T extends com.valvovan.app.moduleshow.show.view.activity.sDetail.prenester.SCommentAdapter.ViewHolder> implements Unbinder {
    /**
     * Holder whose fields this binding fills; it is set in the constructor and nulled on unbind,
     * and the null value is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public SCommentAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted field name appears in that error.
        target.sListCommentitemName = Utils.findRequiredViewAsType(source, R.id.s_list_commentitem_name, "field 'sListCommentitemName'", TextView.class);
        target.sCommentitemHead = Utils.findRequiredViewAsType(source, R.id.s_commentitem_head, "field 'sCommentitemHead'", RoundImageView.class);
        target.sAddvIv = Utils.findRequiredViewAsType(source, R.id.s_addv_iv, "field 'sAddvIv'", ImageView.class);
        target.sUserheadLayout = Utils.findRequiredViewAsType(source, R.id.s_userhead_layout, "field 'sUserheadLayout'", RelativeLayout.class);
        target.sAddvLayout = Utils.findRequiredViewAsType(source, R.id.s_addv_layout, "field 'sAddvLayout'", RelativeLayout.class);
        target.sCommentitemTime = Utils.findRequiredViewAsType(source, R.id.s_commentitem_time, "field 'sCommentitemTime'", TextView.class);
        target.sCommentitemName = Utils.findRequiredViewAsType(source, R.id.s_commentitem_name, "field 'sCommentitemName'", TextView.class);
        target.sCommentTimeLayout = Utils.findRequiredViewAsType(source, R.id.s_comment_time_layout, "field 'sCommentTimeLayout'", RelativeLayout.class);
        target.sCommentitemContent = Utils.findRequiredViewAsType(source, R.id.s_commentitem_content, "field 'sCommentitemContent'", TextView.class);
        target.sCommentItemLayout = Utils.findRequiredViewAsType(source, R.id.s_comment_item_layout, "field 'sCommentItemLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind lands here because the first call nulled target as its last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sListCommentitemName = null;
        target.sCommentitemHead = null;
        target.sAddvIv = null;
        target.sUserheadLayout = null;
        target.sAddvLayout = null;
        target.sCommentitemTime = null;
        target.sCommentitemName = null;
        target.sCommentTimeLayout = null;
        target.sCommentitemContent = null;
        target.sCommentItemLayout = null;

        // Nulling the reference last means the fields above are always cleared before the binding
        // counts as released.
        this.target = null;
    }
}
