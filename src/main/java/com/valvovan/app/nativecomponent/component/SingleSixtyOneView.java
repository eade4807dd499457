/*
 * Shows one image with a bold title, both read from the Tangram cell, and passes taps on the whole
 * view to the cell. Each constructor inflates the layout and caches the two child views.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

public class SingleSixtyOneView extends RelativeLayout implements CellComponent {

    private ImageView item_iv;
    private TextView item_tv;

    public SingleSixtyOneView(Context context) {
        super(context);
        initViews();
    }

    public SingleSixtyOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public SingleSixtyOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    private void initViews(){
        // When inflating into a parent, inflate returns that parent, so layout is this view and
        // the lookups below search its subtree.
        View layout = inflate(getContext(), R.layout.tangram_61_item_layout, this);
        item_iv = (ImageView) layout.findViewById(R.id.item_iv);
        item_tv = (TextView) layout.findViewById(R.id.item_tv);
    }

    @Override
    public void bindData(BaseCell cell) {
        if (cell==null) return;
        ImageUtils.doLoadImageUrl(item_iv,
                cell.optStringParam("imgUrl"));
        item_tv.setText(cell.optStringParam("title"));
        // setFakeBoldText sets a flag on the text's paint; repeating it on every bind only sets
        // the same flag to true again.
        item_tv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {
        // The cell is registered as the click listener for the whole view.
        setOnClickListener(cell);
    }
}
