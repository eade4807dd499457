/*
 * Shows the tracking trail for one ordered goods item. initData reads orderId and goodsSkuCode
 * from the launching intent and starts GetOrderCarryInfoTask, with this activity as its callback.
 * onResult then receives a HashMap. On success it binds the carryInfo list to the ListView through
 * a new adapter. A failed response with code 4001 resets the session and opens login, and any
 * other failure shows its message. The fetch is cancelled when the title back image is pressed,
 * and again in onDestroy.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.adapter.OrderDetailCarryAdapter;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderCarryInfo;
import com.valvovan.app.moduleshopping.impl.order.task.GetOrderCarryInfoTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 订单商品轨迹
 */
public class GoodsCarryActivity extends BaseNewActivity implements ResultCallback{
	
	private ListView order_goods_carry_listview;
	private OrderDetailCarryAdapter orderDetailCarryAdapter;
	/**
	 * Kept so the fetch can be cancelled on back press and in onDestroy; it is null until initData
	 * runs.
	 */
	private GetOrderCarryInfoTask getOrderCarryInfoTask;

	@Override
	protected View getLoadingView() {
		return null;
	}
	
	@Override
	protected void initView(){
		ImageView page_title_back_img = (ImageView)this.findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Cancels the fetch, if one was started, before the page closes.
                if(getOrderCarryInfoTask !=null)
				     getOrderCarryInfoTask.cancel(true);
				GoodsCarryActivity.this.finish();
			}
		});
		
		TextView page_title_name_text = (TextView)this.findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("商品追踪");
		order_goods_carry_listview = (ListView)this.findViewById(R.id.order_goods_carry_listview);
		
	}

	@Override
	protected void setupListeners() {
	}

	@Override
	protected void setupAdapters() {
	}

	@Override
	protected void setupOthers() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.shopping_order_goods_carry_layout;
	}

	@Override
	protected void initData() {
		Intent intent = this.getIntent();
		getOrderCarryInfoTask = new GetOrderCarryInfoTask(this, this, true);
		// The extras are passed in this order, order id first and then SKU code. getStringExtra
		// gives null for either one the caller did not set.
		getOrderCarryInfoTask.execute(new String[]{intent.getStringExtra("orderId"),intent.getStringExtra("goodsSkuCode")});
	}
	
	/**
	 * Each call builds a fresh adapter, which replaces any list shown before.
	 */
	private void loadCarryInfo(List<OrderCarryInfo> carryInfos){
	   orderDetailCarryAdapter = new OrderDetailCarryAdapter(this, carryInfos);
	   order_goods_carry_listview.setAdapter(orderDetailCarryAdapter);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object obj) {
		// Results that are not a HashMap are ignored. The map is read for a ResponseInfo under
		// responseInfo and, on success, an ArrayList under carryInfo.
		if(obj instanceof HashMap){
			Map<String,Object> maps = (HashMap<String,Object>)obj;
			ResponseInfo responseInfo = (ResponseInfo)maps.get("responseInfo");
			if(responseInfo.isResult()){
				ArrayList<OrderCarryInfo> carryInfo = (ArrayList<OrderCarryInfo>)maps.get("carryInfo");
				loadCarryInfo(carryInfo);
			}else{
				// Code 4001 clears cookies, opens the login page and finishes this one, so the
				// user lands on login instead of an empty list.
				if("4001".equals(responseInfo.getRetCode())){
					LoginNavigator.setLoginRequired(false);
					CookieUtil.getInstance().clearCookies(this);
					LoginNavigator.navigateToLogin(this);
					finish();
				}else{
                    ToastUtil.show(this, responseInfo.getErrorMsg());
				}
				
			}
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same name, paired between onResume and
        // onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("GoodsCarryActivity");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("GoodsCarryActivity");
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    
    

	@Override
	protected void onDestroy() {
		// Drops the view and adapter references and cancels the fetch before the base class tears
		// down.
		orderDetailCarryAdapter = null;
		order_goods_carry_listview = null;
		if(getOrderCarryInfoTask !=null)
			getOrderCarryInfoTask.cancel(true);
		super.onDestroy();
	}

}
