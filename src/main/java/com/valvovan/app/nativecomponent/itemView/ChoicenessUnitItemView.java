/*
 * A tile with a background image and a title line, inflated from its layout in the three-argument
 * constructor to which the other constructors delegate. Callers fill the image themselves through
 * getBgIv and set the caption with setTitleText.
 */
package com.valvovan.app.nativecomponent.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.R;

public class ChoicenessUnitItemView extends RelativeLayout {

    private Context mContext;

    private ImageView choiceness_unit_item_iv;
    private TextView choiceness_unit_item_tv;

    public ChoicenessUnitItemView(Context context) {
        this(context, null);
    }

    public ChoicenessUnitItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoicenessUnitItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_choiceness_unit_item_layout, this);
        choiceness_unit_item_iv = (ImageView) findViewById(R.id.choiceness_unit_item_iv);
        choiceness_unit_item_tv = (TextView) findViewById(R.id.choiceness_unit_item_tv);
    }

    /**
     * Returns the image view so the caller can load into it; this class never loads an image
     * itself.
     */
    public ImageView getBgIv() {
        return choiceness_unit_item_iv;
    }

    /**
     * Null or empty text is ignored, so a reused tile keeps the title it showed before.
     */
    public void setTitleText(String text) {
        if (!Preconditions.isNullOrEmpty(text)) {
            choiceness_unit_item_tv.setText(text);
        }
    }

}
