/*
 * Lets the user place text, brand and goods tags on a cropped picture and passes the result on to
 * the show screen. intentData decodes the picture from the "cutPic" path, and initView centres the
 * tag container using that bitmap's size. Tapping the picture opens SSearchTagActivity, and
 * onActivityResult turns each returned tag into an STagInfo with a direction and percentage
 * position. addTagView then adds a matching view, keeping tagViews and tagInfos at the same index.
 * "Next" renders the container to a bitmap, posts a save, and starts SAddShowActivity with an
 * SPicInfo. Static accessors expose the fields to outside helper objects.
 */
package org.brirovio.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.brirovio.adapter.SAddTagShoppingAdapter;
import org.brirovio.bean.SGoodInfo;
import org.brirovio.bean.SPicInfo;
import modules.show.bean.STagInfo;
import org.brirovio.common.SActivity;
import org.brirovio.ui.view.SHGAlertDlg;
import org.brirovio.ui.view.SHGAlertDlg.HGAlertDlgClickListener;
import org.brirovio.ui.view.SHGTipsDlg;
import org.brirovio.ui.view.SHorizontalListView;
import org.brirovio.ui.view.STagView;
import org.brirovio.ui.view.STagView.TagViewListener;
import org.brirovio.ui.view.STagView.TagViewLongListener;
import org.brirovio.ui.view.STagViewLeft;
import org.brirovio.ui.view.STagViewRight;
import org.brirovio.util.CloseActivity;
import org.brirovio.util.NormalUtils;
import org.brirovio.util.SHelper;
import org.brirovio.util.SLocalStatic;
import org.brirovio.util.SLog;

import unnamed.TagsFinishHandler;
import unnamed.GoodsHandler;
import unnamed.PicTouchListener;
import unnamed.GoodsItemClickListener;
import unnamed.TagTouchListener;
import unnamed.SaveBitmapRunnable;
import unnamed.SaveTagsRunnable;
import unnamed.TagsReceiver;

