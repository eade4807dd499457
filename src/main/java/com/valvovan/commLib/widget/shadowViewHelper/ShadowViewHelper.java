/*
 * Replaces a view's background with a drawable that paints a white rectangle casting a Paint
 * shadow, inset by the shadow radius. The view's former background is drawn inside that rectangle.
 * bindShadow is only a second name for bindShadowHelper.
 */
package com.valvovan.commLib.widget.shadowViewHelper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 阴影: gives a view a shadow background drawn from a ShadowProperty; the view's own background
 * colour stays on top of it.
 */
public class ShadowViewHelper {

    public static void bindShadowHelper(ShadowProperty property, View view) {
        // A Paint shadow layer around a plain rectangle is rendered only in software on older
        // Android versions, so the view is drawn in a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(property, view.getBackground()));
    }

    public static void bindShadow(ShadowProperty property, View view) {
        bindShadowHelper(property, view);
    }

    private static class ShadowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ShadowProperty property;
        private final Drawable content;

        ShadowDrawable(ShadowProperty property, Drawable content) {
            this.property = property;
            this.content = content;
            paint.setColor(Color.WHITE);
            // The blur radius is fixed here and is at least 1 even when the radius is 0; later
            // changes to the property reach only the inset that draw reads.
            paint.setShadowLayer(Math.max(property.getShadowRadius(), 1), property.getShadowDx(),
                    property.getShadowDy(), property.getShadowColor());
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            int inset = property.getShadowRadius();
            // Leaves room for the blur on every side: bounds from 0 to 100 with radius 8 give a
            // rectangle from 8 to 92.
            RectF r = new RectF(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
            canvas.drawRect(r, paint);
            if (content != null) {
                // The former background is fitted to the same rectangle, so it covers the white
                // fill and leaves the shadow visible.
                content.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                content.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
