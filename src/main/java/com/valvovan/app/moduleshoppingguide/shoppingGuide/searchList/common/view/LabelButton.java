/*
 * Builds a Button whose look and layout parameters are fixed at construction from an integer style
 * type: 0 gives a grey search-history chip, and 1 gives a tag whose fixed height, margins and
 * padding come from SHelper.dp2px. The two shorter constructors forward to the four-argument one
 * with null attributes and a zero default style, which calls applyStyle once the Button is set up.
 * Any other type leaves the plain Button appearance.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;

/**
 * 类描述：按类型设置样式的标签Button<br/>
 */
public class LabelButton extends Button {
   public LabelButton(Context context, int labelButtonType) {
       this(context,null,labelButtonType);
   }

   public LabelButton(Context context, AttributeSet attrs,int labelButtonType) {
       this(context, attrs, 0,labelButtonType);
   }

    public LabelButton(Context context, AttributeSet attrs, int defStyle, int labelButtonType) {
        super(context, attrs, defStyle);
        applyStyle(context,labelButtonType);
    }

    /**
     * applyStyle is private and only called from the constructor, so a different type needs a new
     * instance. In both styles the text stays on one line, is capped at 30 ems wide and is cut
     * with a trailing ellipsis.
     */
    private void applyStyle(Context context, int labelButtonType) {

        switch (labelButtonType) {
            case 0:
                //Search History
                setTextColor(getResources().getColor(R.color.xiu_grey));
                setBackgroundResource(R.drawable.shopping_guide_search_history_item_bt);
                setMaxEms(30);
                setSingleLine();
                setGravity(Gravity.CENTER);
                setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                mParams.gravity = Gravity.CENTER;
                // setMargins takes pixels, so these 8px margins are not scaled by screen density,
                // unlike the dp2px values used for type 1.
                mParams.setMargins(8,8,8,8);
                setLayoutParams(mParams);
                break;
            case 1:
                // setTextSize(float) uses scaled pixels, so 14 here follows the user's font-size
                // setting.
                setTextSize(14);
                setTextColor(getResources().getColor(R.color.xiu_tab_nor));
                setBackgroundResource(R.drawable.shopping_guide_subject_detail_tag_rangle);
                setMaxEms(30);
                setSingleLine();
                setGravity(Gravity.CENTER);
                setEllipsize(TextUtils.TruncateAt.END);
                // Uses MarginLayoutParams rather than LinearLayout params, so this style carries
                // no layout gravity; the height comes from SHelper.dp2px(context, 25).
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,SHelper.dp2px(context,25));
                marginLayoutParams.leftMargin = SHelper.dp2px(context,12);
                marginLayoutParams.topMargin = SHelper.dp2px(context,10);
                setPadding(SHelper.dp2px(context,10),0,SHelper.dp2px(context,10),0);
                setLayoutParams(marginLayoutParams);
                break;
        }

    }
}