public class SAddTagsActivity extends SActivity implements OnClickListener,
		HGAlertDlgClickListener, TagViewListener, TagViewLongListener {

	private ImageView backButton;
	private FrameLayout tagContainer;// 存放标签的容器
	public Bitmap bitmap;
	private TextView titleView;
	private TextView nextButton;
	private ImageView tagAddButton;// 放大镜添加标签按钮
	private ImageView picView;
	private String picPath;
	private SHorizontalListView goodsListView;
	private SAddTagShoppingAdapter goodsAdapter;

	private String tagName;
	private String goodName;
	private int goodId;
	private String goodImg;
	private long brandId;
	private String brandTagName;// 品牌的标签名称
	/**
	 * touchX/touchY hold the current pointer position during a drag, and downX/downY hold its
	 * start. moveTagView adds their difference to a tag's margins.
	 */
	private int touchX;
	private int touchY;
	private int downX;
	private int downY;
	/**
	 * Anchor point for the next new tag, in container pixels. The static setters let outside code
	 * set it, and addGoodsTag picks it at random.
	 */
	private float tagX = 0; // 标签的x,y坐标
	private float tagY = 0;
	/**
	 * tagViews and tagInfos are parallel: index i in one belongs to index i in the other, and
	 * removeSelectedTag depends on that.
	 */
	private List<STagView> tagViews = new ArrayList<STagView>();// 要遍历移动,删除所有标签，所有要定义成全局变量
	private ArrayList<STagInfo> tagInfos = new ArrayList<STagInfo>();// 要遍历移动所有标签，所有要定义成全局变量
	private int tagCount = 0;// 非商品标签的个数
	private int goodsTagCount = 0;// 商品标签的个数
	private final Handler mainHandler = new Handler();
	private Boolean busy = false;
	private String savedPicPath;
	private SHGTipsDlg tipsDlg;
	private SHGAlertDlg alertDlg;

	private boolean canDelete = true; // 为false时长按标签不弹出删除对话框
	public static final int MSG_DELETE_PRODUCT = 100;
	/**
	 * Proportion code from the "PROPORTION" extra. It is passed on unchanged in SPicInfo.
	 */
	private int ratioType = 0;
	private Handler finishHandler;
	private Handler goodsHandler;
	private TagsReceiver receiver;

	/**
	 * The three helper objects get this activity at construction, so they exist before onCreate
	 * registers the receiver and initView builds the goods adapter.
	 */
	public SAddTagsActivity() {
		this.finishHandler = new TagsFinishHandler(this);
		this.goodsHandler = new GoodsHandler(this);
		this.receiver = new TagsReceiver(this);
	}

	/**
	 * The static accessors below give outside helpers, such as the touch listeners and handlers,
	 * access to these private fields.
	 */
	public static FrameLayout getTagContainer(SAddTagsActivity activity) {
		return activity.tagContainer;
	}

	public static void setTagX(SAddTagsActivity activity, float tagX) {
		activity.tagX = tagX;
	}

	public static float getTagX(SAddTagsActivity activity) {
		return activity.tagX;
	}

	public static void setTagY(SAddTagsActivity activity, float tagY) {
		activity.tagY = tagY;
	}

	public static float getTagY(SAddTagsActivity activity) {
		return activity.tagY;
	}

	public static List getTagViews(SAddTagsActivity activity) {
		return activity.tagViews;
	}

	public static ArrayList getTagInfos(SAddTagsActivity activity) {
		return activity.tagInfos;
	}

	public static void setTouchX(SAddTagsActivity activity, int touchX) {
		activity.touchX = touchX;
	}

	public static int getTouchX(SAddTagsActivity activity) {
		return activity.touchX;
	}

	public static void setTouchY(SAddTagsActivity activity, int touchY) {
		activity.touchY = touchY;
	}

	public static int getTouchY(SAddTagsActivity activity) {
		return activity.touchY;
	}

	public static void setDownX(SAddTagsActivity activity, int downX) {
		activity.downX = downX;
	}

	public static int getDownX(SAddTagsActivity activity) {
		return activity.downX;
	}

	public static void setDownY(SAddTagsActivity activity, int downY) {
		activity.downY = downY;
	}

	public static int getDownY(SAddTagsActivity activity) {
		return activity.downY;
	}

	public static void setGoodsTagCount(SAddTagsActivity activity,
			int goodsTagCount) {
		activity.goodsTagCount = goodsTagCount;
	}

	public static int getGoodsTagCount(SAddTagsActivity activity) {
		return activity.goodsTagCount;
	}

	public static ImageView getTagAddButton(SAddTagsActivity activity) {
		return activity.tagAddButton;
	}

	public static ImageView getPicView(SAddTagsActivity activity) {
		return activity.picView;
	}

	public static SHorizontalListView getGoodsListView(SAddTagsActivity activity) {
		return activity.goodsListView;
	}

	public static SAddTagShoppingAdapter getGoodsAdapter(
			SAddTagsActivity activity) {
		return activity.goodsAdapter;
	}

	public static void setCanDelete(SAddTagsActivity activity, boolean canDelete) {
		activity.canDelete = canDelete;
	}

	public static String getSavedPicPath(SAddTagsActivity activity) {
		return activity.savedPicPath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter();
		filter.addAction("S_MENU_GO_BACK_HOME");
		this.registerReceiver(receiver, filter);

		setContentView(R.layout.s_aty_add_tag);
		CloseActivity.activityList.add(this);
		// intentData must run before initView, because initView sizes the layout from the bitmap
		// it decodes.
		intentData();
		initView();
	}

	protected void intentData() {
		if (getIntent() != null) {
			Intent intent = getIntent();
			picPath = intent.getStringExtra("cutPic");
			ratioType = intent.getIntExtra("PROPORTION", 0);
			// The bitmap is decoded at full size. It is both the displayed image and the size
			// reference for every tag percentage and drag bound.
			bitmap = BitmapFactory.decodeFile(picPath);
		}
	}

	protected void initView() {
		goodsListView = (SHorizontalListView) findViewById(R.id.add_horizon_listview);
		backButton = (ImageView) findViewById(R.id.back);
		tagAddButton = (ImageView) findViewById(R.id.tag_add_button);
		picView = (ImageView) findViewById(R.id.pic_show);
		titleView = (TextView) findViewById(R.id.title);
		nextButton = (TextView) findViewById(2131166467);
		tagContainer = (FrameLayout) findViewById(R.id.rl_container);

		titleView.setText("添加标签");
		nextButton.setText("下一步");
		picView.setColorFilter(SHelper.setImageColorDim(this));
		nextButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		picView.setOnClickListener(this);

		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		picView.setLayoutParams(params);
		picView.setImageBitmap(bitmap);
		LayoutParams params2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centres the container on screen, leaving 166dp out of the height. For example, a
		// 1080x1920 screen, 166dp = 498px, and a 1000x1000 bitmap give a left margin of 40 and a
		// top margin of 211.
		params2.leftMargin = (SHelper.getScrrenW(this) - bitmap.getWidth()) / 2;
		int top = (SHelper.getScreenH(this) - SHelper.dp2px(this, 166) - bitmap
				.getHeight()) / 2;
		params2.topMargin = top;
		tagContainer.setLayoutParams(params2);

		// The adapter wraps the shared SLocalStatic.sGoodInfoList. addGoodsTag adds to that list,
		// removeSelectedTag removes from it, and onDestroy clears it.
		goodsAdapter = new SAddTagShoppingAdapter(this,
				SLocalStatic.sGoodInfoList, goodsHandler);
		goodsListView.setAdapter(goodsAdapter);

		picView.setOnTouchListener(new PicTouchListener(this));
		goodsListView.setOnItemClickListener(new GoodsItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pic_show:
			tagAddButton.setVisibility(View.GONE);
			picView.setColorFilter(SHelper.setImageColorBrighten(this));// 点击图片后设置图片亮点
			// Only non-goods tags count toward this limit of five. Goods tags are counted
			// separately in goodsTagCount. Results for request code 9 arrive in onActivityResult.
			if (tagCount < 5) {
				Intent intent = new Intent(this, SSearchTagActivity.class);
				startActivityForResult(intent, 9);
			} else {
				if (!SHGTipsDlg.hasDlg(this)) {
					tipsDlg = SHGTipsDlg.showDlg("最多可添加5个标签",
							"长按标签可删除", this);
				}
			}
			break;
		case 2131166467:
			picView.setColorFilter(SHelper.setImageColorBrighten(this));// 加一个点击效果
			// Saves and moves on in one step. The current tagInfos list goes into the SPicInfo
			// that goToAddShow sends.
			saveTagImage();// 保存图片
			break;
		}
	}

	/**
	 * 将layout里的所有组件转化为Bitmap
	 */
	public Bitmap getLayoutBitmap(View view) {

		// Measures the view with UNSPECIFIED specs, lays it out at that measured size, and returns
		// its drawing cache. The result is the view's own cache bitmap, not a separate one.
		view.invalidate();
		view.setDrawingCacheEnabled(true);
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();

		return view.getDrawingCache();
	}

	private void addTag(int type, String tagName, long goodsId) {
		// Works out the tag's side, anchor-relative position and margins, then hands the result to
		// addTagView. Type 3 marks a goods tag; onActivityResult uses 1 for plain tags and 2 for
		// brand tags.
		int tagWidth = (int) measureTagWidth(tagName);// 标签view的宽度（代码已经测量出来）View.getWidth()得到的是0
		STagInfo tagInfo = new STagInfo();
		tagInfo.type = type;
		tagInfo.name = tagName;
		tagInfo.objectId = goodsId;
		tagInfo.direction = getTagDirection(tagInfo.name);
		switch (tagInfo.direction) {
		case 1:
			// A left-pointing tag ends at tagX, so its stored x is its left edge, with a further
			// 11dp removed, as a percentage. For example, tagX 500, tagWidth 200, 22px and a
			// bitmap 600 wide give (500-200-22)*100/600 = 46.33.
			tagInfo.xPosition = Double
					.valueOf(String.valueOf((tagX - tagWidth - SHelper.dp2px(this,
							11)) * 100 / bitmap.getWidth()));
			tagInfo.yPosition = Double.valueOf(String.valueOf(tagY
					/ bitmap.getHeight() * 100));
			tagInfo.topMargin = (int) tagY;
			tagInfo.leftMargin = (int) tagX - tagWidth;// 减去tagWidth是为了增加标签的右边对齐
			tagInfo.rightMargin = 0;
			tagInfo.bottomMargin = 0;

			break;
		case 2:
			// A right-pointing tag starts at tagX. For example, tagX 150 on a bitmap 600 wide
			// gives 25.0, and tagY 300 on a height of 1000 gives 30.0.
			tagInfo.xPosition = Double.valueOf(String.valueOf(tagX
					/ bitmap.getWidth() * 100));
			tagInfo.yPosition = Double.valueOf(String.valueOf(tagY
					/ bitmap.getHeight() * 100));
			tagInfo.leftMargin = (int) tagX;
			tagInfo.topMargin = (int) tagY;
			tagInfo.rightMargin = 0;
			tagInfo.bottomMargin = 0;
			break;
		}
		addTagView(tagInfo);
	}

	private void addTagView(STagInfo tagInfo) {
		// 判断标签类型
		if (tagInfo.getType() == 3) {
			// The counter goes up before the view is built, so tagCount limits what the picture
			// tap allows next.
			goodsTagCount++;
		} else {
			tagCount++;
		}

		STagView tagView = null;
		switch (tagInfo.direction) {
		case 1: {
			// Direction 1 uses STagViewLeft and direction 2 uses STagViewRight, following
			// getTagDirection.
			tagView = new STagViewLeft(this, null);
			break;
		}
		case 2: {
			tagView = new STagViewRight(this, null);
			break;
		}
		}
		tagView.setData(tagInfo);
		tagView.setTagViewListener(this);
		tagView.setTagViewListenerLong(this);

		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(tagInfo.leftMargin, tagInfo.topMargin,
				tagInfo.rightMargin, tagInfo.bottomMargin);
		tagContainer.addView(tagView, params);
		// Each tag view's touch listener gets its own STagInfo, so a drag changes that object's
		// margins directly.
		tagView.setOnTouchListener(new TagTouchListener(this, tagInfo));
		// Both lists are appended together so their indices stay aligned.
		tagInfos.add(tagInfo);
		tagViews.add(tagView);
	}

	public static void adjustTagPosition(SAddTagsActivity activity, View tagview,
			STagInfo tagInfo) {
		activity.moveTagView(tagview, tagInfo);
	}

	private void moveTagView(View tagview, STagInfo tagInfo) {
		// The offset from the drag start is added to the stored margins, so STagInfo always holds
		// the latest position.
		int winPosinkDeltaX = touchX - downX;
		int winPosinkDeltaY = touchY - downY;

		int tagWidth = (int) measureTagWidth(tagInfo.name);// 标签view的宽度（代码已经测量出来）View.getWidth()得到的是0
		switch (tagInfo.direction) {
		case 1: {
			tagInfo.leftMargin = winPosinkDeltaX + tagInfo.leftMargin;
			tagInfo.topMargin = winPosinkDeltaY + tagInfo.topMargin;
			// Left edge is clamped between 0 and bitmap width minus tag width plus 15dp. For
			// example, width 600, tagWidth 232 and 15dp = 30px give a maximum of 398.
			if (tagInfo.leftMargin < 0) {
				tagInfo.leftMargin = 0;
			} else if (tagInfo.leftMargin + tagWidth >= bitmap.getWidth()
					+ SHelper.dp2px(this, 15)) {
				tagInfo.leftMargin = bitmap.getWidth() - tagWidth
						+ SHelper.dp2px(this, 15);
			}
			break;
		}
		case 2: {
			tagInfo.leftMargin = winPosinkDeltaX + tagInfo.leftMargin;
			tagInfo.topMargin = winPosinkDeltaY + tagInfo.topMargin;
			if (tagInfo.leftMargin < 0) {
				tagInfo.leftMargin = 0;
			} else if (tagInfo.leftMargin + tagWidth >= bitmap.getWidth()
					+ SHelper.dp2px(this, 15)) {
				tagInfo.leftMargin = bitmap.getWidth() - tagWidth
						+ SHelper.dp2px(this, 15);
			}
			break;
		}
		}

		// Top margin is kept at 15px or more, and the tag's bottom edge is kept within the picture
		// view's height.
		if (tagInfo.topMargin < 15) {
			tagInfo.topMargin = 15;
		} else if (tagInfo.topMargin + tagview.getHeight() > picView
				.getHeight()) {
			tagInfo.topMargin = picView.getHeight() - tagview.getHeight();
		}

		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(tagInfo.leftMargin, tagInfo.topMargin,
				tagInfo.rightMargin, tagInfo.bottomMargin);
		Log.i("info", "rightMargin = " + tagInfo.rightMargin + " leftMargin = "
				+ tagInfo.leftMargin);
		tagview.setLayoutParams(params);

	}

	private void saveTagImage() {
		// 标签保存为bitmap
		this.savedPicPath = Environment.getExternalStorageDirectory() + "/"
				+ System.currentTimeMillis() + ".png";
		final Bitmap b = getLayoutBitmap(tagContainer);// 包含tag的图片
		// Posted to mainHandler, so the runnable runs only after this click handler returns, which
		// is after goToAddShow has already started the next screen.
		mainHandler.post(new SaveBitmapRunnable(this, b));
		goToAddShow();
		// 跳转到下个界面
	}

	private void goToAddShow() {
		SPicInfo picInfo = new SPicInfo();
		picInfo.setOriginalPicUrl(picPath);
		picInfo.setNewPicUrl(savedPicPath);
		picInfo.setRatioType(ratioType);
		picInfo.setTagList(tagInfos);
		Bundle bundle = new Bundle();
		bundle.putSerializable("picInfo", picInfo);

		Intent intent = new Intent(this, SAddShowActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public static void writeBitmapToFile(SAddTagsActivity activity, Bitmap b,
			String picName) {
		activity.writeBitmapToFile(b, picName);
	}

	private void writeBitmapToFile(Bitmap b, String picName) {
		try {
			// createNewFile leaves an existing file in place, and the stream then overwrites it.
			// Any IOException is printed and swallowed, so callers learn nothing of a failed
			// write.
			File bitmapFile = new File(picName);
			bitmapFile.createNewFile();
			OutputStream out = new FileOutputStream(bitmapFile);
			try {
				// 将标签保存为文件
				b.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				// The finally block closes the stream even when compress or flush throws.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void runPostSaveTask(SAddTagsActivity activity) {
		activity.postSaveTask();
	}

	private void postSaveTask() {
		// Posts SaveTagsRunnable through a Handler on the main looper, so it runs later on the UI
		// thread instead of inside the caller.
		new Handler(getMainLooper()).post(new SaveTagsRunnable(this));
	}

	@SuppressLint("HandlerLeak")
	private void removeSelectedTag() {
		// The view leaves the container before the list checks, so it vanishes from screen even
		// when the lists are empty or out of step.
		tagContainer.removeView(longClickedTagView);
		if (tagViews == null || tagViews.isEmpty() || tagInfos == null
				|| tagInfos.isEmpty() || tagInfos.size() != tagViews.size()) {
			return;
		}

		// 将选中的标签从列表中删除:
		int index = -1;
		// Compares by identity with the long-pressed view. If it matched more than once, the last
		// index would win.
		for (int i = 0; i < tagViews.size(); ++i) {
			if (tagViews.get(i) == longClickedTagView) {
				index = i;
			}
		}
		tagViews.remove(index);

		if (index >= 0 && tagInfos.size() >= index) {
			long goodsId = tagInfos.get(index).getObjectId();
			int type = tagInfos.get(index).getType();
			tagInfos.remove(index);
			// 判断商品信息列表中是否有此商品id，如果有，删除
			if (type == 3 && SLocalStatic.sGoodInfoList != null
					&& !SLocalStatic.sGoodInfoList.isEmpty()) {
				for (int n = 0; n < SLocalStatic.sGoodInfoList.size(); n++) {
					if (SLocalStatic.sGoodInfoList.get(n).getGoodsId() == goodsId) {
						SLocalStatic.sGoodInfoList.remove(n);
						goodsTagCount--;
					}
				}
				// 通知刷新商品列表
				goodsAdapter.notifyDataSetChanged();
				notifyIfNoTags();
			} else {
				tagCount--;
				notifyIfNoTags();
			}
		}
	}

	@Override
	public void onAlertDlgClicked(boolean yes) {
		// Only a yes deletes the tag. Either answer clears alertDlg, so the next long press can
		// open a new dialog.
		if (yes) {
			removeSelectedTag();
		}
		alertDlg = null;
	}

	public static void checkNoTags(SAddTagsActivity activity) {
		activity.notifyIfNoTags();
	}

	private void notifyIfNoTags() {
		// When both counts reach zero, a message with what = 1 goes to finishHandler.
		if (tagCount + goodsTagCount == 0) {
			// 如果所有标签都被删除，发Msg通知
			Message msg = new Message();
			msg.what = 1;
			finishHandler.sendMessage(msg);
		}
	}

	private float measureTagWidth(String tagName) {
		// Width is the text width at 12 scaled by display, plus 86 scaled by display for the tag's
		// fixed parts. For example, display 2 and a text width of 60 give 60 + 172 = 232.
		float size = NormalUtils.GetTextWidth(tagName, 12
				* SHelper.getDisplay(this));
		SLog.i("getDirection viewSize:" + size);
		float width = size + 86 * SHelper.getDisplay(this);
		SLog.i("viewWidth:" + width);
		return width;
	}

	private int getTagDirection(String tagName) {
		float size = NormalUtils.GetTextWidth(tagName, 12
				* SHelper.getDisplay(this))
				+ 86 * SHelper.getDisplay(this);
		SLog.i("getDirection showSize:" + size);
		// 标签超出图片右边界时向左显示
		if (size + tagX > bitmap.getWidth()) {
			return 1;
		} else {
			return 2;
		}
	}

	private void addGoodsTag(Intent data) {
		List<SGoodInfo> datas = new ArrayList<SGoodInfo>();
		tagAddButton.setVisibility(View.GONE); // 有商品、品牌标签后，消除放大镜标签
		// A missing "goodId" becomes 0. The SGoodInfo is added to the shared goods list before the
		// tag, and the handler message with what = 1 refreshes the strip.
		goodId = data.getIntExtra("goodId", 0);
		goodImg = data.getStringExtra("goodImg");
		goodName = data.getStringExtra("goodName");
		SGoodInfo goodInfo = new SGoodInfo();
		goodInfo.setGoodsId(goodId);
		goodInfo.setGoodsImg(goodImg);
		datas.add(goodInfo);
		SLocalStatic.addGoodsInfos(datas);

		Message msg = new Message();
		msg.what = 1;
		goodsHandler.sendMessage(msg);// 通知商品刷新代码
		Random random = new Random();
		// Goods tags get a random anchor from 100 to 199 on each axis, since no tap point is given
		// for them.
		tagX = random.nextInt(100) + 100;
		tagY = random.nextInt(100) + 100;
		// Names of 20 or more characters are cut to the first 20. For example, a 25-character name
		// keeps characters 0 to 19, and a null name is passed on as it is.
		if (goodName != null && goodName.length() >= 20) {
			this.addTag(3, goodName.substring(0, 20), goodId);
		} else {
			this.addTag(3, goodName, goodId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 8 with result 1 adds a goods tag, request 9 with result 2 adds a plain text tag,
		// and request 9 with result 3 adds a brand tag using "brandId".
		if (requestCode == 8 && resultCode == 1) {
			addGoodsTag(data);
		}
		else if (requestCode == 9 && resultCode == 2) {
			tagName = data.getStringExtra("tagName");
			this.addTag(1, tagName, 0);
		}
		// 当品牌标签被选中时
		else if (requestCode == 9 && resultCode == 3) {
			brandId = data.getLongExtra("brandId", 0);
			brandTagName = data.getStringExtra("tagName");
			this.addTag(2, brandTagName, brandId);
		}
	}

	private View longClickedTagView = null;

	@Override
	public void onTagViewClicked(View view, final STagInfo tagInfo) {
	}

	@Override
	public void onTagViewClickedLong(View view, final STagInfo tagInfo) {
		// Long presses do nothing while canDelete is false or busy is true.
		if (!canDelete || busy) {
			return;
		}
	
		this.longClickedTagView = view;
		// The view is remembered for removeSelectedTag. A new dialog opens only when none is
		// pending, and repeated presses just retarget the remembered view.
		if (this.alertDlg == null) {
			this.alertDlg = SHGAlertDlg.showDlg("确定要删除当前标签吗", null,
					this, this);
		}
	}

	@Override
	public void onBackPressed() {
		// Back clears the tips dialog reference first while that dialog is showing, then the alert
		// one. The screen is left only when neither applies.
		if (this.tipsDlg != null && SHGTipsDlg.hasDlg(this)){
			this.tipsDlg = null;
		}else if (this.alertDlg != null){
			this.alertDlg = null;
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the shared goods list here keeps goods picked on this screen from showing up in
		// the next one. The decoded bitmap is recycled unless it has already been recycled.
		unregisterReceiver(receiver);
		if (SLocalStatic.sGoodInfoList != null) {
			SLocalStatic.sGoodInfoList.clear();
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

}
