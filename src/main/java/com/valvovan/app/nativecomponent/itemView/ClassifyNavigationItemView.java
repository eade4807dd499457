/*
 * One tab of a category navigation bar: a label plus an underline image, switched between selected
 * and unselected looks by setChoosed. Each tab also carries a tabAction string.
 * NormalComponetClick reads tabAction back when the tab is tapped inside a card of type 20 and
 * passes it to its item-click listener.
 */
package com.valvovan.app.nativecomponent.itemView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.nativecomponent.R;

public class ClassifyNavigationItemView extends RelativeLayout {

    private TextView tangram_classify_navigation_item_tv;
    private ImageView tangram_classify_navigation_item_line_iv;
    private Context mContext;

    /**
     * Action string for this tab; it stays null until setTabAction is called, and getTabAction
     * returns it without a default.
     */
    private String tabAction;

    public ClassifyNavigationItemView(Context context) {
        this(context, null);
    }

    public ClassifyNavigationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifyNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_classify_navigation_item_layout, this);
        tangram_classify_navigation_item_tv = (TextView) findViewById(R.id.tangram_classify_navigation_item_tv);
        tangram_classify_navigation_item_line_iv = (ImageView) findViewById(R.id.tangram_classify_navigation_item_line_iv);
    }

    public String getTabAction() {
        return tabAction;
    }

    public void setTabAction(String action) {
        this.tabAction = action;
    }

    /**
     * Selected draws the label in #FE3B2F and shows the underline. Unselected uses #999999 and
     * makes the underline INVISIBLE rather than GONE, so it keeps its space and the tab's size
     * doesn't change as the selection moves.
     */
    public void setChoosed(boolean isChoosed) {

        if (isChoosed) {
            tangram_classify_navigation_item_tv.setTextColor(Color.parseColor("#FE3B2F"));
            tangram_classify_navigation_item_line_iv.setVisibility(VISIBLE);
        } else {
            tangram_classify_navigation_item_tv.setTextColor(Color.parseColor("#999999"));
            tangram_classify_navigation_item_line_iv.setVisibility(INVISIBLE);
        }
    }

    /**
     * Null or empty text is ignored and the label keeps its earlier text.
     */
    public void setNavigationText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tangram_classify_navigation_item_tv.setText(text);
        }
    }
}
