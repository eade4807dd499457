/*
 * Wires AccountBoundActivity to its layout. The constructor looks up each view by id in source,
 * assigns it to the target's field, and gives the four clickable rows debounced listeners that all
 * forward to onViewClicked. Those rows are also kept in fields here, so unbind can detach their
 * listeners after nulling the target's fields. unbind works once; a second call throws because
 * target has already been cleared.
 */
package com.valvovan.project.app.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class AccountBoundActivity_ViewBinding<T extends AccountBoundActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these fields holds one clickable row, kept only so unbind can remove its click
     * listener.
     */
    private View view2131820785;

    private View view2131820787;

    private View view2131820789;

    private View view2131820791;

    @UiThread
    public AccountBoundActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and
        // puts the quoted field description into that error.
        target.mTvBoundPhone = Utils.findRequiredViewAsType(source, R.id.tv_bound_phone, "field 'mTvBoundPhone'", TextView.class);
        // Clickable rows are found first as plain views, then cast, so the same view can be both
        // stored and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_replace_phone, "field 'mLlReplacePhone' and method 'onViewClicked'");
        target.mLlReplacePhone = Utils.castView(view, R.id.ll_replace_phone, "field 'mLlReplacePhone'", LinearLayout.class);
        view2131820785 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the current one, so a quick double tap does not open two dialogs or start two
        // authorizations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvBoundQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq_bound, "field 'mTvBoundQQ'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bound_qq, "field 'mLlBoundQQ' and method 'onViewClicked'");
        target.mLlBoundQQ = Utils.castView(view, R.id.ll_bound_qq, "field 'mLlBoundQQ'", LinearLayout.class);
        view2131820787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvBoundWx = Utils.findRequiredViewAsType(source, R.id.tv_wx_bound, "field 'mTvBoundWx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bound_wx, "field 'mLlBoundWx' and method 'onViewClicked'");
        target.mLlBoundWx = Utils.castView(view, R.id.ll_bound_wx, "field 'mLlBoundWx'", LinearLayout.class);
        view2131820789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvBoundWb = Utils.findRequiredViewAsType(source, R.id.tv_wb_bound, "field 'mTvBoundWb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bound_wb, "field 'mLlBoundWb' and method 'onViewClicked'");
        target.mLlBoundWb = Utils.castView(view, R.id.ll_bound_wb, "field 'mLlBoundWb'", LinearLayout.class);
        view2131820791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every bound field on the target, then detaches and drops each stored row. Clearing
     * target last makes any later call fail with IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvBoundPhone = null;
        target.mLlReplacePhone = null;
        target.mTvBoundQQ = null;
        target.mLlBoundQQ = null;
        target.mTvBoundWx = null;
        target.mLlBoundWx = null;
        target.mTvBoundWb = null;
        target.mLlBoundWb = null;

        view2131820785.setOnClickListener(null);
        view2131820785 = null;
        view2131820787.setOnClickListener(null);
        view2131820787 = null;
        view2131820789.setOnClickListener(null);
        view2131820789 = null;
        view2131820791.setOnClickListener(null);
        view2131820791 = null;

        this.target = null;
    }
}
