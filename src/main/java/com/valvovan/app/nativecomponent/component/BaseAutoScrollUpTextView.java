/*
 * Shows a vertical list of text rows that advances by itself, one row height per timer tick, and
 * loops forever. When data exists, the adapter reports Integer.MAX_VALUE rows and maps each
 * position back to the data with a modulo, so scrolling never reaches an end. startAutoScroll
 * posts a runnable on a Handler; the runnable calls scrollToNextItem and reposts itself every
 * mTimer ms until stopAutoScroll removes it. Subclasses supply each item's title and colour and
 * the row height in dp. The list itself is disabled and does not intercept touches.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.R;

import java.util.ArrayList;

import unnamed.TextItemProvider;

/**
 * 频道自动滚动文字控件
 */
public abstract class BaseAutoScrollUpTextView<T> extends ListView implements TextItemProvider<T> {

    private BaseAutoScrollUpTextView<T>.AutoScrollAdapter mAutoScrollAdapter;
    private ArrayList<T> mDataList = new ArrayList<T>();
    private Context mContext;
    private float mSize = 13f;
    /**
     * Index passed to setSelection on the next tick. The value -1 marks the very first tick, which
     * scrolls by zero.
     */
    private int position = -1;
    private int scroll_Y;

    /**
     * Pixel height of one row, computed once in the constructor from getAdertisementHeight. It is
     * also the scroll distance of each later tick.
     */
    private int mScrollY;

    private BaseAutoScrollUpTextView.ItemClickListener mOnItemClickListener;

    /**
     * Milliseconds between ticks after the first; the first is always posted 1000 ms after
     * startAutoScroll.
     */
    private long mTimer = 1000;

    /**
     * Cached data size, used as the modulo divisor in the adapter and updated only by setData.
     */
    private int mMax;

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        mAutoScrollAdapter = new AutoScrollAdapter();
        // This calls the subclass's getAdertisementHeight during construction, before subclass
        // fields are initialised, so that override must not depend on them.
        mScrollY = dpToPx(getAdertisementHeight());
        setupListStyle();
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoScrollUpTextView(Context context) {
        this(context, null);
    }

    // 设置样式
    private void setupListStyle() {
        setDivider(null);
        setFastScrollEnabled(false);
        setDividerHeight(0);
        setEnabled(false);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpToPx(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 1.5, 41 dp is 61.5, plus 0.5 is 62.0, truncated
        // to 62.
        return (int) (dpValue * scale + 0.5f);
    }

    private void scrollToNextItem() {
        // On the first tick, position -1 gives a zero scroll, setSelection(-1) is called, and
        // position becomes 0. On later ticks the list smooth-scrolls one row over 2000 ms,
        // setSelection(position) sets the list to that row index, and position advances.
        if (position == -1) {
            scroll_Y = 0;
        } else {
            scroll_Y = mScrollY;
        }
        smoothScrollBy(scroll_Y, 2000);
        setSelection(position);
        position++;
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<T> data) {
        // Copies the elements into the view's own list, so later changes to the caller's list are
        // not seen until setData is called again.
        mDataList.clear();
        mDataList.addAll(data);
        mMax = mDataList == null ? 0 : mDataList.size();
        // mMax must already be set when the adapter is attached, because getItem, getItemId and
        // getView divide by it.
        setAdapter(mAutoScrollAdapter);
        mAutoScrollAdapter.notifyDataSetChanged();
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(float size) {
        // Read in getView, so a new size only affects rows bound after this call.
        this.mSize = size;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setTimer(long timer) {
        this.mTimer = timer;
    }

    /**
     * 无限循环滚动实现
     */
    class AutoScrollAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int size = mDataList == null ? 0 : mDataList.size();
            // Empty data gives 0 rows; otherwise Integer.MAX_VALUE makes the list effectively
            // endless.
            return size > 0 ? Integer.MAX_VALUE : size;
        }

        @Override
        public Object getItem(int arg0) {
            // With 3 items, position 7 maps to 7 % 3 = 1.
            return mDataList.get(arg0 % mMax);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0 % mMax;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tangram_auto_adv_item_layout, null);
                viewHolder.mTitleView = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            T details = mDataList.get(position % mMax);
            // Row height equals mScrollY, so each tick's smooth scroll moves exactly one row.
            viewHolder.mTitleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(getAdertisementHeight())));
            viewHolder.mTitleView.setTextSize(mSize);
            if (!Preconditions.isNullOrEmpty(getTitle(details))) {
                viewHolder.mTitleView.setText(getTitle(details));
            } else {
                viewHolder.mTitleView.setText("");
            }
            // An empty or missing colour also falls back to #666666.
            if (!Preconditions.isNullOrEmpty(getTextColor(details))) {
                // A color string that Color.parseColor does not accept falls back to the default.
                try {
                    viewHolder.mTitleView.setTextColor(Color.parseColor(getTextColor(details)));
                } catch (IllegalArgumentException e) {
                    viewHolder.mTitleView.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                viewHolder.mTitleView.setTextColor(Color.parseColor("#666666"));
            }
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the data index rather than the adapter position.
                    // mOnItemClickListener is dereferenced here, so it needs to be set before rows
                    // are tapped.
                    BaseAutoScrollUpTextView.this.mOnItemClickListener.onItemClick(position % mMax);
                }
            });
            return convertView;
        }
    }


    static class ViewHolder {
        TextView mTitleView;
    }

    /**
     * item click listener
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 开启轮播
     */
    public void startAutoScroll() {
        // The first tick always comes after 1000 ms, whatever mTimer is. Calling this again before
        // stopAutoScroll queues a second chain of ticks.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * 停止轮播
     */
    public void stopAutoScroll() {
        // Removes every pending post of runnable, which ends all running tick chains.
        handler.removeCallbacks(runnable);
    }

    /**
     * Created with the Looper of the constructing thread, so ticks run on that thread.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scrollToNextItem();
            // Reposts itself after each scroll, so ticking continues until stopAutoScroll is
            // called.
            handler.postDelayed(this, mTimer);
        }
    };

    // 不拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps the list from taking gestures away from its rows.
        return false;
    }

    protected abstract int getAdertisementHeight();

}
