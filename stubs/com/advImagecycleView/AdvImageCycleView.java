// Stand-in for the AdvImageCycleView widget library (not served by a registry): a pager of
// banner pictures; the listener loads each picture and is told which one was tapped. The pages
// do not turn by themselves.
package com.advImagecycleView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdvImageCycleView extends FrameLayout {

    private final ViewPager pager;
    private boolean showName;
    private TextListener textListener;

    public AdvImageCycleView(Context context) {
        this(context, null);
    }

    public AdvImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <T> void setImageResources(final List<T> items, final ImageCycleViewListener listener) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                listener.displayImage(items.get(position), imageView);
                imageView.setOnClickListener(v -> listener.onImageClick(position, v));
                View page = imageView;
                if (showName && textListener != null) {
                    FrameLayout frame = new FrameLayout(getContext());
                    frame.addView(imageView);
                    TextView name = new TextView(getContext());
                    textListener.displayText(items.get(position), name);
                    frame.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
                    page = frame;
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public interface ImageCycleViewListener {
        <T> void displayImage(T info, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    /** Shows each picture's name (told by setmTextListener) over its bottom edge. */
    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public void setmTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    /** Fills the name of a picture (displayText) or of the picture shown (displayCurrentText). */
    public interface TextListener {
        <T> void displayText(T info, TextView textView);

        <T> void displayCurrentText(T info, TextView textView);
    }
}
