/*
 * A TextView that wraps text passed to setText in a SpannableStringBuilder and turns null into an
 * empty string. Each constructor stores the current text size in px only when no attributes are
 * given, then sets the current text again so it gets the same wrapping.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class SEmojiconTextView extends TextView {
    private int TextSize;

    public SEmojiconTextView(Context context) {
        super(context);
        this.initEmojiconSize((AttributeSet)null);
    }

    public SEmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initEmojiconSize(attrs);
    }

    public SEmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initEmojiconSize(attrs);
    }

    private void initEmojiconSize(AttributeSet attrs) {
        if(attrs == null) {
            this.TextSize = (int)this.getTextSize();
        }

        // Setting the text again sends text the superclass set from XML attributes during
        // construction through the override below.
        this.setText(this.getText());
    }

    public void setEmojiconSize(int pixels) {
        this.TextSize = pixels;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text becomes an empty builder rather than reaching the superclass as null.
        super.setText(new SpannableStringBuilder(text == null ? "" : text), type);
    }
}
