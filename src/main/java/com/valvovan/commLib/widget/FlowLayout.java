/*
 * A ViewGroup that places its children in rows from left to right, starting a new row when the
 * next child, margins included, would pass the available width. onMeasure and onLayout each apply
 * the same wrapping rule, and both stop at numLine rows. Measuring sizes the view from the widest
 * row and the sum of the row heights. Layout gives each child beyond the row limit an empty frame
 * at 0,0. Children need MarginLayoutParams, which the generate and check overrides provide.
 */
package com.valvovan.commLib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new line when a line is full; with a line
 * limit (setNumLine) the children past the last line are not shown.
 */
public class FlowLayout extends ViewGroup {
    private int numLine = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumLine(int numLine) {
        this.numLine = numLine;
        requestLayout();
    }

    /** 搜索标签: at most this many lines of labels. */
    public void setSerchLableLineType(int lines) {
        setNumLine(lines);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width left for children inside the padding. When the width is UNSPECIFIED,
        // rows never wrap.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, lineHeight = 0, height = 0, lines = 1, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that is wider than maxWidth on its own still takes a row to itself, because
            // wrapping needs x>0.
            if (x > 0 && x + w > maxWidth) {
                // Measuring stops at the first child that would open a row past the limit, and
                // that child's height is not added.
                if (++lines > numLine) {
                    break;
                }
                // Example: with maxWidth 100 and children 60, 50 and 30 wide, 60 fits, 60+50>100
                // wraps, and 50+30 fits, giving two rows with widest 80.
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            // widest is the longest row, used as the content width when the width is wrap_content.
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, h);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps each wanted size within the limit the parent's MeasureSpec allows.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge for children. Here x starts at the left padding rather than 0, so
        // the wrap test compares x with getPaddingLeft().
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Once the limit is passed, every later child counts another row and also gets a zero
            // frame.
            if (lines > numLine || (x > getPaddingLeft() && x + w > maxWidth)) {
                if (++lines > numLine) {
                    // A zero-size frame at the origin keeps the extra child from being drawn in
                    // the flow.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps the margins when the given params already carry them.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
