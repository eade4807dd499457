/*
 * Shows a fixed list of page views in a pager, each view holding an ImageView with id test_iv. The
 * pager adds a page's view when the page is needed and removes it when the page is destroyed, so
 * the same view objects are reused and each page's key is the view itself. releaseImages and
 * reloadImages walk every view in the list, attached or not, pairing view i with picture i.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshopping.R;

import java.util.List;

/**
 * 商品详情顶部图片的ViewPager适配器，每页一张图片（R.id.test_iv）
 */
public class DetailPicPagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;

    public DetailPicPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that still has a parent is not added again, since addView throws for a child that
        // already has one; the same object is returned either way.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Drops the pictures while the page is stopped.
     */
    public void releaseImages() {
        for (View view : views) {
            ((ImageView) view.findViewById(R.id.test_iv)).setImageDrawable(null);
        }
    }

    /**
     * Loads the pictures again, page i from picList[i].
     */
    public void reloadImages(List<String> picList) {
        // Stops at the shorter list: with 5 views and 3 URLs, only views 0 to 2 are reloaded, and
        // views 3 and 4 stay empty after a release.
        for (int i = 0; i < views.size() && i < picList.size(); i++) {
            BaseImageLoaderUtils.getInstance().displayImage(context, (ImageView) views.get(i).findViewById(R.id.test_iv), picList.get(i));
        }
    }
}
