/*
 * A RelativeLayout row that shows a left label and a right value. It inflates a two-TextView
 * layout into itself and fills both views from the leftName and rightName XML attributes. Callers
 * later replace only the right text through setRightTextView, which also picks its color from the
 * new text. getRightText reads the value back from the view.
 */
package com.valvovan.app.modulemine.impl.personalData.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;

public class ItemTwoText extends RelativeLayout {

    private String leftText;
    private String rightText;
    private TextView leftTextView;
    private TextView rightTextView;

    public ItemTwoText(Context context) {
        this(context, null);
    }

    public ItemTwoText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTwoText(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        // Missing leftName or rightName attributes give null, and setText then shows an empty
        // view.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ItemTwoText);
        leftText = array.getString(R.styleable.ItemTwoText_leftName);
        rightText = array.getString(R.styleable.ItemTwoText_rightName);
        array.recycle();
        // Runs after both strings are read, because initView copies them into the inflated views.
        initView(context);
    }

    /**
     * @return 选项值
     */
    public String getRightText() {
        // Reads the displayed text, so it reflects setRightTextView calls rather than the XML
        // value held in rightText.
        return rightTextView.getText().toString();
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this row, which lets the
        // following findViewById calls find them.
        inflate(context, R.layout.module_mine_item_two_text_layout, this);
        leftTextView = (TextView) findViewById(R.id.left_text);
        rightTextView = (TextView) findViewById(R.id.right_text);
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);
    }

    public void setRightTextView(String rightText) {
        // Red for an exact "去设置" or any text containing "去认证" or "审核中", otherwise gray. For
        // example, "审核中(1)" is red. A null argument throws NullPointerException at equals.
        if (rightText.equals("去设置") || rightText.contains("去认证") || rightText.contains("审核中"))
            rightTextView.setTextColor(getResources().getColor(R.color.xiu_red));
        else
            rightTextView.setTextColor(getResources().getColor(R.color.common_gray));
        rightTextView.setText(rightText);
    }
}
