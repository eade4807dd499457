/*
 * Runs a four-page first-launch guide in a ViewPager and draws the indicator buttons for the
 * selected page. Each page is an inflated layout whose background bitmap is decoded by readBitMap.
 * The start button on the last page stores a flag keyed by the app's version name and code,
 * forwards the launching intent's extras to MainActivity, and finishes the guide. Each onCreate
 * also sends a download-channel analytics hit and adds a shortcut. onNewIntent refreshes data so
 * that the forwarded extras come from the latest intent.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;
import org.valvovan.adapter.ViewPagerAdapter;
import org.valvovan.util.Utils;

public class GuideActivity extends BaseNewBaseActivity {
	private ImageView content_1 ;
	private ImageView content_2 ;
	private ImageView content_3 ;
	private ImageView title_1 ;
	private ImageView title_2 ;
	private ImageView title_3 ;
	Intent data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window settings come before setContentView, which requestWindowFeature requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_layout);
		data=getIntent();
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_vPager);
		final ImageButton startPos1 = (ImageButton) findViewById(R.id.start_pos_b_1);
		final ImageButton startPos2 = (ImageButton) findViewById(R.id.start_pos_b_2);
		final ImageButton startPos3 = (ImageButton) findViewById(R.id.start_pos_b_3);
		final ImageButton startPos4 = (ImageButton) findViewById(R.id.start_pos_b_4);
		// The view numbers do not follow page order: contentView1 uses the fragment3 layout, holds
		// the start button and is added to the pager last.
		View contentView1 = LayoutInflater.from(this).inflate(
				R.layout.page_content_fragment3, null);
		ImageView pageBg = (ImageView) contentView1.findViewById(R.id.page_bg3);
		pageBg.setBackgroundDrawable(readBitMap(R.drawable.guide_page_bg3));
		title_3 = (ImageView) contentView1
		.findViewById(R.id.page_content_title3);
		content_3 = (ImageView) contentView1
				.findViewById(R.id.page_content_content3);
		View contentView2 = LayoutInflater.from(this).inflate(
				R.layout.page_content_fragment2, null);
		ImageView pageBg2 = (ImageView) contentView2.findViewById(R.id.page_bg2);
		pageBg2.setBackgroundDrawable(readBitMap(R.drawable.guide_page_bg2));
		title_2 = (ImageView) contentView2
				.findViewById(R.id.page_content_title2);
		content_2 = (ImageView) contentView2
				.findViewById(R.id.page_content_content2);
		View contentView3 = LayoutInflater.from(this).inflate(
				R.layout.page_content_fragment, null);
		ImageView pageBg3 = (ImageView) contentView3.findViewById(R.id.page_bg);
		pageBg3.setBackgroundDrawable(readBitMap(R.drawable.guide_page_bg1));
		title_1 = (ImageView) contentView3
				.findViewById(R.id.page_content_title);
		content_1 = (ImageView) contentView3
				.findViewById(R.id.page_content_content);
		// contentView4 reuses the same layout as contentView3 but only sets its background. Its
		// title and content views are not kept, so title_1 and content_1 always refer to
		// contentView3.
		View contentView4 = LayoutInflater.from(this).inflate(
				R.layout.page_content_fragment, null);
		ImageView pageBg4 = (ImageView) contentView4.findViewById(R.id.page_bg);
		pageBg4.setBackgroundDrawable(readBitMap(R.drawable.guide_page_bg));
		
		Button start=(Button)contentView1.findViewById(R.id.btn_start);
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = getSharedPreferences(
						"xiu_msg", Activity.MODE_PRIVATE);
				Editor editor = sharedPreferences.edit();
				String versionName = Utils.getInstance()
						.getVersionName(GuideActivity.this);
				int versionCode = Utils.getInstance()
						.getVersionCode(GuideActivity.this);
				// The key joins version name and code, for example "2.1" and 21 give "2.1_21", so
				// each app version gets its own flag. commit writes the flag synchronously before
				// MainActivity starts.
				editor.putBoolean(versionName + "_" + versionCode, true);
				editor.commit();
				Intent main = new Intent(GuideActivity.this, MainActivity.class);
			    // data may be null or carry no extras; in either case MainActivity starts with a
			    // plain intent.
			    if(data!=null)
				{
					Bundle bundle=data.getExtras();
					if(bundle!=null)
						main.putExtras(bundle);
				}
			    startActivity(main);
				finish();
			}
		});
		// List order fixes the page index: 0 is contentView4 (guide_page_bg), 1 is contentView3, 2
		// is contentView2, and 3 is contentView1 with the start button.
		List<View> viewList = new ArrayList<View>();
		viewList.add(contentView4);
		viewList.add(contentView3);
		viewList.add(contentView2);
		viewList.add(contentView1);
		viewPager.setAdapter(new ViewPagerAdapter(viewList));
		// Only one page on each side of the current page stays attached to the pager.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Indicators map by index: 0 lights startPos1, 1 lights startPos2, 2 lights
				// startPos3, and any other index (here 3) lights startPos4. Each branch turns the
				// other three off, so exactly one indicator is on.
				if (index == 2) {
					startPos1.setBackgroundResource(R.drawable.guide_radio_off_xiu);
					startPos2.setBackgroundResource(R.drawable.guide_radio_off_xiu);
					startPos4.setBackgroundResource(R.drawable.guide_radio_off_xiu);
					startPos3.setBackgroundResource(R.drawable.guide_radio_on_xiu);

				} else if (index == 1) {
					startPos1.setBackgroundResource(R.drawable.guide_radio_off_xiu);
					startPos4.setBackgroundResource(R.drawable.guide_radio_off_xiu);
					startPos2.setBackgroundResource(R.drawable.guide_radio_on_xiu);
					startPos3.setBackgroundResource(R.drawable.guide_radio_off_xiu);
				} else if (index == 0) {
					startPos4.setBackgroundResource(R.drawable.guide_radio_off_xiu);
					startPos1.setBackgroundResource(R.drawable.guide_radio_on_xiu);
					startPos2.setBackgroundResource(R.drawable.guide_radio_off_xiu);
					startPos3.setBackgroundResource(R.drawable.guide_radio_off_xiu);
				} else {
				
					startPos4.setBackgroundResource(R.drawable.guide_radio_on_xiu);
					startPos1.setBackgroundResource(R.drawable.guide_radio_off_xiu);
					startPos2.setBackgroundResource(R.drawable.guide_radio_off_xiu);
					startPos3.setBackgroundResource(R.drawable.guide_radio_off_xiu);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		doFirstRun();
	}
	/**
	 * The channel name is fixed in code and is sent on every onCreate of this activity, together
	 * with the shortcut request.
	 */
	private void doFirstRun(){
		setDownLoadChannel("Channel14");
		Utils.getInstance().addShortcut(this);
	}
	
	private void setDownLoadChannel(String channelName){
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		// Two hits are sent: an app view with custom dimension 1 set to the channel, then an event
		// under the "下载渠道" category that uses the channel as both action and label, with no value.
		easyTracker.send(MapBuilder.createAppView()
		                    .set(Fields.customDimension(1), channelName)
		                    .build());	
		easyTracker.send(MapBuilder.createEvent("下载渠道",
		                                        channelName,
		                                        channelName,
		                                        null)
		                    .build());
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent, so data and the extras
		// passed on by the start button follow it.
		setIntent(intent);
		data=getIntent();
	}
	/**
	 * 读取图片资源
	 */
	@SuppressWarnings("deprecation")
	private BitmapDrawable readBitMap(int resId) {
		// ARGB_8888 keeps full colour. inPurgeable and inInputShareable let older Android versions
		// reclaim the decoded pixel memory and reread it from the stream.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = getResources().openRawResource(resId);
		// The finally block closes the raw resource stream even if decoding throws, and any error
		// from close is swallowed so it cannot hide the decode result.
		try {
			return new BitmapDrawable(getResources(),
					BitmapFactory.decodeStream(is, null, opt));
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	/*
	 * 不用
	 */
	private void startAnim(int position){
		switch (position) {
		case 0:
			title_1.setVisibility(View.VISIBLE);
			content_1.setVisibility(View.VISIBLE);
			title_1.setAnimation(AnimationUtils
					.loadAnimation(GuideActivity.this, R.anim.simple_fade_in));
			content_1
					.setAnimation(AnimationUtils.loadAnimation(
							GuideActivity.this,
							R.anim.delay_fade_in));

			title_3.setVisibility(View.INVISIBLE);
			content_3.setVisibility(View.INVISIBLE);
			title_2.setVisibility(View.GONE);
			content_2.setVisibility(View.GONE);
			break;
		case 1:
			title_2.setVisibility(View.VISIBLE);
			content_2.setVisibility(View.VISIBLE);
			title_2.setAnimation(AnimationUtils
					.loadAnimation(GuideActivity.this, R.anim.simple_fade_in));
			content_2
					.setAnimation(AnimationUtils.loadAnimation(
							GuideActivity.this,
							R.anim.delay_fade_in));

			title_3.setVisibility(View.INVISIBLE);
			content_3.setVisibility(View.INVISIBLE);
			title_1.setVisibility(View.GONE);
			content_1.setVisibility(View.GONE);
			break;
		case 2:
			title_3.setVisibility(View.VISIBLE);
			content_3.setVisibility(View.VISIBLE);
			title_3.setAnimation(AnimationUtils
					.loadAnimation(GuideActivity.this, R.anim.simple_fade_in));
			content_3
					.setAnimation(AnimationUtils.loadAnimation(
							GuideActivity.this,
							R.anim.delay_fade_in));

			title_2.setVisibility(View.GONE);
			content_2.setVisibility(View.GONE);
			title_1.setVisibility(View.GONE);
			content_1.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// The page image views are released here so the activity no longer holds references to
		// them after it is destroyed.
		title_1 = null ;
		title_2 = null ;
		title_3 = null ;
		content_1 = null ;
		content_2 = null ;
		content_3 = null ;
		super.onDestroy();
	}
}
