/*
 * Draws a vertical range picker: a grey track with seven ticks 45dp apart, a label beside each
 * tick, and a top and a bottom cursor whose span is painted red. onTouchEvent picks the cursor
 * near an ACTION_DOWN, snaps each drag position to the nearest tick, keeps the cursors at least
 * one tick apart, and invalidates. onDraw then turns the two cursor y positions into tick indexes
 * into mData. After an ACTION_UP or ACTION_CANCEL, the next onDraw passes the labels at both ends
 * of the span to the RangeSeekListener, and cursor state lives only in fields shared by these two
 * methods, in pixels from the view's top.
 */
package com.valvovan.app.modulemine.impl.myExclusive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;

public class RangeSeekBar extends View {


    private Context mContext;

    /**
     * One label per tick, top to bottom; a tick index is a cursor y divided by mKeDuValue, so the
     * array needs mKeDuNum + 1 entries.
     */
    private String mData[] = new String[]{"0", "500", "1000", "3000", "5000", "8000", "不限"};
    private Paint mPaint;

    private ImageView mLeftIv ;
    private ImageView mRightIv;
    /**
     * Read from the leftCursorBackground and rightCursorBackground attributes; onDraw uses both
     * and onMeasure the left one with no null check, so the layout must set them.
     */
    private Drawable mLeftCursorBG;
    private Drawable mRightCursorBG;


    private Rect mTopCursorRect ;
    private Rect mBottomCursorRect ;

    /**
     * Cursor positions in pixels, kept on multiples of the tick spacing by the snapping in
     * onTouchEvent; the top cursor starts at 0 and the bottom one at the last tick.
     */
    private int topYPosition;
    private int bottomYPosition;
    /**
     * Half-height and x bounds of the touch zone that grabs a cursor, all set in initOffsets.
     */
    private int yPositionOffset;
    private int xPositionOffset;
    private int xLeftPositioOffset;
    private int xRightPositioOffset;
    private int bottomPosition;
    private int topXPosition ;
    private int bottomXPosition ;
    /**
     * How many ticks the bottom cursor sits above the last tick, saved by onDraw while the bottom
     * flag is set and reused when it is not.
     */
    private int mDiffBottomYPosition;

    private Paint mSelectPaint;
    /**
     * Which cursor the current gesture drags; when both are true neither cursor moves until the
     * next ACTION_DOWN.
     */
    private boolean isTopMove;
    private boolean isBottomMove;
    /**
     * Tick spacing in pixels and number of intervals; mKeDuNum intervals give mKeDuNum + 1 ticks.
     */
    private float mKeDuValue;
    private int mKeDuNum;
    private int downY;
    private int downX;
    /**
     * Last touch y after clamping and snapping, reused by ACTION_UP.
     */
    private int moveY;
    /**
     * Set on ACTION_UP or ACTION_CANCEL and cleared on ACTION_DOWN; while set, each onDraw reports
     * the selected labels.
     */
    private boolean isTouchUp;
    private Paint mTextPaint;
    private Paint mTextSelectPaint;
    private int mTopDiff;
    private RangeSeekListener mListener;
    private boolean isTopToBottom;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bottomPosition = (int) (mKeDuNum * mKeDuValue);

        loadAttributes(context,attrs);
        // With 45dp spacing and 6 intervals the bar spans 270dp from the first tick to the last.
        mKeDuValue = SHelper.dip2px(context, 45);
        mKeDuNum = 6;
        mContext = context;
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#a1a1a1"));
        mTextPaint.setTextSize(SHelper.dip2px(context, 11));

        mPaint = new Paint();
        mPaint.setTextSize(SHelper.dip2px(context, 11));
        mPaint.setColor(Color.parseColor("#D8D8D8"));

        mSelectPaint = new Paint();
        mSelectPaint.setColor(Color.parseColor("#d2041f"));
        mSelectPaint.setStrokeWidth(SHelper.dip2px(context, 2));
        mSelectPaint.setTextSize(Color.parseColor("#d2041f"));

        mTextSelectPaint = new Paint();
        mTextSelectPaint.setColor(Color.parseColor("#d2041f"));
        mTextSelectPaint.setTextSize(SHelper.dip2px(context, 11));



        mTopCursorRect = new Rect();
        mBottomCursorRect = new Rect();

        mLeftIv = new ImageView(context);
        mRightIv = new ImageView(context);

