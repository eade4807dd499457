/*
 * Shows a title bar whose text and height come from a Tangram BaseCell. bindData sets the text and
 * then sizes the title layout from the cell's style height. The view takes no clicks, since
 * bindClick does nothing.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

public class SimpleTitleView extends FrameLayout implements CellComponent {
    private TextView titleTv;
    private RelativeLayout titleLayout;

    public SimpleTitleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SimpleTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.tangram_title_item_layout, this);
        titleTv = findViewById(R.id.title_tv);
        titleLayout = findViewById(R.id.title_layout);
    }


    @SuppressWarnings("All")
    @Override
    public void bindData(BaseCell baseCell) {
        if (baseCell != null) {
            titleTv.setText(baseCell.optStringParam("title"));
            // Height is applied again on every bind because each cell may carry its own style
            // height.
            setTitleHeight(baseCell);
        }
    }

    private void setTitleHeight(BaseCell baseCell) {
        // Fresh params replace the layout's own, so any RelativeLayout rules or margins from the
        // XML are dropped, and the width becomes wrap content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // style.height is taken in dp and converted to pixels by Style.dp2px before use.
        layoutParams.height = Style.dp2px(baseCell.style.height);
        titleLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void unbindData(BaseCell baseCell) {

    }

    @Override
    public void bindClick(BaseCell baseCell) {

    }
}
