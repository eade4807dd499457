/*
 * Binds the PersonalDataActivity screen's views to fields on the activity and wires the real-name
 * row's click to clickAuthItem. The constructor looks up each required view by id in the source
 * view and assigns it to a target field. unbind reverses this: it nulls every field, removes the
 * click listener and drops the target, so it must follow a successful construction and may run
 * only once.
 */
package com.valvovan.app.modulemine.impl.personalData.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.modulemine.R;

/**
 * The target's view fields must be non-private and of the listed types, because they are assigned
 * directly here.
 */
public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder  {

    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    protected T target;
    /**
     * Kept so unbind can remove the listener attached in the constructor.
     */
    private View personalRealnameView;

    @UiThread
    public PersonalDataActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup fails with an exception that names the field in the quoted description if
        // the id is absent from source or the view is of the wrong type. A broken layout therefore
        // stops binding here rather than leaving a null field.
        target.page_title_back_rip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);

        target.nicknamelayout = Utils.findRequiredViewAsType(source, R.id.personaldata_nickname_layout, "field 'nicknamelayout'", ItemTwoText.class);
        target.idlayout = Utils.findRequiredViewAsType(source, R.id.personaldata_user_layout, "field 'idlayout'", ItemTwoText.class);
        target.personaldata_mobile_layout = Utils.findRequiredViewAsType(source,R.id.personaldata_mobile_layout, "field 'personaldata_mobile_layout'", ItemTwoText.class);
        target.birthlayout = Utils.findRequiredViewAsType(source, R.id.personaldata_birth_layout, "field 'birthlayout'", ItemTwoText.class);
        target.personaldata_mail_layout = Utils.findRequiredViewAsType(source,R.id.personaldata_mail_layout, "field 'personaldata_mail_layout'", ItemTwoText.class);
        target.sexlayout = Utils.findRequiredViewAsType(source, R.id.personaldata_sex_layout, "field 'sexlayout'", ItemTwoText.class);
        target.personal_item_wx = Utils.findRequiredViewAsType(source, R.id.personal_item_wx, "field 'personal_item_wx'", ImageView.class);
        target.personal_item_qq = Utils.findRequiredViewAsType(source, R.id.personal_item_qq, "field 'personal_item_qq'", ImageView.class);
        target.personal_item_weibo = Utils.findRequiredViewAsType(source, R.id.personal_item_weibo, "field 'personal_item_weibo'", ImageView.class);
        target.personal_item_alipay = Utils.findRequiredViewAsType(source, R.id.personal_item_alipay, "field 'personal_item_alipay'", ImageView.class);
        target.personal_data_content_layout = Utils.findRequiredViewAsType(source, R.id.personal_data_content_layout, "field 'personal_data_content_layout'", LinearLayout.class);

        target.iv_userImg = Utils.findRequiredViewAsType(source, R.id.personaldata_img_ic, "field 'iv_userImg'", ImageView.class);
        target.personal_item_open_layout = Utils.findRequiredViewAsType(source, R.id.personal_item_open_layout, "field 'personal_item_open_layout'", RelativeLayout.class);
        target.personal_item_shrink_text = Utils.findRequiredViewAsType(source, R.id.personal_item_shrink_text, "field 'personal_item_shrink_text'", TextView.class);
        target.personal_item_close_open_arrow = Utils.findRequiredViewAsType(source, R.id.personal_item_close_open_arrow, "field 'personal_item_close_open_arrow'", ImageView.class);
        target.personal_item_close_layout = Utils.findRequiredViewAsType(source, R.id.personal_item_close_layout, "field 'personal_item_close_layout'", RelativeLayout.class);
        target.personaldata_img_layout = Utils.findRequiredViewAsType(source, R.id.personaldata_img_layout, "field 'personaldata_img_layout'", RelativeLayout.class);
        target.personaldata_location_layout = Utils.findRequiredViewAsType(source, R.id.personaldata_location_layout, "field 'personaldata_location_layout'", RelativeLayout.class);
        target.personal_item_other_bind_layout = Utils.findRequiredViewAsType(source, R.id.personal_item_other_bind_layout, "field 'personal_item_other_bind_layout'", RelativeLayout.class);

        target.personal_item_password = Utils.findRequiredViewAsType(source, R.id.personal_item_password, "field 'personal_item_password'", ItemTwoText.class);

        target.page_title_text_1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'page_title_text_1'", TextView.class);
        // Found as a plain View first because the same object is cast into a field, given the
        // listener and kept for unbind. The description names both the field and the method for
        // error messages.
        personalRealnameView = Utils.findRequiredView(source, R.id.personal_item_realname, "field 'personal_item_realname' and method 'clickAuthItem'");
        target.personal_item_realname = Utils.castView(personalRealnameView, R.id.personal_item_realname, "field 'personal_item_realname'", ItemTwoText.class);
        // DebouncingOnClickListener collapses rapid repeated clicks into one doClick, so
        // clickAuthItem is not fired twice by a double tap.
        personalRealnameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the final constructor parameter captured by this listener, not the field,
                // which unbind later clears.
                target.clickAuthItem();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field once into a local variable so the null check and the clearing all work
        // on the same object.
        T target = this.target;
        // A second unbind call, or one after the target is cleared, throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field releases the activity's references to the view tree.
        target.page_title_back_rip = null;
        target.nicknamelayout = null;
        target.idlayout = null;
        target.personaldata_mobile_layout = null;
        target.birthlayout = null;
        target.personaldata_mail_layout = null;
        target.sexlayout = null;
        target.personal_item_wx = null;
        target.personal_item_qq = null;
        target.personal_item_weibo = null;
        target.personal_item_alipay = null;
        target.personal_data_content_layout = null;
        target.iv_userImg = null;
        target.personal_item_open_layout = null;
        target.personal_item_shrink_text = null;
        target.personal_item_close_open_arrow = null;
        target.personal_item_close_layout = null;
        target.personaldata_img_layout = null;
        target.personaldata_location_layout = null;
        target.personal_item_other_bind_layout = null;
        target.personal_item_password = null;
        target.page_title_text_1 = null;
        target.personal_item_realname = null;

        // The anonymous listener holds the target, so it is detached before the reference is
        // dropped.
        personalRealnameView.setOnClickListener(null);
        personalRealnameView = null;

        this.target = null;
    }
}
