/*
 * Builds a show from up to five tagged pictures and a text remark, then publishes it. Each
 * arrival, whether through onCreate or onNewIntent, appends the SPicInfo from the "picInfo" extra
 * to the static picture list in SLocalStatic and re-runs initView, so the grid adapter shows that
 * shared list. Publishing first runs SCheckSensitiveWordTask on the trimmed remark. Its result
 * comes back through doTaskComplete, which opens the show home screen when the check succeeds.
 * Static accessors give outside code the private fields, including the handler and listener
 * objects built in the constructor.
 */
package org.brirovio.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.commLib.widget.WpToast;

import org.brirovio.adapter.SAddTagShowAdapter;
import org.brirovio.bean.SPicInfo;
import org.brirovio.common.SActivity;
import com.valvovan.app.basexiu.bean.SBean;
import org.brirovio.modle.task.SCheckSensitiveWordTask;
import org.brirovio.ui.view.SHGTipsDlg;
import org.brirovio.ui.view.STagDlg;
import org.brirovio.util.CloseActivity;
import org.brirovio.util.Constant;
import org.brirovio.util.SLocalStatic;
import org.brirovio.util.SUtil;
import org.valvovan.i.ITaskCallbackListener;

import unnamed.AddShowHandler;
import unnamed.TagDlgClickListener;
import unnamed.GridItemClickListener;
import unnamed.AddShowReceiver;

