package com.valvovan.app.moduleshow.show.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvovan.app.moduleshow.show.utils.NormalUtils;

/**
 * The crop view of the publishing steps: the picture fitted in the view, with a frame of the
 * chosen ratio (height / width) over its middle; saveClipImage keeps the part of the picture
 * inside the frame.
 */
public class SClipImageLayoutView extends FrameLayout {

	private final ImageView imageView;
	private final Paint borderPaint = new Paint();
	private Bitmap bitmap;
	/** Height / width of the frame. */
	private double clipRatio = 1.0d;

	public SClipImageLayoutView(Context context) {
		this(context, null);
	}

	public SClipImageLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3);
		setWillNotDraw(false);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
	}

	public void setClipRatio(double clipRatio) {
		this.clipRatio = clipRatio;
		invalidate();
	}

	/** The picture back in the middle of the view. */
	public void resetImagePosition() {
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.requestLayout();
	}

	/** The frame redrawn for the current ratio. */
	public void resetClipBorder() {
		invalidate();
	}

	/** The largest rectangle of the frame's ratio centred in a width x height area. */
	private Rect frame(int width, int height) {
		int w = width;
		int h = (int) Math.round(width * clipRatio);
		if (h > height) {
			h = height;
			w = (int) Math.round(height / clipRatio);
		}
		int left = (width - w) / 2;
		int top = (height - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			canvas.drawRect(frame(getWidth(), getHeight()), borderPaint);
		}
	}

	/** Saves the framed middle of the picture to dir/name; false when there is no picture or it cannot be written. */
	public boolean saveClipImage(String dir, String name) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		Rect r = frame(bitmap.getWidth(), bitmap.getHeight());
		if (r.width() <= 0 || r.height() <= 0) {
			return false;
		}
		Bitmap clip = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		return NormalUtils.saveBitmap(clip, dir, name);
	}

	public void release() {
		imageView.setImageDrawable(null);
		bitmap = null;
	}
}
