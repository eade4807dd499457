/*
 * A vertical, centered block with a default grey text. An image and a button are created only the
 * first time a setter needs them. The image is inserted above the text at index 0. The button is
 * appended below the text and starts hidden, so setting its text or listener does not show it
 * until setEmptyBtnTxtVisi is called.
 */
package com.valvovan.commLib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "nothing here yet" block a list shows when it is empty: a line of text in the middle.
 */
public class EmptyInfoLayout extends LinearLayout {

    private final TextView textView;
    private ImageView imageView;
    private TextView button;

    public EmptyInfoLayout(Context context) {
        this(context, null);
    }

    public EmptyInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setText("暂无内容");
        // ARGB colour: a fully opaque mid grey.
        textView.setTextColor(0xFF999999);
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Has the same effect as setText.
     */
    public void setEmptyTxt(String text) {
        textView.setText(text);
    }

    /** A picture above the text. */
    public void setEmptyImg(int resId) {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            // Index 0 puts the image above the text. It is made only once; later calls only change
            // the picture.
            addView(imageView, 0);
        }
        imageView.setImageResource(resId);
    }

    /** The button under the text (hidden until shown with setEmptyBtnTxtVisi). */
    public void setEmptyBtnTxt(String text) {
        button().setText(text);
    }

    public void setEmptyBtnTxtVisi(int visibility) {
        button().setVisibility(visibility);
    }

    public void setOnEmptyBtnClickListener(OnClickListener listener) {
        button().setOnClickListener(listener);
    }

    private TextView button() {
        // Created on first use by any of the three button setters, and all three then work on this
        // same view.
        if (button == null) {
            button = new TextView(getContext());
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(0xFFE4393C);
            // These padding values are raw pixels, not dp.
            button.setPadding(40, 16, 40, 16);
            button.setVisibility(GONE);
            addView(button);
        }
        return button;
    }
}
