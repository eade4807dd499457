/*
 * Shows a menu of five tappable rows plus a user badge row, and routes each tap to a broadcast, an
 * activity start or a login screen. The app object and analytics tracker are set in
 * onActivityCreated and the views in onCreateView, so onClick and onResume rely on both having
 * run. The app's newShowStatus flag is shared state: onResume shows the badge row with a head
 * image only when the user is logged in and the flag is set, and tapping the first row clears the
 * flag.
 */
package org.valvovan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;

import org.valvovan.activity.FindRecommendActivity;
import org.valvovan.activity.GuessLikeGoodsListActivity;
import org.valvovan.activity.ShakeAndShakeActivity;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

public class FindFragment extends Fragment implements View.OnClickListener {

	private RoundImageView find_show_user_img;
	private RelativeLayout find_show_item_user_layout;
	private EasyTracker easyTracker;
	private XiuApplication app;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		easyTracker = EasyTracker.getInstance(getActivity());
		app = XiuApplication.getAppInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so app and easyTracker survive while
		// onCreateView still re-inflates and rebinds the views.
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragment_find_layout = inflater.inflate(R.layout.fragment_find_layout, container, false);
		initFindView(fragment_find_layout);
		return fragment_find_layout;
	}

	private void initFindView(View fragment_find_layout) {
		ImageView header_read_imgview = (ImageView) fragment_find_layout.findViewById(R.id.header_read_imgview);
		// INVISIBLE rather than GONE keeps the header icon's space in the layout.
		header_read_imgview.setVisibility(View.INVISIBLE);
		TextView page_title_name_text = (TextView) fragment_find_layout.findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("发现");
		find_show_item_user_layout = (RelativeLayout) fragment_find_layout.findViewById(R.id.find_show_item_user_layout);
		find_show_user_img = (RoundImageView) fragment_find_layout.findViewById(R.id.find_show_user_img);
		RelativeLayout find_show_item_layout = (RelativeLayout) fragment_find_layout.findViewById(R.id.find_show_item_layout);
		find_show_item_layout.setOnClickListener(this);
		RelativeLayout find_recommend_item_layout = (RelativeLayout) fragment_find_layout.findViewById(R.id.find_recommend_item_layout);
		find_recommend_item_layout.setOnClickListener(this);
		RelativeLayout find_likethings_item_layout = (RelativeLayout) fragment_find_layout.findViewById(R.id.find_likethings_item_layout);
		find_likethings_item_layout.setOnClickListener(this);
		RelativeLayout find_shaking_item_layout = (RelativeLayout) fragment_find_layout.findViewById(R.id.find_shaking_item_layout);
		find_shaking_item_layout.setOnClickListener(this);
		RelativeLayout find_qrcode_item_layout = (RelativeLayout) fragment_find_layout.findViewById(R.id.find_qrcode_item_layout);
		find_qrcode_item_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_show_item_layout:
			// Only a visible badge row clears the flag; once it is false, onResume keeps the row
			// hidden until something else sets newShowStatus again.
			if(find_show_item_user_layout.getVisibility() == View.VISIBLE){
				find_show_item_user_layout.setVisibility(View.GONE);
				app.newShowStatus=false;
			}
			getActivity().sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
			break;
		case R.id.find_recommend_item_layout:
			startActivity(new Intent(getActivity(), FindRecommendActivity.class));
			break;
		case R.id.find_likethings_item_layout:
			startActivity(new Intent(getActivity(), GuessLikeGoodsListActivity.class));
			break;
		case R.id.find_shaking_item_layout:
			if(app.getIsLogin()){
				startActivity(new Intent(getActivity(), ShakeAndShakeActivity.class));
			}else{
				// The login screen is named by a class string with forward_tag "shakeAndShake", so
				// it is resolved at run time rather than referenced as a class here.
				startActivity(new Intent().setClassName(getActivity(), "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity").putExtra("forward_tag", "shakeAndShake"));
			}
			// Sent after either branch, so the event counts taps whether or not the user was
			// logged in.
			easyTracker.send(MapBuilder.createEvent("摇一摇", "摇一摇", "摇一摇", null).build());
			break;
		case R.id.find_qrcode_item_layout:
			// Started by action string only; the target activity must declare this action or
			// startActivity throws ActivityNotFoundException.
			startActivity(new Intent("com.valvovan.app.moduleothers.other.zxing.XiuScanCaptureActivity"));
			easyTracker.send(MapBuilder.createEvent("扫一扫", "扫一扫", "扫一扫", null).build());
			break;
		}
	}
	
	@Override
	public void onResume() {
		// Both conditions are needed: for example, a logged-out user with newShowStatus still true
		// gets the row hidden.
		if(app.getIsLogin() && app.newShowStatus){
			 find_show_item_user_layout.setVisibility(View.VISIBLE);
			 Utils.getInstance().loadUserHeadImage(getActivity(), find_show_user_img, app.newShowHeadPortrait);
			 
		}else{
			// INVISIBLE here keeps the row's space, while the tap in onClick uses GONE and
			// collapses it.
			find_show_item_user_layout.setVisibility(View.INVISIBLE);
		}
		super.onResume();
	}
}
