/*
 * A Handler runnable shows the remaining seconds on the skip label, counts down once a second and
 * calls goToMainPage when it reaches zero. The skip button calls the same method. The navigated
 * flag lets that method's body run once, whichever comes first: the timer, a click or an empty
 * advert list. onDestroy removes any pending tick.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.modulemine.impl.creditModule.model.SplashAdvInfo;

import java.util.List;

import org.valvovan.R;

/**
 * 开屏广告: shows the first splash advert for its showTime seconds (counted down on the skip
 * button), then opens MainActivity; skipping opens it at once. A launch link ("para") is passed on.
 */
public class SplashAdvertisementActivity extends BaseNewBaseActivity {
	private final Handler handler = new Handler();
	private TextView skipView;
	private int secondsLeft;
	/**
	 * This flag is set on the first navigation and never reset; it stops a second MainActivity
	 * from starting.
	 */
	private boolean navigated;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// The label shows the current value before it is decremented. With showTime 3 it reads
			// 3, 2 and 1 at about 0 s, 1 s and 2 s, and at about 3 s secondsLeft is 0, so the main
			// page opens.
			if (secondsLeft <= 0) {
				goToMainPage();
				return;
			}
			skipView.setText("跳过 " + secondsLeft);
			secondsLeft--;
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_advertisement);
		ImageView advImage = (ImageView) findViewById(R.id.splash_adv_img);
		skipView = (TextView) findViewById(R.id.splash_adv_skip);
		List<SplashAdvInfo.SplashAdvItem> advList = (List<SplashAdvInfo.SplashAdvItem>) getIntent()
				.getSerializableExtra("splash_adv_info");
		// When there is no advert, the app goes straight on without showing this screen's image or
		// countdown.
		if (advList == null || advList.isEmpty()) {
			goToMainPage();
			return;
		}
		SplashAdvInfo.SplashAdvItem adv = advList.get(0);
		Glide.with(this).load(adv.getImgUrl()).into(advImage);
		// A showTime of 0 or a negative showTime falls back to a 3 second countdown.
		secondsLeft = adv.getShowTime() > 0 ? adv.getShowTime() : 3;
		skipView.setOnClickListener(v -> goToMainPage());
		handler.post(tick);
	}

	private void goToMainPage() {
		// This guard covers a skip tap that lands in the same moment as the final tick.
		if (navigated) {
			return;
		}
		navigated = true;
		// Removing the callback stops a tick that is already queued from firing after finish().
		handler.removeCallbacks(tick);
		Intent intent = new Intent(this, MainActivity.class);
		// Only the launch link is passed on to MainActivity; no other extra of this Intent is
		// carried over.
		Uri uri = getIntent().getParcelableExtra("para");
		if (uri != null) {
			intent.putExtra("para", uri);
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(tick);
		super.onDestroy();
	}
}
