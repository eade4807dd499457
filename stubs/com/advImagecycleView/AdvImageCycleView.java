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

import java.util.List;

public class AdvImageCycleView extends FrameLayout {

    private final ViewPager pager;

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
                container.addView(imageView);
                return imageView;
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
}
