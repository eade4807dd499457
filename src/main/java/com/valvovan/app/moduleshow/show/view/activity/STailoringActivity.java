/*
 * Lets the user crop one picture whose file path arrives in the "selectImage" extra. initViews
 * decodes it, turns it upright by its stored rotation degree and hands it to the clip view. The
 * five ratio buttons reset that view and record a PROPORTION code, and the rotate button turns the
 * image 90 degrees. The confirm button saves the crop as a PNG and returns its path and code as
 * the activity result. The decoded bitmap and the clip view are shared by all of these paths, and
 * releaseBitmap frees them on back, on a successful save and in onDestroy.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.utils.CloseActivity;
import com.valvovan.app.moduleshow.show.utils.Constant;
import com.valvovan.app.moduleshow.show.utils.NormalUtils;
import com.valvovan.app.moduleshow.show.view.SClipImageLayoutView;
import com.valvovan.commLib.widget.WpToast;

import unnamed.BitmapUtils;

/**
 * 图片裁剪页面
 */
public class STailoringActivity extends Activity implements View.OnClickListener {
	/**
	 * Created on the UI thread, so posted rotation and save work runs on that thread after the
	 * current click handler has returned.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * 自定义裁切控件
	 */
	private SClipImageLayoutView mClipImageLayout;
	/**
	 * 旋转图片按钮
	 */
	private Button s_rotating_image;
	/**
	 * 默认选中的比例
	 */
	private ImageView s_proportion_first;
	private ImageView s_proportion_second;
	private ImageView s_proportion_thrid;
	private ImageView s_proportion_fourth;
	private ImageView s_proportion_fifth;
	private ImageView page_title_back_img;
	private ImageView ok_title_text;
	private String clipSelectImage;
	private int isBitmapRotate;
	/**
	 * Ratio code returned to the caller; it starts at 1 to match the first ratio button, which
	 * bindListeners preselects.
	 */
	private int PROPORTION = 1;
	private Bitmap bitmap;
	private MenuSelectReceiver sMenuSelectReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and the helpers below need it already inflated.
		setContentView(R.layout.module_show_s_tailoring);
		sMenuSelectReceiver = new MenuSelectReceiver(this);
		sMenuSelectReceiver.register();
		// Must run before initViews, which decodes the path read here.
		loadIntentImage();
		initViews();
		bindListeners();
		super.onCreate(savedInstanceState);
	}

	protected void loadIntentImage() {
		clipSelectImage = getIntent().getStringExtra("selectImage");
	}

	protected void initViews() {
		mClipImageLayout = (SClipImageLayoutView) findViewById(R.id.id_clipImageLayout);
		// 先获取图片
		bitmap = BitmapUtils.decodeBitmap(clipSelectImage);
		if (bitmap != null) {
			isBitmapRotate = BitmapUtils.readPictureDegree(clipSelectImage);
			// Only exactly 90, 180 or 270 triggers a rotation; 0 or any other value shows the
			// bitmap as decoded. In the rotated branch, rotateBitmap itself sets the image on the
			// clip view. If decoding failed, the view gets no image.
			if(isBitmapRotate != 90 && isBitmapRotate != 180 && isBitmapRotate != 270){
				mClipImageLayout.setImageBitmap(bitmap);
			}else{
				bitmap = rotateBitmap(isBitmapRotate, bitmap);
			}
		}
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		s_proportion_first = (ImageView) findViewById(R.id.s_proportion_first);
		s_proportion_second = (ImageView) findViewById(R.id.s_proportion_second);
		s_proportion_thrid = (ImageView) findViewById(R.id.s_proportion_thrid);
		s_proportion_fourth = (ImageView) findViewById(R.id.s_proportion_fourth);
		s_proportion_fifth = (ImageView) findViewById(R.id.s_proportion_fifth);
		ok_title_text = (ImageView) findViewById(R.id.page_title_ok_img);
		s_rotating_image = (Button) findViewById(R.id.s_rotating_image);
	}

	protected void bindListeners() {
		s_proportion_first.setOnClickListener(this);
		s_proportion_second.setOnClickListener(this);
		s_proportion_thrid.setOnClickListener(this);
		s_proportion_fourth.setOnClickListener(this);
		s_proportion_fifth.setOnClickListener(this);
		ok_title_text.setOnClickListener(this);
		s_rotating_image.setOnClickListener(this);
		page_title_back_img.setOnClickListener(this);
		s_proportion_first.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.page_title_back_img) {
			// Leaves without setting a result, after freeing the bitmap and clip view.
			releaseBitmap();
			this.finish();
		} else if (v.getId() == R.id.s_proportion_first) {
			// Each ratio branch resets the image position and clip border first, then applies the
			// new ratio, stores its code and selects only its own button.
			refreshClipLayout();
			mClipImageLayout.setClipRatio(Constant.PROPORTIONONE);
			PROPORTION = 1;
			s_proportion_first.setSelected(true);
			s_proportion_second.setSelected(false);
			s_proportion_thrid.setSelected(false);
			s_proportion_fourth.setSelected(false);
			s_proportion_fifth.setSelected(false);
		} else if (v.getId() == R.id.s_proportion_second) {
			refreshClipLayout();
			mClipImageLayout.setClipRatio(Constant.PROPORTIONTWO);
			PROPORTION = 2;
			s_proportion_second.setSelected(true);
			s_proportion_first.setSelected(false);
			s_proportion_thrid.setSelected(false);
			s_proportion_fourth.setSelected(false);
			s_proportion_fifth.setSelected(false);
		} else if (v.getId() == R.id.s_proportion_thrid) {
			refreshClipLayout();
			mClipImageLayout.setClipRatio(Constant.PROPORTIONTHREE);
			PROPORTION = 3;
			s_proportion_thrid.setSelected(true);
			s_proportion_first.setSelected(false);
			s_proportion_second.setSelected(false);
			s_proportion_fourth.setSelected(false);
			s_proportion_fifth.setSelected(false);
		} else if (v.getId() == R.id.s_proportion_fourth) {
			// The clip ratio is height / width: this frame is the upright 9:16 (ratio type 5), the
			// fifth the wide 16:9 (ratio type 4).
			refreshClipLayout();
			mClipImageLayout.setClipRatio(Constant.PROPORTIONFOURE);
			PROPORTION = 5;
			s_proportion_fourth.setSelected(true);
			s_proportion_first.setSelected(false);
			s_proportion_second.setSelected(false);
			s_proportion_thrid.setSelected(false);
			s_proportion_fifth.setSelected(false);
		} else if (v.getId() == R.id.s_proportion_fifth) {
			refreshClipLayout();
			mClipImageLayout.setClipRatio(Constant.PROPORTIONFIVE);
			PROPORTION = 4;
			s_proportion_fifth.setSelected(true);
			s_proportion_first.setSelected(false);
			s_proportion_second.setSelected(false);
			s_proportion_thrid.setSelected(false);
			s_proportion_fourth.setSelected(false);
		} else if (v.getId() == R.id.s_rotating_image) {
			// Each tap adds 90 degrees to the current bitmap, so four taps bring it back to where
			// it started. Once releaseBitmap has cleared the field, further taps do nothing.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (bitmap != null) {
						bitmap = rotateBitmap(90, bitmap);
					}
				}
			});
		} else if (v.getId() == R.id.page_title_ok_img) {
			clipAndSaveImage();
		}
	}

	private void clipAndSaveImage() {
		// The directory and the millisecond-timestamp file name are joined with "/" into the
		// "cutPic" extra, so the caller receives the exact file written.
		final String clipPath = Environment.getExternalStorageDirectory() + "/XIU/show/clip";
		final String clipName =System.currentTimeMillis() + ".png";
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The runnable runs later, and a back press in between may already have released
				// and cleared the clip view.
				if (mClipImageLayout == null) {
					return;
				}
				// 裁切图片并保存
				if (mClipImageLayout.saveClipImage(clipPath, clipName)) {
					releaseBitmap();
					Intent intent = new Intent();
					intent.putExtra("PROPORTION", PROPORTION);
					intent.putExtra("cutPic", clipPath + "/" + clipName);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					WpToast.makeText(STailoringActivity.this, "图片裁剪失败,请重试!",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 旋转图片
	 */
	private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// The rotated bitmap replaces the image in the clip view, and the refresh then fits
		// position and border to the new dimensions. Callers must keep the returned bitmap in the
		// field, or later rotations and releases act on the old one.
		Bitmap rotatedBitmap = NormalUtils.rotateBitmap(angle, bitmap);
		mClipImageLayout.setImageBitmap(rotatedBitmap);
		refreshClipLayout();
		return rotatedBitmap;
	}

	private void refreshClipLayout(){
		// Requests a redraw, then puts the image and clip border back to their starting state.
		mClipImageLayout.postInvalidate();
		mClipImageLayout.resetImagePosition();
		mClipImageLayout.resetClipBorder();
	}
	
	@Override
	protected void onDestroy() {
		CloseActivity.clear();
		sMenuSelectReceiver.unregister();
		// Calling this again after an earlier release does nothing more, because each step checks
		// for null and then clears its field.
		releaseBitmap();
		super.onDestroy();
	}
	private void releaseBitmap(){
		// The isRecycled check keeps recycle from being called on a bitmap that has already been
		// recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		if(mClipImageLayout != null){
			mClipImageLayout.release();
			mClipImageLayout = null;
		}
	}
}