public class SAddShowActivity extends SActivity implements
		View.OnClickListener,ITaskCallbackListener {

	private ImageView backView;
	private TextView publishView;
	private TextView titleView;
	private GridView gridView;
	private EditText contentEdit;
	private SAddTagShowAdapter adapter;
	private Handler handler;
	private static int maxPicCount = 5;
	private SHGTipsDlg tipsDlg;
	private STagDlg tagDlg;
	private AddShowReceiver receiver;

	/**
	 * The handler, dialog listener and receiver are built here, before onCreate runs, so initView,
	 * onClick and the receiver registration can use them straight away.
	 */
	public SAddShowActivity() {
		this.handler = new AddShowHandler(this);
		this.dialogClickListener = new TagDlgClickListener(this);
		this.receiver = new AddShowReceiver(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.s_aty_add_show_remark);

		IntentFilter filter = new IntentFilter();
		filter.addAction("S_MENU_GO_BACK_HOME");
		// Listens for the "S_MENU_GO_BACK_HOME" action. onDestroy unregisters this same receiver
		// object.
		registerReceiver(this.receiver, filter);

		Bundle bundle = getIntent().getExtras();
		// The picture list is static and outlives this activity, so nothing is added once it holds
		// maxPicCount entries. A sixth incoming picture is dropped without any message.
		if (!isPicListFull()) {
			SLocalStatic.getPicList().add(
					(SPicInfo) bundle.getSerializable("picInfo"));
		}

		showNetworkTip();
		initView();
		CloseActivity.exitClient(this);
		CloseActivity.activityList.add(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Runs when this activity is reused for another picture. It appends the picture the same
		// way as onCreate, then rebuilds the views and the adapter over the longer shared list.
		Bundle bundle = intent.getExtras();
		if (!isPicListFull()) {
			SLocalStatic.getPicList().add(
					(SPicInfo) bundle.getSerializable("picInfo"));
		}
		CloseActivity.exitClient(this);
		showNetworkTip();
		initView();

		super.onNewIntent(intent);
	}

	// 判断图片是否添加完毕
	private boolean isPicListFull() {
		// With maxPicCount at 5, sizes 0 to 4 return false and sizes of 5 or more return true.
		return !SLocalStatic.getPicList().isEmpty()
				&& SLocalStatic.getPicList().size() >= maxPicCount;
	}

	protected void initView() {
		this.titleView = (TextView) super.findViewById(R.id.title);
		this.publishView = (TextView) super.findViewById(R.id.selected_top);
		this.backView = (ImageView) super.findViewById(R.id.back);
		this.contentEdit = (EditText) super.findViewById(R.id.show_edit_remark);

		this.publishView.setVisibility(View.VISIBLE);
		this.titleView.setText("发布秀");
		this.publishView.setText("发布");
		this.backView.setOnClickListener(this);
		this.publishView.setOnClickListener(this);

		this.gridView = (GridView) super
				.findViewById(R.id.pic_gridview_publish_show);
		// A new adapter is built on every initView call, so after onNewIntent the grid is bound to
		// a fresh adapter over the same shared list.
		this.adapter = new SAddTagShowAdapter(this, SLocalStatic.getPicList(),
				handler);
		this.gridView.setAdapter(this.adapter);
		// Restores the remark kept in Constant.SHOWCONTENT. doTaskComplete fills that value after
		// a successful publish.
		if(Constant.SHOWCONTENT!=null){
			this.contentEdit.setText(Constant.SHOWCONTENT);
		}
	
		// The label turns orange only when at least one picture exists, which matches the check
		// that onClick makes before it publishes.
		if(SLocalStatic.getPicList().size() > 0){
		    this.publishView.setTextColor(getResources().getColor(R.color.orange));
		}

		bindGridItemClick();// item点击事件
	}

	// 无网络时提示
	private void showNetworkTip() {
		// This only warns; the screen still loads without a network.
		if (!SUtil.checkNetworkInfo(this)) {
			WpToast.makeTextMargin(this, getString(2131296306), 0, 3000).show();
		}
	}

	private void bindGridItemClick() {
		this.gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	/**
	 * These static accessors let code outside the class reach the private views, adapter, handler
	 * and dialog. They return the live objects held in the fields.
	 */
	public static GridView getGridView(SAddShowActivity activity) {
		return activity.gridView;
	}

	public static TextView getPublishView(SAddShowActivity activity) {
		return activity.publishView;
	}

	public static void setAdapter(SAddShowActivity activity,
			SAddTagShowAdapter adapter) {
		activity.adapter = adapter;
	}

	public static SAddTagShowAdapter getAdapter(SAddShowActivity activity) {
		return activity.adapter;
	}

	public static Handler getHandler(SAddShowActivity activity) {
		return activity.handler;
	}

	public static EditText getContentEdit(SAddShowActivity activity) {
		return activity.contentEdit;
	}

	public static STagDlg getTagDlg(SAddShowActivity activity) {
		return activity.tagDlg;
	}

	private View.OnClickListener dialogClickListener;

	@Override
	public void doTaskComplete(Object obj) {
		// Receives the sensitive-word check that publish started. A null result, or one that is
		// not an SBean, is ignored.
		if (obj != null && obj instanceof SBean) {
			SBean bean = (SBean) obj;
			if (bean.isResult()) {
				// On success the trimmed remark is saved to Constant.SHOWCONTENT before the screen
				// finishes, and SShowHomeActivity opens with SHOWFOLLOW set to 1.
				Intent intent = new Intent(this,SShowHomeActivity.class);
				startActivity(intent.putExtra("SHOWFOLLOW", 1));
				Constant.SHOWCONTENT = contentEdit.getText().toString().trim();
				super.finish();
				
			}else{
				// hasDlg keeps a second tips dialog from stacking on top of one already showing.
				if (!SHGTipsDlg.hasDlg(this))
				this.tipsDlg = SHGTipsDlg
							.showDlg(bean.getErrorMsg(),"", this);
			   }
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			// Leaving asks for confirmation first, and the answer goes to dialogClickListener.
			this.tagDlg = new STagDlg(this, "离成功只有一步之遥了确定放弃吗?",
					this.dialogClickListener);
			this.tagDlg.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.selected_top:

			// Only the picture list is checked, so an empty remark can still be published as long
			// as there is at least one picture.
			if (SLocalStatic.getPicList().size() > 0) {
				new SCheckSensitiveWordTask(this, this, false)
						.execute(new String[] { contentEdit.getText()
								.toString().trim() });

			}else{
				if (!SHGTipsDlg.hasDlg(this))
				this.tipsDlg = SHGTipsDlg
						.showDlg("图片不能为空","", this);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (this.tipsDlg != null){
			this.tipsDlg = null;
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key opens the confirm dialog. Returning true
		// consumes that event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.tagDlg = new STagDlg(this, "离成功只有一步之遥了确定放弃吗?",
					this.dialogClickListener);
			this.tagDlg.showAtLocation(this.publishView, Gravity.CENTER, 0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(this.receiver);
		super.onDestroy();
	}

}
