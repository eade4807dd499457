/*
 * Hosts the view returned by OnlineServiceView.getInstance(this) inside a full-size container
 * under a titled header with a back button. In onDestroy the container drops all its children,
 * which detaches that view: a view still attached to an old parent cannot be added to another one.
 */
package org.valvovan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.valvovan.view.OnlineServiceView;

public class OnlineServiceActivity extends BaseActivity {

	private LinearLayout llOnlineService;
	private OnlineServiceView view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_service_activity);
		// ADJUST_RESIZE shrinks the window while the keyboard is up, so the service view stays
		// above it; STATE_HIDDEN keeps the keyboard closed on entry.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
											WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		TextView title=(TextView)findViewById(R.id.page_title_name_text);
		title.setText("在线客服");
		
		View view_backButton = findViewById(R.id.page_title_back_img);
		view_backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		llOnlineService = (LinearLayout)findViewById(R.id.llOnlineService);
		view = OnlineServiceView.getInstance(this);
		// Both dimensions fill the container, so the view takes the whole area below the title.
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		view.setLayoutParams(params);

		llOnlineService.addView(view);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause; this screen records no named page, unlike
		// MyXiuActivity.
		MobclickAgent.onResume(this);

	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		llOnlineService.removeAllViews();
	}
}
