/*
 * Shows the details of one rebate taken from the launching Intent under the "rebateInfo" key, then
 * fetches that order's goods list in the background. onCreate reads the extra before calling
 * initView, because initView fills every detail field from it. It then starts
 * GetRebateGoodsListTask with the order code as a string and passes this activity as the callback
 * listener, so doTaskComplete receives the outcome. A successful result fills the list through
 * loadListData. A failure either sends the user to the login screen or shows the error message.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.RebateGoodsListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.RebateGoodsListInfo;
import org.valvovan.info.RebateInfo;
import org.valvovan.task.GetRebateGoodsListTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.FlowListView;

/**
 * 返利详情界面
 *
 */
public class RebateDetailActivity extends BaseActivity implements ITaskCallbackListener{
	
	private TextView page_title_name_text;
	private XiuApplication app;
	private Utils util;
	private TextView rebate_detail_order_num;
	private TextView rebate_detail_order_status;
	private TextView rebate_detail_rebate_status;
	private TextView rebate_detail_money;
	private TextView rebate_detail_order_take_status;
	private TextView rebate_detail_order_user;
	private TextView rebate_detail_order_time;
	private FlowListView rebate_goods_list;
	private RebateGoodsListAdapter adapter;
	private List<RebateGoodsListInfo.RebateGoodsInfo> goodsList;
	private RebateInfo rebateInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this call before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = XiuApplication.getAppInstance();
		setContentView(R.layout.activity_rebate_detail);
		util = Utils.getInstance();
		
		rebateInfo = (RebateInfo) getIntent().getSerializableExtra("rebateInfo");
		initView();
		// 根据订单号获取返利商品清单
		new GetRebateGoodsListTask(this, this).execute(rebateInfo.getOrderCode()+"");
	}
	private void initView(){
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("返利详情");
		ImageView page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rebate_detail_order_num = (TextView) findViewById(R.id.rebate_detail_order_num);
		rebate_detail_order_status = (TextView) findViewById(R.id.rebate_detail_order_status);
		rebate_detail_rebate_status = (TextView) findViewById(R.id.rebate_detail_rebate_status);
		rebate_detail_money = (TextView) findViewById(R.id.rebate_detail_money);
		rebate_detail_order_take_status = (TextView) findViewById(R.id.rebate_detail_order_take_status);
		rebate_detail_order_user = (TextView) findViewById(R.id.rebate_detail_order_user);
		rebate_detail_order_time = (TextView) findViewById(R.id.rebate_detail_order_time);
		
		// Joining with "" makes the argument a String whatever type the order code has, so the
		// text overload of setText is used.
		rebate_detail_order_num.setText(rebateInfo.getOrderCode()+"");
		rebate_detail_order_status.setText(util.getOrderStatus(rebateInfo.getOrderStatus()));
		// Rebate status codes map to labels: 1 pending, 2 rebated and 3 no rebate. Any other code
		// leaves the layout's text unchanged; for example, 2 shows "已返利".
		switch (rebateInfo.getRebateStatus()) {
		case 1:
			rebate_detail_rebate_status.setText("待返利");
			break;
		case 2:
			rebate_detail_rebate_status.setText("已返利");
			break;
		case 3:
			rebate_detail_rebate_status.setText("无返利");
			break;
		default:
			break;
		}
		// The currency sign is prefixed by string concatenation, so the amount appears exactly as
		// getRebateMoney renders it.
		rebate_detail_money.setText("¥"+rebateInfo.getRebateMoney());
		// 订单签收状态
		// 3：已签收 2：部分签收 1：未签收 4：订单取消
		switch (rebateInfo.getTakeStatus()) {
		case 1:
			rebate_detail_order_take_status.setText("未签收");
			break;
		case 2:
			rebate_detail_order_take_status.setText("部分签收");
			break;
		case 3:
			rebate_detail_order_take_status.setText("已签收");
			break;
		case 4:
			rebate_detail_order_take_status.setText("订单取消");
			break;
		// A take status outside 1 to 4 leaves the view's text unchanged.
		default:
			break;
		}
		rebate_detail_order_user.setText(rebateInfo.getOrderUser());
		rebate_detail_order_time.setText(rebateInfo.getOrderTime());
		
		rebate_goods_list = (FlowListView) findViewById(R.id.rebate_goods_list);
		rebate_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
			
		});
	}
	/**
	 * 加载列表数据
	 * @param list 
	 */
	private void loadListData(List<RebateGoodsListInfo.RebateGoodsInfo> list) {
		// Builds the adapter only on the first call. Once both adapter and goodsList exist, later
		// results are ignored, so rows are never appended or replaced.
		if(adapter == null || goodsList == null){
			// Copies the task's rows into a list owned by this activity, which is handed to the
			// adapter.
			goodsList = new ArrayList<RebateGoodsListInfo.RebateGoodsInfo>();
			goodsList.addAll(list);
			adapter = new RebateGoodsListAdapter(this,goodsList);
			rebate_goods_list.setAdapter(adapter);
		}
	}
	
	@Override
	public void doTaskComplete(Object obj) {
		// A null result is dropped without feedback; otherwise it must be a RebateGoodsListInfo.
		if (obj != null){
			RebateGoodsListInfo info = (RebateGoodsListInfo) obj;
			if (info.isResult()){
				loadListData(info.getList());
			}else{
				// Return code "4001" is handled apart from other failures. It opens the login
				// screen by class name, marks the app as logged out, clears cookies and closes
				// this screen. Any other code shows getErrorMsg in a short toast.
				if ("4001".equals(info.getRetCode())){
					startActivity(new Intent().setClassName(this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
					app.setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
					finish();
				}else{
					Toast.makeText(this, info.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the views, adapter, goods list and rebate data held by this activity before the
		// base class tears down.
		page_title_name_text = null;
		rebate_detail_order_num = null;
		rebate_detail_order_status = null;
		rebate_detail_rebate_status = null;
		rebate_detail_money = null;
		rebate_detail_order_take_status = null;
		rebate_detail_order_user = null;
		rebate_detail_order_time = null;
		rebate_goods_list = null;
		adapter = null;
		goodsList = null;
		rebateInfo = null;
		super.onDestroy();
	}
	
	
	
}
