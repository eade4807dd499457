/*
 * Full-screen preview of identity photos held in the map from the "namgarray" extra under the keys
 * "frontpic" and "behindpic". One ViewPager page and one indicator dot are built per map entry.
 * GetIdentityPicTask fetches each non-empty URL and calls showIdentityPic to fill its page.
 * curIndex, 1-based, tracks the visible page and picks which photo a delete names. Results return
 * through setResult with code curIndex + 10.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.LayoutParams;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.util.HashMap;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.i.ShowIdentityImgCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.DeleteIdentityPicTask;
import org.valvovan.task.GetIdentityPicTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.ImgUtil;

public class IdentityPreviewPhotoActivity extends BaseActivity implements OnPageChangeListener,OnClickListener,ITaskCallbackListener,ShowIdentityImgCallbackListener{
	
	private Button btnDelete;
	private ViewPager viewPager;
	/**
	 * Indicator dots, one per map entry; the dot for the selected page is dark.
	 */
	private ImageView[] tips;
	ImageView[] mImageViews;
	
	private XiuApplication app;
	private HashMap<String, String> imgNameMap;
	
	/**
	 * 1-based page number, 1 for the front photo and 2 for the back. It is set from the "curIndex"
	 * extra, then by onPageSelected.
	 */
	int curIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_photo);
		ViewGroup group = (ViewGroup)findViewById(R.id.viewGroup);
		app = (XiuApplication) this.getApplication();
		
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle.containsKey("namgarray")){
 			imgNameMap = (HashMap<String, String>) bundle.getSerializable("namgarray");
		}
		if(bundle.containsKey("curIndex")){
			curIndex = bundle.getInt("curIndex");
		}
		
		// The map size fixes the number of dots and pages; an empty map gives none.
		tips = new ImageView[imgNameMap.size()];
		for(int i = 0; i < tips.length; i ++){
			ImageView imageView = new ImageView(this);
			LayoutParams layoutParams = new LayoutParams();
			layoutParams.width = 20;
			layoutParams.height = 20;
			imageView.setLayoutParams(layoutParams);
			
			tips[i] = imageView;
			
			// The first dot starts dark; setImageBackground moves the dark dot when a page is
			// selected.
			if(i == 0){
				tips[i].setBackgroundResource(R.drawable.dian_dark);
			}else{
				tips[i].setBackgroundResource(R.drawable.dian_white);
			}
			group.addView(imageView);
		}
		
		//实例化图片视图
		mImageViews = new ImageView[imgNameMap.size()];
        for(int i=0;i<mImageViews.length;i++){
            ImageView imageView = new ImageView(this);
            mImageViews[i] = imageView;
            //单击退出
            mImageViews[i].setOnClickListener(new OnClickListener() {
            	
            	@Override
            	public void onClick(View v) {
            		// A tap on a photo only closes the preview: code curIndex + 10 with flag -1
            		// and no delpic, so nothing is marked for deletion.
            		Intent intent = new Intent();
            		intent.putExtra("flag", -1);
            		setResult(curIndex + 10, intent);
            		finish();
            	}
           });
        }
        
		viewPager.setAdapter(new MyAdapter(this));
		viewPager.setOnPageChangeListener(this);
		if(tips.length > 1){
			// With more than one page the start index is (curIndex - 1) * 100, which ViewPager
			// clamps to its last page. curIndex 2 gives 100, clamped to 1 for two pages; curIndex
			// 1 gives 0.
			viewPager.setCurrentItem((curIndex - 1) * 100);
		}else{
			viewPager.setCurrentItem(0);
		}
		viewPager.setOnClickListener(this);
		
		doShowIdentityPic();
	}
	
	/**
	 * 显示身份证图片
	 */
	private void doShowIdentityPic(){
		// Each non-empty URL starts its own task; the boolean tells showIdentityPic which page the
		// bitmap belongs to.
		if(imgNameMap !=null && imgNameMap.containsKey("frontpic")){
			String url = imgNameMap.get("frontpic");
			if(url != null && !"".equals(url)){
				new GetIdentityPicTask(this, true, this).execute(imgNameMap.get("frontpic"));
			}
		}
		
		if(imgNameMap !=null && imgNameMap.containsKey("behindpic")){
			String url = imgNameMap.get("behindpic");
			if(url != null && !"".equals(url)){
				new GetIdentityPicTask(this, false, this).execute(imgNameMap.get("behindpic"));
			}
		}
	}
	
	@Override
	public void showIdentityPic(Bitmap bitmap,Boolean isFrontPic) {
		// With a single entry the bitmap goes to slot 0 whichever side it is. With two, front
		// fills slot 0 and back fills slot 1. Each bitmap passes through ImgUtil.comp first.
		if(imgNameMap.size() < 2){
			mImageViews[0].setImageBitmap(ImgUtil.comp(bitmap));
		}else{
			if(isFrontPic){
				mImageViews[0].setImageBitmap(ImgUtil.comp(bitmap));
			}else{
				mImageViews[1].setImageBitmap(ImgUtil.comp(bitmap));
			}
		}
		
	}
	
	/**
	 * 删除显示的图片
	 */
	private void deleteIdentityPic(String picName){
		new DeleteIdentityPicTask(this, this).execute(picName);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// Turns the 0-based pager position back into the 1-based curIndex used by delete and the
		// result codes.
		curIndex = position + 1;
		setImageBackground(position);
	}
	
	/**
	 * 根据图片判断什么时候删除按钮可用
	 * @param position
	 */
	private void setDeleteButtonStatus(int position){
		BitmapDrawable bitmapDrawable = (BitmapDrawable) mImageViews[position].getDrawable();
		if(bitmapDrawable != null && bitmapDrawable.getBitmap() != null){
			btnDelete.setBackgroundResource(R.drawable.del_pic);
			btnDelete.setEnabled(true);
		}else{
			btnDelete.setBackgroundResource(R.drawable.del_gray_pic);
			btnDelete.setEnabled(false);
		}
	}
	
	private void setImageBackground(int selectItems){
		for(int i = 0; i < tips.length; i ++){
			if(i == selectItems){
				tips[i].setBackgroundResource(R.drawable.dian_dark);
			}else{
				tips[i].setBackgroundResource(R.drawable.dian_white);
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch(view.getId()){
		case R.id.btnDelete:
			// No deletion happens here; the caller acts on the result. curIndex 1 returns code 11
			// with delpic "frontpic", and curIndex 2 returns 12 with "behindpic". Each branch also
			// needs its key in the map.
			if(curIndex == 1 && imgNameMap !=null && imgNameMap.containsKey("frontpic")){
				intent = new Intent();
				intent.putExtra("flag", curIndex + 10);
				intent.putExtra("delpic", "frontpic");
				setResult(curIndex + 10, intent);
				finish();
			}
			if(curIndex == 2 && imgNameMap !=null && imgNameMap.containsKey("behindpic")){
				intent = new Intent();
				intent.putExtra("flag", curIndex + 10);
				intent.putExtra("delpic", "behindpic");
				setResult(curIndex + 10, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doTaskComplete(Object obj) {
		// Expects a map whose "response" entry is a ResponseInfo. On success the current page's
		// image is cleared, and code curIndex + 10 is returned with the same value as flag.
		if (obj instanceof HashMap<?, ?>) {
			HashMap<String, Object> map = (HashMap<String, Object>) obj;
			ResponseInfo result = (ResponseInfo) map.get("response");
			if (result.isResult()) {
				mImageViews[curIndex -1].setImageBitmap(null);
				
				Intent intent = new Intent();
				intent.putExtra("flag", curIndex + 10);
				setResult(curIndex + 10, intent);
				finish();
			} else {
				// Return code 4001 opens the login screen, marks the app logged out, clears
				// cookies and closes this screen. Any other failure only shows the message.
				if ("4001".equals(result.getRetCode())) {
					Toast.makeText(this, result.getErrorMsg(),Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this,UserLoginActivity.class);
					startActivity(intent);
					app.setIsLogin(false);
					// 清除cookie
					CookieUtil.getInstance().clearCookies();
					finish();
				} else {
					Toast.makeText(this, result.getErrorMsg(),Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		viewPager = null;
		tips = null;
		mImageViews = null;
		imgNameMap = null;
		btnDelete = null;
		super.onDestroy();
	}
	
	/**
	 * Serves the activity's prebuilt image views as pages, so the page count equals the map size
	 * and each position always maps to the same view.
	 */
	public static class MyAdapter extends PagerAdapter{

		final IdentityPreviewPhotoActivity activity;

		public MyAdapter(IdentityPreviewPhotoActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.mImageViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, since instantiateItem returns the view it added.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(activity.mImageViews[position]);
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(activity.mImageViews[position], 0);
	        return activity.mImageViews[position];
		}
	}
	
}
