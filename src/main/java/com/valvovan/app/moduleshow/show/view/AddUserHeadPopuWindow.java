/*
 * A bottom popup for choosing a new head picture. The constructor inflates the layout, wires the
 * camera, album and cancel buttons, and shows itself right away at the bottom of the parent. Every
 * tap dismisses the popup first, so cancel needs no branch of its own. The two other buttons start
 * an activity for a result on the host activity.
 */
package com.valvovan.app.moduleshow.show.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvovan.app.moduleshow.R;

import java.io.File;

/**
 * The choice of a new head picture: take a photo (request 21, into Pictures/xiuhead.jpg) or pick
 * one from the album (request 22). The activity's onActivityResult takes it from there.
 */
public class AddUserHeadPopuWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * The host activity receives the camera or album result, so it must stay alive while the popup
	 * is open.
	 */
	private Activity mActivity;

	public AddUserHeadPopuWindow(Activity activity, View parent) {
		// The last argument makes the popup focusable, so it takes touches and the back key while
		// it is shown.
		super(LayoutInflater.from(activity).inflate(R.layout.module_show_add_user_head_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.mActivity = activity;
		getContentView().findViewById(R.id.add_user_head_camera_btn).setOnClickListener(this);
		getContentView().findViewById(R.id.add_user_head_album_btn).setOnClickListener(this);
		getContentView().findViewById(R.id.add_user_head_cancel_btn).setOnClickListener(this);
		setOutsideTouchable(true);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.add_user_head_camera_btn) {
			// The camera writes the full photo to this fixed file rather than returning it in the
			// intent. The result handler must read the same path.
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiuhead.jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			mActivity.startActivityForResult(intent, 21);
		} else if (v.getId() == R.id.add_user_head_album_btn) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			mActivity.startActivityForResult(intent, 22);
		}
	}
}
