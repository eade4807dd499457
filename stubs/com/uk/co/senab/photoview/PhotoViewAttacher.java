/*
 * Stand-in for the PhotoView library's PhotoViewAttacher (not served by any registry): hands the
 * image view's clicks, long clicks and taps to the listeners set on it, and tells the matrix
 * listener the rectangle the picture is shown in (fitted into the view) when it changes.
 */
package com.uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    /** Told the shown picture's rectangle. */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    /** Told a tap on the picture, x and y as fractions of its size. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private OnPhotoTapListener tapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && tapListener != null && v.getWidth() > 0 && v.getHeight() > 0) {
                    tapListener.onPhotoTap(v, event.getX() / v.getWidth(), event.getY() / v.getHeight());
                }
                return false;
            }
        });
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        imageView.setOnLongClickListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        tapListener = listener;
    }

    public void setOnMatrixChangeListener(final OnMatrixChangedListener listener) {
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            private RectF last;

            @Override
            public void onLayoutChange(View v, int l, int t, int r, int bottom, int ol, int ot, int or, int ob) {
                Drawable d = imageView.getDrawable();
                if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
                    return;
                }
                // The picture fitted into the view, as the library's matrix shows it unzoomed.
                float scale = Math.min((float) (r - l) / d.getIntrinsicWidth(), (float) (bottom - t) / d.getIntrinsicHeight());
                RectF rect = new RectF(0, 0, d.getIntrinsicWidth() * scale, d.getIntrinsicHeight() * scale);
                if (!rect.equals(last)) {
                    last = rect;
                    listener.onMatrixChanged(rect);
                }
            }
        });
    }
}
