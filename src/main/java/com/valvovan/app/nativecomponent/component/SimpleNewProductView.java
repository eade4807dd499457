/*
 * Displays a new-product card with an image loaded from the cell's imgUrl and a bold title, bound
 * from a Tangram BaseCell. bindClick makes the whole card forward taps to the cell.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

public class SimpleNewProductView extends FrameLayout implements CellComponent {
    private ImageView newProductIv;
    private TextView titleTv;
    private LinearLayout newProductLayout;


    public SimpleNewProductView(@NonNull Context context) {
        super(context);
        initView();
    }


    public SimpleNewProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleNewProductView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.tangram_new_product_item_layout, this);
        newProductIv = findViewById(R.id.new_product_iv);
        titleTv = findViewById(R.id.title_tv);
        newProductLayout = findViewById(R.id.new_product_layout);
        // Fake bold is applied on the paint, so the title is drawn bold whatever typeface the
        // layout sets.
        titleTv.getPaint().setFakeBoldText(true);

    }


    @Override
    public void bindClick(BaseCell baseCell) {
        // The cell itself acts as the click listener, so tap handling stays with the Tangram cell.
        setOnClickListener(baseCell);
    }

    @SuppressWarnings("All")
    @Override
    public void bindData(BaseCell baseCell) {
        // A null cell leaves the previous image and title in place; otherwise both are read fresh
        // and overwrite what a reused view showed.
        if (baseCell != null) {
            ImageUtils.doLoadImageUrl(newProductIv, baseCell.optStringParam("imgUrl"));
            titleTv.setText(baseCell.optStringParam("title"));

        }
    }

    /**
     * Nothing to release; the next bindData overwrites image and title.
     */
    @Override
    public void unbindData(BaseCell baseCell) {

    }
}
