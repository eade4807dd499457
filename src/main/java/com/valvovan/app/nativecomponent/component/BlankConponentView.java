/*
 * Placeholder cell for the Tangram layout. Its constructors chain to the three-argument one, which
 * inflates tangram_blank_conponent_layout into the view. The CellComponent callbacks do nothing,
 * so what it shows comes only from that layout.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

/**
 * 占位view
 */

public class BlankConponentView extends RelativeLayout implements CellComponent {

    private Context mContext;

    public BlankConponentView(Context context) {
        this(context, null);
    }

    public BlankConponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_blank_conponent_layout, this);
    }

    @Override
    public void bindData(BaseCell baseCell) {
    }

    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {

    }
}
