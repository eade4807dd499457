/*
 * Estimates from the scroll offset which item is first on screen and how many fit on screen, then
 * passes that window, from mCurIdx to mCurIdx plus mVisiableNum, to recycleImageViewExpect.
 * Subclasses supply the item height; the column count scales both numbers. mTotalNum is seeded
 * with the first index computed when it is still 0.
 */
package org.valvovan.fragment;

import android.util.DisplayMetrics;
import android.util.Log;

public abstract class RecycleImageViewFragment extends BaseRecycleImageViewFragment {

	private static final String TAG = RecycleImageViewFragment.class.getSimpleName();

	private int mMarginTop = 0;
	private int mScrollY = 0;

	private int mCurIdx = 0;// 当前 idx
	protected int mVisiableNum = 6;
	private int mColumNum = 1;

	public void setMarginTop(int mMarginTop) {
		this.mMarginTop = mMarginTop;
	}

	/**
	 * Scroll past the top margin, divided by the item height and multiplied by the columns. With
	 * scrollY 1000, margin 100, height 300 and 2 columns, the result is 3 * 2 = 6. Otherwise it
	 * keeps the previous value.
	 */
	private void caculateCurIdx() {
		if (mScrollY > 0 && getItemHeight() > 0) {
			if (mScrollY - mMarginTop > 0) {
				mCurIdx = (mScrollY - mMarginTop) / getItemHeight();
				mCurIdx *= mColumNum;
				Log.d(TAG, "mCurIdx: " + mCurIdx+"itemHeight"+getItemHeight());
			}
		}
	}

	private void caculateTotalNum() {
		if (mTotalNum == 0) {
			caculateCurIdx();
			mTotalNum = mCurIdx;
		}

		Log.d(TAG, "mTotalNum: " + mTotalNum);
	}

	abstract int getItemHeight();

	public void setColumNum(int mColumNum) {
		// Values of 1 or less are ignored, so the count stays at least 1.
		if (mColumNum > 1) {
			this.mColumNum = mColumNum;
		}

	}

	/**
	 * 计算屏幕最多能放多少了个view
	 */
	public void caculateMaxVisiableItemNum() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		if (getItemHeight() > 0 && dm.heightPixels >= 0) {
			// Rounds up because a partly shown row still counts. With 1920 pixels and a height of
			// 300, the result is ceil(6.4) = 7 rows, times the columns.
			mVisiableNum = (int) Math.ceil(dm.heightPixels * 1.0 / getItemHeight());
			mVisiableNum *= mColumNum;
		}
	}

	public void recyleImageView(int scrollY) {
		this.mScrollY = scrollY;
		caculateTotalNum();

		caculateCurIdx();

		if (mCurIdx > 0 && mTotalNum > 0) {
			caculateMaxVisiableItemNum();
			if (mVisiableNum < 1) {
				return;
			}
			// Acts only when the visible window plus one item still ends before mTotalNum.
			if ((mCurIdx + mVisiableNum + 1 < mTotalNum)) {
				recycleImageViewExpect(mCurIdx, mCurIdx + mVisiableNum);
			}

		}

	}

}
