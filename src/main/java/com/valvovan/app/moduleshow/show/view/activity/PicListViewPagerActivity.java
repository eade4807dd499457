/*
 * Full-screen, swipeable viewer for a list of image URLs passed in the intent, opening on the
 * image at a given index. The pager adapter builds one zoomable PhotoView per page. It swaps the
 * chosen image with the first one so the chosen image appears on page 0. Any tap on an image
 * closes the screen. The pager's locked state is saved and restored across recreation.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.uk.co.senab.photoview.PhotoView;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.view.HackyViewPager;

import java.util.List;

/**
 * 提供放大预览帖子图片的功能。
 */
public class PicListViewPagerActivity extends SActivity {
	private ViewPager mViewPager;
	private SActivity mAct;
	private List<String> pics;
	private int picNum;
	private boolean firstFlag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.module_show_activity_view_pager);
		mAct = this;
		Bundle b = this.getIntent().getExtras();
		// Index of the image to show first; the default of 0 leaves the order unchanged.
		picNum = b.getInt("BUYAPPLY_DETAIL_PICNUM" ,0);
		pics = (List<String>) b.getSerializable("BUYAPPLY_DETAIL");
		
		// The layout's view_pager must be a HackyViewPager, since it is cast to one here and again
		// when the lock state is restored.
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		mViewPager.setAdapter(new SamplePagerAdapter());

		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			((HackyViewPager) mViewPager).setLocked(isLocked);
		}
	}

	/**
	 * Reports whether the pager exists and is a HackyViewPager, which guards the cast in
	 * onSaveInstanceState.
	 */
	private boolean resetShareIndexes() {
		if (mViewPager != null && (mViewPager instanceof HackyViewPager)) {
			return true;
		}
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (resetShareIndexes())
			outState.putBoolean("isLocked", ((HackyViewPager) mViewPager).isLocked());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		mViewPager = null;
		super.onDestroy();
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPhotoView(container, position);
		}

		@Override
		public int getCount() {
			return pics.size();
		}

		public View createPhotoView(ViewGroup container, int position) {
			String picUrl ;
			// 第一页显示选中的图片，其所在位置改为显示第一张
			if(position == 0){
				picUrl = pics.get(picNum);
				firstFlag = false;
			}else{
				picUrl = picNum == position ? pics.get(0) : pics.get(position);
				
			}
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PicListViewPagerActivity.this.finish();
				}
			});

			BaseImageLoaderUtils.getInstance().loadImage(mAct, photoView, picUrl, R.drawable.brand_item_logo_default_bg);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the PhotoView itself as the page key, so an identity
			// comparison is enough here.
			return view == object;
		}
	}

}
