/*
 * Hosts a single photo-selection fragment and gathers the pictures it picks so they can be handed
 * back to the activity that started this screen. Two intent extras decide the mode and starting
 * count: "SBUYAPPLY_PAGE" (default true) sets sbuyapply_flag, and "SBUYAPPLY_PIC_NUM" (default 0)
 * sets sbuyapply_pic_num. The fragment feeds picked pictures in through mergePicList. They leave
 * either through returnPicList, which sets result code 2, or through finishWithPicListIfEditing.
 * Teardown paths (resetShareIndexes, back key, onDestroy) all go through removeFragments and ask
 * the fragment to release itself.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SPicInfo;
import com.valvovan.app.moduleshow.show.bean.SSimpleShowInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.view.fragment.SBuyApplySelectPhotoFragment;

import java.util.ArrayList;

public class SBuyApplyAddPicActivity extends SActivity {
	/**
	 * Container view that the photo fragment is added to and later looked up by.
	 */
	private int contentResourceId = R.id.frame_content;
	private FragmentTransaction fragmentTransaction;
	private Fragment mContent;
	private SSimpleShowInfo simpleShow;
	private SBuyApplyAddPicActivity mAct;
	private SBuyApplySelectPhotoFragment selectPhotoFragment;
	//采编页面标识，默认为新建采编；
	public boolean sbuyapply_flag;
	//默认采编到的图片数量
	public int sbuyapply_pic_num=0;
	//标识当前页面，0-照片选择；
	private int pageFlag=0;
	/**
	 * Holds only the most recent batch passed to mergePicList, not the merged list kept on
	 * simpleShow.
	 */
	private ArrayList<SPicInfo> picList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.module_show_s_publish_show_root_layout);
		// Both extras are read before initFragment, so the fragment can query the mode and limit
		// once it is attached.
		sbuyapply_flag = this.getIntent().getBooleanExtra("SBUYAPPLY_PAGE", true);
		sbuyapply_pic_num = this.getIntent().getIntExtra("SBUYAPPLY_PIC_NUM", 0);
		mAct=this;
		initFragment();
		initSimpleShow();
	}
	private void initFragment() {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// After the activity is recreated, the fragment manager may already hold the fragment.
		// Reusing it prevents a second copy being stacked in the same container.
		Fragment restored = getSupportFragmentManager().findFragmentById(contentResourceId);
		if (restored instanceof SBuyApplySelectPhotoFragment) {
			selectPhotoFragment = (SBuyApplySelectPhotoFragment) restored;
			mContent = restored;
			return;
		}
		SBuyApplySelectPhotoFragment photoFragment = SBuyApplySelectPhotoFragment.getInstance();
		selectPhotoFragment=photoFragment;
		mContent = photoFragment;
		fragmentTransaction.add(contentResourceId, photoFragment).commit();
	}
	private void initSimpleShow() {
		simpleShow = new SSimpleShowInfo();
	}

	/**
	 * Clears fragments and the show data, hints the VM to collect garbage, then closes the screen
	 * without setting a result.
	 */
	public void resetShareIndexes() {
		removeFragments();
		releaseSimpleShow();
		System.gc();
		finish();
	}

	private void releaseSimpleShow() {
		if (simpleShow != null) {
			simpleShow = null;
		}
		if(selectPhotoFragment!=null){
			selectPhotoFragment.releaseAndFinish();
		}
	}

	/**
	 * 移除已添加的fragment
	 */
	private void removeFragments() {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.remove(selectPhotoFragment);
		// The commit only happens when mContent is still attached. commitAllowingStateLoss lets
		// this run after state has been saved, for example from onDestroy.
		if (mContent != null && mContent.isAdded()) {
			fragmentTransaction.remove(mContent);
			fragmentTransaction.commitAllowingStateLoss();
		}
		if(selectPhotoFragment!=null){
			if (selectPhotoFragment.isAdded()) {
				selectPhotoFragment.releaseAndFinish();
			}
		}
	}
	/**
	 * 获得图片的数量限制
	 */
	public int getMaxPicCount() {
		// sbuyapply_flag true (the default when the extra is absent) caps selection at 5 pictures;
		// false allows 6.
		return sbuyapply_flag?5:6;
	}
	/** 
	 * 追加图片
	 * @param picArrayList
	 */
	public void mergePicList(ArrayList<SPicInfo> picArrayList) {
		picList=picArrayList;
		// When simpleShow already has a list, the new batch is appended to that same list object.
		// For example, 2 old plus 3 new gives one list of 5, which is set back onto simpleShow.
		ArrayList<SPicInfo> oldPicList = simpleShow.getPicturepictureArrayList();
		if(null!=oldPicList){
			oldPicList.addAll(picArrayList);
			picArrayList=oldPicList;
		}
		simpleShow.setPictureArrayList(picArrayList);
	}
	/**
	 * Result code 2 with the list under "picList_Info" is what the caller sees in its
	 * onActivityResult.
	 */
	public void returnPicList(ArrayList<SPicInfo> picArrayList) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("picList_Info", picArrayList);
		intent.putExtras(bundle);
		this.setResult(2, intent);
		if (selectPhotoFragment != null) {
			selectPhotoFragment.releaseAndFinish();
		}
		finish();
	}
	/**
	 * 采编 编辑情况下获取图片的列表
	 */
	public void finishWithPicListIfEditing() {
		// Returns only when sbuyapply_flag is false and mergePicList has run at least once;
		// otherwise nothing happens and the screen stays open.
		if (!sbuyapply_flag) {
			if (picList != null) {
				returnPicList(picList);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results, such as from a camera or gallery launched by the fragment, are
		// forwarded to the fragment only while pageFlag is 0.
		if(pageFlag==0) {
			if (selectPhotoFragment != null)
				selectPhotoFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key tears the fragments down and finishes first, then still lets the superclass
		// see the event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			removeFragments();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeFragments();
	}
}
