/*
 * Lets the user pick photos from the device gallery, or take a new one with the camera, and hands
 * them to the hosting publishing activity as picture entries with saved thumbnails. On creation it
 * queries the MediaStore once, fills an all-images folder plus one folder per parent directory,
 * and shows the chosen folder in a grid whose first cell opens the camera. Taps toggle paths in a
 * shared selection list, capped by the activity's page count minus the pictures the show already
 * holds. The Next button or a camera result posts a main-thread task that saves thumbnails, adds
 * the pictures to the activity and clears the grid. Folder switching goes through a drop-down
 * popup that shares the same folder list and current-folder field.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SPicInfo;
import com.valvovan.app.moduleshow.show.utils.NormalUtils;
import com.valvovan.app.moduleshow.show.utils.SLog;
import com.valvovan.app.moduleshow.show.view.activity.SShowPublishingActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.PriceFormatter;
import unnamed.BitmapUtils;
import unnamed.BaseFragment2;

public class SPublishingShowSelectPhotoFragment extends BaseFragment2{
	private SShowPublishingActivity context;

	private GridView gridviewPhotoes;
	private PictureAdapter photoesAdapter;

	private ArrayList<String> selectPhotoPathList;

	private ArrayList<ImageFloder> mDirPaths;
	private ContentResolver mContentResolver;
	private int totalSelectPhotoNum;
	private Button btn_next;
	private View view;
	private ImageFloder imageAll; // 所有图片
	private ImageFloder currentImageFolder;
	private LinearLayout btn_select;
	private SShowPicPopup showPicPopup;

	private TextView s_selecture_name_tv;
	private ImageView s_arrow;
	private CustomProgressDialog dialog;

	/**
	 * Lazily created shared instance; release() sets it back to null so the next getInstance()
	 * builds a fresh fragment.
	 */
	private static SPublishingShowSelectPhotoFragment instance;

	public static SPublishingShowSelectPhotoFragment getInstance(){
		if(instance == null){
			instance = new SPublishingShowSelectPhotoFragment();

		}

		return instance;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		SLog.log("oncreatView----");
		context = (SShowPublishingActivity)getActivity();
		// The view is kept in a field and inflated without a parent, so layout params come only
		// from the item layout itself.
		view = inflater.inflate(R.layout.module_show_s_select_picture, null);

		initViews(view);

		return view;
	}

	private void initViews(View view){
		mDirPaths = new ArrayList<ImageFloder>();
		mContentResolver = context.getBaseContext().getContentResolver();

		// 初始化图片，界面刚打开时，默认显示所有图片
		imageAll = new ImageFloder();
		// The name derived from this dir by setDir is the dir itself, since its only slash is at
		// index 0; this folder always sits at index 0 of mDirPaths.
		imageAll.setDir("/所有图片");
		currentImageFolder = imageAll;
		mDirPaths.add(imageAll);

		imgclose = (ImageView)view.findViewById(R.id.img_close);
		imgclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Page flag 1 returns to the tag page; any other value closes the whole publishing
				// flow, the same rule as onBackPressed.
				if(context.getSelectPageFlag() == 1){
					context.showTagPage();
				}else{
					context.exitAndFinish();
				}
			}
		});
		btn_next = (Button)view.findViewById(R.id.bt_next);
		btn_next.setOnClickListener(onNextClick);


		btn_select = (LinearLayout)view.findViewById(R.id.btn_select);
		s_selecture_name_tv = (TextView)view.findViewById(R.id.s_selecture_name_tv);
		s_arrow = (ImageView)view.findViewById(R.id.s_arrow);

		btn_select.setOnClickListener(onPhotoGralleryClick);
		gridviewPhotoes = (GridView)view.findViewById(R.id.s_picture_gridview);

		// Only this call forces the MediaStore query; later reloads from onHiddenChanged pass
		// false and just refresh the grid and button.
		reload(true);
	}

	public void reload(boolean forceLoad){

		loadImages(forceLoad);
		updateGridView();
		updateNextButton();

	}
	private void updateNextButton(){
		updateSelectedCount();
		// The button shows the formatted count when anything is selected and is hidden otherwise.
		if(totalSelectPhotoNum > 0){
			String text = PriceFormatter.format(context.getBaseContext(), R.string.s_select_photo_next, Integer.valueOf(totalSelectPhotoNum));
			btn_next.setText(text);
			btn_next.setVisibility(View.VISIBLE);
		}
		else{
			btn_next.setVisibility(View.GONE);
		}
	}

	private void updateSelectedCount(){
		// The total counts the show's existing pictures only when at least one new path is
		// selected, so with no new selection it stays 0 and the Next button stays hidden.
		totalSelectPhotoNum = 0;

		// 已选数量包含之前已有的图片
		int editPicNum = context.getSimpleShow().getPictureList() == null ? 0 : context.getSimpleShow().getPictureList().size();
		if(selectPhotoPathList != null && selectPhotoPathList.size() > 0){
			totalSelectPhotoNum = editPicNum + selectPhotoPathList.size();
		}

	}

	private boolean canSelectMore(){
		updateSelectedCount();
		int editPicNum = context.getSimpleShow().getPictureList() == null ? 0 : context.getSimpleShow().getPictureList().size();
		int newPicNum = selectPhotoPathList == null ? 0 : selectPhotoPathList.size();
		// Strict comparison against the page count: with a limit of 9 and 3 existing pictures, 5
		// new ones give 8 < 9 so one more is allowed, while 6 new ones give 9 and the caller shows
		// the limit toast instead.
		return editPicNum + newPicNum < context.getPageCount();

	}

	// 弹出图库目录列表
	private View.OnClickListener onPhotoGralleryClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// A new popup is built on every click, so its folder list and checkmark always reflect
			// the current mDirPaths and currentImageFolder.
			showPicPopup = new SShowPicPopup(context);
			showPicPopup.showAsDropDown(view);

		}
	};


	private View.OnClickListener onNextClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// Share indexes are reset before the selected paths are turned into pictures and
			// passed to the activity.
			finishPublishing();
			saveSelectedPictures(selectPhotoPathList);
		}
	};

	protected void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = createCameraImageUri();
		if (uri == null) {
			WpToast.makeText(context.getBaseContext(), "创建文件失败，请检查手机存储空间!", Toast.LENGTH_LONG).show();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The same request code is matched in onActivityResult to pick up the photo written to
		// cameraPath.
		startActivityForResult(intent, 520);
	}

	private String cameraPath = null;
	protected Uri createCameraImageUri() {

		// 保存照片到 Pictures/xiu
		File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"xiu");

		// 创建文件夹目录
		if (!photoFile.exists() && !photoFile.mkdirs()) {
			// A null return makes openCamera show the storage toast and skip launching the camera.
			return null;
		}
		// 创建文件
		photoFile = new File(photoFile.getPath() + File.separator + "IMG_"	+ System.currentTimeMillis() + ".jpg");
		// The capture intent writes to the given URI and reports no path back, so the path is
		// remembered here for onActivityResult.
		cameraPath = photoFile.getAbsolutePath();
		return Uri.fromFile(photoFile);
	}

	/**
	 * 点击back键
	 */
	@Override
	public void onBackPressed() {
		if(context.getSelectPageFlag() == 1){
			context.showTagPage();
		}else{
			context.exitAndFinish();
		}
	}

	private void saveSelectedPictures(final ArrayList<String> selectPhotoPathList){
		final ArrayList<SPicInfo> addPicinfoList = new ArrayList<SPicInfo>();
		// Posting to the main looper defers the work until the current event finishes; thumbnail
		// decoding and saving then run on the UI thread.
		Handler handler = new Handler(context.getMainLooper());

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				boolean saveSuccess = true;
				// Pictures are processed in selection order and the loop stops at the first
				// thumbnail that cannot be saved, in which case nothing from this batch reaches
				// the activity.
				for(int i=0; i<selectPhotoPathList.size(); i++){
					SPicInfo picinfo = new SPicInfo();
					picinfo.setOriginalPicUrl(selectPhotoPathList.get(i));
					//保存缩略图
					boolean saveThumbnail = saveThumbnail(selectPhotoPathList.get(i), picinfo);
					//缩略图保存失败
					if(!saveThumbnail){
						WpToast.makeText(context, "保存图片失败,请检测SDcard或图片是否存在!", Toast.LENGTH_LONG).show();
						saveSuccess = false;
						break;
					}
					addPicinfoList.add(picinfo);
				}

				if(saveSuccess){
					context.addPictures(addPicinfoList);
					System.gc();
					// 及时释放照片的内存
					releaseGridImages();

					context.onShareNext(false,false);
				}
				// The loading indicator is dismissed whether or not every save succeeded.
				context.dismissLoading();
			}
		};
		handler.post(runnable);
	}

	private boolean saveThumbnail(String originalUrl, SPicInfo picinfo){
		// 缩略图保存成100*100
		Bitmap smallBitmap = NormalUtils.decodeBitmap(originalUrl, 100, 100);
		String imgpath = Environment.getExternalStorageDirectory()+ "/XIU/show/thumbnail";
		String imgname = System.currentTimeMillis() + ".png";
		boolean success = NormalUtils.saveBitmap(smallBitmap, imgpath, imgname);
		if (success) {
			picinfo.setOriginalThumbnailUrl(imgpath + "/" + imgname);
			return true;
		}
		return false;


	}

	private void finishPublishing() {
		context.resetShareIndexes();

	}

	ImageView imgclose;

	private void toggleSelection(int position){

		// The index is into the current folder's images, already shifted down by one for the
		// camera cell; an index at or past the list end is ignored.
		if(currentImageFolder.images == null || currentImageFolder.images.size() <= position){
			return;
		}

		String path = currentImageFolder.images.get(position).path;
		// Paths, not grid positions, are stored, so selections made in one folder remain selected
		// when another folder is shown.
		if(selectPhotoPathList != null && selectPhotoPathList.contains(path)){
			selectPhotoPathList.remove(path);
		}
		else{
			if(canSelectMore()){
				if(selectPhotoPathList == null){
					selectPhotoPathList = new ArrayList<String>();
				}
				selectPhotoPathList.add(path);
			}else{
				WpToast.makeText(context.getBaseContext(),"最多选择" + context.getPageCount() + "张照片", Toast.LENGTH_SHORT).show();
			}

		}

		// Converts back to a grid position: tapping grid cell 3 toggles images[2] and then
		// refreshes cell 3.
		refreshItemIndicator(position + 1);
		updateNextButton();
	}

	private void updateGridView()
	{
		if(photoesAdapter != null)
		{
			gridviewPhotoes.setAdapter(photoesAdapter);
			photoesAdapter.notifyDataSetChanged();
		}
		else
		{
			photoesAdapter = new PictureAdapter();
			gridviewPhotoes.setAdapter(photoesAdapter);
		}

		gridviewPhotoes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Grid position 0 is always the camera cell; every later position p maps to image
				// index p - 1.
				if(position == 0){
					openCamera();

				}
				else if(position > 0){
					toggleSelection(position - 1);
				}

			}
		});

	}

	private void refreshItemIndicator(int position){
		if(photoesAdapter != null){
			photoesAdapter.refreshIndicator(position);
		}
	}

	// 把手机中的所有照片放进"所有图片"目录，同时按所在文件夹分组
	private void loadImages(boolean forceLoad){
		// Without forceLoad nothing is queried, so the folders built at creation are reused;
		// calling with true again would append duplicates to the all-images folder.
		if(!forceLoad){
			return;
		}
		// 不需要每次都重新加载全部图片，这样也时间挺长的

		Cursor mCursor=mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, "", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// Maps a directory path to its index in mDirPaths, so images from the same directory join
		// one folder in a single pass; the first real folder gets index 1 because index 0 holds
		// the all-images folder.
		HashMap<String,Integer> floderMaps = new HashMap<String,Integer>();
		// 拿到所有图片
		if(mCursor.moveToFirst()){
			int index=mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
			do{
				String imgeFilePath = mCursor.getString(index);
				File imgFile = new File(imgeFilePath);
				// MediaStore rows can outlive their files, so paths missing on disk are left out
				// of every folder.
				if(!imgFile.exists()){
					continue;
				}

				// 加入所有图片目录
				imageAll.images.add(new ImageItem(imgeFilePath));

				File parentFile = new File(imgeFilePath).getParentFile();
				if(parentFile == null){
					continue;
				}else{
					String dirPath = parentFile.getAbsolutePath();
					ImageFloder floder;
					if(!floderMaps.containsKey(dirPath)){
						// 生成一个文件夹

						floder = new ImageFloder();
						floder.setDir(dirPath);
						// Because rows come newest first, a folder's cover is its most recently
						// added image.
						floder.setFirstImagePath(imgeFilePath);
						mDirPaths.add(floder);
						floderMaps.put(dirPath, mDirPaths.indexOf(floder));
					}else{
						floder = mDirPaths.get(floderMaps.get(dirPath));
					}
					floder.images.add(new ImageItem(imgeFilePath));
				}
			}while(mCursor.moveToNext());
		}
		mCursor.close();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled capture leaves any file created by createCameraImageUri empty and unused; it
		// is simply ignored.
		if(resultCode == Activity.RESULT_CANCELED){
			return;
		}
		if(requestCode == 520 && cameraPath!= null){
			// The captured photo goes straight to saving as a one-item list, without entering the
			// grid selection or its limit check.
			ArrayList<String> cameraPic = new ArrayList<String>(Arrays.asList(cameraPath));
			saveSelectedPictures(cameraPic);

		}
	}


	class PictureAdapter extends BaseAdapter{

		@Override
		public int getCount() {

			// One extra cell is reserved for the camera; an empty or missing folder shows no cells
			// at all, camera included.
			if (currentImageFolder != null && currentImageFolder.images != null && !currentImageFolder.images.isEmpty()) {
				int size = currentImageFolder.images.size() + 1;
				return size;
			}
			//没有图片
			return 0;

		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		//加载item中的图片
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.module_show_s_grid_item_picture, null);
				holder = new ViewHolder();
				holder.iv = (ImageView)convertView.findViewById(R.id.iv);
				holder.iv_select_indicator = (ImageView)convertView.findViewById(R.id.iv_select_indicator);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();

			}

			if(position == 0){
				holder.iv.setImageResource(R.drawable.module_show_s_camera_selector);
				holder.iv_select_indicator.setVisibility(View.GONE);
			}
			else if(position > 0){
				// Photo cells are offset by one for the camera cell, and the image loader receives
				// a file URI with a placeholder until loaded.
				ImageItem imageItem = currentImageFolder.images.get(position - 1);
				BaseImageLoaderUtils.getInstance().displayImage(context, holder.iv, "file://" + imageItem.path, R.drawable.brand_review_default_img);
				if(selectPhotoPathList != null && selectPhotoPathList.contains(imageItem.path)){
					holder.iv_select_indicator.setVisibility(View.VISIBLE);
					holder.iv_select_indicator.setSelected(true);
				}
				else{
					// Photo cells always show the indicator; only its selected state tells chosen
					// from unchosen.
					holder.iv_select_indicator.setVisibility(View.VISIBLE);
					holder.iv_select_indicator.setSelected(false);
				}
			}

			return convertView;
		}

		/**
		 * 刷新一个单元格
		 * @param position
		 */
		private void refreshIndicator(int position){
			// 视图销毁后gridviewPhotoes为空
			if(gridviewPhotoes == null){
				return;
			}
			// Position 0 is the camera cell and has no indicator to refresh.
			if(position > 0){
				int visibleFirstPosi = gridviewPhotoes.getFirstVisiblePosition();
				// GridView children cover only the visible cells, so the adapter position is made
				// relative to the first visible one: with position 9 and first visible 6, child 3
				// is updated.
				View view = gridviewPhotoes.getChildAt(position - visibleFirstPosi);
				ImageItem imageItem = currentImageFolder.images.get(position - 1);
				ViewHolder holder = (ViewHolder)view.getTag();
				if(null != holder){
					if(selectPhotoPathList != null&& selectPhotoPathList.contains(imageItem.path)){
						holder.iv_select_indicator.setVisibility(View.VISIBLE);
						holder.iv_select_indicator.setSelected(true);
					}
					else{
						holder.iv_select_indicator.setVisibility(View.VISIBLE);
						holder.iv_select_indicator.setSelected(false);
					}
				}

			}
		}
	}

	/**
	 * One gallery directory (or the all-images group) with its images in MediaStore order, a
	 * display name and a cover path.
	 */
	class ImageFloder{
		private String name;
		public List<ImageItem> images;
		private String dir;
		private String firstImagePath;

		public ImageFloder(){
			images = new ArrayList<ImageItem>();
		}

		public void setDir(String dir){
			this.dir = dir;
			// Every dir set in this class is an absolute path or starts with a slash, so the name
			// keeps the leading slash, for example "/storage/DCIM/Camera" gives "/Camera".
			int lastIndex = this.dir.lastIndexOf("/");
			name = this.dir.substring(lastIndex);
		}

		public String getFirstImagePath() {
			return firstImagePath;
		}

		public void setFirstImagePath(String firstImagePath) {
			this.firstImagePath = firstImagePath;
		}

		public String getName(){
			return name;
		}
	}

	class ImageItem{
		String path;

		public ImageItem(String path)
		{
			this.path = path;
		}
	}


	class SShowPicPopup extends PopupWindow{

		private View view;
		private ListView galleryDirList;
		private FolderAdapter folderAdapter;

		public SShowPicPopup(final Activity context) {
			super(context);

			LayoutInflater inflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.module_show_s_add_pic_listview, null);
			setContentView(view);

			galleryDirList = (ListView)view.findViewById(R.id.s_picture_listview);

			setFocusable(true);
			setTouchable(true);
			setOutsideTouchable(true);

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

			// The popup takes the full width and the display height divided by 1.8, so a
			// 1920-pixel-tall display gives a 1066-pixel popup after truncation.
			int newHeight = (int)(context.getWindowManager().getDefaultDisplay().getHeight() / 1.8);
			setHeight(newHeight);

			setAnimationStyle(R.style.albumlist);

			ColorDrawable dw = new ColorDrawable(0x0bffffff);
			setBackgroundDrawable(dw);


			// Focusable-in-touch-mode lets the content view receive key events, so Back closes the
			// popup here instead of reaching the fragment.
			view.setFocusableInTouchMode(true);
			view.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						dismiss();
						return true;
					}
					return false;
				}
			});

			initFolderList();
		}

		private void initFolderList()
		{
			folderAdapter = new FolderAdapter(mDirPaths);
			galleryDirList.setAdapter(folderAdapter);
			galleryDirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
					// Popup rows line up one-to-one with mDirPaths because the adapter wraps that
					// same list.
					currentImageFolder = mDirPaths.get(position);
					// Only the grid data changes; the selection list is kept, so paths chosen in
					// other folders stay selected.
					photoesAdapter.notifyDataSetChanged();

					s_arrow.setImageResource(R.drawable.module_show_s_arrows_down);
					s_selecture_name_tv.setText(currentImageFolder.getName());

					dismiss();
				}
			});

		}

		class FolderAdapter extends BaseAdapter{
			private List<ImageFloder> imageFloders;
			public FolderAdapter(List<ImageFloder> mDirPaths)
			{
				// The list is shared, not copied, so folders added to mDirPaths later show on the
				// next adapter refresh.
				imageFloders = mDirPaths;
			}
			@Override
			public int getCount() {
				return imageFloders.size();
			}

			@Override
			public Object getItem(int position) {
				return imageFloders.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				FolderViewHolder holder;

				if (convertView == null) {
					convertView = View.inflate(context.getBaseContext(), R.layout.module_show_s_list_dir_item, null);
					holder = new FolderViewHolder();
					holder.id_dir_item_image = (ImageView)convertView.findViewById(R.id.id_dir_item_image);
					holder.id_dir_item_name = (TextView)convertView.findViewById(R.id.id_dir_item_name);
					holder.id_dir_item_count = (TextView)convertView.findViewById(R.id.id_dir_item_count);
					holder.choose = (ImageView)convertView.findViewById(R.id.choose);
					convertView.setTag(holder);
				}
				else{
					holder = (FolderViewHolder)convertView.getTag();
				}

				ImageFloder floder = imageFloders.get(position);
				BaseImageLoaderUtils.getInstance().displayImage(context, holder.id_dir_item_image, "file://" + floder.getFirstImagePath(), R.drawable.brand_review_default_img);
				holder.id_dir_item_count.setText(floder.images.size() + "张");
				holder.id_dir_item_name.setText(floder.getName());

				// Identity comparison: the checkmark marks the exact folder object currently shown
				// in the grid.
				if(currentImageFolder == floder)
				{
					holder.choose.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.choose.setVisibility(View.GONE);
				}

				return convertView;
			}

			class FolderViewHolder {
				ImageView id_dir_item_image;
				TextView id_dir_item_name;
				TextView id_dir_item_count;
				ImageView choose;
			}
		}

	}

	/**
	 * Holder stored as the grid cell's tag, so getView, refreshIndicator and releaseGridImages can
	 * reach a cell's image views without searching again.
	 */
	public static class ViewHolder {
		ImageView iv;
		ImageView iv_select_indicator;
	}

	/**
	 * 释放grid内的图片
	 */
	public void releaseGridImages(){
		// The selection is cleared first, even when the grid is already gone.
		if (selectPhotoPathList != null) {
			selectPhotoPathList.clear();
		}
		if (gridviewPhotoes == null || photoesAdapter == null) {
			return;
		}

		for (int i = 0; i < photoesAdapter.getCount(); i++) {

			// Children exist only for visible cells, so indexes past them return null and are
			// skipped.
			View view = gridviewPhotoes.getChildAt(i);
			if(view == null){
				continue;
			}

			ViewHolder holder= (ViewHolder)view.getTag();
			if(holder == null){
				continue;
			}

			holder.iv.setImageDrawable(null);
			holder.iv_select_indicator.setImageDrawable(null);
			BitmapUtils.releaseImageView(holder.iv);
		}
		// Detaching the adapter drops the grid's references to cell views; reload() attaches the
		// adapter again through updateGridView.
		gridviewPhotoes.setAdapter(null);

		System.gc();
	}


	/**
	 * 释放数据
	 */
	public void release(){
		// Unlike onDestroyView, this also drops the shared instance and the folder list, so the
		// fragment must be rebuilt through getInstance and onCreateView.
		releaseGridImages();

		imageAll = null;
		currentImageFolder = null;
		selectPhotoPathList = null;
		gridviewPhotoes = null;
		mContentResolver = null;
		btn_select = null;
		showPicPopup = null;
		photoesAdapter = null;
		dialog = null;
		mDirPaths = null;
		instance = null;
	}

	@Override
	public void onDestroyView() {
		// Drops view-bound and loaded data; onCreateView rebuilds all of it, including a fresh
		// MediaStore load.
		imageAll = null;
		currentImageFolder = null;
		selectPhotoPathList = null;
		gridviewPhotoes = null;
		mContentResolver = null;
		showPicPopup = null;
		photoesAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		//fragment被show的时候就更新数据
		if(!hidden){
			// Showing the fragment again refreshes the grid and button from the folders already
			// loaded, without querying the MediaStore.
			reload(false);
		}
	}
}
