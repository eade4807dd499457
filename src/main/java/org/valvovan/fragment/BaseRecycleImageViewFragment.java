/*
 * Frees image memory on list items outside a visible range. A subclass records the item count with
 * setTotalItem and supplies getCurItemImageView; recycleImageViewExpect then walks the positions
 * before and after the range, detaches each image it finds and recycles the bitmap.
 */
package org.valvovan.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

public abstract class BaseRecycleImageViewFragment extends Fragment {

    private final static String TAG = BaseRecycleImageViewFragment.class.getSimpleName();

    protected int mTotalNum;

    public void setTotalItem(int totalNum) {
	this.mTotalNum = totalNum;
    }

    /**
     * 优化ImageView，回收可见范围以外Item上ImageView的Bitmap
     * 
     * @param firstPos
     * @param lastPos
     */
    public void recycleImageViewExpect(int firstPos, int lastPos) {
	// Negative ends, an empty or reversed range, or a zero item count make the call do nothing.
	if (firstPos < 0 || lastPos < 0 || firstPos >= lastPos || mTotalNum == 0) {
	    return;
	}
	// Either end beyond the recorded item count means the count does not match the list yet, so
	// nothing is touched.
	if (firstPos > mTotalNum || lastPos > mTotalNum) { // 时机不佳，
	    return;
	}
	// Example: with firstPos 5 the loop clears positions 0 to 3; position 4 is left alone.
	for (int i = 0; i < firstPos - 1; i++) {
	    ImageView view = getCurItemImageView(i);
	    if (view != null) {
		gcImageView(view);
		Log.d(TAG, "回收Positon" + i);
	    }
	}

	// Example with mTotalNum 20 and lastPos 15: positions 16 to 19 are cleared. The garbage
	// collection request is made only in this branch.
	if (lastPos <= mTotalNum - 1) {
	    for (int i = lastPos + 1; i < mTotalNum; i++) {
		ImageView view = getCurItemImageView(i);
		if (view != null) {
		    Log.d(TAG, "回收Positon" + i);
		    gcImageView(view);
		}
	    }
	    System.gc();
	}
    }

    private void gcImageView(ImageView view) {
	if (view != null && view.getDrawable() != null) {
	    // Assumes the drawable is a BitmapDrawable.
	    Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
	    // The drawable is detached before the bitmap is recycled, so the view does not go on
	    // drawing a recycled bitmap.
	    view.setImageDrawable(null);
	    if (bitmap != null && !bitmap.isRecycled()) {
		bitmap.recycle();
	    }
	}

    }

    /**
     * 获得Item上的ImageView
     */
    abstract ImageView getCurItemImageView(int position);
}
