/*
 * Reserves and paints the gaps of a grid RecyclerView. getItemOffsets gives each cell a right gap
 * unless it sits in the last column, and a bottom gap unless it is in the last row with
 * showLastLine off. onDraw asks getItemOffsets again for each visible child and fills those same
 * gaps with the paint colour. The builder collects float spans and a colour resolved from a
 * resource, and the constructor turns the spans into whole pixels.
 */
package com.valvovan.project.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：列之间 horizontalSpan，行之间 verticalSpan，最后一行下面按 showLastLine
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        // The cast truncates toward zero, so a span of 1.8 becomes 1 pixel and 0.6 becomes none.
        this.horizontalSpan = (int) builder.horizontalSpan;
        this.verticalSpan = (int) builder.verticalSpan;
        this.showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as a single column, so every item
        // then gets only a bottom gap.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean isLastRow(int position, int itemCount, int spanCount) {
        // Ceiling division: 7 items in 3 columns give (7+2)/3 = 3 rows, and positions 6 to 8 have
        // position/3 = 2, the last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = spanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Columns come from position % spanCount, as if each item takes one span. With 3 columns,
        // positions 2, 5 and 8 get no right gap.
        int right = (position % spanCount == spanCount - 1) ? 0 : horizontalSpan;
        // With showLastLine true, every row keeps its bottom gap. With it false, only last-row
        // cells drop theirs.
        int bottom = (!showLastLine && isLastRow(position, itemCount, spanCount)) ? 0 : verticalSpan;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A fresh Rect for each child keeps one child's offsets from leaking into the next.
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            if (offsets.right > 0) {
                // The right strip reaches down through the bottom gap too, so the corner where
                // both gaps meet is filled.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            }
            if (offsets.bottom > 0) {
                // The bottom strip covers only the child's width. The corner piece comes from the
                // right strip above.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private float horizontalSpan;
        private float verticalSpan;
        private int color;
        /**
         * Spans start at 0 and the colour at 0, which as ARGB is fully transparent, unless they
         * are set.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(float horizontalSpan) {
            this.horizontalSpan = horizontalSpan;
            return this;
        }

        public Builder setVerticalSpan(float verticalSpan) {
            this.verticalSpan = verticalSpan;
            return this;
        }

        public Builder setColorResource(int colorRes) {
            // Stores the resolved colour value rather than the resource id, using the builder's
            // context.
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
