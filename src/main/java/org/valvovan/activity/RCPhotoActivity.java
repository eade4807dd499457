/*
 * Shows images full-screen in a swipeable pager, with remote images from the "oldImgList" extra
 * first and then bitmaps copied from ImageBimp.bmp. The selected page index kept in count tells
 * the delete button whether to move a URL into del or remove the matching entries from the shared
 * ImageBimp lists. Every close through finish(), from tapping an image or deleting the last page,
 * returns del to the caller under "delList".
 */
package org.valvovan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.util.Utils;
import com.valvovan.app.basexiu.ui.view.ImageBimp;

/**
 * 展示大图界面
 * 
 */
public class RCPhotoActivity extends BaseActivity {
	
	RelativeLayout photo_relativeLayout;
	ViewPager pager;
	MyPageAdapter adapter;
	// 页卡视图集合
	ArrayList<View> listViews = null;
	/**
	 * Copy of ImageBimp.bmp taken in onCreate; later deletions change ImageBimp but not this list,
	 * which is only read while the pages are built.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> old = new ArrayList<String>();
	public ArrayList<String> del = new ArrayList<String>();
	public int max ;

	int count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_select_layout);
		photo_relativeLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		photo_relativeLayout.setBackgroundColor(0x70000000);
		for (int i = 0; i < ImageBimp.bmp.size(); i++) {
			bmp.add(ImageBimp.bmp.get(i));
		}
		if(getIntent().getStringArrayListExtra("oldImgList") != null){
			old.addAll(getIntent().getStringArrayListExtra("oldImgList"));
		}

		// Page total: with 2 URLs and an ImageBimp.max of 3 this is 5, where pages 0-1 are URLs
		// and pages 2-4 are bitmaps 0-2.
		max = ImageBimp.max + old.size();
		Button photo_bt_del = (Button) findViewById(R.id.gallery01_del);
		photo_bt_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On the last remaining page the whole selection is dropped: the remaining URLs
				// are reported as deleted, the shared ImageBimp state is emptied and the screen
				// closes.
				if (listViews.size() == 1) {
					del.addAll(old);
					ImageBimp.bmp.clear();
					ImageBimp.drr.clear();
					ImageBimp.max = 0;
					finish();
				} else {
					// Pages below old.size() are URLs; later pages map to ImageBimp by subtracting
					// old.size(), so page 3 with 2 URLs removes ImageBimp entry 1.
					if (count<old.size()) {
						del.add(old.get(count));
						old.remove(count);
					} else {
						ImageBimp.bmp.remove(count-old.size());
						ImageBimp.drr.remove(count-old.size());
						ImageBimp.max--;
					}
					max--;
					// The views are detached before the list shrinks, and notifyDataSetChanged
					// then rebuilds every page from the shortened list.
					pager.removeAllViews();
					listViews.remove(count);
					adapter.setListViews(listViews);
					adapter.notifyDataSetChanged();
				}
			}
		});
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(pageChangeListener);
		// One page per entry; both overloads create listViews on first use, so it stays null when
		// max is 0.
		for (int i = 0; i < max; i++) {
			if (i<old.size()) {
				initListViews(old.get(i));
			} else {
				initListViews(bmp.get(i-old.size()));
			}
		}

		adapter = new MyPageAdapter(listViews);
		pager.setAdapter(adapter);
		int id = getIntent().getIntExtra("ID", 0);
		pager.setCurrentItem(id);
	}
	
	@Override
	public void finish() {
		// Overridden so that each call to finish, from the delete and image tap handlers included,
		// returns the deleted URLs as the result.
		setResult(RESULT_OK, new Intent().putStringArrayListExtra("delList",del));
		super.finish();
		
	};

	private void initListViews(Bitmap bm) {
		if (listViews == null)
			listViews = new ArrayList<View>();
		ImageView img = new ImageView(this);// 构造ImageView对象
		img.setBackgroundColor(Color.BLACK);
		img.setImageBitmap(bm);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listViews.add(img);// 添加view
	}
	
	private void initListViews(String imgUrl) {
		if (listViews == null)
			listViews = new ArrayList<View>();
		ImageView img = new ImageView(this);// 构造ImageView对象
		img.setBackgroundColor(Color.BLACK);
		Utils.getInstance().loadSalesImage(RCPhotoActivity.this, img, imgUrl);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listViews.add(img);// 添加view
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int arg0) {
			count = arg0;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	};
	@Override
	protected void onDestroy() {
		listViews = null;
		pager = null;
		adapter = null;
		bmp = null;
		old = null;
		del = null;
		super.onDestroy();
	}

	class MyPageAdapter extends PagerAdapter {

		private ArrayList<View> listViews;

		private int size;

		public MyPageAdapter(ArrayList  listViews) {// 构造函数
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {// 自己写的一个方法用来添加数据
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public int getCount() {// 返回数量
			return size;
		}

		/**
		 * POSITION_NONE makes the pager treat every existing page as gone on each
		 * notifyDataSetChanged, so a deleted page disappears.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
		public void destroyItem(View arg0, int arg1, Object arg2) {// 销毁view对象
			((ViewPager) arg0).removeView(listViews.get(arg1 % size));
		}

		public void finishUpdate(View arg0) {
		}
		
		/**
		 * Positions are taken modulo size; any exception from addView is ignored, and the view is
		 * still returned as the page key that isViewFromObject matches by identity.
		 */
		public Object instantiateItem(View arg0, int arg1) {// 返回view对象
			try {
				((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);

			} catch (Exception e) {
			}
			return listViews.get(arg1 % size);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {// 判断是否由对象生成界面
			return (arg0 == arg1);
		}
	}
}