        // Must follow the assignments of mContext, mKeDuValue and mKeDuNum, which it reads.
        initOffsets();


    }

    private void initOffsets() {
        xLeftPositioOffset = SHelper.dip2px(mContext, 40);
        xRightPositioOffset = SHelper.dip2px(mContext, 80);
        xPositionOffset = SHelper.dip2px(mContext, 30);
        yPositionOffset = SHelper.dip2px(mContext, 30);
        // The bottom cursor starts on the last tick; the rounding matches the clamp in
        // ACTION_MOVE, so with 90px spacing both give 540.
        bottomYPosition = (int) (mKeDuNum * mKeDuValue + 0.5f);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(mRightCursorBG);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // recycle returns the TypedArray to a shared pool, so nothing may be read from arr after
        // it.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekbar);
        mLeftCursorBG = arr.getDrawable(R.styleable.RangeSeekbar_leftCursorBackground);
        mRightCursorBG = arr.getDrawable(R.styleable.RangeSeekbar_rightCursorBackground);
        arr.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Dereferences mLeftCursorBG, so the leftCursorBackground attribute must be set before the
        // first measure.
        height += mLeftCursorBG.getIntrinsicHeight();
        int width = mLeftCursorBG.getIntrinsicWidth();
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The measured size is View's default for these specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setRangeSeekBarListener(RangeSeekListener listener){
        mListener = listener;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        /**
         * 初始化起始y坐标
         */
        float topY = SHelper.dip2px(mContext, 3);
        // The grey track runs from 3dp to just past the last tick at mKeDuNum * mKeDuValue,
        // between x 65dp and 67dp.
        float maxValueY = mKeDuNum * mKeDuValue + topY + SHelper.dip2px(mContext, 2);
        float leftX = SHelper.dip2px(mContext, 65);
        float rightX = SHelper.dip2px(mContext, 67);
        canvas.drawRect(leftX, topY, rightX, maxValueY, mPaint);


        // Red segment over the track between the two cursor y positions, 1dp right of the track's
        // left edge.
        canvas.drawLine(topXPosition + leftX + SHelper.dip2px(mContext, 1), topYPosition, bottomXPosition + leftX +SHelper.dip2px(mContext, 1), bottomYPosition, mSelectPaint);

        /**
         * 绘制刻度
         */
        float scaleTop = SHelper.dip2px(mContext, 3);
        float maxValue = SHelper.dip2px(mContext, 5);
        float leftX1 = SHelper.dip2px(mContext, 67);
        float rightX1 = SHelper.dip2px(mContext, 71);
        int size =mKeDuNum + 1;
        // One grey tick per interval end, each 2dp tall and mKeDuValue apart.
        for (int i = 0; i < size; i++) {
            canvas.drawRect(leftX1, scaleTop + mKeDuValue * i, rightX1, maxValue + mKeDuValue * i, mPaint);

        }

        /**
         * 绘制刻度旁边的文字
         */
        for (int i = 0; i <mData.length; i++) {
            canvas.drawText(mData[i], leftX1 + SHelper.dip2px(mContext, 15), scaleTop + mKeDuValue * i + SHelper.dip2px(mContext, 7), mTextPaint);
        }

        /**
         * 绘制有颜色的刻度
         */
        if(!isBottomMove){
            // This is the index of the bottom cursor's tick: the last tick minus the tick count
            // saved when the bottom cursor was last dragged. The top tick index is also kept in
            // mTopDiff.
            int bottomValue = (int) (mKeDuNum * mKeDuValue+0.5f)/(int)mKeDuValue - mDiffBottomYPosition;
            // Example with 90px spacing and no bottom drag yet: bottomValue = 540 / 90 - 0 = 6,
            // and topYPosition 90 gives topValue 1, so ticks 1 to 6 are drawn red.
            int topValue = topYPosition / (int)mKeDuValue;
            mTopDiff = topValue;
            // The bound is inclusive, so the tick at bottomValue is painted too.
            for (int i = topValue; i <bottomValue +1; i++) {
                canvas.drawRect(leftX1, scaleTop + mKeDuValue * i, rightX1, maxValue + mKeDuValue * i, mSelectPaint);
                canvas.drawText(mData[i], leftX1 + SHelper.dip2px(mContext, 15), scaleTop + mKeDuValue * i + SHelper.dip2px(mContext, 7), mTextSelectPaint);
                if(i == topValue){
                    // isTouchUp stays set until the next ACTION_DOWN, so any redraw before then
                    // reports the same labels again.
                    if(isTouchUp){
                        if(mListener != null){
                            mListener.onMinValueSelected(mData[i]);
                        }
                    }
                }

                if(i == bottomValue){
                    if(isTouchUp){
                        if(mListener != null){
                            mListener.onMaxValueSelected(mData[i]);
                        }
                    }
                }
            }
        }

        if(isBottomMove){
            // Example with 90px spacing: bottomYPosition 360 gives diff (540 - 360) / 90 = 2, so
            // the loop below stops before index 7 - 2 = 5 and the max label is mData[4].
            int diff = ((int)((mKeDuNum * mKeDuValue)+ 0.5f) - bottomYPosition)/(int)mKeDuValue;
            mDiffBottomYPosition = diff;

            // The top index comes from topYPosition, which a collision may have moved.
            int topValue = topYPosition / (int)mKeDuValue;
            // The bound is exclusive, so the last painted index is mData.length - diff - 1, the
            // one checked for the max label.
            int bottomValue = 0 + mData.length-diff;
            for (int i = topValue ; i <bottomValue; i++) {
                canvas.drawRect(leftX1, scaleTop + mKeDuValue * i, rightX1, maxValue + mKeDuValue * i, mSelectPaint);
                canvas.drawText(mData[i], leftX1 + SHelper.dip2px(mContext, 15), scaleTop + mKeDuValue * i + SHelper.dip2px(mContext, 7), mTextSelectPaint);
                if(i == topValue){
                    if(isTouchUp){
                        if(mListener != null){
                            mListener.onMinValueSelected(mData[i]);
                        }
                    }
                }
                if(i == mData.length - diff - 1){
                    if(isTouchUp){
                        if(mListener != null){
                            mListener.onMaxValueSelected(mData[i]);
                        }
                    }
                }
            }
        }

        /**
         * 绘制上下的凸点
         */
        int leftCursorIntrinsicWidth = mLeftCursorBG.getIntrinsicWidth();
        int leftCursorIntrinsicHeight = mLeftCursorBG.getIntrinsicHeight();
        int rightCursorIntrinsicHeight = mRightCursorBG.getIntrinsicHeight();
        int rightCursorIntrinsicWidth = mRightCursorBG.getIntrinsicWidth();


        // The top cursor is drawn with mRightCursorBG in a 16dp wide box from x 59dp, its height
        // the left drawable's intrinsic height plus 5dp.
        mTopCursorRect.left = SHelper.dip2px(mContext, 59);
        mTopCursorRect.top = topYPosition;
        mTopCursorRect.right = mTopCursorRect.left + SHelper.dip2px(mContext, 16);
        mTopCursorRect.bottom = mTopCursorRect.top + SHelper.dip2px(mContext, 5) + leftCursorIntrinsicHeight;
        mRightCursorBG.setBounds(mTopCursorRect);
        mRightCursorBG.draw(canvas);

        mBottomCursorRect.left = SHelper.dip2px(mContext, 59);
        // The bottom cursor uses mLeftCursorBG, its box starting at bottomYPosition.
        mBottomCursorRect.top = bottomYPosition;
        mBottomCursorRect.right = mBottomCursorRect.left + SHelper.dip2px(mContext, 16);
        mBottomCursorRect.bottom = mBottomCursorRect.top + SHelper.dip2px(mContext, 5) + rightCursorIntrinsicHeight;
        mLeftCursorBG.setBounds(mBottomCursorRect);
        mLeftCursorBG.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts by clearing both drag flags and the report flag.
                isTouchUp = false;
                isTopMove = false;
                isBottomMove = false;
                downY = (int) (event.getY() + 0.5f);
                downX = (int) (event.getX() + 0.5f);
                // A cursor is grabbed when the touch is between 40dp and 80dp in x and within 30dp
                // above or below it. If both zones hold the touch, both flags are set, and the
                // move branches, which need exactly one flag, leave both cursors still.
                if (downX > xLeftPositioOffset && downX < xRightPositioOffset) {
                    if ((downY > -yPositionOffset + topYPosition && downY < yPositionOffset + topYPosition)) {
                        isTopMove = true;
                    }
                }
                if (downX > xLeftPositioOffset && downX < xRightPositioOffset) {
                    if ((downY > -yPositionOffset + bottomYPosition && downY < yPositionOffset + bottomYPosition)) {
                        isBottomMove = true;
                    }
                }
                // Seeding moveY with the grabbed cursor's y lets an ACTION_UP without any move
                // re-snap to where that cursor already is.
                moveY = isTopMove ? topYPosition : bottomYPosition;
                break;
            case MotionEvent.ACTION_MOVE:

                moveY = (int) (event.getY() + 0.5f);
                // A drag below the end of the bar snaps to the last tick, and a
                // drag above the top clamps to 0.
                if (moveY > mKeDuValue * mKeDuNum) {
                    moveY = (int) (mKeDuValue * mKeDuNum + 0.5f);
                } else if (moveY < 0) {
                    moveY = 0;
                }
                // Rounds to the nearest tick, a half step going up: with 90px spacing, 130 gives
                // step 1 and remainder 40 below 45, so 90; 140 gives remainder 50, so 180.
                int moveStep = (int) (moveY / mKeDuValue);
                if(moveY % mKeDuValue >= mKeDuValue / 2){
                    moveY = (int) (mKeDuValue * (moveStep + 1));
                }else {
                    moveY = (int) (mKeDuValue * moveStep + 0.5f);
                }

                if (isTopMove && !isBottomMove ) {
                    // The top cursor moves freely while more than one tick above the bottom one;
                    // otherwise only to a snapped y at or above the bottom cursor, and landing on
                    // it is resolved below.
                    if(topYPosition + mKeDuValue < bottomYPosition || moveY < bottomYPosition + mKeDuValue){
                        topYPosition = moveY;
                    }
                }
                if (isBottomMove && !isTopMove) {
                    // The bottom cursor moves freely while more than one tick below the top one;
                    // otherwise only downward.
                    if(bottomYPosition - mKeDuValue > topYPosition || moveY > bottomYPosition ){
                        bottomYPosition = moveY;
                    }
                }
                // When the cursors meet or cross, bottom is floored to a tick and top put one tick
                // above it; at the last tick the pair becomes ticks 5 and 6, at the first ticks 0
                // and 1. Setting both flags then freezes both cursors for the rest of the gesture
                // and sends onDraw to its bottom branch.
                if (bottomYPosition <= topYPosition) {
                    if ((bottomYPosition/(int)mKeDuValue) >= mKeDuNum) {
                        bottomYPosition = mKeDuNum * (int) mKeDuValue;
                        topYPosition = bottomYPosition - (int) (mKeDuValue - 0);
                    } else if ((bottomYPosition/(int)mKeDuValue) <= 0) {
                        bottomYPosition = (int) (mKeDuValue - 0);
                        topYPosition = 0;
                    } else {
                        bottomYPosition = bottomYPosition/(int)mKeDuValue * (int) mKeDuValue;
                        topYPosition = bottomYPosition - (int) (mKeDuValue);
                        isTopToBottom = true;
                    }
                    isTopMove = true;
                    isBottomMove = true;
                }
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // This re-snaps using the last moveY from this gesture. isTouchUp makes the next
                // onDraw report the min and max labels.
                isTouchUp = true;
                // The snapping and collision rules repeat those of ACTION_MOVE, except that
                // isTopToBottom is left as it is.
                int upStep = (int) (moveY / mKeDuValue);
                if(moveY % mKeDuValue >= mKeDuValue / 2){
                    moveY = (int) (mKeDuValue * (upStep + 1));
                }else {
                    moveY = (int) (mKeDuValue * upStep + 0.5f);
                }

                if (isTopMove && !isBottomMove ) {
                    if(topYPosition + mKeDuValue < bottomYPosition || moveY < bottomYPosition + mKeDuValue){
                        topYPosition = moveY;
                    }
                }
                if (isBottomMove && !isTopMove) {
                    if(bottomYPosition - mKeDuValue > topYPosition || moveY > bottomYPosition ){
                        bottomYPosition = moveY;
                    }
                }

                if (bottomYPosition <= topYPosition) {

                    if ((bottomYPosition/(int)mKeDuValue) >= mKeDuNum) {
                        bottomYPosition = mKeDuNum * (int) mKeDuValue;
                        topYPosition = bottomYPosition - (int) (mKeDuValue - 0);
                    } else if ((bottomYPosition/(int)mKeDuValue) <= 0) {
                        bottomYPosition = (int) (mKeDuValue - 0);
                        topYPosition = 0;
                    } else {
                        bottomYPosition = bottomYPosition/(int)mKeDuValue * (int) mKeDuValue;
                        topYPosition = bottomYPosition - (int) (mKeDuValue);
                    }
                    isTopMove = true;
                    isBottomMove = true;
                }

                invalidate();
                requestLayout();
                break;
        }

        // Returning true for every action keeps the rest of the gesture coming to this view, even
        // when no cursor was grabbed.
        return true;
    }


    /**
     * Called from onDraw, not from onTouchEvent, with the labels at the top and bottom of the
     * selected span; the min label is reported before the max one.
     */
    public interface RangeSeekListener{
        void onMinValueSelected(String minValue);
        void onMaxValueSelected(String maxValue);
    }

}
