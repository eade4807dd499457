/*
 * Draws one bitmap over the whole area of its parent and lets the user drag it while the view is
 * not fixed. setWaterMark marks the position as unset, so the next onDraw centres the picture
 * using the laid-out size; after that, touches move it by the finger's change since the last
 * event. In editing mode onDraw adds a white frame and a red circle at the picture's top right
 * corner, and a touch near that corner clears the picture and calls the delete listener. reset
 * keeps the picture but ends editing, while clear removes it.
 */
package com.valvovan.app.moduleothers.other.screenShotCut.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A label placed on the screenshot: its picture can be dragged; while it is being edited it has a
 * frame and a delete corner (top right) that takes it off the screenshot.
 */
public class StickerView extends View {
    /**
     * The circle is drawn with half this as its radius, but a touch hits within this full distance
     * on each axis, so the hit area is larger than the circle.
     */
    private static final int DELETE_SIZE = 48;
    private final Paint framePaint = new Paint();
    private final Paint deletePaint = new Paint();
    private Bitmap waterMark;
    private float left, top;
    private float lastX, lastY;
    private boolean editing;
    private boolean fixed;
    private onDeleteIconListener deleteIconListener;

    public interface onDeleteIconListener {
        void onDeleteClick();
    }

    public StickerView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
        deletePaint.setColor(Color.rgb(0xE4, 0x39, 0x3C));
    }

    public void setOnDeleteIconListener(onDeleteIconListener listener) {
        this.deleteIconListener = listener;
    }

    /** Puts the picture on (in the middle once laid out) and starts editing it; fixed keeps it unmovable. */
    public void setWaterMark(Bitmap bitmap, boolean fixed) {
        waterMark = bitmap;
        this.fixed = fixed;
        // A fixed picture starts without a frame and, since onTouchEvent ignores touches while
        // fixed, never enters editing.
        editing = !fixed;
        // NaN marks the position as not placed yet; onDraw can only centre the picture once
        // getWidth and getHeight are known.
        left = Float.NaN;
        invalidate();
    }

    /** Ends editing: the frame and delete corner go, the picture stays. */
    public void reset() {
        editing = false;
        invalidate();
    }

    /** Takes the picture off. */
    public void clear() {
        waterMark = null;
        editing = false;
        invalidate();
    }

    public boolean isEditing() {
        return editing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (waterMark == null) {
            return;
        }
        if (Float.isNaN(left)) {
            // A view 1080 wide and a picture 400 wide give left 340; a picture wider than the view
            // is pinned at 0 instead of a negative offset.
            left = Math.max(0, (getWidth() - waterMark.getWidth()) / 2f);
            top = Math.max(0, (getHeight() - waterMark.getHeight()) / 2f);
        }
        canvas.drawBitmap(waterMark, left, top, null);
        if (editing) {
            canvas.drawRect(left, top, left + waterMark.getWidth(), top + waterMark.getHeight(), framePaint);
            // The circle's centre is the frame's top right corner, the same point the hit test in
            // onTouchEvent measures from.
            canvas.drawCircle(left + waterMark.getWidth(), top, DELETE_SIZE / 2f, deletePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to views beneath when there is nothing to move or the
        // picture is fixed.
        if (waterMark == null || fixed) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The delete test runs only while editing, so the first touch on a picture that is
                // not being edited never deletes it.
                if (editing && Math.abs(x - (left + waterMark.getWidth())) < DELETE_SIZE && Math.abs(y - top) < DELETE_SIZE) {
                    clear();
                    if (deleteIconListener != null) {
                        deleteIconListener.onDeleteClick();
                    }
                    return true;
                }
                // Any other down, even outside the picture, starts editing and begins a drag from
                // this point.
                editing = true;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The picture moves by the change since the last event: lastX 100 and x 130 shift
                // it 30 pixels right. No bounds are applied.
                left += x - lastX;
                top += y - lastY;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // UP and other actions are consumed without change, so editing stays on after a
                // drag.
                return true;
        }
    }
}
