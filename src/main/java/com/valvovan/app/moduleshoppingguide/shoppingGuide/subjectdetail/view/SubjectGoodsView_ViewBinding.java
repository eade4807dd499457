/*
 * ButterKnife binder for SubjectGoodsView. The constructor looks up each of the six annotated
 * views in source by id and type and stores it on the target. unbind nulls those fields and drops
 * the target, after which a further unbind call throws.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshoppingguide.R;

public class SubjectGoodsView_ViewBinding<T extends SubjectGoodsView> implements Unbinder {
    protected T target;

    @UiThread
    public SubjectGoodsView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
        // quoted string names the field in that error.
        target.subject_goods_image = Utils.findRequiredViewAsType(source, R.id.subject_goods_image, "field 'subject_goods_image'", ImageView.class);
        target.subject_goods_godetail_btn = Utils.findRequiredViewAsType(source, R.id.subject_goods_godetail_btn, "field 'subject_goods_godetail_btn'", Button.class);
        target.subject_goods_brandname = Utils.findRequiredViewAsType(source, R.id.subject_goods_brandname, "field 'subject_goods_brandname'", TextView.class);
        target.subject_goods_name = Utils.findRequiredViewAsType(source, R.id.subject_goods_name, "field 'subject_goods_name'", TextView.class);
        target.subject_goods_price = Utils.findRequiredViewAsType(source, R.id.subject_goods_price, "field 'subject_goods_price'", TextView.class);
        target.subject_zsprice_tv = Utils.findRequiredViewAsType(source, R.id.subject_zsprice_tv, "field 'subject_zsprice_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently
        // passing.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.subject_goods_image = null;
        target.subject_goods_godetail_btn = null;
        target.subject_goods_brandname = null;
        target.subject_goods_name = null;
        target.subject_goods_price = null;
        target.subject_zsprice_tv = null;

        // Clearing the reference marks this binder as spent.
        this.target = null;
    }
}
