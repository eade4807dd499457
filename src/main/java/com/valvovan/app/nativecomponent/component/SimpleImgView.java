/*
 * Shows one Tangram cell's image: bindClick routes taps to the cell, and bindData sizes the view
 * and loads the image URL.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;

import unnamed.CellComponent;

/**
 * 单图组件: the cell's image ("imgUrl") across the row, as high as its style says.
 */
public class SimpleImgView extends ImageView implements CellComponent {

    public SimpleImgView(Context context) {
        super(context);
        // CENTER_CROP fills the view and crops the overflow instead of leaving empty bars.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public SimpleImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void bindClick(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void bindData(BaseCell cell) {
        if (cell == null) return;
        // The style height is in dp and is turned into pixels; it is only a minimum height, and
        // only a positive value is applied.
        if (cell.style != null && cell.style.height > 0) {
            setMinimumHeight(Style.dp2px(cell.style.height));
        }
        ImageUtils.doLoadImageUrl(this, cell.optStringParam("imgUrl"));
    }

    @Override
    public void unbindData(BaseCell cell) {

    }
}
